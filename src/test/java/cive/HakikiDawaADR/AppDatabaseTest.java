/*
 * Starts the main activity, opens the app database through its open helper and checks that all
 * sixteen expected tables exist.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void opensWithItsTables() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sqlite_master lists every table. Filtering on the sixteen names makes the count reach 16
        // only when each of those tables exists.
        Cursor tables = AppDatabase.getDatabase(activity).getOpenHelper().getWritableDatabase().query(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('Adr', 'AdrComplaint', 'AdrSeverity',"
                        + " 'AdrSeveritySw', 'Cosmetic', 'Countries', 'Drug', 'DrugSource', 'HealthTips', 'MedicalDevice',"
                        + " 'Occupations', 'Pharmacies', 'ProductFormulation', 'Quality', 'ReferenceNumber', 'Region')");
        assertEquals(16, tables.getCount());
        tables.close();
    }
}
