/*
 * Builds a paged report form as a ViewPager adapter with four sections: patient details, theraptic
 * failure, overdose and medication-error notes, suspected drug rows, and a send page. On tablets
 * the four sections are packed two per page across two pages; on phones each section is its own
 * page. getViewsByPosition inflates a section, wires its listeners, stores its widgets in public
 * fields, and prefills it when a saved AdrMedicalPersonnelComplaint was passed in.
 * setDatePickerListeners wires each drug row, and setDrugDetails fills a row from JSON. Spinner
 * choices are mirrored as one-based numbers in hidden fields, and the restore code turns them back
 * into zero-based selections.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.fragments.SuspectAdverseReactionReportFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widgets held in public fields are reassigned each time their section is inflated, so after a
 * page is rebuilt they point at the newest views rather than the first ones.
 */
public class TherapticFailuresOverdoseMedicationErrorsViewPager extends PagerAdapter {
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "HakikiDawa";
    private static final int SELECT_PHOTO = 300;
    public static Uri fileUri;
    private static final String TAG = "TherapticFailuresOverdoseMedicationErrorsViewPager";
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    public EditText ageEditText;
    /**
     * Set by the radio group on the patient section: true when yes is checked and false when no is
     * checked. Other radio ids leave it unchanged.
     */
    public boolean is_muendelezo;
    public boolean was_reaction_serious;
    public boolean thePatientDied;
    public EditText medicationErrorsText;
    public EditText medicationOverdoseText;
    public EditText medicationTherapticFailureText;
    public Spinner genderSpinner;
    /**
     * Starts at 1 to match the age radio button that getViewsByPosition checks by default. The
     * radio listener keeps the two in step after that.
     */
    public int dob_flag = 1;
    /**
     * One-based copy of the gender spinner position, written by its listener. Spinner position 0
     * gives 1.
     */
    public int gender;
    public AutoCompleteTextView nameOfTheHealthFacility;
    public EditText other_details;
    /**
     * Suggestions come from storedReferenceNumbers, so each one has the shape "number (date)".
     */
    public AutoCompleteTextView reference_number;
    public EditText patientRecordNo;
    public EditText weight;
    public CheckBox medicationErrorsCheckbox;
    public LinearLayout medicationErrorsLayouts;
    public LinearLayout overdoseLayout;
    public CheckBox overdoseCheckbox;
    public CheckBox therapticFailureCheckbox;
    public LinearLayout therapticFailuresLayouts;
    public EditText dateOfBirthEditText;
    public DvsDatabase db;
    private Context context;

    private LayoutInflater inflater;

    private RadioGroup muendelezoWaAthariRadioGroup;
    private ImageView imagePreview;
    private LinearLayout medicalDrugsLayout;
    private RadioGroup umriWaMgojwaRadioGroup;

    /**
     * Captured once when the adapter is built. It becomes the latest date the date-of-birth picker
     * allows.
     */
    private Calendar now = Calendar.getInstance();
    /**
     * Filled by both constructors from tbl_reference_numbers and handed to the reference-number
     * autocomplete adapter.
     */
    private ArrayList<String> storedReferenceNumbers = new ArrayList<String>();

    /**
     * Null when the one-argument constructor is used. Every prefill branch checks it first, so a
     * null value gives an empty form.
     */
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;
    /**
     * Serves as the upper bound for a drug row's start date in setDatePickerListeners. It holds
     * the construction time unless something reassigns it.
     */
    private Calendar reactionStartCalendar = Calendar.getInstance();
    private Calendar reactionStopCalendar = Calendar.getInstance();

    /**
     * Set when a date of birth is picked, and then used as the minimum date for both adapter-level
     * pickers below.
     */
    private Calendar dobCalendar = Calendar.getInstance();
    /**
     * Adapter-wide picker that every drug row uses as its start-date picker. Because it is shared,
     * the bounds and listener set by the last row clicked are the ones it keeps.
     */
    private DatePickerDialog start_date_picker = new DatePickerDialog();
    /**
     * Gets a minimum date when a date of birth is picked. The drug rows create their own end
     * pickers and do not use this one.
     */
    private DatePickerDialog end_date_picker = new DatePickerDialog();
    private AppCompatButton addMedicineButton;
    /**
     * Set to 2 on tablets and 1 otherwise, matching the number of sections shown on each page.
     */
    private float simultaneousPages = 1;

