/*
 * Hosts the main menu and the report forms, and holds the reference lists that forms and dialogues
 * read through static fields. onCreate wires each menu entry to either an activity or showForm,
 * then opens the local database. It fills the static lists from the tables at once and starts a
 * portal refresh. Each fetched list replaces its table's rows, and once every request has finished
 * the lists are read again. The static instance lets forms call returnToMenu without holding the
 * activity, and the registration dialogues' answers are relayed to whichever fragment sits in the
 * content frame.
 */
package cive.HakikiDawaADR;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cive.HakikiDawaADR.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cive.HakikiDawaADR.Dialogues.MedicalPersonnelRegistrationDialogue;
import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;
import cive.HakikiDawaADR.fragments.MedicalDevicesAdverseIncidentReportFragment;
import cive.HakikiDawaADR.fragments.MedicalPersonnelMedicalDevicesReportFragment;
import cive.HakikiDawaADR.fragments.ADRInvestationReportFragment;
import cive.HakikiDawaADR.fragments.PoorQualityMedicalDrugReportFragment;
import cive.HakikiDawaADR.fragments.PublicDrugADRFragment;
import cive.HakikiDawaADR.fragments.SuspectAdverseCosmeticsReactionReportFragment;
import cive.HakikiDawaADR.fragments.SuspectAdverseReactionReportFragment;
import cive.HakikiDawaADR.utils.Functions;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: a main menu with one entry per screen or form. A form is shown in
 * activityMain_content_frame in place of the menu; returnToMenu takes it out again.
 * The static lists are the reference lists that the forms read.
 */
