/*
 * Runs a multi-page report form inside a ViewPager. It picks one of three pager adapters and, as
 * the user moves between pages, saves that page group's fields into the local table
 * tbl_adr_public. On send it checks the answers, builds a JSON report and passes it to
 * DownloadIntentService. The row id regNo is shared by the page listener and sendADRData: the
 * insert made on reaching page 1 sets it, and every later update matches id=regNo. The reporter
 * profile comes from default SharedPreferences; when it lacks facility details, a registration
 * dialogue's onComplete fills them and calls sendADRData again. After a send, a 30-day repeating
 * reminder alarm is stored and scheduled, and the screen closes.
 */
package cive.HakikiDawaADR.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.Dialogues.MedicalPersonnelRegistrationDialogue;
import cive.HakikiDawaADR.DownloadIntentService;
import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.adapters.AdverseReactionReportViewPager;
import cive.HakikiDawaADR.adapters.MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager;
import cive.HakikiDawaADR.adapters.TherapticFailuresOverdoseMedicationErrorsViewPager;
import cive.HakikiDawaADR.alarmRepeater.AlarmReceiver;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the registration dialogue's result so that a registration finished in the middle of
 * a send can resume that same send.
 */
public class SuspectAdverseCosmeticsReactionReportFragment extends Fragment implements MedicalPersonnelRegistrationDialogue.OnCompleteListener{

    /**
     * Adapter used when choices is 0. The page listener and sendADRData read its public views and
     * answer flags directly, and sendADRData reads only this adapter, whatever choices holds.
     */
    private AdverseReactionReportViewPager adverseDrugReaction;
    /**
     * Built only for a new report, when no complaint argument was passed. The page listener's
     * final else branch reads its device fields.
     */
    private MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager;
    /**
     * Adapter used when choices is 1. The page listener reads its patient, event and suspected
     * medicine fields.
     */
    private TherapticFailuresOverdoseMedicationErrorsViewPager therapticFailuresOverdoseMedicationErrorsViewPager;

    private Button previousText;
    private Button nextText;
    /**
     * Public so that code outside this class can reach the pager, for example through the add and
     * remove page helpers at the end of the class.
     */
    public ViewPager viewPager;
    private InkPageIndicator inkPageIndicator;
    /**
     * Local database holding the tbl_adr_public draft rows and the tbl_alarms reminder rows.
     */
    private DvsDatabase db;
    private RelativeLayout pages;
    /**
     * Report passed in through newInstance. It stays null for a brand-new report, and sendADRData
     * uses that null to choose between returning to the menu and finishing the activity.
     */
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;
    /**
     * Reporter profile, loaded from SharedPreferences in onCreateView and overwritten by
     * onComplete after registration. sendADRData copies these values into the report.
     */
    private String phoneNumber,email,name,occupation,facility_type_id,other_facility_name,facility_id;
    private String reference_no;
    private RelativeLayout bottomControls,progressView;
    private ProgressBar myProgressbar;


    /**
     * Selects the branch of the page listener: 0 for the adverse reaction adapter, 1 for the
     * medication errors adapter. It also becomes report_type_flag in the sent report.
     */
    private int choices;
    /**
     * sendADRData requests focus on this view first, which takes focus away from whichever form
     * field the user was typing in.
     */
    private EditText field_used_to_request_focus;
    private static final String FORM_TYPE = "form_type";

    private static final String TAG = PublicDrugADRFragment.class.getSimpleName();
    /**
     * Id of the tbl_adr_public row behind this form. It is 0 until the complaint argument supplies
     * an id or the first insert on page 1 returns one.
     */
    private int regNo=0,status=0;
    private Uri imageUri;
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Earliest parseable start date among the vipodozi rows. The page listener sets it on pages
     * above 2 under choices 0, and sendADRData subtracts it from the reaction start date to get
     * the onset latency in days.
     */
    private Date overallMedicationStartDate;

    private SharedPreferences sharedPrefs;
    /**
     * Request codes matched in onActivityResult: one for a camera capture and one for a picked
     * image.
     */
    private static final int TAKE_PICTURE = 300;
    private static final int SELECT_PHOTO = 305;//for accessing images and attaching it to the mail


    /**
     * Path of the attached image, resolved from the adapter's imageUri during sendADRData. It is
     * sent as the file_path extra and stored as adr_file_path.
     */
    private String imagePath;

