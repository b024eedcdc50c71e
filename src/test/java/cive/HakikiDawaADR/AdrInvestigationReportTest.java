/*
 * Drives the multi-page ADR investigation form through the views its pager adapter holds for each
 * page. PortalTestSupport supplies the running activity and its click, type and select helpers.
 * One test fills every page and checks the values each widget derived from the input. It then
 * steps to the last page with Next and sends the report. The other tests check the severity
 * grade's hidden value, an end date picked after an onset, products filled from their own brand
 * names, and seriousness boxes that show or hide extra details. Dates come from real pickers, so
 * they are counted back from today.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cive.HakikiDawaADR.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cive.HakikiDawaADR.adapters.InvestigationReportViewPagerAdapter;
import cive.HakikiDawaADR.fragments.ADRInvestationReportFragment;

@RunWith(RobolectricTestRunner.class)
public class AdrInvestigationReportTest extends PortalTestSupport {
    private ADRInvestationReportFragment form;
    private InvestigationReportViewPagerAdapter pages;

    /**
     * Opens the form from the main menu and finds its fragment in the main content frame. The
     * pager's adapter then gives each page's view directly, including pages not yet reached with
     * Next, which the tests below rely on.
     */
    @Before
    public void openTheForm() throws Exception {
        click(activity.findViewById(R.id.menu_adr_investigation));
        form = (ADRInvestationReportFragment) activity.getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
        pages = (InvestigationReportViewPagerAdapter) form.viewPager.getAdapter();
    }

    @Test
    public void fillsTheReportAndSendsItThenShowsTheMenu() {
        // The later checks expect gender 1 from spinner position 1 and dob_flag 1 once the age
        // option has been used.
        View patient = pages.getView(0);
        click(patient.findViewById(R.id.age));
        type(patient.findViewById(R.id.ageText), "34");
        select(patient.findViewById(R.id.gender_spinner), 1);

        // The events page starts with one event row in its list, and that row holds every event
        // field used below.
        View event = ((ViewGroup) pages.getView(1).findViewById(R.id.events_list)).getChildAt(0);
        // Spinner position 2 appears as "3" in the hidden event type value checked later.
        select(event.findViewById(R.id.choose_event_type), 2);
        Calendar onset = daysAgo(3);
        // pickDate first asserts that the picker accepts this day as selectable.
        pickDate(event.findViewById(R.id.reaction_onset_date_picker), onset);
        select(event.findViewById(R.id.event_duration_units), 2);
        // After the yes answer, add_lab_test appends one lab test row. The next activity started
        // while filling is an image capture, checked below.
        click(event.findViewById(R.id.was_the_lab_test_done).findViewById(R.id.yes));
        click(event.findViewById(R.id.add_lab_test));
        click(event.findViewById(R.id.reaction_ended_radio_group).findViewById(R.id.no));
        select(event.findViewById(R.id.related_events_spinner), 1);

        View seriousness = pages.getView(2);
        // Checkbox 2 is the one labelled Hospitalised.
        click(((ViewGroup) seriousness.findViewById(R.id.seriousness_checkboxes)).getChildAt(2));

        View product = pages.getView(3);
        // Only the brand name is typed. The generic name, manufacturer and country spinners fill
        // from it: Panadol gives Paracetamol, GlaxoSmithKline and United Kingdom.
        type(product.findViewById(R.id.brand_name), "Panadol");

        // Concomitant rows appear once yes is chosen. Typing Amoxil into the first row sets its
        // generic name to Amoxicillin.
        click(pages.getView(4).findViewById(R.id.use_concomitant).findViewById(R.id.yes));
        View concomitant = ((ViewGroup) pages.getView(4).findViewById(R.id.concomitant_list)).getChildAt(0);
        type(concomitant.findViewById(R.id.brand_name), "Amoxil");
        select(pages.getView(5).findViewById(R.id.conclusion_spinner), 1);

        assertEquals(1, pages.gender);
        assertEquals(1, pages.dob_flag);
        assertEquals("3", text(event, R.id.hiddenEventTypeValue));
        assertEquals(date(onset), text(event, R.id.reaction_onset));
        assertEquals("Siku (Days)", ((Spinner) event.findViewById(R.id.event_duration_units)).getSelectedItem());
        assertEquals(1, ((ViewGroup) event.findViewById(R.id.lab_tests)).getChildCount());
        // Reads the first activity started during the filling above, which is the camera intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Hospitalised", ((CheckBox) ((ViewGroup) seriousness.findViewById(R.id.seriousness_checkboxes)).getChildAt(2)).getText());
        assertEquals("Paracetamol", ((Spinner) product.findViewById(R.id.generic_name)).getSelectedItem());
        assertEquals("GlaxoSmithKline", ((Spinner) product.findViewById(R.id.manufacturers_name)).getSelectedItem());
        assertEquals("United Kingdom", ((Spinner) product.findViewById(R.id.country)).getSelectedItem());
        assertEquals("Amoxicillin", ((Spinner) concomitant.findViewById(R.id.generic_name)).getSelectedItem());

        // Six Next clicks move from page index 0 to index 6. There Next is hidden and the send
        // button is shown.
        for (int page = 0; page < 6; page++) click(form.getView().findViewById(R.id.buttonNext));
        assertEquals(View.GONE, form.getView().findViewById(R.id.buttonNext).getVisibility());
        click(pages.getView(6).findViewById(R.id.send_button));

        // After the send, a toast confirms it, the main menu shows again and the form fragment is
        // gone from the content frame.
        assertEquals("Your information has been sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.activityMain_content_frame));
    }

    @Test
    public void storesTheGradeLetsTheEndDateFollowTheOnsetAndFillsTheProductsOwnCountries() {
        RadioGroup grade = pages.getView(2).findViewById(R.id.severity_grade_radio_group);
        // Radio button index 1 stores "2" as the hidden severity grade.
        click(grade.getChildAt(1));
        assertEquals("2", text(pages.getView(2), R.id.hiddenSeverityGrade));

        View event = ((ViewGroup) pages.getView(1).findViewById(R.id.events_list)).getChildAt(0);
        // The end date is picked only after the onset is set and the reaction is marked as ended.
        // The picker accepts this later day as selectable.
        pickDate(event.findViewById(R.id.reaction_onset_date_picker), daysAgo(5));
        click(event.findViewById(R.id.reaction_ended_radio_group).findViewById(R.id.yes));
        Calendar end = daysAgo(2);
        pickDate(event.findViewById(R.id.end_date_picker), end);
        assertEquals(date(end), text(event, R.id.end_date));

        click(pages.getView(4).findViewById(R.id.use_concomitant).findViewById(R.id.yes));
        View concomitant = ((ViewGroup) pages.getView(4).findViewById(R.id.concomitant_list)).getChildAt(0);
        View product = pages.getView(3);
        // Typing the suspected product's brand fills that product's country, while the concomitant
        // row's country stays unselected. The later Amoxil entry fills only the concomitant row
        // and leaves Coartem's Novartis and Switzerland in place.
        type(product.findViewById(R.id.brand_name), "Coartem");
        assertEquals("Switzerland", ((Spinner) product.findViewById(R.id.country)).getSelectedItem());
        assertNull(((Spinner) concomitant.findViewById(R.id.country)).getSelectedItem());
        type(concomitant.findViewById(R.id.brand_name), "Amoxil");
        assertEquals("Tanzania", ((Spinner) concomitant.findViewById(R.id.country)).getSelectedItem());
        assertEquals("Novartis", ((Spinner) product.findViewById(R.id.manufacturers_name)).getSelectedItem());
        assertEquals("Switzerland", ((Spinner) product.findViewById(R.id.country)).getSelectedItem());
    }

    @Test
    public void showsTheDeathAndOtherDetailsWhileTheirBoxesAreChecked() {
        View seriousness = pages.getView(2);
        ViewGroup boxes = seriousness.findViewById(R.id.seriousness_checkboxes);
        // Box 0 shows the death details and box 4 shows maelezo_mengine_athari. Checking box 2 in
        // between leaves both shown and keeps the typed death date. Clicking each box again hides
        // its own section.
        click(boxes.getChildAt(0));
        type(seriousness.findViewById(R.id.death_date), "01-02-2024");
        click(boxes.getChildAt(4));
        click(boxes.getChildAt(2));
        assertEquals(View.VISIBLE, seriousness.findViewById(R.id.death_details).getVisibility());
        assertEquals("01-02-2024", text(seriousness, R.id.death_date));
        assertEquals(View.VISIBLE, seriousness.findViewById(R.id.maelezo_mengine_athari).getVisibility());
        click(boxes.getChildAt(0));
        assertEquals(View.GONE, seriousness.findViewById(R.id.death_details).getVisibility());
        click(boxes.getChildAt(4));
        assertEquals(View.GONE, seriousness.findViewById(R.id.maelezo_mengine_athari).getVisibility());
    }

    /** Opens a date picker with its button, taps the day (which must be selectable) and OK. */
    private void pickDate(View button, Calendar day) {
        click(button);
        // The picker is found by the tag the form shows it under. The day is then selected
        // directly and confirmed with the dialog's OK button, as a tap would do.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialogue");
        // Calendar months count from 0, the same numbering these picker methods take, so no
        // conversion is needed.
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        assertFalse(picker.isOutOfRange(year, month, dayOfMonth));
        picker.onDayOfMonthSelected(year, month, dayOfMonth);
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Calendar.add carries across month and year ends, so any count of days gives a valid earlier
     * date.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /**
     * Formats the day the same way the form's fields show it: two-digit day, two-digit month, then
     * the year. Calendar.MONTH counts from 0, so month index 2 with day 5 prints as 05-03 followed
     * by the four-digit year.
     */
    private static String date(Calendar day) {
        return String.format("%02d-%02d-%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

}
