package cive.HakikiDawaADR.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;
import cive.HakikiDawaADR.DownloadIntentService;
import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.adapters.AdverseReactionReportPublicViewPager;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;

import com.cive.HakikiDawaADR.R;
import com.google.android.material.snackbar.Snackbar;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-page form for a member of the public to report a suspected adverse reaction to a medicine
 * or, after setFormType(false), to a cosmetic. Each page change saves the whole form as a draft row
 * of tbl_adr_public with form_type 1 (the health workers' forms write 2 and 3). The pager's Send
 * button calls sendData, which checks the form, takes the reporter from the preferences or from
 * the registration dialogue and posts the report through DownloadIntentService.
 */
public class PublicDrugADRFragment extends Fragment implements PublicRegistrationDialogue.OnCompleteListener {
    private static final String TAG = PublicDrugADRFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the complaint to reopen.
     */
    private static final String ADR_DATA = "adr";
    // The request codes the pager starts the camera and the gallery with.
    private static final int TAKE_PICTURE = 300, SELECT_PHOTO = 305;
    private static final int FORM_TYPE = 1;

    public ViewPager viewPager;
    private AdverseReactionReportPublicViewPager adverseDrugReaction;
    private InkPageIndicator inkPageIndicator;
    private Button nextText, previousText;
    private EditText field_used_to_request_focus;
    private DvsDatabase db;
    private AdrPublicComplaint adrPublicComplaint;
    private boolean isDrugsForm = true;
    /**
     * 0 means no row exists yet. The first store inserts one and keeps its id here, so later saves
     * update that same row.
     */
    private int regNo = 0;
    private String name, phoneNumber, email, physicalAddress;

    public static PublicDrugADRFragment newInstance(AdrPublicComplaint adr) {
        PublicDrugADRFragment fragment = new PublicDrugADRFragment();
        Bundle args = new Bundle();
        args.putSerializable(ADR_DATA, adr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance gives arguments: a saved complaint to reopen.
        if (getArguments() != null) {
            adrPublicComplaint = (AdrPublicComplaint) getArguments().getSerializable(ADR_DATA);
            // Taking the saved complaint's id makes store update its existing row instead of
            // adding a second one.
            regNo = adrPublicComplaint.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_public_drug_adr, container, false);
        db = new DvsDatabase(getActivity());
        // These values are read each time the view is built. An empty phone number makes sendData
        // show the registration dialogue.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        phoneNumber = sharedPrefs.getString("phoneNumber", "");
        email = sharedPrefs.getString("email", "");
        name = sharedPrefs.getString("name", "");
        physicalAddress = sharedPrefs.getString("physicalAddress", "");

        nextText = theView.findViewById(R.id.buttonNext);
        previousText = theView.findViewById(R.id.buttonPrevious);
        viewPager = theView.findViewById(R.id.pager);
        inkPageIndicator = theView.findViewById(R.id.indicator);
        field_used_to_request_focus = theView.findViewById(R.id.field_used_to_request_focus);

        if (adrPublicComplaint != null) { //edit mode
            // This constructor builds no pages: each one is added here and prefilled from the complaint.
            adverseDrugReaction = new AdverseReactionReportPublicViewPager(getActivity(), adrPublicComplaint);
            for (int page = 0; page < 7; page++)
                adverseDrugReaction.addView(page, page);
        } else {
            adverseDrugReaction = new AdverseReactionReportPublicViewPager(getActivity(), isDrugsForm);
        }
        viewPager.setAdapter(adverseDrugReaction);
        inkPageIndicator.setViewPager(viewPager);
        // Keeps every page attached, so the rows of pages 3 and 4 are found by their tags.
        viewPager.setOffscreenPageLimit(7);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change saves the form, so a draft survives if the user leaves midway.
                store(readForm(), null);
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ViewPager clamps the index, so pressing Next on the last page stays there.
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next);
                // The send page is the last one (6 for medicines, 5 for cosmetics on phones).
                if (next == adverseDrugReaction.getCount() - 1)
                    nextText.setVisibility(View.GONE);
            }
        });
        previousText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if (current == 0)
                    Toast.makeText(getActivity(), "Bonyeza na kushikilia ili kurudi kwenye menu kuu", Toast.LENGTH_LONG).show();
                else
                    nextText.setVisibility(View.VISIBLE);

                // On page 0 this asks for page -1, which ViewPager clamps to 0, so only the hint
                // is shown.
                viewPager.setCurrentItem(current - 1);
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
        return theView;
    }

    /** false opens the cosmetics form; it takes effect only before the form is shown. */
    public void setFormType(boolean isDrugsForm) {
        this.isDrugsForm = isDrugsForm;
    }

    /**
     * Checks the form, then sends it: without a phone number in the preferences the registration
     * dialogue is shown first, and its answer comes back through onComplete. The row is marked
     * sending (1) and DownloadIntentService posts it and records the outcome.
     */
    public void sendData() {
        // Moving focus to a hidden field first makes any field being edited give up focus before
        // its text is read.
        field_used_to_request_focus.requestFocus();
        if (!isComplete())
            return;
        // onComplete calls sendData again with the dialogue's answers, so the form is checked a
        // second time before it is sent.
        if (phoneNumber.equals("")) {
            new PublicRegistrationDialogue().show(getFragmentManager(), "Registration Dialogue");
            return;
        }
        Intent mServiceIntent = new Intent(getActivity(), DownloadIntentService.class);
        String picturePath = null;
        if (adverseDrugReaction.imageUri != null) {
            picturePath = picturePath(adverseDrugReaction.imageUri);
            mServiceIntent.putExtra("file_path", picturePath);
        }
        // store has to run before the "id" extra is read: for a new report regNo is 0 until store
        // inserts the row.
        AdrPublicComplaint adrData = readForm();
        adrData.setSent_status(1);
        store(adrData, picturePath);

        // The complaint holds both product lists as JSON text. They are replaced by arrays here,
        // so they are posted as arrays and not as quoted strings.
        JSONObject feed = adrData.getjson(adrData);
        try {
            feed.put("suspected_medicine", new JSONArray(adrData.getSuspected_medicine()));
            feed.put("mitishamba_medicine", new JSONArray(adrData.getMitishamba_medicine()));
            // adr_cause is true on the medicines form, so medicines send 1 and cosmetics send 2.
            feed.put("is_cosmetics_input_flag", adverseDrugReaction.adr_cause ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Public ADR report = " + feed.toString());
        mServiceIntent.putExtra("form_name", "public_adr_form");
        mServiceIntent.putExtra("id", regNo);
        mServiceIntent.putExtra("form_data", feed.toString());
        mServiceIntent.putExtra("mobile", "YOUR_MOBILE_API_KEY");
        getActivity().startService(mServiceIntent);

        // A new report returns to the menu; a reopened one closes its activity.
        if (adrPublicComplaint == null) {
            MainActivity.returnToMenu();
        } else {
            Toast.makeText(getActivity(), "Taarifa zako zinatumwa kwa mamlaka husika", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /**
     * The form's checks, in page order: the reaction's description, then each suspected product's
     * typed or picked name and, for an "other" frequency, its description. The first that fails
     * shows its page and message.
     */
    private boolean isComplete() {
        if (adverseDrugReaction.adr_details.getText().toString().equals("")) {
            adverseDrugReaction.adr_details.setError("Tafadhali jaza maelezo ya madhara");
            return showError(1, "Tafadhali jaza maelezo ya madhara");
        }
        LinearLayout rows = suspectedRows();
        for (int x = 0; x < rows.getChildCount(); x++) {
            View v = rows.getChildAt(x);
            // A row with "jaza" checked has a typed name. Otherwise the name was picked from the
            // list, and its id sits in the hidden field.
            if (((RadioGroup) v.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                if (text(v, R.id.entered_drug_name).equals("")) {
                    ((TextView) v.findViewById(R.id.entered_drug_name)).setError("Tafadhali jaza jina la dawa");
                    return showError(3, "Tafadhali jaza jina la dawa");
                }
            } else if (text(v, R.id.hiddenDrugIdValue).equals("")) {
                ((TextView) v.findViewById(R.id.drug_name)).setError("Tafadhali chagua dawa");
                return showError(3, "Tafadhali chagua jina la dawa");
            }
            int frequency = ((Spinner) v.findViewById(R.id.frequency)).getSelectedItemPosition();
            // The "other" entry is recognised by its text containing "ngine". If that entry of
            // frequency_public is reworded, this check stops applying.
            if (getResources().getStringArray(R.array.frequency_public)[frequency].toLowerCase().contains("ngine")
                    && text(v, R.id.other_frequency).equals("")) {
                ((TextView) v.findViewById(R.id.other_frequency)).setError("Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
                return showError(3, "Tafadhali jaza maelezo ya ulitumia dawa mara ngapi kwa siku");
            }
        }
        return true;
    }

    /**
     * Always returns false, so a failing check can end with "return showError(...)".
     */
    private boolean showError(int page, String message) {
        viewPager.setCurrentItem(page);
        nextText.setVisibility(View.VISIBLE);
        final Snackbar snackbar = Snackbar.make(viewPager, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("SAWA", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
        return false;
    }

    /**
     * The pager's fields as a complaint, in the encodings its prefill reads back: relationship is
     * the spinner position, gender, drug_source and frequency are positions + 1, and the routes are
     * spinner positions.
     */
    private AdrPublicComplaint readForm() {
        AdrPublicComplaint adrData = new AdrPublicComplaint();
        adrData.setId(regNo);
        // Stored as the spinner position, e.g. "0" for the first entry, which is how the prefill
        // selects it again.
        adrData.setRelationship("" + adverseDrugReaction.relationshipSpinner.getSelectedItemPosition());
        adrData.setRelationship_others(adverseDrugReaction.reportOthers.getText().toString());
        // The position is shifted by 1, so the first entry is stored as 1 and the second as 2.
        adrData.setGender(adverseDrugReaction.genderSpinner.getSelectedItemPosition() + 1);
        adrData.setDob_flag(adverseDrugReaction.dob_flag);
        adrData.setDob(adverseDrugReaction.dateOfBirthEditText.getText().toString());
        adrData.setAge(adverseDrugReaction.ageEditText.getText().toString());
        adrData.setDrug_source(adverseDrugReaction.drugSource);
        adrData.setFacility_id(adverseDrugReaction.facility_id);
        adrData.setFacility_name(adverseDrugReaction.other_facilities_names.getText().toString());
        adrData.setAdr_detail(adverseDrugReaction.adr_details.getText().toString());
        adrData.setAdr_start_date(adverseDrugReaction.startDateEditText.getText().toString());
        adrData.setAdr_end_date(adverseDrugReaction.endDateEditText.getText().toString());
        adrData.setReaction_continuity_flag(adverseDrugReaction.reactionContuinityFlag);
        adrData.setFollow_up(adverseDrugReaction.is_muendelezo ? 1 : 0);
        adrData.setSeverity(adverseDrugReaction.severityId);
        adrData.setOther_severities(adverseDrugReaction.maelezo_ya_athari_nyingine.getText().toString());
        adrData.setDeath_date(adverseDrugReaction.death_date.getText().toString());
        adrData.setUse_of_mitishamba(adverseDrugReaction.is_mitishamba ? 1 : 0);
        adrData.setOnset_latency(adverseDrugReaction.medication_period.getText().toString());
        adrData.setDuration_metrics(adverseDrugReaction.durationMetrics);
        adrData.setReporter_name(name);
        adrData.setReporter_phone(phoneNumber);
        adrData.setReporter_email(email);
        adrData.setReporter_address(physicalAddress);

        JSONArray suspected = new JSONArray(), mitishamba = new JSONArray();
        try {
            LinearLayout rows = suspectedRows();
            for (int x = 0; x < rows.getChildCount(); x++) {
                View v = rows.getChildAt(x);
                JSONObject drug = new JSONObject();
                if (((RadioGroup) v.findViewById(R.id.dawa_choices)).getCheckedRadioButtonId() == R.id.jaza) {
                    drug.put("drug_input_flag", 0);
                    // A typed medicine is kept as "name -> manufacturer"; a cosmetic has no manufacturer.
                    drug.put("drug_name", text(v, R.id.entered_drug_name) + (adverseDrugReaction.adr_cause
                            ? " -> " + text(v, R.id.entered_manufacturer_name) : ""));
                } else {
                    drug.put("drug_input_flag", 1);
                    drug.put("drug_id", text(v, R.id.hiddenDrugIdValue));
                }
                drug.put("dosage", text(v, R.id.dosage));
                drug.put("drug_route", "" + ((Spinner) v.findViewById(R.id.usage_spinner)).getSelectedItemPosition());
                drug.put("other_drug_route", text(v, R.id.other_usage));
                // Also shifted by 1: the third entry is sent as "3". isComplete reads the
                // unshifted position.
                drug.put("frequency", "" + (((Spinner) v.findViewById(R.id.frequency)).getSelectedItemPosition() + 1));
                drug.put("other_frequency", text(v, R.id.other_frequency));
                drug.put("usage_continuity_flag", text(v, R.id.hiddenUsageContinuityFlag));
                drug.put("therapy_start_date", text(v, R.id.medication_start_date));
                drug.put("therapy_end_date", text(v, R.id.medication_end_date));
                suspected.put(drug);
            }
            // The rows' container gets its tag only once "yes" was checked.
            if (adverseDrugReaction.is_mitishamba) {
                rows = (LinearLayout) viewPager.findViewWithTag("mitishambaLayout");
                for (int x = 0; x < rows.getChildCount(); x++) {
                    View v = rows.getChildAt(x);
                    JSONObject drug = new JSONObject();
                    drug.put("mitishamba_name", text(v, R.id.mitishamba_name));
                    drug.put("mitishamba_route", text(v, R.id.usage_hidden));
                    drug.put("other_mitishamba_route", text(v, R.id.other_usage));
                    drug.put("mitishamba_details", text(v, R.id.details_of_mitishamba));
                    drug.put("usage_continuity_flag", text(v, R.id.hiddenUsageContinuityFlag));
                    drug.put("therapy_start_date", text(v, R.id.medication_start_date));
                    drug.put("therapy_end_date", text(v, R.id.medication_end_date));
                    mitishamba.put(drug);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept as JSON text so that each list fits one column of the row.
        adrData.setSuspected_medicine(suspected.toString());
        adrData.setMitishamba_medicine(mitishamba.toString());
        return adrData;
    }

    /** The rows of suspected medicines or, on the cosmetics form, of cosmetics (page 3, tagged "myTag"). */
    private LinearLayout suspectedRows() {
        // Page 3 must be attached for its tag to be found, which setOffscreenPageLimit(7) ensures.
        return (LinearLayout) viewPager.findViewWithTag("myTag")
                .findViewById(adverseDrugReaction.adr_cause ? R.id.medical_drugs_layout : R.id.cosmetics_layout);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Writes the report into its row of tbl_adr_public, creating the row the first time. */
    private void store(AdrPublicComplaint adrData, String picturePath) {
        ContentValues contentValues = new ContentValues();
        // Every key of getjson becomes a column name, so each key must match a column of
        // tbl_adr_public. All values are stored as strings.
        JSONObject columns = adrData.getjson(adrData);
        for (Iterator<String> keys = columns.keys(); keys.hasNext(); ) {
            String column = keys.next();
            contentValues.put(column, columns.optString(column));
        }
        // The id is taken out so that an update never rewrites the key and an insert lets the
        // database assign it.
        contentValues.remove("id");
        contentValues.put("form_type", FORM_TYPE);
        if (picturePath != null)
            contentValues.put("adr_file_path", picturePath);
        // insert returns the new row's id, which becomes regNo. Every later call on this fragment
        // updates that row.
        if (regNo == 0)
            regNo = (int) db.getWritableDatabase().insert("tbl_adr_public", null, contentValues);
        else
            db.update("tbl_adr_public", contentValues, "id=?", new String[]{regNo + ""});
        // The caller's object then carries the row id, for a new report too.
        adrData.setId(regNo);
    }

    /**
     * The upload attaches a file, so a picture picked as a content Uri (gallery, recent images) is
     * copied into the app's files first.
     */
    private String picturePath(Uri uri) {
        // A file Uri from the camera already names a readable file.
        if (!"content".equals(uri.getScheme()))
            return uri.getPath();
        // The time in the name gives each copy its own file, e.g. adr_picture_1700000000000.jpg.
        File copy = new File(getActivity().getFilesDir(), "adr_picture_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; )
                out.write(buffer, 0, read);
            in.close();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "picture not copied", e);
        }
        return copy.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled camera or gallery leaves the current picture and Uri as they were.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case TAKE_PICTURE:
                // takePhoto has set the pager's imageUri to the file the camera wrote.
                adverseDrugReaction.setFullImageFromFilePath();
                break;
            case SELECT_PHOTO:
                // The pager keeps no Uri for a gallery pick: it is set here, so the picture is sent.
                adverseDrugReaction.imageUri = imageReturnedIntent.getData();
                try {
                    adverseDrugReaction.setFullImageFromBitmap(
                            MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), adverseDrugReaction.imageUri));
                } catch (IOException e) {
                    Log.e(TAG, "Exception while getting image", e);
                }
                break;
        }
    }

    @Override
    public void onComplete(boolean fillData, String phone, String name, String physicalAddress, String email) {
        // A cancelled dialogue sends nothing.
        if (fillData) {
            this.phoneNumber = phone;
            this.name = name;
            this.physicalAddress = physicalAddress;
            this.email = email;
            // With phoneNumber now set in the fields, this call passes the registration check and
            // sends.
            sendData();
        }
    }
}
