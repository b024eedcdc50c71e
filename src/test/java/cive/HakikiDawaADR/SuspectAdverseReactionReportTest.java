/*
 * Drives the health-worker drug and vaccine reaction form, its medication-error variant, and the
 * saved-draft route through the history screens. It checks stored drafts, the form posted to the
 * portal stub, photo handling, the thirty-day follow-up alarm, and the order in which sending
 * refuses incomplete forms. A report type is chosen on the form's own menu before the pager
 * exists. field() reads whichever page is shown, so steps move the pager before touching a page.
 * Calling register() first stores a reporter, which lets Send upload without opening the
 * registration dialogue.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import cive.HakikiDawaADR.adapters.AdverseReactionReportViewPager;

@RunWith(RobolectricTestRunner.class)
public class SuspectAdverseReactionReportTest extends PortalTestSupport {
    /**
     * The interval expected for the follow-up alarm, both in the alarm table and on the scheduled
     * alarm.
     */
    private static final long THIRTY_DAYS = AlarmManager.INTERVAL_DAY * 30;
    /**
     * Reassigned by choose() and again when a draft is reopened in the details screen, so field()
     * and row() follow whichever form is on screen.
     */
    private ViewPager pager;

    /** A view of the page shown: the drug/vaccine report's pages 2 and 3 share their ids. */
    private <T extends View> T field(int id) {
        // With any other adapter, the whole pager is searched instead of only the page shown.
        View page = pager.getAdapter() instanceof AdverseReactionReportViewPager
                ? ((AdverseReactionReportViewPager) pager.getAdapter()).getView(pager.getCurrentItem()) : pager;
        return page.findViewById(id);
    }

    private void answer(int group, int button) {
        click(((RadioGroup) field(group)).findViewById(button));
    }

    private void register() {
        // These are the keys the registration dialogue stores, so sends made after this skip the
        // dialogue.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phoneNumber", "0754000111")
                .putString("name", "Dkt. Baraka").putString("facility_type_id", "4").putString("facility_id", "F004").commit();
    }

    /** Opens the form from the activity menu and chooses the report on its own menu. */
    private void open(int report) {
        click(find(R.id.menu_health_worker_adr_report));
        choose(report);
    }

    private void choose(int report) {
        // The report type is a choice on the form's first menu, and the pager exists only after
        // that menu's Next is pressed. choose() is also used to switch type after returning to the
        // menu.
        click(find(report));
        click(find(R.id.main_buttonNext));
        pager = find(R.id.pager);
    }

    private void next() {
        click(find(R.id.buttonNext));
    }

    /** The first row of the medicine list tagged so. */
    private View row(String list) {
        // findViewWithTag looks through all the pages attached to the pager, not only the one
        // shown.
        return ((ViewGroup) pager.findViewWithTag(list)).getChildAt(0);
    }

    /** Picks a drug from the list: its name is checked when the field loses focus. */
    private void pickDrug(View row, String name) {
        // Focusing the name field first makes the later move to dosage a real loss of focus.
        row.findViewById(R.id.drug_name).requestFocus();
        type(row.findViewById(R.id.drug_name), name);
        row.findViewById(R.id.dosage).requestFocus();
    }

    private void fillPatient() {
        type(field(R.id.patient_record_no), "MNH-2231");
        type(field(R.id.ageText), "34");
        type(field(R.id.weight), "61");
        select(field(R.id.gender_spinner), 1);
    }

    /** Fills every page of the drug/vaccine report and stops on its photo page. */
    private void fillReactionReport() {
        // The pages in order are: patient, reaction, suspected drug, other and herbal medicines,
        // reaction questions, and the photo page where this stops. One more next reaches the page
        // with Send.
        open(R.id.adr);
        fillPatient();
        next();
        type(field(R.id.description), "Upele mwili mzima na kuwashwa");
        // Months count from zero, so 2 becomes 03. The drug started three days before the
        // reaction, which gives the onset_latency of "3" sent later.
        pickDate(activity, field(R.id.start_date_picker), 2024, 2, 4);
        pickDate(activity, field(R.id.end_date_picker), 2024, 2, 10);
        type(field(R.id.medical_history), "Hana mzio unaojulikana");
        next();
        View drug = row("dawa/chanjo");
        pickDrug(drug, "Amoxicillin");
        type(drug.findViewById(R.id.dosage), "500");
        // Spinner positions are sent one higher, so frequency position 2 is sent as "3".
        select(drug.findViewById(R.id.frequency), 2);
        pickDate(activity, drug.findViewById(R.id.medication_start_date_picker), 2024, 2, 1);
        type(drug.findViewById(R.id.bath_number), "AMX-0921");
        next();
        answer(R.id.dawa_za_mitishamba, R.id.yes);
        View remedy = row("otherDrugs/mitishambaUsed");
        type(remedy.findViewById(R.id.jina_la_mitishamba), "Mwarobaini");
        // Answering no on continued use is sent as usage_continuity_flag "1".
        click(((RadioGroup) remedy.findViewById(R.id.mitishamba_usage_contuinity)).findViewById(R.id.no));
        next();
        answer(R.id.subsibed_radio_group, R.id.yes);
        answer(R.id.reappered_radio_group, R.id.no);
        answer(R.id.seriousness_radio_group, R.id.yes);
        // Severity position 2 is sent as "3".
        select(field(R.id.athari_spinner), 2);
        answer(R.id.treatmentRadioGroup, R.id.no);
        answer(R.id.outcometRadioGroup, R.id.recovered);
        pickDate(activity, field(R.id.recover_date_picker), 2024, 2, 12);
        next();
    }

    private static void assertSent(String expected, Map<String, String> params) {
        // Both sides are parsed into JSON trees before comparing. The expected text names only the
        // fields a test checks; the draft test, for example, gives only other_medicine.
        assertHas(JsonParser.parseString(expected), JsonParser.parseString(params.get("medical_personnel_adr_form")));
    }

    private void fillMedicationErrorReport() {
        open(R.id.medication_errors_and_overdosage);
        fillPatient();
        next();
        // Only the overdose box is ticked, so medication_errors and theraptic_failure are sent as
        // empty strings.
        click(field(R.id.overdose_checkbox));
        type(field(R.id.overdose), "Alimeza vidonge kumi kwa mara moja");
        next();
        View drug = row("therapticFailure/overdose/medicationErrors");
        pickDrug(drug, "Paracetamol");
        // Position 4 is sent as frequency "5", together with the typed other_frequency.
        select(drug.findViewById(R.id.frequency), 4);
        type(drug.findViewById(R.id.other_frequency), "Kila saa moja");
        // Three next clicks reach the send page of this shorter form.
        next();
    }

    @Test
    public void healthWorkerReportsASuspectedDrugReaction() {
        fillReactionReport();
        assertEquals("Upele mwili mzima na kuwashwa", report("adr_detail"));
        next();
        type(field(R.id.other_desriptions), "Alilazwa siku mbili");
        click(find(R.id.send_button));
        // No reporter is stored, so Send opens the registration dialogue. Saving it sends the
        // report, with facility type position 3 stored as "4" and the typed name matched to F004.
        View dialogue = activity.getFragmentManager().findFragmentByTag("Registration Dialogue").getView();
        type(dialogue.findViewById(R.id.reg_phone), "0754000111");
        type(dialogue.findViewById(R.id.reg_name), "Dkt. Baraka");
        select(dialogue.findViewById(R.id.reg_facility_type), 3);
        type(dialogue.findViewById(R.id.reg_facility), "Kituo cha Afya Buzuruga");
        click(dialogue.findViewById(R.id.save));

        // Gender position 1 is sent as 2, and Amoxicillin picked by name is sent as its list id
        // "102".
        assertSent("{\"record_no\": \"MNH-2231\", \"gender\": 2, \"age\": \"34\", \"weight\": \"61\","
                + " \"adr_detail\": \"Upele mwili mzima na kuwashwa\", \"adr_start_date\": \"04-03-2024\","
                + " \"adr_end_date\": \"10-03-2024\", \"onset_latency\": \"3\", \"duration_metrics\": \"3\","
                + " \"reaction_subsided\": 1, \"reaction_reappered\": 0, \"was_the_reaction_serious\": 1, \"severity\": \"3\", \"use_of_mitishamba\": 1,"
                + " \"outcome\": 1, \"recovered_date\": \"12-03-2024\", \"other_details\": \"Alilazwa siku mbili\","
                + " \"reporter_phone\": \"0754000111\", \"facility_type_id\": \"4\", \"facility_id\": \"F004\","
                + " \"suspected_medicine\": [{\"drug_input_flag\": 1, \"drug_id\": \"102\", \"dosage\": \"500\","
                + " \"frequency\": \"3\", \"therapy_start_date\": \"01-03-2024\", \"batch_number\": \"AMX-0921\"}],"
                + " \"other_medicine\": [{\"drug_type\": 1, \"drug_name\": \"Mwarobaini\", \"usage_continuity_flag\": \"1\"}]}", upload(portal));
        assertEquals("2", report("sent_status"));
        assertTrue(report("reference_number").startsWith("TZ"));
        // Sending closes the form: the main menu shows again and the content frame is empty.
        assertEquals(View.VISIBLE, find(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) find(R.id.activityMain_content_frame)).getChildCount());
    }

    @Test
    public void savedDraftReopensFromTheHistoryWithItsValuesAndIsSent() {
        register();
        fillReactionReport();
        // The pager is moved straight to earlier pages to change the draft, and idling lets the
        // page views be created before they are used.
        pager.setCurrentItem(2);
        select(row("dawa/chanjo").findViewById(R.id.usage_spinner), 2);
        pager.setCurrentItem(3);
        idle();
        click(field(R.id.add_medicine_button));
        // The added row is the list's second child. Marked as a non-herbal medicine and filled
        // from the drug list, it is sent with drug_type 2 and list id "101".
        View other = ((ViewGroup) pager.findViewWithTag("otherDrugs/mitishambaUsed")).getChildAt(1);
        click(other.findViewById(R.id.non_mitishamba));
        pickDrug(other, "Paracetamol");
        pager.setCurrentItem(4);
        idle();
        // Leaving with back keeps the draft, and the history screen then lists it.
        activity.onBackPressed();
        click(find(R.id.menu_adr_history));
        AdrHistoryActivity history = Robolectric.buildActivity(AdrHistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.child_register_nested_listview);
        // The RecyclerView gets no layout pass from a parent, so it is measured and laid out by
        // hand to bind its first row before that row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.sub_title_of_report).performClick();
        HIstoryDetailsActivity details = Robolectric.buildActivity(HIstoryDetailsActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        idle();
        pager = details.findViewById(R.id.pager);

        assertEquals("MNH-2231", ((TextView) field(R.id.patient_record_no)).getText().toString());
        View drug = row("dawa/chanjo"), remedy = row("otherDrugs/mitishambaUsed");
        assertEquals(2, ((Spinner) drug.findViewById(R.id.usage_spinner)).getSelectedItemPosition());
        assertEquals(R.id.no, ((RadioGroup) remedy.findViewById(R.id.mitishamba_usage_contuinity)).getCheckedRadioButtonId());
        // Sends from the reopened draft's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        click(details.findViewById(R.id.send_button));
        // Both rows arrive, the herbal one with drug_type 1 and the added one with its type and
        // id, so the reopened draft restored both before sending.
        assertSent("{\"other_medicine\": [{\"drug_type\": 1}, {\"drug_type\": 2, \"drug_input_flag\": 1, \"drug_id\": \"101\"}]}", upload(portal));
        assertEquals("2", report("sent_status"));
        // A single row in the table means the sent draft was updated in place, not stored a second
        // time.
        assertEquals(1, MainActivity.db.query("SELECT id FROM tbl_adr_public").getCount());
    }

    @Test
    public void healthWorkerReportsAnOverdoseThatIsFollowedUpEveryThirtyDays() throws Exception {
        register();
        fillMedicationErrorReport();
        assertEquals("3", report("form_type"));
        assertEquals("Alimeza vidonge kumi kwa mara moja", report("overdose"));
        // The time is taken just before Send; the alarm checks below allow 60 seconds either side
        // of this time plus thirty days.
        long sent = System.currentTimeMillis();
        click(find(R.id.send_button));

        assertSent("{\"record_no\": \"MNH-2231\", \"overdose\": \"Alimeza vidonge kumi kwa mara moja\", \"medication_errors\": \"\","
                + " \"theraptic_failure\": \"\", \"suspected_medicine\": [{\"drug_id\": \"101\", \"frequency\": \"5\","
                + " \"other_frequency\": \"Kila saa moja\"}]}", upload(portal));
        assertEquals("2", report("sent_status"));
        assertTrue(report("reference_number").startsWith("TZ"));
        assertEquals(View.VISIBLE, find(R.id.main_menu).getVisibility());

        Cursor alarm = MainActivity.db.query("SELECT next_alarm, interval FROM tbl_alarms");
        assertTrue(alarm.moveToFirst());
        assertEquals(sent + THIRTY_DAYS, alarm.getLong(0), 60_000);
        assertEquals(THIRTY_DAYS, alarm.getLong(1));
        alarm.close();
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.type);
        assertEquals(sent + THIRTY_DAYS, reminder.triggerAtTime, 60_000);
        assertEquals(THIRTY_DAYS, reminder.interval);

        // Sending the scheduled PendingIntent and idling plays the alarm, after which a
        // notification with the follow-up title must have been posted.
        reminder.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Ufuatiliaji wa taarifa ya madhara".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromTheCameraOrTheGalleryIsShownAndSent() throws IOException {
        register();
        fillReactionReport();
        ImageView preview = field(R.id.image_preview);
        Intent camera = choosePhoto(activity, field(R.id.select_image), 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the image is first written to the output location
        // the camera intent names.
        writeImage(cameraOutput(camera), 0xFFFF0000);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
        Drawable photo = preview.getDrawable();
        assertNotNull(photo);

        Intent gallery = choosePhoto(activity, field(R.id.select_image), 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = galleryImage("upele.jpg");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // A gallery pick replaces the camera photo in the preview, and the gallery image is the
        // one that gets sent.
        assertNotSame(photo, preview.getDrawable());
        next();
        click(find(R.id.send_button));

        assertSentPhoto(picked, upload(portal));

        // a photo picked on a report left unsent does not go with the next report
        fillReactionReport();
        gallery = choosePhoto(activity, field(R.id.select_image), 1);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryImage("mwingine.jpg")));
        idle();
        // Back leaves the second report unsent. Its picked photo must not be carried into the
        // third report, which is sent without picking one.
        activity.onBackPressed();
        fillReactionReport();
        next();
        click(find(R.id.send_button));
        // peekNextStartedService only inspects the started service's intent, and the missing
        // file_path extra shows that no photo was handed to the service.
        assertFalse(shadowOf(app).peekNextStartedService().hasExtra("file_path"));
        assertNull(upload(portal).get("adr_picture"));
        assertNull(report("adr_file_path"));
    }

    @Test
    public void sendingAsksForWhatIsMissing() {
        register();
        // With storage permission denied and a rationale to show, Send only requests the
        // permission; the refusals below begin once it is granted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        open(R.id.adr);
        for (int page = 0; page < 6; page++) next();
        click(find(R.id.send_button));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Refusals come in a fixed order regardless of page: the description, then the
        // reappearance question before subsiding, then the recovery date once recovered is chosen.
        // Only after those comes the missing drug on page 2.
        sendRefused(pager, 1, "Tafadhali jaza maelezo ya madhara");
        type(field(R.id.description), "Kizunguzungu");
        sendRefused(pager, 4, "Tafadhali jibu kama madhara yalijitokeza tena baada ya kutumia dawa");
        answer(R.id.reappered_radio_group, R.id.unknown);
        sendRefused(pager, 4, "Tafadhali jibu kama madhara yaliisha baada ya kupunguza/kuacha kutumia sawa");
        answer(R.id.subsibed_radio_group, R.id.yes);
        answer(R.id.seriousness_radio_group, R.id.no);
        answer(R.id.treatmentRadioGroup, R.id.no);
        answer(R.id.outcometRadioGroup, R.id.recovered);
        sendRefused(pager, 4, "Tafadhali chagua tarehe uliyopona");
        pickDate(activity, field(R.id.recover_date_picker), 2024, 2, 12);
        sendRefused(pager, 2, "Tafadhali chagua jina la dawa");

        // A long press on Previous returns to the report-type menu, where choose() switches to the
        // medication-error form.
        find(R.id.buttonPrevious).performLongClick();
        choose(R.id.medication_errors_and_overdosage);
        // That form first asks for an error type and then, once overdose is ticked, for its
        // description.
        sendRefused(pager, 1, "Tafadhali chagua aina ya ripoti ya kutolea taarifa");
        click(field(R.id.overdose_checkbox));
        sendRefused(pager, 1, "Tafadhali jaza maelezo ya jinsi dawa ilivyotumika isivyopaswa");
        // No refused send started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
