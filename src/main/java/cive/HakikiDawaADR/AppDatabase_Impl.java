/*
 * Defines the SQLite schema behind AppDatabase through the Room runtime, and lets the database be
 * opened, created, checked and emptied. createOpenHelper wraps a RoomOpenHelper whose delegate
 * supplies the steps Room calls while the file opens: createAllTables on a new file, migrations
 * then validateMigration when the stored version is lower, and onOpen on every open. The delegate
 * declares schema version 13 and a pair of schema hashes. createAllTables writes the first hash
 * into room_master_table so later opens can tell whether the file matches this schema. The same
 * sixteen table names appear in five places (create, drop, validate, the invalidation tracker and
 * clearAllTables), and all five must stay in step.
 */
package cive.HakikiDawaADR;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Called by the base class to build its open helper. The RoomOpenHelper callback is assembled
  // first because the helper configuration needs it. The factory from the builder then creates the
  // concrete helper, so the SQLite layer comes from the configuration rather than from this schema
  // code.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(13) sets the schema version. When a file stored at a lower version is opened, Room
    // runs the registered migrations and then validateMigration. If this number is raised without
    // a matching migration or a destructive fallback, the open fails with IllegalStateException.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs for a new file, and again after dropAllTables during a destructive rebuild. IF NOT
      // EXISTS on every statement means a table that is already present is left as it is instead
      // of raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Adr has 54 columns, with id as the autoincrement key. Every INTEGER column here is NOT
        // NULL and every TEXT column accepts null, and validateMigration repeats that split column
        // by column. Any edit to this statement needs the same edit in the Adr block of
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Adr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formType` INTEGER NOT NULL, `relationship` TEXT, `relationshipOthers` TEXT, `gender` INTEGER NOT NULL, `dob` TEXT, `age` TEXT, `drugSource` INTEGER NOT NULL, `facilityId` TEXT, `facilityName` TEXT, `adrDetail` TEXT, `adrStartDate` TEXT, `adrEndEate` TEXT, `followUp` INTEGER NOT NULL, `followback` INTEGER NOT NULL, `reportTypeFlag` INTEGER NOT NULL, `recordNo` TEXT, `weight` TEXT, `medicalHistory` TEXT, `reactionSubsided` TEXT, `reactionReappered` TEXT, `treatment` TEXT, `treatmentDescription` TEXT, `outcome` TEXT, `recoveredDate` TEXT, `causeOfDeath` TEXT, `therapticFailure` TEXT, `medicationErrors` TEXT, `overdose` TEXT, `occupation` TEXT, `facilityTypeId` TEXT, `otherDetails` TEXT, `otherMedicine` TEXT, `followbackReferenceNo` TEXT, `wasTheReactionSerious` TEXT, `severity` TEXT, `otherSeverities` TEXT, `deathDate` TEXT, `useOfMitishamba` INTEGER NOT NULL, `onsetLatency` TEXT, `durationMetrics` INTEGER NOT NULL, `reporter_name` TEXT, `reporter_phone` TEXT, `reporter_email` TEXT, `reporter_address` TEXT, `dobFlag` INTEGER NOT NULL, `reactionContinuityFlag` INTEGER NOT NULL, `adrPicture` TEXT, `adrFormName` TEXT, `mitishambaMedicine` TEXT, `suspectedMedicine` TEXT, `referenceNumber` TEXT, `sentStatus` INTEGER NOT NULL, `adrFilePath` INTEGER NOT NULL)");
        // AdrComplaint, AdrSeverity, AdrSeveritySw, DrugSource, ProductFormulation and Region
        // share one shape: an autoincrement integer key plus one nullable title column.
        // AdrSeverity and AdrSeveritySw even use identical column names, so only the table name
        // tells them apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdrComplaint` (`complaint_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdrSeverity` (`severityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdrSeveritySw` (`severityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // Cosmetic keeps a plain NOT NULL id beside its autoincrement key cosmetics_id. Only
        // cosmetics_id is the primary key, so two rows may carry the same id. Countries, Drug,
        // HealthTips and MedicalDevice follow the same two-identifier layout with their own key
        // column names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cosmetic` (`id` INTEGER NOT NULL, `cosmetics_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `certificateNo` TEXT, `brandName` TEXT, `classificationName` TEXT, `dosageForm` TEXT, `registrant` TEXT, `productStrength` TEXT, `manufacturer` TEXT, `manufacturerCountry` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Countries` (`id` INTEGER NOT NULL, `country_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `description` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Drug` (`id` INTEGER NOT NULL, `drugId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `certificateNo` TEXT, `brandName` TEXT, `classificationName` TEXT, `dosageForm` TEXT, `commonName` TEXT, `registrant` TEXT, `productStrength` TEXT, `manufacturer` TEXT, `manufacturerCountry` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DrugSource` (`source_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // minAge, maxAge and version are NOT NULL integers, so every row must supply them. gender
        // is TEXT here, whereas Adr stores gender as a NOT NULL integer, so code moving a value
        // between the two tables must convert it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HealthTips` (`id` INTEGER NOT NULL, `health_tip_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titleEn` TEXT, `titleSw` TEXT, `descriptionSw` TEXT, `descriptionEn` TEXT, `minAge` INTEGER NOT NULL, `maxAge` INTEGER NOT NULL, `version` INTEGER NOT NULL, `gender` TEXT, `poster` TEXT)");
        // MedicalDevice spells its certificate column certificate_no, while Cosmetic and Drug use
        // certificateNo. Queries must use each table's own spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedicalDevice` (`id` INTEGER NOT NULL, `medicalDeviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `certificate_no` TEXT, `brandName` TEXT, `classificationName` TEXT, `commonName` TEXT, `dosageForm` TEXT, `registrant` TEXT, `productStrength` TEXT, `manufacturer` TEXT, `manufacturerCountry` TEXT)");
        // Occupations has two nullable name columns beside its autoincrement key, unlike the
        // single-title lookup tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Occupations` (`occupationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameEn` TEXT, `nameSw` TEXT)");
        // Pharmacies is keyed by the text column pharmacyId, declared as a table-level PRIMARY KEY
        // with no autoincrement, so every insert must supply it. A second row with an existing
        // pharmacyId violates the key unless the insert replaces on conflict. latitude and
        // longitude are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pharmacies` (`id` INTEGER NOT NULL, `pharmacyId` TEXT NOT NULL, `region` TEXT, `district` TEXT, `facilityType` TEXT, `latitude` TEXT, `longitude` TEXT, `commonFacilityName` TEXT, `pharmacyName` TEXT, PRIMARY KEY(`pharmacyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductFormulation` (`formulationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // In Quality, referenceNumber is an INTEGER NOT NULL column, while the column of the same
        // name in Adr is nullable TEXT. Code that copies a reference between the two tables has to
        // convert it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Quality` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formType` INTEGER NOT NULL, `inputType` INTEGER NOT NULL, `brandName` TEXT, `manufacturer` TEXT, `genericName` TEXT, `countryName` TEXT, `batchNo` TEXT, `manDate` TEXT, `expDate` TEXT, `supplierInfo` TEXT, `formulation` TEXT, `otherProductFormulations` TEXT, `complaintId` TEXT, `otherComplaints` TEXT, `complaintDetail` TEXT, `requireRefrigeration` TEXT, `productAvailable` TEXT, `dispensedReturn` TEXT, `storedRecommended` TEXT, `reporterName` TEXT, `reporterPhone` TEXT, `reporterEmail` TEXT, `reporterAddress` TEXT, `refrigerationDetails` TEXT, `availabilityDetails` TEXT, `dispenseDetails` TEXT, `storageDetails` TEXT, `comments` TEXT, `sentStatus` INTEGER NOT NULL, `referenceNumber` INTEGER NOT NULL, `otherDetails` TEXT)");
        // ReferenceNumber is keyed by the text referenceNumber itself, so each reference value can
        // be stored only once. id is a separate NOT NULL integer that is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReferenceNumber` (`id` INTEGER NOT NULL, `referenceNumber` TEXT NOT NULL, `date` TEXT, PRIMARY KEY(`referenceNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`regionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `regionName` TEXT)");
        // room_master_table is Room's bookkeeping table, not an app entity. dropAllTables, the
        // invalidation tracker and clearAllTables all leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row key 42 keeps exactly one hash row. The value must
        // equal the identity hash passed to RoomOpenHelper below; otherwise the next open finds a
        // mismatch and refuses the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d2146c69d97a5c49e3684b8b8b2a042')");
      }

      // Used for a destructive rebuild, and createAllTables runs afterwards. It drops the sixteen
      // entity tables but keeps room_master_table, whose single row createAllTables then
      // overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Adr`");
        _db.execSQL("DROP TABLE IF EXISTS `AdrComplaint`");
        _db.execSQL("DROP TABLE IF EXISTS `AdrSeverity`");
        _db.execSQL("DROP TABLE IF EXISTS `AdrSeveritySw`");
        _db.execSQL("DROP TABLE IF EXISTS `Cosmetic`");
        _db.execSQL("DROP TABLE IF EXISTS `Countries`");
        _db.execSQL("DROP TABLE IF EXISTS `Drug`");
        _db.execSQL("DROP TABLE IF EXISTS `DrugSource`");
        _db.execSQL("DROP TABLE IF EXISTS `HealthTips`");
        _db.execSQL("DROP TABLE IF EXISTS `MedicalDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `Occupations`");
        _db.execSQL("DROP TABLE IF EXISTS `Pharmacies`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductFormulation`");
        _db.execSQL("DROP TABLE IF EXISTS `Quality`");
        _db.execSQL("DROP TABLE IF EXISTS `ReferenceNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `Region`");
      }

      // Runs after createAllTables on a new file. It forwards the call to each callback registered
      // on the database builder, in list order, so their onCreate sees the freshly built tables.
      // The null check covers a database built without callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, after RoomOpenHelper has compared the stored identity hash. The
      // connection is stored in mDatabase first, so the base class can reach it from here on.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The invalidation tracker is set up on this connection before any user onOpen callback
        // runs. Writes those callbacks make therefore happen with tracking already in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes Room's FTS content-sync triggers so migrations
      // can alter tables. This schema declares no FTS tables (the shadow-table map below is
      // empty), so there is normally nothing for it to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after the migrations of an upgrade. It compares each of the sixteen tables on disk
      // with the shape this schema expects, in the same order as createAllTables. The first
      // mismatch throws IllegalStateException with both descriptions, which aborts the open so
      // entity code never reads columns that are missing or typed differently.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity matches Adr's 54 columns. Each TableInfo.Column takes the
        // column name, its declared SQL type, whether it is NOT NULL, and its position in the
        // primary key, where 0 means not part of the key and 1 means the first key column.
        final HashMap<String, TableInfo.Column> _columnsAdr = new HashMap<String, TableInfo.Column>(54);
        // id is the only key column, hence position 1. It is expected NOT NULL because the CREATE
        // statement declares it that way.
        _columnsAdr.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdr.put("formType", new TableInfo.Column("formType", "INTEGER", true, 0));
        _columnsAdr.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 0));
        _columnsAdr.put("relationshipOthers", new TableInfo.Column("relationshipOthers", "TEXT", false, 0));
        _columnsAdr.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsAdr.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsAdr.put("age", new TableInfo.Column("age", "TEXT", false, 0));
        _columnsAdr.put("drugSource", new TableInfo.Column("drugSource", "INTEGER", true, 0));
        _columnsAdr.put("facilityId", new TableInfo.Column("facilityId", "TEXT", false, 0));
        _columnsAdr.put("facilityName", new TableInfo.Column("facilityName", "TEXT", false, 0));
        _columnsAdr.put("adrDetail", new TableInfo.Column("adrDetail", "TEXT", false, 0));
        _columnsAdr.put("adrStartDate", new TableInfo.Column("adrStartDate", "TEXT", false, 0));
        // Column names are compared exactly, so this name must match the CREATE statement
        // character for character. Renaming it in only one of the two places breaks validation for
        // every upgraded install.
        _columnsAdr.put("adrEndEate", new TableInfo.Column("adrEndEate", "TEXT", false, 0));
        _columnsAdr.put("followUp", new TableInfo.Column("followUp", "INTEGER", true, 0));
        _columnsAdr.put("followback", new TableInfo.Column("followback", "INTEGER", true, 0));
        _columnsAdr.put("reportTypeFlag", new TableInfo.Column("reportTypeFlag", "INTEGER", true, 0));
        _columnsAdr.put("recordNo", new TableInfo.Column("recordNo", "TEXT", false, 0));
        _columnsAdr.put("weight", new TableInfo.Column("weight", "TEXT", false, 0));
        _columnsAdr.put("medicalHistory", new TableInfo.Column("medicalHistory", "TEXT", false, 0));
        _columnsAdr.put("reactionSubsided", new TableInfo.Column("reactionSubsided", "TEXT", false, 0));
        _columnsAdr.put("reactionReappered", new TableInfo.Column("reactionReappered", "TEXT", false, 0));
        _columnsAdr.put("treatment", new TableInfo.Column("treatment", "TEXT", false, 0));
        _columnsAdr.put("treatmentDescription", new TableInfo.Column("treatmentDescription", "TEXT", false, 0));
        _columnsAdr.put("outcome", new TableInfo.Column("outcome", "TEXT", false, 0));
        _columnsAdr.put("recoveredDate", new TableInfo.Column("recoveredDate", "TEXT", false, 0));
        _columnsAdr.put("causeOfDeath", new TableInfo.Column("causeOfDeath", "TEXT", false, 0));
        _columnsAdr.put("therapticFailure", new TableInfo.Column("therapticFailure", "TEXT", false, 0));
        _columnsAdr.put("medicationErrors", new TableInfo.Column("medicationErrors", "TEXT", false, 0));
        _columnsAdr.put("overdose", new TableInfo.Column("overdose", "TEXT", false, 0));
        _columnsAdr.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0));
        _columnsAdr.put("facilityTypeId", new TableInfo.Column("facilityTypeId", "TEXT", false, 0));
        _columnsAdr.put("otherDetails", new TableInfo.Column("otherDetails", "TEXT", false, 0));
        _columnsAdr.put("otherMedicine", new TableInfo.Column("otherMedicine", "TEXT", false, 0));
        _columnsAdr.put("followbackReferenceNo", new TableInfo.Column("followbackReferenceNo", "TEXT", false, 0));
        _columnsAdr.put("wasTheReactionSerious", new TableInfo.Column("wasTheReactionSerious", "TEXT", false, 0));
        _columnsAdr.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
        _columnsAdr.put("otherSeverities", new TableInfo.Column("otherSeverities", "TEXT", false, 0));
        _columnsAdr.put("deathDate", new TableInfo.Column("deathDate", "TEXT", false, 0));
        _columnsAdr.put("useOfMitishamba", new TableInfo.Column("useOfMitishamba", "INTEGER", true, 0));
        _columnsAdr.put("onsetLatency", new TableInfo.Column("onsetLatency", "TEXT", false, 0));
        _columnsAdr.put("durationMetrics", new TableInfo.Column("durationMetrics", "INTEGER", true, 0));
        _columnsAdr.put("reporter_name", new TableInfo.Column("reporter_name", "TEXT", false, 0));
        _columnsAdr.put("reporter_phone", new TableInfo.Column("reporter_phone", "TEXT", false, 0));
        _columnsAdr.put("reporter_email", new TableInfo.Column("reporter_email", "TEXT", false, 0));
        _columnsAdr.put("reporter_address", new TableInfo.Column("reporter_address", "TEXT", false, 0));
        _columnsAdr.put("dobFlag", new TableInfo.Column("dobFlag", "INTEGER", true, 0));
        _columnsAdr.put("reactionContinuityFlag", new TableInfo.Column("reactionContinuityFlag", "INTEGER", true, 0));
        _columnsAdr.put("adrPicture", new TableInfo.Column("adrPicture", "TEXT", false, 0));
        _columnsAdr.put("adrFormName", new TableInfo.Column("adrFormName", "TEXT", false, 0));
        _columnsAdr.put("mitishambaMedicine", new TableInfo.Column("mitishambaMedicine", "TEXT", false, 0));
        _columnsAdr.put("suspectedMedicine", new TableInfo.Column("suspectedMedicine", "TEXT", false, 0));
        _columnsAdr.put("referenceNumber", new TableInfo.Column("referenceNumber", "TEXT", false, 0));
        _columnsAdr.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0));
        _columnsAdr.put("adrFilePath", new TableInfo.Column("adrFilePath", "INTEGER", true, 0));
        // Adr declares no foreign keys or indices, so both sets are empty. A foreign key on the
        // table on disk would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdr = new HashSet<TableInfo.Index>(0);
        // Holds the expected shape. Its table name takes part in the equality check, so each block
        // can only match its own table.
        final TableInfo _infoAdr = new TableInfo("Adr", _columnsAdr, _foreignKeysAdr, _indicesAdr);
        // TableInfo.read inspects the live table through SQLite's table metadata. A table missing
        // from the file comes back with no columns, which also fails the check below.
        final TableInfo _existingAdr = TableInfo.read(_db, "Adr");
        // For example, if a migration had created sentStatus as TEXT, the expected INTEGER NOT
        // NULL column would differ, and the throw would report Adr with both listings.
        if (!_infoAdr.equals(_existingAdr)) {
          throw new IllegalStateException("Migration didn't properly handle Adr(cive.HakikiDawaADR.dom.entities.Adr).\n"
                  + " Expected:\n" + _infoAdr + "\n"
                  + " Found:\n" + _existingAdr);
        }
        // Every block from here on repeats the Adr pattern for one table. A change to any CREATE
        // statement above needs the same change in its block here; otherwise databases that go
        // through an upgrade will fail to open.
        final HashMap<String, TableInfo.Column> _columnsAdrComplaint = new HashMap<String, TableInfo.Column>(2);
        _columnsAdrComplaint.put("complaint_id", new TableInfo.Column("complaint_id", "INTEGER", true, 1));
        _columnsAdrComplaint.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdrComplaint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdrComplaint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdrComplaint = new TableInfo("AdrComplaint", _columnsAdrComplaint, _foreignKeysAdrComplaint, _indicesAdrComplaint);
        final TableInfo _existingAdrComplaint = TableInfo.read(_db, "AdrComplaint");
        if (!_infoAdrComplaint.equals(_existingAdrComplaint)) {
          throw new IllegalStateException("Migration didn't properly handle AdrComplaint(cive.HakikiDawaADR.dom.entities.AdrComplaint).\n"
                  + " Expected:\n" + _infoAdrComplaint + "\n"
                  + " Found:\n" + _existingAdrComplaint);
        }
        final HashMap<String, TableInfo.Column> _columnsAdrSeverity = new HashMap<String, TableInfo.Column>(2);
        _columnsAdrSeverity.put("severityId", new TableInfo.Column("severityId", "INTEGER", true, 1));
        _columnsAdrSeverity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdrSeverity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdrSeverity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdrSeverity = new TableInfo("AdrSeverity", _columnsAdrSeverity, _foreignKeysAdrSeverity, _indicesAdrSeverity);
        final TableInfo _existingAdrSeverity = TableInfo.read(_db, "AdrSeverity");
        if (!_infoAdrSeverity.equals(_existingAdrSeverity)) {
          throw new IllegalStateException("Migration didn't properly handle AdrSeverity(cive.HakikiDawaADR.dom.entities.AdrSeverity).\n"
                  + " Expected:\n" + _infoAdrSeverity + "\n"
                  + " Found:\n" + _existingAdrSeverity);
        }
        // AdrSeveritySw is checked on its own even though its columns equal those of AdrSeverity,
        // because the expected TableInfo carries this table's name.
        final HashMap<String, TableInfo.Column> _columnsAdrSeveritySw = new HashMap<String, TableInfo.Column>(2);
        _columnsAdrSeveritySw.put("severityId", new TableInfo.Column("severityId", "INTEGER", true, 1));
        _columnsAdrSeveritySw.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdrSeveritySw = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdrSeveritySw = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdrSeveritySw = new TableInfo("AdrSeveritySw", _columnsAdrSeveritySw, _foreignKeysAdrSeveritySw, _indicesAdrSeveritySw);
        final TableInfo _existingAdrSeveritySw = TableInfo.read(_db, "AdrSeveritySw");
        if (!_infoAdrSeveritySw.equals(_existingAdrSeveritySw)) {
          throw new IllegalStateException("Migration didn't properly handle AdrSeveritySw(cive.HakikiDawaADR.dom.entities.AdrSeveritySw).\n"
                  + " Expected:\n" + _infoAdrSeveritySw + "\n"
                  + " Found:\n" + _existingAdrSeveritySw);
        }
        // Each map's initial capacity equals the number of columns put into it, here 10.
        final HashMap<String, TableInfo.Column> _columnsCosmetic = new HashMap<String, TableInfo.Column>(10);
        // id is NOT NULL but has key position 0, while cosmetics_id below holds position 1,
        // mirroring the CREATE statement. Swapping the two positions would fail validation on
        // existing files.
        _columnsCosmetic.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCosmetic.put("cosmetics_id", new TableInfo.Column("cosmetics_id", "INTEGER", true, 1));
        _columnsCosmetic.put("certificateNo", new TableInfo.Column("certificateNo", "TEXT", false, 0));
        _columnsCosmetic.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        _columnsCosmetic.put("classificationName", new TableInfo.Column("classificationName", "TEXT", false, 0));
        _columnsCosmetic.put("dosageForm", new TableInfo.Column("dosageForm", "TEXT", false, 0));
        _columnsCosmetic.put("registrant", new TableInfo.Column("registrant", "TEXT", false, 0));
        _columnsCosmetic.put("productStrength", new TableInfo.Column("productStrength", "TEXT", false, 0));
        _columnsCosmetic.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsCosmetic.put("manufacturerCountry", new TableInfo.Column("manufacturerCountry", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCosmetic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCosmetic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCosmetic = new TableInfo("Cosmetic", _columnsCosmetic, _foreignKeysCosmetic, _indicesCosmetic);
        final TableInfo _existingCosmetic = TableInfo.read(_db, "Cosmetic");
        if (!_infoCosmetic.equals(_existingCosmetic)) {
          throw new IllegalStateException("Migration didn't properly handle Cosmetic(cive.HakikiDawaADR.dom.entities.Cosmetic).\n"
                  + " Expected:\n" + _infoCosmetic + "\n"
                  + " Found:\n" + _existingCosmetic);
        }
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(5);
        _columnsCountries.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCountries.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 1));
        _columnsCountries.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsCountries.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCountries.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("Countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "Countries");
        if (!_infoCountries.equals(_existingCountries)) {
          throw new IllegalStateException("Migration didn't properly handle Countries(cive.HakikiDawaADR.dom.entities.Countries).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, TableInfo.Column> _columnsDrug = new HashMap<String, TableInfo.Column>(11);
        _columnsDrug.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDrug.put("drugId", new TableInfo.Column("drugId", "INTEGER", true, 1));
        _columnsDrug.put("certificateNo", new TableInfo.Column("certificateNo", "TEXT", false, 0));
        _columnsDrug.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        _columnsDrug.put("classificationName", new TableInfo.Column("classificationName", "TEXT", false, 0));
        _columnsDrug.put("dosageForm", new TableInfo.Column("dosageForm", "TEXT", false, 0));
        _columnsDrug.put("commonName", new TableInfo.Column("commonName", "TEXT", false, 0));
        _columnsDrug.put("registrant", new TableInfo.Column("registrant", "TEXT", false, 0));
        _columnsDrug.put("productStrength", new TableInfo.Column("productStrength", "TEXT", false, 0));
        _columnsDrug.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsDrug.put("manufacturerCountry", new TableInfo.Column("manufacturerCountry", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrug = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrug = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrug = new TableInfo("Drug", _columnsDrug, _foreignKeysDrug, _indicesDrug);
        final TableInfo _existingDrug = TableInfo.read(_db, "Drug");
        if (!_infoDrug.equals(_existingDrug)) {
          throw new IllegalStateException("Migration didn't properly handle Drug(cive.HakikiDawaADR.dom.entities.Drug).\n"
                  + " Expected:\n" + _infoDrug + "\n"
                  + " Found:\n" + _existingDrug);
        }
        final HashMap<String, TableInfo.Column> _columnsDrugSource = new HashMap<String, TableInfo.Column>(2);
        _columnsDrugSource.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 1));
        _columnsDrugSource.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrugSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrugSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrugSource = new TableInfo("DrugSource", _columnsDrugSource, _foreignKeysDrugSource, _indicesDrugSource);
        final TableInfo _existingDrugSource = TableInfo.read(_db, "DrugSource");
        if (!_infoDrugSource.equals(_existingDrugSource)) {
          throw new IllegalStateException("Migration didn't properly handle DrugSource(cive.HakikiDawaADR.dom.entities.DrugSource).\n"
                  + " Expected:\n" + _infoDrugSource + "\n"
                  + " Found:\n" + _existingDrugSource);
        }
        // minAge, maxAge and version are expected NOT NULL. An upgrade that creates any of them as
        // a nullable column fails here even though the types match.
        final HashMap<String, TableInfo.Column> _columnsHealthTips = new HashMap<String, TableInfo.Column>(11);
        _columnsHealthTips.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsHealthTips.put("health_tip_id", new TableInfo.Column("health_tip_id", "INTEGER", true, 1));
        _columnsHealthTips.put("titleEn", new TableInfo.Column("titleEn", "TEXT", false, 0));
        _columnsHealthTips.put("titleSw", new TableInfo.Column("titleSw", "TEXT", false, 0));
        _columnsHealthTips.put("descriptionSw", new TableInfo.Column("descriptionSw", "TEXT", false, 0));
        _columnsHealthTips.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsHealthTips.put("minAge", new TableInfo.Column("minAge", "INTEGER", true, 0));
        _columnsHealthTips.put("maxAge", new TableInfo.Column("maxAge", "INTEGER", true, 0));
        _columnsHealthTips.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsHealthTips.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsHealthTips.put("poster", new TableInfo.Column("poster", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealthTips = new TableInfo("HealthTips", _columnsHealthTips, _foreignKeysHealthTips, _indicesHealthTips);
        final TableInfo _existingHealthTips = TableInfo.read(_db, "HealthTips");
        if (!_infoHealthTips.equals(_existingHealthTips)) {
          throw new IllegalStateException("Migration didn't properly handle HealthTips(cive.HakikiDawaADR.dom.entities.HealthTips).\n"
                  + " Expected:\n" + _infoHealthTips + "\n"
                  + " Found:\n" + _existingHealthTips);
        }
        final HashMap<String, TableInfo.Column> _columnsMedicalDevice = new HashMap<String, TableInfo.Column>(11);
        _columnsMedicalDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsMedicalDevice.put("medicalDeviceId", new TableInfo.Column("medicalDeviceId", "INTEGER", true, 1));
        _columnsMedicalDevice.put("certificate_no", new TableInfo.Column("certificate_no", "TEXT", false, 0));
        _columnsMedicalDevice.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        _columnsMedicalDevice.put("classificationName", new TableInfo.Column("classificationName", "TEXT", false, 0));
        _columnsMedicalDevice.put("commonName", new TableInfo.Column("commonName", "TEXT", false, 0));
        _columnsMedicalDevice.put("dosageForm", new TableInfo.Column("dosageForm", "TEXT", false, 0));
        _columnsMedicalDevice.put("registrant", new TableInfo.Column("registrant", "TEXT", false, 0));
        _columnsMedicalDevice.put("productStrength", new TableInfo.Column("productStrength", "TEXT", false, 0));
        _columnsMedicalDevice.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsMedicalDevice.put("manufacturerCountry", new TableInfo.Column("manufacturerCountry", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedicalDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedicalDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedicalDevice = new TableInfo("MedicalDevice", _columnsMedicalDevice, _foreignKeysMedicalDevice, _indicesMedicalDevice);
        final TableInfo _existingMedicalDevice = TableInfo.read(_db, "MedicalDevice");
        if (!_infoMedicalDevice.equals(_existingMedicalDevice)) {
          throw new IllegalStateException("Migration didn't properly handle MedicalDevice(cive.HakikiDawaADR.dom.entities.MedicalDevice).\n"
                  + " Expected:\n" + _infoMedicalDevice + "\n"
                  + " Found:\n" + _existingMedicalDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsOccupations = new HashMap<String, TableInfo.Column>(3);
        _columnsOccupations.put("occupationId", new TableInfo.Column("occupationId", "INTEGER", true, 1));
        _columnsOccupations.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsOccupations.put("nameSw", new TableInfo.Column("nameSw", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccupations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccupations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccupations = new TableInfo("Occupations", _columnsOccupations, _foreignKeysOccupations, _indicesOccupations);
        final TableInfo _existingOccupations = TableInfo.read(_db, "Occupations");
        if (!_infoOccupations.equals(_existingOccupations)) {
          throw new IllegalStateException("Migration didn't properly handle Occupations(cive.HakikiDawaADR.dom.entities.Occupations).\n"
                  + " Expected:\n" + _infoOccupations + "\n"
                  + " Found:\n" + _existingOccupations);
        }
        // Pharmacies is the one entity with a text primary key besides ReferenceNumber.
        final HashMap<String, TableInfo.Column> _columnsPharmacies = new HashMap<String, TableInfo.Column>(9);
        _columnsPharmacies.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        // pharmacyId is a TEXT column with key position 1, and it must stay NOT NULL to match the
        // table-level PRIMARY KEY declared with NOT NULL above.
        _columnsPharmacies.put("pharmacyId", new TableInfo.Column("pharmacyId", "TEXT", true, 1));
        _columnsPharmacies.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsPharmacies.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsPharmacies.put("facilityType", new TableInfo.Column("facilityType", "TEXT", false, 0));
        _columnsPharmacies.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsPharmacies.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsPharmacies.put("commonFacilityName", new TableInfo.Column("commonFacilityName", "TEXT", false, 0));
        _columnsPharmacies.put("pharmacyName", new TableInfo.Column("pharmacyName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPharmacies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPharmacies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPharmacies = new TableInfo("Pharmacies", _columnsPharmacies, _foreignKeysPharmacies, _indicesPharmacies);
        final TableInfo _existingPharmacies = TableInfo.read(_db, "Pharmacies");
        if (!_infoPharmacies.equals(_existingPharmacies)) {
          throw new IllegalStateException("Migration didn't properly handle Pharmacies(cive.HakikiDawaADR.dom.entities.Pharmacies).\n"
                  + " Expected:\n" + _infoPharmacies + "\n"
                  + " Found:\n" + _existingPharmacies);
        }
        final HashMap<String, TableInfo.Column> _columnsProductFormulation = new HashMap<String, TableInfo.Column>(2);
        _columnsProductFormulation.put("formulationId", new TableInfo.Column("formulationId", "INTEGER", true, 1));
        _columnsProductFormulation.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductFormulation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductFormulation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductFormulation = new TableInfo("ProductFormulation", _columnsProductFormulation, _foreignKeysProductFormulation, _indicesProductFormulation);
        final TableInfo _existingProductFormulation = TableInfo.read(_db, "ProductFormulation");
        if (!_infoProductFormulation.equals(_existingProductFormulation)) {
          throw new IllegalStateException("Migration didn't properly handle ProductFormulation(cive.HakikiDawaADR.dom.entities.ProductFormulation).\n"
                  + " Expected:\n" + _infoProductFormulation + "\n"
                  + " Found:\n" + _existingProductFormulation);
        }
        // Quality's 32 expectations follow the CREATE order. id, formType, inputType, sentStatus
        // and referenceNumber are the only NOT NULL integer columns; all the other columns are
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsQuality = new HashMap<String, TableInfo.Column>(32);
        _columnsQuality.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuality.put("formType", new TableInfo.Column("formType", "INTEGER", true, 0));
        _columnsQuality.put("inputType", new TableInfo.Column("inputType", "INTEGER", true, 0));
        _columnsQuality.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        _columnsQuality.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsQuality.put("genericName", new TableInfo.Column("genericName", "TEXT", false, 0));
        _columnsQuality.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0));
        _columnsQuality.put("batchNo", new TableInfo.Column("batchNo", "TEXT", false, 0));
        _columnsQuality.put("manDate", new TableInfo.Column("manDate", "TEXT", false, 0));
        _columnsQuality.put("expDate", new TableInfo.Column("expDate", "TEXT", false, 0));
        _columnsQuality.put("supplierInfo", new TableInfo.Column("supplierInfo", "TEXT", false, 0));
        _columnsQuality.put("formulation", new TableInfo.Column("formulation", "TEXT", false, 0));
        _columnsQuality.put("otherProductFormulations", new TableInfo.Column("otherProductFormulations", "TEXT", false, 0));
        _columnsQuality.put("complaintId", new TableInfo.Column("complaintId", "TEXT", false, 0));
        _columnsQuality.put("otherComplaints", new TableInfo.Column("otherComplaints", "TEXT", false, 0));
        _columnsQuality.put("complaintDetail", new TableInfo.Column("complaintDetail", "TEXT", false, 0));
        _columnsQuality.put("requireRefrigeration", new TableInfo.Column("requireRefrigeration", "TEXT", false, 0));
        _columnsQuality.put("productAvailable", new TableInfo.Column("productAvailable", "TEXT", false, 0));
        _columnsQuality.put("dispensedReturn", new TableInfo.Column("dispensedReturn", "TEXT", false, 0));
        _columnsQuality.put("storedRecommended", new TableInfo.Column("storedRecommended", "TEXT", false, 0));
        _columnsQuality.put("reporterName", new TableInfo.Column("reporterName", "TEXT", false, 0));
        _columnsQuality.put("reporterPhone", new TableInfo.Column("reporterPhone", "TEXT", false, 0));
        _columnsQuality.put("reporterEmail", new TableInfo.Column("reporterEmail", "TEXT", false, 0));
        _columnsQuality.put("reporterAddress", new TableInfo.Column("reporterAddress", "TEXT", false, 0));
        _columnsQuality.put("refrigerationDetails", new TableInfo.Column("refrigerationDetails", "TEXT", false, 0));
        _columnsQuality.put("availabilityDetails", new TableInfo.Column("availabilityDetails", "TEXT", false, 0));
        _columnsQuality.put("dispenseDetails", new TableInfo.Column("dispenseDetails", "TEXT", false, 0));
        _columnsQuality.put("storageDetails", new TableInfo.Column("storageDetails", "TEXT", false, 0));
        _columnsQuality.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
        _columnsQuality.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0));
        _columnsQuality.put("referenceNumber", new TableInfo.Column("referenceNumber", "INTEGER", true, 0));
        _columnsQuality.put("otherDetails", new TableInfo.Column("otherDetails", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuality = new TableInfo("Quality", _columnsQuality, _foreignKeysQuality, _indicesQuality);
        final TableInfo _existingQuality = TableInfo.read(_db, "Quality");
        if (!_infoQuality.equals(_existingQuality)) {
          throw new IllegalStateException("Migration didn't properly handle Quality(cive.HakikiDawaADR.dom.entities.Quality).\n"
                  + " Expected:\n" + _infoQuality + "\n"
                  + " Found:\n" + _existingQuality);
        }
        final HashMap<String, TableInfo.Column> _columnsReferenceNumber = new HashMap<String, TableInfo.Column>(3);
        _columnsReferenceNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        // referenceNumber takes key position 1 and is NOT NULL. The integer id above has position
        // 0 and so is not part of the key.
        _columnsReferenceNumber.put("referenceNumber", new TableInfo.Column("referenceNumber", "TEXT", true, 1));
        _columnsReferenceNumber.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferenceNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferenceNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferenceNumber = new TableInfo("ReferenceNumber", _columnsReferenceNumber, _foreignKeysReferenceNumber, _indicesReferenceNumber);
        final TableInfo _existingReferenceNumber = TableInfo.read(_db, "ReferenceNumber");
        if (!_infoReferenceNumber.equals(_existingReferenceNumber)) {
          throw new IllegalStateException("Migration didn't properly handle ReferenceNumber(cive.HakikiDawaADR.dom.entities.ReferenceNumber).\n"
                  + " Expected:\n" + _infoReferenceNumber + "\n"
                  + " Found:\n" + _existingReferenceNumber);
        }
        // Region is checked last. Reaching the end of the method without a throw lets
        // RoomOpenHelper finish the upgrade and store the new identity hash.
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(2);
        _columnsRegion.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 1));
        _columnsRegion.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegion = new TableInfo("Region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        final TableInfo _existingRegion = TableInfo.read(_db, "Region");
        if (!_infoRegion.equals(_existingRegion)) {
          throw new IllegalStateException("Migration didn't properly handle Region(cive.HakikiDawaADR.dom.entities.Region).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
      }

      // Left empty: nothing removed by onPreMigrate needs rebuilding after the migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7d2146c69d97a5c49e3684b8b8b2a042", "ef0b8cd6230f7f512dc4dfe31aaacf84");
    // The configuration combines the Android context, the file name from the builder (a null name
    // gives an in-memory database) and the callback built above. The two strings that close the
    // RoomOpenHelper call are the identity hash, which must equal the value written into
    // room_master_table, and a second hash that RoomOpenHelper also accepts when it checks the
    // stored one.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Creating the helper does not open the file yet. That happens on the first
    // getWritableDatabase or getReadableDatabase call, and that is when the callbacks above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes the invalidation tracker reports to observers. An observer that
  // names a table missing from this list is rejected, so each new entity table must be added here
  // with exactly the name used in its CREATE statement.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here is mapped to another for change tracking, and no database
    // views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The sixteen names follow the order of createAllTables. room_master_table is not listed, so
    // changes to it cannot be observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Adr","AdrComplaint","AdrSeverity","AdrSeveritySw","Cosmetic","Countries","Drug","DrugSource","HealthTips","MedicalDevice","Occupations","Pharmacies","ProductFormulation","Quality","ReferenceNumber","Region");
  }

  // Deletes every row from all sixteen entity tables in one transaction. If any DELETE throws, the
  // transaction rolls back and no table is emptied. The schema and room_master_table stay intact,
  // and DELETE leaves the AUTOINCREMENT counters in sqlite_sequence unchanged: if Adr's highest id
  // was 7 before clearing, the next inserted Adr row still gets id 8.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // emptying sixteen tables and then vacuuming can block for a long time.
    assertNotMainThread();
    // Getting the writable database can trigger the create or upgrade callbacks above if the file
    // has not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the base class rather than on _db directly, so Room's
      // own transaction handling, including the invalidation tracker, takes part.
      super.beginTransaction();
      // The DELETEs run in the same order as the tables are created. No foreign keys are declared,
      // so the order has no effect on whether a delete succeeds.
      _db.execSQL("DELETE FROM `Adr`");
      _db.execSQL("DELETE FROM `AdrComplaint`");
      _db.execSQL("DELETE FROM `AdrSeverity`");
      _db.execSQL("DELETE FROM `AdrSeveritySw`");
      _db.execSQL("DELETE FROM `Cosmetic`");
      _db.execSQL("DELETE FROM `Countries`");
      _db.execSQL("DELETE FROM `Drug`");
      _db.execSQL("DELETE FROM `DrugSource`");
      _db.execSQL("DELETE FROM `HealthTips`");
      _db.execSQL("DELETE FROM `MedicalDevice`");
      _db.execSQL("DELETE FROM `Occupations`");
      _db.execSQL("DELETE FROM `Pharmacies`");
      _db.execSQL("DELETE FROM `ProductFormulation`");
      _db.execSQL("DELETE FROM `Quality`");
      _db.execSQL("DELETE FROM `ReferenceNumber`");
      _db.execSQL("DELETE FROM `Region`");
      // Reached only when all sixteen DELETEs have succeeded. It marks the transaction to be
      // committed when endTransaction runs.
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so a failed DELETE still ends the transaction, rolling it back instead of
      // leaving it open. After a commit the base class has the invalidation tracker look for
      // changed tables.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log content back into the main file, so the VACUUM
      // that follows works on the emptied tables. The returned cursor is closed straight away
      // because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction around clearAllTables, the vacuum is skipped, and the freed space is not
      // reclaimed by this call.
      if (!_db.inTransaction()) {
        // Rebuilds the database file without the pages freed by the deletes, so the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

}
