/*
 * Checks that the reference lists the main screen uses are filled from the portal stub and kept in
 * the database for later starts without it. It also checks that bulk loading skips only the
 * incomplete rows. The first test uses a live stub and then a fresh start after the stub is
 * stopped; the second feeds the stub's JSON files straight into the database.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class ReferenceListsTest {

    @Test
    public void refreshFillsTheListsFromThePortalAndKeepsThemWithoutIt() throws Exception {
        // The stub is stopped in finally, so a start that throws does not leave it running for the
        // tests that follow.
        Portal portal = PortalTestSupport.startPortal(RuntimeEnvironment.getApplication());
        try {
            PortalTestSupport.startWithLists();
        } finally {
            portal.stop();
        }
        // Names come out in alphabetical order, and medicalDrugIds stays parallel to them rather
        // than being sorted itself: Amoxicillin at index 0 carries id 102.
        assertEquals(Arrays.asList("Amoxicillin", "Artemether/Lumefantrine", "Paracetamol"), MainActivity.commonNames);
        assertEquals(Arrays.asList("102", "103", "101"), MainActivity.medicalDrugIds);
        assertEquals(Arrays.asList("Muhimbili National Hospital"), MainActivity.hospital_names);
        assertEquals(Arrays.asList("F004"), MainActivity.health_facilities_ids);
        assertEquals(Arrays.asList("Daktari", "Mfamasia", "Muuguzi"), MainActivity.occupationsList);
        assertEquals("Mengineyo", MainActivity.drugSeverityNames.get(4));
        assertEquals("Died", MainActivity.drugSeverityNamesEn.get(0));
        assertEquals(Arrays.asList("202", "201"), MainActivity.cosmeticsIds);
        assertTrue(MainActivity.medicalEquipmentsList.contains("Syringe >> BD Plastipak"));
        Cursor tips = MainActivity.db.query("SELECT title_sw FROM tbl_health_tip");
        assertEquals(2, tips.getCount());
        tips.close();

        // without the portal a new start lists what the tables hold
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // Emptying the static list first means the count of 3 can only have been filled by the new
        // start.
        MainActivity.commonNames.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(3, MainActivity.commonNames.size());
    }

    @Test
    public void aListedRowLackingAFieldIsLeftOutAndTheOthersLoad() throws Exception {
        DvsDatabase db = new DvsDatabase(RuntimeEnvironment.getApplication());
        JSONArray facilities = portalList("health_facilities"), drugs = portalList("drugs");
        // Removing a required field from the second entry of each list drops just that entry: F002
        // and 102 are absent from the joined ids while the entries around them load.
        facilities.getJSONObject(1).remove("facility_id_number");
        drugs.getJSONObject(1).remove("registrant");
        db.bulk_insert_health_facilities(facilities);
        db.bulk_insert_medical_drugs(drugs);

        // Two scalar subqueries give a single row holding both comma-joined id lists, so one
        // cursor checks both tables.
        Cursor loaded = db.query("SELECT (SELECT group_concat(pharmacy_id) FROM tbl_pharmacies), (SELECT group_concat(drug_id) FROM tbl_drug_list)");
        loaded.moveToFirst();
        assertEquals("F001,F003,F004", loaded.getString(0));
        assertEquals("101,103", loaded.getString(1));
        loaded.close();
    }

    private static JSONArray portalList(String name) throws Exception {
        // The path is relative to the directory the tests run from.
        return new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/portal/data/" + name + ".json"))));
    }
}
