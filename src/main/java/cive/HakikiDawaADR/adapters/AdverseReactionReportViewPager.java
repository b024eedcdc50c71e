/*
 * Builds every page of an adverse-reaction report form once and keeps the views, so a ViewPager
 * only attaches and detaches them and typed input survives swiping. The constructor loads saved
 * reference numbers and then calls getViewsByPosition for each logical page: 0 patient, 1
 * reaction, 2 suspected products, 3 other medicines, 4 management and outcome, 5 extra details and
 * photo, 6 send. On tablets two pages share one screen. Each page keeps its inputs in public
 * fields and wires listeners that write chosen codes into int fields or hidden text views. When a
 * saved complaint is given, the same code fills the inputs back. Date pickers held in fields bound
 * one another as dates are chosen.
 */
package cive.HakikiDawaADR.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.MenuAdapter;
import cive.HakikiDawaADR.MenuItem;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.fragments.SuspectAdverseCosmeticsReactionReportFragment;
import cive.HakikiDawaADR.fragments.SuspectAdverseReactionReportFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.amirarcane.recentimages.RecentImages;
import com.amirarcane.recentimages.thumbnailOptions.ImageAdapter;
import com.cive.HakikiDawaADR.R;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter whose pages are built in advance and held in views, so page state lives in the
 * stored view objects rather than being recreated on each swipe.
 */
public class AdverseReactionReportViewPager extends PagerAdapter {

    /**
     * Inputs of page 0; every build of that page reassigns them, so they refer to the copy built
     * last.
     */
    public EditText dateOfBirthEditText,weight, ageEditText;
    /**
     * Follow-up reference input of page 0; its suggestions are the storedReferenceNumbers strings
     * built by the constructor.
     */
    public AutoCompleteTextView reference_number;
    /**
     * Must be an Activity: the date pickers, the permission request, startActivityForResult and
     * the fragment lookup on the send page all cast it to one.
     */
    private Context context;
    /**
     * Built pages in pager order; a page's pager index is its index here, which getItemPosition
     * and instantiateItem rely on.
     */
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * Page 1 holds adr_details and medicalHistory, page 4 holds cause_of_death and
     * other_effects_description, and page 0 holds patientRecordNo.
     */
    public EditText adr_details, medicalHistory, cause_of_death, other_effects_description, patientRecordNo;
    /**
     * treatmentDescriptionEditText is on page 4 and is shown only while treatment is answered yes;
     * other_details is on the send page.
     */
    public EditText treatmentDescriptionEditText, other_details;
    /**
     * Reaction start and end dates are on page 1, recovery and death dates on page 4, and
     * medication_period on page 5.
     */
    public EditText startDateEditText, endDateEditText, recovered_date, death_date, medication_period;
    /**
     * Captured once at construction and used as the latest date for the birth, reaction, death and
     * recovery pickers, so their upper bound is the moment the adapter was built, not the moment a
     * picker opens.
     */
    private Calendar now = Calendar.getInstance();
    /**
     * True while the follow-up answer on page 0 is yes; the field default false matches the no
     * button that page checks first.
     */
    public boolean is_muendelezo = false;
    /**
     * One-based index of the duration unit chosen on page 5; page 5 preselects index 1, which
     * makes this 2 once the spinner reports it.
     */
    public int durationMetrics;
    /**
     * True only when page 2 shows the medicine section, that is formType 1 together with the drugs
     * form; otherwise page 2 sets it false.
     */
    public boolean adr_cause = true;

    /**
     * Container of suspected-medicine entries on page 2; each child is one entry layout, and the
     * clear button inside an entry removes that child.
     */
    public LinearLayout suspectedMedicalDrugsListLinearLayout;
    /**
     * Container of other-medicine entries on page 3; it is emptied whenever that page's yes/no
     * answer turns to no.
     */
    public LinearLayout otherMedicalDrugsUsedListLinearLayout;
    /**
     * Container of suspected-cosmetics entries on page 2, built alongside the medicine list even
     * when that section is hidden.
     */
    public LinearLayout suspectedCosmeticsListLinearLayout;

    /**
     * -1 marks a question not yet answered. Yes/no/unknown groups store 1, 0 and 2; outcome stores
     * 1, 3, 5 or 6 by button; gender is the spinner position plus one and stays 0 until the
     * spinner reports; reactionContuinityFlag is 0 for stopped and 1 for continuing.
     */
    public int seriousness = -1, reactionSubsided = -1, reactionReappered = -1, treatment = -1, outcome = -1, gender, reactionContuinityFlag;
    /**
     * severityId takes the entry of MainActivity.drugSeverityIds at the position chosen on page
     * 4's severity spinner.
     */
    public String severityId = "", facility_id = "";
    /**
     * dosageMetricsSpinner is reassigned by setOtherMedicinesDatePickerListeners, so it refers to
     * the dosage spinner of the other-medicine entry wired last.
     */
    public Spinner athariSpinner, dosageMetricsSpinner, genderSpinner;

    private DvsDatabase db;
    /**
     * Saved report used to refill the pages, or null for a new form; it is set before any page is
     * built because each page's restore block checks it.
     */
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;
    /**
     * Suggestions for the follow-up reference field, one per stored row, filled by the constructor
     * before page 0 is built.
     */
    private ArrayList<String> storedReferenceNumbers = new ArrayList<String>();
    /**
     * Held in fields so that pages 0 and 1 can raise their earliest selectable dates before page 4
     * wires and shows them.
     */
    private DatePickerDialog deathDatePicker = new DatePickerDialog(), recoverDatePicker = new DatePickerDialog();
    /**
     * Both start at the current time and are changed in place by the page 1 pickers; every
     * medication start picker reads reactionStartCalendar as its latest date each time it opens.
     */
    private Calendar reactionStartCalendar = Calendar.getInstance(), reactionStopCalendar = Calendar.getInstance();
    /**
     * Birth date as chosen on page 0; medication start pickers use it as their earliest date when
     * it lies more than a day in the past.
     */
    private Calendar dobCalendar = Calendar.getInstance();
    /**
     * Reaction start and end pickers, shared with page 0, whose birth-date listener sets their
     * earliest date.
     */
    private DatePickerDialog start_date_picker = new DatePickerDialog(), end_date_picker = new DatePickerDialog();
    /**
     * 1 means the age field is used and 0 means the date-of-birth field is used; the default 1
     * matches the age button page 0 checks first.
     */
    public int dob_flag = 1;
    /**
     * True while page 3's yes/no answer is yes and its list of other-medicine entries is visible.
     */
    public boolean is_mitishamba = false;

    /**
     * Request codes for the camera and gallery intents; the results arrive in the hosting
     * activity's onActivityResult under these values.
     */
    private static final int TAKE_PICTURE = 300, SELECT_PHOTO = 305;
    /**
     * Request code for the storage permission asked for by the send button; the answer arrives in
     * the activity's onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE = 25;

    /**
     * Photo preview on page 5; both setFullImage methods need that page to have been built and
     * laid out.
     */
    private ImageView imagePreview;
    public LinearLayout onset_latency_layout;
    /**
     * Static, so shared by every instance and reset by each constructor. It holds the file Uri
     * written by takePhoto or the content Uri of a tapped recent image.
     */
    public static Uri imageUri;

    /**
     * RadioGroup of the other-medicine entry wired last; setOtherDrugsDetails depends on being
     * called right after that entry is wired.
     */
    private RadioGroup typeOfMedicine;
    /**
     * Rows of page 5's bottom sheet; their order fixes the click positions, 0 for camera and 1 for
     * gallery.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

    private static final String TAG = AdverseReactionReportViewPager.class.getSimpleName();
    /**
     * When false, page 3 is never built and page 2 shows the cosmetics section.
     */
    private boolean isDrugsForm = true;
    /**
     * Only the value 1 lets page 2 show the medicine section; any other value shows cosmetics.
     */
    private int formType;
    /**
     * Created by the constructor before any page is built; every page, entry and bottom sheet is
     * inflated through it.
     */
    private LayoutInflater inflater;

    /**
     * @param context
     * @param db
     * @param adrMedicalPersonnelComplaint previously filled in complaint used to restore the form values
     */
    public AdverseReactionReportViewPager(Context context, DvsDatabase db, AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        // A saved report opens in the drugs form, its pages built and filled from the complaint.
        this(context, db, true, 1, adrMedicalPersonnelComplaint);
    }

    /**
     * @param context
     * @param db
     * @param isDrugsForm
     * @param formType
     */
    public AdverseReactionReportViewPager(Context context, DvsDatabase db, boolean isDrugsForm, int formType) {
        // Without a complaint to restore every restore block in getViewsByPosition is skipped and
        // the form starts empty.
        this(context, db, isDrugsForm, formType, null);
    }

    /**
     * Stores the arguments, loads the reference suggestions and then builds all pages. The pages
     * are built last because their restore blocks and listeners read the fields set first.
     */
    private AdverseReactionReportViewPager(Context context, DvsDatabase db, boolean isDrugsForm, int formType,
                                           AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        this.adrMedicalPersonnelComplaint = adrMedicalPersonnelComplaint;
        this.context = context;
        this.isDrugsForm = isDrugsForm;
        this.formType = formType;
        // imageUri is static, so this also drops a photo chosen while an earlier form was open.
        imageUri = null; // a report starts with no photo
        // Calendar months count from zero, so month 1 is February here; this stays the birth date
        // used to bound medication start pickers until page 0 sets another.
        dobCalendar.set(1970, 1, 1);

        // Reads every stored reference row; only the reference_number and date columns are used
        // below.
        Cursor c = db.query("SELECT * FROM tbl_reference_numbers");
        int referencesNumber = c.getCount();
        inflater = LayoutInflater.from(context);

        Log.d(TAG, "number of references == " + referencesNumber);

        // One suggestion per row as "number (date)"; a row with number R1 and date text D becomes
        // "R1 (D)". With no rows the field has no suggestions.
        for (int i = 0; i < referencesNumber; i++) {
            c.moveToPosition(i);
            storedReferenceNumbers.add(c.getString(c.getColumnIndex("reference_number")) + " (" + c.getString(c.getColumnIndex("date")) + ")");
        }
        // Closed before the pages are built, since the suggestions are already copied into plain
        // strings.
        c.close();

        // Tablet screens hold two logical pages side by side in frame_one and frame_two, so the
        // pager has fewer entries than there are pages.
        if (Functions.isTablet(context)) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            ((FrameLayout) linearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(0));
            ((FrameLayout) linearLayout.findViewById(R.id.frame_two)).addView(getViewsByPosition(1));

            views.add(linearLayout);

            // Drugs form: four screens pairing pages 0 and 1, 2 and 3, 4 and 5, then page 6 alone.
            if (isDrugsForm) {
                // Second page of the view pager
                LinearLayout linearLayout2 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) linearLayout2.findViewById(R.id.frame_one)).addView(getViewsByPosition(2));
                ((FrameLayout) linearLayout2.findViewById(R.id.frame_two)).addView(getViewsByPosition(3));
                views.add(linearLayout2);

