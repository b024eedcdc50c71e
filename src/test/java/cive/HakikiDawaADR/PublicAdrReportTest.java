package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;


@RunWith(RobolectricTestRunner.class)
public class PublicAdrReportTest extends PortalTestSupport {

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    private void select(View screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Types the name and picks its row from the field's drop-down list. */
    private void pick(View screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        ListAdapter names = field.getAdapter();
        int position = 0;
        while (!names.getItem(position).equals(name)) position++;
        View item = names.getView(position, null, (ViewGroup) field.getParent());
        field.setText(name);
        field.getOnItemClickListener().onItemClick(null, item, position, position);
        idle();
    }

    private void pickDate(View screen, int picker, int year, int month, int day) {
        click(screen, picker);
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialogue");
        dialog.onDayOfMonthSelected(year, month, day);
        dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    private String row(String columns) {
        Cursor cursor = MainActivity.db.query("SELECT " + columns + " FROM tbl_adr_public");
        StringBuilder values = new StringBuilder();
        while (cursor.moveToNext())
            for (int i = 0; i < cursor.getColumnCount(); i++) values.append(i == 0 ? "" : "|").append(cursor.getString(i));
        cursor.close();
        return values.toString();
    }

    private Intent runUpload() {
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadIntentService.class, upload).create().get().onHandleIntent(upload);
        idle();
        return upload;
    }

    @Test
    public void memberOfThePublicReportsAMedicineAndTheRowEndsDelivered() throws Exception {
        View screen = activity.getWindow().getDecorView();
        click(R.id.menu_public_drug_adr);
        select(screen, R.id.relationship_spinner, 1);
        select(screen, R.id.gender_spinner, 1);
        click(R.id.age);
        type(screen, R.id.ageText, "7");
        pick(screen, R.id.hospital_name, "Muhimbili National Hospital");
        click(R.id.buttonNext);
        assertEquals("1|0|1|2|1|7|1|F001", row("form_type, sent_status, relationship, gender, dob_flag, age, drug_source, facility_id"));

        type(screen, R.id.description, "Upele mwili mzima");
        pickDate(screen, R.id.start_date_picker, 2024, 2, 10);
        click(R.id.buttonNext);
        select(screen, R.id.athari_spinner, 2);
        click(R.id.buttonNext);
        View medicine = ((ViewGroup) activity.findViewById(R.id.medical_drugs_layout)).getChildAt(0);
        click(medicine, R.id.chagua);
        pick(medicine, R.id.drug_name, "Amoxicillin");
        type(medicine, R.id.dosage, "500 mg");
        click(R.id.buttonNext);
        click(activity.findViewById(R.id.dawa_za_mitishamba), R.id.yes);
        type(screen, R.id.mitishamba_name, "Mwarobaini");
        click(R.id.buttonNext);
        click(R.id.buttonNext);
        assertEquals(View.GONE, activity.findViewById(R.id.buttonNext).getVisibility());

        click(R.id.send_button);
        View registration = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Registration Dialogue")).getView();
        type(registration, R.id.reg_phone, "0712345678");
        type(registration, R.id.reg_name, "Asha Juma");
        click(registration, R.id.save);
        Intent upload = runUpload();

        assertEquals("public_adr_form", upload.getStringExtra("form_name"));
        JSONObject sent = new JSONObject(portal.received.get(0).get("public_adr_form"));
        assertEquals("102", sent.getJSONArray("suspected_medicine").getJSONObject(0).getString("drug_id"));
        assertEquals("Mwarobaini", sent.getJSONArray("mitishamba_medicine").getJSONObject(0).getString("mitishamba_name"));
        assertEquals("Upele mwili mzima|10-03-2024|3|1|0712345678|Asha Juma|1|2|" + upload.getIntExtra("id", 0),
                row("adr_detail, adr_start_date, severity, use_of_mitishamba, reporter_phone, reporter_name, form_type, sent_status, id"));
        assertTrue(row("reference_number").startsWith("TZ"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
    }

    /** Opens the photo sheet and taps its row: 0 camera, 1 gallery. */
    private Intent choosePhoto(int row) {
        click(R.id.select_image);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu);
        View item = menu.getChildAt(row);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static File writeImage(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void photoFromTheCameraOrTheGalleryIsShownAndSent() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phoneNumber", "0712345678").commit();
        View screen = activity.getWindow().getDecorView();
        click(R.id.menu_public_drug_adr);
        click(R.id.buttonNext);
        type(screen, R.id.description, "Macho kuvimba");
        for (int page = 1; page < 5; page++) click(R.id.buttonNext);
        type(screen, R.id.entered_drug_name, "Dawa ya kikohozi");
        ImageView preview = activity.findViewById(R.id.image_preview);

        Intent camera = choosePhoto(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFFFF0000);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertNotNull(preview.getDrawable());

        Intent gallery = choosePhoto(1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = writeImage(new File(app.getCacheDir(), "upele.png"), 0xFF00FF00);
        Uri image = Uri.parse("content://media/external/images/media/77");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(image, () -> {
            try {
                return new FileInputStream(picked);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        Drawable fromCamera = preview.getDrawable();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertNotSame(fromCamera, preview.getDrawable());

        click(R.id.buttonNext);
        click(R.id.send_button);
        Intent upload = runUpload();
        File sent = new File(upload.getStringExtra("file_path"));
        assertEquals(picked.length(), sent.length());
        assertEquals(sent.getName(), portal.received.get(0).get("adr_picture"));
        assertEquals(sent.getPath() + "|2", row("adr_file_path, sent_status"));
    }

    private static String error(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getError().toString();
    }

    @Test
    public void sendStopsAtTheFirstMissingAnswerUntilTheFormIsComplete() {
        click(R.id.menu_public_cosmetics_adr);
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < 5; page++) click(R.id.buttonNext);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonNext).getVisibility());

        click(R.id.send_button);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tafadhali jaza maelezo ya madhara", error(activity.getWindow().getDecorView(), R.id.description));
        type(activity.getWindow().getDecorView(), R.id.description, "Ngozi kuwasha");
        click(R.id.send_button);
        View cosmetic = ((ViewGroup) activity.findViewById(R.id.cosmetics_layout)).getChildAt(0);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Tafadhali jaza jina la dawa", error(cosmetic, R.id.entered_drug_name));
        click(cosmetic, R.id.chagua);
        click(R.id.send_button);
        assertEquals("Tafadhali chagua dawa", error(cosmetic, R.id.drug_name));
        pick(cosmetic, R.id.drug_name, "Nivea Soft");
        select(cosmetic, R.id.frequency, 4);
        click(R.id.send_button);
        assertEquals("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", error(cosmetic, R.id.other_frequency));
        type(cosmetic, R.id.other_frequency, "Kila asubuhi");

        // Complete now: with no reporter yet the registration dialogue asks, and cancelling it sends nothing.
        click(R.id.send_button);
        DialogFragment registration = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Registration Dialogue");
        click(registration.getView(), R.id.cancel);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("0", row("sent_status"));
    }
}
