/*
 * Robolectric tests cover the poor quality report and its history screen, both backed by
 * tbl_quality. The first test fills the form from the menu and registers the reporter in the
 * dialogue. It follows sent_status from 0 to 1 to 2 and checks the JSON the portal got, including
 * fields filled in from the brand's list entry. The second test seeds rows, opens
 * QualityHistoryActivity from the intent MainActivity started, and checks the order, the status
 * labels, the reload after an upload, and the delete.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cive.HakikiDawaADR.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PoorQualityReportTest extends PortalTestSupport {

    /**
     * Returns the sent_status of the first row with that brand as text, or "none" when no row
     * exists. The brand is bound as an argument rather than joined into the SQL.
     */
    private static String statusOf(String brand) {
        Cursor cursor = MainActivity.db.getReadableDatabase().rawQuery("SELECT sent_status FROM tbl_quality WHERE brand_name = ?",
                new String[]{brand});
        String status = cursor.moveToFirst() ? cursor.getString(0) : "none";
        cursor.close();
        return status;
    }

    @Test
    public void reportFromTheMenuRegistersTheReporterAndEndsDelivered() {
        View screen = activity.getWindow().getDecorView();
        click(screen.findViewById(R.id.menu_quality_report));
        type(screen.findViewById(R.id.brand_name), "Panadol");
        type(screen.findViewById(R.id.batch_no), "PN-2231");
        type(screen.findViewById(R.id.exp_date), "01-06-2026");
        select(screen.findViewById(R.id.complaint), 1);
        type(screen.findViewById(R.id.complaint_detail), "Vidonge vimevunjika ndani ya pakiti");
        click(screen.findViewById(R.id.product_available_yes));
        type(screen.findViewById(R.id.availability_details), "Pakiti tatu zimebaki");
        // With no reporter registered, the row is stored with status "0" and the registration
        // dialogue opens.
        click(screen.findViewById(R.id.send_button));
        assertEquals("0", statusOf("Panadol"));

        View dialogue = activity.getFragmentManager().findFragmentByTag("Registration Dialogue").getView();
        type(dialogue.findViewById(R.id.reg_phone), "0712345678");
        type(dialogue.findViewById(R.id.reg_name), "Asha Juma");
        type(dialogue.findViewById(R.id.reg_address), "Sinza");
        click(dialogue.findViewById(R.id.save));
        // Saving the registration moves the row to "1" and brings the menu back before the upload
        // has run.
        assertEquals("1", statusOf("Panadol"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());

        // peekNextStartedService leaves the intent in place, so upload() can still take it and run
        // it.
        Intent intent = shadowOf(app).peekNextStartedService();
        assertEquals("quality_form", intent.getStringExtra("form_name"));
        JsonObject sent = JsonParser.parseString(upload(portal).get("quality_form")).getAsJsonObject();
        // The id extra equals the id inside the JSON, which ties the upload to its row.
        assertEquals(intent.getIntExtra("id", 0), sent.get("id").getAsInt());
        // Generic name, maker, country and formulation were never typed; they come from the list
        // entry for the typed brand.
        assertEquals("Paracetamol", sent.get("generic_name").getAsString());
        assertEquals("GlaxoSmithKline", sent.get("manufacturer").getAsString());
        assertEquals("United Kingdom", sent.get("country_name").getAsString());
        assertEquals("1", sent.get("formulation").getAsString());
        // Complaint position 1 is sent as "2". The yes button gives product_available "1", and the
        // unanswered refrigeration question is sent as an empty string.
        assertEquals("2", sent.get("complaint_id").getAsString());
        assertEquals("1", sent.get("product_available").getAsString());
        assertEquals("", sent.get("require_refrigeration").getAsString());
        assertEquals("0712345678", sent.get("reporter_phone").getAsString());
        assertEquals("Sinza", sent.get("reporter_address").getAsString());
        assertEquals("2", statusOf("Panadol"));
    }

    /**
     * Reads a view's text in the row at that position. A row not yet laid out has no view holder,
     * so callers idle first.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsNewestFirstReloadsAfterAnUploadAndDeletesOnlyTheDelivered() {
        // The first brand is inserted as a draft (0) and the second as sending (1). Inserting in
        // this order gives the second the higher id.
        for (String brand : new String[]{"Amoxil", "Panadol"}) {
            ContentValues values = new ContentValues();
            values.put("brand_name", brand);
            values.put("sent_status", brand.equals("Amoxil") ? 0 : 1);
            MainActivity.db.insert("tbl_quality", null, values);
        }
        click(activity.findViewById(R.id.menu_quality_history));
        // Builds the history screen from the intent MainActivity started, so it runs with the same
        // extras.
        QualityHistoryActivity history = Robolectric.buildActivity(QualityHistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.child_register_nested_listview);
        idle();
        // The date view shows the brand name. The row with the higher id comes first.
        assertEquals("Panadol", row(list, 0, R.id.date));
        assertEquals("Sending", row(list, 0, R.id.status));
        assertEquals("Draft", row(list, 1, R.id.status));

        Cursor panadol = MainActivity.db.query("SELECT id FROM tbl_quality WHERE brand_name = 'Panadol'");
        panadol.moveToFirst();
        // Starts the upload for the second row by hand. After the portal gets it, the open list
        // shows Delivered without being rebuilt by the test.
        app.startService(new Intent(app, DownloadIntentService.class).putExtra("form_name", "quality_form")
                .putExtra("form_data", "{\"brand_name\": \"Panadol\"}").putExtra("mobile", "0712345678")
                .putExtra("id", panadol.getInt(0)));
        panadol.close();
        upload(portal);
        assertEquals("Panadol", row(list, 0, R.id.date));
        assertEquals("Delivered", row(list, 0, R.id.status));
        assertEquals("Amoxil", row(list, 1, R.id.date));

        // The fab asks to delete and the snackbar action confirms. Afterwards only the draft is
        // left in the list, and the delivered row is gone from the table.
        click(history.findViewById(R.id.fab));
        click(history.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Amoxil", row(list, 0, R.id.date));
        assertEquals("none", statusOf("Panadol"));
    }
}
