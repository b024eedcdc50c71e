/*
 * Defines the app's on-device SQLite store through SQLiteOpenHelper, with the table and column
 * name constants, the schema, and helpers to read, write and bulk-load it. onCreate builds two
 * report tables, a reference-number table and a set of lookup lists. onUpgrade runs when
 * DATABASE_VERSION is raised, and it drops and rebuilds only the lookup lists. Every data method
 * fetches the helper's writable handle on each call, so callers pass raw SQL, ContentValues or
 * where clauses built from the constants here. The two bulk loaders turn a JSON array into rows
 * inside one transaction, using one reused compiled statement.
 */
package cive.HakikiDawaADR;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DvsDatabase extends SQLiteOpenHelper {
    /**
     * Raw handle opened in the constructor on the same file the helper manages. onCreate,
     * onUpgrade, the truncate methods and the bulk loaders each have their own db parameter or
     * local that shadows it, and the other methods use a local mDb, so close() is the only place
     * this field is read.
     */
    SQLiteDatabase db;
    /**
     * Kept for the openOrCreateDatabase call in the constructor.
     */
    Context context;

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value here runs
     * onUpgrade on the next open, a fresh file runs onCreate, and a lower value makes the default
     * onDowngrade throw.
     */
    private final static int DATABASE_VERSION = 12;
    /**
     * Both the helper and the constructor's openOrCreateDatabase use this name, so both handles
     * point at one database file.
     */
    private final static String DATABASE_NAME = "DvsDB";

    //ALL TABLES DECLARATION
    public static final String TABLE_ADR_PUBLIC = "tbl_adr_public";
    public static final String TABLE_QUALITY = "tbl_quality";

    public static final String TABLE_COUNTRIES = "tbl_countries";
    /**
     * Keyed by the reference number text itself, so saving the same number twice violates the
     * primary key.
     */
    public static final String TABLE_REFERENCE_NUMBERS = "tbl_reference_numbers";

    /**
     * Filled by bulk_insert_health_facilities. This class has no truncate method for it, and
     * onUpgrade is the only place here that clears it.
     */
    public static final String TABLE_PHARMACIES = "tbl_pharmacies";

    /**
     * Loaded by bulk_insert_medical_drugs and emptied by truncateDrugs.
     */
    public static final String TABLE_DRUG_LIST = "tbl_drug_list";
    public static final String TABLE_COSMETICS_LIST = "tbl_cosmetics_list";
    public static final String TABLE_MEDICAL_DEVICE_LIST = "tbl_medical_device_list";
    public static final String TABLE_PRODUCT_FORMULATION = "tbl_product_formulation";
    public static final String TABLE_ADR_COMPLAINTS = "tbl_adr_complaints";
    public static final String TABLE_ADR_SEVERITY = "tbl_adr_severity";
    public static final String TABLE_ADR_SEVERITY_SWAHILI = "tbl_adr_severity_swahili";
    public static final String TABLE_DRUG_SOURCE = "tbl_drug_source";
    public static final String TABLE_OCCUPATIONS = "tbl_occupations";

    /**
     * Rows here have no declared primary key, so SQLite's implicit rowid is the only thing that
     * tells them apart.
     */
    public static final String TABLE_ALARMS = "tbl_alarms";
    public static final String TABLE_REGIONS = "tbl_region";
    public static final String TABLE_HEALTH_TIPS = "tbl_health_tip";

    //----------------------------------For Practice module----------------------------------------
    public static final String TABLE_MEDICAL_DEVICES = "tbl_medical_devices";

    //tbl health professional
    public static final String TABLE_MEDICAL_DEVICEC_FOR_MEDICAL_HEALTH_PERSONELL = "tbl_medical_devices_for_medical_health_personell";

    // --------------------------------------------------------------------------------------------


    /**
     * Adr Standard Columns
     */
    public static final String KEY_ID = "id";
    public static final String KEY_DATE = "date";
    /**
     * Declared INTEGER in both report tables.
     */
    public static final String KEY_STATUS = "sent_status";
    /**
     * Shared column name with different types: text in TABLE_ADR_PUBLIC and
     * TABLE_REFERENCE_NUMBERS, INTEGER in TABLE_QUALITY. There, numeric-looking text takes integer
     * form under SQLite's type affinity.
     */
    public static final String KEY_REFERENCE_NUMBER = "reference_number";
    public static final String KEY_FORM_TYPE = "form_type";

    /**
     * ADR Form Key Columns
     */
    public static final String KEY_DATE_OF_BIRTH = "dob";
    public static final String KEY_DATE_OF_BIRTH_FLAG = "dob_flag";
    public static final String KEY_AGE = "age";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_RELATIONSHIP = "relationship";
    public static final String KEY_RELATIONSHIP_OTHERS = "relationship_others";
    public static final String KEY_DRUG_SOURCE = "drug_source";
    public static final String KEY_FACILITY_ID = "facility_id";
    public static final String KEY_FACILITY_NAME = "facility_name";
    public static final String KEY_FACILITY_TYPE_ID = "facility_type_id";
    public static final String KEY_ADR_DETAIL = "adr_detail";
    public static final String KEY_ADR_START_DATE = "adr_start_date";
    public static final String KEY_ADR_END_DATE = "adr_end_date";
    public static final String KEY_FOLLOW_UP = "follow_up";
    public static final String KEY_FOLLOWBACK = "followback";
    public static final String KEY_REPORT_TYPE_FLAG = "report_type_flag";
    public static final String KEY_RECORD_NO = "record_no";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_MEDICAL_HISTORY = "medical_history";
    public static final String KEY_REACTION_SUBSIDED = "reaction_subsided";
    public static final String KEY_REACTION_CONTINUITY_FLAG = "reaction_continuity_flag";
    public static final String KEY_REACTION_REAPPERED = "reaction_reappered";
    public static final String KEY_TREATMENT = "treatment";
    public static final String KEY_TREATMENT_DESCRIPTION = "treatment_description";
    public static final String KEY_OUTCOME = "outcome";
    public static final String KEY_RECOVERED_DATE = "recovered_date";
    public static final String KEY_CAUSE_OF_DEATH = "cause_of_death";
    public static final String KEY_THERAPTIC_FAILURE = "theraptic_failure";
    public static final String KEY_MEDICATION_ERRORS = "medication_errors";
    public static final String KEY_OVERDOSE = "overdose";
    public static final String KEY_OCCUPATION = "occupation";
    public static final String KEY_OCCUPATION_ID = "occupation_id";
    public static final String KEY_OTHER_DETAILS = "other_details";
    public static final String KEY_ADR_OTHER_USED_MEDICINE = "other_medicine";
    public static final String KEY_FOLLOWBACK_REFERENCE_NO = "followback_reference_no";
    public static final String KEY_WAS_THE_REACTION_SERIOUS = "was_the_reaction_serious";
    public static final String KEY_SEVERITY_ID = "severity_id";
    public static final String KEY_SEVERITY = "severity";
    public static final String KEY_OTHER_SEVERITY = "other_severities";
    public static final String KEY_DEATH_DATE = "death_date";
    public static final String KEY_INPUT_TYPE = "input_type";
    public static final String KEY_ADR_PICTURE = "adr_picture";
    public static final String KEY_ADR_FORM_NAME = "adr_form_name";
    public static final String KEY_USE_OF_MITISHAMBA = "use_of_mitishamba";

    public static final String KEY_ONSET_LATENCY = "onset_latency";
    public static final String KEY_DURATION_METRICS = "duration_metrics";
    public static final String KEY_ADR_MITISHAMBA = "mitishamba_medicine";
    public static final String KEY_ADR_SUSPECTED_MEDICINE = "suspected_medicine";

    public static final String KEY_ADR_FILE_PATH = "adr_file_path";

    /**
     * Quality Complaint Form Key Columns
     */
    public static final String KEY_BRAND_NAME = "brand_name";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_GENERIC_NAME = "generic_name";
    public static final String KEY_COUNTRY_NAME = "country_name";
    public static final String KEY_BATCH_NO = "batch_no";
    public static final String KEY_DATE_OF_MANUFACTURE = "man_date";
    public static final String KEY_EXPIRY_DATE = "exp_date";
    public static final String KEY_SUPLIER_INFORMATION = "supplier_info";
    public static final String KEY_FORMULATION = "formulation";
    public static final String KEY_FORMULATION_ID = "formulation_id";
    public static final String KEY_OTHER_PRODUCT_FORMULATION = "other_product_formulations";
    public static final String KEY_COMPLAINT_ID = "complaint_id";
    public static final String KEY_OTHER_COMPLAINTS = "other_complaints";
    public static final String KEY_COMPLAINTS_DETAILS = "complaint_detail";
    public static final String KEY_REQUIRED_REFRIGIRATION = "require_refrigeration";
    public static final String KEY_PRODUCT_AVAILABLE = "product_available";
    public static final String KEY_DISPENSED_AND_RETURNED = "dispensed_return";
    public static final String KEY_STORED_RECOMMENDED = "stored_recommended";

    public static final String KEY_REFRIGITATION_DETAILS = "refrigeration_details";
    public static final String KEY_AVAILABILITY_DETAILS = "availability_details";
    public static final String KEY_DISPENSED_DETAILS = "dispense_details";
    public static final String KEY_STORAGE_DETAILS = "storage_details";
    public static final String KEY_COMMENT = "comments";

    //Pharmacies

    public static final String KEY_HEALTH_FACILTY_ID = "pharmacy_id";
    public static final String KEY_COMMON_FACILITY_NAME = "common_facility_name";
    /**
     * Also used as the name column of TABLE_COUNTRIES, so country names are stored in a column
     * called pharmacy_name.
     */
    public static final String KEY_NAME = "pharmacy_name";
    public static final String KEY_FACILITY_TYPE = "facility_type";
    public static final String KEY_REGION = "region";
    public static final String KEY_REGION_ID = "region_id";
    public static final String KEY_REGION_NAME = "region_name";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_DISTRICT_NAME = "district_name";
    /**
     * Latitude and longitude are kept as VARCHAR text, and the facility loader binds them with
     * bindString rather than as numbers.
     */
    public static final String KEY_lATITUDE = "latitude";
    public static final String KEY_lONGITUDE = "longitude";


    //Countries
    public static final String KEY_CODE = "code";
    public static final String KEY_COUNTRY_ID = "country_id";

    //HealthTips
    public static final String KEY_HEALTH_TIP_ID = "health_tip_id";
    public static final String KEY_TITLE_EN = "title_en";
    public static final String KEY_TITLE_SW = "title_sw";
    public static final String KEY_DESCRIPTION_EN = "description_en";
    public static final String KEY_DESCRIPTION_SW = "description_sw";
    public static final String KEY_MIN_AGE = "min_age";
    public static final String KEY_MAX_AGE = "max_age";
    public static final String KEY_VERSION = "version";
    public static final String KEY_POSTER = "poster";

    //Drug
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_COMMON_NAME = "common_name";

    //Drugs
    public static final String KEY_DRUG_ID = "drug_id";
    public static final String KEY_CERTIFICATE_NO = "certificate_no";
    public static final String KEY_CLASSIFICATION_NAME = "classification_name";
    public static final String KEY_REGISTRANT = "registrant";
    public static final String KEY_MANUFACTURER_COUNTRY = "manufacturer_country";
    public static final String KEY_REGISTRANT_COUNTRY = "registrant_country";


    //Cosmetics
    public static final String KEY_COSMETICS_ID = "cosmetics_id";


    //MedicalDevice
    public static final String KEY_MEDICAL_DEVICE_ID = "medical_device_id";


    //FormulationProducts
    public static final String KEY_TITLE = "title";
    public static final String KEY_DOSAGE_FORM = "dosage_form";


    //Referrence schedule
    public static final String KEY_TOKEN = "token";

    //Shop details
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRODUCT_STRENGTH = "product_strength";
    public static final String KEY_MODEL_NO = "model_no";
    public static final String KEY_SERIAL_NUMBER = "serial_no";
    public static final String KEY_NAME_SHOP = "shop_name";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_STARTING_AMOUNT = "starting_amount";
    public static final String KEY_ORDER_STATUS = "order_status";
    public static final String KEY_UNAVAILABLE_MEDS = "unavailable_meds";
    public static final String KEY_USERNAME = "username";

    //Drug Source
    public static final String KEY_SOURCE_ID = "source_id";

    //Alarms
    public static final String KEY_NEXT_ALARM = "next_alarm";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_FINAL_ALARM = "final_alarm";

    //Occupations
    public static final String KEY_NAME_EN = "name_en";
    public static final String KEY_NAME_SW = "name_sw";
    public static final String KEY_ORDER_NUMBER = "order_number";

    //Last Location name
    public static final String KEY_CURRENT_DEVICE_LOCATION_NAME = "device_location_name";


    //     For KEY_MEDICAL DEVICE TABLE
    public static final String KEY_MEASURE = "measure";
    public static final String KEY_MEASURE_ID = "measure_id";
    public static final String KEY_MEASURE_NAME = "measure_name";
    public static final String KEY_LOSS = "loss";
    public static final String KEY_MEASURES_TAKEN_BY_USER = "measures_taken_by_user";
    public static final String KEY_HAS_INFORMED_MANUFUCTER = "has_informed_manufactuer";
    public static final String KEY_INFORMED_DATE = "informed_date";
    public static final String KEY_MANUFACTURER_INFORMED_STATUS = "manufacture_informed_status";
    public static final String KEY_REPORTER_NAME = "reporter_name";
    public static final String KEY_REPORTER_PHONE = "reporter_phone";
    public static final String KEY_REPORTER_EMAIL = "reporter_email";
    public static final String KEY_ADDRESS = "reporter_address";
    public static final String KEY_PLACE_WHERE_THE_EVENT_OCCURED = "place_where_event_occured";
    public static final String KEY_TYPE_OF_SPECIMEN = "type_of_specimen";
    public static final String KEY_DRUG_CATEGORY_NAME = "drug_cat_name";
    public static final String KEY_DRUG_CATEGORY_ID = "drug_cat_id";

    //For Practice Module

    public static final String KEY_NUMBER_OF_DEVICES_INVOLVED = "number_of_devices_involved";
    public static final String KEY_OTHER_DEVICE_DEFECTS = "other_device_defects";
    public static final String KEY_NUMBER_OF_USERS_INVOLVED = "number_of_users_involved";
    public static final String KEY_OTHER_DEVICE_USER = "other_device_user";
    public static final String KEY_DEVICE_USER_TYPE = "device_user_type";
    public static final String KEY_DEVICE_DEFECTS = "device_defects";
    public static final String KEY_ASSOCIATED_ACCESSORIES = "assocciated_accessories";
    public static final String KEY_DEVICE_LOCATION_TYPE = "device_location_type";

    //tbl pharmacies
    public static final String KEY_ALT_PHONE = "pharmacy_alt_phone";
    public static final String KEY_PHONE = "pharmacy_phone_number";
    public static final String KEY_EMAIL = "pharmacy_email";
    public static final String KEY_URL = "postman_url";



    /**
     * Log tag, the simple class name DvsDatabase.
     */
    private static final String TAG = DvsDatabase.class.getSimpleName();

    /**
     * The SQLiteOpenHelper constructor opens nothing yet. openOrCreateDatabase, with mode 0
     * (Context.MODE_PRIVATE), creates the file at once if it is absent, and a new file has version
     * 0. The helper's first getWritableDatabase therefore still treats it as new and runs
     * onCreate.
     */
    public DvsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // This handle is separate from the one getWritableDatabase returns. close() shuts both.
        db = this.context.openOrCreateDatabase(DATABASE_NAME, 0,
                null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Adverse reaction report rows. AUTOINCREMENT keeps ids from being reused even after rows
        // are deleted. Dates, age and weight are stored as VARCHAR text, while flags, gender, form
        // type, drug source and sent status are INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADR_PUBLIC + " (" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_FORM_TYPE + " INTEGER, " +
                KEY_RELATIONSHIP + " VARCHAR, " +
                KEY_RELATIONSHIP_OTHERS + " VARCHAR, " +
                KEY_GENDER + " INTEGER, " +
                KEY_DATE_OF_BIRTH + " VARCHAR, " +
                KEY_AGE + " VARCHAR, " +
                KEY_DRUG_SOURCE + " INTEGER, " +
                KEY_FACILITY_ID + " VARCHAR, " +
                KEY_FACILITY_NAME + " VARCHAR, " +
                KEY_ADR_DETAIL + " VARCHAR, " +
                KEY_ADR_START_DATE + " VARCHAR, " +
                KEY_ADR_END_DATE + " VARCHAR, " +
                KEY_FOLLOW_UP + " INTEGER, " +
                KEY_FOLLOWBACK + " INTEGER, " +
                KEY_REPORT_TYPE_FLAG + " INTEGER, " +
                KEY_RECORD_NO + " VARCHAR, " +
                KEY_WEIGHT + " VARCHAR, " +
                KEY_MEDICAL_HISTORY + " VARCHAR, " +
                KEY_REACTION_SUBSIDED + " VARCHAR, " +
                KEY_REACTION_REAPPERED + " VARCHAR, " +
                KEY_TREATMENT + " VARCHAR, " +
                KEY_TREATMENT_DESCRIPTION + " VARCHAR, " +
                KEY_OUTCOME + " VARCHAR, " +
                KEY_RECOVERED_DATE + " VARCHAR, " +
                KEY_CAUSE_OF_DEATH + " VARCHAR, " +
                KEY_THERAPTIC_FAILURE + " VARCHAR, " +
                KEY_MEDICATION_ERRORS + " VARCHAR, " +
                KEY_OVERDOSE + " VARCHAR, " +
                KEY_OCCUPATION + " VARCHAR, " +
                KEY_FACILITY_TYPE_ID + " VARCHAR, " +
                KEY_OTHER_DETAILS + " VARCHAR, " +
                KEY_ADR_OTHER_USED_MEDICINE + " VARCHAR, " +
                KEY_FOLLOWBACK_REFERENCE_NO + " VARCHAR, " +
                KEY_WAS_THE_REACTION_SERIOUS + " VARCHAR, " +
                KEY_SEVERITY + " VARCHAR, " +
                KEY_OTHER_SEVERITY + " VARCHAR, " +
                KEY_DEATH_DATE + " VARCHAR, " +
                KEY_USE_OF_MITISHAMBA + " INTEGER, " +
                KEY_ONSET_LATENCY + " VARCHAR, " +
                KEY_DURATION_METRICS + " INTEGER, " +
                KEY_REPORTER_NAME + " VARCHAR, " +
                KEY_REPORTER_PHONE + " VARCHAR, " +
                KEY_REPORTER_EMAIL + " VARCHAR, " +
                KEY_ADDRESS + " VARCHAR, " +
                KEY_DATE_OF_BIRTH_FLAG + " INTEGER, " +
                KEY_REACTION_CONTINUITY_FLAG + " INTEGER, " +
                KEY_ADR_PICTURE + " VARCHAR, " +
                KEY_ADR_FORM_NAME + " VARCHAR, " +
                KEY_ADR_MITISHAMBA + " VARCHAR, " +
                KEY_ADR_SUSPECTED_MEDICINE + " VARCHAR, " +
                KEY_REFERENCE_NUMBER + " VARCHAR, " +
                KEY_STATUS + " INTEGER, " +
                KEY_ADR_FILE_PATH + " VARCHAR" +
                ")");

        // Quality complaint rows, with the same AUTOINCREMENT id and reporter contact columns as
        // the reaction table. Yes/no answers such as refrigeration or availability are VARCHAR
        // here, each paired with a free-text details column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QUALITY + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_FORM_TYPE + " INTEGER, " + KEY_INPUT_TYPE + " INTEGER, " +
                KEY_BRAND_NAME + " VARCHAR, " +
                KEY_MANUFACTURER + " VARCHAR, " +
                KEY_GENERIC_NAME + " VARCHAR, " +
                KEY_COUNTRY_NAME + " VARCHAR, " +
                KEY_BATCH_NO + " VARCHAR, " +
                KEY_DATE_OF_MANUFACTURE + " VARCHAR, " +
                KEY_EXPIRY_DATE + " VARCHAR, " +
                KEY_SUPLIER_INFORMATION + " VARCHAR, " +
                KEY_FORMULATION + " VARCHAR, " +
                KEY_OTHER_PRODUCT_FORMULATION + " VARCHAR, " +
                KEY_COMPLAINT_ID + " VARCHAR, " +
                KEY_OTHER_COMPLAINTS + " VARCHAR, " +
                KEY_COMPLAINTS_DETAILS + " VARCHAR, " +
                KEY_REQUIRED_REFRIGIRATION + " VARCHAR, " +
                KEY_PRODUCT_AVAILABLE + " VARCHAR, " +
                KEY_DISPENSED_AND_RETURNED + " VARCHAR, " +
                KEY_STORED_RECOMMENDED + " VARCHAR, " +
                KEY_REPORTER_NAME + " VARCHAR, " +
                KEY_REPORTER_PHONE + " VARCHAR, " +
                KEY_REPORTER_EMAIL + " VARCHAR, " +
                KEY_ADDRESS + " VARCHAR, " +
                KEY_REFRIGITATION_DETAILS + " VARCHAR, " +
                KEY_AVAILABILITY_DETAILS + " VARCHAR, " +
                KEY_DISPENSED_DETAILS + " VARCHAR, " +
                KEY_STORAGE_DETAILS + " VARCHAR, " +
                KEY_COMMENT + " VARCHAR, " + KEY_STATUS + " INTEGER, " + KEY_REFERENCE_NUMBER + " INTEGER, " + KEY_OTHER_DETAILS + " VARCHAR" + ")");


        // Facilities are keyed by the text pharmacy_id. A load that repeats an id already in the
        // table fails on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PHARMACIES + " ("
                + KEY_ID + " INTEGER AUTO INCREMENT," + KEY_HEALTH_FACILTY_ID + " VARCHAR PRIMARY KEY, " +
                KEY_REGION + " VARCHAR, " + KEY_DISTRICT + " VARCHAR, " + KEY_FACILITY_TYPE + " VARCHAR, " +
                KEY_lATITUDE + " VARCHAR, " + KEY_lONGITUDE + " VARCHAR, " +
                KEY_COMMON_FACILITY_NAME + " VARCHAR, " +
                KEY_NAME + " VARCHAR)");

        // country_id is the INTEGER PRIMARY KEY and so doubles as the rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COUNTRIES + " ("
                + KEY_ID + " INTEGER AUTO INCREMENT," + KEY_COUNTRY_ID + " INTEGER PRIMARY KEY, " +
                KEY_CODE + " VARCHAR, " + KEY_DESCRIPTION + " VARCHAR, " +
                KEY_NAME + " VARCHAR)");

        // Holds reference numbers with a date text. The number is the key, so each one can appear
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REFERENCE_NUMBERS + " ("
                + KEY_ID + " INTEGER AUTO INCREMENT," + KEY_REFERENCE_NUMBER + " VARCHAR PRIMARY KEY, " +
                KEY_DATE + " VARCHAR)");

        // health_tip_id is the rowid-backed key. Each tip carries English and Swahili title and
        // description columns, an integer age range in min_age and max_age, a version number and a
        // gender value.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HEALTH_TIPS + " ("
                + KEY_ID + " INTEGER AUTO INCREMENT," + KEY_HEALTH_TIP_ID + "  INTEGER PRIMARY KEY, " +
                KEY_TITLE_EN + " VARCHAR, " +
                KEY_TITLE_SW + " VARCHAR, " +
                KEY_DESCRIPTION_EN + " VARCHAR, " +
                KEY_DESCRIPTION_SW + " VARCHAR, " +
                KEY_MIN_AGE + " INTEGER, " +
                KEY_MAX_AGE + " INTEGER, " +
                KEY_VERSION + " INTEGER, " +
                KEY_GENDER + " VARCHAR, " +
                KEY_POSTER + " VARCHAR" + ")");

        // drug_id is declared exactly INTEGER PRIMARY KEY, so it is the rowid. A value bound to it
        // must convert to an integer, and the loader never supplies the separate id column,
        // leaving it NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DRUG_LIST + " (" +
                KEY_ID + " INTEGER, " +
                KEY_DRUG_ID + " INTEGER PRIMARY KEY, " +
                KEY_CERTIFICATE_NO + " VARCHAR, " +
                KEY_BRAND_NAME + " VARCHAR, " +
                KEY_CLASSIFICATION_NAME + " VARCHAR, " +
                KEY_DOSAGE_FORM + " VARCHAR, " +
                KEY_COMMON_NAME + " VARCHAR, " +
                KEY_REGISTRANT + " VARCHAR, " +
                KEY_PRODUCT_STRENGTH + " VARCHAR, " +
                KEY_MANUFACTURER + " VARCHAR, " +
                KEY_MANUFACTURER_COUNTRY + " VARCHAR " + ")");

        // Same columns as the drug list except there is no common_name, and it is keyed by
        // cosmetics_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COSMETICS_LIST + " (" +
                KEY_ID + " int AUTO INCREMENT, " +
                KEY_COSMETICS_ID + " INTEGER PRIMARY KEY, " +
                KEY_CERTIFICATE_NO + " VARCHAR, " +
                KEY_BRAND_NAME + " VARCHAR, " +
                KEY_CLASSIFICATION_NAME + " VARCHAR, " +
                KEY_DOSAGE_FORM + " VARCHAR, " +
                KEY_REGISTRANT + " VARCHAR, " +
                KEY_PRODUCT_STRENGTH + " VARCHAR, " +
                KEY_MANUFACTURER + " VARCHAR, " +
                KEY_MANUFACTURER_COUNTRY + " VARCHAR " + ")");

        // Same column set as the drug list, with common_name placed before dosage_form, keyed by
        // medical_device_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEDICAL_DEVICE_LIST + " (" +
                KEY_ID + " int AUTO INCREMENT, " +
                KEY_MEDICAL_DEVICE_ID + " INTEGER PRIMARY KEY, " +
                KEY_CERTIFICATE_NO + " VARCHAR, " +
                KEY_BRAND_NAME + " VARCHAR, " +
                KEY_CLASSIFICATION_NAME + " VARCHAR, " +
                KEY_COMMON_NAME + " VARCHAR, " +
                KEY_DOSAGE_FORM + " VARCHAR, " +
                KEY_REGISTRANT + " VARCHAR, " +
                KEY_PRODUCT_STRENGTH + " VARCHAR, " +
                KEY_MANUFACTURER + " VARCHAR, " +
                KEY_MANUFACTURER_COUNTRY + " VARCHAR )");

        // Two-column lookup of an integer key and a title. TABLE_ADR_COMPLAINTS,
        // TABLE_ADR_SEVERITY and TABLE_DRUG_SOURCE repeat this shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_FORMULATION + " (" +
                KEY_FORMULATION_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " VARCHAR )");


        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADR_COMPLAINTS + " (" +
                KEY_COMPLAINT_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " VARCHAR )");


        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADR_SEVERITY + " (" +
                KEY_SEVERITY_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " VARCHAR )");

        // Same layout as TABLE_ADR_SEVERITY, so one severity_id can be looked up in either table
        // to get its title.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADR_SEVERITY_SWAHILI + " (" +
                KEY_SEVERITY_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " VARCHAR )");


        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DRUG_SOURCE + " (" +
                KEY_SOURCE_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " VARCHAR )");


        // Both language names sit in one row here, unlike severities, which use one table per
        // language.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OCCUPATIONS + " (" +
                KEY_OCCUPATION_ID + " INTEGER PRIMARY KEY, " +
                KEY_NAME_EN + " VARCHAR, " +
                KEY_NAME_SW + " VARCHAR )");

        // The type name long contains none of the words SQLite matches for an affinity, such as
        // INT or TEXT, so these columns get NUMERIC affinity. Whole-number values are still stored
        // as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALARMS + " (" +
                KEY_ID + " int AUTO INCREMENT, " +
                KEY_NEXT_ALARM + " long, " +
                KEY_INTERVAL + " long)");

        // The key is spelled int PRIMARY KEY, not INTEGER PRIMARY KEY, so region_id is not a rowid
        // alias. It is a separate unique column alongside the hidden rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REGIONS + " (" +
                KEY_REGION_ID + " int PRIMARY KEY, " +
                KEY_REGION_NAME + " VARCHAR)");
    }

    /**
     * Every list table is dropped regardless of oldVersion or newVersion, and onCreate then
     * rebuilds them empty, to be downloaded again. The saved reports and their reference numbers
     * are kept, with the schema they have. A new list table added to onCreate must also be listed
     * here, or it survives upgrades with its old schema because of IF NOT EXISTS.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs onUpgrade inside its own transaction. If any statement here fails,
        // all the drops roll back and the stored version is left unchanged, so the upgrade is
        // tried again on the next open.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DRUG_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COSMETICS_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICAL_DEVICE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADR_COMPLAINTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_FORMULATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OCCUPATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADR_SEVERITY_SWAHILI);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADR_SEVERITY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHARMACIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DRUG_SOURCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEALTH_TIPS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRIES);
        onCreate(db);

    }

    /**
     * DELETE without a WHERE clause removes every row but keeps the table.
     * bulk_insert_medical_drugs can then reinsert the same drug ids without a primary-key clash.
     */
    public void truncateDrugs() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DRUG_LIST);
    }

    /**
     * Empties TABLE_COSMETICS_LIST the same way and leaves its schema in place.
     */
    public void truncateCosmetics() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_COSMETICS_LIST);
    }


    /**
     * Empties TABLE_MEDICAL_DEVICE_LIST the same way and leaves its schema in place.
     */
    public void truncateMedicalDevices() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MEDICAL_DEVICE_LIST);
    }

    // Performing a database query.
    public Cursor query(String query) {

        // rawQuery gets no bind arguments, so the SQL text runs exactly as passed, with any values
        // already written into it. The caller owns the returned Cursor and must close it.
        // Whichever method first calls getWritableDatabase is where onCreate or onUpgrade actually
        // runs.
        SQLiteDatabase mDb = this.getWritableDatabase(); // gets Database
        // reference
        return mDb.rawQuery(query, null);

    }

    public void execQuery(String query) {

        // execSQL runs a single statement and returns nothing, so a caller gets neither a result
        // set nor a count of changed rows.
        SQLiteDatabase mDb = this.getWritableDatabase(); // gets Database
        // reference
        mDb.execSQL(query);

        return;

    }

    /**
     * Adds one row built from cv. nullColumnHack names a column SQLite may set to NULL when cv is
     * empty, since an insert must name at least one column.
     */
    public void insert(String table, String nullColumnHack, ContentValues cv)
            throws SQLiteConstraintException {

        SQLiteDatabase mDb = this.getWritableDatabase();

        try {
            // SQLiteDatabase.insert returns the new rowid, or -1 for a row it could not add. That
            // value is not passed back to the caller.
            mDb.insert(table, nullColumnHack, cv);

        } catch (Exception l) {

            // Whatever the original exception was, it is replaced by a message-less
            // SQLiteConstraintException, so callers see only that type and lose the cause.
            throw new SQLiteConstraintException();

        }
    }

    /**
     * key_id is the where clause, and its ? placeholders are filled from id in order. For example,
     * KEY_ID + "=?" with {"7"} changes only row 7. A null where clause changes every row in the
     * table.
     */
    public void update(String table, ContentValues cv, String key_id,
                       String[] id) {

        SQLiteDatabase mDb = this.getWritableDatabase();
        try {
            // The count of changed rows is discarded, and the debug line below is logged even when
            // nothing matched.
            mDb.update(table, cv, key_id, id);
            Log.d(TAG, "inserting data");
        } catch (SQLiteConstraintException l) {
            // Only constraint errors are caught and logged here. Any other SQLite exception
            // propagates to the caller.
            Log.e(TAG, "error caught = " + l.getMessage());
        }

    }

    /**
     * Loads facilities with one compiled insert inside one transaction. A row missing any of its
     * eight JSON fields is skipped, and the others go in. A primary-key clash from execute is not
     * a JSONException, so it reaches the outer catch and rolls back the whole batch. For example,
     * with three items where the second lacks district, rows one and three are kept. If the third
     * repeats the first one's facility_id_number, or an id already stored, nothing is kept.
     */
    public void bulk_insert_health_facilities(JSONArray items) throws SQLiteConstraintException {

        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction means a single commit for the whole array, and it lets a failure discard
        // every row from this call together.
        db.beginTransaction();
        // Compiled once and rebound for each item. Bind positions 1 to 8 follow the column order
        // listed here.
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + TABLE_PHARMACIES + " (" + KEY_HEALTH_FACILTY_ID + "," + KEY_REGION + "," +
                KEY_DISTRICT + "," + KEY_lATITUDE + "," + KEY_lONGITUDE + "," + KEY_COMMON_FACILITY_NAME + "," +
                KEY_NAME + "," + KEY_FACILITY_TYPE + ") values(?,?,?,?,?,?,?,?)");

        int l = items.length();
        try {
            for (int i = 0; i < l; i++) {

                try {
                    JSONObject item = items.getJSONObject(i);
                    // The JSON names differ from the column names: facility_id_number fills
                    // pharmacy_id, common_facility_health_name fills common_facility_name and
                    // facility_name fills pharmacy_name. Region, district, latitude and longitude
                    // use the same name on both sides.
                    statement.bindString(1, item.getString("facility_id_number"));
                    statement.bindString(2, item.getString(KEY_REGION));
                    statement.bindString(3, item.getString(KEY_DISTRICT));
                    statement.bindString(4, item.getString(KEY_lATITUDE));
                    statement.bindString(5, item.getString(KEY_lONGITUDE));
                    statement.bindString(6, item.getString("common_facility_health_name"));
                    statement.bindString(7, item.getString("facility_name"));
                    statement.bindString(8, item.getString("facility_type"));

                    // Runs only when the whole row was read, so a row lacking a field is skipped.
                    statement.execute();
                } catch (JSONException e) {
                    // After a skipped item, some positions still hold the previous item's
                    // bindings, but execute did not run. The next item rebinds all eight before
                    // its own execute.
                    e.printStackTrace();
                }

            }
            // Marking the transaction successful before endTransaction is what commits the rows.
            // Without it, endTransaction rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.w(TAG, "Done");
        } catch (Exception e) {

            // The transaction was never marked successful here, so ending it discards every row
            // inserted by this call. "Done" is not logged on this path.
            db.endTransaction();
        }
        // Runs after both the commit path and the rollback path, releasing the compiled statement.
        statement.close();

    }


    /**
     * Same pattern as the facility loader, over ten drug fields. Because drug_id is the primary
     * key, a second call with ids already stored rolls back its whole batch unless truncateDrugs
     * has emptied the table first.
     */
    public void bulk_insert_medical_drugs(JSONArray items) throws SQLiteConstraintException {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + TABLE_DRUG_LIST + " (" + KEY_DRUG_ID + "," + KEY_CERTIFICATE_NO + "," +
                KEY_BRAND_NAME + "," + KEY_CLASSIFICATION_NAME + "," + KEY_COMMON_NAME + "," + KEY_DOSAGE_FORM + "," +
                KEY_REGISTRANT + "," + KEY_PRODUCT_STRENGTH + "," + KEY_MANUFACTURER + "," + KEY_MANUFACTURER_COUNTRY + ") values(?,?,?,?,?,?,?,?,?,?)");

        int l = items.length();
        try {
            for (int i = 0; i < l; i++) {

                try {
                    JSONObject item = items.getJSONObject(i);
                    // getString also returns a JSON number as its text. The rowid column's integer
                    // affinity turns "42" back into 42, while text that is not an integer makes
                    // execute fail and rolls back the batch.
                    statement.bindString(1, item.getString("id"));
                    statement.bindString(2, item.getString(KEY_CERTIFICATE_NO));
                    statement.bindString(3, item.getString(KEY_BRAND_NAME));
                    statement.bindString(4, item.getString(KEY_CLASSIFICATION_NAME));
                    statement.bindString(5, item.getString(KEY_COMMON_NAME));
                    statement.bindString(6, item.getString(KEY_DOSAGE_FORM));
                    statement.bindString(7, item.getString(KEY_REGISTRANT));
                    statement.bindString(8, item.getString(KEY_PRODUCT_STRENGTH));
                    statement.bindString(9, item.getString(KEY_MANUFACTURER));
                    statement.bindString(10, item.getString(KEY_MANUFACTURER_COUNTRY));
                    statement.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Commits every item whose ten fields were all read. Items skipped at the JSON stage
            // never reached execute.
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.w(TAG, "Done");
        } catch (Exception e) {

            // Ends the transaction without marking it successful, so every drug row from this call
            // is rolled back.
            db.endTransaction();
        }
        statement.close();

    }

    /**
     * Closes the handle opened in the constructor and the helper's connection from
     * getWritableDatabase.
     */
    @Override
    public void close() {

        // The field handle is not reopened after this, while later helper calls open a fresh
        // connection of their own through getWritableDatabase.
        db.close();
        super.close();
    }


}
