/*
 * Runs a paged reporting form for health personnel. It covers suspected drug reactions, medication
 * errors or overdoses, and medical device incidents, and it hands the finished report to
 * DownloadIntentService. The choices field picks one of three pager adapters, and both the
 * page-change listener and sendADRData branch on it. On the two drug forms, selecting a page
 * writes the fields gathered so far into a draft row of tbl_adr_public keyed by regNo. Page 1 is
 * where that row is inserted. sendADRData validates the form, builds a JSON payload from the live
 * pager views, starts the service, schedules a 30-day alarm and leaves the form. The registration
 * dialogue re-enters it through onComplete.
 */
package cive.HakikiDawaADR.fragments;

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
import cive.HakikiDawaADR.dom.MedicalDevicesHealthPracticiansComplaint;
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
 * Hosts the form and receives the result of MedicalPersonnelRegistrationDialogue through
 * onComplete, which resumes sendADRData once the reporter profile is filled in. Its state lives in
 * fields shared by the view listeners: the active adapter, the choices selector, and regNo, which
 * ties every draft write to one database row.
 */
public class SuspectAdverseReactionReportFragment extends Fragment implements MedicalPersonnelRegistrationDialogue.OnCompleteListener
{
	/**
	 * Public, so other code can reach it. The page listener and sendADRData read form values
	 * straight from its child views, found by tag, so the pages they need must still be attached
	 * to the pager when those run.
	 */
	public ViewPager viewPager;
    /**
     * Adapter for the medication error, overdose and therapeutic failure form, used when choices
     * is 1. In edit mode it is created only for a complaint whose form type is 3, so it stays null
     * for other edited complaints.
     */
    private TherapticFailuresOverdoseMedicationErrorsViewPager therapticFailuresOverdoseMedicationErrorsViewPager;
	/**
	 * Adapter for the suspected reaction form, used when choices is 0. It also exposes imageUri,
	 * which the image handling and sendADRData read whichever form is active. In edit mode with
	 * form type 3 it stays null.
	 */
	private AdverseReactionReportViewPager adverseDrugReaction;
	/**
	 * Adapter for the medical device form. It is created only in new-report mode and shown when
	 * choices is neither 0 nor 1.
	 */
	private MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager;
	
	/**
	 * Dot indicator bound to viewPager. It is rebound after an adapter is attached and after pages
	 * are added or removed, so that its dots follow the adapter's page count.
	 */
	private InkPageIndicator inkPageIndicator;

    private SharedPreferences sharedPrefs;

    /**
     * Log tag for every Log call here. It takes the simple name of PublicDrugADRFragment, so this
     * fragment's log lines appear under that name.
     */
    private final static String TAG=PublicDrugADRFragment.class.getSimpleName();
    /**
     * Request codes that onActivityResult matches: TAKE_PICTURE makes the adapter load the image
     * from its own file path, and SELECT_PHOTO records the returned content Uri. Any other code
     * skips the switch but still reaches the bitmap step that follows it.
     */
    private static final int SELECT_PHOTO = 305,TAKE_PICTURE = 300;
    private Uri imageUri;
    private String imagePath;
    /**
     * Hidden input that sendADRData focuses before it reads any field, so focus leaves whichever
     * input held it before the values are collected.
     */
    private EditText field_used_to_request_focus;
    /**
     * Holds the pager and its next/previous buttons. It is toggled against main_menu: the
     * main-button click and edit mode show it and hide the menu, and a long press on previous does
     * the reverse.
     */
    private RelativeLayout pages;
    private RelativeLayout bottomControls;
    private RelativeLayout progressView;
    private RelativeLayout main_menu;
    private ProgressBar myProgressbar;
    /**
     * Local database helper. Every draft write in the page listener and in sendADRData goes to
     * tbl_adr_public, with regNo as the row id.
     */
    private DvsDatabase db;
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Bundle key under which newInstance stores the complaint and onCreate reads it back.
     */
    private static final String ADR_DATA = "adr";
    /**
     * Selects the form: 0 for the suspected reaction form, 1 for the error/overdose form, and any
     * other value for the device form. The radio group sets only 0 or 1, and edit mode sets it
     * from the complaint's form type. It starts at 0, which matches the radio button checked in
     * onCreateView.
     */
    private int choices;
    /**
     * regNo is the id of the draft row in tbl_adr_public and is 0 while no row is known. onCreate
     * seeds it from an edited complaint, and the page-1 insert replaces it with the id of a newly
     * created row.
     */
    private int regNo=0,status=0;
    /**
     * Earliest suspected-medicine start date. The page listener sets it once any page after 2 is
     * selected on the reaction form. sendADRData subtracts it from the reaction start date to get
     * the onset latency, so it is null until that page has been reached.
     */
    private Date overallMedicationStartDate;
    /**
     * Pager navigation buttons. nextText is hidden on the last page and shown again by the
     * previous button or by any validation failure that jumps back to an earlier page.
     */
    private Button nextText,previousText;

    /**
     * Passed to the reaction adapter's constructor in new-report mode. Nothing here changes it
     * from true.
     */
    private boolean isDrugsForm=true;

    /**
     * Complaint passed through newInstance. When it is non-null an existing report is being
     * edited: the adapter is chosen from its form type, and a successful submission finishes the
     * activity instead of returning to the menu.
     */
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;
    /**
     * Reporter profile, copied from shared preferences or from the registration dialogue through
     * onComplete. An empty string means the value is unset. When both other_facility_name and
     * facility_type_id are empty, sendADRData asks the user to register before it sends anything.
     */
    private String name,phoneNumber,email,occupation,facility_type_id,other_facility_name,facility_id,reference_no;
    public SuspectAdverseReactionReportFragment() {
		// Required empty public constructor
	} public static SuspectAdverseReactionReportFragment newInstance(AdrMedicalPersonnelComplaint param1) {
		// Wraps the complaint in the argument bundle so that it survives fragment re-creation;
		// putSerializable requires it to be Serializable. Passing null produces a fragment that
		// behaves as a new report.
		SuspectAdverseReactionReportFragment fragment = new SuspectAdverseReactionReportFragment();
		Bundle args = new Bundle();
        args.putSerializable(ADR_DATA, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        try{
            // Without arguments, getArguments() returns null and the call throws
            // NullPointerException. With a null complaint, the getId call on the next line throws
            // instead. Both are caught, which leaves regNo at 0 and the complaint null, so the
            // fragment runs in new-report mode.
            adrMedicalPersonnelComplaint=(AdrMedicalPersonnelComplaint)getArguments().getSerializable(ADR_DATA);
            // Reusing the edited complaint's id makes the page-1 insert carry that id, so an
            // insert that conflicts falls back to updating that row instead of starting a new
            // draft.
            regNo=adrMedicalPersonnelComplaint.getId();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View theView = inflater.inflate(R.layout.fragment_advert_drug_reaction_for_medical_personnel, container, false);

        // Opened each time the view is created. sendADRData opens a second helper of its own for
        // the alarm row.
        db=new DvsDatabase(getActivity());
        // Each profile value defaults to an empty string when the key is absent, and that empty
        // string is exactly what the registration check in sendADRData tests for.
        sharedPrefs= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        phoneNumber=sharedPrefs.getString("phoneNumber","");
        email=sharedPrefs.getString("email","");
        name=sharedPrefs.getString("name","");
        occupation=sharedPrefs.getString("occupation","");
        facility_type_id=sharedPrefs.getString("facility_type_id","");
        facility_id=sharedPrefs.getString("facility_id","");
        other_facility_name=sharedPrefs.getString("other_facility_name","");

        main_menu=theView.findViewById(R.id.main_menu);
        pages=theView.findViewById(R.id.pages);
        nextText=theView.findViewById(R.id.buttonNext);
        previousText=theView.findViewById(R.id.buttonPrevious);
        viewPager = theView.findViewById(R.id.pager);
        inkPageIndicator=theView.findViewById(R.id.indicator);

        // The main-menu buttons: nextMain attaches the chosen adapter and opens the pages
        // (new-report mode only), and previousMain leaves the form.
        Button nextMain=theView.findViewById(R.id.main_buttonNext);
        Button previousMain=theView.findViewById(R.id.main_buttonPrevious);

        RadioGroup choicesGroup=theView.findViewById(R.id.choices);

        // Checks the reaction option before the listener below is attached, so no change event
        // fires and the radio group agrees with the default choices value of 0.
        choicesGroup.check(R.id.adr);

        choicesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two radio ids are mapped. Any other checked id leaves choices
                // unchanged.
                if(checkedId==R.id.adr)
                    choices=0;
                else if(checkedId==R.id.medication_errors_and_overdosage)
                    choices=1;
            }
        });

