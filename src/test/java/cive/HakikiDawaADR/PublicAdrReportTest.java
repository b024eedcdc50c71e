/*
 * Robolectric tests of the public ADR form, in its medicine and cosmetics kinds, with
 * tbl_adr_public as the store. They walk the ViewPager pages and check the stored row after steps.
 * They also cover a photo from the camera or the gallery, and the refusals send gives for missing
 * answers. Each test then registers the reporter in the dialogue, or relies on a stored
 * phoneNumber, runs the upload, and checks the sent JSON and the row's final sent_status.
 */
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;


@RunWith(RobolectricTestRunner.class)
public class PublicAdrReportTest extends PortalTestSupport {

    /**
     * Joins the chosen columns of each row with "|". Rows run on with no separator, so the tests
     * keep a single row, and a null column reads as "null".
     */
    private String row(String columns) {
        Cursor cursor = MainActivity.db.query("SELECT " + columns + " FROM tbl_adr_public");
        StringBuilder values = new StringBuilder();
        while (cursor.moveToNext())
            for (int i = 0; i < cursor.getColumnCount(); i++) values.append(i == 0 ? "" : "|").append(cursor.getString(i));
        cursor.close();
        return values.toString();
    }

    @Test
    public void memberOfThePublicReportsAMedicineAndTheRowEndsDelivered() throws Exception {
        click(find(R.id.menu_public_drug_adr));
        // Relationship position 1 is stored as 1, but gender position 1 is stored as 2, as the row
        // check below shows.
        select(find(R.id.relationship_spinner), 1);
        select(find(R.id.gender_spinner), 1);
        // Tapping age stores dob_flag 1 together with the typed age 7.
        click(find(R.id.age));
        type(find(R.id.ageText), "7");
        // Picking the hospital from its list stores its facility_id, F001.
        pick(find(R.id.hospital_name), "Muhimbili National Hospital");
        click(find(R.id.buttonNext));
        // The row already exists with sent_status 0 after the first Next, so the form is saved as
        // the pages advance.
        assertEquals("1|0|1|2|1|7|1|F001", row("form_type, sent_status, relationship, gender, dob_flag, age, drug_source, facility_id"));

        type(find(R.id.description), "Upele mwili mzima");
        pickDate(activity, find(R.id.start_date_picker), 2024, 2, 10);
        pickDate(activity, find(R.id.end_date_picker), 2024, 2, 14);
        // Tapping yes and then no leaves reaction_continuity_flag 0 in the sent JSON.
        click(find(R.id.muendelezo_wa_athari).findViewById(R.id.yes));
        click(find(R.id.muendelezo_wa_athari).findViewById(R.id.no));
        click(find(R.id.buttonNext));
        // Position 2 is stored as severity 3.
        select(find(R.id.athari_spinner), 2);
        click(find(R.id.buttonNext));
        // The first child of the medicine layout is the first suspected-medicine block. Its list
        // pick is sent as drug_id "102".
        View medicine = ((ViewGroup) find(R.id.medical_drugs_layout)).getChildAt(0);
        click(medicine.findViewById(R.id.chagua));
        pick(medicine.findViewById(R.id.drug_name), "Amoxicillin");
        type(medicine.findViewById(R.id.dosage), "500 mg");
        click(find(R.id.buttonNext));
        click(find(R.id.dawa_za_mitishamba).findViewById(R.id.yes));
        type(find(R.id.mitishamba_name), "Mwarobaini");
        click(find(R.id.buttonNext));
        click(find(R.id.buttonNext));
        // On the last page Next is hidden and only send remains.
        assertEquals(View.GONE, find(R.id.buttonNext).getVisibility());

        click(find(R.id.send_button));
        View registration = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Registration Dialogue")).getView();
        type(registration.findViewById(R.id.reg_phone), "0712345678");
        type(registration.findViewById(R.id.reg_name), "Asha Juma");
        click(registration.findViewById(R.id.save));
        // The medicine form sends is_cosmetics_input_flag 1; the cosmetics form sends 2.
        JSONObject sent = new JSONObject(upload(portal).get("public_adr_form"));
        assertEquals(0, sent.getInt("reaction_continuity_flag"));
        assertEquals(1, sent.getInt("is_cosmetics_input_flag"));
        assertEquals("102", sent.getJSONArray("suspected_medicine").getJSONObject(0).getString("drug_id"));
        assertEquals("Mwarobaini", sent.getJSONArray("mitishamba_medicine").getJSONObject(0).getString("mitishamba_name"));
        // Date 2024, 2, 10 is stored as "10-03-2024". The reporter's phone and name from the
        // dialogue are written into the row, and the upload leaves sent_status 2.
        assertEquals("Upele mwili mzima|10-03-2024|3|1|0712345678|Asha Juma|1|2",
                row("adr_detail, adr_start_date, severity, use_of_mitishamba, reporter_phone, reporter_name, form_type, sent_status"));
        assertTrue(row("reference_number").startsWith("TZ"));
        assertEquals(View.VISIBLE, find(R.id.main_menu).getVisibility());
    }

