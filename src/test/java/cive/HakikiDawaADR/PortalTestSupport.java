package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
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
        portal = startPortal(app);
        activity = startWithLists();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopThePortal() {
        portal.stop();
    }

    static Portal startPortal(Context context) throws IOException {
        Portal portal = new Portal(0, new File("stubs/portal/data"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("portal_address", portal.address()).commit();
        return portal;
    }

    /** Starts MainActivity and waits until its lists have been refreshed from the portal. */
    static MainActivity startWithLists() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && MainActivity.medicalEquipmentsUniqueCommonNames.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static void idle() {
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
        dialog.onDayOfMonthSelected(year, month, day);
        click(dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** Runs the upload that the send started, as the service would, and returns what the portal got. */
    static Map<String, String> upload(Portal portal) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadIntentService.class, intent).create().get().onHandleIntent(intent);
        idle();
        return portal.received.get(portal.received.size() - 1);
    }

    /** A column of the newest ADR report row. */
    static String report(String column) {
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
