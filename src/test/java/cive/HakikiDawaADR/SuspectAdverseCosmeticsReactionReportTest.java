/*
 * Walks the cosmetics reaction form page by page through its ViewPager and checks what each step
 * leaves behind. That covers draft values read through report(), the form the portal stub
 * receives, the follow-up alarm, and the refusals raised when sending with answers missing. Field
 * lookups are limited to the page shown, so a test must move the pager before touching a page's
 * views. Both the phone layout and the large layout are covered, and they need different numbers
 * of next clicks to reach Send.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Map;


import cive.HakikiDawaADR.adapters.AdverseReactionReportViewPager;

@RunWith(RobolectricTestRunner.class)
public class SuspectAdverseCosmeticsReactionReportTest extends PortalTestSupport {
    /**
     * Set by open(); every helper below reads it, so open() must be called first.
     */
    private ViewPager pager;

    /** A view of the page shown. */
    private <T extends View> T field(int id) {
        // Only the current page's view is searched, so an id reused on another page cannot be
        // picked up. The cast expects the cosmetics form to always use this adapter.
        return ((AdverseReactionReportViewPager) pager.getAdapter()).getView(pager.getCurrentItem()).findViewById(id);
    }

    private void answer(int group, int button) {
        click(((RadioGroup) field(group)).findViewById(button));
    }

    private void open() {
        click(find(R.id.menu_health_worker_cosmetics_adr_report));
        pager = find(R.id.pager);
    }

    private void next() {
        click(find(R.id.buttonNext));
    }

    /** The first row of the cosmetics list. */
    private View cosmetic() {
        // findViewWithTag searches all the pages attached to the pager, not only the one shown.
        return ((ViewGroup) pager.findViewWithTag("vipodozi")).getChildAt(0);
    }

    /** Whether the page indicator under the pages draws its dots. */
    private boolean dotsShown() {
        // The indicator is drawn into a bitmap and compared with a blank one of the same size, so
        // any pixel drawn makes them differ. This needs native graphics and a laid-out indicator,
        // because createBitmap throws on a zero width or height.
        View dots = find(R.id.indicator);
        Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        return !drawn.sameAs(Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void healthWorkerReportsASuspectedCosmeticReaction() throws IOException {
        open();
        assertTrue(dotsShown());
        type(field(R.id.patient_record_no), "MNH-3310");
        type(field(R.id.ageText), "27");
        select(field(R.id.gender_spinner), 1);
        next();
        type(field(R.id.description), "Ngozi kuungua na kuwasha usoni");
        // Months passed to pickDate count from zero, so 2 becomes 03 in the dd-MM-yyyy strings the
        // report stores.
        pickDate(activity, field(R.id.start_date_picker), 2024, 2, 8);
        next();
        View cosmetic = cosmetic();
        click(cosmetic.findViewById(R.id.chagua));
        pick(cosmetic.findViewById(R.id.drug_name), "Nivea Soft");
        select(cosmetic.findViewById(R.id.frequency), 1);
        pickDate(activity, cosmetic.findViewById(R.id.medication_start_date_picker), 2024, 2, 5);
        next();
        // By the time its page is left, the cosmetic chosen from the list is stored with
        // drug_input_flag 1 and its list id "201".
        assertHas("[{\"drug_input_flag\": 1, \"drug_id\": \"201\", \"therapy_start_date\": \"05-03-2024\"}]", report("suspected_medicine"));
        answer(R.id.subsibed_radio_group, R.id.yes);
        answer(R.id.reappered_radio_group, R.id.no);
        answer(R.id.seriousness_radio_group, R.id.no);
        answer(R.id.treatmentRadioGroup, R.id.no);
        answer(R.id.outcometRadioGroup, R.id.recovered);
        pickDate(activity, field(R.id.recover_date_picker), 2024, 2, 12);
        next();
        assertEquals("1", report("outcome"));
        ImageView preview = field(R.id.image_preview);
        // Choosing the gallery option returns the intent the activity started. Answering that
        // intent with an image URI makes the page load the image into the preview.
        Intent gallery = choosePhoto(activity, field(R.id.select_image), 1);
        Uri picked = galleryImage("ngozi.jpg");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertNotNull(preview.getDrawable());
        next();
        // Five next clicks from page 0 reach page 5, the last page, where Next is hidden.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, find(R.id.buttonNext).getVisibility());
        type(field(R.id.other_desriptions), "Alitumia kwa wiki moja");
        click(find(R.id.send_button));
        // No phone is stored yet, so Send first opens the registration dialogue, and saving that
        // dialogue is what sends the report.
        View dialogue = activity.getFragmentManager().findFragmentByTag("Registration Dialogue").getView();
        type(dialogue.findViewById(R.id.reg_phone), "0754000222");
        type(dialogue.findViewById(R.id.reg_name), "Muuguzi Neema");
        select(dialogue.findViewById(R.id.reg_facility_type), 1);
        type(dialogue.findViewById(R.id.reg_facility), "Zahanati ya Chamwino");
        click(dialogue.findViewById(R.id.save));

        Map<String, String> received = upload(portal);
        // onset_latency "3" is the three days between the cosmetic's start on the 5th and the
        // reaction's start on the 8th. Frequency position 1 is sent as "2", and facility type
        // position 1 with the typed name ends up as F002.
        assertHas("{\"record_no\": \"MNH-3310\", \"age\": \"27\", \"adr_detail\": \"Ngozi kuungua na kuwasha usoni\","
                + " \"adr_start_date\": \"08-03-2024\", \"onset_latency\": \"3\", \"duration_metrics\": \"3\","
                + " \"reaction_subsided\": 1, \"reaction_reappered\": 0, \"outcome\": 1, \"recovered_date\": \"12-03-2024\","
                + " \"other_details\": \"Alitumia kwa wiki moja\", \"reporter_phone\": \"0754000222\", \"facility_id\": \"F002\", \"is_cosmetics_input_flag\": 2,"
                + " \"suspected_medicine\": [{\"drug_input_flag\": 1, \"drug_id\": \"201\", \"frequency\": \"2\","
                + " \"therapy_start_date\": \"05-03-2024\"}]}", received.get("medical_personnel_adr_form"));
        assertSentPhoto(picked, received);
        // After the upload, the draft is marked with sent_status "2" and given a reference number
        // starting with TZ.
        assertEquals("2", report("sent_status"));
        assertTrue(report("reference_number").startsWith("TZ"));
        // A follow-up alarm row with a thirty-day interval is stored and an alarm is scheduled.
        // The form then closes, leaving the main menu visible and the content frame empty.
        Cursor alarm = MainActivity.db.query("SELECT interval FROM tbl_alarms");
        assertTrue(alarm.moveToFirst());
        assertEquals(AlarmManager.INTERVAL_DAY * 30, alarm.getLong(0));
        alarm.close();
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(View.VISIBLE, find(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) find(R.id.activityMain_content_frame)).getChildCount());
    }

    @Test
    public void sendingAsksForWhatIsMissingOnTheCosmeticsPages() {
        // A facility type is stored but no phone, and five next clicks jump straight to the last
        // page with every page left empty.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("facility_type_id", "4").commit();
        open();
        for (int page = 0; page < 5; page++) next();
        // Each refusal names the page the form returns to and the message it shows. The checks run
        // in a fixed order: the description, then the questions on page 3, then the cosmetic on
        // page 2, then the timing on page 4. So each answer given uncovers the next refusal.
        sendRefused(pager, 1, "Tafadhali jaza maelezo ya madhara");
        type(field(R.id.description), "Vipele usoni");
        pickDate(activity, field(R.id.start_date_picker), 2024, 2, 5);
        sendRefused(pager, 3, "Tafadhali jibu kama madhara yalijitokeza tena baada ya kutumia dawa");
        answer(R.id.reappered_radio_group, R.id.unknown);
        sendRefused(pager, 3, "Tafadhali jibu kama madhara yaliisha baada ya kupunguza/kuacha kutumia sawa");
        answer(R.id.subsibed_radio_group, R.id.no);
        answer(R.id.seriousness_radio_group, R.id.yes);
        answer(R.id.treatmentRadioGroup, R.id.no);
        answer(R.id.outcometRadioGroup, R.id.died);
        // Choosing died as the outcome makes the death date required.
        sendRefused(pager, 3, "Tafadhali chagua tarehe mgonjwa alipofariki");
        pickDate(activity, field(R.id.death_date_picker), 2024, 2, 9);
        sendRefused(pager, 2, "Tafadhali jaza jina la dawa");
        // A cosmetic that is not on the list can be typed into entered_drug_name instead of being
        // picked.
        type(cosmetic().findViewById(R.id.entered_drug_name), "Krimu ya kienyeji");
        pickDate(activity, cosmetic().findViewById(R.id.medication_start_date_picker), 2024, 2, 5);
        for (int page = 2; page < 5; page++) next();
        // used and reacted on the same day: the time between them must be given
        sendRefused(pager, 4, "Tafadhali jaza muda uliopita tangu kutumia dawa na kupata madhara");
        // None of the refused sends starts a service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletReportThatIsNotSentStaysOpen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("facility_type_id", "4").commit();
        open();
        type(field(R.id.description), "Vipele usoni");
        pickDate(activity, field(R.id.start_date_picker), 2024, 2, 5);
        // On the large layout, one next click reaches the reaction questions and a second reaches
        // the page with Send.
        next();
        answer(R.id.reappered_radio_group, R.id.no);
        answer(R.id.subsibed_radio_group, R.id.no);
        answer(R.id.seriousness_radio_group, R.id.no);
        answer(R.id.treatmentRadioGroup, R.id.no);
        answer(R.id.outcometRadioGroup, R.id.unknown);
        next();
        click(find(R.id.send_button));
        // the tablet's paired pages never work out when use began, so nothing goes: the form must say so by staying open
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(View.VISIBLE, find(R.id.pages).getVisibility());
    }
}