    @Test
    public void photoFromTheCameraOrTheGalleryIsShownAndSent() throws Exception {
        // A stored phone number lets send skip registration and go straight to the upload.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phoneNumber", "0712345678").commit();
        click(find(R.id.menu_public_drug_adr));
        click(find(R.id.buttonNext));
        type(find(R.id.description), "Macho kuvimba");
        // Pages 1 to 4 are passed with only the description filled, landing where the medicine
        // name is typed free.
        for (int page = 1; page < 5; page++) click(find(R.id.buttonNext));
        type(find(R.id.entered_drug_name), "Dawa ya kikohozi");
        ImageView preview = find(R.id.image_preview);

        // Row 0 is the camera. The test writes the file the intent names, as a camera app would,
        // and returns RESULT_OK with no data Intent.
        Intent camera = choosePhoto(activity, find(R.id.select_image), 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeImage(cameraOutput(camera), 0xFFFF0000);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertNotNull(preview.getDrawable());

        Intent gallery = choosePhoto(activity, find(R.id.select_image), 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = writeImage(new File(app.getCacheDir(), "upele.png"), 0xFF00FF00);
        // A content Uri backed by a registered stream supplier, so reading it returns the bytes of
        // the picked file.
        Uri image = Uri.parse("content://media/external/images/media/77");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(image, () -> {
            try {
                return new FileInputStream(picked);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The camera's drawable is kept so the gallery result can be shown to replace it.
        Drawable fromCamera = preview.getDrawable();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertNotSame(fromCamera, preview.getDrawable());

        click(find(R.id.buttonNext));
        click(find(R.id.send_button));
        String received = upload(portal).get("adr_picture");
        // adr_file_path names the file the app stored. Matching the picked file's length shows the
        // bytes were copied, and the portal got that file's name.
        File sent = new File(row("adr_file_path"));
        assertEquals(picked.length(), sent.length());
        assertEquals(sent.getName(), received);
        assertEquals("2", row("sent_status"));
    }

    /**
     * Returns the validation error set on the field. A field with no error throws here instead of
     * returning.
     */
    private static String error(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getError().toString();
    }

    @Test
    public void sendStopsAtTheFirstMissingAnswerUntilTheFormIsComplete() throws Exception {
        click(find(R.id.menu_public_cosmetics_adr));
        ViewPager pager = find(R.id.pager);
        // Next moves through all six pages, 0 to 5, with no checks; validation happens only on
        // send.
        for (int page = 0; page < 5; page++) click(find(R.id.buttonNext));
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, find(R.id.buttonNext).getVisibility());

        click(find(R.id.send_button));
        // Send jumps back to the first page with a missing answer, here page 1 and its
        // description.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tafadhali jaza maelezo ya madhara", error(activity.getWindow().getDecorView(), R.id.description));
        type(find(R.id.description), "Ngozi kuwasha");
        click(find(R.id.send_button));
        View cosmetic = ((ViewGroup) find(R.id.cosmetics_layout)).getChildAt(0);
        // Next comes page 3. Without chagua the free-text name is required, and after chagua the
        // list pick is required.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Tafadhali jaza jina la dawa", error(cosmetic, R.id.entered_drug_name));
        click(cosmetic.findViewById(R.id.chagua));
        click(find(R.id.send_button));
        assertEquals("Tafadhali chagua dawa", error(cosmetic, R.id.drug_name));
        pick(cosmetic.findViewById(R.id.drug_name), "Nivea Soft");
        // Frequency position 4 makes the other_frequency text required.
        select(cosmetic.findViewById(R.id.frequency), 4);
        click(find(R.id.send_button));
        assertEquals("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", error(cosmetic, R.id.other_frequency));
        type(cosmetic.findViewById(R.id.other_frequency), "Kila asubuhi");

        // Complete now: with no reporter yet the registration dialogue asks, and cancelling it sends nothing.
        click(find(R.id.send_button));
        // Cancelling starts no service and leaves the row as draft "0".
        DialogFragment registration = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Registration Dialogue");
        click(registration.getView().findViewById(R.id.cancel));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("0", row("sent_status"));

        // Sending again reopens the dialogue; saving it runs the upload.
        click(find(R.id.send_button));
        registration = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Registration Dialogue");
        type(registration.getView().findViewById(R.id.reg_phone), "0712345678");
        type(registration.getView().findViewById(R.id.reg_name), "Asha Juma");
        click(registration.getView().findViewById(R.id.save));
        JSONObject sent = new JSONObject(upload(portal).get("public_adr_form"));
        // The cosmetics form sends flag 2 and the list id of the picked cosmetic, "201".
        assertEquals(2, sent.getInt("is_cosmetics_input_flag"));
        assertEquals("201", sent.getJSONArray("suspected_medicine").getJSONObject(0).getString("drug_id"));
    }
}