                LinearLayout linearLayout3 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) linearLayout3.findViewById(R.id.frame_one)).addView(getViewsByPosition(4));
                ((FrameLayout) linearLayout3.findViewById(R.id.frame_two)).addView(getViewsByPosition(5));
                views.add(linearLayout3);

                LinearLayout linearLayout4 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) linearLayout4.findViewById(R.id.frame_one)).addView(getViewsByPosition(6));
                // The send page takes a screen by itself; frame_two of this screen stays empty.
                views.add(linearLayout4);
            } else {
                // Second page of the view pager
                LinearLayout linearLayout2 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) linearLayout2.findViewById(R.id.frame_one)).addView(getViewsByPosition(2));
                ((FrameLayout) linearLayout2.findViewById(R.id.frame_two)).addView(getViewsByPosition(4));
                // Non-drugs form: three screens pairing pages 0 and 1, 2 and 4, 5 and 6; page 3 is
                // never built.
                views.add(linearLayout2);

                LinearLayout linearLayout3 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) linearLayout3.findViewById(R.id.frame_one)).addView(getViewsByPosition(5));
                ((FrameLayout) linearLayout3.findViewById(R.id.frame_two)).addView(getViewsByPosition(6));
                views.add(linearLayout3);
            }

        } else {
            // Phones get one page per screen. Without page 3 the pager indexes shift, so logical
            // page 4 sits at index 3 and the send page at index 5.
            for (int i = 0; i < 7; i++) {
                // The other medicines page is only part of the drugs form
                if (!isDrugsForm && i == 3) {
                } else {
                    views.add(getViewsByPosition(i));
                }

            }
        }
    }

    @Override
    public int getCount() {
        // The size of the stored list; after addView or removeView the pager sees a new count only
        // once it is notified or re-attached.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page key is the page view itself, returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Attaches the stored view instead of inflating a new one, so its fields and listeners
        // keep their state; destroyItem detaches it so it can be added again.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    /**
     * Displays a datepickerdialogue when the icon is clicked
     *
     * @param view
     */
    private void setDatePickerListeners(final View view) {
        // Wires one suspected-medicine entry. A view missing from the layout throws
        // NullPointerException at the first lookup that fails and skips the rest of this block,
        // while the route, continuity and name-choice wiring after the catch still runs.
        try {
            AutoCompleteTextView drug_name = view.findViewById(R.id.drug_name);
            // Suggestions come from MainActivity.commonNames; medicalDrugIds must hold the id of
            // each name at the same index.
            drug_name.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.commonNames));

            drug_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view1, boolean b) {
                    // Checked only when focus leaves the field. The text must equal a list entry
                    // exactly, so a trailing space or different case gives index -1 and an error,
                    // and the hidden id keeps its previous value.
                    if (!b) {
                        if (MainActivity.commonNames.indexOf(((AutoCompleteTextView) view1).getText().toString()) == -1) {
                            ((AutoCompleteTextView) view1).setError("Error in selecting Common name");
                        } else {

                            TextView hiddenDrugIdValue = view.findViewById(R.id.hiddenDrugIdValue);
                            // Copies the id at the matched name's index into the hidden view; a
                            // name at index 4 takes medicalDrugIds entry 4.
                            hiddenDrugIdValue.setText("" + MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) view1).getText().toString())));
                        }
                    }
                }
            });

            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);

            ((Spinner) view.findViewById(R.id.frequency)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView hiddenFrequencyValue = view.findViewById(R.id.hiddenFrequencyValue);
                    // Stored one-based: the third entry, index 2, writes "3", and setDrugDetails
                    // subtracts one when restoring.
                    int freq = i + 1;
                    hiddenFrequencyValue.setText("" + freq);

                    // Indexes R.array.frequency_public by spinner position, so the spinner must
                    // list that array in the same order. Only an entry whose lowercased text
                    // contains "ngine" reveals other_frequency_layout; every other entry hides it.
                    String freqValue = context.getResources().getStringArray(R.array.frequency_public)[i];
                    if (freqValue.toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Cancel button to remove a view
            View clearButton = view.findViewById(R.id.button_clear);
            // Removes the whole entry from its list container, which must be a LinearLayout; the
            // entry's values go with it.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            // Put a datepicker on medication layout
            final Calendar now = Calendar.getInstance();
            // Each entry gets its own calendars and pickers, so one entry's dates never bound
            // another's. Both calendars start at the moment the entry is wired.
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();

            final EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            final EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);
            final EditText expiryDateEditText = view.findViewById(R.id.expiry_date);

            // Each dialog instance is reused across opens of this entry, keeping its bounds
            // between opens.
            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton medicationStartDatePickerIcon = view.findViewById(R.id.medication_start_date_picker);
            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            final DatePickerDialog expiryDatePicker = new DatePickerDialog();
            ImageButton medicationEndDatePickerIcon = view.findViewById(R.id.medication_end_date_picker);
            ImageButton expiryDatePickerIcon = view.findViewById(R.id.expiry_date_picker);

            medicationStartDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Showing a dialog fragment that is already added throws, so a second tap
                    // while the picker is open does nothing.
                    if (!medicationStartDatePicker.isAdded()) {
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int. The
                        // birth date becomes the earliest start only when it lies more than a day
                        // before now, so the 1970 default also counts.
                        if (dobCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() - 24 * 60 * 60 * 1000) {
                            medicationStartDatePicker.setMinDate(dobCalendar);
                        }

                        //show the dialogue
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationStartDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationStartCalendar.set(year, monthOfYear, dayOfMonth);
                                // A chosen start date becomes the earliest date the end picker
                                // offers.
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });

                        // The latest start date is read from reactionStartCalendar at each open,
                        // so it follows the reaction start chosen on page 1 and is the
                        // construction time before that.
                        if (reactionStartCalendar != null) {
                            medicationStartDatePicker.setMaxDate(reactionStartCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            medicationEndDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationEndDatePicker.isAdded()) {
                        // The earliest end date is the entry's start calendar. Until a start date
                        // is chosen it still holds the wiring time, the same as the latest date
                        // set below, so only that day is offered; choose the start first.
                        medicationEndDatePicker.setMinDate(medicationStartCalendar);

                        //show the dialogue
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationEndDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationEndCalendar.set(year, monthOfYear, dayOfMonth);

                                // After an end date is chosen, the start picker's latest date
                                // becomes that end date.
                                if (medicationEndCalendar.getTimeInMillis() > reactionStartCalendar.getTimeInMillis()) {
                                    medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                                } else {
                                    medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                                }
                            }
                        });
                        // The latest end date is the time this entry was wired.
                        medicationEndDatePicker.setMaxDate(now);
                    }
                }
            });

            expiryDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!expiryDatePicker.isAdded()) {

                        //show the dialogue
                        expiryDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        // The expiry date picker sets no bounds, so past and future dates are both
                        // accepted.
                        expiryDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                expiryDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                            }
                        });
                    }
                }
            });

            // The entry's own dosage spinner, looked up locally, so the dosageMetricsSpinner field
            // is left untouched.
            Spinner dosageMetricsSpinner = view.findViewById(R.id.dosage_metrics);
            dosageMetricsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int i, long id) {
                    EditText hiddenDosageMetricsValue = view.findViewById(R.id.hiddenDosageMetricsValue);
                    int dosageMetrics = i + 1;
                    // Stored one-based: index 0 writes "1", and setDrugDetails subtracts one to
                    // restore.
                    hiddenDosageMetricsValue.setText("" + dosageMetrics);

                    Log.d(TAG, "dosage metrics = " + i + "" + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Wired outside the try, so it runs even when the block above stopped early.
        Spinner usageSpinner = view.findViewById(R.id.usage_spinner);
        usageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                EditText usage_hidden = view.findViewById(R.id.usage_hidden);
                // Unlike the cosmetics form, the usage route is stored one-based here, and
                // setDrugDetails restores it subtracting one.
                int usageSpinnerValue = i + 1;
                usage_hidden.setText("" + usageSpinnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final LinearLayout usage_endate = view.findViewById(R.id.usage_end_date);
        final RadioGroup usage_contuinity = view.findViewById(R.id.usage_contuinity);
        // Yes writes "1" and hides the usage end date; no writes "0" and shows it. setDrugDetails
        // restores "1" as yes.
        usage_contuinity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.yes) {
                    ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("1");
                    usage_endate.setVisibility(View.GONE);
                } else {
                    ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("0");
                    usage_endate.setVisibility(View.VISIBLE);
                }
            }
        });

        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);
        final RadioGroup dawa_choices = view.findViewById(R.id.dawa_choices);
        // Checked before the listener is attached, so the listener does not run for this default
        // and both name sections keep the visibility their layout gives them.
        dawa_choices.check(R.id.chagua);
        // jaza shows the typed-name section and hides the pick-list section; any other choice does
        // the reverse.
        dawa_choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.jaza) {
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
     * Displays a datepickerdialogue when the icon is clicked
     *
     * @param view
     */
    private void setCosmeticsDatePickerListeners(final View view) {
        // Wires one cosmetics entry. It differs from the medicine entry in how the name is
        // validated, in the route codes it stores and in defaulting to the typed name.
        try {
            final AutoCompleteTextView drug_name = view.findViewById(R.id.drug_name);
            // Suggestions come from MainActivity.cosmeticsCommonNames, with the matching id at the
            // same index of cosmeticsIds.
            drug_name.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.cosmeticsCommonNames));
            // Runs only when a suggestion row is tapped, reading that row's R.id.item text; a name
            // typed without tapping a suggestion is not checked and sets no hidden id.
            drug_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                    if (MainActivity.cosmeticsCommonNames.indexOf(((TextView) view1.findViewById(R.id.item)).getText().toString()) == -1) {
                        drug_name.setError("Error in selecting Common name");
                    } else {
                        TextView hiddenDrugIdValue = view.findViewById(R.id.hiddenDrugIdValue);
                        // The tapped row's text comes from the adapter's list, so its index
                        // normally exists and selects the matching cosmetics id.
                        hiddenDrugIdValue.setText("" + MainActivity.cosmeticsIds.get(MainActivity.cosmeticsCommonNames.indexOf(((TextView) view1.findViewById(R.id.item)).getText().toString())));
                    }
                }
            });

            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);

            ((Spinner) view.findViewById(R.id.frequency)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView hiddenFrequencyValue = view.findViewById(R.id.hiddenFrequencyValue);
                    // Stored one-based, as in the medicine entry.
                    int freq = i + 1;
                    hiddenFrequencyValue.setText("" + freq);

                    String freqValue = context.getResources().getStringArray(R.array.frequency_public)[i];
                    if (freqValue.toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Cancel button to remove a view
            View clearButton = view.findViewById(R.id.button_clear);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            // Put a datepicker on medication layout
            final Calendar now = Calendar.getInstance();
            // Per-entry calendars and pickers, starting at the moment the entry is wired.
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();

            final EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            final EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);
            final EditText nameOfDrugCosmetics = view.findViewById(R.id.entered_drug_name);
            final EditText dosage = view.findViewById(R.id.dosage);
            final EditText otherFrequency = view.findViewById(R.id.other_frequency);
            final EditText otherUsage = view.findViewById(R.id.other_usage);

            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton medicationStartDatePickerIcon = view.findViewById(R.id.medication_start_date_picker);

            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            ImageButton medicationEndDatePickerIcon = view.findViewById(R.id.medication_end_date_picker);

            medicationStartDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationStartDatePicker.isAdded()) {

                        // do not allow start dates before the date of birth
                        if (dobCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() - 24 * 60 * 60 * 1000) {
                            medicationStartDatePicker.setMinDate(dobCalendar);
                        }

                        //show the dialogue
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationStartDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationStartCalendar.set(year, monthOfYear, dayOfMonth);
                                // The chosen start date becomes the end picker's earliest date.
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });

                        if (reactionStartCalendar != null) {
                            medicationStartDatePicker.setMaxDate(reactionStartCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            medicationEndDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationEndDatePicker.isAdded()) {
                        // Until a start is chosen, the start calendar equals the wiring time,
                        // which is also the latest end date, so only that day is offered.
                        medicationEndDatePicker.setMinDate(medicationStartCalendar);

                        //show the dialogue
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationEndDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationEndCalendar.set(year, monthOfYear, dayOfMonth);

                                // Once an end date is chosen, the start picker's latest date
                                // becomes that end date.
                                if (medicationEndCalendar.getTimeInMillis() > reactionStartCalendar.getTimeInMillis()) {
                                    medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                                } else {
                                    medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                                }
                            }
                        });

                        medicationEndDatePicker.setMaxDate(now);
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Extra usage input, shown only for the fourth route entry.
        final View other_usage_layout = view.findViewById(R.id.other_usage_layout);
        Spinner usageSpinner = view.findViewById(R.id.usage_spinner);
        usageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                // Positions 0 to 3 write the codes "048", "061", "051" and "050"; only position 3
                // shows other_usage_layout. Any later position keeps the previous code and
                // visibility.
                if (i == 0) {
                    other_usage_layout.setVisibility(View.GONE);
                    TextView hiddenConsumeIdValue = view.findViewById(R.id.hiddenConsumeIdValue);
                    hiddenConsumeIdValue.setText("048");
                } else if (i == 1) {
                    other_usage_layout.setVisibility(View.GONE);
                    TextView hiddenConsumeIdValue = view.findViewById(R.id.hiddenConsumeIdValue);
                    hiddenConsumeIdValue.setText("061");
                } else if (i == 2) {
                    other_usage_layout.setVisibility(View.GONE);
                    TextView hiddenConsumeIdValue = view.findViewById(R.id.hiddenConsumeIdValue);
                    hiddenConsumeIdValue.setText("051");
                } else if (i == 3) {
                    other_usage_layout.setVisibility(View.VISIBLE);
                    TextView hiddenConsumeIdValue = view.findViewById(R.id.hiddenConsumeIdValue);
                    hiddenConsumeIdValue.setText("050");
                }
                EditText usage_hidden = view.findViewById(R.id.usage_hidden);
                // Unlike the route code above, this stores the zero-based position itself, so the
                // third entry writes "2".
                usage_hidden.setText("" + i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final LinearLayout usage_endate = view.findViewById(R.id.usage_end_date);
        final TextView usageContinuityFlag = view.findViewById(R.id.hiddenUsageContinuityFlag);
        final RadioGroup usage_contuinity = view.findViewById(R.id.usage_contuinity);
        usage_contuinity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.yes) {
                    // Yes writes "1" and hides the end date; no writes "0" and shows it.
                    usageContinuityFlag.setText("1");
                    usage_endate.setVisibility(View.GONE);
                } else {
                    usageContinuityFlag.setText("0");
                    usage_endate.setVisibility(View.VISIBLE);
                }
            }
        });

        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);
        final RadioGroup dawa_choices = view.findViewById(R.id.dawa_choices);
        dawa_choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.jaza) {
                    chagua_dawa.setVisibility(View.GONE);
                    jaza_dawa.setVisibility(View.VISIBLE);
                } else {
                    jaza_dawa.setVisibility(View.GONE);
                    chagua_dawa.setVisibility(View.VISIBLE);
                }
            }
        });
        // Checked after the listener is attached, so the listener runs now and a new cosmetics
        // entry opens with the typed-name section shown and the pick-list hidden.
        dawa_choices.check(R.id.jaza);

        final EditText expiryDateEditText = view.findViewById(R.id.expiry_date);

        // Created outside the try, so the expiry picker is wired even when the block above stopped
        // early.
        final DatePickerDialog expiryDatePicker = new DatePickerDialog();
        ImageButton expiryDatePickerIcon = view.findViewById(R.id.expiry_date_picker);

        expiryDatePickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expiryDatePicker.isAdded()) {

                    //show the dialogue
                    expiryDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                    expiryDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                            expiryDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires one other-medicine entry, whose layout holds two sections switched by
     * medicine_type_choices: mitishamba inputs and medical inputs. Each section has its own
     * frequency, route and continuity controls, but both share one start picker and one end
     * picker. It also points the typeOfMedicine and dosageMetricsSpinner fields at this entry.
     */
    private void setOtherMedicinesDatePickerListeners(final View view) {
        try {
            final LinearLayout medicalDrugsLayout = view.findViewById(R.id.other_medical_drugs);
            final LinearLayout mitishambaLayout = view.findViewById(R.id.mtishamba_layout);
            typeOfMedicine = view.findViewById(R.id.medicine_type_choices);
            // Checked before the listener is attached, so hiddenUsageMedicineType is not written
            // for the default and the sections keep their layout visibility.
            typeOfMedicine.check(R.id.mitishamba);
            typeOfMedicine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // mitishamba writes "1", shows its section and hides the medical one; any
                    // other choice writes "0" and does the reverse.
                    if (i == R.id.mitishamba) {
                        ((TextView) view.findViewById(R.id.hiddenUsageMedicineType)).setText("1");
                        mitishambaLayout.setVisibility(View.VISIBLE);
                        medicalDrugsLayout.setVisibility(View.GONE);
                    } else {
                        ((TextView) view.findViewById(R.id.hiddenUsageMedicineType)).setText("0");
                        mitishambaLayout.setVisibility(View.GONE);
                        medicalDrugsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            AutoCompleteTextView drug_name = view.findViewById(R.id.drug_name);
            drug_name.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.commonNames));

            // Validated when focus leaves, exactly as in the suspected-medicine entry; the id
            // comes from the same index of medicalDrugIds.
            drug_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view1, boolean b) {
                    if (!b) {
                        if (MainActivity.commonNames.indexOf(((AutoCompleteTextView) view1).getText().toString()) == -1) {
                            ((AutoCompleteTextView) view1).setError("Error in selecting Common name");
                        } else {
                            TextView hiddenDrugIdValue = view.findViewById(R.id.hiddenDrugIdValue);
                            hiddenDrugIdValue.setText("" + MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(((AutoCompleteTextView) view1).getText().toString())));
                        }
                    }
                }
            });

            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);

            ((Spinner) view.findViewById(R.id.frequency)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView hiddenFrequencyValue = view.findViewById(R.id.hiddenFrequencyValue);
                    int freq = i + 1;
                    // One-based, so index 2 writes "3"; setOtherDrugsDetails subtracts one.
                    hiddenFrequencyValue.setText("" + freq);

                    String freqValue = context.getResources().getStringArray(R.array.frequency_public)[i];
                    if (freqValue.toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The mitishamba section keeps its own frequency in hiddenmitishambaFrequencyValue but
            // reads labels from the same frequency_public array.
            final LinearLayout other_mitishamba_frequency_layout = view.findViewById(R.id.other_mitishamba_frequency_layout);

            ((Spinner) view.findViewById(R.id.mitishamba_frequency)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView hiddenFrequencyValue = view.findViewById(R.id.hiddenmitishambaFrequencyValue);
                    int freq = i + 1;
                    hiddenFrequencyValue.setText("" + freq);

                    String freqValue = context.getResources().getStringArray(R.array.frequency_public)[i];
                    if (freqValue.toLowerCase().contains("ngine")) {
                        other_mitishamba_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_mitishamba_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Put a datepicker on medication layout
            final Calendar now = Calendar.getInstance();
            // One pair of calendars for the entry, shared by both sections, starting at the wiring
            // time.
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();

            final EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            final EditText medicationMitishambaStartDateEditText = view.findViewById(R.id.medication_mitishamba_start_date);
            final EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);
            final EditText medicationMitishambaEndDateEditText = view.findViewById(R.id.mitishamba_medication_end_date);
            final EditText expiryDateEditText = view.findViewById(R.id.expiry_date);

            // One start dialog serves both sections. Each icon sets the date listener again when
            // it opens the dialog, so the chosen date goes to the field whose icon was tapped.
            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton medicationStartDatePickerIcon = view.findViewById(R.id.medication_start_date_picker);
            ImageButton medicationMitishambaStartDatePickerIcon = view.findViewById(R.id.medication_mitishamba_start_date_picker);

            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            final DatePickerDialog expiryDatePicker = new DatePickerDialog();
            ImageButton medicationEndDatePickerIcon = view.findViewById(R.id.medication_end_date_picker);
            ImageButton mitishambaMedicationEndDatePickerIcon = view.findViewById(R.id.mitishamba_medication_end_date_picker);
            ImageButton expiryDatePickerIcon = view.findViewById(R.id.expiry_date_picker);

            medicationStartDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationStartDatePicker.isAdded()) {
                        //show the dialogue
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationStartDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationStartCalendar.set(year, monthOfYear, dayOfMonth);
                                // The chosen start becomes the earliest date of the shared end
                                // picker.
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });

                        if (reactionStartCalendar != null) {
                            medicationStartDatePicker.setMaxDate(reactionStartCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            // Same dialog as the medical start icon, rebound to write into the mitishamba start
            // field.
            medicationMitishambaStartDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationStartDatePicker.isAdded()) {
                        //show the dialogue
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationMitishambaStartDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationStartCalendar.set(year, monthOfYear, dayOfMonth);
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });

                        if (reactionStartCalendar != null) {
                            medicationStartDatePicker.setMaxDate(reactionStartCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            medicationEndDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No earliest date is set here; it comes only from a start date chosen in this
                    // entry.
                    if (!medicationEndDatePicker.isAdded()) {

                        //show the dialogue
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationEndDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationEndCalendar.set(year, monthOfYear, dayOfMonth);
                                // A chosen end date becomes the latest date the shared start
                                // picker offers.
                                medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                            }
                        });

                        // The latest end date is the entry's wiring time.
                        medicationEndDatePicker.setMaxDate(now);
                    }
                }
            });

            // Same end dialog as the medical end icon, rebound to write into the mitishamba end
            // field.
            mitishambaMedicationEndDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!medicationEndDatePicker.isAdded()) {
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");

                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                medicationMitishambaEndDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                medicationEndCalendar.set(year, monthOfYear, dayOfMonth);
                                medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                            }
                        });

                        medicationEndDatePicker.setMaxDate(now);
                    }
                }
            });

            expiryDatePickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expiryDatePicker.isAdded()) {

                        //show the dialogue
                        expiryDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        expiryDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                expiryDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                            }
                        });
                    }
                }
            });

            // Assigns the field, so dosageMetricsSpinner follows the other-medicine entry wired
            // last.
            dosageMetricsSpinner = view.findViewById(R.id.dosage_metrics);
            dosageMetricsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int i, long id) {
                    EditText hiddenDosageMetricsValue = view.findViewById(R.id.hiddenDosageMetricsValue);
                    int dosageMetrics = i + 1;
                    // One-based dosage unit, as in the suspected-medicine entry.
                    hiddenDosageMetricsValue.setText("" + dosageMetrics);

                    Log.d(TAG, "dosage metrics = " + i + "" + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Spinner usageSpinner = view.findViewById(R.id.usage_spinner);
        usageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                EditText usage_hidden = view.findViewById(R.id.usage_hidden);
                int usageSpinnerValue = i + 1;
                // Medical route stored one-based.
                usage_hidden.setText("" + usageSpinnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        Spinner mitishambaUsageSpinner = view.findViewById(R.id.mitishamba_usage_spinner);
        mitishambaUsageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                EditText usage_hidden = view.findViewById(R.id.mitishamba_usage_hidden);
                int usageSpinnerValue = i + 1;
                // Mitishamba route stored one-based in its own hidden field.
                usage_hidden.setText("" + usageSpinnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final LinearLayout usage_endate = view.findViewById(R.id.usage_end_date);
        final RadioGroup usage_contuinity = view.findViewById(R.id.usage_contuinity);
        // Checked before the listener is attached, so the hidden continuity flag is not written
        // for this default.
        usage_contuinity.check(R.id.yes);
        usage_contuinity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Here no writes "1" and hides the end date, while yes writes "0" and shows it,
                // the reverse of the suspected-medicine entry; setOtherDrugsDetails restores with
                // this mapping.
                if (id == R.id.no) {
                    ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("1");
                    usage_endate.setVisibility(View.GONE);
                } else {
                    ((TextView) view.findViewById(R.id.hiddenUsageContinuityFlag)).setText("0");
                    usage_endate.setVisibility(View.VISIBLE);
                }
            }
        });

        final LinearLayout usage_mitishambe_endate = view.findViewById(R.id.mitishamba_usage_end_date);
        final RadioGroup usage_mitishamba_contuinity = view.findViewById(R.id.mitishamba_usage_contuinity);
        // Same default and mapping as above, for the mitishamba section's continuity.
        usage_mitishamba_contuinity.check(R.id.yes);
        usage_mitishamba_contuinity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.no) {
                    ((TextView) view.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).setText("1");
                    usage_mitishambe_endate.setVisibility(View.GONE);
                } else {
                    ((TextView) view.findViewById(R.id.hiddenMitishambaUsageContinuityFlag)).setText("0");
                    usage_mitishambe_endate.setVisibility(View.VISIBLE);
                }
            }
        });

        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);

        final RadioGroup dawa_choices = view.findViewById(R.id.dawa_choices);
        // Checked before the listener, so both name sections keep their layout visibility until
        // the choice changes.
        dawa_choices.check(R.id.chagua);

        dawa_choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.jaza) {
                    chagua_dawa.setVisibility(View.GONE);
                    jaza_dawa.setVisibility(View.VISIBLE);
                } else {
                    jaza_dawa.setVisibility(View.GONE);
                    chagua_dawa.setVisibility(View.VISIBLE);
                }
            }
        });

        // Cancel button to remove a view
        View clearButton = view.findViewById(R.id.button_clear);
        // Removes this entry from the other-medicines list; the parent must be a LinearLayout.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
        });
    }

    /**
     * this function set the image of image view to the given bitmap
     *
     * @param bmp
     */
    public void setFullImageFromBitmap(Bitmap bmp) {
        // Needs page 5 built and laid out. The bitmap is scaled to the preview's exact width and
        // height, so its aspect ratio is not kept.
        int width = imagePreview.getWidth();
        int height = imagePreview.getHeight();
        Bitmap bMapScaled = Bitmap.createScaledBitmap(bmp, width, height, true);
        imagePreview.setImageBitmap(bMapScaled);
    }

    /**
     * this function is used to set the image from the giving file path to this imagePreview
     */
    public void setFullImageFromFilePath() {
        // Get the dimensions of the View
        int targetW = imagePreview.getWidth();
        // Integer sizes of the preview, read before decoding.
        int targetH = imagePreview.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no bitmap, so the file
        // size is known without loading pixels.
        bmOptions.inJustDecodeBounds = true;
        // Expects imageUri to be a file Uri such as the one takePhoto sets, since only its path is
        // passed to the decoder.
        BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        // Integer division picks the sample size: a 4000x3000 photo in a 1000x500 preview gives
        // min(4, 6) = 4, decoding to 1000x750, which still covers the view in both directions.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        // Second decode with bounds-only off returns the reduced bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);
        imagePreview.setImageBitmap(bitmap);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views so instantiateItem can attach it again with
        // its input intact.
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged the pager asks each page's index again. A page still listed
        // reports its current index, so an insert earlier in the list moves it; a page no longer
        // listed gets POSITION_NONE and is dropped.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    /**
     * Get the view using the indicated position
     *
     * @param position
     * @return
     */
    public View getViewsByPosition(int position) {
        // Builds a new view for a logical page number, which is not the pager index. Numbers 0 to
        // 5 choose a page and any other value builds the send page. Each call reassigns that
        // page's public fields and restores saved values when a complaint is held.
        View view = null;
        Log.d(TAG, "sending data");

        if (position == 0) {
            // inflater is set by the constructor before any page is built.
            view = inflater.inflate(R.layout.view_patient_information, null);

            final ImageButton date_of_birth_picker = view.findViewById(R.id.date_of_birth_picker);

            // A new birth-date dialog for each build of this page.
            final DatePickerDialog dateOfBirthDatePicker = new DatePickerDialog();

            // Reassigned on each build, so later reads see this copy of page 0.
            dateOfBirthEditText = view.findViewById(R.id.date_of_birth);
            ageEditText = view.findViewById(R.id.ageText);
            patientRecordNo = view.findViewById(R.id.patient_record_no);
            weight = view.findViewById(R.id.weight);

            /* -- Set birth date listener and show in a date dialogue -- */
            date_of_birth_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Showing an added dialog again throws, so repeated taps are ignored while
                        // it is open.
                        if (!dateOfBirthDatePicker.isAdded()) {

                            //show the dialogue
                            dateOfBirthDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                            dateOfBirthDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                    // Writes day-month-year with zero padding; monthOfYear counts
                                    // from zero, so dayOfMonth 5 and monthOfYear 2 become "05" and
                                    // "03" before the year.
                                    dateOfBirthEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                                    dateOfBirthEditText.requestFocus();

                                    // The chosen birth date becomes the earliest date of the
                                    // reaction start, reaction end, death and recovery pickers.
                                    dobCalendar.set(year, monthOfYear, dayOfMonth);
                                    start_date_picker.setMinDate(dobCalendar);
                                    end_date_picker.setMinDate(dobCalendar);

                                    deathDatePicker.setMinDate(dobCalendar);
                                    recoverDatePicker.setMinDate(dobCalendar);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Birth dates cannot be later than the adapter's construction time.
            dateOfBirthDatePicker.setMaxDate(now);

            // Start the spinner for gender
            genderSpinner = view.findViewById(R.id.gender_spinner);
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Spinner reports its first selection once laid out, so gender becomes 1 even
                    // if the user never touches it.
                    gender = position + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Show or hide the follow up reference layout depending on the selected radio button
            RadioGroup continuity = view.findViewById(R.id.muendelezo_wa_athari);
            // Checked before the listener is attached; is_muendelezo is already false, matching
            // this default.
            continuity.check(R.id.no);
            final LinearLayout muendelezo_wa_athari_layout = view.findViewById(R.id.muendelezo_wa_athari_layout);
            continuity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        muendelezo_wa_athari_layout.setVisibility(View.VISIBLE);
                        is_muendelezo = true;
                    } else if (i == R.id.no) {
                        muendelezo_wa_athari_layout.setVisibility(View.GONE);
                        is_muendelezo = false;
                    }
                }
            });

            reference_number = view.findViewById(R.id.reference_number);
            // Suggestions are the "number (date)" strings loaded by the constructor.
            reference_number.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, storedReferenceNumbers));

            // Start the setting change listener for the radio button of dob&age
            RadioGroup ageRadioGroup = view.findViewById(R.id.ageRadioGroup);
            // Checked before the listener is attached; dob_flag already defaults to 1, matching
            // the age button.
            ageRadioGroup.check(R.id.age);

            final LinearLayout ageLayout = view.findViewById(R.id.ageLayout);
            final LinearLayout dobLayout = view.findViewById(R.id.dob_layout);

            ageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.age) {
                        dob_flag = 1;
                        ageLayout.setVisibility(View.VISIBLE);
                        dobLayout.setVisibility(View.GONE);
                    } else if (i == R.id.dob) {
                        dob_flag = 0;
                        dobLayout.setVisibility(View.VISIBLE);
                        ageLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Restoring through check and setSelection fires the listeners attached above, so the
            // flags and visible sections follow the restored values.
            if (adrMedicalPersonnelComplaint != null) {
                dateOfBirthEditText.setText(adrMedicalPersonnelComplaint.getDob());
                ageEditText.setText(adrMedicalPersonnelComplaint.getAge());
                Log.d(TAG, "age or date of birth = " + adrMedicalPersonnelComplaint.getDob_flag());
                // A stored flag of 0 selects the date-of-birth input; any other value selects age.
                ageRadioGroup.check((adrMedicalPersonnelComplaint.getDob_flag() == 0) ? R.id.dob : R.id.age);

                // A followback value of 1 selects yes; any other value selects no.
                continuity.check((adrMedicalPersonnelComplaint.getFollowback() == 1) ? R.id.yes : R.id.no);
                reference_number.setText(adrMedicalPersonnelComplaint.getFollowback_reference_no());

                weight.setText(adrMedicalPersonnelComplaint.getWeight());
                patientRecordNo.setText(adrMedicalPersonnelComplaint.getRecord_no());

                // Spinner positions count from zero, so a stored gender of 2 selects position 1.
                genderSpinner.setSelection(adrMedicalPersonnelComplaint.getGender() - 1);
            }
        } else if (position == 1) {
            view = inflater.inflate(R.layout.view_details_of_adverse_reaction, null);

            adr_details = view.findViewById(R.id.description);
            medicalHistory = view.findViewById(R.id.medical_history);

            startDateEditText = view.findViewById(R.id.start_date);
            endDateEditText = view.findViewById(R.id.end_date);

            // The picker is a field, so each build of this page binds it to that build's start
            // field.
            start_date_picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    startDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);

                    // A chosen reaction start becomes the earliest reaction end and the earliest
                    // death and recovery dates; medication start pickers read this calendar as
                    // their latest date.
                    reactionStartCalendar.set(year, monthOfYear, dayOfMonth);
                    end_date_picker.setMinDate(reactionStartCalendar);

                    deathDatePicker.setMinDate(reactionStartCalendar);
                    recoverDatePicker.setMinDate(reactionStartCalendar);
                }
            });
            // Reaction start cannot be later than the construction time.
            start_date_picker.setMaxDate(now);

            end_date_picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    endDateEditText.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);

                    // A chosen reaction end becomes the latest reaction start and replaces the
                    // earliest death and recovery dates with the end date.
                    reactionStopCalendar.set(year, monthOfYear, dayOfMonth);
                    start_date_picker.setMaxDate(reactionStopCalendar);

                    deathDatePicker.setMinDate(reactionStopCalendar);
                    recoverDatePicker.setMinDate(reactionStopCalendar);
                }
            });
            end_date_picker.setMaxDate(now);

            try {
                ImageButton start_date_picker_icon = view.findViewById(R.id.start_date_picker);
                start_date_picker_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Showing an added dialog again throws, so a second tap is ignored while
                        // it is open.
                        if (!start_date_picker.isAdded()) {
                            start_date_picker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        }
                    }
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                ImageButton end_date_picker_icon = view.findViewById(R.id.end_date_picker);
                end_date_picker_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!end_date_picker.isAdded()) {
                            end_date_picker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        }
                    }
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Reaction stopped or continuing, looked up under this id in the reaction layout.
            RadioGroup reactionContinuity = view.findViewById(R.id.mitishamba_usage_contuinity);
            // Checked before the listener is attached; reactionContuinityFlag already defaults to
            // 0, which means stopped.
            reactionContinuity.check(R.id.reacton_stopped);
            final LinearLayout reaction_endate_layout = view.findViewById(R.id.reaction_end_date_layout);
            reactionContinuity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    if (id == R.id.reacton_stopped) {
                        reactionContuinityFlag = 0;
                        reaction_endate_layout.setVisibility(View.VISIBLE);
                    } else if (id == R.id.reacton_continuing) {
                        reactionContuinityFlag = 1;
                        reaction_endate_layout.setVisibility(View.GONE);
                    }
                }
            });

            // Restore the values if already filled in
            if (adrMedicalPersonnelComplaint != null) {
                adr_details.setText(adrMedicalPersonnelComplaint.getAdr_detail());
                startDateEditText.setText(adrMedicalPersonnelComplaint.getAdr_start_date());
                endDateEditText.setText(adrMedicalPersonnelComplaint.getAdr_end_date());
                // A stored flag of 0 selects stopped; any other value selects continuing.
                reactionContinuity.check((adrMedicalPersonnelComplaint.getReaction_continuity_flag() == 0) ? R.id.reacton_stopped : R.id.reacton_continuing);
                medicalHistory.setText(adrMedicalPersonnelComplaint.getMedical_history());
            }
        } else if (position == 2) {
            view = inflater.inflate(R.layout.view_medical_drugs, null);
            // The medicine-or-cosmetics chooser is hidden; isDrugsForm and formType decide the
            // section instead.
            view.findViewById(R.id.choose_medicine_or_cosmetics).setVisibility(View.GONE);

            TextView form_description = view.findViewById(R.id.form_description);

            // formType 1 with the drugs form shows the medicine section; formType 1 without it, or
            // any other formType, shows cosmetics with slightly different wording.
            if (formType == 1) {
                if (isDrugsForm) {
                    adr_cause = true;

                    ((TextView) view.findViewById(R.id.title_of_form_section)).setText("Maelezo ya dawa zilizotumiwa na mgonjwa");
                    view.findViewById(R.id.dawa_layouts).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.vipodozi_layouts).setVisibility(View.GONE);

                    form_description.setText("Tafadhali jaza maelezo ya dawa/chanjo aliyotumia mgonjwa unayohisi imesababisha madhara");
                } else {
                    adr_cause = false;

                    ((TextView) view.findViewById(R.id.title_of_form_section)).setText("Maelezo ya vipodozi zilizotumiwa na mgonjwa");
                    view.findViewById(R.id.dawa_layouts).setVisibility(View.GONE);
                    view.findViewById(R.id.vipodozi_layouts).setVisibility(View.VISIBLE);

                    form_description.setText("Tafadhali jaza maelezo ya vipodozi aliyotumia mgonjwa unayohisi imesababisha madhara");
                }
            } else {
                adr_cause = false;

                ((TextView) view.findViewById(R.id.title_of_form_section)).setText("Maelezo ya vipodozi zilizotumiwa na mgonjwa");
                form_description.setText("Tafadhali jaza maelezo ya vipodozi alivyotumia mgonjwa unavyohisi vimesababisha madhara");
                view.findViewById(R.id.dawa_layouts).setVisibility(View.GONE);
                view.findViewById(R.id.vipodozi_layouts).setVisibility(View.VISIBLE);
            }

            // Both lists always get one blank entry; only the visibility of their sections
            // differs.
            View medicalLayout = inflater.inflate(R.layout.suspect_medicine_description, null);
            this.setDatePickerListeners(medicalLayout);

            View cosmeticsLayout = inflater.inflate(R.layout.view_medical_personnel_cosmetics_description, null);
            this.setCosmeticsDatePickerListeners(cosmeticsLayout);

            suspectedMedicalDrugsListLinearLayout = view.findViewById(R.id.medical_drugs_layout);
            suspectedMedicalDrugsListLinearLayout.addView(medicalLayout);

            suspectedCosmeticsListLinearLayout = view.findViewById(R.id.cosmetics_layout);
            suspectedCosmeticsListLinearLayout.addView(cosmeticsLayout);

            AppCompatButton addMedicineButton = view.findViewById(R.id.add_medicine_button);
            addMedicineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Adding other medicines");
                    // Entries added by the button get a visible clear button; the first entry
                    // keeps the visibility its layout gives it.
                    View medicationDescriptionLayout = inflater.inflate(R.layout.suspect_medicine_description, null);
                    (medicationDescriptionLayout.findViewById(R.id.button_clear)).setVisibility(View.VISIBLE);
                    setDatePickerListeners(medicationDescriptionLayout);

                    suspectedMedicalDrugsListLinearLayout.addView(medicationDescriptionLayout);
                }
            });

            suspectedMedicalDrugsListLinearLayout.setTag("dawa/chanjo");

            AppCompatButton addCosmeticsButton = view.findViewById(R.id.add_cosmetics_button);
            addCosmeticsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View medicationDescriptionLayout = inflater.inflate(R.layout.view_medical_personnel_cosmetics_description, null);
                    (medicationDescriptionLayout.findViewById(R.id.button_clear)).setVisibility(View.VISIBLE);
                    setCosmeticsDatePickerListeners(medicationDescriptionLayout);

                    suspectedCosmeticsListLinearLayout.addView(medicationDescriptionLayout);
                }
            });

            suspectedCosmeticsListLinearLayout.setTag("vipodozi");

            // Only suspected medicines are restored on this page; the cosmetics list always starts
            // with one blank entry.
            if (adrMedicalPersonnelComplaint != null) {
                try {
                    // Text that does not parse as a JSON array throws, handled by the outer catch,
                    // and the blank entry stays.
                    JSONArray jsonArray = new JSONArray(adrMedicalPersonnelComplaint.getSuspected_medicine());
                    int numberOfDrugs = jsonArray.length();
                    // An empty array keeps the blank entry; otherwise it is removed and one entry
                    // per stored object is built.
                    if (numberOfDrugs > 0) {
                        // Clear the layout
                        suspectedMedicalDrugsListLinearLayout.removeAllViews();
                    }
                    for (int i = 0; i < numberOfDrugs; i++) {
                        // Stays null if the element is not an object; setDrugDetails catches each
                        // field's failure, so an empty entry is still added.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        View drugLayout = inflater.inflate(R.layout.suspect_medicine_description, null);
                        // Listeners are wired first so the selections setDrugDetails makes also
                        // write the hidden values and set visibility.
                        setDatePickerListeners(drugLayout);

                        setDrugDetails(drugLayout, jsonObject);

                        // Restored entries keep the clear button's layout visibility, as the first
                        // entry does.
                        suspectedMedicalDrugsListLinearLayout.addView(drugLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (position == 3) {
            view = inflater.inflate(R.layout.view_medical_drugs, null);
            ((TextView) view.findViewById(R.id.title_of_form_section)).setText("Dawa nyingine alizotumia mgonjwa");

            TextView form_description = view.findViewById(R.id.form_description);
            form_description.setVisibility(View.GONE);
            form_description.setText("Tafadhali jaza dawa nyingine alizotumia mgonjwa pamoja au kabla katika kipindi cha mwezi mmoja(Zikiwemo za dawa/tiba za asili)");

            view.findViewById(R.id.choose_medicine_or_cosmetics).setVisibility(View.GONE);

            // Entries go into this container, hidden until the page's yes/no answer is yes.
            otherMedicalDrugsUsedListLinearLayout = view.findViewById(R.id.medical_drugs_layout);
            (view.findViewById(R.id.question)).setVisibility(View.VISIBLE);
            RadioGroup useOfMitishamba = view.findViewById(R.id.dawa_za_mitishamba);

            final AppCompatButton addMedicineButton = view.findViewById(R.id.add_medicine_button);
            // Hidden until yes is chosen, since no list exists before then.
            addMedicineButton.setVisibility(View.GONE);

            useOfMitishamba.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Each yes adds one blank entry and binds the add button to add more. No
                    // empties the list, so switching no then yes starts again with a single blank
                    // entry.
                    if (i == R.id.yes) {
                        otherMedicalDrugsUsedListLinearLayout.setVisibility(View.VISIBLE);
                        addMedicineButton.setVisibility(View.VISIBLE);
                        is_mitishamba = true;

                        View otherMedicineUsedLayout = inflater.inflate(R.layout.other_suspect_medicine_description, null);
                        setOtherMedicinesDatePickerListeners(otherMedicineUsedLayout);
                        otherMedicalDrugsUsedListLinearLayout.addView(otherMedicineUsedLayout);

                        addMedicineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                View otherMedicineUsedLayout = inflater.inflate(R.layout.other_suspect_medicine_description, null);
                                (otherMedicineUsedLayout.findViewById(R.id.button_clear)).setVisibility(View.VISIBLE);
                                setOtherMedicinesDatePickerListeners(otherMedicineUsedLayout);
                                otherMedicalDrugsUsedListLinearLayout.addView(otherMedicineUsedLayout);
                            }
                        });

                        otherMedicalDrugsUsedListLinearLayout.setTag("otherDrugs/mitishambaUsed");
                    } else if (i == R.id.no) {
                        otherMedicalDrugsUsedListLinearLayout.setVisibility(View.GONE);
                        addMedicineButton.setVisibility(View.GONE);
                        is_mitishamba = false;

                        // Clear the list of other medicines
                        otherMedicalDrugsUsedListLinearLayout.removeAllViews();
                    }
                }
            });

            // Restore the values if already filled in
            if (adrMedicalPersonnelComplaint != null) {
                // A stored value of 1 checks yes, which runs the listener and adds a blank entry;
                // any other value checks no, which empties the list.
                int checkedId = (adrMedicalPersonnelComplaint.getUse_of_mitishamba() == 1) ? R.id.yes : R.id.no;
                useOfMitishamba.check(checkedId);

                try {
                    JSONArray jsonArray = new JSONArray(adrMedicalPersonnelComplaint.getOther_medicine());
                    int numberOfOtherDrugs = jsonArray.length();

                    // Removes the blank entry added by the yes listener when there is something to
                    // restore; an empty array keeps it.
                    if (numberOfOtherDrugs > 0) {
                        // Clear the layout
                        otherMedicalDrugsUsedListLinearLayout.removeAllViews();

                    }

                    for (int i = 0; i < numberOfOtherDrugs; i++) {
                        // Stays null when the element is not an object; every field lookup then
                        // fails inside setOtherDrugsDetails and the entry stays empty.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        View otherMedicineUsedLayout = inflater.inflate(R.layout.other_suspect_medicine_description, null);
                        // Wiring also points typeOfMedicine at this entry's group, which
                        // setOtherDrugsDetails then checks, so this call must come first.
                        setOtherMedicinesDatePickerListeners(otherMedicineUsedLayout);

                        setOtherDrugsDetails(otherMedicineUsedLayout, jsonObject);

                        otherMedicalDrugsUsedListLinearLayout.addView(otherMedicineUsedLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (position == 4) {
            // The layout's root must be a ScrollView for this cast.
            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.management_of_adverse_reaction, null);
            view = itemView;

            // This local group shares the field's name, which is why the listeners below write
            // through AdverseReactionReportViewPager.this.
            final RadioGroup seriousness = view.findViewById(R.id.seriousness_radio_group);

            athariSpinner = view.findViewById(R.id.athari_spinner);
            // Severity names; MainActivity.drugSeverityIds must hold the matching id at each
            // index.
            athariSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.drugSeverityNames));
            athariSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    // Spinner reports its first selection once laid out, so severityId holds the
                    // first id even without user action.
                    severityId = MainActivity.drugSeverityIds.get(position);

                    String drugSeverityName = MainActivity.drugSeverityNames.get(position);
                    // Only a name whose lowercased text contains "engine" reveals
                    // maelezo_mengine_athari; other names hide it.
                    if (drugSeverityName.toLowerCase().contains("engine")) {
                        (itemView.findViewById(R.id.maelezo_mengine_athari)).setVisibility(View.VISIBLE);
                    } else {
                        (itemView.findViewById(R.id.maelezo_mengine_athari)).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            final LinearLayout choose_seriousness_of_the_reaction = view.findViewById(R.id.choose_seriousness_of_the_reaction);
            seriousness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        // Yes also reveals the choice of how serious the reaction was; no hides
                        // it.
                        AdverseReactionReportViewPager.this.seriousness = 1;
                        choose_seriousness_of_the_reaction.setVisibility(View.VISIBLE);
                    } else if (i == R.id.no) {
                        AdverseReactionReportViewPager.this.seriousness = 0;
                        choose_seriousness_of_the_reaction.setVisibility(View.GONE);
                    }
                }
            });

            final RadioGroup subsibed_radio_group = view.findViewById(R.id.subsibed_radio_group);
            subsibed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        AdverseReactionReportViewPager.this.reactionSubsided = 1;
                    } else if (i == R.id.no) {
                        AdverseReactionReportViewPager.this.reactionSubsided = 0;
                    } else if (i == R.id.unknown) {
                        AdverseReactionReportViewPager.this.reactionSubsided = 2;
                    }
                }
            });

            treatmentDescriptionEditText = view.findViewById(R.id.treatment_description);
            RadioGroup treatmentRadioGroup = view.findViewById(R.id.treatmentRadioGroup);
            treatmentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        AdverseReactionReportViewPager.this.treatment = 1;
                        treatmentDescriptionEditText.setVisibility(View.VISIBLE);
                    } else if (i == R.id.no) {
                        AdverseReactionReportViewPager.this.treatment = 0;
                        treatmentDescriptionEditText.setVisibility(View.GONE);
                    }
                }
            });

            RadioGroup reapperedRadioGroup = view.findViewById(R.id.reappered_radio_group);
            reapperedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        AdverseReactionReportViewPager.this.reactionReappered = 1;
                    } else if (i == R.id.no) {
                        AdverseReactionReportViewPager.this.reactionReappered = 0;
                    } else if (i == R.id.unknown) {
                        AdverseReactionReportViewPager.this.reactionReappered = 2;
                    }
                }
            });

            final LinearLayout death_details = view.findViewById(R.id.death_details);
            final LinearLayout recovered_details = view.findViewById(R.id.recovered_details);
            RadioGroup outcometRadioGroup = view.findViewById(R.id.outcometRadioGroup);
            outcometRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.died) {
                        // Each outcome button stores its own code and shows only the details that
                        // fit: death details for died, recovery details for recovered, neither
                        // otherwise.
                        AdverseReactionReportViewPager.this.outcome = 5;

                        death_details.setVisibility(View.VISIBLE);
                        recovered_details.setVisibility(View.GONE);

                    } else if (i == R.id.recovered) {
                        AdverseReactionReportViewPager.this.outcome = 1;

                        death_details.setVisibility(View.GONE);
                        recovered_details.setVisibility(View.VISIBLE);

                    } else if (i == R.id.notRecovered) {
                        AdverseReactionReportViewPager.this.outcome = 3;

                        death_details.setVisibility(View.GONE);
                        recovered_details.setVisibility(View.GONE);

                    } else if (i == R.id.unknown) {
                        AdverseReactionReportViewPager.this.outcome = 6;

                        death_details.setVisibility(View.GONE);
                        recovered_details.setVisibility(View.GONE);
                    }
                }
            });

            death_date = view.findViewById(R.id.death_date);
            recovered_date = view.findViewById(R.id.recovered_date);
            cause_of_death = view.findViewById(R.id.cause_of_death);
            other_effects_description = view.findViewById(R.id.other_severity);

            try {
                final ImageButton death_date_picker_icon = view.findViewById(R.id.death_date_picker);
                // Bound to this build's death date field; its earliest date comes from pages 0 and
                // 1 as those dates are chosen.
                deathDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        death_date.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                    }
                });
                // Death dates cannot be later than the construction time.
                deathDatePicker.setMaxDate(now);

                death_date_picker_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!deathDatePicker.isAdded()) {
                            deathDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        }
                    }
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                final ImageButton recover_date_picker_icon = view.findViewById(R.id.recover_date_picker);
                recoverDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        recovered_date.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + year);
                    }
                });
                // Recovery dates cannot be later than the construction time.
                recoverDatePicker.setMaxDate(now);
                recover_date_picker_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!recoverDatePicker.isAdded()) {
                            recoverDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        }
                    }
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (adrMedicalPersonnelComplaint != null) {
                // Restore the editext and radio button values
                if (adrMedicalPersonnelComplaint.getReaction_subsided() == 1) {
                    subsibed_radio_group.check(R.id.yes);
                } else if (adrMedicalPersonnelComplaint.getReaction_subsided() == 0) {
                    subsibed_radio_group.check(R.id.no);
                } else if (adrMedicalPersonnelComplaint.getReaction_subsided() == 2) {
                    subsibed_radio_group.check(R.id.unknown);
                }

                if (adrMedicalPersonnelComplaint.getReaction_reappered() == 1) {
                    reapperedRadioGroup.check(R.id.yes);
                } else if (adrMedicalPersonnelComplaint.getReaction_reappered() == 0) {
                    reapperedRadioGroup.check(R.id.no);
                } else if (adrMedicalPersonnelComplaint.getReaction_reappered() == 2) {
                    reapperedRadioGroup.check(R.id.unknown);
                }

                // Only 1 and 0 check a button; any other stored value leaves seriousness
                // unanswered.
                if (adrMedicalPersonnelComplaint.getWas_the_reaction_serious() == 1) {
                    seriousness.check(R.id.yes);
                } else if (adrMedicalPersonnelComplaint.getWas_the_reaction_serious() == 0) {
                    seriousness.check(R.id.no);
                }

                other_effects_description.setText(adrMedicalPersonnelComplaint.getOther_severities());
                // An unknown or empty stored severity gives index -1, which is no position: the
                // spinner then stays on its first item.
                athariSpinner.setSelection(Math.max(0, MainActivity.drugSeverityIds.indexOf(adrMedicalPersonnelComplaint.getSeverity())));
                // A stored treatment of 1 checks yes; any other value checks no, which also hides
                // the description.
                treatmentRadioGroup.check((adrMedicalPersonnelComplaint.getTreatment() == 1) ? R.id.yes : R.id.no);
                treatmentDescriptionEditText.setText(adrMedicalPersonnelComplaint.getTreatment_description());

                // Codes other than 1, 3, 5 and 6 leave no outcome checked and both detail sections
                // at their layout visibility.
                if (adrMedicalPersonnelComplaint.getOutcome() == 1) {
                    outcometRadioGroup.check(R.id.recovered);
                } else if (adrMedicalPersonnelComplaint.getOutcome() == 3) {
                    outcometRadioGroup.check(R.id.notRecovered);
                } else if (adrMedicalPersonnelComplaint.getOutcome() == 5) {
                    outcometRadioGroup.check(R.id.died);
                } else if (adrMedicalPersonnelComplaint.getOutcome() == 6) {
                    outcometRadioGroup.check(R.id.unknown);
                }

                death_date.setText(adrMedicalPersonnelComplaint.getDeath_date());
                recovered_date.setText(adrMedicalPersonnelComplaint.getRecovered_date());
                cause_of_death.setText(adrMedicalPersonnelComplaint.getCause_of_death());
            }
        } else if (position == 5) {
            view = inflater.inflate(R.layout.view_other_info_medical_personnel, null);

            // Field read by both setFullImage methods.
            imagePreview = view.findViewById(R.id.image_preview);

            View menu = inflater.inflate(R.layout.bottom_sheet, null);
            final TwoWayGridView gridview = menu.findViewById(R.id.gridview);

            // Bottom sheet with the camera and gallery rows and a grid of recent images.
            final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);

            mBottomSheetDialog.setContentView(menu);
            mBottomSheetDialog.setCancelable(true);
            // Full width and content height, anchored to the bottom of the screen.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

            menuItems.add(new MenuItem("Camera", R.drawable.ic_local_see_black_48dp));
            menuItems.add(new MenuItem("Gallery", R.drawable.ic_action_image));

            RecyclerView recyclerView = menu.findViewById(R.id.menu);
            MenuAdapter adapter = new MenuAdapter(menuItems);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Positions follow menuItems: 0 opens the camera, 1 opens the gallery picker; the
            // sheet closes after either.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((Activity) context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == 0) {
                        takePhoto(view);
                        mBottomSheetDialog.dismiss();
                    } else if (position == 1) {
                        //this will be used to navigate to the sdcard where images are located (Gallary)
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        // The picked image comes back to the activity's onActivityResult under
                        // SELECT_PHOTO.
                        photoPickerIntent.setType("image/*");
                        ((Activity) context).startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        mBottomSheetDialog.dismiss();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            final ImageButton select_image = view.findViewById(R.id.select_image);
            select_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new adapter of recent images is built each time the sheet opens.
                    mBottomSheetDialog.show();

                    RecentImages mRecentImage = new RecentImages();
                    ImageAdapter adapter = mRecentImage.getAdapter(context);
                    gridview.setAdapter(adapter);

                    gridview.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                            // Builds the image's content Uri from the tapped row id l.
                            imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, l);
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                            } catch (IOException e) {
                                Log.e(TAG, "Exception while getting image", e);
                            }
                            // A failed load leaves bitmap null, which clears the preview.
                            imagePreview.setImageBitmap(bitmap);
                        }
                    });
                }
            });

            onset_latency_layout = view.findViewById(R.id.onset_latency_layout);
            medication_period = view.findViewById(R.id.time);

            final Spinner duration_metrics = view.findViewById(R.id.duration_metrics);
            duration_metrics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // One-based duration unit.
                    durationMetrics = i + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Preselects the second unit, so durationMetrics becomes 2 once the spinner reports
            // it.
            duration_metrics.setSelection(1);
        } else {
            view = inflater.inflate(R.layout.view_send_medical_personnel_form, null);
            // Submit button: asks for the storage permission or sends the report through the fragment
            final AppCompatButton sendButton = view.findViewById(R.id.send_button);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the storage permission this tap only asks for it and sends nothing;
                    // the user must tap again after the answer arrives.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                        } else {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                        }
                    } else if (((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame) instanceof SuspectAdverseCosmeticsReactionReportFragment) {
                        // The cosmetics form in activityMain_content_frame sends its own report.
                        ((SuspectAdverseCosmeticsReactionReportFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame)).sendADRData();
                    } else {
                        // Otherwise the report is sent by the drug form in activityMain_content_frame.
                        SuspectAdverseReactionReportFragment suspectAdverseReactionReportFragment = (SuspectAdverseReactionReportFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
                        // Assumes the content frame holds a SuspectAdverseReactionReportFragment
                        // when it does not hold the cosmetics fragment.
                        suspectAdverseReactionReportFragment.sendADRData();
                    }
                }
            });

            other_details = view.findViewById(R.id.other_desriptions);

            if (adrMedicalPersonnelComplaint != null) {
                // Restores the free-text details on the send page.
                other_details.setText(adrMedicalPersonnelComplaint.getOther_details());
            }
        }

        return view;
    }

    /**
     * function takePhoto () will only simply pop up the user with its camera to be able to take the photo that will be incorporated in the uri
     */
    public void takePhoto(View view) {
        // Camera capture intent; the app that handles it writes the photo to EXTRA_OUTPUT.
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Named by the current time in milliseconds in the external storage root, so two photos
        // taken in different milliseconds never share a name.
        File photo = new File(String.valueOf(Environment.getExternalStorageDirectory()), (System.currentTimeMillis() + ".jpg"));
        // Another app is handed a content Uri: a file Uri throws FileUriExposedException on Android 7
        // and later.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo));
        // The file Uri is kept so setFullImageFromFilePath can read the photo's path once the
        // camera returns under TAKE_PICTURE.
        imageUri = Uri.fromFile(photo);
        ((Activity) context).startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * Set the drugs details
     *
     * @param drugLayout
     * @param jsonObject
     */
    private void setDrugDetails(View drugLayout, JSONObject jsonObject) {
        try {
            // A flag of 0 restores a typed name; any other value restores a name chosen from the
            // list by its id.
            int drug_input_flag = jsonObject.getInt("drug_input_flag");
            // if the drug name was entered by the user
            if (drug_input_flag == 0) {
                // Cheka radio button
                ((RadioGroup) drugLayout.findViewById(R.id.dawa_choices)).check(R.id.jaza);

                // Each value has its own try, so a missing key, which makes getString throw, skips
                // only that value.
                try {
                    // Get the name of the drug thats enetere by the user
                    EditText entered_drug_name = drugLayout.findViewById(R.id.entered_drug_name);
                    entered_drug_name.setText(jsonObject.getString("drug_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else { // if the drug is chosen
                // Cheka radio button
                ((RadioGroup) drugLayout.findViewById(R.id.dawa_choices)).check(R.id.chagua);

                // An id missing from medicalDrugIds gives index -1, and the lookup of the common
                // name throws; the catch leaves the name and hidden id empty.
                try {
                    // Log suspected drug id
                    Log.d(TAG, "suspected drug id from db = " + jsonObject.getString("drug_id"));

                    ((AutoCompleteTextView) drugLayout.findViewById(R.id.drug_name)).setText(MainActivity.commonNames.get(MainActivity.medicalDrugIds.indexOf(jsonObject.getString("drug_id"))));
                    ((TextView) drugLayout.findViewById(R.id.hiddenDrugIdValue)).setText(jsonObject.getString("drug_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the dosage of the drug
        try {
            EditText dosage = drugLayout.findViewById(R.id.dosage);
            // The dosage text is restored as stored.
            dosage.setText(jsonObject.getString("dosage"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the dosage metrics of the drug
        try {
            Spinner dosage_metrics = drugLayout.findViewById(R.id.dosage_metrics);
            // Stored one-based: a value of "3" selects position 2. A value that is not a number
            // throws and leaves the spinner as it was.
            dosage_metrics.setSelection(Integer.parseInt(jsonObject.getString("dosage_metrics_id")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the route of use of the given drug
        try {
            Spinner routeOfUse = drugLayout.findViewById(R.id.usage_spinner);
            // Stored routes are one-based, as written by the route listener.
            routeOfUse.setSelection(Integer.parseInt(jsonObject.getString("drug_route")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the frequency of use of the given drug
        try {
            Spinner frequencyOfUse = drugLayout.findViewById(R.id.frequency);
            // One-based frequency, so "1" selects the first entry; the frequency listener then
            // writes "1" back.
            frequencyOfUse.setSelection(Integer.parseInt(jsonObject.getString("frequency")) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EditText other_frequency = drugLayout.findViewById(R.id.other_frequency);
            other_frequency.setText(jsonObject.getString("other_frequency"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the usage contuinity of the given drug
        try {
            RadioGroup usageContuinit = drugLayout.findViewById(R.id.usage_contuinity);
            // "1" checks yes and anything else checks no, matching the suspected-medicine
            // listener, which writes "1" for yes.
            usageContuinit.check(jsonObject.getString("usage_continuity_flag").equals("1") ? R.id.yes : R.id.no);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the start date of taking the medication
        try {
            EditText therapyStartDate = drugLayout.findViewById(R.id.medication_start_date);
            therapyStartDate.setText(jsonObject.getString("therapy_start_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the end date of taking the medication
        try {
            EditText therapyEndDate = drugLayout.findViewById(R.id.medication_end_date);
            therapyEndDate.setText(jsonObject.getString("therapy_end_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the expiry date of the medication
        try {
            EditText expiryDate = drugLayout.findViewById(R.id.expiry_date);
            expiryDate.setText(jsonObject.getString("expiry_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the batch number of the medication
        try {
            EditText bath_number = drugLayout.findViewById(R.id.bath_number);
            bath_number.setText(jsonObject.getString("batch_number"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the reason for use of the medication
        try {
            EditText reason_for_use = drugLayout.findViewById(R.id.reason_for_use);
            reason_for_use.setText(jsonObject.getString("reason_for_use"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the other drugs details
     *
     * @param otherDrugLayout
     * @param jsonObject
     */
    private void setOtherDrugsDetails(View otherDrugLayout, JSONObject jsonObject) {
        try {
            // drug_type 1 restores the mitishamba section; any other value restores the medical
            // section.
            int drugType = jsonObject.getInt("drug_type");
            // Uses the group the preceding wiring call pointed typeOfMedicine at; checking it runs
            // the type listener when the choice changes, which shows the matching section.
            typeOfMedicine.check((drugType == 1) ? R.id.mitishamba : R.id.non_mitishamba);

            if (jsonObject.getInt("drug_type") == 1) {
                //1: mitishamba
                try {
                    // Get the name of the drug thats enetere by the user
                    EditText entered_drug_name = otherDrugLayout.findViewById(R.id.jina_la_mitishamba);
                    entered_drug_name.setText(jsonObject.getString("drug_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the dosage of the drug
                try {
                    EditText dosage = otherDrugLayout.findViewById(R.id.mitishamba_dosage);
                    dosage.setText(jsonObject.getString("dosage"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the route of use of the given drug
                try {
                    Spinner routeOfUse = otherDrugLayout.findViewById(R.id.mitishamba_usage_spinner);
                    // Mitishamba route stored one-based, so "2" selects position 1.
                    routeOfUse.setSelection(Integer.parseInt(jsonObject.getString("drug_route")) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the frequency of use of the given drug
                try {
                    Spinner frequencyOfUse = otherDrugLayout.findViewById(R.id.mitishamba_frequency);
                    // Mitishamba frequency stored one-based.
                    frequencyOfUse.setSelection(Integer.parseInt(jsonObject.getString("frequency")) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    EditText other_frequency = otherDrugLayout.findViewById(R.id.other_mitishamba_frequency);
                    other_frequency.setText(jsonObject.getString("other_frequency"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the usage contuinity of the given drug
                try {
                    RadioGroup usageContuinit = otherDrugLayout.findViewById(R.id.mitishamba_usage_contuinity);
                    // Its listener writes "1" for "no".
                    usageContuinit.check(jsonObject.getString("usage_continuity_flag").equals("1") ? R.id.no : R.id.yes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the start date of taking the medication
                try {
                    EditText therapyStartDate = otherDrugLayout.findViewById(R.id.medication_mitishamba_start_date);
                    therapyStartDate.setText(jsonObject.getString("therapy_start_date"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the end date of taking the medication
                try {
                    EditText therapyEndDate = otherDrugLayout.findViewById(R.id.mitishamba_medication_end_date);
                    therapyEndDate.setText(jsonObject.getString("therapy_end_date"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the reason for use of the medication
                try {
                    EditText reason_for_use = otherDrugLayout.findViewById(R.id.mitishamba_reason_for_use);
                    reason_for_use.setText(jsonObject.getString("reason_for_use"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Same rule as setDrugDetails: a flag of 0 restores a typed name, any other
                    // value restores a chosen id.
                    if (jsonObject.getInt("drug_input_flag") == 0) {
                        // Cheka radio button
                        try {
                            ((RadioGroup) otherDrugLayout.findViewById(R.id.dawa_choices)).check(R.id.jaza);

                            // Get the name of the drug thats enetere by the user
                            EditText entered_drug_name = otherDrugLayout.findViewById(R.id.entered_drug_name);
                            entered_drug_name.setText(jsonObject.getString("drug_name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // An unknown id gives index -1 and the name lookup throws, leaving the
                        // name and hidden id empty.
                        try {
                            // Log other drug id
                            Log.d(TAG, "other drug id from db = " + jsonObject.getString("drug_id"));

                            // Cheka radio button
                            ((RadioGroup) otherDrugLayout.findViewById(R.id.dawa_choices)).check(R.id.chagua);

                            ((AutoCompleteTextView) otherDrugLayout.findViewById(R.id.drug_name)).setText(MainActivity.commonNames.get(MainActivity.medicalDrugIds.indexOf(jsonObject.getString("drug_id"))));
                            ((TextView) otherDrugLayout.findViewById(R.id.hiddenDrugIdValue)).setText(jsonObject.getString("drug_id"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the dosage of the drug
                try {
                    EditText dosage = otherDrugLayout.findViewById(R.id.dosage);
                    dosage.setText(jsonObject.getString("dosage"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the dosage metrics of the drug
                try {
                    Spinner dosage_metrics = otherDrugLayout.findViewById(R.id.dosage_metrics);
                    // One-based dosage unit, so "1" selects position 0.
                    dosage_metrics.setSelection(Integer.parseInt(jsonObject.getString("dosage_metrics_id")) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the route of use of the given drug
                try {
                    Spinner routeOfUse = otherDrugLayout.findViewById(R.id.usage_spinner);
                    // One-based route, as written by the other-medicine route listener.
                    routeOfUse.setSelection(Integer.parseInt(jsonObject.getString("drug_route")) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the frequency of use of the given drug
                try {
                    Spinner frequencyOfUse = otherDrugLayout.findViewById(R.id.frequency);
                    frequencyOfUse.setSelection(Integer.parseInt(jsonObject.getString("frequency")) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    EditText other_frequency = otherDrugLayout.findViewById(R.id.other_frequency);
                    other_frequency.setText(jsonObject.getString("other_frequency"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the usage contuinity of the given drug
                try {
                    RadioGroup usageContuinit = otherDrugLayout.findViewById(R.id.usage_contuinity);
                    // The other medicines' listener writes "1" for "no".
                    usageContuinit.check(jsonObject.getString("usage_continuity_flag").equals("1") ? R.id.no : R.id.yes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the start date of taking the medication
                try {
                    EditText therapyStartDate = otherDrugLayout.findViewById(R.id.medication_start_date);
                    therapyStartDate.setText(jsonObject.getString("therapy_start_date"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the end date of taking the medication
                try {
                    EditText therapyEndDate = otherDrugLayout.findViewById(R.id.medication_end_date);
                    therapyEndDate.setText(jsonObject.getString("therapy_end_date"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the expiry date of the medication
                try {
                    EditText expiryDate = otherDrugLayout.findViewById(R.id.expiry_date);
                    expiryDate.setText(jsonObject.getString("expiry_date"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the batch number of the medication
                try {
                    EditText bath_number = otherDrugLayout.findViewById(R.id.bath_number);
                    bath_number.setText(jsonObject.getString("batch_number"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the reason for use of the medication
                try {
                    EditText reason_for_use = otherDrugLayout.findViewById(R.id.reason_for_use);
                    reason_for_use.setText(jsonObject.getString("reason_for_use"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This add the view with the given index to a arraylist of views
     *
     * @param v, the view to be added
     * @return the added view position
     */
    public int addView(View v) {
        // Appends at the end; the pager shows the new page only after notifyDataSetChanged.
        return addView(v, views.size());
    }

    /**
     * This add a views to the views array list on the given position
     *
     * @param v,        is the view to be added
     * @param position, on which the view to be added in the arraylist
     * @return the position of the added view
     */
    public int addView(View v, int position) {
        // Inserting shifts every later page up by one; after notifyDataSetChanged, getItemPosition
        // reports their new indexes.
        views.add(position, v);
        return position;
    }

    /**
     * Create the form page for the given page number and add it at the given position
     *
     * @param page,     the page number of the form view to create
     * @param position, this is where to save the considered view
     * @return the position of the added view
     */
    public int addView(int page, int position) {
        // page is a logical page number as used by getViewsByPosition, not a layout resource id.
        // Building the page again also reassigns the public field references for that page.
        views.add(position, getViewsByPosition(page));
        // Returns the index the new page was inserted at.
        return position;
    }

    /**
     * Remove a view fom the viewpager
     *
     * @param pager
     * @param v
     * @return the position of view that has been deleted
     */
    public int removeView(ViewPager pager, View v) {
        // v must be one of the stored pages; the index it has in the list is the one removed.
        return removeView(pager, views.indexOf(v));
    }

    /**
     * Removing view form the view pager
     *
     * @param pager
     * @param position
     * @return the position of the view to be deleted
     */
    public int removeView(ViewPager pager, int position) {
        // Detaching the adapter drops every page the pager holds; attaching it again rebuilds them
        // from the shortened list, so no stale index survives.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);
        return position;
    }

    public View getView(int position) {
        // Returns the stored page at a pager index, with whatever input it currently holds.
        return views.get(position);
    }
}