    /**
     * Bundle key under which newInstance stores the complaint and onCreate reads it back.
     */
    private static final String ADR_DATA = "adr";
    /**
     * Stores the complaint as a Serializable argument so that it survives fragment re-creation.
     * Passing null gives a new, empty report, because onCreate then leaves the complaint field
     * null.
     */
    public static SuspectAdverseCosmeticsReactionReportFragment newInstance(AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        SuspectAdverseCosmeticsReactionReportFragment f = new SuspectAdverseCosmeticsReactionReportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ADR_DATA, adrMedicalPersonnelComplaint);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            adrMedicalPersonnelComplaint = (AdrMedicalPersonnelComplaint) getArguments().getSerializable(ADR_DATA);
            regNo = adrMedicalPersonnelComplaint.getId();
        }catch (NullPointerException e){
            e.printStackTrace();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_advert_reaction_for_medical_personnel, container, false);
        db = new DvsDatabase(getActivity());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Each profile value defaults to an empty string when the key is missing. sendADRData
        // treats empty facility_type_id and other_facility_name together as an unregistered
        // reporter.
        phoneNumber = sharedPrefs.getString("phoneNumber","");
        email = sharedPrefs.getString("email","");
        name = sharedPrefs.getString("name","");
        occupation = sharedPrefs.getString("occupation","");
        facility_type_id = sharedPrefs.getString("facility_type_id","");
        facility_id = sharedPrefs.getString("facility_id","");
        other_facility_name = sharedPrefs.getString("other_facility_name","");
        pages = v.findViewById(R.id.pages);
        nextText = v.findViewById(R.id.buttonNext);
        previousText = v.findViewById(R.id.buttonPrevious);
        viewPager = v.findViewById(R.id.pager);
        inkPageIndicator = v.findViewById(R.id.indicator);
        Button nextMainButton = v.findViewById(R.id.main_buttonNext);
        Button previousMainButton = v.findViewById(R.id.main_buttonPrevious);

        // The report-type group is looked up inside a try, so a layout without it only prints a
        // stack trace and leaves choices at its default of 0.
        try {
            RadioGroup choice = v.findViewById(R.id.choices);
            // The adr option is checked before the listener is attached, so this initial check
            // does not call the listener. choices keeps its default of 0, which matches the
            // checked option.
            choice.check(R.id.adr);
            // Only changes choices, which sets which branch the page listener takes. It does not
            // swap the adapter shown in the pager.
            choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.adr){
                        choices = 0;
                    }else if (i==R.id.medication_errors_and_overdosage){
                        choices = 1;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Saves the draft step by step. Each time a page is selected, the branch for the current
        // choices value and that page number writes one group of adapter fields into
        // tbl_adr_public, keyed by regNo.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) { // called when page is switched

                // Adverse reaction branch. Page 1 inserts or updates the row itself; pages 2 to 5
                // only update the row that regNo already points to.
                if (choices == 0) {
                    if (page == 1) {//to update the the patient details
                        // The id column is put only when a row id is already known. A new report
                        // lets the database assign one, and a known id makes the insert below
                        // collide with the existing row.
                        ContentValues cv = new ContentValues();
                        if (regNo != 0)
                            cv.put("id", regNo);
                        cv.put("sent_status", 0);
                        // Inside this branch choices is always 0, so form_type always ends up as
                        // 2. The branch for choices 1 stores 3 the same way.
                        int form_type = 0;
                        if (choices == 0) {
                            form_type = 2;
                        } else
                            form_type = 3;
                        cv.put("form_type", form_type);
                        cv.put("followback", adverseDrugReaction.is_muendelezo ? 1 : 0);
                        cv.put("followback_reference_no", adverseDrugReaction.reference_number.getText().toString());
                        //patient details
                        cv.put("record_no", adverseDrugReaction.patientRecordNo.getText().toString());
                        // The spinner position is 0-based and the stored gender code is 1-based:
                        // position 0 is stored as 1 and position 1 as 2.
                        cv.put("gender", adverseDrugReaction.genderSpinner.getSelectedItemPosition() + 1);//0 and 1 for selected item position
                        cv.put("dob_flag", adverseDrugReaction.dob_flag);
                        Log.d(TAG, "saving dob flag = " + adverseDrugReaction.dob_flag);
                        cv.put("dob", adverseDrugReaction.dateOfBirthEditText.getText().toString());
                        cv.put("age", adverseDrugReaction.ageEditText.getText().toString());
                        cv.put("weight", adverseDrugReaction.weight.getText().toString());
                        // With CONFLICT_IGNORE the insert returns -1 when the id already exists,
                        // and the row is then updated instead. For example, a new report inserts,
                        // gets id 7, and regNo becomes 7; the next visit to page 1 puts id 7, the
                        // insert returns -1, and the update matches id=7.
                        int id = (int) db.getWritableDatabase().insertWithOnConflict("tbl_adr_public", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                        if (id == -1) {
                            db.update("tbl_adr_public", cv, "id=?", new String[]{"" + regNo});
                        } else {
                            regNo = id;
                        }
                        Log.d(TAG, "Id created is = " + regNo);
                    } else if (page == 2) {//saving the adverse report info
                        ContentValues values = new ContentValues();
                        // Stores the reaction description, its start and end dates, the continuity
                        // flag and the medical history on the row found by regNo.
                        values.put("adr_detail", adverseDrugReaction.adr_details.getText().toString());
                        values.put("adr_start_date", adverseDrugReaction.startDateEditText.getText().toString());
                        values.put("reaction_continuity_flag", adverseDrugReaction.reactionContuinityFlag);
                        values.put("adr_end_date", adverseDrugReaction.endDateEditText.getText().toString());
                        values.put("medical_history", adverseDrugReaction.medicalHistory.getText().toString());
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});

                    } else if (page == 3) {//saving the suspected cosmetics info
                        // findViewWithTag searches only pages the pager currently holds as views.
                        // The high offscreen page limit set in this method keeps every page
                        // attached, so the tagged page can be found from any position.
                        int childCount = ((LinearLayout) viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout)).getChildCount();

                        JSONArray drugs = new JSONArray();
                        //iterate all of the added drugs
                        for (int n = 0; n < childCount; n++) {
                            View nextChild = ((LinearLayout) viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout)).getChildAt(n);

                            try {
                                //format the data to json
                                JSONObject drug = new JSONObject();

                                // The jaza radio option means the user typed the product name,
                                // stored as drug_name with flag 0. Any other option means a name
                                // picked from the autocomplete list, flag 1, which is turned into
                                // a drug_id through its position in cosmeticsCommonNames.
                                if (((RadioGroup) nextChild.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                                    drug.put("drug_input_flag", 0);//0 for manual input
                                    drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString());
                                } else {
                                    drug.put("drug_input_flag", 1);//1 for choose from autocomplete
                                    try {
                                        // indexOf returns -1 when the typed name is not in
                                        // cosmeticsCommonNames. get(-1) then throws, the exception is
                                        // caught, and drug_id is left out of this entry.
                                        drug.put("drug_id", MainActivity.cosmeticsIds.get(MainActivity.cosmeticsCommonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name)).getText().toString())) + "");
                                        Log.d(TAG, "storing suspected drug id into db = " + MainActivity.cosmeticsIds.get(MainActivity.cosmeticsCommonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name)).getText().toString())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A cosmetics row has no dosage metrics, batch number or reason for use.
                                try {
                                    drug.put("dosage", ((EditText) nextChild.findViewById(R.id.dosage)).getText().toString());
                                    drug.put("dosage_metrics_id", ((TextView) nextChild.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                // The hidden frequency value is a 1-based position in the
                                // frequency_public array, so "3" reads element 2. If the text is
                                // not a number, the default of 1 reads element 0.
                                int itemSelected = 1;
                                try {
                                    itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // When the chosen frequency label contains "ngine", the free-text
                                // other_frequency is stored with it. Other frequency choices do
                                // not store that field.
                                if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine"))//please specify
                                    drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString());
                                drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.usage_hidden)).getText().toString());
                                drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                                drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.medication_end_date)).getText().toString());
                                drug.put("expiry_date", ((EditText) nextChild.findViewById(R.id.expiry_date)).getText().toString());
                                // Rows built from a cosmetics layout may lack these two views, so
                                // a missing view only drops batch_number and reason_for_use from
                                // the row.
                                try {
                                    drug.put("batch_number", ((EditText) nextChild.findViewById(R.id.bath_number)).getText().toString());
                                    drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.reason_for_use)).getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                drugs.put(drug);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // The whole product list is stored as a single JSON array string in
                        // suspected_medicine and replaces any list saved on an earlier visit.
                        ContentValues values = new ContentValues();
                        values.put("suspected_medicine", drugs.toString());
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});

                    } else if (page == 5) {//saving the concomitant medicine info
                        // The cosmetics pager has no other medicines page, so this is saved on
                        // reaching the send page.

                        JSONArray drugs = new JSONArray();

                        // Other medicines are collected only when the adapter's is_mitishamba flag
                        // is set. Otherwise an empty array, "[]", is saved.
                        if (adverseDrugReaction.is_mitishamba) {
                            int childCount = ((LinearLayout) viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildCount();

                            //iterate all of the added drugs
                            for (int n = 0; n < childCount; n++) {
                                View nextChild = ((LinearLayout) viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildAt(n);

                                try {
                                    //format it to json
                                    JSONObject drug = new JSONObject();
                                    // A row whose medicine type is mitishamba is stored as
                                    // drug_type 1 with a typed name. Every other row is stored as
                                    // drug_type 2, with either a typed name or an id looked up
                                    // from the medical drug lists.
                                    if (((RadioGroup) nextChild.findViewById(R.id.medicine_type_choices)).getCheckedRadioButtonId() == R.id.mitishamba) {
                                        drug.put("drug_type", 1);//1 indicates mitishamba
                                        drug.put("drug_input_flag", 0);//0 indicates manual input
                                        drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.jina_la_mitishamba)).getText().toString());
                                        drug.put("dosage", ((EditText) nextChild.findViewById(R.id.mitishamba_dosage)).getText().toString());
                                        drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                        int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                        if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine"))//please specify
                                            drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                        drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.mitishamba_usage_hidden)).getText().toString());
                                        drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_mitishamba_start_date)).getText().toString());
                                        drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).getText().toString());
                                        drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.mitishamba_medication_end_date)).getText().toString());
                                        drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.mitishamba_reason_for_use)).getText().toString());
                                        // other_frequency is written again here without the
                                        // frequency check, so herbal rows always carry it,
                                        // possibly as an empty string.
                                        drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                        drugs.put(drug);
                                    } else {
                                        drug.put("drug_type", 2);//dawa
                                        if (((RadioGroup) nextChild.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                                            drug.put("drug_input_flag", 0);//0 for manual input
                                            drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString());
                                        } else {
                                            drug.put("drug_input_flag", 1);//1 for choice from drug list
                                            try {
                                                // Looks up the id through commonNames and
                                                // medicalDrugIds, the medicine lists, rather than
                                                // the cosmetics lists. A name missing from the list
                                                // makes get(-1) throw, which is caught and leaves
                                                // out drug_id.
                                                drug.put("drug_id", MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name)).getText().toString())) + "");
                                                Log.d(TAG, "storing other drug id into db = " + MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name)).getText().toString())));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        drug.put("dosage", ((EditText) nextChild.findViewById(R.id.dosage)).getText().toString());
                                        drug.put("dosage_metrics_id", ((TextView) nextChild.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                        drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                        int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                        if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine"))//please specify
                                            drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString());
                                        drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.usage_hidden)).getText().toString());
                                        drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                                        drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                        drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.medication_end_date)).getText().toString());
                                        drug.put("batch_number", ((EditText) nextChild.findViewById(R.id.bath_number)).getText().toString());
                                        drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.reason_for_use)).getText().toString());
                                        drug.put("expiry_date", ((EditText) nextChild.findViewById(R.id.expiry_date)).getText().toString());
                                        drugs.put(drug);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        ContentValues values = new ContentValues();
                        // The boolean flag is stored with the other-medicines array so that a
                        // reopened draft knows whether to show the herbal list.
                        values.put("use_of_mitishamba", adverseDrugReaction.is_mitishamba);
                        values.put("other_medicine", drugs.toString());
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});
                    } else if (page == 4) {//saving the reaction outcome info (page 3)
                        ContentValues values = new ContentValues();
                        // The answer codes are concatenated with "" and stored as text. An
                        // unanswered question, which sendADRData checks for as -1, is saved as
                        // "-1".
                        values.put("reaction_subsided", "" + adverseDrugReaction.reactionSubsided);
                        values.put("reaction_reappered", "" + adverseDrugReaction.reactionReappered);
                        values.put("was_the_reaction_serious", "" + adverseDrugReaction.seriousness);
                        values.put("severity", adverseDrugReaction.severityId);
                        values.put("other_severities", adverseDrugReaction.other_effects_description.getText().toString());
                        values.put("treatment", "" + adverseDrugReaction.treatment);
                        values.put("treatment_description", adverseDrugReaction.treatmentDescriptionEditText.getText().toString());
                        values.put("death_date", adverseDrugReaction.death_date.getText().toString());
                        values.put("cause_of_death", adverseDrugReaction.cause_of_death.getText().toString());
                        values.put("recovered_date", adverseDrugReaction.recovered_date.getText().toString());
                        values.put("outcome", "" + adverseDrugReaction.outcome);
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});
                    }
                    // Recomputed on every page above 2, so date edits made on the cosmetics page
                    // are picked up by the time the form is sent.
                    if (page > 2) {//find the earliest medication start date
                        // Starts at the current time and only moves earlier. Rows with missing or
                        // unparseable start dates are skipped, so with no usable row the minimum
                        // stays at now.
                        Date minimum = new Date();
                        try {
                            LinearLayout layoutDrugs = viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout);
                            int drugLayoutsCount = layoutDrugs.getChildCount();
                            for (int c = 0; c < drugLayoutsCount; c++) {
                                View drug_view = layoutDrugs.getChildAt(c);
                                // Start dates are parsed as dd-MM-yyyy. Text in any other shape
                                // throws, is caught, and leaves that row out of the minimum.
                                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                Date startDate = null;
                                try {
                                    startDate = formatter.parse(((EditText) drug_view.findViewById(R.id.medication_start_date)).getText().toString());
                                    if (startDate.before(minimum)) {//checks for the earliest date
                                        minimum = startDate;
                                        Log.d(TAG, "date was minimum");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "first date of start using medicine is " + minimum.toString());
                        overallMedicationStartDate = minimum;
                        //now for onset latency
                        int latency = 0;
                        //date reaction started minus date started using medicine
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        Date reaction_start_date = null;
                        try {
                            reaction_start_date = formatter.parse(adverseDrugReaction.startDateEditText.getText().toString());
                            long difference = reaction_start_date.getTime() - overallMedicationStartDate.getTime();
                            // Divides the millisecond difference by 86,400,000 and truncates, so
                            // 36 hours gives 1 day and 20 hours gives 0 days. A reaction starting
                            // before the earliest medication gives a negative number.
                            latency = (int) (difference / (1000 * 60 * 60 * 24));
                            // A latency of 0 days shows the onset latency layout, where the user
                            // enters the period by hand. sendADRData then requires that field. Any
                            // other latency hides the layout.
                            if (latency == 0) {
                                adverseDrugReaction.onset_latency_layout.setVisibility(View.VISIBLE);
                            } else {
                                adverseDrugReaction.onset_latency_layout.setVisibility(View.GONE);
                            }
                            Log.d(TAG, "onset latency in days = " + latency);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (choices == 1){
                    // Medication errors branch. It keeps the same insert-then-update rule for page
                    // 1 but reads every value from the medication errors adapter.
                    if (page == 1) {//to update the the patient details
                        ContentValues cv = new ContentValues();
                        if (regNo != 0)
                            cv.put("id", regNo);
                        cv.put("sent_status", 0);
                        int form_type = 0;
                        // Inside this branch choices is always 1, so form_type is always 3.
                        if (choices == 0) {
                            form_type = 2;
                        } else
                            form_type = 3;
                        cv.put("form_type", form_type);
                        cv.put("followback", therapticFailuresOverdoseMedicationErrorsViewPager.is_muendelezo ? 1 : 0);
                        cv.put("followback_reference_no", therapticFailuresOverdoseMedicationErrorsViewPager.reference_number.getText().toString());
                        //patient details
                        cv.put("record_no", therapticFailuresOverdoseMedicationErrorsViewPager.patientRecordNo.getText().toString());
                        cv.put("gender", therapticFailuresOverdoseMedicationErrorsViewPager.genderSpinner.getSelectedItemPosition() + 1);//0 and 1 for selected item position
                        cv.put("dob_flag", therapticFailuresOverdoseMedicationErrorsViewPager.dob_flag);
                        cv.put("dob", therapticFailuresOverdoseMedicationErrorsViewPager.dateOfBirthEditText.getText().toString());
                        cv.put("age", therapticFailuresOverdoseMedicationErrorsViewPager.ageEditText.getText().toString());
                        cv.put("weight", therapticFailuresOverdoseMedicationErrorsViewPager.weight.getText().toString());
                        // Same conflict handling as the adverse reaction branch: -1 means the row
                        // with regNo already exists and is updated instead.
                        int id = (int) db.getWritableDatabase().insertWithOnConflict("tbl_adr_public", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                        if (id == -1) {
                            db.update("tbl_adr_public", cv, "id=?", new String[]{"" + regNo});
                        } else {
                            regNo = id;
                        }
                        Log.d(TAG, "Id created is = " + regNo);
                    }else if (page == 2) {//saving the adverse report info
                        ContentValues values = new ContentValues();
                        // Stores the three free-text descriptions for overdose, medication error
                        // and therapeutic failure on the existing row.
                        values.put("overdose", therapticFailuresOverdoseMedicationErrorsViewPager.medicationOverdoseText.getText().toString());
                        values.put("medication_errors", therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsText.getText().toString());
                        values.put("theraptic_failure", therapticFailuresOverdoseMedicationErrorsViewPager.medicationTherapticFailureText.getText().toString());
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});

                    }else if (page == 3) {//saving the suspected medicines info

                        // Reads the medicine rows from the page tagged for this report type. Rows
                        // use the same JSON shape as the suspected cosmetics list, with dosage and
                        // batch fields always present.
                        int childCount = ((LinearLayout) viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildCount();

                        JSONArray suspectedDrugs = new JSONArray();

                        //iterate all of the added drugs
                        for (int n = 0; n < childCount; n++) {
                            View nextChild = ((LinearLayout) viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildAt(n);

                            try {
                                //format the data to json
                                JSONObject drug = new JSONObject();
                                if (((RadioGroup) nextChild.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                                    drug.put("drug_input_flag", 0);//indicate manual input of drug
                                    drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString());
                                } else {
                                    drug.put("drug_input_flag", 1);//indicate drug_id selection
                                    try {
                                        // Maps the picked name to its id through its position in
                                        // commonNames. A name not in the list makes get(-1) throw,
                                        // which is caught and leaves out drug_id.
                                        drug.put("drug_id", MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name)).getText().toString())) + "");
                                        Log.d(TAG, "storing suspected drug id into db = " + MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) nextChild.findViewById((R.id.drug_name))).getText().toString())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                drug.put("dosage", ((EditText) nextChild.findViewById(R.id.dosage)).getText().toString());
                                drug.put("dosage_metrics_id", ((TextView) nextChild.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                // The frequency text is parsed as a 1-based position in
                                // frequency_public, with no default value in this branch.
                                int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine"))//please specify
                                    drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString());
                                drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.usage_hidden)).getText().toString());
                                drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                                drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.medication_end_date)).getText().toString());
                                drug.put("batch_number", ((EditText) nextChild.findViewById(R.id.bath_number)).getText().toString());
                                drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.reason_for_use)).getText().toString());
                                drug.put("expiry_date", ((EditText) nextChild.findViewById(R.id.expiry_date)).getText().toString());
                                suspectedDrugs.put(drug);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        ContentValues values = new ContentValues();
                        // Replaces the stored suspected_medicine list with the array built from
                        // the current rows.
                        values.put("suspected_medicine", suspectedDrugs.toString());
                        db.update("tbl_adr_public", values, "id=?", new String[]{"" + regNo});

                    }

                }else {
                    if (page == 1) {//device details
                        ContentValues cv = new ContentValues();
                        if (regNo != 0)
                            cv.put("id", regNo);
                        cv.put("sent_status", 0);
                        //device_info
                        if (medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.choice == 1) {
                            //for formerly registered devices
                            cv.put("common_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceId);
                            cv.put("classification_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.medicalDeviceClassification);
                            cv.put("manufacturer", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturerName);
                        } else {
                            //for new device registerations
                            cv.put("common_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.commonDeviceNameEditText.getText().toString());
                            cv.put("classification_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.classificationNameFreeText);
                            cv.put("manufacturer", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufactuerNameEditText.getText().toString());
                        }
                        cv.put("model_no", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.modelNumberEditText.getText().toString());
                        cv.put("serial_no", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.serialNumberEditText.getText().toString());
                        cv.put("man_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturyDateEditText.getText().toString());
                        cv.put("exp_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.expiryDateEditText.getText().toString());
                        cv.put("device_location_type", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceLocationType);
                        cv.put("device_location_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.currentDeviceLocationEditText.getText().toString());
                        Log.d(TAG, "Id created is = " + regNo);

                    } else if (page == 2) {//saving the adverse report info
                        ContentValues values = new ContentValues();
                        values.put("adr_detail", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.description.getText().toString());
                        values.put("adr_start_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.adrStartDate.getText().toString());
                        // The number_of_users_involved and number_of_devices_involved values are
                        // both read from the numberOfInvolvedDevices field.
                        values.put("number_of_users_involved", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                        values.put("number_of_devices_involved", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                        values.put("severity", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
                        values.put("other_severities", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherReactionTypeEditText.getText().toString());
                        values.put("death_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deathDateEditText.getText().toString());
                        values.put("device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.defect);
                        values.put("other_device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDefectsType.getText().toString());

                    } else if (page == 3) {//device user info
                        ContentValues values = new ContentValues();
                        // Collects the device user type, any other user description, the measures
                        // taken and whether the manufacturer was informed.
                        values.put("device_user_type", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceUser);
                        values.put("other_device_user", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDeviceUsers.getText().toString());
                        values.put("measures_taken_by_user", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.measuresTaken.getText().toString());
                        values.put("manufacture_informed_status", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufacturer);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // An existing complaint picks its adapter by its stored form_type and sets choices to
        // match, so the page listener saves into the right branch. A form type other than 2 or 3
        // leaves the pager without an adapter.
        if (adrMedicalPersonnelComplaint !=null){//set the available fields

            if (adrMedicalPersonnelComplaint.getForm_type() ==2){
                // This constructor receives the complaint, which lets the adapter fill its pages
                // from the saved values.
                adverseDrugReaction = new AdverseReactionReportViewPager(getActivity(),db,adrMedicalPersonnelComplaint);
                viewPager.setAdapter(adverseDrugReaction);
                choices= 0;

            }else if (adrMedicalPersonnelComplaint.getForm_type()==3){
                // medication errors,overdose and therapic failures
                therapticFailuresOverdoseMedicationErrorsViewPager = new TherapticFailuresOverdoseMedicationErrorsViewPager(getActivity(),adrMedicalPersonnelComplaint);
                viewPager.setAdapter(therapticFailuresOverdoseMedicationErrorsViewPager);
                choices = 1;
            }
            Log.d(TAG,"form type = "+adrMedicalPersonnelComplaint.getForm_type());

            inkPageIndicator.setViewPager(viewPager);
            // The offscreen limit set further down in this method replaces this value of 10.
            viewPager.setOffscreenPageLimit(10);

            Log.d(TAG,"button clicked");
            // The page container is made visible only when a saved report is reopened.
            pages.setVisibility(View.VISIBLE);
        }else {
            // A new report builds all three adapters but shows only the adverse reaction one. The
            // other two are held for code that swaps them in.
            adverseDrugReaction = new AdverseReactionReportViewPager(getActivity(),db,false,2);
            therapticFailuresOverdoseMedicationErrorsViewPager = new TherapticFailuresOverdoseMedicationErrorsViewPager(getActivity());
            medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager = new MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager(getActivity(),db);
            viewPager.setAdapter(adverseDrugReaction);
            inkPageIndicator.setViewPager(viewPager);
        }
        field_used_to_request_focus = v.findViewById(R.id.field_used_to_request_focus);
        // Keeps up to 7 pages on each side of the current page alive, which lets findViewWithTag
        // in the page listener and in sendADRData reach every page of the form.
        viewPager.setOffscreenPageLimit(7);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cosmetics pager has 6 pages: moving from page 4 to the last, 5, hides the
                // Next button.
                int count = 4;
                // For example, Next on page 2 goes to page 3 and enables Previous, while Next on
                // page 4 goes to page 5 and hides Next, so the last page shows no Next button.
                int current = viewPager.getCurrentItem();
                try{
                    if(current == count) {
                        //moving to the last page
                        viewPager.setCurrentItem(current+1);
                        nextText.setVisibility(View.GONE);
                    }else{
                        viewPager.setCurrentItem(current+1);
                        previousText.setEnabled(true);
                    }

                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }

        });
        try{
            // main_buttonPrevious is wired here to go back through MainActivity.returnBack.
            Button mHome = v.findViewById(R.id.main_buttonPrevious);
            mHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.returnBack();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        previousText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // On the first page a toast hints that a long press goes back to the menu.
                // ViewPager clamps the request for position -1 to 0, so the page stays the same.
                if (viewPager.getCurrentItem() == 0) {//check if the current position is at start
                    Toast.makeText(getActivity(), "Bonyeza na kushikilia ili kurudi kwenye menu kuu", Toast.LENGTH_LONG).show();
                } else {
                    // Going back from any later page shows Next again, because it may have been
                    // hidden on the last page.
                    nextText.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(position - 1);
            }

        });
            // A long press on Previous leaves the form from any page.
            previousText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.returnBack();
                return true;
            }
        });
        bottomControls = v.findViewById(R.id.bottom_controls);
        progressView = v.findViewById(R.id.progress);
        myProgressbar = v.findViewById(R.id.progressbar);
        return v;
    }
    /**
     * Sends the report. First, a reporter with neither facility_type_id nor other_facility_name
     * triggers the registration dialogue, and onComplete calls this method again afterwards. Then
     * the method fills a complaint from the adverse reaction adapter and runs the checks in a
     * fixed order. The first failed check moves the pager to the page concerned, shows a snackbar
     * and returns with the row unsent. On success it marks the row sent, starts the upload service
     * and schedules a reminder alarm.
     */
    public void sendADRData(){
        field_used_to_request_focus.requestFocus();
        ContentValues cv = new ContentValues();
        // Both values must be empty to open the dialogue. For example, facility_type_id "4" with
        // an empty other_facility_name goes straight on to sending.
        if (other_facility_name.equals("") && facility_type_id.equals("")){
            MedicalPersonnelRegistrationDialogue dialogue = new MedicalPersonnelRegistrationDialogue();
            dialogue.show(getFragmentManager(), "Registration Dialogue");

        }else {

            Intent mServiceIntent = new Intent(getActivity(), DownloadIntentService.class);
            try {
                // imageUri is static in the adapter; each new adapter clears it, so only an image
                // picked on this report is sent. With no image the exception is caught and no
                // file path is sent or stored.
                imagePath = Functions.getFilePath(getActivity(), AdverseReactionReportViewPager.imageUri);
                // Sent to the service as the file_path extra and also stored in the row as
                // adr_file_path.
                mServiceIntent.putExtra("file_path", imagePath);
                cv.put("adr_file_path", imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mServiceIntent.putExtra("form_type", "1");
            AdrMedicalPersonnelComplaint complaint = new AdrMedicalPersonnelComplaint();
            // Records which report type was chosen, 0 or 1. All the fields below are still read
            // from the adverse reaction adapter.
            complaint.setReport_type_flag(choices);
            complaint.setFollowback(adverseDrugReaction.is_muendelezo ? 1 : 0);
            // Keeps only the text before the first space, so "AB12 extra" becomes "AB12". An empty
            // field yields an empty string.
            complaint.setFollowback_reference_no(adverseDrugReaction.reference_number.getText().toString().split(" ")[0]);
            complaint.setRecord_no(adverseDrugReaction.patientRecordNo.getText().toString());
            complaint.setDob_flag(adverseDrugReaction.dob_flag);
            complaint.setWeight(adverseDrugReaction.weight.getText().toString());
            complaint.setGender(adverseDrugReaction.gender);
            complaint.setDob(adverseDrugReaction.dateOfBirthEditText.getText().toString());
            complaint.setAge(adverseDrugReaction.ageEditText.getText().toString());
            complaint.setOther_details(adverseDrugReaction.other_details.getText().toString());
            cv.put("other_details", adverseDrugReaction.other_details.getText().toString());
            //user details
            complaint.setReporter_name(name);
            complaint.setOccupation(occupation);
            complaint.setReporter_email(email);
            complaint.setReporter_phone(phoneNumber);
            complaint.setFacility_id(facility_id);
            complaint.setFacility_name(other_facility_name);
            complaint.setFacility_type_id(facility_type_id);
            Log.d(TAG, "facility_type_id = " + facility_type_id);

            // Any NullPointerException while building the report is caught below. That ends the
            // send early, with nothing written and no service started.
            try {
                // First check: the reaction description must not be empty. A failure marks the
                // field with an error, moves the pager to page 1 and makes Next visible again.
                if (adverseDrugReaction.adr_details.getText().toString().equals("")) {
                    adverseDrugReaction.adr_details.setError("Tafadhali jaza maelezo ya madhara");
                    viewPager.setCurrentItem(1);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya madhara", Snackbar.LENGTH_LONG);
                    snackbar.setAction("SAWA", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else {
                    complaint.setAdr_detail(adverseDrugReaction.adr_details.getText().toString());
                }
                complaint.setAdr_start_date(adverseDrugReaction.startDateEditText.getText().toString());
                complaint.setReaction_continuity_flag(adverseDrugReaction.reactionContuinityFlag);
                complaint.setAdr_end_date(adverseDrugReaction.endDateEditText.getText().toString());
                complaint.setMedical_history(adverseDrugReaction.medicalHistory.getText().toString());
                complaint.setUse_of_mitishamba(adverseDrugReaction.is_mitishamba ? 1 : 0);
                // In the adapter, -1 means an outcome question was left unanswered. They are
                // checked in this order: reappeared, subsided, seriousness, treatment, outcome.
                // Only the first missing one is reported, each on page 3.
                if (adverseDrugReaction.reactionReappered == -1) {
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yalijitokeza tena baada ya kutumia dawa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else if (adverseDrugReaction.reactionSubsided == -1) {
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yaliisha baada ya kupunguza/kuacha kutumia sawa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else if (adverseDrugReaction.seriousness == -1) {
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yalikuwa hatarishi kwa mgonjwa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else if (adverseDrugReaction.treatment == -1) {
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama tiba ilitolewa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else if (adverseDrugReaction.outcome == -1) {
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu hatima ya madhara", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                }
                complaint.setReaction_reappered(adverseDrugReaction.reactionReappered);
                complaint.setReaction_subsided(adverseDrugReaction.reactionSubsided);
                complaint.setTreatment(adverseDrugReaction.treatment);
                complaint.setTreatment_description(adverseDrugReaction.treatmentDescriptionEditText.getText().toString());
                complaint.setWas_the_reaction_serious(adverseDrugReaction.seriousness);
                complaint.setSeverity(adverseDrugReaction.severityId);
                complaint.setOther_severities(adverseDrugReaction.other_effects_description.getText().toString());
                complaint.setDeath_date(adverseDrugReaction.death_date.getText().toString());
                complaint.setCause_of_death(adverseDrugReaction.cause_of_death.getText().toString());
                complaint.setRecovered_date(adverseDrugReaction.recovered_date.getText().toString());
                complaint.setOutcome(adverseDrugReaction.outcome);
                //outcome = 1 for recovered
                //outcome = 5 for death
                if (adverseDrugReaction.outcome == 1 && adverseDrugReaction.recovered_date.getText().toString().equals("")) {
                    adverseDrugReaction.recovered_date.setError("Tafadhali chagua tarehe uliyopona");
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua tarehe uliyopona", Snackbar.LENGTH_LONG);
                    snackbar.setAction("SAWA", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                } else if (adverseDrugReaction.outcome == 5 && adverseDrugReaction.death_date.getText().toString().equals("")) {
                    adverseDrugReaction.death_date.setError("Tafadhali chagua tarehe mgonjwa alipofariki");
                    viewPager.setCurrentItem(3);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua tarehe mgonjwa alipofariki", Snackbar.LENGTH_LONG);
                    snackbar.setAction("SAWA", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                }
                // Onset latency uses the same day arithmetic as the page listener and the
                // overallMedicationStartDate that listener computed. A reaction two days after the
                // earliest start gives "2" with duration_metrics 3.
                int latency = 0;
                //date reaction started minus date started using medicine
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                Date reaction_start_date = null;
                try {
                    reaction_start_date = formatter.parse(adverseDrugReaction.startDateEditText.getText().toString());
                    long difference = reaction_start_date.getTime() - overallMedicationStartDate.getTime();
                    latency = (int) (difference / (1000 * 60 * 60 * 24));
                    // When the reaction falls on the same day as the earliest start date, the
                    // user-entered medication_period and the adapter's durationMetrics are sent
                    // instead, and an empty period stops the send on page 4.
                    if (latency == 0) {
                        //reaction started on the same day as the medication
                        if (adverseDrugReaction.medication_period.getText().toString().equals("")) {

                            adverseDrugReaction.medication_period.setError("Tafadhali jaza muda uliopita tangu kutumia dawa na kupata madhara");
                            viewPager.setCurrentItem(4);
                            nextText.setVisibility(View.VISIBLE);
                            final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza muda uliopita tangu kutumia dawa na kupata madhara", Snackbar.LENGTH_LONG);
                            snackbar.setAction("SAWA", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();
                            return;
                        }
                        complaint.setOnset_latency(adverseDrugReaction.medication_period.getText().toString());
                        complaint.setDuration_metrics(adverseDrugReaction.durationMetrics + "");

                        cv.put("onset_latency", adverseDrugReaction.medication_period.getText().toString());
                        cv.put("duration_metrics", adverseDrugReaction.durationMetrics);
                    } else {
                        complaint.setOnset_latency(latency + "");
                        complaint.setDuration_metrics(3 + "");
                        cv.put("onset_latency", latency + "");
                        cv.put("duration_metrics", 3);
                    }
                    Log.d(TAG, "onset latency in days = " + latency);
                } catch (ParseException e) {
                    e.printStackTrace();
                    complaint.setOnset_latency("");
                    complaint.setDuration_metrics(1 + "");
                    cv.put("onset_latency", "");
                    cv.put("duration_metrics", 1);
                }
                // Starts at the current time and is lowered to the earliest row start date found
                // in the loop below. The reaction date is then checked against it.
                long earliest_start_time = Calendar.getInstance().getTimeInMillis();
                // The complaint's own fields become the base JSON object. The medicine arrays are
                // added to it afterwards.
                JSONObject form_data = complaint.getjson(complaint);
                //lets get suspected medicines
                JSONArray suspectedDrugs = new JSONArray();
                LinearLayout layout = null;
                int childCount = 0;
                // adr_cause selects where the suspected products come from: the medical drugs list
                // on the page tagged dawa/chanjo, or the cosmetics list on the page tagged
                // vipodozi. The choice is also sent as is_cosmetics_input_flag 1 or 2.
                if (adverseDrugReaction.adr_cause) {
                    layout = viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout);
                    childCount = ((LinearLayout) viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildCount();
                } else {
                    layout = viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout);
                    childCount = ((LinearLayout) viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout)).getChildCount();
                }

                //iterate all of the added drugs
                for (int n = 0; n < childCount; n++) {
                    View nextChild = layout.getChildAt(n);

                    try {
                        JSONObject drug = new JSONObject();
                        // A typed product needs a non-empty name. A product picked from the list
                        // needs hiddenDrugIdValue to hold an id. Either failure stops the send on
                        // page 2 with the field marked.
                        if (((RadioGroup) nextChild.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                            drug.put("drug_input_flag", 0);//0 for manual input
                            drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString());
                            if (((TextView) nextChild.findViewById((R.id.entered_drug_name))).getText().toString().equals("")) {

                                ((TextView) nextChild.findViewById((R.id.entered_drug_name))).setError("Tafadhali jaza jina la  dawa");
                                viewPager.setCurrentItem(2);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza jina la dawa", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });
                                snackbar.show();
                                return;
                            }
                        } else {
                            drug.put("drug_input_flag", 1);//1 for choice from drug list
                            // Unlike the page listener, which looks the id up from the typed name,
                            // sending takes the id the row stored in its hidden field.
                            drug.put("drug_id", ((TextView) nextChild.findViewById(R.id.hiddenDrugIdValue)).getText().toString());
                            if (((TextView) nextChild.findViewById(R.id.hiddenDrugIdValue))
                                    .getText()
                                    .equals("")) {
                                ((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name))
                                        .setError("Tafadhali chagua dawa");
                                Log.d(TAG, "Tafadhali chagua jina la dawa");
                                viewPager.setCurrentItem(2);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua jina la dawa", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });
                                snackbar.show();
                                return;
                            }
                        }
                        // Rows without dosage views, such as cosmetics rows, only lose these two
                        // keys, and the send goes on.
                        try {
                            drug.put("dosage", ((EditText) nextChild.findViewById(R.id.dosage)).getText().toString());
                            drug.put("dosage_metrics_id", ((TextView) nextChild.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                        // The 1-based frequency position again selects a frequency_public label. A
                        // label containing "ngine" makes the other_frequency text required for
                        // this row.
                        int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                        if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine")) {//please specify
                            if (((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString().equals("")) {
                                ((TextView) nextChild.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                                viewPager.setCurrentItem(2);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });
                                snackbar.show();
                                return;
                            } else {
                                drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString());
                            }
                        }
                        drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.usage_hidden)).getText().toString());
                        drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                        drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                        drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.medication_end_date)).getText().toString());
                        drug.put("expiry_date", ((EditText) nextChild.findViewById(R.id.expiry_date)).getText().toString());
                        // Rows that lack batch or reason views only drop those keys.
                        try {
                            drug.put("batch_number", ((EditText) nextChild.findViewById(R.id.bath_number)).getText().toString());
                            drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.reason_for_use)).getText().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Functions.getTimestampFromString turns each row's start date into a
                        // timestamp, and the smallest one found is kept.
                        if (earliest_start_time > Functions.getTimestampFromString(((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString())) {
                            earliest_start_time = Functions.getTimestampFromString(((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                        }
                        suspectedDrugs.put(drug);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A reaction dated before the earliest medication start stops the send on page 2.
                // This is also where a negative latency ends up. With no product rows, the bound
                // stays at the current time, so any reaction date earlier than now is rejected.
                if (Functions.getTimestampFromString(adverseDrugReaction.startDateEditText.getText().toString()) < earliest_start_time) {
                    viewPager.setCurrentItem(2);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali kahihi tarehe, huwezi kupata madhara kabla ya kumeza dawa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("SAWA", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                    return;
                }
                try {
                    if (adverseDrugReaction.adr_cause) {
                        form_data.put("suspected_medicine", suspectedDrugs);
                        form_data.put("is_cosmetics_input_flag", 1);
                    } else {
                        form_data.put("suspected_medicine", suspectedDrugs);
                        form_data.put("is_cosmetics_input_flag", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Starts empty and is filled only when the herbal flag is set. Without that flag
                // the report is sent with an empty other_medicine array.
                JSONArray otherDrugs = new JSONArray();
                //add other medicines, including herbal ones
                if (adverseDrugReaction.is_mitishamba) {
                    int otherDrugsCount = ((LinearLayout) viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildCount();
                    for (int n = 0; n < otherDrugsCount; n++) {
                        View nextChild = ((LinearLayout) viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildAt(n);

                        try {
                            JSONObject drug = new JSONObject();
                            // A herbal row with an empty name is skipped without an error. When it
                            // has a name, a frequency label containing "ngine" requires its
                            // other-frequency text, or the send stops on page 3.
                            if (((RadioGroup) nextChild.findViewById(R.id.medicine_type_choices)).getCheckedRadioButtonId() == R.id.mitishamba) {
                                drug.put("drug_type", 1);//1 indicates mitishamba
                                drug.put("drug_input_flag", 0);//0 indicates manual input
                                drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.jina_la_mitishamba)).getText().toString());
                                if (!((TextView) nextChild.findViewById(R.id.jina_la_mitishamba)).getText().toString().equals("")) {
                                    drug.put("dosage", ((EditText) nextChild.findViewById(R.id.mitishamba_dosage)).getText().toString());
                                    drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                    int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                    if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine")) {//please specify
                                        if (((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).getText().toString().equals("")) {
                                            ((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).setError("Tafadhali jaza maelezo ya ulivyotumia dawa");
                                            viewPager.setCurrentItem(3);
                                            nextText.setVisibility(View.VISIBLE);
                                            final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa", Snackbar.LENGTH_LONG);
                                            snackbar.setAction("SAWA", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    snackbar.dismiss();
                                                }
                                            });
                                            snackbar.show();
                                            return;
                                        } else {
                                            drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                        }
                                    }
                                    drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.mitishamba_usage_hidden)).getText().toString());
                                    drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_mitishamba_start_date)).getText().toString());
                                    drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).getText().toString());
                                    drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.mitishamba_medication_end_date)).getText().toString());
                                    drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.mitishamba_reason_for_use)).getText().toString());
                                    // Written again for every named herbal row, so the key is
                                    // present even when the frequency did not require it.
                                    drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                    otherDrugs.put(drug);
                                }
                            } else {
                                drug.put("drug_type", 2);//dawa
                                if (((RadioGroup) nextChild.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                                    drug.put("drug_input_flag", 0);//0 for manual input
                                    drug.put("drug_name", ((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString());
                                    // A typed other medicine with no name is skipped by continue,
                                    // while one picked from the list with no id stops the send on
                                    // page 3.
                                    if (((TextView) nextChild.findViewById(R.id.entered_drug_name)).getText().toString().equals("")) {
                                        continue;
                                    }
                                } else {
                                    drug.put("drug_input_flag", 1);//1 for choice from drug list
                                    drug.put("drug_id", ((TextView) nextChild.findViewById(R.id.hiddenDrugIdValue)).getText().toString());
                                    if (((TextView) nextChild.findViewById(R.id.hiddenDrugIdValue))
                                            .getText()
                                            .equals("")) {
                                        ((AutoCompleteTextView) nextChild.findViewById(R.id.drug_name))
                                                .setError("Tafadhali chagua dawa");
                                        Log.d(TAG, "Tafadhali chagua jina la dawa");
                                        viewPager.setCurrentItem(3);
                                        nextText.setVisibility(View.VISIBLE);
                                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua jina la dawa", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("SAWA", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                            }
                                        });
                                        snackbar.show();
                                        return;
                                    }
                                }
                                drug.put("dosage", ((EditText) nextChild.findViewById(R.id.dosage)).getText().toString());
                                drug.put("dosage_metrics_id", ((TextView) nextChild.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                drug.put("frequency", ((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                // Other medicines keep the same frequency rule as suspected
                                // products: a label containing "ngine" makes the other frequency
                                // text required.
                                int itemSelected = Integer.parseInt(((TextView) nextChild.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                if (getResources().getStringArray(R.array.frequency_public)[itemSelected - 1].toLowerCase().contains("ngine")) {//please specify
                                    if (((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString().equals("")) {
                                        ((TextView) nextChild.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                                        Log.d(TAG, "Tafadhali jaza maelezo ya ulivyotumia dawa");
                                        viewPager.setCurrentItem(3);
                                        nextText.setVisibility(View.VISIBLE);
                                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("SAWA", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                            }
                                        });
                                        snackbar.show();
                                        return;
                                    } else {
                                        drug.put("other_frequency", ((TextView) nextChild.findViewById(R.id.other_frequency)).getText().toString());
                                    }
                                }
                                drug.put("drug_route", ((TextView) nextChild.findViewById(R.id.usage_hidden)).getText().toString());
                                drug.put("therapy_start_date", ((EditText) nextChild.findViewById(R.id.medication_start_date)).getText().toString());
                                drug.put("usage_continuity_flag", ((TextView) nextChild.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                drug.put("therapy_end_date", ((EditText) nextChild.findViewById(R.id.medication_end_date)).getText().toString());
                                drug.put("batch_number", ((EditText) nextChild.findViewById(R.id.bath_number)).getText().toString());
                                drug.put("reason_for_use", ((EditText) nextChild.findViewById(R.id.reason_for_use)).getText().toString());
                                drug.put("expiry_date", ((EditText) nextChild.findViewById(R.id.expiry_date)).getText().toString());
                                otherDrugs.put(drug);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    form_data.put("other_medicine", otherDrugs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Suspencted ADR report = " + form_data.toString());
                //mark the record as sent
                cv.put("sent_status", 1);
                // Written only after every check has passed. One update stores the sent flag,
                // onset latency, duration metrics, other details and, if an image was resolved,
                // its file path on the regNo row.
                db.update("tbl_adr_public", cv, "id=?", new String[]{regNo + ""});
                mServiceIntent.putExtra("form_name", "medical_personnel_adr_form");
                // The service receives the local row id with the JSON text, so the report can be
                // matched to its tbl_adr_public row.
                mServiceIntent.putExtra("id", regNo);
                mServiceIntent.putExtra("form_data", form_data.toString());
                mServiceIntent.putExtra("mobile", "YOUR_MOBILE_TOKEN");
                getActivity().startService(mServiceIntent);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return; // nothing was sent: the form stays open with its draft
            }

            // A new database helper held in a local variable, used only to store the reminder row.
            DvsDatabase db = new DvsDatabase(getActivity());
            ContentValues alarmValues = new ContentValues();
            // AlarmManager.INTERVAL_DAY is a long of 86,400,000 ms, so 30 days is 2,592,000,000
            // ms. The multiplication stays in long, which int could not hold.
            long next_alarm_time = Calendar.getInstance().getTimeInMillis() + AlarmManager.INTERVAL_DAY * 30;
            alarmValues.put("next_alarm", next_alarm_time);
            alarmValues.put("interval", AlarmManager.INTERVAL_DAY * 30);
            db.insert("tbl_alarms", null, alarmValues);

            //setting the Alarm
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            // Taken from a new clock reading, so the scheduled time can differ by a few
            // milliseconds from the next_alarm value stored just above.
            long alarmTime = Calendar.getInstance().getTimeInMillis() + AlarmManager.INTERVAL_DAY * 30;//starts in 30 days
            alarmReceiver.setAlarm(getActivity(), alarmTime, AlarmManager.INTERVAL_DAY * 30);
            // A new report returns to the menu, or finishes the activity if that call throws a
            // NullPointerException. A reopened draft shows a toast and finishes its activity.
            if (adrMedicalPersonnelComplaint==null) {
                try {
                    MainActivity.returnToMenu();
                }catch (NullPointerException e){
                    getActivity().finish();
                }
            }
            else{
                Log.d(TAG,"finishing the parent activity");
                Toast.makeText(getActivity(),"Taarifa zako zinatumwa kwa mamlaka husika",Toast.LENGTH_LONG).show();
                getActivity().finish();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i){
        super.onActivityResult(requestCode, resultCode, i);
        switch (requestCode)
        {
            case SELECT_PHOTO:
                // The URI is kept only on RESULT_OK, so a cancelled picker leaves any earlier
                // image in place.
                if (resultCode == Activity.RESULT_OK) {
                    AdverseReactionReportViewPager.imageUri  = i.getData();
                }

                break;
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    //fires only if something was taken with the camera
                    adverseDrugReaction.setFullImageFromFilePath();//sets the image to the imageview

                }

        }
        try{
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), AdverseReactionReportViewPager.imageUri);

            } catch (IOException ex) {
                Log.e(TAG , "Exception while getting image" , ex);
            }
            adverseDrugReaction.setFullImageFromBitmap(bitmap);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    //registration of medical health personnel
    @Override
    public void onComplete(boolean status,String phoneNumber,String name,String occupation,String email,String facility_type_id,String facility_id,String other_facility_name) {
        if (status){
            this.phoneNumber = phoneNumber;
            this.name = name;
            this.email = email;
            this.occupation = occupation;
            this.facility_type_id = facility_type_id;
            this.facility_id = facility_id;
            this.other_facility_name = other_facility_name;
            // If both facility values are still empty, sendADRData opens the registration dialogue
            // again instead of sending.
            sendADRData();
        }
    }

    /**
     * Removes page 3 from the adverse reaction adapter, moves the pager to page 2 and binds the
     * indicator again, so its dots match the new page count.
     */
    public void removeViewFromViewPager(int formPosition){
        adverseDrugReaction.removeView(viewPager,3);
        viewPager.setCurrentItem(2);
        inkPageIndicator.setViewPager(viewPager);
    }

    /**
     * Asks the adverse reaction adapter to add a page, refreshes the pager through
     * notifyDataSetChanged and returns to page 2. Binding the indicator again lets it show the
     * added page's dot.
     */
    public void addViewToViewPager(int previousPage){
        adverseDrugReaction.addView(3,3);
        adverseDrugReaction.notifyDataSetChanged();
        viewPager.setCurrentItem(2);
        inkPageIndicator.setViewPager(viewPager);
    }

}
