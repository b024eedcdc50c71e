/*
 * Robolectric tests drive the health worker's device report from the main menu through its pages
 * to send, then run the upload the send started and check the JSON the portal received. They also
 * check how many rows tbl_alarms holds and whether the menu came back. PortalTestSupport starts
 * the portal and MainActivity with its lists before each test. Each test either stores the
 * facility preferences first or leaves them unset, which leads to the registration dialogue before
 * anything is uploaded.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.cive.HakikiDawaADR.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import cive.HakikiDawaADR.adapters.AdverseReactionReportViewPager;

@RunWith(RobolectricTestRunner.class)
public class MedicalPersonnelMedicalDevicesReportTest extends PortalTestSupport {

    /**
     * Counts the rows of tbl_alarms. The tests read this as the reminders a send scheduled: one
     * after a delivered report, none while registration is still pending.
     */
    private int reminders() {
        return MainActivity.db.query("SELECT * FROM tbl_alarms").getCount();
    }

    /**
     * The form counts as closed when the menu is visible again and the content frame that held the
     * form has no children left.
     */
    private void assertBackOnTheMenu() {
        assertEquals(View.VISIBLE, find(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) find(R.id.activityMain_content_frame)).getChildCount());
    }

    @Test
    public void healthWorkerReportsAnIncidentWithADevicePickedFromTheLists() throws Exception {
        // Stores a facility type and id so the send goes straight to the upload. commit writes
        // synchronously, so both values are set before the menu is tapped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("facility_type_id", "4")
                .putString("facility_id", "F004").commit();
        // a photo left by a drug report is not this report's
        File leftover = File.createTempFile("upele", ".jpg");
        // Points the drug report pager's static image Uri at a real temporary file. The later
        // assertFalse on file_name shows the device report does not attach it.
        AdverseReactionReportViewPager.imageUri = Uri.fromFile(leftover);
        click(find(R.id.menu_health_worker_device_report));
        // Tapping chagua switches to picking from the lists, so the typed name is matched. The
        // expected JSON then holds brand_id, brand_type_name and man_name, none of which were
        // typed.
        click(find(R.id.chagua));
        type(find(R.id.brand_name), "Syringe >> BD Plastipak");
        type(find(R.id.model_number), "PL-5");
        type(find(R.id.serial_number), "SN-778");
        // Months are zero-based, so 2020, 0, 15 comes out as "15-01-2020" in man_date.
        pickDate(activity, find(R.id.manufacture_date_picker), 2020, 0, 15);
        pickDate(activity, find(R.id.expiry_date_picker), 2025, 0, 14);
        select(find(R.id.device_source), 1);
        type(find(R.id.current_device_location), "Wodi ya watoto");
        click(find(R.id.buttonNext));
        type(find(R.id.description), "Sindano ilivunjika ikiwa kwenye mshipa");
        pickDate(activity, find(R.id.start_date_picker), 2024, 2, 4);
        type(find(R.id.number_of_involved_users), "2");
        type(find(R.id.number_of_involved_devices), "3");
        // Selecting 1 and then 0 tests the change back. Position 0 must show the maelezo_ya_kifo
        // section, and it is sent as reaction_type_details "1".
        select(find(R.id.reaction_type_spinner), 1);
        select(find(R.id.reaction_type_spinner), 0);
        assertEquals(View.VISIBLE, find(R.id.maelezo_ya_kifo).getVisibility());
        type(find(R.id.death_date), "05-03-2024");
        // Position 2 is sent as device_defects ["3"], one more than the position and wrapped in an
        // array.
        select(find(R.id.defect_sinner), 2);
        type(find(R.id.other_defection_type), "Kitako cha sindano kililegea");
        click(find(R.id.buttonNext));
        // Unlike the other spinners, user_type is sent as the item's label, not as a number.
        select(find(R.id.device_user), 2);
        type(find(R.id.other_device_users), "Mama wa mgonjwa");
        type(find(R.id.measures_taken), "Tumeacha kutumia toleo hili");
        click(find(R.id.yes));
        pickDate(activity, find(R.id.manufacture_notification_date_picker), 2024, 2, 6);
        click(find(R.id.buttonNext));
        click(find(R.id.send_button));

        // portal.received holding exactly one entry shows the send posted nothing else.
        Map<String, String> sent = upload(portal);
        assertEquals(1, portal.received.size());
        // Parsed trees are compared, so key order and spacing don't matter. Every key must match,
        // and so must each value's type: category_id is the number 1, while brand_frag is the
        // string "1".
        assertEquals(JsonParser.parseString("{\"category_id\": 1, \"brand_frag\": \"1\", \"brand_id\": \"301\","
                        + " \"brand_type_name\": \"Class B\", \"man_name\": \"Becton Dickinson\", \"version_number\": \"PL-5\","
                        + " \"device_number\": \"SN-778\", \"man_date\": \"15-01-2020\", \"user_end_date\": \"14-01-2025\","
                        + " \"brand_location\": \"1\", \"current_location\": \"Wodi ya watoto\","
                        + " \"reaction_details\": \"Sindano ilivunjika ikiwa kwenye mshipa\", \"reaction_date\": \"04-03-2024\","
                        + " \"user_amount\": \"2\", \"brand_amount\": \"3\", \"reaction_type_details\": \"1\","
                        + " \"brand_other_reaction\": \"Kitako cha sindano kililegea\", \"device_defects\": [\"3\"],"
                        + " \"user_type\": \"Mtumiaji mwingine\", \"other_user\": \"Mama wa mgonjwa\","
                        + " \"user_reaction_taken\": \"Tumeacha kutumia toleo hili\", \"user_confirmation_flag\": \"1\","
                        + " \"confirmation_date\": \"06-03-2024\"}"),
                JsonParser.parseString(sent.get("medical_personnel_adr_form")));
        assertFalse(sent.containsKey("file_name"));
        assertEquals(1, reminders());
        assertBackOnTheMenu();
    }

    @Test
    public void healthWorkerSendsADeviceNotInTheLists() {
        // Only the facility type is set, with no facility_id, yet the test still expects an upload
        // without registration.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("facility_type_id", "4").commit();
        click(find(R.id.menu_health_worker_device_report));
        click(find(R.id.chagua));
        type(find(R.id.brand_name), "Syringe >> BD Plastipak");
        // Typing a free name over the chosen list entry leaves no match. brand_id is then sent
        // empty, and the class and maker keys are left out.
        type(find(R.id.brand_name), "Sindano ya kuchoma");
        // Three Next taps reach the last page. Nothing else is filled in, so the form accepts the
        // device pages left empty.
        for (int page = 0; page < 3; page++) click(find(R.id.buttonNext));
        click(find(R.id.send_button));
        JsonObject sent = JsonParser.parseString(upload(portal).get("medical_personnel_adr_form")).getAsJsonObject();
        assertEquals("", sent.get("brand_id").getAsString());
        assertFalse(sent.has("brand_type_name") || sent.has("man_name"));

        // no device name at all
        click(find(R.id.menu_health_worker_device_report));
        // A second report in the same test. assertHas checks only the two keys given, so the rest
        // of the JSON may differ.
        click(find(R.id.chagua));
        for (int page = 0; page < 3; page++) click(find(R.id.buttonNext));
        click(find(R.id.send_button));
        assertHas("{\"brand_frag\": \"1\", \"brand_id\": \"\"}", upload(portal).get("medical_personnel_adr_form"));
    }

    @Test
    public void unregisteredHealthWorkerRegistersFirstAndGetsOneReminder() {
        // With no facility preferences and no phone stored, the send is expected to ask for
        // registration.
        click(find(R.id.menu_health_worker_device_report));
        // The free-text field is used without tapping chagua; its value is sent as brand_name.
        type(find(R.id.device_name_freetext), "Kipima joto");
        click(find(R.id.buttonNext));
        // with no manufacture date given, an incident of an earlier day can be picked
        click(find(R.id.start_date_picker));
        // With no manufacture date set, nothing stops the picker at an earlier day, so 4 March
        // 2024 is in range.
        assertFalse(((DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialogue")).isOutOfRange(2024, 2, 4));
        pickDate(activity, find(R.id.start_date_picker), 2024, 2, 4);
        // The count starts at 1 because one Next was already tapped above.
        for (int page = 1; page < 3; page++) click(find(R.id.buttonNext));
        click(find(R.id.send_button));
        // The hidden menu and zero reminders show the report waits on the registration dialogue.
        assertEquals(View.GONE, find(R.id.main_menu).getVisibility());
        assertEquals(0, reminders());

        View dialogue = activity.getFragmentManager().findFragmentByTag("Registration Dialogue").getView();
        type(dialogue.findViewById(R.id.reg_phone), "0754000111");
        select(dialogue.findViewById(R.id.reg_facility_type), 3);
        type(dialogue.findViewById(R.id.reg_facility), "Kituo cha Afya Buzuruga");
        click(dialogue.findViewById(R.id.save));

        // The upload happens only after save. A single entry in portal.received shows the earlier
        // send posted nothing.
        assertEquals("Kipima joto", JsonParser.parseString(upload(portal).get("medical_personnel_adr_form"))
                .getAsJsonObject().get("brand_name").getAsString());
        assertEquals(1, portal.received.size());
        assertEquals(1, reminders());
        assertBackOnTheMenu();
    }
}
