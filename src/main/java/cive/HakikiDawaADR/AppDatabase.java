/*
 * Declares the Room database over sixteen entity tables and hands out one lazily built instance
 * per process, cached in INSTANCE.
 */
package cive.HakikiDawaADR;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cive.HakikiDawaADR.dom.entities.Adr;
import cive.HakikiDawaADR.dom.entities.AdrComplaint;
import cive.HakikiDawaADR.dom.entities.AdrSeverity;
import cive.HakikiDawaADR.dom.entities.AdrSeveritySw;
import cive.HakikiDawaADR.dom.entities.Cosmetic;
import cive.HakikiDawaADR.dom.entities.Countries;
import cive.HakikiDawaADR.dom.entities.Drug;
import cive.HakikiDawaADR.dom.entities.DrugSource;
import cive.HakikiDawaADR.dom.entities.HealthTips;
import cive.HakikiDawaADR.dom.entities.MedicalDevice;
import cive.HakikiDawaADR.dom.entities.Occupations;
import cive.HakikiDawaADR.dom.entities.Pharmacies;
import cive.HakikiDawaADR.dom.entities.ProductFormulation;
import cive.HakikiDawaADR.dom.entities.Quality;
import cive.HakikiDawaADR.dom.entities.ReferenceNumber;
import cive.HakikiDawaADR.dom.entities.Region;

/**
 * Room checks this version against the file on disk, so changing any entity needs a higher number
 * here.
 */
@Database(entities = {Adr.class, AdrComplaint.class, AdrSeverity.class, AdrSeveritySw.class, Cosmetic.class, Countries.class,
        Drug.class, DrugSource.class, HealthTips.class, MedicalDevice.class,
        Occupations.class, Pharmacies.class, ProductFormulation.class,
        Quality.class, ReferenceNumber.class, Region.class}, version = 13, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    // Built from the application context so the cached instance does not hold the caller's
    // activity; the file is named DvsDBTemp. With fallbackToDestructiveMigration, opening a file
    // from another version without a migration drops and recreates every table, losing stored
    // rows.
    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "DvsDBTemp")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
