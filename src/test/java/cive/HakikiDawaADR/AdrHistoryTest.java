/*
 * Checks the report history screen from start to finish. Four rows are written straight into the
 * public reports table, and the screen is opened from the main menu. Each laid-out row's reaction
 * and status text is then read. Clicking rows shows which ones open a form and with what extras.
 * Last, a delete through the floating button and its snackbar is counted. The helpers write
 * through the static MainActivity.db.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cive.HakikiDawaADR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;
import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class AdrHistoryTest {

    /**
     * Writes one report with only its form type, send status and reaction. In this test, form type
     * 1 reopens as a public report and 2 as a health worker's report. Statuses 0 to 3 show as
     * Draft, Sending, Delivered and Failed.
     */
    private static void store(int formType, int status, String reaction) {
        ContentValues row = new ContentValues();
        row.put("form_type", formType);
        row.put("sent_status", status);
        row.put("adr_detail", reaction);
        MainActivity.db.insert("tbl_adr_public", null, row);
    }

    /**
     * RecyclerView creates no child views until it is measured and laid out, and Robolectric does
     * neither by itself, so getChildAt would return null without this step. 2000 pixels is tall
     * enough for all four rows.
     */
    private static void lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    /**
     * The row index counts views on screen, which here matches the adapter position because every
     * row fits.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts no activity, as happens for a delivered report.
     */
    private static Intent clickRow(AdrHistoryActivity history, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.sub_title_of_report).performClick();
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void listsTheReportsWithTheirStatusAndOpensTheUnsentInTheirForms() throws Exception {
        // The portal runs only while the main activity starts with its lists. It is stopped before
        // any report is stored or opened.
        Portal portal = PortalTestSupport.startPortal(RuntimeEnvironment.getApplication());
        MainActivity main = PortalTestSupport.startWithLists();
        portal.stop();
        store(2, 0, "Upele");
        store(1, 1, "Kizunguzungu");
        store(3, 2, "Kutapika");
        store(1, 3, "Homa");
        main.findViewById(R.id.menu_adr_history).performClick();
        AdrHistoryActivity history = Robolectric.buildActivity(AdrHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.child_register_nested_listview);
        lay(list);

        // The expected rows run newest first, the reverse of the insert order. Homa, stored last
        // with status 3, heads the list as Failed. Upele, stored first with status 0, ends it as
        // Draft.
        String[][] rows = {{"Homa", "Failed"}, {"Kutapika", "Delivered"}, {"Kizunguzungu", "Sending"}, {"Upele", "Draft"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], cell(list, i, R.id.adr_details));
            assertEquals(rows[i][1], cell(list, i, R.id.status));
        }
        // Row 0 is Homa, a failed report of form type 1, which reopens as a public report carrying
        // its stored reaction.
        Intent publicReport = clickRow(history, list, 0);
        assertEquals("publicAdr", publicReport.getStringExtra("complaintType"));
        assertEquals("Homa", ((AdrPublicComplaint) publicReport.getSerializableExtra("adr")).getAdr_detail());
        // Row 1, the delivered Kutapika report, starts no activity.
        assertNull(clickRow(history, list, 1));
        // Row 3, the Upele draft of form type 2, opens the health worker's form.
        Intent healthWorkersReport = clickRow(history, list, 3);
        assertEquals("medicalPersonnelAdr", healthWorkersReport.getStringExtra("complaintType"));
        assertTrue(healthWorkersReport.getSerializableExtra("adr") instanceof AdrMedicalPersonnelComplaint);
        // a draft left before its severity page reopens in its form with what it holds
        HIstoryDetailsActivity details = Robolectric.buildActivity(HIstoryDetailsActivity.class, healthWorkersReport).setup().get();
        // Lets the details activity finish its posted work before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Upele", ((TextView) details.findViewById(R.id.description)).getText().toString());

        // The floating button shows a snackbar, and that snackbar's action is clicked to carry out
        // the delete.
        history.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The list is laid out again so its rows are rebuilt. Kizunguzungu then moves from the
        // third row to the second, so the removed row was one of the two above it.
        lay(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Kizunguzungu", cell(list, 1, R.id.adr_details));
        PortalTestSupport.letSnackbarsGo();
    }
}
