/*
 * Runs a poor-quality medicine report from form to upload. onCreateView loads the reporter's
 * details from the default preferences and fills the lists from the local database. fill and
 * cascade then keep the brand, generic name, manufacturer and country choices consistent, each one
 * selecting the value held in saved when it is listed. On send, read turns the form into a
 * complaint and save writes it to tbl_quality under regNo. sendData then either waits for the
 * registration dialogue, whose onComplete calls sendData again, or starts DownloadIntentService.
 * regNo is the shared state that makes every later save update the same row.
 */
package cive.HakikiDawaADR.fragments;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;
import cive.HakikiDawaADR.DownloadIntentService;
import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.dom.AdrPoorQualityComplaint;

import com.cive.HakikiDawaADR.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single-page form to report a poor-quality medicine. Send saves the report in tbl_quality as a
 * draft, asks the reporter to register when the preferences hold no phone number, then marks the
 * row Sending and posts it through DownloadIntentService. Opened with a stored complaint (from the
 * history) it shows that complaint and updates its row.
 */
public class PoorQualityMedicalDrugReportFragment extends Fragment implements PublicRegistrationDialogue.OnCompleteListener {
    /**
     * Log tag for the outgoing report JSON.
     */
    private static final String TAG = PoorQualityMedicalDrugReportFragment.class.getSimpleName();
    /**
     * Arguments key under which newInstance stores the complaint and onCreate reads it back.
     */
    private static final String ADR_DATA = "adr";

    /**
     * Root of the inflated layout. text, setText, answer and setAnswer look up views in it, so
     * they work only after onCreateView.
     */
    private View view;
    private DvsDatabase db;
    private AutoCompleteTextView brandName;
    private Spinner genericName, manufacturer, country, formulation, complaintSpinner;
    /**
     * Parallel to the formulation and complaint spinners: ids.get(i) is the database id of item i,
     * so read stores ids, not titles.
     */
    private final List<String> formulationIds = new ArrayList<>(), complaintIds = new ArrayList<>();
    /**
     * Reporter details from the preferences, or from the registration dialogue once it completes;
     * read copies them into every report.
     */
    private String name, phoneNumber, email, physicalAddress;
    // The stored complaint in edit mode, null for a new report; saved holds the values to show.
    private AdrPoorQualityComplaint complaint, saved;
    /**
     * Row id in tbl_quality. 0 means there is no row yet; the first save inserts one and stores
     * its id here.
     */
    private int regNo = 0;

    public PoorQualityMedicalDrugReportFragment() {
        // Required empty public constructor
    }