        // Saves the draft as the user moves between pages. The newly selected position decides
        // which group of fields is written to tbl_adr_public. Position 0 writes nothing, so a form
        // that is opened but not paged through creates no row.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaction form: positions 1 to 5 each save one group of fields. Position 6, the
                // last page the next button reaches, saves nothing here.
                if(choices==0){
                    if(position==1) {
                        // Patient details. This is the only step on this form that inserts, so it
                        // must run before the later updates can find a row.
                        ContentValues contentValues=new ContentValues();
                        // With regNo at 0 no id is supplied, so the database assigns the row id
                        // and the insert call returns it.
                        if(regNo!=0)
                            contentValues.put("id",regNo);
                        contentValues.put("sent_status",0);
                        // Inside this branch choices is 0, so the stored form_type is 2. Edit mode
                        // maps form type 2 back to this adapter.
                        contentValues.put("form_type",choices==0?2:3);
                        contentValues.put("followback",adverseDrugReaction.is_muendelezo?1:0);
                        contentValues.put("followback_reference_no",adverseDrugReaction.reference_number.getText().toString());
                        contentValues.put("record_no",adverseDrugReaction.patientRecordNo.getText().toString());
                        // Spinner positions start at 0 and stored values start at 1, so the first
                        // item is saved as 1.
                        contentValues.put("gender",adverseDrugReaction.genderSpinner.getSelectedItemPosition()+1);
                        contentValues.put("dob_flag",adverseDrugReaction.dob_flag);
                        Log.d(TAG,"saving dob flag = "+adverseDrugReaction.dob_flag);
                        contentValues.put("dob",adverseDrugReaction.dateOfBirthEditText.getText().toString());
                        contentValues.put("age",adverseDrugReaction.ageEditText.getText().toString());
                        contentValues.put("weight",adverseDrugReaction.weight.getText().toString());
                        // With CONFLICT_IGNORE, an insert that clashes with an existing row
                        // returns -1 instead of throwing. The long row id is then narrowed to int
                        // to fit regNo.
                        int id = (int) db.getWritableDatabase().insertWithOnConflict("tbl_adr_public", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                        // A result of -1 is taken to mean the row exists, and the same values are
                        // written to it with an update. Otherwise the new row id becomes regNo for
                        // every later write.
                        if(id==-1)
                            //means the record already exists
                            db.update("tbl_adr_public", contentValues, "id=?", new String[]{regNo + ""});
                        else
                            regNo=id;
                        Log.d(TAG,"Id created is = "+regNo);
                    } else if(position==2) {
                        // Reaction description, start and end dates, continuity flag and medical
                        // history. This is an update only, so it changes nothing when no row has
                        // the id in regNo.
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("adr_detail",adverseDrugReaction.adr_details.getText().toString());
                        contentValues.put("adr_start_date",adverseDrugReaction.startDateEditText.getText().toString());
                        contentValues.put("reaction_continuity_flag",adverseDrugReaction.reactionContuinityFlag);
                        contentValues.put("adr_end_date",adverseDrugReaction.endDateEditText.getText().toString());
                        contentValues.put("medical_history",adverseDrugReaction.medicalHistory.getText().toString());
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    } else if(position==3) {
                        // this is where suspected drugs are stored
                        JSONArray array=new JSONArray();
                        // Rebuilds the whole suspected-medicine list from the rows under the page
                        // tagged dawa/chanjo. Each row becomes one JSON object, and the array
                        // replaces the stored column, so rows removed on screen also disappear
                        // from the draft.
                        for(int x=0;x<((LinearLayout)viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildCount();x++){
                            View view=((LinearLayout)viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                            try {
                                JSONObject object=new JSONObject();
                                // The jaza radio button means the name was typed: drug_input_flag
                                // 0 with the free-text name. Any other choice gives flag 1 and a
                                // catalogue id.
                                if(((RadioGroup)view.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                                    object.put("drug_input_flag",0);
                                    object.put("drug_name",((TextView)view.findViewById(R.id.entered_drug_name)).getText().toString());
                                }else{
                                    object.put("drug_input_flag",1);
                                    try{
                                        // The id is found from the typed name's position in
                                        // MainActivity.commonNames, used as an index into
                                        // medicalDrugIds, so the two lists must stay parallel. A
                                        // name missing from the list gives index -1, the get
                                        // throws, the catch swallows it, and the object is saved
                                        // without drug_id.
                                        object.put("drug_id",""+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                        Log.d(TAG,"storing suspected drug id into db = "+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                object.put("dosage",((EditText)view.findViewById(R.id.dosage)).getText().toString());
                                object.put("dosage_metrics_id",((TextView)view.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                object.put("frequency",((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                // The hidden frequency value is a 1-based position in
                                // R.array.frequency_public: a stored 1 reads entry 0. When that
                                // entry contains the substring ngine in lower case, the free-text
                                // other_frequency is saved as well.
                                int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                if(frequentString.toLowerCase().contains("ngine")){
                                    object.put("other_frequency",((TextView)view.findViewById(R.id.other_frequency)).getText().toString());
                                }
                                object.put("drug_route",((TextView)view.findViewById(R.id.usage_hidden)).getText().toString());
                                object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_start_date)).getText().toString());
                                object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                object.put("therapy_end_date",((EditText)view.findViewById(R.id.medication_end_date)).getText().toString());
                                object.put("batch_number",((EditText)view.findViewById(R.id.bath_number)).getText().toString());
                                object.put("reason_for_use",((EditText)view.findViewById(R.id.reason_for_use)).getText().toString());
                                object.put("expiry_date",((EditText)view.findViewById(R.id.expiry_date)).getText().toString());
                                // Reached only if no JSONException was thrown for this row; a put
                                // that fails drops the row from the array.
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ContentValues contentValues=new ContentValues();
                        // The list is stored as JSON text in a single column, not as separate
                        // rows.
                        contentValues.put("suspected_medicine",array.toString());
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    } else if(position==4) {
                        //this is where other medicines are stored
                        JSONArray array=new JSONArray();
                        // Other medicines are collected only when is_mitishamba is set. Otherwise
                        // an empty array is saved, which clears any list stored earlier.
                        if(adverseDrugReaction.is_mitishamba)
                            for(int x=0;x<((LinearLayout)viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildCount();x++){
                                View view=((LinearLayout)viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                                try {
                                    JSONObject object=new JSONObject();
                                    // Each row is either a mitishamba entry (drug_type 1, a typed
                                    // name, read from its own mitishamba views) or a conventional
                                    // medicine (drug_type 2, read the same way as a suspected
                                    // drug).
                                    if(((RadioGroup)view.findViewById(R.id.medicine_type_choices)).getCheckedRadioButtonId()==R.id.mitishamba){
                                        object.put("drug_type",1);
                                        object.put("drug_input_flag",0);
                                        object.put("drug_name",((TextView)view.findViewById(R.id.jina_la_mitishamba)).getText().toString());
                                        object.put("dosage",((EditText)view.findViewById(R.id.mitishamba_dosage)).getText().toString());
                                        object.put("frequency",((TextView)view.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                        int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                        String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                        if(frequentString.toLowerCase().contains("ngine")){
                                            object.put("other_frequency",((TextView)view.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                        }
                                        object.put("drug_route",((TextView)view.findViewById(R.id.mitishamba_usage_hidden)).getText().toString());
                                        object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_mitishamba_start_date)).getText().toString());
                                        object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).getText().toString());
                                        object.put("therapy_end_date",((EditText)view.findViewById(R.id.mitishamba_medication_end_date)).getText().toString());
                                        object.put("reason_for_use",((EditText)view.findViewById(R.id.mitishamba_reason_for_use)).getText().toString());
                                        // This put runs whatever frequency was chosen, so the
                                        // saved object holds other_frequency even when the
                                        // conditional put above was skipped.
                                        object.put("other_frequency",((TextView)view.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                    }
                                    else{
                                        object.put("drug_type",2);
                                        if(((RadioGroup)view.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                                            object.put("drug_input_flag",0);
                                            object.put("drug_name",((TextView)view.findViewById(R.id.entered_drug_name)).getText().toString());
                                        }else{
                                            object.put("drug_input_flag",1);
                                            try{
                                                object.put("drug_id",""+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                                Log.d(TAG,"storing other drug id into db = "+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                        object.put("dosage",((EditText)view.findViewById(R.id.dosage)).getText().toString());
                                        object.put("dosage_metrics_id",((TextView)view.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                        object.put("frequency",((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                        int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                        String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                        if(frequentString.toLowerCase().contains("ngine")){
                                            object.put("other_frequency",((TextView)view.findViewById(R.id.other_frequency)).getText().toString());
                                        }
                                        object.put("drug_route",((TextView)view.findViewById(R.id.usage_hidden)).getText().toString());
                                        object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_start_date)).getText().toString());
                                        object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                        object.put("therapy_end_date",((EditText)view.findViewById(R.id.medication_end_date)).getText().toString());
                                        object.put("batch_number",((EditText)view.findViewById(R.id.bath_number)).getText().toString());
                                        object.put("reason_for_use",((EditText)view.findViewById(R.id.reason_for_use)).getText().toString());
                                        object.put("expiry_date",((EditText)view.findViewById(R.id.expiry_date)).getText().toString());
                                    }
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        ContentValues contentValues=new ContentValues();
                        // The boolean itself goes into the ContentValues here.
                        contentValues.put("use_of_mitishamba",adverseDrugReaction.is_mitishamba);
                        contentValues.put("other_medicine",array.toString());
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    } else if(position==5) {
                        ContentValues contentValues=new ContentValues();
                        // The answer codes are stored as text by string concatenation: an outcome
                        // of 5 is saved as "5", and the -1 that sendADRData treats as unanswered
                        // is saved as "-1".
                        contentValues.put("reaction_subsided",""+adverseDrugReaction.reactionSubsided);
                        contentValues.put("reaction_reappered",""+adverseDrugReaction.reactionReappered);
                        contentValues.put("was_the_reaction_serious",""+adverseDrugReaction.seriousness);
                        contentValues.put("severity",adverseDrugReaction.severityId);
                        contentValues.put("other_severities",adverseDrugReaction.other_effects_description.getText().toString());
                        contentValues.put("treatment",""+adverseDrugReaction.treatment);
                        contentValues.put("treatment_description",adverseDrugReaction.treatmentDescriptionEditText.getText().toString());
                        contentValues.put("death_date",adverseDrugReaction.death_date.getText().toString());
                        contentValues.put("cause_of_death",adverseDrugReaction.cause_of_death.getText().toString());
                        contentValues.put("recovered_date",adverseDrugReaction.recovered_date.getText().toString());
                        contentValues.put("outcome",""+adverseDrugReaction.outcome);
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    }
                }else if(choices==1){
                    // The error/overdose form uses positions 1 to 3. Position 1 repeats the
                    // reaction form's insert-or-update of the patient details, here with form_type
                    // 3.
                    if(position==1) {
                        ContentValues contentValues=new ContentValues();
                        if(regNo!=0)
                            contentValues.put("id",regNo);
                        contentValues.put("sent_status",0);
                        contentValues.put("form_type",choices==0?2:3);
                        contentValues.put("followback",therapticFailuresOverdoseMedicationErrorsViewPager.is_muendelezo?1:0);
                        contentValues.put("followback_reference_no",therapticFailuresOverdoseMedicationErrorsViewPager.reference_number.getText().toString());
                        contentValues.put("record_no",therapticFailuresOverdoseMedicationErrorsViewPager.patientRecordNo.getText().toString());
                        contentValues.put("gender",therapticFailuresOverdoseMedicationErrorsViewPager.genderSpinner.getSelectedItemPosition()+1);
                        contentValues.put("dob_flag",therapticFailuresOverdoseMedicationErrorsViewPager.dob_flag);
                        contentValues.put("dob",therapticFailuresOverdoseMedicationErrorsViewPager.dateOfBirthEditText.getText().toString());
                        contentValues.put("age",therapticFailuresOverdoseMedicationErrorsViewPager.ageEditText.getText().toString());
                        contentValues.put("weight",therapticFailuresOverdoseMedicationErrorsViewPager.weight.getText().toString());
                        int id = (int) db.getWritableDatabase().insertWithOnConflict("tbl_adr_public", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                        if(id==-1)
                            //means the record already exists
                            db.update("tbl_adr_public", contentValues, "id=?", new String[]{regNo + ""});
                        else
                            regNo=id;
                        Log.d(TAG,"Id created is = "+regNo);
                    }else if(position==2) {
                        ContentValues contentValues=new ContentValues();
                        // The three free-text descriptions are saved as entered, whether or not
                        // their checkboxes are ticked. The checkboxes only matter in sendADRData.
                        contentValues.put("overdose", therapticFailuresOverdoseMedicationErrorsViewPager.medicationOverdoseText.getText().toString());
                        contentValues.put("medication_errors", therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsText.getText().toString());
                        contentValues.put("theraptic_failure", therapticFailuresOverdoseMedicationErrorsViewPager.medicationTherapticFailureText.getText().toString());
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    } else if(position==3) {
                        // this is where suspected medicines/immunizations are stored
                        JSONArray array=new JSONArray();
                        // Same row format as the reaction form's suspected list, read from the
                        // page tagged therapticFailure/overdose/medicationErrors.
                        for(int x=0;x<((LinearLayout)viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildCount();x++){
                            View view=((LinearLayout)viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                            try {
                                JSONObject object=new JSONObject();
                                if(((RadioGroup)view.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                                    object.put("drug_input_flag",0);
                                    object.put("drug_name",((TextView)view.findViewById(R.id.entered_drug_name)).getText().toString());
                                }else{
                                    object.put("drug_input_flag",1);
                                    try{
                                        object.put("drug_id",""+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                        Log.d(TAG,"storing suspected drug id into db = "+MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView)view.findViewById(R.id.drug_name)).getText().toString())));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                object.put("dosage",((EditText)view.findViewById(R.id.dosage)).getText().toString());
                                object.put("dosage_metrics_id",((TextView)view.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                object.put("frequency",((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                if(frequentString.toLowerCase().contains("ngine")){
                                    object.put("other_frequency",((TextView)view.findViewById(R.id.other_frequency)).getText().toString());
                                }
                                object.put("drug_route",((TextView)view.findViewById(R.id.usage_hidden)).getText().toString());
                                object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_start_date)).getText().toString());
                                object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                object.put("therapy_end_date",((EditText)view.findViewById(R.id.medication_end_date)).getText().toString());
                                object.put("batch_number",((EditText)view.findViewById(R.id.bath_number)).getText().toString());
                                object.put("reason_for_use",((EditText)view.findViewById(R.id.reason_for_use)).getText().toString());
                                object.put("expiry_date",((EditText)view.findViewById(R.id.expiry_date)).getText().toString());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("suspected_medicine",array.toString());
                        db.update("tbl_adr_public",contentValues,"id=?",new String[]{regNo+""});
                    }
                } else { // reports related to medical devices
                    if(position==1) {
                        ContentValues contentValues=new ContentValues();
                        if(regNo!=0)
                            contentValues.put("id",regNo);
                        contentValues.put("sent_status",0);
                        // A choice of 1 takes the catalogue selections held by the adapter: device
                        // id, classification and manufacturer. Any other value takes the typed
                        // device name, the free-text classification and the typed manufacturer.
                        if(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.choice==1){
                            contentValues.put("common_name",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceId);
                            contentValues.put("classification_name",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.medicalDeviceClassification);
                            contentValues.put("manufacturer",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturerName);
                        } else{
                            contentValues.put("common_name",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.commonDeviceNameEditText.getText().toString());
                            contentValues.put("classification_name",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.classificationNameFreeText);
                            contentValues.put("manufacturer",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufactuerNameEditText.getText().toString());
                        }
                        contentValues.put("model_no",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.modelNumberEditText.getText().toString());
                        contentValues.put("serial_no",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.serialNumberEditText.getText().toString());
                        contentValues.put("man_date",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturyDateEditText.getText().toString());
                        contentValues.put("exp_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.expiryDateEditText.getText().toString());
                        contentValues.put("device_location_type",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceLocationType);
                        contentValues.put("device_location_name",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.currentDeviceLocationEditText.getText().toString());
                        Log.d(TAG,"Id created is = "+regNo);
                    }else if(position==2) {
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("adr_detail",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.description.getText().toString());
                        contentValues.put("adr_start_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.adrStartDate.getText().toString());
                        contentValues.put("number_of_users_involved",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                        contentValues.put("number_of_devices_involved",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                        contentValues.put("severity", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
                        contentValues.put("other_severities", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherReactionTypeEditText.getText().toString());
                        contentValues.put("death_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deathDateEditText.getText().toString());
                        contentValues.put("device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.defect);
                        contentValues.put("other_device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDefectsType.getText().toString());
                    } else if(position==3) {
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("device_user_type", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceUser);
                        contentValues.put("other_device_user",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDeviceUsers.getText().toString());
                        contentValues.put("measures_taken_by_user",medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.measuresTaken.getText().toString());
                        contentValues.put("manufacture_informed_status", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufacturer);
                    }
                }
                // From page 3 on, the reaction form recomputes the onset latency, so that the
                // manual latency input is shown only when the computed gap is zero days.
                if(position>2 && choices==0){
                    // earliestDate starts at the current time, so only start dates before now can
                    // lower it. With no parseable start date, the current time stands in as the
                    // medication start.
                    Date earliestDate=new Date(),parsedStartDate=new Date();
                    int length = 0;

                    try {
                        // Any failure to find the suspected-medicine rows leaves length at 0 and
                        // skips the loop.
                        length = ((LinearLayout) viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int x = 0; x < length; x++) {
                        View view = ((LinearLayout) viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                        try {
                            // Rows whose start date is empty or not in dd-MM-yyyy form are skipped
                            // by the catch.
                            parsedStartDate=new SimpleDateFormat("dd-MM-yyyy").parse(((EditText)view.findViewById(R.id.medication_start_date)).getText().toString());
                            if(parsedStartDate.before(earliestDate)){
                                Log.d(TAG,"date was minimum");
                                earliestDate=parsedStartDate;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d(TAG,"first date of start using medicine is "+earliestDate.toString());
                    overallMedicationStartDate=earliestDate;
                    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        // Integer division by 86400000 truncates toward zero. A reaction 36 hours
                        // after the earliest start gives 129600000 ms, which is 1 day. A reaction
                        // 20 hours after it gives 0, and so does one 20 hours before it.
                        long onsetLatencyInMilliSeconds=dateFormat.parse(adverseDrugReaction.startDateEditText.getText().toString()).getTime()-overallMedicationStartDate.getTime();
                        long days=onsetLatencyInMilliSeconds / (24*60 * 60 * 1000);
                        // A gap of zero days shows onset_latency_layout so the user can enter the
                        // period by hand, and sendADRData then requires that entry. Any other gap,
                        // negative ones included, hides the layout. An unparseable reaction date
                        // leaves the visibility as it was.
                        if(days==0){
                            adverseDrugReaction.onset_latency_layout.setVisibility(View.VISIBLE);
                        }else{
                            adverseDrugReaction.onset_latency_layout.setVisibility(View.GONE);
                        }

                        Log.d(TAG,"onset latency in days = "+days);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Edit mode skips the main menu: the adapter is chosen from the complaint's form type and
        // the pages are shown at once. Only form types 2 and 3 attach an adapter, and nextMain
        // gets no click listener in this mode.
        if(adrMedicalPersonnelComplaint!=null){ //edit mode
            // Form type 2 is the reaction form and 3 is the error/overdose form. These are the
            // same values the page-1 insert writes to the draft.
            if(adrMedicalPersonnelComplaint.getForm_type()==2) {
                adverseDrugReaction=new AdverseReactionReportViewPager(getActivity(),db,adrMedicalPersonnelComplaint);
                viewPager.setAdapter(adverseDrugReaction);
                choices=0;
            }else if(adrMedicalPersonnelComplaint.getForm_type()==3) {
                therapticFailuresOverdoseMedicationErrorsViewPager=new TherapticFailuresOverdoseMedicationErrorsViewPager(getActivity(), adrMedicalPersonnelComplaint);
                viewPager.setAdapter(therapticFailuresOverdoseMedicationErrorsViewPager);
                choices=1;
            }
            Log.d(TAG,"form type = "+adrMedicalPersonnelComplaint.getForm_type());
            inkPageIndicator.setViewPager(viewPager);
            // A large offscreen limit keeps the form's pages attached. Pages that ViewPager
            // destroys outside the limit could not be found by the findViewWithTag calls in the
            // listener and in sendADRData.
            viewPager.setOffscreenPageLimit(10);
            Log.d(TAG, "button clicked");
            pages.setVisibility(View.VISIBLE);
            main_menu.setVisibility(View.GONE);
        }else{
            // New-report mode builds all three adapters up front. nextMain then attaches the one
            // that matches choices, so the radio selection made before pressing it decides the
            // form.
            adverseDrugReaction=new AdverseReactionReportViewPager(getActivity(),db,isDrugsForm,1);
            therapticFailuresOverdoseMedicationErrorsViewPager=new TherapticFailuresOverdoseMedicationErrorsViewPager(getActivity());
            medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager=new MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager(getActivity(),db);

            nextMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(choices==0)
                        viewPager.setAdapter(adverseDrugReaction);
                    else if(choices==1)
                        viewPager.setAdapter(therapticFailuresOverdoseMedicationErrorsViewPager);
                    else
                        viewPager.setAdapter(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager);
                    inkPageIndicator.setViewPager(viewPager);
                    viewPager.setOffscreenPageLimit(10);
                    Log.d(TAG, "button clicked");
                    pages.setVisibility(View.VISIBLE);
                    main_menu.setVisibility(View.GONE);
                }
            });
        }

        // Looked up here so that sendADRData can move focus to it before reading values.
        field_used_to_request_focus=theView.findViewById(R.id.field_used_to_request_focus);

        // Runs after the blocks above, so in edit mode the limit ends at 7. In new-report mode the
        // nextMain click later sets it to 10.
        viewPager.setOffscreenPageLimit(7);
        // Button onclick listener
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reaction form treats 6 as its last page, so moving from 5 to 6 hides next.
                // The other forms treat 3 as last, so moving from 2 to 3 hides it.
                if(choices==0){
                    int index=viewPager.getCurrentItem();
                    try{
                        if(index==5){
                            viewPager.setCurrentItem(index+1);
                            nextText.setVisibility(View.GONE);
                        } else{
                            viewPager.setCurrentItem(index + 1);
                            previousText.setEnabled(true);
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }else{
                    int index=viewPager.getCurrentItem();
                    try{
                        if(index==2){
                            viewPager.setCurrentItem(index+1);
                            nextText.setVisibility(View.GONE);
                        } else{
                            viewPager.setCurrentItem(index + 1);
                            previousText.setEnabled(true);
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }
        });
        previousMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form from the main menu through MainActivity's static returnBack.
                MainActivity.returnBack();
            }
        });
        previousText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=viewPager.getCurrentItem();
                // On page 0 a toast is shown, and the setCurrentItem(-1) that follows leaves the
                // pager on page 0 because ViewPager clamps the index. On any other page, next is
                // made visible again before stepping back.
                if(viewPager.getCurrentItem()==0) {
                    Toast.makeText(getActivity(),"Bonyeza na kushikilia ili kurudi kwenye menu kuu",Toast.LENGTH_LONG).show();
                }else{
                    nextText.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(index - 1);


            }
        });
        // A long press returns to the main menu without detaching the adapter or touching the
        // draft row. Returning true consumes the event, so the plain click handler does not also
        // run.
        previousText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                pages.setVisibility(View.GONE);
                main_menu.setVisibility(View.VISIBLE);
                return true;
            }
        });
        
		bottomControls=theView.findViewById(R.id.bottom_controls);
        progressView=theView.findViewById(R.id.progress);
        myProgressbar=theView.findViewById(R.id.progressbar);
        return theView;
	}

    /**
     * Validates and submits the active form. A failed check moves the pager to the page holding
     * the bad field, shows a snackbar and returns without sending, which leaves the draft's
     * sent_status at 0. On the drug forms, success marks the row sent. Every successful path
     * starts DownloadIntentService with the JSON payload, schedules a 30-day alarm and leaves the
     * form.
     */
    public void sendADRData()
    {
        // Moves focus to the hidden field first, so that focus leaves whatever input held it
        // before any value is read.
        field_used_to_request_focus.requestFocus();
        ContentValues contentValues = new ContentValues();
        // The registration dialogue is shown only when both facility values are empty. Nothing is
        // sent in that case; onComplete calls this method again once the dialogue succeeds.
        if(other_facility_name.equals("")&&facility_type_id.equals(""))
        {
            new MedicalPersonnelRegistrationDialogue().show(getFragmentManager(),"Registration Dialogue");
        }else{
            // A single intent carries everything the service receives: form_type, form_name, the
            // draft id, the JSON payload and, when one resolves, an image path.
            Intent mServiceIntent = new Intent(getActivity(),DownloadIntentService.class);
            try{
                // The image path comes from the reaction adapter's imageUri whichever form is
                // active. If it cannot be resolved, the exception is caught and neither the intent
                // nor the draft gets a path.
                imagePath=Functions.getFilePath(getActivity(),adverseDrugReaction.imageUri);
                mServiceIntent.putExtra("file_path",imagePath);
                contentValues.put("adr_file_path",imagePath);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            if(choices==0) {
                // The service form_type codes here (1 reaction, 2 error/overdose, 3 device) differ
                // from the form_type column values 2 and 3 that are written to the draft.
                mServiceIntent.putExtra("form_type","1");
                AdrMedicalPersonnelComplaint adrData=new AdrMedicalPersonnelComplaint();
                adrData.setReport_type_flag(choices);
                adrData.setFollowback(adverseDrugReaction.is_muendelezo?1:0);
                // Only the text before the first space is sent: "R12 extra" gives "R12", and an
                // empty field gives an empty string, because splitting "" yields one empty
                // element.
                adrData.setFollowback_reference_no(adverseDrugReaction.reference_number.getText().toString().split(" ")[0]);
                adrData.setRecord_no(adverseDrugReaction.patientRecordNo.getText().toString());
                adrData.setDob_flag(adverseDrugReaction.dob_flag);
                adrData.setWeight(adverseDrugReaction.weight.getText().toString());
                adrData.setGender(adverseDrugReaction.gender);
                adrData.setDob(adverseDrugReaction.dateOfBirthEditText.getText().toString());
                adrData.setAge(adverseDrugReaction.ageEditText.getText().toString());
                adrData.setOther_details(adverseDrugReaction.other_details.getText().toString());
                contentValues.put("other_details",adverseDrugReaction.other_details.getText().toString());
                // Reporter fields come from the profile fields, which onComplete may just have
                // replaced with the dialogue's values.
                adrData.setReporter_name(name);
                adrData.setOccupation(occupation);
                adrData.setReporter_email(email);
                adrData.setReporter_phone(phoneNumber);
                adrData.setFacility_id(facility_id);
                adrData.setFacility_name(other_facility_name);
                adrData.setFacility_type_id(facility_type_id);
                Log.d(TAG,"facility_type_id = "+facility_type_id);
                try {
                    // An empty reaction description sends the user back to page 1 with an error
                    // set on that field.
                    if(adverseDrugReaction.adr_details.getText().toString().equals("")){
                        adverseDrugReaction.adr_details.setError("Tafadhali jaza maelezo ya madhara");
                        viewPager.setCurrentItem(1);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya madhara", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }
                    adrData.setAdr_detail(adverseDrugReaction.adr_details.getText().toString());
                    adrData.setAdr_start_date(adverseDrugReaction.startDateEditText.getText().toString());
                    adrData.setReaction_continuity_flag(adverseDrugReaction.reactionContuinityFlag);
                    adrData.setAdr_end_date(adverseDrugReaction.endDateEditText.getText().toString());
                    adrData.setMedical_history(adverseDrugReaction.medicalHistory.getText().toString());
                    adrData.setUse_of_mitishamba(adverseDrugReaction.is_mitishamba?1:0);

                    // -1 marks a question left unanswered. The checks run in this order, stop at
                    // the first unanswered question, and each one jumps to page 4.
                    if(adverseDrugReaction.reactionReappered==-1){
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yalijitokeza tena baada ya kutumia dawa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else if(adverseDrugReaction.reactionSubsided==-1){
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yaliisha baada ya kupunguza/kuacha kutumia sawa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else if(adverseDrugReaction.seriousness==-1){
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama madhara yalikuwa hatarishi kwa mgonjwa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else if(adverseDrugReaction.treatment==-1){
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu kama tiba ilitolewa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else if(adverseDrugReaction.outcome==-1){
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jibu hatima ya madhara", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }
                    // These answers are copied only after all five have passed the -1 checks.
                    adrData.setReaction_reappered(adverseDrugReaction.reactionReappered);
                    adrData.setReaction_subsided(adverseDrugReaction.reactionSubsided);
                    adrData.setTreatment(adverseDrugReaction.treatment);
                    adrData.setTreatment_description(adverseDrugReaction.treatmentDescriptionEditText.getText().toString());
                    adrData.setWas_the_reaction_serious(adverseDrugReaction.seriousness);
                    adrData.setSeverity(adverseDrugReaction.severityId);
                    adrData.setOther_severities(adverseDrugReaction.other_effects_description.getText().toString());
                    adrData.setDeath_date(adverseDrugReaction.death_date.getText().toString());
                    adrData.setCause_of_death(adverseDrugReaction.cause_of_death.getText().toString());
                    adrData.setRecovered_date(adverseDrugReaction.recovered_date.getText().toString());
                    adrData.setOutcome(adverseDrugReaction.outcome);

                    // Outcome 1 requires a recovered date and outcome 5 requires a death date.
                    // Either gap sends the user to page 4 with an error on the missing date field.
                    if(adverseDrugReaction.outcome==1 && adverseDrugReaction.recovered_date.getText().toString().equals("")){
                        adverseDrugReaction.recovered_date.setError("Tafadhali chagua tarehe uliyopona");
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua tarehe uliyopona", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    } if(adverseDrugReaction.outcome==5 && adverseDrugReaction.death_date.getText().toString().equals("")){
                        adverseDrugReaction.death_date.setError("Tafadhali chagua tarehe mgonjwa alipofariki");
                        viewPager.setCurrentItem(4);
                        nextText.setVisibility(View.VISIBLE);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua tarehe mgonjwa alipofariki", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }

                    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        // overallMedicationStartDate is only set once page 3 or later has been
                        // selected. If the user never got there, it is null, and the NPE is caught
                        // by the outer handler, which sends nothing and keeps the form open.
                        long onsetLatencyInMilliSeconds=dateFormat.parse(adverseDrugReaction.startDateEditText.getText().toString()).getTime()-overallMedicationStartDate.getTime();
                        // Same truncating division as in the page listener: any gap shorter than
                        // 24 hours counts as 0 days.
                        long days=onsetLatencyInMilliSeconds / (24*60 * 60 * 1000);
                        // A zero-day gap needs the manual onset period entered on page 5, which is
                        // sent together with the adapter's durationMetrics. Any other gap sends
                        // the whole-day count with duration_metrics 3; a 36-hour gap, for example,
                        // sends "1" and 3.
                        if(days==0){
                            if(adverseDrugReaction.medication_period.getText().toString().equals("")){
                                adverseDrugReaction.medication_period.setError("Tafadhali jaza muda uliopita tangu kutumia dawa na kupata madhara");
                                viewPager.setCurrentItem(5);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza muda uliopita tangu kutumia dawa na kupata madhara", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });snackbar.show();
                                return;
                            }
                            adrData.setOnset_latency(adverseDrugReaction.medication_period.getText().toString());
                            adrData.setDuration_metrics(""+adverseDrugReaction.durationMetrics);
                            contentValues.put("onset_latency",adverseDrugReaction.medication_period.getText().toString());
                            contentValues.put("duration_metrics",adverseDrugReaction.durationMetrics);
                        }else{
                            adrData.setOnset_latency(""+days);
                            adrData.setDuration_metrics("3");
                            contentValues.put("onset_latency",""+days);
                            contentValues.put("duration_metrics",3);
                        }
                        Log.d(TAG,"onset latency in days = "+days);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        adrData.setOnset_latency("");
                        adrData.setDuration_metrics("1");
                        contentValues.put("onset_latency","");
                        contentValues.put("duration_metrics",1);
                    }

                    // Starts at the current time, and each suspected row can lower it. With no
                    // rows, the reaction date is compared against now.
                    long earliestStartDate=Calendar.getInstance().getTimeInMillis();
                    // The base payload is built from the complaint object. The suspected and other
                    // medicine arrays are added to it as keys afterwards.
                    JSONObject formData=adrData.getjson(adrData);
                    JSONArray suspectedDrugsArray=new JSONArray();
                    LinearLayout drugsLayout;
                    int childCount;
                    // adr_cause picks the source list: medicine rows from the dawa/chanjo page, or
                    // cosmetic rows from the vipodozi page. Both are read through the same per-row
                    // views, dawa_choices included.
                    if(adverseDrugReaction.adr_cause){
                        drugsLayout=viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout);
                        childCount=((LinearLayout)viewPager.findViewWithTag("dawa/chanjo").findViewById(R.id.medical_drugs_layout)).getChildCount();
                    } else{
                        drugsLayout=viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout);
                        childCount=((LinearLayout)viewPager.findViewWithTag("vipodozi").findViewById(R.id.cosmetics_layout)).getChildCount();
                    }
                    for(int x=0;x<childCount;x++){
                        View v=drugsLayout.getChildAt(x);
                        try {
                            JSONObject suspectedDrug=new JSONObject();
                            // Both arms of the adr_cause test do the same work: a typed name must
                            // be non-empty, or the user is sent back to page 2.
                            if(((RadioGroup)v.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                                if(adverseDrugReaction.adr_cause){
                                    suspectedDrug.put("drug_input_flag",0);
                                    suspectedDrug.put("drug_name",((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString());
                                    if(((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString().equals("")){
                                        ((TextView)v.findViewById(R.id.entered_drug_name)).setError("Tafadhali jaza jina la  dawa");
                                        viewPager.setCurrentItem(2);
                                        nextText.setVisibility(View.VISIBLE);
                                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza jina la dawa", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("SAWA", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                            }
                                        });snackbar.show();
                                        return;
                                    }
                                }else{
                                    suspectedDrug.put("drug_input_flag",0);
                                    suspectedDrug.put("drug_name",((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString());
                                    if(((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString().equals("")){
                                        ((TextView)v.findViewById(R.id.entered_drug_name)).setError("Tafadhali jaza jina la  dawa");
                                        viewPager.setCurrentItem(2);
                                        nextText.setVisibility(View.VISIBLE);
                                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza jina la dawa", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("SAWA", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                            }
                                        });snackbar.show();
                                        return;
                                    }
                                }
                            }else{
                                // A catalogue entry is identified by hiddenDrugIdValue, not by the
                                // typed text. An empty id sends the user back to page 2.
                                suspectedDrug.put("drug_input_flag",1);
                                suspectedDrug.put("drug_id",((TextView)v.findViewById(R.id.hiddenDrugIdValue)).getText().toString());
                                if(((TextView)v.findViewById(R.id.hiddenDrugIdValue)).getText().equals("")){
                                    ((AutoCompleteTextView)v.findViewById(R.id.drug_name)).setError("Tafadhali chagua dawa");
                                    Log.d(TAG,"Tafadhali chagua jina la dawa");
                                    viewPager.setCurrentItem(2);
                                    nextText.setVisibility(View.VISIBLE);
                                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua jina la dawa", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("SAWA", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                        }
                                    });snackbar.show();
                                    return;
                                }
                            }
                            // The dosage fields are read under their own catch, so a failure there
                            // leaves out the remaining dosage keys but still keeps the row.
                            try{
                                suspectedDrug.put("dosage",((EditText)v.findViewById(R.id.dosage)).getText().toString());
                                suspectedDrug.put("dosage_metrics_id",((TextView)v.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                            }catch (Exception e){e.printStackTrace();}
                            suspectedDrug.put("frequency",((TextView)v.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                            // Same 1-based lookup into frequency_public as in the page listener.
                            // When the entry contains ngine, other_frequency is required here
                            // rather than optional.
                            int freq=Integer.parseInt(((TextView)v.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                            String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                            if(frequentString.toLowerCase().contains("ngine")){
                                if(((TextView)v.findViewById(R.id.other_frequency)).getText().toString().equals("")){
                                    ((TextView)v.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                                    viewPager.setCurrentItem(2);
                                    nextText.setVisibility(View.VISIBLE);
                                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("SAWA", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                        }
                                    });snackbar.show();
                                    return;
                                }
                                suspectedDrug.put("other_frequency",((TextView)v.findViewById(R.id.other_frequency)).getText().toString());
                            }
                            suspectedDrug.put("drug_route",((TextView)v.findViewById(R.id.usage_hidden)).getText().toString());
                            suspectedDrug.put("therapy_start_date",((EditText)v.findViewById(R.id.medication_start_date)).getText().toString());
                            suspectedDrug.put("usage_continuity_flag",((TextView)v.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                            suspectedDrug.put("therapy_end_date",((EditText)v.findViewById(R.id.medication_end_date)).getText().toString());
                            suspectedDrug.put("expiry_date",((EditText)v.findViewById(R.id.expiry_date)).getText().toString());
                            try{
                                suspectedDrug.put("batch_number",((EditText)v.findViewById(R.id.bath_number)).getText().toString());
                                suspectedDrug.put("reason_for_use",((EditText)v.findViewById(R.id.reason_for_use)).getText().toString());
                            }catch (Exception e){e.printStackTrace();}
                            // earliestStartDate starts at "now" and is lowered to the earliest
                            // parsed medication start.
                            if(earliestStartDate>Functions.getTimestampFromString(((EditText)v.findViewById(R.id.medication_start_date)).getText().toString()))
                                earliestStartDate=Functions.getTimestampFromString(((EditText)v.findViewById(R.id.medication_start_date)).getText().toString());
                            suspectedDrugsArray.put(suspectedDrug);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // the reaction cannot start before the earliest medication start date
                    if(Functions.getTimestampFromString(adverseDrugReaction.startDateEditText.getText().toString())<earliestStartDate){
                        // With the earliest medication start one day before the reaction, the
                        // check passes. With the reaction one day before that start, the user is
                        // sent to page 2 and nothing is sent. Unlike the other checks, this one
                        // does not make next visible again.
                        viewPager.setCurrentItem(2);
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali kahihi tarehe, huwezi kupata madhara kabla ya kumeza dawa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else {
                        try {
                            // Both causes store the list under suspected_medicine, and
                            // is_cosmetics_input_flag tells them apart: 1 for medicines, 2 for
                            // cosmetics.
                            if(adverseDrugReaction.adr_cause){
                                formData.put("suspected_medicine",suspectedDrugsArray);
                                formData.put("is_cosmetics_input_flag",1);
                            } else{
                                formData.put("suspected_medicine",suspectedDrugsArray);
                                formData.put("is_cosmetics_input_flag",2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    JSONArray otherDrugsArray=new JSONArray();
                    // Other medicines are checked more loosely. A row with a blank name is skipped
                    // rather than rejected, but a catalogue row without an id, or a missing
                    // other-frequency text, still sends the user to page 3.
                    if(adverseDrugReaction.is_mitishamba)
                        for(int x=0; x< ((LinearLayout)viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildCount(); x++){
                            View view= ((LinearLayout)viewPager.findViewWithTag("otherDrugs/mitishambaUsed").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                            try {
                                JSONObject object=new JSONObject();
                                if(((RadioGroup)view.findViewById(R.id.medicine_type_choices)).getCheckedRadioButtonId()==R.id.mitishamba){
                                    object.put("drug_type",1);
                                    object.put("drug_input_flag",0);
                                    object.put("drug_name",((TextView)view.findViewById(R.id.jina_la_mitishamba)).getText().toString());
                                    // continue skips the row without adding it, so an empty row
                                    // left on the page does not block sending.
                                    if(((TextView)view.findViewById(R.id.jina_la_mitishamba)).getText().toString().equals("")){
                                        continue;
                                    }
                                    object.put("dosage",((EditText)view.findViewById(R.id.mitishamba_dosage)).getText().toString());
                                    object.put("frequency",((TextView)view.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                    int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenmitishambaFrequencyValue)).getText().toString());
                                    String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                    if(frequentString.toLowerCase().contains("ngine")){
                                        if(((TextView)view.findViewById(R.id.other_mitishamba_frequency)).getText().toString().equals("")){
                                            ((TextView)view.findViewById(R.id.other_mitishamba_frequency)).setError("Tafadhali jaza maelezo ya ulivyotumia dawa");
                                            viewPager.setCurrentItem(3);
                                            nextText.setVisibility(View.VISIBLE);
                                            final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa", Snackbar.LENGTH_LONG);
                                            snackbar.setAction("SAWA", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    snackbar.dismiss();
                                                }
                                            });snackbar.show();
                                            return;
                                        }
                                        object.put("other_frequency",((TextView)view.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                    }
                                    object.put("drug_route",((TextView)view.findViewById(R.id.mitishamba_usage_hidden)).getText().toString());
                                    object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_mitishamba_start_date)).getText().toString());
                                    object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).getText().toString());
                                    object.put("therapy_end_date",((EditText)view.findViewById(R.id.mitishamba_medication_end_date)).getText().toString());
                                    object.put("reason_for_use",((EditText)view.findViewById(R.id.mitishamba_reason_for_use)).getText().toString());
                                    object.put("other_frequency",((TextView)view.findViewById(R.id.other_mitishamba_frequency)).getText().toString());
                                }
                                else{
                                    object.put("drug_type",2);
                                    if(((RadioGroup)view.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                                        object.put("drug_input_flag",0);
                                        object.put("drug_name",((TextView)view.findViewById(R.id.entered_drug_name)).getText().toString());
                                        if(((TextView)view.findViewById(R.id.entered_drug_name)).getText().toString().equals("")){
                                            continue;
                                        }
                                    }else{
                                        object.put("drug_input_flag",1);
                                        object.put("drug_id",((TextView)view.findViewById(R.id.hiddenDrugIdValue)).getText().toString());
                                        if(((TextView)view.findViewById(R.id.hiddenDrugIdValue)).getText().equals("")){
                                            ((AutoCompleteTextView)view.findViewById(R.id.drug_name)).setError("Tafadhali chagua dawa");
                                            Log.d(TAG,"Tafadhali chagua jina la dawa");
                                            viewPager.setCurrentItem(3);
                                            nextText.setVisibility(View.VISIBLE);
                                            final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua jina la dawa", Snackbar.LENGTH_LONG);
                                            snackbar.setAction("SAWA", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    snackbar.dismiss();
                                                }
                                            });snackbar.show();
                                            return;
                                        }
                                    }
                                    object.put("dosage",((EditText)view.findViewById(R.id.dosage)).getText().toString());
                                    object.put("dosage_metrics_id",((TextView)view.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                                    object.put("frequency",((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                    int freq=Integer.parseInt(((TextView)view.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                                    String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                                    if(frequentString.toLowerCase().contains("ngine")){
                                        if(((TextView)view.findViewById(R.id.other_frequency)).getText().toString().equals("")){
                                            ((TextView)view.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                                            Log.d(TAG,"Tafadhali jaza maelezo ya ulivyotumia dawa");
                                            viewPager.setCurrentItem(3);
                                            nextText.setVisibility(View.VISIBLE);
                                            final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", Snackbar.LENGTH_LONG);
                                            snackbar.setAction("SAWA", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    snackbar.dismiss();
                                                }
                                            });snackbar.show();
                                            return;
                                        }
                                        object.put("other_frequency",((TextView)view.findViewById(R.id.other_frequency)).getText().toString());
                                    }
                                    object.put("drug_route",((TextView)view.findViewById(R.id.usage_hidden)).getText().toString());
                                    object.put("therapy_start_date",((EditText)view.findViewById(R.id.medication_start_date)).getText().toString());
                                    object.put("usage_continuity_flag",((TextView)view.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                                    object.put("therapy_end_date",((EditText)view.findViewById(R.id.medication_end_date)).getText().toString());
                                    object.put("batch_number",((EditText)view.findViewById(R.id.bath_number)).getText().toString());
                                    object.put("reason_for_use",((EditText)view.findViewById(R.id.reason_for_use)).getText().toString());
                                    object.put("expiry_date",((EditText)view.findViewById(R.id.expiry_date)).getText().toString());
                                }
                                otherDrugsArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    try {
                        // otherDrugsArray is added even when it is empty, that is, when
                        // is_mitishamba is false or every row was skipped.
                        formData.put("other_medicine",otherDrugsArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG,"Suspencted ADR report = "+formData.toString());
                    // sent_status becomes 1 and is written in the same update as the
                    // other_details, onset and file-path values gathered above, all to the row
                    // with the id in regNo.
                    contentValues.put("sent_status",1);
                    db.update("tbl_adr_public", contentValues, "id=?", new String[]{regNo + ""});
                    // form_name is the same for all three forms, and form_type tells them apart.
                    // The id extra passes regNo along with the payload.
                    mServiceIntent.putExtra("form_name","medical_personnel_adr_form");
                    mServiceIntent.putExtra("id",regNo);
                    mServiceIntent.putExtra("form_data",formData.toString());
                    mServiceIntent.putExtra("mobile","YOUR_MOBILE_API_KEY");
                    // The service is started from the host activity, so the fragment must still be
                    // attached when this runs.
                    getActivity().startService(mServiceIntent);
                }catch (NullPointerException e){
                    e.printStackTrace();
                    return; // nothing was sent: the form stays open with its draft
                }
            }else if(choices==1){
                // Error/overdose form: validation covers the ticked categories and the
                // suspected-medicine rows.
                mServiceIntent.putExtra("form_type","2");
                AdrMedicalPersonnelComplaint adrData=new AdrMedicalPersonnelComplaint();
                adrData.setReport_type_flag(choices);
                adrData.setFollowback(therapticFailuresOverdoseMedicationErrorsViewPager.is_muendelezo?1:0);
                adrData.setFollowback_reference_no(therapticFailuresOverdoseMedicationErrorsViewPager.reference_number.getText().toString().split(" ")[0]);
                adrData.setRecord_no(therapticFailuresOverdoseMedicationErrorsViewPager.patientRecordNo.getText().toString());
                adrData.setDob_flag(therapticFailuresOverdoseMedicationErrorsViewPager.dob_flag);
                adrData.setWeight(therapticFailuresOverdoseMedicationErrorsViewPager.weight.getText().toString());
                adrData.setGender(therapticFailuresOverdoseMedicationErrorsViewPager.gender);
                adrData.setDob(therapticFailuresOverdoseMedicationErrorsViewPager.dateOfBirthEditText.getText().toString());
                adrData.setAge(therapticFailuresOverdoseMedicationErrorsViewPager.ageEditText.getText().toString());
                // All three descriptions start empty, and only those whose checkbox is ticked are
                // filled in below, so unticked categories are sent as empty strings.
                adrData.setOverdose("");
                adrData.setMedication_errors("");
                adrData.setTheraptic_failure("");

                // At least one category must be ticked; with none, the user is sent back to page
                // 1.
                if(therapticFailuresOverdoseMedicationErrorsViewPager.overdoseCheckbox.isChecked() == false && therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsCheckbox.isChecked() == false && therapticFailuresOverdoseMedicationErrorsViewPager.therapticFailureCheckbox.isChecked() == false){
                    viewPager.setCurrentItem(1);
                    nextText.setVisibility(View.VISIBLE);
                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua aina ya ripoti ya kutolea taarifa", Snackbar.LENGTH_LONG);
                    snackbar.setAction("SAWA", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });snackbar.show();
                    return;
                }
                // A ticked category needs its description. Each gap sends the user back to page 1
                // with an error on that field.
                if(therapticFailuresOverdoseMedicationErrorsViewPager.overdoseCheckbox.isChecked()){
                    if(therapticFailuresOverdoseMedicationErrorsViewPager.medicationOverdoseText.getText().toString().equals("")){
                        viewPager.setCurrentItem(1);
                        nextText.setVisibility(View.VISIBLE);
                        therapticFailuresOverdoseMedicationErrorsViewPager.medicationOverdoseText.setError("Tafadhali jaza maelezo");
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya jinsi dawa ilivyotumika isivyopaswa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else{
                        adrData.setOverdose(therapticFailuresOverdoseMedicationErrorsViewPager.medicationOverdoseText.getText().toString());
                    }
                }

                if(therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsCheckbox.isChecked()){
                    if(therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsText.getText().toString().equals("")){
                        viewPager.setCurrentItem(1);
                        nextText.setVisibility(View.VISIBLE);
                        therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsText.setError("Tafadhali jaza maelezo");
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya jinsi dawa ilivyotolewa isivyopaswa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else{
                        adrData.setMedication_errors(therapticFailuresOverdoseMedicationErrorsViewPager.medicationErrorsText.getText().toString());
                    }

                }
                if(therapticFailuresOverdoseMedicationErrorsViewPager.therapticFailureCheckbox.isChecked()){
                    if(therapticFailuresOverdoseMedicationErrorsViewPager.medicationTherapticFailureText.getText().toString().equals("")){
                        viewPager.setCurrentItem(1);
                        nextText.setVisibility(View.VISIBLE);
                        therapticFailuresOverdoseMedicationErrorsViewPager.medicationTherapticFailureText.setError("Tafadhali jaza maelezo");
                        final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya jinsi dawa ilivyoshindwa kuleta ufanisi uliotarajiwa", Snackbar.LENGTH_LONG);
                        snackbar.setAction("SAWA", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });snackbar.show();
                        return;
                    }else{
                        adrData.setTheraptic_failure(therapticFailuresOverdoseMedicationErrorsViewPager.medicationTherapticFailureText.getText().toString());
                    }

                }
                // other_details is both sent and kept in contentValues, so it reaches the draft
                // row in the update below.
                adrData.setOther_details(therapticFailuresOverdoseMedicationErrorsViewPager.other_details.getText().toString());
                contentValues.put("other_details", therapticFailuresOverdoseMedicationErrorsViewPager.other_details.getText().toString());
                adrData.setReporter_name(name);
                adrData.setOccupation(occupation);
                adrData.setReporter_email(email);
                adrData.setReporter_phone(phoneNumber);
                adrData.setFacility_id(facility_id);
                adrData.setFacility_name(other_facility_name);
                adrData.setFacility_type_id(facility_type_id);
                Log.d(TAG,"facility_type_id = "+facility_type_id);

                JSONObject formData=adrData.getjson(adrData);
                JSONArray suspectedDrugsArray=new JSONArray();

                // Same per-row rules as the reaction form's suspected list, read from the page
                // tagged therapticFailure/overdose/medicationErrors. This form has no
                // earliest-start check.
                for(int x=0;x<((LinearLayout)viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildCount();x++){
                    View v=((LinearLayout)viewPager.findViewWithTag("therapticFailure/overdose/medicationErrors").findViewById(R.id.medical_drugs_layout)).getChildAt(x);
                    try {
                        JSONObject suspectedDrug=new JSONObject();
                        if(((RadioGroup)v.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId()==R.id.jaza){
                            suspectedDrug.put("drug_input_flag",0);
                            suspectedDrug.put("drug_name",((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString());
                            if(((TextView)v.findViewById(R.id.entered_drug_name)).getText().toString().equals("")){
                                ((TextView)v.findViewById(R.id.entered_drug_name)).setError("Tafadhali jaza jina la  dawa");
                                viewPager.setCurrentItem(2);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza jina la dawa", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });snackbar.show();
                                return;
                            }
                        }else{
                            suspectedDrug.put("drug_input_flag",1);
                            suspectedDrug.put("drug_id",((TextView)v.findViewById(R.id.hiddenDrugIdValue)).getText().toString());
                            if(((TextView)v.findViewById(R.id.hiddenDrugIdValue)).getText().equals("")){
                                ((AutoCompleteTextView)v.findViewById(R.id.drug_name)).setError("Tafadhali chagua dawa");
                                Log.d(TAG,"Tafadhali chagua jina la dawa");
                                viewPager.setCurrentItem(2);
                                nextText.setVisibility(View.VISIBLE);
                                final Snackbar snackbar = Snackbar.make(pages, "Tafadhali chagua jina la dawa", Snackbar.LENGTH_LONG);
                                snackbar.setAction("SAWA", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });snackbar.show();
                                return;
                            }
                        }
                            suspectedDrug.put("dosage",((EditText)v.findViewById(R.id.dosage)).getText().toString());
                            suspectedDrug.put("dosage_metrics_id",((TextView)v.findViewById(R.id.hiddenDosageMetricsValue)).getText().toString());
                            suspectedDrug.put("frequency",((TextView)v.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                            int freq=Integer.parseInt(((TextView)v.findViewById(R.id.hiddenFrequencyValue)).getText().toString());
                            String frequentString=getResources().getStringArray(R.array.frequency_public)[freq-1];
                            if(frequentString.toLowerCase().contains("ngine")){
                                if(((TextView)v.findViewById(R.id.other_frequency)).getText().toString().equals("")){
                                    ((TextView)v.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                                    viewPager.setCurrentItem(2);
                                    nextText.setVisibility(View.VISIBLE);
                                    final Snackbar snackbar = Snackbar.make(pages, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("SAWA", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                        }
                                    });snackbar.show();
                                    return;
                                }
                                suspectedDrug.put("other_frequency",((TextView)v.findViewById(R.id.other_frequency)).getText().toString());
                            }
                            suspectedDrug.put("drug_route",((TextView)v.findViewById(R.id.usage_hidden)).getText().toString());
                            suspectedDrug.put("therapy_start_date",((EditText)v.findViewById(R.id.medication_start_date)).getText().toString());
                            suspectedDrug.put("usage_continuity_flag",((TextView)v.findViewById(R.id.hiddenUsageContinuityFlag)).getText().toString());
                            suspectedDrug.put("therapy_end_date",((EditText)v.findViewById(R.id.medication_end_date)).getText().toString());
                            suspectedDrug.put("batch_number",((EditText)v.findViewById(R.id.bath_number)).getText().toString());
                            suspectedDrug.put("reason_for_use",((EditText)v.findViewById(R.id.reason_for_use)).getText().toString());
                            suspectedDrug.put("expiry_date",((EditText)v.findViewById(R.id.expiry_date)).getText().toString());

                        suspectedDrugsArray.put(suspectedDrug);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The same array is stored under both suspected_medicine and
                    // suspected_medicine_flag.
                    formData.put("suspected_medicine",suspectedDrugsArray);
                    formData.put("suspected_medicine_flag",suspectedDrugsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"Suspencted ADR report = "+formData.toString());
                // As on the reaction form, the row in regNo is marked sent before the service
                // starts.
                contentValues.put("sent_status",1);
                db.update("tbl_adr_public", contentValues, "id=?", new String[]{regNo + ""});
                mServiceIntent.putExtra("form_name","medical_personnel_adr_form");
                mServiceIntent.putExtra("id",regNo);
                mServiceIntent.putExtra("form_data",formData.toString());
                mServiceIntent.putExtra("mobile","YOUR_MOBILE_API_KEY");
                getActivity().startService(mServiceIntent);
            } else {
                // Device form: no check runs before sending, and every value is taken as entered.
                mServiceIntent.putExtra("form_type","3");
                MedicalDevicesHealthPracticiansComplaint adrData=new MedicalDevicesHealthPracticiansComplaint();
                if(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.choice==1){
                    adrData.setBrand_frag("1");
                    // Keeps the part before the first " >> " separator: "12 >> Pump" gives "12". A
                    // value without the separator is kept whole.
                    adrData.setBrand_id(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceId.split(" >> ")[0]);
                    adrData.setBrand_type_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.medicalDeviceClassification);
                    adrData.setMan_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturerName);
                }else{
                    adrData.setBrand_frag("0");
                    adrData.setBrand_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.commonDeviceNameEditText.getText().toString());
                    adrData.setBrand_type_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.classificationNameFreeText);
                    adrData.setMan_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufactuerNameEditText.getText().toString());
                }
                adrData.setVersion_number(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.modelNumberEditText.getText().toString());
                adrData.setDevice_number(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.serialNumberEditText.getText().toString());
                adrData.setMan_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturyDateEditText.getText().toString());
                adrData.setUser_end_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.expiryDateEditText.getText().toString());
                adrData.setBrand_location(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceLocationType+"");
                adrData.setCurrent_location(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.currentDeviceLocationEditText.getText().toString());
                adrData.setReaction_details(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.description.getText().toString());
                adrData.setReaction_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.adrStartDate.getText().toString());
                adrData.setUser_amount(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedUsers.getText().toString());
                adrData.setBrand_amount(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                adrData.setUser_type(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceUser);
                adrData.setOther_user(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDeviceUsers.getText().toString());
                adrData.setUser_reaction_taken(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.measuresTaken.getText().toString());
                // informManufacturer is a boolean, sent as "1" or "0".
                adrData.setUser_confirmation_flag(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufacturer?"1":"0");
                adrData.setConfirmation_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufactureDate.getText().toString());

                JSONArray reactionDetails=new JSONArray();reactionDetails.put(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
                JSONArray defectDetails=new JSONArray();defectDetails.put(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.defect);
                adrData.setReaction_type_details(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
                adrData.setBrand_other_reaction(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDefectsType.getText().toString());
                JSONObject jsonObject=adrData.getjson(adrData);
                try {
                    // device_defects goes in as a one-element JSON array that wraps the adapter's
                    // defect value, added after getjson.
                    jsonObject.put("device_defects", defectDetails);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"Medical Health Personnel Report = "+jsonObject.toString());
                contentValues.put("sent_status",1);
                mServiceIntent.putExtra("form_name","medical_personnel_adr_form");
                mServiceIntent.putExtra("id",regNo);
                mServiceIntent.putExtra("form_data",jsonObject.toString());
                mServiceIntent.putExtra("mobile","YOUR_MOBILE_API_KEY");
                getActivity().startService(mServiceIntent);
            }
            // Reached after any form has been handed to the service. The registration dialogue and
            // the validation failures take the other branch or return earlier, so they never
            // schedule an alarm.
            DvsDatabase db=new DvsDatabase(getActivity());
            ContentValues values=new ContentValues();
            // INTERVAL_DAY is 86,400,000 ms, so both values use 2,592,000,000 ms, or 30 days. The
            // first alarm is due 30 days from now and then repeats every 30 days, and the row in
            // tbl_alarms records that same schedule.
            values.put("next_alarm", Calendar.getInstance().getTimeInMillis()+AlarmManager.INTERVAL_DAY*30);
            values.put("interval",AlarmManager.INTERVAL_DAY*30);
            db.insert("tbl_alarms",null,values);
            // setAlarm gets the same first-trigger time and interval that were written to
            // tbl_alarms.
            new AlarmReceiver().setAlarm(getActivity(),Calendar.getInstance().getTimeInMillis()+AlarmManager.INTERVAL_DAY*30,AlarmManager.INTERVAL_DAY*30);
            // A new report returns to the menu, and if MainActivity.returnToMenu throws
            // NullPointerException the activity is finished instead. An edited report shows a
            // toast and finishes the activity.
            if(adrMedicalPersonnelComplaint==null){
                try{
                    MainActivity.returnToMenu();
                }catch (NullPointerException e){
                    getActivity().finish();
                }
            }else{
                Log.d(TAG,"finishing the parent activity");
                Toast.makeText(getActivity(), "Taarifa zako zinatumwa kwa mamlaka husika", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Handles camera and gallery results for the reaction form's image attachment.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
	{
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
        switch(requestCode) { 
        case TAKE_PICTURE:
            // A successful camera result makes the adapter load the image from its own file path.
            if(resultCode == getActivity().RESULT_OK){  
            	adverseDrugReaction.setFullImageFromFilePath();
            }
            break; 
        case SELECT_PHOTO:
            if(resultCode == getActivity().RESULT_OK){  
                // Assigns the adapter class's static imageUri, which sendADRData later resolves to
                // a file path.
                AdverseReactionReportViewPager.imageUri = imageReturnedIntent.getData();                
            }
        }
       // Runs for every request code and result, cancelled ones included, and decodes whatever
       // imageUri currently holds. A null adapter is caught as a NullPointerException. An
       // IOException leaves bitmap null, and that null is still passed to the adapter.
       try{
           Bitmap bitmap = null;
           try {
               bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), adverseDrugReaction.imageUri);
           } catch (IOException e) {
               Log.e(TAG, "Exception while getting image", e);
           }
           adverseDrugReaction.setFullImageFromBitmap(bitmap);
       }catch (NullPointerException e){
           e.printStackTrace();
       }
    }

    /**
     * Called by the registration dialogue. Only a positive outcome stores the entered profile in
     * the fields and retries sendADRData. The values are not written to shared preferences here,
     * so they last only as long as this fragment.
     */
    @Override
    public void onComplete(boolean outCome, String phoneNumber, String name, String occupation, String email, String facility_type_id, String facility_id, String other_facility_name) {
        if(outCome)
        {
            this.phoneNumber=phoneNumber;
            this.name=name;
            this.email=email;
            this.occupation=occupation;
            this.facility_type_id=facility_type_id;
            this.facility_id=facility_id;
            this.other_facility_name=other_facility_name;
            sendADRData();
        }
    }

    /**
     * The argument is ignored. Page 3 is always removed, and the pager returns to page 2.
     */
    public void removeViewFromViewPager(int minusPages){
	    adverseDrugReaction.removeView(viewPager,3);
        // After page 3 is removed, the pager returns to page 2 and the indicator is rebound, so
        // its dots match the reduced page count.
        viewPager.setCurrentItem(2);
        inkPageIndicator.setViewPager(viewPager);
    }

    public void addViewToViewPager(int addedPages){
	    // Ignores its argument and calls addView(3, 3) on the reaction adapter.
	    // notifyDataSetChanged then makes the pager query the adapter again, the pager returns to
	    // page 2, and the indicator is rebound to the new page count.
	    adverseDrugReaction.addView(3,3);
        adverseDrugReaction.notifyDataSetChanged();
        viewPager.setCurrentItem(2);
        inkPageIndicator.setViewPager(viewPager);
    }
}
