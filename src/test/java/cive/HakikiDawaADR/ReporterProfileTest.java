/*
 * Exercises the reporter profile screen and the two registration dialogues, reading every saved
 * answer back from the default shared preferences. Screens are reached the way the app reaches
 * them. The profile opens through the main activity's menu. The dialogues open through the
 * fragment manager under the tag later used to check whether they are still open.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cive.HakikiDawaADR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cive.HakikiDawaADR.Dialogues.MedicalPersonnelRegistrationDialogue;
import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;

@RunWith(RobolectricTestRunner.class)
public class ReporterProfileTest extends PortalTestSupport {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The lookup searches the whole given view tree and also works for EditText fields, since they
     * are TextViews.
     */
    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private ProfileDialog openProfile() {
        activity.findViewById(R.id.menu_profile).performClick();
        // The profile is built from the intent the main activity actually started, so it gets
        // whatever extras the menu click put there; idling then runs the work posted during setup.
        ProfileDialog profile = Robolectric.buildActivity(ProfileDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        return profile;
    }

    private View showDialogue(DialogFragment dialogue) {
        // The tag matches the one asserted on later. Idling the main looper runs the pending
        // fragment transaction, so getView returns the inflated view rather than null.
        dialogue.show(activity.getFragmentManager(), "Registration Dialogue");
        shadowOf(Looper.getMainLooper()).idle();
        return dialogue.getView();
    }

    @Test
    public void publicReporterEditsTheProfile() {
        ProfileDialog profile = openProfile();
        // A public reporter's profile keeps the health-worker section hidden; closing through the
        // menu item both validates the fields and stores them.
        assertEquals(View.GONE, profile.findViewById(R.id.medical_personal_details).getVisibility());
        type(profile.getWindow().getDecorView(), R.id.name_edit_text, "Asha Juma");
        type(profile.getWindow().getDecorView(), R.id.phone_number, "0712345678");
        type(profile.getWindow().getDecorView(), R.id.address, "Sinza, Dar es Salaam");
        shadowOf(profile).clickMenuItem(R.id.close);

        assertTrue(profile.isFinishing());
        assertEquals("Asha Juma", prefs.getString("name", null));
        assertEquals("0712345678", prefs.getString("phoneNumber", null));
        assertEquals("Sinza, Dar es Salaam", prefs.getString("physicalAddress", null));
    }

    @Test
    public void profileClosesOnlyOnValidInput() {
        prefs.edit().putString("other_facility_name", "Duka la Mama").commit();
        ProfileDialog profile = openProfile();
        View screen = profile.getWindow().getDecorView();
        EditText phone = profile.findViewById(R.id.phone_number), email = profile.findViewById(R.id.email);

        // Validation stops at the first problem, in this order: an empty phone, an invalid phone
        // such as 12345, then a malformed email. Each refusal sets the error on that field and
        // keeps the screen open.
        shadowOf(profile).clickMenuItem(R.id.close);
        assertEquals("Tafadhali jaza namba ya simu", phone.getError().toString());
        type(screen, R.id.phone_number, "12345");
        shadowOf(profile).clickMenuItem(R.id.close);
        assertEquals("Tafadhali jaza namba ya simu sahihi", phone.getError().toString());
        type(screen, R.id.phone_number, "0712345678");
        type(screen, R.id.email, "asha@");
        shadowOf(profile).clickMenuItem(R.id.close);
        assertEquals("Tafadhali jaza barua pepe sahihi", email.getError().toString());
        // An empty email passes the check, yet with source position 0 the profile still refuses to
        // close and stores no phone number, so nothing is saved until every check passes.
        type(screen, R.id.email, "");
        ((Spinner) profile.findViewById(R.id.source)).setSelection(0, true);
        shadowOf(profile).clickMenuItem(R.id.close);
        assertFalse(profile.isFinishing());
        assertNull(prefs.getString("phoneNumber", null));

        // Once a hospital name is given, saving succeeds, and the stored facility_id is the id
        // matched to that name rather than the text typed.
        profile.findViewById(R.id.hospital_name).requestFocus();
        type(screen, R.id.hospital_name, "Muhimbili National Hospital");
        shadowOf(profile).clickMenuItem(R.id.close);
        assertTrue(profile.isFinishing());
        assertEquals("F001", prefs.getString("facility_id", null));
        assertEquals("1", prefs.getString("occupation", null));
    }

    @Test
    public void healthWorkerRegistersAndTheProfileShowsIt() {
        View dialogue = showDialogue(new MedicalPersonnelRegistrationDialogue());
        type(dialogue, R.id.reg_phone, "0754000111");
        type(dialogue, R.id.reg_name, "Dkt. Baraka");
        ((Spinner) dialogue.findViewById(R.id.reg_facility_type)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A save without a facility name is refused, so the dialogue is still found under its tag.
        dialogue.findViewById(R.id.save).performClick();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Registration Dialogue"));
        type(dialogue, R.id.reg_facility, "Kituo cha Afya Buzuruga");
        dialogue.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the second save and an idle, the dialogue is gone and the typed facility name has
        // been matched to F004. The profile opened afterwards shows the health-worker section with
        // that name.
        assertNull(activity.getFragmentManager().findFragmentByTag("Registration Dialogue"));
        assertEquals("0754000111", prefs.getString("phoneNumber", null));
        assertEquals("4", prefs.getString("facility_type_id", null));
        assertEquals("F004", prefs.getString("facility_id", null));
        assertEquals("1", prefs.getString("occupation", null));
        Activity profile = openProfile();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.medical_personal_details).getVisibility());
        assertEquals("Kituo cha Afya Buzuruga", ((TextView) profile.findViewById(R.id.health_facilities_name)).getText().toString());
    }

    @Test
    public void healthWorkerMovesFromAListedFacilityToAnOtherOne() {
        prefs.edit().putString("phoneNumber", "0754000111").putString("facility_type_id", "1").putString("facility_id", "F001").commit();
        ProfileDialog profile = openProfile();
        // Source position 5 is stored as type "6". Choosing it with a typed other name clears
        // facility_id to an empty string and keeps the name as other_facility_name.
        select(profile.findViewById(R.id.source), 5);
        type(profile.getWindow().getDecorView(), R.id.other_name, "Taasisi ya Saratani");
        shadowOf(profile).clickMenuItem(R.id.close);
        assertEquals("", prefs.getString("facility_id", null));
        assertEquals("6", prefs.getString("facility_type_id", null));

        // reopened and saved, the profile keeps that type
        shadowOf(openProfile()).clickMenuItem(R.id.close);
        // Reopening loads the stored other-facility state, so saving without changes keeps type
        // "6" and the typed name instead of going back to the listed facility.
        assertEquals("6", prefs.getString("facility_type_id", null));
        assertEquals("Taasisi ya Saratani", prefs.getString("other_facility_name", null));
    }

    @Test
    public void publicReporterRegistersOrCancels() {
        View dialogue = showDialogue(new PublicRegistrationDialogue());
        // Cancel closes the dialogue without storing anything.
        dialogue.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("phoneNumber", null));

        dialogue = showDialogue(new PublicRegistrationDialogue());
        // A number in international form with a leading plus sign is accepted and stored exactly
        // as typed.
        type(dialogue, R.id.reg_phone, "+255712345678");
        type(dialogue, R.id.reg_name, "Neema");
        type(dialogue, R.id.reg_address, "Moshi");
        dialogue.findViewById(R.id.save).performClick();
        assertEquals("+255712345678", prefs.getString("phoneNumber", null));
        assertEquals("Moshi", prefs.getString("physicalAddress", null));
    }
}