    /**
     * Pass a stored complaint to edit it, or null for a new report, in which case onCreate finds
     * no complaint under ADR_DATA.
     */
    public static PoorQualityMedicalDrugReportFragment newInstance(AdrPoorQualityComplaint complaint) {
        PoorQualityMedicalDrugReportFragment fragment = new PoorQualityMedicalDrugReportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ADR_DATA, complaint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) complaint = (AdrPoorQualityComplaint) getArguments().getSerializable(ADR_DATA);
        // saved is never null, so the fill and show steps read it without checks. For a new report
        // it holds a fresh complaint's values.
        saved = complaint != null ? complaint : new AdrPoorQualityComplaint();
        // In edit mode this is the stored row's id, so save updates that row instead of inserting
        // a new one.
        regNo = saved.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_poor_quality_medical_drug_report, container, false);
        db = new DvsDatabase(getActivity());
        // Read each time the view is created. An empty phone number makes sendData ask for
        // registration.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        phoneNumber = sharedPrefs.getString("phoneNumber", "");
        name = sharedPrefs.getString("name", "");
        physicalAddress = sharedPrefs.getString("physicalAddress", "");
        email = sharedPrefs.getString("email", "");

        brandName = view.findViewById(R.id.brand_name);
        genericName = view.findViewById(R.id.generic_name);
        manufacturer = view.findViewById(R.id.manufacturer);
        country = view.findViewById(R.id.country_name);
        formulation = view.findViewById(R.id.formulation);
        complaintSpinner = view.findViewById(R.id.complaint);

        List<String> brands = new ArrayList<>();
        // The distinct brands, sorted, become the suggestions for the brand field.
        Cursor cursor = db.query("SELECT DISTINCT brand_name FROM tbl_drug_list ORDER BY brand_name");
        while (cursor.moveToNext()) brands.add(cursor.getString(0));
        cursor.close();
        brandName.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_layout, R.id.item, brands));
        // The product is picked in steps: brand, then its generic names, their manufacturers and
        // the manufacturers' countries, each list from tbl_drug_list.
        brandName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the brand text, whether typed or set by show, refills the
                // generic names and, through fill, every list after them.
                cascade(brandName);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One listener serves both spinners; cascade tells them apart by the view passed in.
        AdapterView.OnItemSelectedListener selected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                cascade(parent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        genericName.setOnItemSelectedListener(selected);
        manufacturer.setOnItemSelectedListener(selected);

        ((RadioGroup) view.findViewById(R.id.product_choices)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Exactly one product layout is shown for whichever button is checked; with
                // neither checked, both are hidden.
                view.findViewById(R.id.listed_product_layout).setVisibility(checkedId == R.id.choose_product ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.typed_product_layout).setVisibility(checkedId == R.id.type_product ? View.VISIBLE : View.GONE);
            }
        });

        // Both spinners keep ids, so saved's formulation and complaint_id are matched against the
        // id column. For example, a saved formulation "3" with ids ["1","2","3"] selects item 2.
        fill(formulation, formulationIds, saved.getFormulation(), "SELECT title, formulation_id FROM tbl_product_formulation ORDER BY formulation_id");
        fill(complaintSpinner, complaintIds, saved.getComplaint_id(), "SELECT title, complaint_id FROM tbl_adr_complaints ORDER BY complaint_id");
        // For a listed product, show's setText on the brand fires the watcher and so runs the
        // cascade. A new report runs it here once, with the brand field as it stands.
        if (complaint != null) show(complaint);
        else cascade(brandName);

        view.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends again. Repeat taps update the same row, because regNo is kept.
                sendData();
            }
        });
        return view;
    }

    /** Refills the list that follows the changed one in the brand, generic name, manufacturer, country chain. */
    private void cascade(View changed) {
        // The brand comes from the free-text field, so it need not be a listed brand; an unlisted
        // one yields empty lists.
        String brand = brandName.getText().toString();
        // Each branch refills only the next list. fill calls back here for that list, so one brand
        // change walks down to the country list and stops there, since cascade has no branch for
        // country, formulation or complaint.
        if (changed == brandName)
            fill(genericName, null, saved.getGeneric_name(),
                    "SELECT DISTINCT common_name FROM tbl_drug_list WHERE brand_name = ? ORDER BY common_name", brand);
        else if (changed == genericName)
            fill(manufacturer, null, saved.getManufacturer(),
                    "SELECT DISTINCT manufacturer FROM tbl_drug_list WHERE brand_name = ? AND common_name = ? ORDER BY manufacturer",
                    brand, selected(genericName));
        else if (changed == manufacturer)
            fill(country, null, saved.getCountry_name(), "SELECT DISTINCT manufacturer_country FROM tbl_drug_list"
                    + " WHERE brand_name = ? AND common_name = ? AND manufacturer = ? ORDER BY manufacturer_country",
                    brand, selected(genericName), selected(manufacturer));
    }

    /**
     * Shows the query's first column in the spinner, keeps its second in ids when given, selects
     * the value (an id when ids are kept) if it is listed, and refills the lists that follow.
     */
    private void fill(Spinner spinner, List<String> ids, String value, String query, String... args) {
        List<String> names = new ArrayList<>();
        MainActivity.fill(names, ids, query, args);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_layout, R.id.item, names));
        // With ids the value is looked up among the ids, otherwise among the shown names. A value
        // that is not listed leaves the selection where the new adapter puts it.
        int position = (ids != null ? ids : names).indexOf(value);
        if (position != -1) spinner.setSelection(position);
        // Recurses into the next list; for country, formulation and complaint the call returns at
        // once.
        cascade(spinner);
    }

    private static String selected(Spinner spinner) {
        // An empty list has no selected item and gives "".
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    private static String selected(Spinner spinner, List<String> ids) {
        // Maps the selected position into the parallel ids list; position -1, meaning no
        // selection, gives "".
        return spinner.getSelectedItemPosition() < 0 ? "" : ids.get(spinner.getSelectedItemPosition());
    }

    private String text(int id) {
        // The id must belong to this fragment's layout, since the lookup starts at view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void setText(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** A yes/no question's answer: "1" yes, "0" no, "" when not answered. */
    private String answer(int group, int yes) {
        int checked = ((RadioGroup) view.findViewById(group)).getCheckedRadioButtonId();
        // -1 means no button in the group is checked.
        return checked == -1 ? "" : checked == yes ? "1" : "0";
    }

    private void setAnswer(int group, int yes, int no, String answer) {
        // Any other stored answer, such as "", leaves the group as the layout set it.
        if ("1".equals(answer)) ((RadioGroup) view.findViewById(group)).check(yes);
        else if ("0".equals(answer)) ((RadioGroup) view.findViewById(group)).check(no);
    }

    /** Puts a stored complaint in the form. */
    private void show(AdrPoorQualityComplaint stored) {
        // input_type 1 is a listed product. Only the brand is set here, and the cascade picks the
        // generic name, manufacturer and country from saved, which is this same complaint.
        if (stored.getInput_type() == 1) {
            // Passing false stops the dropdown from filtering and opening; the TextWatcher still
            // fires.
            brandName.setText(stored.getBrand_name(), false);
        } else {
            ((RadioGroup) view.findViewById(R.id.product_choices)).check(R.id.type_product);
            setText(R.id.typed_brand_name, stored.getBrand_name());
            setText(R.id.typed_generic_name, stored.getGeneric_name());
            setText(R.id.typed_manufacturer, stored.getManufacturer());
            setText(R.id.typed_country_name, stored.getCountry_name());
        }
        setText(R.id.batch_no, stored.getBatch_no());
        setText(R.id.man_date, stored.getMan_date());
        setText(R.id.exp_date, stored.getExp_date());
        setText(R.id.supplier_info, stored.getSupplier_info());
        setText(R.id.other_product_formulations, stored.getOther_product_formulations());
        setText(R.id.other_complaints, stored.getOther_complaints());
        setText(R.id.complaint_detail, stored.getComplaint_detail());
        setAnswer(R.id.require_refrigeration, R.id.require_refrigeration_yes, R.id.require_refrigeration_no, stored.getRequire_refrigeration());
        setText(R.id.refrigeration_details, stored.getRefrigeration_details());
        setAnswer(R.id.product_available, R.id.product_available_yes, R.id.product_available_no, stored.getProduct_available());
        setText(R.id.availability_details, stored.getAvailability_details());
        setAnswer(R.id.dispensed_return, R.id.dispensed_return_yes, R.id.dispensed_return_no, stored.getDispensed_return());
        setText(R.id.dispense_details, stored.getDispense_details());
        setAnswer(R.id.stored_recommended, R.id.stored_recommended_yes, R.id.stored_recommended_no, stored.getStored_recommended());
        setText(R.id.storage_details, stored.getStorage_details());
        setText(R.id.comments, stored.getComments());
    }

    /** The report as the form holds it, with the reporter's details. */
    private AdrPoorQualityComplaint read() {
        AdrPoorQualityComplaint data = new AdrPoorQualityComplaint();
        // input_type 1: the product was picked from the drug list, 0: it was typed.
        if (((RadioGroup) view.findViewById(R.id.product_choices)).getCheckedRadioButtonId() == R.id.choose_product) {
            // Listed values are taken from the spinners' shown text, not from ids.
            data.setInput_type(1);
            data.setBrand_name(brandName.getText().toString());
            data.setGeneric_name(selected(genericName));
            data.setManufacturer(selected(manufacturer));
            data.setCountry_name(selected(country));
        } else {
            data.setInput_type(0);
            data.setBrand_name(text(R.id.typed_brand_name));
            data.setGeneric_name(text(R.id.typed_generic_name));
            data.setManufacturer(text(R.id.typed_manufacturer));
            data.setCountry_name(text(R.id.typed_country_name));
        }
        data.setBatch_no(text(R.id.batch_no));
        data.setMan_date(text(R.id.man_date));
        data.setExp_date(text(R.id.exp_date));
        data.setSupplier_info(text(R.id.supplier_info));
        // Formulation and complaint are stored as ids from the parallel lists, or "" when nothing
        // is selected.
        data.setFormulation(selected(formulation, formulationIds));
        data.setOther_product_formulations(text(R.id.other_product_formulations));
        data.setComplaint_id(selected(complaintSpinner, complaintIds));
        data.setOther_complaints(text(R.id.other_complaints));
        data.setComplaint_detail(text(R.id.complaint_detail));
        data.setRequire_refrigeration(answer(R.id.require_refrigeration, R.id.require_refrigeration_yes));
        data.setRefrigeration_details(text(R.id.refrigeration_details));
        data.setProduct_available(answer(R.id.product_available, R.id.product_available_yes));
        data.setAvailability_details(text(R.id.availability_details));
        data.setDispensed_return(answer(R.id.dispensed_return, R.id.dispensed_return_yes));
        data.setDispense_details(text(R.id.dispense_details));
        data.setStored_recommended(answer(R.id.stored_recommended, R.id.stored_recommended_yes));
        data.setStorage_details(text(R.id.storage_details));
        data.setComments(text(R.id.comments));
        // These are the fragment's current values, so after registration they come from the
        // dialogue.
        data.setReporter_name(name);
        data.setReporter_phone(phoneNumber);
        data.setReporter_email(email);
        data.setReporter_address(physicalAddress);
        return data;
    }

    /** Writes the report to its row in tbl_quality, creating the row the first time. */
    private void save(AdrPoorQualityComplaint data) {
        ContentValues values = new ContentValues();
        // The columns are the JSON keys, so each non-null field needs a tbl_quality column of the
        // same name. Null fields are left out of the JSON and keep their stored value on update.
        // optString turns numbers into text, e.g. sent_status 1 becomes "1".
        JSONObject fields = data.getjson(data);
        for (Iterator<String> columns = fields.keys(); columns.hasNext(); ) {
            String column = columns.next();
            // id is left out: the row is found through regNo instead, and the update never
            // rewrites its key.
            if (!column.equals("id")) values.put(column, fields.optString(column));
        }
        // insert returns the new row's id, which every later save uses in the where clause.
        if (regNo == 0) regNo = (int) db.getWritableDatabase().insert("tbl_quality", null, values);
        else db.update("tbl_quality", values, "id=?", new String[]{regNo + ""});
        // Puts the row id into the report, so getjson in sendData includes it.
        data.setId(regNo);
    }

    /**
     * Saves the report as a draft; without the reporter's phone number the registration dialogue
     * is shown, and its onComplete sends again. Otherwise the row is marked Sending and posted.
     */
    public void sendData() {
        // The form is read afresh on each call, including the repeat call from onComplete.
        AdrPoorQualityComplaint data = read();
        data.setSent_status(0);
        // Saved before the phone check, so a report abandoned at registration stays in tbl_quality
        // as a draft.
        save(data);
        if (phoneNumber.equals("")) {
            // Returns here; the report goes out only if onComplete later calls sendData again.
            new PublicRegistrationDialogue().show(getFragmentManager(), "Registration Dialogue");
            return;
        }
        // The second save updates the same row, because the first one set regNo.
        data.setSent_status(1);
        save(data);
        JSONObject feed = data.getjson(data);
        Log.d(TAG, "Poor quality report = " + feed.toString());

        Intent downloader = new Intent(getActivity(), DownloadIntentService.class);
        downloader.putExtra("form_name", "quality_form");
        downloader.putExtra("form_data", feed.toString());
        downloader.putExtra("mobile", "YOUR_MOBILE_API_KEY");
        // regNo is the row id written by save above, for a new report as well as a stored one.
        downloader.putExtra("id", regNo);
        getActivity().startService(downloader);

        // A new report returns to the menu; a stored one, opened from the history, closes its screen.
        if (complaint == null) {
            MainActivity.returnToMenu();
        } else {
            Toast.makeText(getActivity(), "Taarifa zako zinatumwa kwa mamlaka husika", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onComplete(boolean fillData, String phone, String name, String physicalAddress, String email) {
        // A cancelled dialogue leaves the report as a draft.
        if (fillData) {
            // These replace the preference values in this fragment only; read copies them into the
            // report when sendData runs again.
            this.phoneNumber = phone;
            this.name = name;
            this.physicalAddress = physicalAddress;
            this.email = email;
            sendData();
        }
    }
}