public class MainActivity extends AppCompatActivity implements PublicRegistrationDialogue.OnCompleteListener,
        MedicalPersonnelRegistrationDialogue.OnCompleteListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /** The reference lists that the portal serves, each with the table it is loaded into. */
    private static final Map<String, String> LIST_TABLES = new LinkedHashMap<>();
    static {
        // The keys are the q values sent to the portal and the cases that storeList switches on.
        // LinkedHashMap keeps this order for the requests.
        LIST_TABLES.put("drugs", DvsDatabase.TABLE_DRUG_LIST);
        LIST_TABLES.put("cosmetics", DvsDatabase.TABLE_COSMETICS_LIST);
        LIST_TABLES.put("medical_devices", DvsDatabase.TABLE_MEDICAL_DEVICE_LIST);
        LIST_TABLES.put("health_facilities", DvsDatabase.TABLE_PHARMACIES);
        LIST_TABLES.put("severities", DvsDatabase.TABLE_ADR_SEVERITY);
        LIST_TABLES.put("severities_sw", DvsDatabase.TABLE_ADR_SEVERITY_SWAHILI);
        LIST_TABLES.put("occupations", DvsDatabase.TABLE_OCCUPATIONS);
        LIST_TABLES.put("countries", DvsDatabase.TABLE_COUNTRIES);
        LIST_TABLES.put("health_tips", DvsDatabase.TABLE_HEALTH_TIPS);
        LIST_TABLES.put("product_formulations", DvsDatabase.TABLE_PRODUCT_FORMULATION);
        LIST_TABLES.put("complaints", DvsDatabase.TABLE_ADR_COMPLAINTS);
    }

    /**
     * Opened in onCreate; fill, loadLists and storeList all dereference it, so they must run after
     * that.
     */
    public static DvsDatabase db;
    /**
     * Only "en" selects the name_en column for occupations; any other value reads name_sw.
     */
    public static String languageToLoad = "sw";
    public static Typeface Roboto_Medium, Roboto_Regular, Rosario_Regular;

    /**
     * Each name list and its id list are filled by the same query, so index i of one matches index
     * i of the other. MedicalPersonnelRegistrationDialogue relies on this pairing.
     */
    public static List<String> occupationsList = new ArrayList<>();
    public static List<String> hospital_names = new ArrayList<>(), hospital_ids = new ArrayList<>();
    public static List<String> dispensaries_names = new ArrayList<>(), dispensaries_ids = new ArrayList<>();
    public static List<String> clinics_names = new ArrayList<>(), clinics_ids = new ArrayList<>();
    public static List<String> health_facilities_names = new ArrayList<>(), health_facilities_ids = new ArrayList<>();
    public static List<String> commonNames = new ArrayList<>(), medicalDrugIds = new ArrayList<>();
    public static List<String> cosmeticsCommonNames = new ArrayList<>(), cosmeticsIds = new ArrayList<>();
    public static List<String> drugSeverityIds = new ArrayList<>(), drugSeverityNames = new ArrayList<>();
    public static List<String> drugSeverityNamesEn = new ArrayList<>();
    public static List<String> medicalEquipmentsList = new ArrayList<>(), medicalEquipmentsIds = new ArrayList<>();
    public static List<String> medicalEquipmentsTypes = new ArrayList<>();
    public static List<String> medicalEquipmentsUniqueCommonNames = new ArrayList<>();

    /**
     * Cleared in onDestroy only while it still points to that activity, so an older instance being
     * destroyed does not wipe a newer one.
     */
    private static MainActivity instance;
    private View mainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        mainMenu = findViewById(R.id.main_menu);
        // One listener serves every entry and dispatches on the view id. Profile and the two
        // history screens start activities; the other entries replace the menu with a form.
        View.OnClickListener menuEntry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.menu_profile:
                        startActivity(new Intent(MainActivity.this, ProfileDialog.class));
                        break;
                    case R.id.menu_health_tips:
                        showForm(new NewsFragment());
                        break;
                    case R.id.menu_adr_investigation:
                        showForm(new ADRInvestationReportFragment());
                        break;
                    case R.id.menu_importers_device_report:
                        showForm(new MedicalDevicesAdverseIncidentReportFragment());
                        break;
                    case R.id.menu_health_worker_device_report:
                        showForm(new MedicalPersonnelMedicalDevicesReportFragment());
                        break;
                    case R.id.menu_quality_report:
                        showForm(new PoorQualityMedicalDrugReportFragment());
                        break;
                    case R.id.menu_quality_history:
                        startActivity(new Intent(MainActivity.this, QualityHistoryActivity.class));
                        break;
                    case R.id.menu_adr_history:
                        startActivity(new Intent(MainActivity.this, AdrHistoryActivity.class));
                        break;
                    case R.id.menu_public_drug_adr:
                        showForm(new PublicDrugADRFragment());
                        break;
                    case R.id.menu_public_cosmetics_adr:
                        // The cosmetics entry reuses the public drug form class, configured with
                        // setFormType(false) before it is shown.
                        PublicDrugADRFragment cosmeticsForm = new PublicDrugADRFragment();
                        cosmeticsForm.setFormType(false);
                        showForm(cosmeticsForm);
                        break;
                    case R.id.menu_health_worker_adr_report:
                        showForm(new SuspectAdverseReactionReportFragment());
                        break;
                    case R.id.menu_health_worker_cosmetics_adr_report:
                        showForm(new SuspectAdverseCosmeticsReactionReportFragment());
                        break;
                }
            }
        };
        for (int entry : new int[]{R.id.menu_profile, R.id.menu_health_tips, R.id.menu_adr_investigation,
                R.id.menu_importers_device_report, R.id.menu_health_worker_device_report, R.id.menu_quality_report,
                R.id.menu_quality_history, R.id.menu_adr_history, R.id.menu_public_drug_adr, R.id.menu_public_cosmetics_adr,
                R.id.menu_health_worker_adr_report, R.id.menu_health_worker_cosmetics_adr_report})
            findViewById(entry).setOnClickListener(menuEntry);
        // Must be set before any form can call returnToMenu, which does nothing while instance is
        // null.
        instance = this;
        db = new DvsDatabase(this);
        Roboto_Medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Rosario_Regular = Typeface.createFromAsset(getAssets(), "fonts/Rosario-Regular.ttf");
        // Loading first shows whatever the tables kept from earlier runs; refreshLists reloads the
        // lists after the portal has answered.
        loadLists();
        refreshLists();
    }

    /**
     * Fetches the reference lists from the portal and loads each one that comes into its table;
     * when every request has ended the static lists are filled again. Without the portal the tables
     * keep what they hold.
     */
    private void refreshLists() {
        // A one-element array lets the anonymous handlers share a mutable count. It starts at the
        // number of lists (11), and each onFinish, which follows success and failure alike,
        // subtracts one. loadLists therefore runs once, after the last request ends.
        final int[] pending = {LIST_TABLES.size()};
        AsyncHttpClient client = new AsyncHttpClient();
        for (final String list : LIST_TABLES.keySet()) {
            client.get(Functions.getPortalAddress(this) + "/arrt/backend/lists?q=" + list, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A body that is not a JSON array throws here before storeList deletes
                        // anything, so the table keeps its old rows.
                        storeList(list, new JSONArray(responseString));
                    } catch (JSONException e) {
                        Log.e(TAG, "list " + list + " is not a JSON array", e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed fetch is only logged and its table is left as it was, but onFinish
                    // still counts it.
                    Log.d(TAG, "list " + list + " not fetched: " + throwable);
                }

                @Override
                public void onFinish() {
                    // This compares the decremented value, so the eleventh finish triggers the
                    // reload.
                    if (--pending[0] == 0) loadLists();
                }
            });
        }
    }

    /** Replaces a table's rows with the fetched list. */
    private static void storeList(String list, JSONArray rows) throws JSONException {
        // Drugs and health facilities have their own bulk inserts and return early. Cosmetics and
        // medical devices use their own truncate calls and then fall through to the generic loop.
        // Every other list deletes all rows of its mapped table first.
        String table = LIST_TABLES.get(list);
        switch (list) {
            case "drugs":
                db.truncateDrugs();
                db.bulk_insert_medical_drugs(rows);
                return;
            case "health_facilities":
                db.execQuery("DELETE FROM " + table);
                db.bulk_insert_health_facilities(rows);
                return;
            case "cosmetics":
                db.truncateCosmetics();
                break;
            case "medical_devices":
                db.truncateMedicalDevices();
                break;
            default:
                db.execQuery("DELETE FROM " + table);
        }
        // Each JSON object becomes one row, using its keys as column names and storing every value
        // as a string. For example, {"occupation_id":3,"name_en":"Nurse"} inserts "3" and "Nurse".
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                String column = columns.next();
                values.put(column, row.getString(column));
            }
            db.insert(table, null, values);
        }
    }

    /** Fills the static lists from the tables. */
    private static void loadLists() {
        // Each query's ORDER BY fixes the list order: facilities, drugs and cosmetics are sorted
        // by name, while occupations and severities are sorted by id.
        fill(occupationsList, null, "SELECT " + (languageToLoad.equals("en") ? "name_en" : "name_sw")
                + " FROM tbl_occupations ORDER BY occupation_id");
        String facilities = "SELECT pharmacy_name, pharmacy_id FROM tbl_pharmacies WHERE facility_type = ? ORDER BY pharmacy_name";
        // Facility type codes 1–4 fill the lists in the order MedicalPersonnelRegistrationDialogue
        // indexes them, so spinner position p reads type p + 1.
        fill(hospital_names, hospital_ids, facilities, "1");
        fill(dispensaries_names, dispensaries_ids, facilities, "2");
        fill(clinics_names, clinics_ids, facilities, "3");
        fill(health_facilities_names, health_facilities_ids, facilities, "4");
        fill(commonNames, medicalDrugIds, "SELECT common_name, drug_id FROM tbl_drug_list ORDER BY common_name");
        fill(cosmeticsCommonNames, cosmeticsIds, "SELECT brand_name, cosmetics_id FROM tbl_cosmetics_list ORDER BY brand_name");
        // The ids come from the Swahili table, and the English titles come from another table in
        // the same severity_id order. Index i of drugSeverityNamesEn therefore names the same
        // severity as drugSeverityIds at i only when both tables hold the same ids.
        fill(drugSeverityNames, drugSeverityIds, "SELECT title, severity_id FROM tbl_adr_severity_swahili ORDER BY severity_id");
        fill(drugSeverityNamesEn, null, "SELECT title FROM tbl_adr_severity ORDER BY severity_id");
        // Each device is listed as "common >> brand", for example "Syringe >> 5 ml", with its id
        // at the same index.
        fill(medicalEquipmentsList, medicalEquipmentsIds, "SELECT common_name || ' >> ' || brand_name, medical_device_id"
                + " FROM tbl_medical_device_list ORDER BY common_name, brand_name");
        fill(medicalEquipmentsTypes, null, "SELECT DISTINCT classification_name FROM tbl_medical_device_list ORDER BY classification_name");
        fill(medicalEquipmentsUniqueCommonNames, null, "SELECT DISTINCT common_name FROM tbl_medical_device_list ORDER BY common_name");
    }

    /** Puts the first column of each row in names and the second, if asked for, in ids. */
    public static void fill(List<String> names, List<String> ids, String query, String... args) {
        // The lists are cleared in place rather than replaced, because other classes keep
        // references to these same list objects.
        names.clear();
        if (ids != null) ids.clear();
        // args fill the ? placeholders in order; a call with none passes an empty array.
        Cursor cursor = db.getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
            if (ids != null) ids.add(cursor.getString(1));
        }
        // Reached only if no cursor call threw.
        cursor.close();
    }

    /** Shows a form in the frame in place of the menu. */
    private void showForm(Fragment form) {
        mainMenu.setVisibility(View.GONE);
        // replace removes any form already in the frame, so only one form is shown at a time.
        getFragmentManager().beginTransaction().replace(R.id.activityMain_content_frame, form).commit();
    }

    private Fragment currentForm() {
        return getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
    }

    public static void returnBack() {
        returnToMenu();
    }

    /** Takes the form out of the frame and shows the menu; nothing to do when MainActivity is not running. */
    public static void returnToMenu() {
        if (instance == null) return;
        Fragment form = instance.currentForm();
        // commit is asynchronous, so until the transaction runs, currentForm can still return the
        // form that is being removed.
        if (form != null) instance.getFragmentManager().beginTransaction().remove(form).commit();
        instance.mainMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back goes from a form to the menu rather than leaving the activity.
        if (currentForm() != null) returnToMenu();
        else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the form in the frame, whichever request started it; when
        // no form is shown, the result goes nowhere.
        if (currentForm() != null) currentForm().onActivityResult(requestCode, resultCode, data);
    }

    /** The registration dialogues answer here; the form in the frame gets the answer. */
    @Override
    public void onComplete(boolean fillData, String phone, String name, String physicalAddress, String email) {
        // A form that does not implement this listener never hears the answer.
        if (currentForm() instanceof PublicRegistrationDialogue.OnCompleteListener)
            ((PublicRegistrationDialogue.OnCompleteListener) currentForm()).onComplete(fillData, phone, name, physicalAddress, email);
    }

    @Override
    public void onComplete(boolean ok, String phoneNumber, String name, String occupation, String email,
                           String facility_type_id, String facility_id, String other_facility_name) {
        // Same relay for the health-worker dialogue; only the frame's current fragment receives
        // it.
        if (currentForm() instanceof MedicalPersonnelRegistrationDialogue.OnCompleteListener)
            ((MedicalPersonnelRegistrationDialogue.OnCompleteListener) currentForm()).onComplete(ok, phoneNumber, name,
                    occupation, email, facility_type_id, facility_id, other_facility_name);
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference stops static returnToMenu calls from touching a destroyed
        // activity.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
