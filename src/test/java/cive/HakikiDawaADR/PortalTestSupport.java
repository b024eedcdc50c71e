package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import portal.Portal;

/**
 * Starts the portal stand-in on loopback and points the app's portal setting at it. The screens'
 * tests extend it: each test then begins with MainActivity showing the stand-in's lists, and they
 * share the steps here: a user's clicks, typing, choices and dates, the upload a send started, and
 * checks of what was stored and sent.
 */
abstract class PortalTestSupport {
    final Application app = RuntimeEnvironment.getApplication();
    Portal portal;
    MainActivity activity;

    @Before
    public void startWithThePortal() throws Exception {
        // The portal's address must be in preferences before MainActivity starts, because the
        // activity fetches its lists from there.
        portal = startPortal(app);
        activity = startWithLists();
        // Granted for every test, so photo steps never stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopThePortal() {
        letSnackbarsGo();
        portal.stop();
    }

    /**
     * Lets a snackbar still up time out: the snackbar manager is one for the whole run, and one it
     * still counts as shown would hold the next test's snackbars back.
     */
    static void letSnackbarsGo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static Portal startPortal(Context context) throws IOException {
        // Port 0 lets the system choose a free port; address() reports the one chosen. The data
        // path is relative to the working directory.
        Portal portal = new Portal(0, new File("stubs/portal/data"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("portal_address", portal.address()).commit();
        return portal;
    }

    /** Starts MainActivity and waits until its lists have been refreshed from the portal. */
    static MainActivity startWithLists() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits at most 200 × 50 ms = 10 s, idling the main looper each round so that posted
        // results get applied. It returns even if the lists are still empty.
        for (int i = 0; i < 200 && MainActivity.medicalEquipmentsUniqueCommonNames.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** A view of MainActivity's screen. */
    <T extends View> T find(int id) {
        // Only MainActivity's views: dialogues and other activities need their own lookup.
        return activity.findViewById(id);
    }

    static void idle() {
        // The main looper is paused under Robolectric; this runs every task posted so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void type(View view, String text) {
        ((TextView) view).setText(text);
        idle();
    }

    static void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position, false);
        idle();
    }

    /** Taps the date picker's button, picks the day in its dialogue and confirms. */
    static void pickDate(Activity activity, View picker, int year, int month, int day) {
        click(picker);
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialogue");
        // Months are zero-based here too. The day is only chosen; OK then passes it to the
        // picker's listener, as a user's tap would.
        dialog.onDayOfMonthSelected(year, month, day);
        click(dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** Types the name and picks its row from the field's drop-down list. */
    static void pick(AutoCompleteTextView field, String name) {
        ListAdapter names = field.getAdapter();
        int position = 0;
        while (!names.getItem(position).equals(name)) position++;
        View item = names.getView(position, null, (ViewGroup) field.getParent());
        // The text is set before the callback so the listener sees the chosen name, as after a
        // real tap. The row's position is also passed as its id.
        field.setText(name);
        field.getOnItemClickListener().onItemClick(null, item, position, position);
        idle();
    }

    /** Taps the photo button, then a row of its sheet as a finger would (0 camera, 1 gallery); returns what that started. */
    static Intent choosePhoto(Activity activity, View button, int row) {
        click(button);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu);
        View item = menu.getChildAt(row);
        // A down and an up at the row's centre, 50 ms apart, reach the sheet as a tap through its
        // touch handling, not through performClick.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The file the camera is to write: the camera app gets a content Uri, as Android 7 and later refuse a file Uri. */
    static File cameraOutput(Intent camera) {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file Uri here would fail on Android 7 and later.
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        // This relies on the content Uri ending in the output file's name under external storage.
        return new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
    }

    static File writeImage(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        // A 40×30 image of a single colour. Different colours keep the camera and gallery images
        // apart. PNG ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo in the gallery: its MediaStore Uri, with the image written to the file that the MediaStore names. */
    static Uri galleryImage(String name) throws IOException {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        writeImage(galleryFile(uri), 0xFF00FF00);
        return uri;
    }

    private static File galleryFile(Uri image) {
        // The DATA column holds the file path that the MediaStore assigned to the image.
        Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToFirst();
        File file = new File(stored.getString(0));
        stored.close();
        return file;
    }

    /** The gallery photo went with the report: the row keeps the path of its file and the portal got that file. */
    static void assertSentPhoto(Uri image, Map<String, String> received) {
        File file = galleryFile(image);
        assertEquals(file.getPath(), report("adr_file_path"));
        assertEquals(file.getName(), received.get("adr_picture"));
    }

    /**
     * Sends and expects the form to refuse with the message, on the page to mend. The snackbar before
     * it is let go first: one shown while another is still up waits behind it, held only weakly.
     */
    void sendRefused(ViewPager pager, int page, String message) {
        // Five seconds lets the previous snackbar time out before the new one is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(find(R.id.send_button));
        ViewGroup content = find(android.R.id.content);
        // The newest snackbar is the last child of the content view.
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals(message, ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(page, pager.getCurrentItem());
    }

    /** Runs the upload that the send started, as the service would, and returns what the portal got. */
    static Map<String, String> upload(Portal portal) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // onHandleIntent runs on the test thread, so the upload has finished before the portal is
        // read. This fails if no send started a service.
        Robolectric.buildService(DownloadIntentService.class, intent).create().get().onHandleIntent(intent);
        idle();
        // The most recent request the portal received.
        return portal.received.get(portal.received.size() - 1);
    }

    /** A column of the newest ADR report row. */
    static String report(String column) {
        // The highest id is the newest row. The column is pasted into the SQL, so callers pass
        // fixed names only.
        Cursor cursor = MainActivity.db.query("SELECT " + column + " FROM tbl_adr_public ORDER BY id DESC LIMIT 1");
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /** Every field of expected is in actual with its value; objects and arrays are compared field by field. */
    static void assertHas(JsonElement expected, JsonElement actual) {
        if (expected.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : expected.getAsJsonObject().entrySet())
                assertHas(field.getValue(), actual.getAsJsonObject().get(field.getKey()));
        } else if (expected.isJsonArray()) {
            for (int i = 0; i < expected.getAsJsonArray().size(); i++)
                assertHas(expected.getAsJsonArray().get(i), actual.getAsJsonArray().get(i));
        } else {
            assertEquals(expected, actual);
        }
    }

    static void assertHas(String expected, String actual) {
        assertHas(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }
}
