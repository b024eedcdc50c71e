/*
 * Runs a multi-page medical-device adverse reaction form for a health worker and hands the
 * finished report to DownloadIntentService for upload. onCreate picks up any existing complaint's
 * id. onCreateView loads the reporter profile from default SharedPreferences and wires the pager
 * and its Next/Previous buttons. sendADRData reads every answer from the shared pager adapter,
 * builds a JSON payload, starts the service, stores a 30-day reminder and leaves the screen. If
 * the profile has no facility, it opens a registration dialogue instead, and onComplete fills the
 * profile fields and calls sendADRData again.
 */
package cive.HakikiDawaADR.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.loopj.android.http.AsyncHttpClient;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalPersonnelMedicalDevicesReportFragment extends Fragment implements MedicalPersonnelRegistrationDialogue.OnCompleteListener {
    private static final String TAG = PublicDrugADRFragment.class.getSimpleName();
    /**
     * Wraps the complaint as a Serializable argument under ADR_DATA so it survives fragment
     * recreation. A null complaint is accepted: onCreate then leaves regNo at 0, and sendADRData
     * later returns to the menu instead of finishing the activity.
     */
    public static MedicalPersonnelMedicalDevicesReportFragment newInstance(AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        MedicalPersonnelMedicalDevicesReportFragment fragment = new MedicalPersonnelMedicalDevicesReportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ADR_DATA,adrMedicalPersonnelComplaint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request codes passed when starting the camera and gallery activities; onActivityResult
     * switches on them to decide how to handle the returned image.
     */
    private static final int TAKE_PICTURE = 300;
    private static final int SELECT_PHOTO = 305;

    public ViewPager viewPager;
    private RelativeLayout pages;
    private Button nextText, previousText;
    private SharedPreferences sharedPrefs;
    private InkPageIndicator inkPageIndicator;
    private RelativeLayout bottomControls;
    private View medicalEquipmentsChoices;
    private EditText field_used_to_request_focus;
    /**
     * Id of the complaint being edited, forwarded to the service as the "id" extra; 0 means no
     * complaint was passed in.
     */
    private int regNo = 0;
    /**
     * Gallery image chosen in onActivityResult; sendADRData later turns it into a file path for
     * the attachment, so it stays null when no photo was picked.
     */
    private Uri imageUri;
    /**
     * Pager adapter that owns every form widget and choice; the page listener and sendADRData both
     * read their values straight from its fields.
     */
    private MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager;

    private static AsyncHttpClient client = new AsyncHttpClient();
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments() or the complaint itself may be null (newInstance(null)); the
            // resulting NullPointerException is caught, so regNo keeps its default of 0.
            adrMedicalPersonnelComplaint = (AdrMedicalPersonnelComplaint) getArguments().getSerializable(ADR_DATA);
            regNo = adrMedicalPersonnelComplaint.getId();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_medical_devices_advert_reaction_for_medical_personnel, container, false);
        db = new DvsDatabase(getActivity());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Profile values default to the empty string, which sendADRData checks to decide whether
        // the reporter still has to register.
        phoneNumber = sharedPrefs.getString("phoneNumber", "");
        email = sharedPrefs.getString("email", "");
        name =  sharedPrefs.getString("name", "");
        occupation = sharedPrefs.getString("occupation", "");
        facility_type_id = sharedPrefs.getString("facility_type_id", "");
        facility_id = sharedPrefs.getString("facility_id", "");
        other_facility_name = sharedPrefs.getString("other_facility_name", "");
        pages = v.findViewById(R.id.pages);
        nextText = v.findViewById(R.id.buttonNext);
        previousText = v.findViewById(R.id.buttonPrevious);
        viewPager = v.findViewById(R.id.pager);
        inkPageIndicator = v.findViewById(R.id.indicator);
        // The listener reads the adapter field, which is only assigned further down; this works
        // because page changes can only fire after setAdapter has run.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                // Not using
            }
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                if (position == 1) {
                    ContentValues basic = new ContentValues();
                    if(regNo != 0){
                        basic.put("id", regNo);
                    }
                    basic.put("sent_status", 0);
                    if(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.choice == 1) {
                        basic.put("common_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceId);
                        basic.put("classification_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.medicalDeviceClassification);
                        basic.put("manufacturer", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturerName);
                    }else{
                        basic.put("common_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.commonDeviceNameEditText.getText().toString());
                        basic.put("classification_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.classificationNameFreeText);
                        basic.put("manufacturer", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufactuerNameEditText.getText().toString());
                    }
                    basic.put("model_no", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.modelNumberEditText.getText().toString());
                    basic.put("serial_no", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.serialNumberEditText.getText().toString());
                    basic.put("man_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturyDateEditText.getText().toString());
                    basic.put("exp_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.expiryDateEditText.getText().toString());
                    basic.put("device_location_type", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceLocationType);
                    basic.put("device_location_name", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.currentDeviceLocationEditText.getText().toString());
                    Log.d(TAG, "Id created is = "+regNo);
                }else if (position == 2){
                    ContentValues details = new ContentValues();
                    details.put("adr_detail", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.description.getText().toString());
                    details.put("adr_start_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.adrStartDate.getText().toString());
                    details.put("number_of_users_involved", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                    details.put("number_of_devices_involved", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
                    details.put("severity", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
                    details.put("other_severities", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherReactionTypeEditText.getText().toString());
                    details.put("death_date", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deathDateEditText.getText().toString());
                    details.put("device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.defect);
                    details.put("other_device_defects", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDefectsType.getText().toString());
                }else if (position == 3){
                    ContentValues basic = new ContentValues();
                    basic.put("device_user_type", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceUser);
                    basic.put("other_device_user", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDeviceUsers.getText().toString());
                    basic.put("measures_taken_by_user", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.measuresTaken.getText().toString());
                    basic.put("manufacture_informed_status", medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufacturer);
                }
            }
        });

        // The adapter is given the database opened above so it can use it for its pages.
        medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager = new MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager(getActivity(), db);
        viewPager.setAdapter(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager);
        inkPageIndicator.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(10);
        Log.d(TAG, "button clicked");
        pages.setVisibility(View.VISIBLE);
        field_used_to_request_focus  = v.findViewById(R.id.field_used_to_request_focus);

        // This call replaces the limit of 10 set just above, so up to seven pages on each side of
        // the current one stay alive; their EditText contents therefore remain readable from
        // sendADRData.
        viewPager.setOffscreenPageLimit(7);
        nextText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                try{
                    // Moving from index 2 to 3 hides Next, so index 3 is treated as the page with
                    // no further Next step; any other move advances one page and enables Previous.
                    if (current == 2) {
                        viewPager.setCurrentItem(current + 1);
                        nextText.setVisibility(View.GONE);
                    }
                    else {
                        viewPager.setCurrentItem(current + 1);
                        previousText.setEnabled(true);

                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }


            }
        });
        previousText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // On the first page a long toast explains the long-press gesture handled below; on
                // any other page Next is made visible again, since going back leaves the last
                // page. setCurrentItem(-1) on page 0 is clamped to 0 by ViewPager, so the page
                // does not change.
                if (viewPager.getCurrentItem() == 0)
                    Toast.makeText(getActivity(), "Bonyeza na kushikilia ili kurudi kwenye menu kuu", Toast.LENGTH_LONG).show();
                else
                    nextText.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(current - 1);

            }
        });

        // A long press on Previous leaves the form for the main menu from any page, and returning
        // true stops a normal click from firing as well.
        previousText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.returnBack();
                return true;
            }
        });
        progressView = v.findViewById(R.id.progress);
        myProgressbar = v.findViewById(R.id.progressbar);

        return v;
    }


    /**
     * Builds the report from the adapter's current widget values, so it must run after
     * onCreateView and while the pager pages still exist.
     */
    public void sendADRData(){
        // Moves focus to a dedicated field, away from whichever input was being edited, before the
        // values are read.
        field_used_to_request_focus.requestFocus();
        ContentValues cv = new ContentValues();
        // When both facility fields are empty the user is unregistered, so the registration
        // dialogue is shown and the form stays. Its onComplete calls this method again with the
        // filled-in values.
        if(other_facility_name.equals("") && facility_type_id.equals("")){
            //Show Dialogue
            new MedicalPersonnelRegistrationDialogue().show(getFragmentManager(),"Registration Dialogue");
            return;
        }else {
            // All upload data travels as extras on this one Intent: optional file_path, form_type
            // "3", form_name, id (regNo), form_data (the JSON) and mobile.
            Intent donwloader = new Intent(getActivity(),DownloadIntentService.class);
            try {
                // With no picked image, imageUri is null and path resolution may throw; the
                // exception is caught, so the file_path extra is just left out.
                imagePath = Functions.getFilePath(getActivity(), imageUri);
                donwloader.putExtra("file_path",imagePath);
                cv.put("adr_file_path", imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            donwloader.putExtra("form_type","3");
            MedicalDevicesHealthPracticiansComplaint data = new MedicalDevicesHealthPracticiansComplaint();
            /**Flag of the brand that is common or free text if its common the Flag will be one**/
            if(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.choice == 1){
                data.setBrand_frag("1");
                data.setBrand_id(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceId.split(" >> ")[0]);
                data.setBrand_type_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.medicalDeviceClassification);
                data.setMan_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturerName);
            }else{
                data.setBrand_frag("0");
                data.setBrand_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.commonDeviceNameEditText.getText().toString());
                data.setBrand_type_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.classificationNameFreeText);
                data.setMan_name(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufactuerNameEditText.getText().toString());
            }
            data.setVersion_number(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.modelNumberEditText.getText().toString());
            data.setDevice_number(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.serialNumberEditText.getText().toString());
            data.setMan_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.manufacturyDateEditText.getText().toString());
            data.setUser_end_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.expiryDateEditText.getText().toString());
            // Concatenating with "" turns the location type into a string for the payload.
            data.setBrand_location("" + medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceLocationType);
            data.setCurrent_location(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.currentDeviceLocationEditText.getText().toString());
            data.setReaction_details(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.description.getText().toString());
            data.setReaction_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.adrStartDate.getText().toString());
            data.setUser_amount(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedUsers.getText().toString());
            data.setBrand_amount(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.numberOfInvolvedDevices.getText().toString());
            data.setUser_type(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.deviceUser);
            data.setOther_user(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDeviceUsers.getText().toString());
            data.setUser_reaction_taken(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.measuresTaken.getText().toString());
            // The boolean answer about informing the manufacturer is sent as "1" or "0".
            data.setUser_confirmation_flag(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufacturer ? "1" : "0");
            data.setConfirmation_date(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.informManufactureDate.getText().toString());
            JSONArray reactionTypes = new JSONArray().put(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
            // The single selected defect is wrapped in a one-element JSON array.
            JSONArray devicesDefects = new JSONArray().put(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.defect);
            data.setReaction_type_details(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.reactionType);
            data.setBrand_other_reaction(medicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.otherDefectsType.getText().toString());
            JSONObject feed = data.getjson(data);
            try {
                // JSONObject.put replaces any "device_defects" key that getjson may already have
                // produced, so the array form is what gets sent.
                feed.put("device_defects", devicesDefects);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "Medical Health Personnel Report = "+feed.toString());
            cv.put("sent_status", 1);
            donwloader.putExtra("form_name","medical_personnel_adr_form");
            donwloader.putExtra("id",regNo);
            donwloader.putExtra("form_data",feed.toString());
            donwloader.putExtra("mobile", "YOUR_MOBILE_TOKEN");

            // The upload runs in the service after this returns; this method does not wait for or
            // check its result.
            getActivity().startService(donwloader);

        }
        DvsDatabase dbz = new DvsDatabase(getActivity());


        // Reminder stored one month (30 days) ahead
        ContentValues ndData = new ContentValues();
        // 2592000000 ms is 30 days (30 × 86,400,000). The row stores both the first trigger time
        // (now + 30 days) and the repeat interval.
        ndData.put("next_alarm", (Calendar.getInstance().getTimeInMillis() + 2592000000L));
        ndData.put("interval", 2592000000L);

        dbz.insert("tbl_alarms", null, ndData);

        //set 2nd alarm
        long triggerTimeAfter1Month = Calendar.getInstance().getTimeInMillis() + 2592000000L;
        AlarmReceiver alarmAfter1Month = new AlarmReceiver();
        // Passes the same 30-day trigger time and interval to the receiver, matching the row
        // inserted into tbl_alarms just above.
        alarmAfter1Month.setAlarm(getActivity(), triggerTimeAfter1Month, 2592000000L);
        // A new report (no complaint passed in) goes back to the menu. If that throws a
        // NullPointerException, the activity is finished instead. An existing complaint shows a
        // long toast and finishes the activity.
        if (adrMedicalPersonnelComplaint == null) {
            try {
                MainActivity.returnToMenu();
            }catch (NullPointerException e){
                getActivity().finish();
            }
        }else {
            Log.d(TAG,"finishing the parent activity");
            Toast.makeText(getActivity(), "Taarifa zako zinatumwa kwa mamlaka husika", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    private TherapticFailuresOverdoseMedicationErrorsViewPager therapticFailuresOverdoseMedicationErrorsViewPager;
    private AdverseReactionReportViewPager adverseDrugReaction;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK && adverseDrugReaction != null) {
                    adverseDrugReaction.setFullImageFromFilePath();
                }
                break;

            case SELECT_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                }
        }

        // Runs after either request code. It loads a bitmap from imageUri, logs an IOException and
        // passes a null bitmap on, and catches the NullPointerException raised when there is no
        // URI or no viewer to receive the image.
        try {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            } catch (IOException e) {
                Log.e(TAG, "Exception while getting image", e);
            }

            adverseDrugReaction.setFullImageFromBitmap(bitmap);

        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }
    private ProgressBar myProgressbar;
    private String phoneNumber;
    private String name;
    private String occupation;
    private String email;
    private String facility_type_id;
    private String facility_id;
    private String other_facility_name;
    private DvsDatabase db;
    private RelativeLayout progressView;
    private Date overallMedicationStartDate;
    /**
     * Bundle key shared by newInstance and onCreate for the serialized complaint.
     */
    private static final String ADR_DATA = "adr";
    private String imagePath;
    private String reference_no;


    @Override
    public void onComplete(boolean completed, String phoneNumber, String name, String occupation, String email, String facility_type_id, String facility_id, String other_facility_name) {
        if(completed){
            this.phoneNumber = phoneNumber;
            this.name = name;
            this.email = email;
            this.occupation = occupation;
            this.facility_type_id = facility_type_id;
            this.facility_id = facility_id;
            this.other_facility_name = other_facility_name;
            sendADRData();
        }
    }
}