    /**
     * Builds an adapter for an empty form. It loads the stored reference numbers at construction,
     * so numbers saved later do not appear until a new adapter is made.
     */
    public TherapticFailuresOverdoseMedicationErrorsViewPager(Context context) {
        this.context = context;
        db = new DvsDatabase(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row becomes "reference_number (date)". A row with number R7 and date d, for
        // example, gives the suggestion "R7 (d)".
        Cursor cursor = db.query("SELECT * FROM tbl_reference_numbers");
        int reference_numbers = cursor.getCount();
        Log.d(TAG,"number of references == "+reference_numbers);
        // Moves the cursor to each index from 0 to count minus 1. With an empty table the loop
        // does not run and the suggestion list stays empty.
        for (int i = 0; i < reference_numbers; i++) {
            cursor.moveToPosition(i);
            storedReferenceNumbers.add(cursor.getString(cursor.getColumnIndex("reference_number")) + " (" + cursor.getString(cursor.getColumnIndex("date")) + ")");
        }
        // Closed once the strings are copied out, because nothing later reads from the cursor.
        cursor.close();

        // Uses the same tablet test as getCount and instantiateItem, so all three agree on the
        // page layout.
        if (Functions.isTablet(context))
            simultaneousPages = 2f;
        else
            simultaneousPages = 1f;
    }

    /**
     * Same setup as the first constructor, but it also keeps the saved complaint so that every
     * section prefills from it when inflated.
     */
    public TherapticFailuresOverdoseMedicationErrorsViewPager(
            Context context, AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        this.context = context;
        db = new DvsDatabase(context);
        this.adrMedicalPersonnelComplaint = adrMedicalPersonnelComplaint;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Cursor cursor = db.query("SELECT * FROM tbl_reference_numbers");
        int reference_numbers = cursor.getCount();
        Log.d(TAG,"number of references == "+reference_numbers);

        for (int i = 0; i < reference_numbers; i++) {
            cursor.moveToPosition(i);
            storedReferenceNumbers.add(cursor.getString(cursor.getColumnIndex("reference_number")) + " (" + cursor.getString(cursor.getColumnIndex("date")) + ")");
        }
        cursor.close();

        if (Functions.isTablet(context))
            simultaneousPages = 2f;
        else
            simultaneousPages = 1f;
    }

    @Override
    public int getCount() {
        // Four sections split as two tablet pages of two, or four phone pages of one. This count
        // has to match the position branches in instantiateItem.
        if (Functions.isTablet(context))
            return 2;
        else
            return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Tablet: page 0 holds sections 0 and 1 side by side, and any other position holds
        // sections 2 and 3.
        if (Functions.isTablet(context)) {
            if (position == 0) {
                // Inflated with attachToRoot false and then added to the pager by hand, because a
                // PagerAdapter's instantiateItem must add its own view to the container.
                LinearLayout tabletLayout = (LinearLayout)inflater.inflate(R.layout.view_pager_tablet_layouts, container, false);
                FrameLayout frameOne = tabletLayout.findViewById(R.id.frame_one);
                frameOne.addView(getViewsByPosition(0, container));
                FrameLayout frameTwo = tabletLayout.findViewById(R.id.frame_two);
                frameTwo.addView(getViewsByPosition(1, container));
                ((ViewPager) container).addView(tabletLayout);
                return tabletLayout;

            } else {
                LinearLayout tabletLayout = (LinearLayout)inflater.inflate(R.layout.view_pager_tablet_layouts, container, false);
                FrameLayout frameOne = tabletLayout.findViewById(R.id.frame_one);
                frameOne.addView(getViewsByPosition(2, container));
                FrameLayout frameTwo = tabletLayout.findViewById(R.id.frame_two);
                frameTwo.addView(getViewsByPosition(3, container));
                ((ViewPager) container).addView(tabletLayout);
                return tabletLayout;
            }
        } else {

            // Phone: each position maps straight to the section with the same number. Position 3
            // and anything above it falls to the send section.
            if (position == 0) {
                View layout_personal_details = getViewsByPosition(0, container);
                ((ViewPager) container).addView(layout_personal_details);
                return layout_personal_details;

            } else if (position == 1) {
                View layout_medical_failure = getViewsByPosition(1, container);
                ((ViewPager) container).addView(layout_medical_failure);
                return layout_medical_failure;

            } else if (position == 2) {
                View layout_medical_drugs = getViewsByPosition(2, container);
                ((ViewPager) container).addView(layout_medical_drugs);
                return layout_medical_drugs;

            } else {
                View layout_send =  getViewsByPosition(3, container);
                ((ViewPager) container).addView(layout_send);
                return layout_send;

            }
        }

    }

    /**
     * Wires one suspected-drug row. It sets up name autocomplete, hidden id and code fields, the
     * remove button, the start, end and expiry pickers, continuity, and the choose-or-type toggle.
     * It is called for the first blank row, for each added row and for each restored row before
     * its details are set.
     */
    void setDatePickerListeners(final View view) {
        // A missing view inside this block throws a NullPointerException. The exception is printed
        // and the rest of the block is skipped, but the steps after the catch still run.
        try {
            AutoCompleteTextView spinner_drug_name = view.findViewById(R.id.drug_name);
            ArrayAdapter<String> adapter = new ArrayAdapter(context,
                    R.layout.spinner_item_layout, R.id.item,
                    MainActivity.commonNames);
            spinner_drug_name.setAdapter(adapter);
            spinner_drug_name
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        // On losing focus, the typed text must exactly match an entry in
                        // MainActivity.commonNames. If it does not, an error is shown. If it does,
                        // the hidden drug id is set from the entry at the same index of
                        // MainActivity.medicalDrugIds. A name at index 4 therefore stores
                        // medicalDrugIds.get(4).
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                if (MainActivity.commonNames
                                        .indexOf(((AutoCompleteTextView) v)
                                                .getText().toString()) == -1) {
                                    ((AutoCompleteTextView) v).setError("Error in selecting Common name");
                                } else {
                                    ((TextView) view.findViewById(R.id.hiddenDrugIdValue))
                                            .setText(MainActivity.medicalDrugIds.get(MainActivity.commonNames
                                                    .indexOf(((AutoCompleteTextView) v)
                                                            .getText().toString()))
                                                    + "");
                                }
                            }
                        }
                    });
            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);
            Spinner frequency_spinner = view.findViewById(R.id.frequency);
            frequency_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View selectedView,
                                           int position, long id) {
                    ((TextView) view.findViewById(R.id.hiddenFrequencyValue)).setText((position + 1) + "");
                    // The free-text frequency field is shown only for the "other" option
                    if (context.getResources().getStringArray(R.array.frequency_public)[position].toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(
                        AdapterView<?> parent) {
                }
            });

            ((ImageView)view.findViewById(R.id.button_clear)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            DatePickerDialog medicationStartDatePicker, medicationEndDatePicker, expiryDatePicker;

            // Captured when the row is wired. It caps the end date and sets the floor for the
            // expiry date.
            final Calendar today = Calendar.getInstance();
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();
            final EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            final EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);
            final EditText expiryDateEditText = view.findViewById(R.id.expiry_date);
            // The start picker is the shared adapter field, while the end and expiry pickers below
            // are new for each row.
            medicationStartDatePicker = start_date_picker;
            ImageButton start_date_picker_button = view.findViewById(R.id.medication_start_date_picker);
            medicationEndDatePicker = new DatePickerDialog();
            expiryDatePicker = new DatePickerDialog();
            ImageButton end_date_picker_button = view.findViewById(R.id.medication_end_date_picker);
            ImageButton expiry_date_picker_button = view.findViewById(R.id.expiry_date_picker);

            start_date_picker_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Skipped if the dialog fragment is already added, so a second tap while it is
                    // open does not try to show the same fragment again.
                    if (!medicationStartDatePicker.isAdded()) {
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(
                                    DatePickerDialog view, int year,
                                    int monthOfYear, int dayOfMonth) {
                                // Formats the date as zero-padded day-month-year with a one-based
                                // month. Day 5 with monthOfYear 2 gives "05-03-" followed by the
                                // year.
                                medicationStartDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationStartCalendar.set(year, monthOfYear, dayOfMonth);
                                // Choosing a start date keeps this row's end picker from going
                                // earlier. The end picker's listener below likewise keeps the
                                // start picker from going past a chosen end date.
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });
                        // A start date may not be later than the reaction start or this row's
                        // chosen end date, or today when reactionStartCalendar is null.
                        if (reactionStartCalendar!= null) {
                            // If an end date has been entered and it falls before the reaction
                            // start, the end date becomes the cap. Otherwise the reaction start is
                            // the cap. For example, an end date of the 3rd and a reaction start of
                            // the 10th give a maximum of the 3rd.
                            medicationStartDatePicker.setMaxDate(medicationEndDateEditText.length() > 0 && medicationEndCalendar.before(reactionStartCalendar) ? medicationEndCalendar : reactionStartCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(today);
                        }
                    }

                }
            });

            end_date_picker_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same guard against a double show as the start picker. The end date is
                    // bounded above by today and below by a chosen start date.
                    if (!medicationEndDatePicker.isAdded()) {
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(
                                    DatePickerDialog view, int year,
                                    int monthOfYear, int dayOfMonth) {
                                medicationEndDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationEndCalendar.set(year, monthOfYear, dayOfMonth);
                                // Writes to the shared start picker, so another row that opens it
                                // later keeps this cap until it sets its own.
                                medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                            }
                        });
                        // The end date may not be in the future.
                        medicationEndDatePicker.setMaxDate(today);
                    }

                }
            });

            expiry_date_picker_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!expiryDatePicker.isAdded()) {
                        expiryDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        expiryDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(
                                    DatePickerDialog view, int year,
                                    int monthOfYear, int dayOfMonth) {
                                // Uses the same zero-padded day-month-year format as the other
                                // date fields.
                                expiryDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                            }
                        });
                        // The expiry date may not be earlier than the day the row was wired.
                        expiryDatePicker.setMinDate(today);
                    }

                }
            });

            // Mirrors the dosage unit as a one-based code in a hidden field. Position 2 is stored
            // as "3".
            Spinner dosage_metrics = view.findViewById(R.id.dosage_metrics);
            dosage_metrics.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View selectedView,
                                                   int position, long id) {
                            ((EditText) view.findViewById(R.id.hiddenDosageMetricsValue)).setText((position + 1) + "");
                            Log.d(TAG, "dosage metrics = " + position + "1");
                        }

                        @Override
                        public void onNothingSelected(
                                AdapterView<?> parent) {
                        }
                    });
        } catch (NullPointerException e) {
            // Only NullPointerException is caught here. Any other exception from this block goes
            // to the caller.
            e.printStackTrace();
        }

        // Runs after the guarded block, so the route spinner is wired even when a lookup in that
        // block failed.
        Spinner usage_spinner = view
                .findViewById(R.id.usage_spinner);
        usage_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // Stores the one-based route code, which setDrugDetails reads back from
                    // "drug_route" minus 1.
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View selectedView,
                                               int position, long id) {
                        ((EditText) view.findViewById(R.id.usage_hidden)).setText((position + 1) + "");
                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> parent) {
                    }
                });

        final LinearLayout usage_end_date = view.findViewById(R.id.usage_end_date);
        ((RadioGroup) view.findViewById(R.id.usage_contuinity))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Yes writes "1" and hides the end-date area. Any other checked id writes
                        // "0" and shows it. setDrugDetails maps the stored "1" back to yes.
                        if (checkedId == R.id.yes) {
                            ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("1");
                            usage_end_date.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("0");
                            usage_end_date.setVisibility(View.VISIBLE);
                        }
                    }
                });

        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);
        RadioGroup dawa_choices = view.findViewById(R.id.dawa_choices);
        // Checked before the listener is attached, so the default choice fires no listener. Both
        // layouts keep their inflated visibility until the user or the restore code changes the
        // choice.
        dawa_choices.check(R.id.chagua);
        dawa_choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Exactly one of the two entry areas is visible after any change: jaza shows
                // jaza_dawa, and every other id shows chagua_dawa.
                if (checkedId == R.id.jaza) {
                    chagua_dawa.setVisibility(View.GONE);
                    jaza_dawa.setVisibility(View.VISIBLE);
                } else {
                    jaza_dawa.setVisibility(View.GONE);
                    chagua_dawa.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Removes the page view that instantiateItem added. The object is the view itself, as
     * isViewFromObject expects.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Inflates and wires one section: 0 patient details, 1 failure types, 2 drug rows, and any
     * other value the send page. Side effect: it reassigns the public widget fields for that
     * section. With a saved complaint, each section prefills after its listeners are attached, so
     * the restored choices also update the flags and visibility.
     */
    public View getViewsByPosition(int position, final ViewGroup container) {
        if (position == 0) {
            final ScrollView layout_personal_details = (ScrollView) inflater.inflate(R.layout.view_patient_information, container, false);
            ImageButton date_of_birth_picker = layout_personal_details.findViewById(R.id.date_of_birth_picker);
            // A new picker is made on each inflate, so its listener and maximum date belong to
            // this page's date-of-birth field.
            final DatePickerDialog dateOfBirthDatePicker = new DatePickerDialog();
            dateOfBirthEditText = layout_personal_details.findViewById(R.id.date_of_birth);

            ageEditText = layout_personal_details.findViewById(R.id.ageText);
            patientRecordNo = layout_personal_details.findViewById(R.id.patient_record_no);
            weight = layout_personal_details.findViewById(R.id.weight);
            date_of_birth_picker.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!dateOfBirthDatePicker.isAdded()) {
                        dateOfBirthDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        dateOfBirthDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(
                                    DatePickerDialog view, int year,
                                    int monthOfYear, int dayOfMonth) {
                                // Shown in the same zero-padded day-month-year format, and focus
                                // moves back to the field once a date is picked.
                                dateOfBirthEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                dateOfBirthEditText.requestFocus();
                                dobCalendar.set(year, monthOfYear, dayOfMonth);
                                // A medication start or end date may not fall before the date of
                                // birth. This only affects the adapter-level pickers.
                                start_date_picker.setMinDate(dobCalendar);
                                end_date_picker.setMinDate(dobCalendar);
                            }
                        });
                    }

                }
            });
            // Set when the section is built, not on click, so the limit is already in place the
            // first time the picker opens.
            dateOfBirthDatePicker.setMaxDate(now);
            genderSpinner = layout_personal_details.findViewById(R.id.gender_spinner);
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // gender is a one-based spinner position. A stored gender of 2 is restored
                    // below as selection 1.
                    gender = position + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            muendelezoWaAthariRadioGroup = layout_personal_details.findViewById(R.id.muendelezo_wa_athari);
            // Checked before the listener is attached, so is_muendelezo keeps its default of false
            // instead of being set by this line.
            muendelezoWaAthariRadioGroup.check(R.id.no);
            final LinearLayout muendelezoWaAthariLayout = layout_personal_details.findViewById(R.id.muendelezo_wa_athari_layout);
            muendelezoWaAthariRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.yes) {
                        muendelezoWaAthariLayout.setVisibility(View.VISIBLE);
                        is_muendelezo = true;
                    } else if (checkedId == R.id.no) {
                        muendelezoWaAthariLayout.setVisibility(View.GONE);
                        is_muendelezo = false;
                    }
                }
            });

            reference_number = layout_personal_details.findViewById(R.id.reference_number);
            // Suggestions are the "number (date)" strings loaded by the constructor.
            // reference_number holds whatever text is typed or picked.
            ArrayAdapter<String> adapter = new ArrayAdapter(context,
                    R.layout.spinner_item_layout, R.id.item,
                    storedReferenceNumbers);
            reference_number.setAdapter(adapter);

            umriWaMgojwaRadioGroup = layout_personal_details.findViewById(R.id.ageRadioGroup);
            // The default matches dob_flag's starting value of 1. Both layouts keep their inflated
            // visibility until the choice changes.
            umriWaMgojwaRadioGroup.check(R.id.age);
            final LinearLayout ageLayout = layout_personal_details.findViewById(R.id.ageLayout);
            final LinearLayout dobLayout = layout_personal_details.findViewById(R.id.dob_layout);
            umriWaMgojwaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.age) {
                        // dob_flag 1 means age was entered and 0 means date of birth. The
                        // restore below uses the same mapping.
                        dob_flag = 1;
                        ageLayout.setVisibility(View.VISIBLE);
                        dobLayout.setVisibility(View.GONE);
                    } else if (checkedId == R.id.dob) {
                        dob_flag = 0;
                        dobLayout.setVisibility(View.VISIBLE);
                        ageLayout.setVisibility(View.GONE);
                    }
                }
            });

            if (adrMedicalPersonnelComplaint != null) {
                dateOfBirthEditText.setText(adrMedicalPersonnelComplaint.getDob());
                ageEditText.setText(adrMedicalPersonnelComplaint.getAge());
                Log.d(TAG, "age or date of birth = " + adrMedicalPersonnelComplaint.getDob_flag());
                // Checking a radio fires the listener above, so restoring dob_flag 0 selects dob,
                // sets dob_flag to 0 and shows the date-of-birth layout. Any other stored value
                // selects age.
                umriWaMgojwaRadioGroup.check(adrMedicalPersonnelComplaint.getDob_flag() == 0 ? R.id.dob : R.id.age);
                // A followback value of 1 restores yes, which makes is_muendelezo true and shows
                // the layout. Any other value restores no.
                muendelezoWaAthariRadioGroup.check(adrMedicalPersonnelComplaint.getFollowback() == 1 ? R.id.yes : R.id.no);

                reference_number.setText(adrMedicalPersonnelComplaint.getFollowback_reference_no());
                weight.setText(adrMedicalPersonnelComplaint.getWeight());
                patientRecordNo.setText(adrMedicalPersonnelComplaint.getRecord_no());
                // The stored one-based gender is turned back into a spinner index. Gender 2
                // selects index 1, and the listener then sets gender to 2 again.
                genderSpinner.setSelection(adrMedicalPersonnelComplaint.getGender() - 1);
            }
            return layout_personal_details;

        } else if (position == 1) {
            // Three checkboxes each reveal their own text area. An unchecked box hides its area,
            // and a checked box shows it.
            final ScrollView layout_medical_failure = (ScrollView) inflater.inflate(R.layout.view_medical_failure, container, false);
            medicationErrorsText = layout_medical_failure.findViewById(R.id.medication_errors);
            medicationOverdoseText = layout_medical_failure.findViewById(R.id.overdose);
            medicationTherapticFailureText = layout_medical_failure.findViewById(R.id.theraptic_failure);
            medicationErrorsLayouts = layout_medical_failure.findViewById(R.id.medication_errors_layout);
            therapticFailuresLayouts = layout_medical_failure.findViewById(R.id.theraptic_failures_layout);
            overdoseLayout = layout_medical_failure.findViewById(R.id.overdose_layout);
            medicationErrorsCheckbox = layout_medical_failure.findViewById(R.id.medication_errors_checkbox);
            medicationErrorsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        medicationErrorsLayouts.setVisibility(View.VISIBLE);
                    } else {
                        medicationErrorsLayouts.setVisibility(View.GONE);
                    }
                }
            });
            overdoseCheckbox = layout_medical_failure.findViewById(R.id.overdose_checkbox);
            overdoseCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        overdoseLayout.setVisibility(View.VISIBLE);
                    } else {
                        overdoseLayout.setVisibility(View.GONE);
                    }
                }
            });
            therapticFailureCheckbox = layout_medical_failure.findViewById(R.id.theraptic_failure_checkbox);
            therapticFailureCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        therapticFailuresLayouts.setVisibility(View.VISIBLE);
                    } else {
                        therapticFailuresLayouts.setVisibility(View.GONE);
                    }
                }
            });

            if (adrMedicalPersonnelComplaint != null) {
                // An empty string means the section was not filled in. A non-empty value checks
                // the box, which the listener above turns into a visible layout, and restores the
                // text.
                if (!adrMedicalPersonnelComplaint.getOverdose().equals("")) {
                    overdoseCheckbox.setChecked(true);
                    medicationOverdoseText.setText(adrMedicalPersonnelComplaint.getOverdose());
                }
                if (!adrMedicalPersonnelComplaint.getMedication_errors().equals("")) {
                    medicationErrorsCheckbox.setChecked(true);
                    medicationErrorsText.setText(adrMedicalPersonnelComplaint.getMedication_errors());
                }
                if (!adrMedicalPersonnelComplaint.getTheraptic_failure().equals("")) {
                    therapticFailureCheckbox.setChecked(true);
                    medicationTherapticFailureText.setText(adrMedicalPersonnelComplaint.getTheraptic_failure());
                }
            }

            return layout_medical_failure;
        } else if (position == 2) {
            // Holds the drug rows in medicalDrugsLayout. There is one blank row at first, and more
            // are added with the button or replaced by saved rows.
            final ScrollView layout_medical_drugs = (ScrollView) inflater.inflate(R.layout.view_medical_drugs, container, false);

            ((TextView) layout_medical_drugs.findViewById(R.id.title_of_form_section)).setText("Maelezo ya dawa/chanjo zilizotumiwa na mgonjwa");

            medicalDrugsLayout = layout_medical_drugs.findViewById(R.id.medical_drugs_layout);
            // Only rows added with the button below make their clear button visible. This first
            // row leaves it as the layout defines it.
            View drug = inflater.inflate(R.layout.suspect_medicine_description,
                    null);


            setDatePickerListeners(drug);

            medicalDrugsLayout.addView(drug);
            medicalDrugsLayout = layout_medical_drugs.findViewById(R.id.medical_drugs_layout);

            addMedicineButton = layout_medical_drugs.findViewById(R.id.add_medicine_button);
            addMedicineButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap adds one new wired row to the end of the list.
                    View drug = inflater.inflate(R.layout.suspect_medicine_description,
                            container, false);
                    drug.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
                    setDatePickerListeners(drug);

                    medicalDrugsLayout.addView(drug);
                }
            });


            if (adrMedicalPersonnelComplaint != null) {
                try {
                    // The suspected medicine text is parsed as a JSON array of row objects. If
                    // parsing fails, the exception is printed and the blank first row stays.
                    JSONArray drugs = new JSONArray(adrMedicalPersonnelComplaint.getSuspected_medicine());
                    int numberOfDrugs = drugs.length();
                    // The blank row is cleared only when there is at least one saved drug, so an
                    // empty array keeps one row to fill in.
                    if (numberOfDrugs > 0)
                        medicalDrugsLayout.removeAllViews();
                    for (int i = 0; i < numberOfDrugs; i++) {
                        JSONObject drugObject = null;
                        try {
                            // If an element is not an object, drugObject stays null. The try
                            // blocks in setDrugDetails then catch the failures, and the row is
                            // added unfilled.
                            drugObject = drugs.getJSONObject(i);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        drug = inflater.inflate(R.layout.suspect_medicine_description,
                                null);

                        // Listeners are attached before details are set, so the restored radio and
                        // spinner values pass through the same listeners that fill the hidden
                        // codes and toggle the layouts.
                        setDatePickerListeners(drug);
                        setDrugDetails(drug, drugObject);
                        medicalDrugsLayout.addView(drug);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set after any restore, so the container carries this tag whether or not saved rows
            // were loaded.
            medicalDrugsLayout.setTag("therapticFailure/overdose/medicationErrors");
            return layout_medical_drugs;

        } else {
            // The last section holds the free-text details and the button that submits the report.
            final ScrollView layout_send = (ScrollView) inflater.inflate(R.layout.view_send_medical_personnel_form, container, false);
            AppCompatButton send_button = layout_send.findViewById(R.id.send_button);
            send_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The fragment shown in activityMain_content_frame is cast to
                    // SuspectAdverseReactionReportFragment. If another fragment is shown there,
                    // the cast throws.
                    SuspectAdverseReactionReportFragment suspectAdverseReactionReportFragment = (SuspectAdverseReactionReportFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
                    suspectAdverseReactionReportFragment.sendADRData();
                }
            });

            other_details = layout_send.findViewById(R.id.other_desriptions);
            if (adrMedicalPersonnelComplaint != null) {
                // Restores the free-text details only when a saved complaint exists.
                other_details.setText(adrMedicalPersonnelComplaint.getOther_details());
            }
            return layout_send;
        }
    }

    /**
     * Fills one drug row from a saved JSON object. Each field has its own try block, so a missing
     * key or a bad value skips only that field and the others are still restored.
     */
    private void setDrugDetails(View drug, JSONObject drugObject) {
        try {
            // drug_input_flag 0 means the name was typed, so jaza is checked and drug_name fills
            // the typed field. Any other value checks chagua and restores a chosen drug. If the
            // flag is missing, both branches are skipped.
            if (drugObject.getInt("drug_input_flag") == 0) {
                ((RadioGroup) drug.findViewById(R.id.dawa_choices)).check(R.id.jaza);
                try {
                    ((EditText) drug.findViewById(R.id.entered_drug_name)).setText(drugObject.getString("drug_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((RadioGroup) drug.findViewById(R.id.dawa_choices)).check(R.id.chagua);
                // Finds the stored drug_id in MainActivity.medicalDrugIds and shows the common
                // name at the same index. An id that is not found gives index -1, so get throws,
                // the exception is caught, and the name and hidden id stay empty.
                try {
                    ((AutoCompleteTextView) drug.findViewById(R.id.drug_name)).setText(MainActivity.commonNames.get(MainActivity.medicalDrugIds.indexOf(drugObject.getString("drug_id"))));
                    ((TextView) drug.findViewById(R.id.hiddenDrugIdValue)).setText(drugObject.getString("drug_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.dosage)).setText(drugObject.getString("dosage"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored codes are one-based, so a dosage_metrics_id of "3" selects spinner index 2. Text
        // that is not a number makes parseInt throw, and the spinner keeps its current selection.
        try {
            ((Spinner) drug.findViewById(R.id.dosage_metrics)).setSelection(Integer.parseInt(drugObject.getString("dosage_metrics_id")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((Spinner) drug.findViewById(R.id.usage_spinner)).setSelection(Integer.parseInt(drugObject.getString("drug_route")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((Spinner) drug.findViewById(R.id.frequency)).setSelection(Integer.parseInt(drugObject.getString("frequency")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.other_frequency)).setText(drugObject.getString("other_frequency"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((RadioGroup) drug.findViewById(R.id.usage_contuinity)).check(drugObject.getString("usage_continuity_flag").equals("1") ? R.id.yes : R.id.no);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.medication_start_date)).setText(drugObject.getString("therapy_start_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.medication_end_date)).setText(drugObject.getString("therapy_end_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.expiry_date)).setText(drugObject.getString("expiry_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.bath_number)).setText(drugObject.getString("batch_number"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((EditText) drug.findViewById(R.id.reason_for_use)).setText(drugObject.getString("reason_for_use"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and rebuild every page when
     * notifyDataSetChanged is called, which runs getViewsByPosition again and rebinds the public
     * widget fields.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
