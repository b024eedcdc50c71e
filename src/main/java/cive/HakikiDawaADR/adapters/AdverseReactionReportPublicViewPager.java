/*
 * Builds the pages of a multi-step public adverse-reaction report form and gives them to a
 * ViewPager as a fixed list of prebuilt views. The constructor that takes a form flag inflates
 * every page at once through getViewsByPosition: patient and facility, reaction details, severity,
 * suspected products, mitishamba (drug forms only), photo and onset, and send. On tablets it puts
 * two form pages on each pager page. While a page is built, its input widgets and chosen values
 * are stored in fields, many of them public, so code outside the adapter can read the answers.
 * Date pickers on different pages share Calendar fields, so picking a birth date or a reaction
 * date moves the limits of other pickers. When a saved complaint is supplied, each page built
 * afterwards is prefilled from it, and product lists are rebuilt from JSON arrays.
 */
package cive.HakikiDawaADR.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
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

import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.MenuAdapter;
import cive.HakikiDawaADR.MenuItem;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;
import cive.HakikiDawaADR.dom.AdrSeverity;
import cive.HakikiDawaADR.fragments.PublicDrugADRFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.amirarcane.recentimages.RecentImages;
import com.cive.HakikiDawaADR.R;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each page as a ready-made View in the views list and never inflates pages on demand. The
 * pager only attaches and detaches these objects, so text typed on a page survives swiping away
 * and back.
 */
public class AdverseReactionReportPublicViewPager extends PagerAdapter {

    private static final String TAG = "AdverseReactionReportPublicViewPager";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "HakikiDawa";
    /**
     * Request code sent with the gallery pick intent. The activity that receives the result tells
     * it apart from TAKE_PICTURE by this value.
     */
    private static final int SELECT_PHOTO = 305;
    public EditText adr_details;
    public EditText startDateEditText;
    public EditText endDateEditText;
    public AutoCompleteTextView dispensary_name, hospital_name, clinics_name, health_facilities_name;
    public EditText other_facilities_names;
    /**
     * Id of the facility picked from one of the four autocomplete lists. It is set to an empty
     * string when the picked text is not found in its list, or when a saved complaint's source is
     * above 4.
     */
    public String facility_id = "";
    public Spinner athariSpinner;
    public Spinner sourceSpinner;
    /**
     * Index last chosen in the severity spinner. It always matches severityId, which is read from
     * the same index of MainActivity.drugSeverityIds.
     */
    public int athariPosition;
    /**
     * 0 while the reaction is marked stopped and its end date is shown, 1 when it is marked
     * continuing. It starts at 0, which matches the radio button page 1 checks before it attaches
     * its listener.
     */
    public int reactionContuinityFlag;
    public EditText dateOfBirthEditText;
    public EditText ageEditText;
    public LinearLayout onset_latency_layout;
    public EditText medication_period;
    /**
     * One-based index of the chosen duration unit (spinner index plus 1). The page selects index 1
     * by default, so the value becomes 2 once the spinner reports that selection.
     */
    public int durationMetrics;
    public EditText reportOthers;
    /**
     * 1 when the age field is chosen and 0 when the date of birth is. A saved complaint's
     * getDob_flag uses the same coding when it is read back.
     */
    public int dob_flag;
    /**
     * true on the drug form and false on the cosmetics form. It is set when page 3 is built.
     */
    public boolean adr_cause = true;
    private Context context;
    private AdrPublicComplaint publicComplaint;
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Birth date that serves as the earliest allowed date for several pickers. The constructors
     * set it with month index 1, which Calendar counts as the second month, and it keeps that
     * value until the user picks a birth date on page 0.
     */
    private Calendar bdateCalendar = Calendar.getInstance();
    /**
     * Taken once when the adapter is created. Every "no later than now" limit set from it is that
     * moment, not the moment a picker is opened.
     */
    private Calendar now = Calendar.getInstance();
    /**
     * A single death-date picker shared by pages. Page 2 shows it, and the birth date, reaction
     * start and reaction end pickers each move its minimum, so the minimum comes from whichever of
     * the three was picked last.
     */
    private DatePickerDialog deathDatePicker = new DatePickerDialog();
    private TextView selectedSeverities;
    public Spinner genderSpinner;
    private LinearLayout suspectedMedicalDrugsListLinearLayout;
    private LinearLayout suspectedCosmeticsListLinearLayout;
    private LinearLayout mitishambaDrugListLinearLayout;
    private AppCompatButton addCosmeticsButton;
    /**
     * Created by page 1 and used by the birth-date listener on page 0. Page 1 must therefore be
     * built before a birth date is picked, which the building constructor ensures by building the
     * pages in order.
     */
    private DatePickerDialog reaction_start_date_picker;
    private LayoutInflater inflater;
    /**
     * Ids of the severities passed to updateSeverities, joined with '£' in the order they were
     * given.
     */
    private String severityIds;
    private LinearLayout complaintsLayout;
    /**
     * Reaction start date. It holds the creation moment until a start is picked on page 1, and it
     * caps the therapy start dates of medicine and cosmetics entries.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private AppCompatButton sendButton;
    private AppCompatButton addMedicineButton;
    private ArrayAdapter<String> hospitalNamesAdapter;
    /**
     * Request code passed with the storage-permission request on the send page.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE = 25;
    /**
     * Entries of the photo-source bottom sheet. The click handler on page 5 treats position 0 as
     * Camera and position 1 as Gallery, so the two must be added in that order.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * Uri of the chosen photo. takePhoto sets it to a file Uri, whose path
     * setFullImageFromFilePath decodes. A tap in the recent-images grid sets it to a MediaStore
     * content Uri.
     */
    public Uri imageUri;
    private ImageView imagePreview;
    public Spinner relationshipSpinner;
    public boolean is_muendelezo; // is or no followup of adverse reaction
    public EditText death_date;
    public EditText maelezo_ya_athari_nyingine;
    /**
     * true while yes is chosen on the mitishamba page. The list of mitishamba entries is filled
     * only in that state.
     */
    public boolean is_mitishamba;
    /**
     * Chooses between the drug form and the cosmetics form. The constructor that takes a saved
     * complaint never sets it, so it keeps the default true there.
     */
    private boolean isDrugForm = true;
    /**
     * Id taken from MainActivity.drugSeverityIds at the severity spinner's selected index. That id
     * list must stay parallel to drugSeverityNames, which the spinner displays.
     */
    public String severityId;
    /**
     * One-based source index (spinner position plus 1). Values 1 to 4 are the hospital,
     * dispensary, clinic and health-facility lists that set facility_id.
     */
    public int drugSource;

    public static final int SEVERITY_PICKER = 770;
    private static final int TAKE_PICTURE = 300;

    public RadioGroup ageOrdobRadioGroup;
    public RadioGroup followUpRadioGroup, reationContuityRadioGroup;

    /**
     * Builds no pages, so the views list stays empty. Pages have to be added with addView(page,
     * position), and each page built that way is prefilled from publicComplaint.
     */
    public AdverseReactionReportPublicViewPager(Context context, AdrPublicComplaint publicComplaint) {
        this.context = context;
        hospitalNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.hospital_names);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is the second month of the year.
        bdateCalendar.set(1970, 1, 1);
        this.publicComplaint = publicComplaint;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds every page here, in index order. Fields set by earlier pages, such as
     * reaction_start_date_picker from page 1, therefore exist before later pages or user actions
     * read them.
     */
    public AdverseReactionReportPublicViewPager(Context context, boolean isDrugForm) {
        this.context = context;
        this.isDrugForm = isDrugForm;
        hospitalNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.hospital_names);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        bdateCalendar.set(1970, 1, 1);
        inflater = LayoutInflater.from(context);
        // On a tablet two form pages share one pager page, in the frame_one and frame_two slots.
        // The drug form gives four pager pages, [0,1], [2,3], [4,5] and [6]. The cosmetics form
        // gives three, [0,1], [2,3] and [5,6], because form page 4 is left out.
        if (Functions.isTablet(context)) {
            LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            ((FrameLayout) mLinearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(0));
            ((FrameLayout) mLinearLayout.findViewById(R.id.frame_two)).addView(getViewsByPosition(1));
            views.add(mLinearLayout);
            mLinearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            ((FrameLayout) mLinearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(2));
            ((FrameLayout) mLinearLayout.findViewById(R.id.frame_two)).addView(getViewsByPosition(3));
            views.add(mLinearLayout);
            if (isDrugForm) {
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) mLinearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(4));
                ((FrameLayout) mLinearLayout.findViewById(R.id.frame_two)).addView(getViewsByPosition(5));
                views.add(mLinearLayout);
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) mLinearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(6));
                views.add(mLinearLayout);
            } else {
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) mLinearLayout.findViewById(R.id.frame_one)).addView(getViewsByPosition(5));
                ((FrameLayout) mLinearLayout.findViewById(R.id.frame_two)).addView(getViewsByPosition(6));
                views.add(mLinearLayout);
            }
        } else {
            // Phones get one pager page per form page: seven on the drug form and six on the
            // cosmetics form, which skips form page 4.
            for (int i = 0; i < 7; i++) {
                if (isDrugForm || i != 4) {//Vipodozi hawama dawa za mitishamba
                    views.add(getViewsByPosition(i));
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Counts the prebuilt views. Pages added or removed through addView and removeView change
        // the pager's length.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the stored view instead of a new one. That same object is later passed back to
        // isViewFromObject, destroyItem and getItemPosition.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the container. It stays in views with its contents, so
        // returning to the page shows what was entered.
        View v = views.get(position);
        container.removeView(v);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view that is no longer in the list reports POSITION_NONE, which tells the pager to
        // drop it on notifyDataSetChanged. Any other view reports its current index.
        int index = views.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    /**
     * Shows the chosen severities on page 2 and builds severityIds. Page 2 must already be built,
     * because selectedSeverities and complaintsLayout are set only there. Example: titles A and B
     * with ids 3 and 7 give the text " - A", a line break, " - B", and severityIds "3£7". An empty
     * list hides the block and leaves severityIds as it was.
     */
    public void updateSeverities(List<AdrSeverity> drugSeveritys) {
        Log.d(TAG, "received complaints count = " + drugSeveritys.size());
        if (drugSeveritys.size() > 0) {
            complaintsLayout.setVisibility(View.VISIBLE);
            int length = drugSeveritys.size();
            // The first entry replaces any earlier text and later entries are appended, so each
            // call shows only the list it was given.
            selectedSeverities.setText(" - " + drugSeveritys.get(0).getTitle());
            severityIds = drugSeveritys.get(0).getSeverity_id() + "";
            for (int i = 1; i < length; i++) {

                selectedSeverities.append("\n - " + drugSeveritys.get(i).getTitle());
                severityIds += "£" + drugSeveritys.get(i).getSeverity_id();
            }
        } else {
            complaintsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the photo at imageUri's path into the preview and picks a decode sample size from the
     * preview's size, so a large camera photo is not decoded at full resolution. The preview must
     * already be laid out with a non-zero width and height; otherwise the integer division throws
     * ArithmeticException.
     */
    public void setFullImageFromFilePath() {
        // Get the dimensions of the View
        int targetW = imagePreview.getWidth();
        int targetH = imagePreview.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass reads only the image's width and height and allocates no pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // Example: a 4000x3000 photo in a 1000x600 preview gives min(4, 5) = 4, so each side is
        // decoded at a quarter, 1000x750. The decoder works in powers of two, so a factor of 3
        // acts as 2, and a factor of 0 or 1 decodes at full size.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        // The second pass decodes the pixels with the sample size chosen above.
        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);

        imagePreview.setImageBitmap(bitmap);
    }

    /**
     * Stretches the bitmap to exactly the preview's current size, so the aspect ratio is not kept.
     * createScaledBitmap throws IllegalArgumentException if the preview has not been laid out yet
     * and reports a width or height of zero.
     */
    public void setFullImageFromBitmap(Bitmap bitmap) {
        bitmap = Bitmap.createScaledBitmap(bitmap, imagePreview.getWidth(), imagePreview.getHeight(), true);
        imagePreview.setImageBitmap(bitmap);
    }

    /**
     * Wires one suspected-medicine entry: drug-name autocomplete, frequency, remove button,
     * therapy date pickers, route spinner, continuity and the switch between typing and choosing a
     * name. Results are kept in hidden fields inside the entry, so each entry carries its own
     * answers and any number of entries can exist. It is called for the first entry, for each
     * entry added by the add button, and for each entry rebuilt from a saved complaint.
     */
    private void setDatePickerListeners(View view) {
        try {
            final AutoCompleteTextView drug_name = view.findViewById(R.id.drug_name);
            // The suggestion list is MainActivity.commonNames, and the same list is searched below
            // to find the id.
            drug_name.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.commonNames));
            drug_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView v = view1.findViewById(R.id.item);
                    // The drug id is found at the chosen name's index in commonNames, so
                    // commonNames and medicalDrugIds must stay parallel. A name missing from the
                    // list sets an error on the field and writes no id.
                    if (MainActivity.commonNames.indexOf(v.getText().toString()) == -1) {
                        drug_name.setError("Error in selecting Common name");
                    } else {
                        ((TextView) view.findViewById(R.id.hiddenDrugIdValue)).setText(MainActivity.medicalDrugIds.get(MainActivity.commonNames.indexOf(v.getText().toString())) + "");
                    }
                }
            });


            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);
            Spinner other_frequency = view.findViewById(R.id.frequency);
            other_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenFrequencyValue)).setText((i + 1) + "");
                    // The hidden frequency value is the spinner index plus 1, so index 2 stores
                    // "3". The other-frequency field is shown only when that entry of
                    // R.array.frequency_public contains "ngine" in lower case, so the spinner must
                    // list that array in the same order.
                    if (context.getResources().getStringArray(R.array.frequency_public)[i].toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            ImageView button_clear = view.findViewById(R.id.button_clear);
            // Removes this entry from the list it was added to. The entry's parent must be a
            // LinearLayout.
            button_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            // These calendars and pickers belong to this entry alone, so each entry keeps its own
            // therapy dates and limits.
            final Calendar now = Calendar.getInstance();
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();
            EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);

            EditText enteredDrugNameEditText = view.findViewById(R.id.entered_drug_name);
            EditText dosageEditText = view.findViewById(R.id.dosage);
            EditText otherFrequencyEditText = view.findViewById(R.id.other_frequency);
            EditText otherUsageEditText = view.findViewById(R.id.other_usage);

            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton button_medication_start_date_picker = view.findViewById(R.id.medication_start_date_picker);
            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            ImageButton button_medication_end_date_picker = view.findViewById(R.id.medication_end_date_picker);
            // Limits therapy start to the range from the birth date to the reaction start. The
            // constructors always set startCalendar, so until a reaction start is picked its value
            // is the adapter's creation moment.
            if (startCalendar != null) {
                medicationStartDatePicker.setMaxDate(startCalendar);
                medicationStartDatePicker.setMinDate(bdateCalendar);
            } else {
                medicationStartDatePicker.setMaxDate(now);
                medicationStartDatePicker.setMinDate(bdateCalendar);
            }
            button_medication_start_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isAdded stops the same dialog fragment from being shown twice while it is
                    // open. The limits are refreshed here because the birth and reaction dates may
                    // have changed since the entry was built.
                    if (!medicationStartDatePicker.isAdded()) {

                        // Applies the birth date as the minimum only when it lies more than one
                        // day (86,400,000 ms) before the current moment.
                        if (bdateCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() + (-1 * 24 * 60 * 60 * 1000)) {
                            medicationStartDatePicker.setMinDate(bdateCalendar);

                        }

                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                // Writes the date as dd-MM-yyyy. The month is zero-based, so day 5
                                // with month index 0 gives "05-01-" followed by the year.
                                medicationStartDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationStartCalendar.set(year, month, day);
                                // Once a therapy start is picked, the therapy end can no longer be
                                // set before it.
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });
                        if (startCalendar != null) {
                            medicationStartDatePicker.setMaxDate(startCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            button_medication_end_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!medicationEndDatePicker.isAdded()) {
                        // Applied again on each open so the minimum follows the last therapy start
                        // picked. Before any pick it is the moment this entry was built.
                        medicationEndDatePicker.setMinDate(medicationStartCalendar);
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                medicationEndDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationEndCalendar.set(year, month, day);
                                // Caps therapy start at the earlier of therapy end and reaction
                                // start. An end after the reaction start keeps the reaction start
                                // as the cap; an end on or before it becomes the cap.
                                if (medicationEndCalendar.getTimeInMillis() > startCalendar.getTimeInMillis()) {
                                    medicationStartDatePicker.setMaxDate(startCalendar);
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
        // Wired outside the try, so a view missing from the block above does not stop the route,
        // continuity and name-choice wiring.
        final View other_usage_layout = view.findViewById(R.id.other_usage_layout);
        Spinner uzaji = view.findViewById(R.id.usage_spinner);
        uzaji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                // Route index 0 to 3 maps to the code written to hiddenConsumeIdValue, and only
                // index 3 opens the other-route field. usage_hidden keeps the raw index, which
                // setDrugDetails passes back to setSelection when it restores a saved entry.
                if (i == 0) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("048");
                } else if (i == 1) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("061");
                } else if (i == 2) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("051");
                } else if (i == 3) {
                    other_usage_layout.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("050");
                }
                ((EditText) view.findViewById(R.id.usage_hidden)).setText(i + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final LinearLayout usage_end_date = view.findViewById(R.id.usage_end_date);
        final TextView usageContinuityFlag = view.findViewById(R.id.hiddenUsageContinuityFlag);
        RadioGroup continousUse = view.findViewById(R.id.usage_contuinity);
        continousUse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Continuing use stores "1" and hides the end date. Any other checked id,
                // including -1 for a cleared group, stores "0" and shows the end date.
                if (i == R.id.yes) {
                    usageContinuityFlag.setText("1");
                    usage_end_date.setVisibility(View.GONE);
                } else {
                    usageContinuityFlag.setText("0");
                    usage_end_date.setVisibility(View.VISIBLE);
                }
            }
        });
        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);
        RadioGroup dawaChoices = view.findViewById(R.id.dawa_choices);
        dawaChoices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switches between typing a drug name (jaza) and choosing one from the list
                // (chagua). Exactly one of the two blocks is visible at a time.
                if (i == R.id.jaza) {
                    chagua_dawa.setVisibility(View.GONE);
                    jaza_dawa.setVisibility(View.VISIBLE);
                } else {
                    jaza_dawa.setVisibility(View.GONE);
                    chagua_dawa.setVisibility(View.VISIBLE);
                }
            }
        });
        // Checked after the listener is attached, so the listener runs and each new entry opens in
        // typing mode.
        dawaChoices.check(R.id.jaza);


    }

    /**
     * Same wiring as setDatePickerListeners, for a cosmetics entry: the names and ids come from
     * MainActivity.cosmeticsCommonNames and cosmeticsIds, and everything else behaves the same. A
     * change to the shared behaviour has to be made in both methods.
     */
    private void setCosmeticsDatePickerListeners(View view) {
        try {
            final AutoCompleteTextView drug_name = view.findViewById(R.id.drug_name);
            drug_name.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.cosmeticsCommonNames));
            drug_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                    TextView v = view1.findViewById(R.id.item);
                    // The cosmetics id is found at the chosen name's index, so
                    // cosmeticsCommonNames and cosmeticsIds must stay parallel.
                    if (MainActivity.cosmeticsCommonNames.indexOf(v.getText().toString()) == -1) {
                        drug_name.setError("Error in selecting Common name");
                    } else {
                        ((TextView) view.findViewById(R.id.hiddenDrugIdValue)).setText(MainActivity.cosmeticsIds.get(MainActivity.cosmeticsCommonNames.indexOf(v.getText().toString())) + "");
                    }
                }
            });


            final LinearLayout other_frequency_layout = view.findViewById(R.id.other_frequency_layout);
            Spinner other_frequency = view.findViewById(R.id.frequency);
            other_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenFrequencyValue)).setText((i + 1) + "");
                    // Stores the frequency as index plus 1 and shows the other-frequency field
                    // when that entry of R.array.frequency_public contains "ngine", as for
                    // medicines.
                    if (context.getResources().getStringArray(R.array.frequency_public)[i].toLowerCase().contains("ngine")) {
                        other_frequency_layout.setVisibility(View.VISIBLE);
                    } else {
                        other_frequency_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            ImageView button_clear = view.findViewById(R.id.button_clear);
            button_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            final Calendar now = Calendar.getInstance();
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();
            EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);

            EditText enteredDrugNameEditText = view.findViewById(R.id.entered_drug_name);
            EditText dosageEditText = view.findViewById(R.id.dosage);
            EditText otherFrequencyEditText = view.findViewById(R.id.other_frequency);
            EditText otherUsageEditText = view.findViewById(R.id.other_usage);

            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton button_medication_start_date_picker = view.findViewById(R.id.medication_start_date_picker);
            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            ImageButton button_medication_end_date_picker = view.findViewById(R.id.medication_end_date_picker);
            // Therapy start runs from the birth date to the reaction start, as for medicine
            // entries.
            if (startCalendar != null) {
                medicationStartDatePicker.setMaxDate(startCalendar);
                medicationStartDatePicker.setMinDate(bdateCalendar);
            } else {
                medicationStartDatePicker.setMaxDate(now);
                medicationStartDatePicker.setMinDate(bdateCalendar);
            }
            button_medication_start_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!medicationStartDatePicker.isAdded()) {

                        if (bdateCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() + (-1 * 24 * 60 * 60 * 1000)) {
                            medicationStartDatePicker.setMinDate(bdateCalendar);

                        }

                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                medicationStartDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationStartCalendar.set(year, month, day);
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });
                        if (startCalendar != null) {
                            medicationStartDatePicker.setMaxDate(startCalendar);
                        } else {
                            medicationStartDatePicker.setMaxDate(now);
                        }
                    }
                }
            });

            button_medication_end_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!medicationEndDatePicker.isAdded()) {
                        medicationEndDatePicker.setMinDate(medicationStartCalendar);
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                medicationEndDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationEndCalendar.set(year, month, day);
                                // Caps therapy start at the earlier of therapy end and reaction
                                // start.
                                if (medicationEndCalendar.getTimeInMillis() > startCalendar.getTimeInMillis()) {
                                    medicationStartDatePicker.setMaxDate(startCalendar);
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
        final View other_usage_layout = view.findViewById(R.id.other_usage_layout);
        Spinner uzaji = view.findViewById(R.id.usage_spinner);
        uzaji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                // Uses the same route codes and the same raw index in usage_hidden as medicine
                // entries.
                if (i == 0) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("048");
                } else if (i == 1) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("061");
                } else if (i == 2) {
                    other_usage_layout.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("051");
                } else if (i == 3) {
                    other_usage_layout.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("050");
                }
                ((EditText) view.findViewById(R.id.usage_hidden)).setText(i + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final LinearLayout usage_end_date = view.findViewById(R.id.usage_end_date);
        final TextView usageContinuityFlag = view.findViewById(R.id.hiddenUsageContinuityFlag);
        RadioGroup continousUse = view.findViewById(R.id.usage_contuinity);
        continousUse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.yes) {
                    usageContinuityFlag.setText("1");
                    usage_end_date.setVisibility(View.GONE);
                } else {
                    usageContinuityFlag.setText("0");
                    usage_end_date.setVisibility(View.VISIBLE);
                }
            }
        });
        final LinearLayout chagua_dawa = view.findViewById(R.id.chagua_dawa);
        final LinearLayout jaza_dawa = view.findViewById(R.id.jaza_dawa);
        RadioGroup dawaChoices = view.findViewById(R.id.dawa_choices);
        dawaChoices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        // Checked after the listener is attached, so a new cosmetics entry opens in typing mode.
        dawaChoices.check(R.id.jaza);


    }

    /**
     * Wires one mitishamba entry: remove button, therapy date pickers, continuity switch and route
     * spinner. Unlike medicine entries, the date limits are set only when a picker is opened, and
     * the route code itself, not the spinner index, is written to both hidden fields.
     */
    private void initializingDawaYaMitishambaLayout(View view) {
        try {

            ImageView button_clear = view.findViewById(R.id.button_clear);
            button_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            });

            final Calendar now = Calendar.getInstance();
            final Calendar medicationStartCalendar = Calendar.getInstance();
            final Calendar medicationEndCalendar = Calendar.getInstance();
            EditText medicationStartDateEditText = view.findViewById(R.id.medication_start_date);
            EditText medicationEndDateEditText = view.findViewById(R.id.medication_end_date);

            EditText mitishambaNameEditText = view.findViewById(R.id.mitishamba_name);
            EditText otherUsageEditText = view.findViewById(R.id.other_usage);
            EditText detailsOfMitishambaEditText = view.findViewById(R.id.details_of_mitishamba);
            EditText startDateText = view.findViewById(R.id.medication_start_date);
            EditText endDateText = view.findViewById(R.id.medication_end_date);

            final DatePickerDialog medicationStartDatePicker = new DatePickerDialog();
            ImageButton button_medication_start_date_picker = view.findViewById(R.id.mitishamba_medication_start_date_picker);
            final DatePickerDialog medicationEndDatePicker = new DatePickerDialog();
            ImageButton button_medication_end_date_picker = view.findViewById(R.id.mitishamba_medication_end_date_picker);
            // The start picker's range is set after show, on each open: no later than the
            // adapter's creation moment and no earlier than the birth date.
            button_medication_start_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!medicationStartDatePicker.isAdded()) {
                        medicationStartDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationStartDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                medicationStartDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationStartCalendar.set(year, month, day);
                                medicationEndDatePicker.setMinDate(medicationStartCalendar);
                            }
                        });
                        medicationStartDatePicker.setMaxDate(now);
                        medicationStartDatePicker.setMinDate(bdateCalendar);

                    }
                }
            });

            button_medication_end_date_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!medicationEndDatePicker.isAdded()) {
                        medicationEndDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        medicationEndDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                medicationEndDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                medicationEndCalendar.set(year, month, day);
                                // Picking an end date caps the start picker at it. The end picker
                                // gets no minimum until a start date is picked.
                                medicationStartDatePicker.setMaxDate(medicationEndCalendar);
                            }
                        });
                        // The end date can be no later than the adapter's creation moment.
                        medicationEndDatePicker.setMaxDate(now);
                    }
                }
            });

            final LinearLayout usage_end_date = view.findViewById(R.id.usage_end_date);
            final TextView usageContinuityFlag = view.findViewById(R.id.hiddenUsageContinuityFlag);
            // This entry's continuity group has the id mitishamba_usage_contuinity. Yes stores "1"
            // and hides the end date; anything else stores "0" and shows it.
            RadioGroup continousUse = view.findViewById(R.id.mitishamba_usage_contuinity);
            continousUse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        usageContinuityFlag.setText("1");
                        usage_end_date.setVisibility(View.GONE);
                    } else {
                        usageContinuityFlag.setText("0");
                        usage_end_date.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        final View other_usage_layout = view.findViewById(R.id.other_usage_layout);
        Spinner uzaji = view.findViewById(R.id.usage_spinner);
        uzaji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                // Indices 0 to 2 store the same codes as medicine routes, while index 3 stores "0"
                // and opens the other-route field. setMitishambaDetails reverses this mapping
                // using a list in the same order.
                if (i == 0) {
                    ((EditText) view.findViewById(R.id.usage_hidden)).setText("048");
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("048");
                    other_usage_layout.setVisibility(View.GONE);
                } else if (i == 1) {
                    ((EditText) view.findViewById(R.id.usage_hidden)).setText("061");
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("061");
                    other_usage_layout.setVisibility(View.GONE);
                } else if (i == 2) {
                    ((EditText) view.findViewById(R.id.usage_hidden)).setText("051");
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("051");
                    other_usage_layout.setVisibility(View.GONE);
                } else if (i == 3) {
                    other_usage_layout.setVisibility(View.VISIBLE);
                    ((EditText) view.findViewById(R.id.usage_hidden)).setText("0");
                    ((TextView) view.findViewById(R.id.hiddenConsumeIdValue)).setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs even when the block above stopped at a missing view, so the entry can still be
        // removed.
        ImageView button_clear = view.findViewById(R.id.button_clear);
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
        });
    }

    /**
     * Inflates the form page given by position and stores its input widgets in fields, replacing
     * those of any earlier build of the same page. Pages 0 to 5 each have their own branch, and
     * any other index builds the send page. When publicComplaint is set, the page is filled after
     * its listeners are attached, so those listeners run and show the matching sections.
     */
    public View getViewsByPosition(int position) {
        if (position == 0) {
            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_patient_info_public, null);
            reportOthers = itemView.findViewById(R.id.other_relationship);
            final DatePickerDialog dateOfBirthDatePicker = new DatePickerDialog();
            ImageButton button_date_of_birth_picker = itemView.findViewById(R.id.date_of_birth_picker);
            dateOfBirthEditText = itemView.findViewById(R.id.date_of_birth);
            ageEditText = itemView.findViewById(R.id.ageText);
            button_date_of_birth_picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dateOfBirthDatePicker.isAdded()) {
                        dateOfBirthDatePicker.show(((Activity) context).getFragmentManager(),
                                "DatePickerDialogue");
                        dateOfBirthDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                dateOfBirthEditText.setText((day < 10 ? "0" + day : day) + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                                // The picked birth date becomes the minimum for reaction start and
                                // for death. reaction_start_date_picker is created by page 1.
                                bdateCalendar.set(year, month, day);
                                reaction_start_date_picker.setMinDate(bdateCalendar);
                                deathDatePicker.setMinDate(bdateCalendar);
                            }
                        });
                    }
                }
            });
            // Set once when the page is built: no birth date after the adapter's creation moment.
            dateOfBirthDatePicker.setMaxDate(now);

            genderSpinner = itemView.findViewById(R.id.gender_spinner);
            relationshipSpinner = itemView.findViewById(R.id.relationship_spinner);
            // Only relationship index 4 shows the description field. A saved complaint stores the
            // relationship as this index, written as text.
            relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    if (i == 4) {//ne zingine
                        itemView.findViewById(R.id.relationShipDescription).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.relationShipDescription).setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            final LinearLayout hospitalNamesLayout = itemView.findViewById(R.id.hospital_names_layout);
            final LinearLayout dispensaryNamesLayout = itemView.findViewById(R.id.dispensary_names_layout);
            final LinearLayout clinicsNamesLayout = itemView.findViewById(R.id.clinics_names_layout);
            final LinearLayout healthFacilityNamesLayout = itemView.findViewById(R.id.health_facility_layout);
            final LinearLayout otherLayout = itemView.findViewById(R.id.other_layout);

            hospital_name = itemView
                    .findViewById(R.id.hospital_name);
            dispensary_name = itemView
                    .findViewById(R.id.dispensary_name);
            health_facilities_name = itemView.findViewById(R.id.health_facilities_name);

            clinics_name = itemView
                    .findViewById(R.id.clinic_name);

            hospital_name.setAdapter(hospitalNamesAdapter);
            hospital_name
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            TextView v = view
                                    .findViewById(R.id.item);
                            // Each of the four facility fields finds the id at the chosen name's
                            // index in its own MainActivity name list, so each name and id list
                            // pair must stay parallel. An empty list, or a name not in it, leaves
                            // facility_id empty. All four fields write the same facility_id, so
                            // the last pick wins.
                            if (MainActivity.hospital_names.size() == 0
                                    || MainActivity.hospital_names.indexOf(v.getText().toString()) == -1) {
                                facility_id = "";
                            } else {
                                facility_id = MainActivity.hospital_ids
                                        .get(MainActivity.hospital_names.indexOf(v
                                                .getText().toString()));

                            }
                        }

                    });

            ArrayAdapter dispensary_names_adapter = new ArrayAdapter<String>(
                    context, R.layout.spinner_item_layout,
                    R.id.item, MainActivity.dispensaries_names);
            dispensary_name.setAdapter(dispensary_names_adapter);
            dispensary_name
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            TextView v = view
                                    .findViewById(R.id.item);

                            if (MainActivity.dispensaries_names.size() == 0
                                    || MainActivity.dispensaries_names.indexOf(v.getText().toString()) == -1) {
                                facility_id = "";
                            } else {
                                facility_id = MainActivity.dispensaries_ids
                                        .get(MainActivity.dispensaries_names.indexOf(v
                                                .getText().toString()));

                            }

                        }

                    });

            ArrayAdapter clinics_names_adapter = new ArrayAdapter<String>(
                    context, R.layout.spinner_item_layout,
                    R.id.item, MainActivity.clinics_names);

            clinics_name.setAdapter(clinics_names_adapter);
            clinics_name
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            TextView v = view
                                    .findViewById(R.id.item);
                            if (MainActivity.clinics_names.size() == 0
                                    || MainActivity.clinics_names.indexOf(v
                                    .getText().toString()) == -1) {
                                facility_id = "";
                            } else {
                                facility_id = MainActivity.clinics_ids
                                        .get(MainActivity.clinics_names.indexOf(v
                                                .getText().toString()));

                            }

                        }

                    });

            ArrayAdapter health_facilities_names_adapter = new ArrayAdapter<String>(
                    context, R.layout.spinner_item_layout,
                    R.id.item, MainActivity.health_facilities_names);

            health_facilities_name.setAdapter(health_facilities_names_adapter);
            health_facilities_name
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            TextView v = view
                                    .findViewById(R.id.item);
                            if (MainActivity.health_facilities_names.size() == 0
                                    || MainActivity.health_facilities_names.indexOf(v
                                    .getText().toString()) == -1) {
                                facility_id = "";
                            } else {
                                facility_id = MainActivity.health_facilities_ids
                                        .get(MainActivity.health_facilities_names.indexOf(v
                                                .getText().toString()));

                            }

                        }

                    });

            final TextView other_title = itemView
                    .findViewById(R.id.other_title);

            other_facilities_names = itemView.findViewById(R.id.other_name);
            sourceSpinner = itemView.findViewById(R.id.source);

            ArrayAdapter sourceArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item,
                    context.getResources().getStringArray(R.array.source));
            sourceSpinner.setAdapter(sourceArrayAdapter);
            sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each of the four list layouts is shown only for its own index and has its
                    // text cleared for every other index, so at most one facility name stays
                    // filled.
                    drugSource = i + 1;
                    if (i == 0) {
                        hospitalNamesLayout.setVisibility(View.VISIBLE);
                    } else {
                        hospital_name.setText("");
                        hospitalNamesLayout.setVisibility(View.GONE);
                    }
                    if (i == 1) {
                        dispensaryNamesLayout.setVisibility(View.VISIBLE);
                    } else {
                        dispensary_name.setText("");
                        dispensaryNamesLayout.setVisibility(View.GONE);
                    }
                    if (i == 2) {
                        clinicsNamesLayout.setVisibility(View.VISIBLE);
                    } else {
                        clinics_name.setText("");
                        clinicsNamesLayout.setVisibility(View.GONE);
                    }

                    if (i == 3) {
                        healthFacilityNamesLayout.setVisibility(View.VISIBLE);
                    } else {
                        health_facilities_name.setText("");
                        healthFacilityNamesLayout.setVisibility(View.GONE);
                    }
                    // Indices above 3, other than 10, show the other-name field with the title
                    // "Jina la " followed by that source's entry in R.array.source. Indices 0 to 3
                    // and 10 hide the field and clear what was typed.
                    if (i > 3 && i != 10) {
                        other_title.setVisibility(View.VISIBLE);
                        other_facilities_names.setHint("Jaza jina");
                        otherLayout.setVisibility(View.VISIBLE);
                        other_title.setText("Jina la "
                                + context.getResources().getStringArray(
                                R.array.source)[i]);
                    } else if (i == 9) {
                        otherLayout.setVisibility(View.VISIBLE);
                        other_title.setVisibility(View.GONE);
                        other_facilities_names.setHint("Eleza...");
                    } else {
                        otherLayout.setVisibility(View.GONE);
                        other_facilities_names.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ageOrdobRadioGroup = itemView.findViewById(R.id.ageRadioGroup);
            // Checked before the listener is attached, so the listener does not run here and
            // dob_flag keeps its default 0, which matches the birth-date choice.
            ageOrdobRadioGroup.check(R.id.dob);
            final LinearLayout ageLayout = itemView.findViewById(R.id.ageLayout);
            final LinearLayout dobLayout = itemView.findViewById(R.id.dob_layout);
            ageOrdobRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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


            if (publicComplaint != null) {
                // Source and gender are stored one-based, hence the minus 1. The relationship is
                // stored as its spinner index in text, and Integer.parseInt throws
                // NumberFormatException for any other text.
                sourceSpinner.setSelection(publicComplaint.getDrug_source() - 1);
                relationshipSpinner.setSelection(Integer.parseInt(publicComplaint.getRelationship()));
                genderSpinner.setSelection(publicComplaint.getGender() - 1);
                reportOthers.setText(publicComplaint.getRelationship_others());
                dateOfBirthEditText.setText(publicComplaint.getDob());
                ageEditText.setText(publicComplaint.getAge());
                // Checking runs the listener attached above, which sets dob_flag and shows the age
                // or birth-date layout.
                ageOrdobRadioGroup.check(publicComplaint.getDob_flag() == 1 ? R.id.age : R.id.dob);
                Log.d(TAG, "facility id  = " + publicComplaint.getFacility_id());
                Log.d(TAG, "drug source  = " + publicComplaint.getDrug_source());
                // The saved facility id is looked up in the lists loaded now, so it must still be
                // present in them. The other sources keep a typed name and no id.
                if (!publicComplaint.getFacility_id().equals("") || publicComplaint.getDrug_source() > 4) {

                    // Example: a saved source 2 whose id sits at index 5 of dispensaries_ids shows
                    // entry 5 of dispensaries_names and keeps that id in facility_id.
                    if (publicComplaint.getDrug_source() == 1) {

                        String hospitalName = MainActivity.hospital_names.get(MainActivity.hospital_ids
                                .indexOf(publicComplaint.getFacility_id()));
                        hospital_name.setText(hospitalName);
                        Log.d(TAG, "hospital name  = " + hospitalName);
                        facility_id = publicComplaint.getFacility_id();
                    } else if (publicComplaint.getDrug_source() == 2) {

                        dispensary_name.setText(MainActivity.dispensaries_names.get(MainActivity.dispensaries_ids
                                .indexOf(publicComplaint.getFacility_id())));
                        facility_id = publicComplaint.getFacility_id();
                    } else if (publicComplaint.getDrug_source() == 3) {

                        clinics_name.setText(MainActivity.clinics_names.get(MainActivity.clinics_ids
                                .indexOf(publicComplaint.getFacility_id())));
                        facility_id = publicComplaint.getFacility_id();
                    } else if (publicComplaint.getDrug_source() == 4) {

                        health_facilities_name.setText(MainActivity.health_facilities_names.get(MainActivity.health_facilities_ids
                                .indexOf(publicComplaint.getFacility_id())));
                        facility_id = publicComplaint.getFacility_id();
                    } else {
                        // Sources above 4 have no list, so the typed name is restored and
                        // facility_id stays empty.
                        other_facilities_names.setText(publicComplaint.getFacility_name());
                        facility_id = "";
                    }
                }
            }

            return itemView;
        } else if (position == 1) {
            ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_details_of_adverse_reaction_public, null);

            adr_details = itemView.findViewById(R.id.description);
            startDateEditText = itemView.findViewById(R.id.start_date);

            endDateEditText = itemView.findViewById(R.id.end_date);
            // Stored in a field because the page-0 birth-date listener and the end-date listener
            // below both change its limits.
            reaction_start_date_picker = new DatePickerDialog();

            final DatePickerDialog end_date_picker = new DatePickerDialog();

            try {
                ImageView start_date_picker = itemView.findViewById(R.id.start_date_picker);
                reaction_start_date_picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        startDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                                + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                        // The picked start becomes the minimum of both the reaction end and the
                        // death date. It also becomes startCalendar, which caps therapy starts on
                        // later medicine and cosmetics picks.
                        startCalendar.set(year, month, day);
                        end_date_picker.setMinDate(startCalendar);
                        deathDatePicker.setMinDate(startCalendar);
                    }
                });
                // The reaction start can be no later than the adapter's creation moment until an
                // end date lowers this cap.
                reaction_start_date_picker.setMaxDate(now);
                start_date_picker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!reaction_start_date_picker.isAdded()) {
                            reaction_start_date_picker.show(((Activity) context).getFragmentManager(),
                                    "DatePickerDialogue");
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            followUpRadioGroup = itemView.findViewById(R.id.muendelezo_wa_athari);
            // Checked before the listener is attached, so is_muendelezo keeps its default false,
            // which matches this choice.
            followUpRadioGroup.check(R.id.no);
            followUpRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        is_muendelezo = true;
                    } else if (i == R.id.no) {
                        is_muendelezo = false;
                    }
                }
            });

            reationContuityRadioGroup = itemView.findViewById(R.id.mitishamba_usage_contuinity);
            // Checked before the listener is attached; reactionContuinityFlag keeps its default 0,
            // which matches stopped.
            reationContuityRadioGroup.check(R.id.reacton_stopped);
            final LinearLayout reactionEndDateLayout = itemView.findViewById(R.id.reaction_end_date_layout);
            reationContuityRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.reacton_stopped) {
                        reactionContuinityFlag = 0;
                        reactionEndDateLayout.setVisibility(View.VISIBLE);
                    } else if (i == R.id.reacton_continuing) {
                        reactionContuinityFlag = 1;
                        reactionEndDateLayout.setVisibility(View.GONE);
                    }
                }
            });
            end_date_picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                    endDateEditText.setText((day < 10 ? "0" + day : day) + "-"
                            + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);
                    // The picked end caps the reaction start and becomes the death date's minimum.
                    endCalendar.set(year, month, day);
                    reaction_start_date_picker.setMaxDate(endCalendar);
                    deathDatePicker.setMinDate(endCalendar);
                }
            });
            end_date_picker.setMaxDate(now);
            final ImageButton endDatePickerButton;
            try {
                endDatePickerButton = itemView.findViewById(R.id.end_date_picker);
                endDatePickerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!end_date_picker.isAdded()) {
                            end_date_picker.show(((Activity) context).getFragmentManager(),
                                    "DatePickerDialogue");
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (publicComplaint != null) {
                adr_details.setText(publicComplaint.getAdr_detail());
                startDateEditText.setText(publicComplaint.getAdr_start_date());
                endDateEditText.setText(publicComplaint.getAdr_end_date());
                // Checking after the listeners are attached runs them, so the flags and the
                // end-date layout follow the saved values.
                reationContuityRadioGroup.check(publicComplaint.getReaction_continuity_flag() == 0 ? R.id.reacton_stopped : R.id.reacton_continuing);
                followUpRadioGroup.check(publicComplaint.getFollow_up() == 1 ? R.id.yes : R.id.no);
            }

            return itemView;
        } else if (position == 2) {
            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_seriousness_of_the_reaction_public, null);
            // Holds the list written by updateSeverities.
            selectedSeverities = itemView.findViewById(R.id.selected_complaints);

            selectedSeverities = itemView.findViewById(R.id.selected_complaints);


            maelezo_ya_athari_nyingine = itemView.findViewById(R.id.elezea_athari);
            complaintsLayout = itemView.findViewById(R.id.complaints_layout);
            athariSpinner = itemView.findViewById(R.id.athari_spinner);

            // The spinner shows drugSeverityNames, while the listener reads drugSeverityIds at the
            // same index, so the two lists must stay parallel.
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout,
                    R.id.item, MainActivity.drugSeverityNames);
            Log.d(TAG, "drug severity names count  = " + MainActivity.drugSeverityIds.size());
            athariSpinner.setAdapter(arrayAdapter);
            athariSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    severityId = MainActivity.drugSeverityIds.get(i);
                    athariPosition = i;
                    // The two text tests differ: "alifariki" is matched exactly as written,
                    // "mengine" after lower-casing. Moving to any choice without "alifariki" hides
                    // the death section and clears the death date.
                    if (MainActivity.drugSeverityNames.get(i).contains("alifariki")) {
                        itemView.findViewById(R.id.maelezo_ya_kifo).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.maelezo_ya_kifo).setVisibility(View.GONE);
                        ((TextView) itemView.findViewById(R.id.death_date)).setText("");
                    }

                    if (MainActivity.drugSeverityNames.get(i).toLowerCase().contains("mengine")) {
                        itemView.findViewById(R.id.maelezo_mengine_athari).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.maelezo_mengine_athari).setVisibility(View.GONE);
                    }
                }


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            try {
                ImageButton date_picker_button = itemView.findViewById(R.id.date_of_birth_picker);
                death_date = itemView.findViewById(R.id.death_date);
                // The death date is kept only as text in the field; unlike the reaction dates, no
                // Calendar is updated.
                deathDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        ((TextView) itemView.findViewById(R.id.death_date)).setText((day < 10 ? "0" + day : day) + "-"
                                + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);

                    }
                });
                // No death date after the adapter's creation moment. The minimum is set by the
                // birth and reaction pickers.
                deathDatePicker.setMaxDate(now);
                date_picker_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!deathDatePicker.isAdded()) {
                            deathDatePicker.show(((Activity) context).getFragmentManager(),
                                    "DatePickerDialogue");
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (publicComplaint != null) {
                // The saved severity id is turned into a spinner index through drugSeverityIds.
                // Setting that index runs the listener, which sets severityId and athariPosition
                // and shows the matching sections.
                athariSpinner.setSelection(MainActivity.drugSeverityIds.indexOf(publicComplaint.getSeverity()));
                maelezo_ya_athari_nyingine.setText(publicComplaint.getOther_severities());
                death_date.setText(publicComplaint.getDeath_date());
            }

            return itemView;
        } else if (position == 3) {

            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_medical_drugs_public, null);
            // Both the medicine list and the cosmetics list are built on every form, each with one
            // entry. isDrugForm only decides which container is visible, and adr_cause records the
            // choice.
            if (isDrugForm) {
                ((TextView) itemView.findViewById(butterknife.R.id.title)).setText("Maelezo ya Dawa/Chanjo");
                adr_cause = true;
                itemView.findViewById(R.id.dawa_layouts).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.vipodozi_layouts).setVisibility(View.GONE);
            } else {
                ((TextView) itemView.findViewById(butterknife.R.id.title)).setText("Maelezo ya Vipodozi");
                adr_cause = false;
                itemView.findViewById(R.id.dawa_layouts).setVisibility(View.GONE);
                itemView.findViewById(R.id.vipodozi_layouts).setVisibility(View.VISIBLE);
            }
            final View medicine = inflater.inflate(R.layout.medicine_description, null);
            setDatePickerListeners(medicine);

            final View cosmetics = inflater.inflate(R.layout.view_public_users_cosmetics_description, null);
            setCosmeticsDatePickerListeners(cosmetics);

            suspectedMedicalDrugsListLinearLayout = itemView.findViewById(R.id.medical_drugs_layout);
            // The first entry is added without making its clear button visible; entries added
            // later by the button have it turned on.
            suspectedMedicalDrugsListLinearLayout.addView(medicine);
            addMedicineButton = itemView
                    .findViewById(R.id.add_medicine_button);
            addMedicineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap adds a new, independent entry, with its own listeners and visible
                    // clear button, at the end of the list.
                    View newMedicineView = inflater.inflate(R.layout.medicine_description, null);
                    newMedicineView.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
                    setDatePickerListeners(newMedicineView);
                    suspectedMedicalDrugsListLinearLayout.addView(newMedicineView);
                }
            });

            suspectedCosmeticsListLinearLayout = itemView.findViewById(R.id.cosmetics_layout);
            suspectedCosmeticsListLinearLayout.addView(cosmetics);
            addCosmeticsButton = itemView
                    .findViewById(R.id.add_cosmetics_button);
            addCosmeticsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View newCosmeticsView = inflater.inflate(R.layout.view_public_users_cosmetics_description, null);
                    newCosmeticsView.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
                    setCosmeticsDatePickerListeners(newCosmeticsView);
                    suspectedCosmeticsListLinearLayout.addView(newCosmeticsView);
                }
            });

            // A non-empty saved array replaces the default entry. Each element is rebuilt into a
            // new entry whose listeners are wired before setDrugDetails fills it, so the filled
            // values run those listeners. Any exception, such as text that is not a JSON array,
            // ends the loop and keeps the entries already added.
            if (publicComplaint != null) {

                try {
                    JSONArray medicines = new JSONArray(
                            publicComplaint.getSuspected_medicine());
                    int count = medicines.length();
                    if (count > 0)
                        suspectedMedicalDrugsListLinearLayout.removeAllViews();
                    for (int i = 0; i < count; i++) {

                        JSONObject currentDrug = null;
                        try {
                            currentDrug = medicines.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final View drugView = inflater.inflate(R.layout.medicine_description, null);
                        setDatePickerListeners(drugView);
                        setDrugDetails(drugView, currentDrug);
                        suspectedMedicalDrugsListLinearLayout.addView(drugView);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The tag lets this page be found with findViewWithTag.
            itemView.setTag("myTag");

            return itemView;
        } else if (position == 4) {//mitishamba

            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_dawa_za_mitishamba, null);
            RadioGroup mitishambaRadioGroup = itemView.findViewById(R.id.dawa_za_mitishamba);
            final LinearLayout maelezoYaDawaZaMitishamba = itemView.findViewById(R.id.list_of_mitishamba);
            mitishambaDrugListLinearLayout = itemView.findViewById(R.id.mitishamba_drugs_layout);

            // Each change to yes adds one new entry and attaches the add button's listener again.
            // A change to no removes every entry, so their answers are lost.
            mitishambaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.yes) {
                        maelezoYaDawaZaMitishamba.setVisibility(View.VISIBLE);
                        is_mitishamba = true;
                        final View mitishamba = inflater.inflate(R.layout.dawa_za_mitishamba_description, null);
                        initializingDawaYaMitishambaLayout(mitishamba);
                        mitishambaDrugListLinearLayout.addView(mitishamba);
                        AppCompatButton dawaYaMitishamtaButton = itemView
                                .findViewById(R.id.add_mitishamba_button);
                        dawaYaMitishamtaButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                View mitishamba = inflater.inflate(R.layout.dawa_za_mitishamba_description, null);
                                initializingDawaYaMitishambaLayout(mitishamba);
                                mitishamba.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
                                mitishambaDrugListLinearLayout.addView(mitishamba);
                            }
                        });
                        // The tag lets the entry list be found with findViewWithTag.
                        mitishambaDrugListLinearLayout.setTag("mitishambaLayout");
                    } else if (i == R.id.no) {
                        maelezoYaDawaZaMitishamba.setVisibility(View.GONE);
                        is_mitishamba = false;
                        mitishambaDrugListLinearLayout.removeAllViews();
                    }
                }
            });

            if (publicComplaint != null) {
                // Checking yes runs the listener, which adds a blank entry. A non-empty saved
                // array then removes it and rebuilds one entry per element.
                if (publicComplaint.getUse_of_mitishamba() == 1) {
                    mitishambaRadioGroup.check(R.id.yes);
                } else {
                    mitishambaRadioGroup.check(R.id.no);
                }

                try {
                    JSONArray medicines = new JSONArray(
                            publicComplaint.getMitishamba_medicine());
                    int count = medicines.length();
                    if (count > 0)
                        mitishambaDrugListLinearLayout.removeAllViews();
                    for (int i = 0; i < count; i++) {

                        JSONObject currentDrug = null;
                        try {
                            currentDrug = medicines.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final View drugView = inflater.inflate(R.layout.dawa_za_mitishamba_description, null);
                        initializingDawaYaMitishambaLayout(drugView);
                        setMitishambaDetails(drugView, currentDrug);
                        mitishambaDrugListLinearLayout.addView(drugView);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return itemView;
        } else if (position == 5) {
            ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_other_info, null);

            View menuBottomSheet = inflater.inflate(R.layout.bottom_sheet, null);
            imagePreview = itemView.findViewById(R.id.image_preview);
            final TwoWayGridView gridview = menuBottomSheet.findViewById(R.id.gridview);


            // The bottom sheet is a Dialog that spans the width, is as tall as its content and
            // sits at the bottom of the screen.
            final Dialog mBottomSheetDialog = new Dialog(context,
                    R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(menuBottomSheet);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

            // Added in this order because the click handler below treats position 0 as the camera
            // and position 1 as the gallery.
            menuItems.add(new MenuItem("Camera",
                    R.drawable.ic_local_see_black_48dp));
            menuItems.add(new MenuItem("Gallery",
                    R.drawable.ic_action_image));


            RecyclerView recyclerView = menuBottomSheet.findViewById(R.id.menu);
            MenuAdapter menuAdapter = new MenuAdapter(menuItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(menuAdapter);

            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(((Activity) context), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Both choices close the sheet. The result comes back to the
                            // activity's onActivityResult with TAKE_PICTURE or SELECT_PHOTO, and
                            // imageUri is set only for the camera.
                            if (position == 0) {

                                takePhoto(view);
                                mBottomSheetDialog.dismiss();
                            } else if (position == 1) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                photoPickerIntent.setType("image/*");
                                ((Activity) context).startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                                mBottomSheetDialog.dismiss();
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    })
            );


            ImageButton pickImageButton = itemView.findViewById(R.id.select_image);
            pickImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The recent-images grid gets a new adapter on each tap, so it reflects the
                    // images present at that moment.
                    mBottomSheetDialog.show();

                    RecentImages recentImages = new RecentImages();
                    gridview.setAdapter(recentImages.getAdapter(context));

                    gridview.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

                        public void onItemClick(TwoWayAdapterView parent, View v,
                                                int position, long id) {
                            // Builds a content Uri from the grid item's id. If loading the bitmap
                            // fails, the exception is logged and the preview is set to null, which
                            // clears it.
                            imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);


                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                            } catch (IOException e) {
                                Log.e(TAG, "Exception while getting image", e);
                            }
                            imagePreview.setImageBitmap(bitmap);


                        }
                    });
                }
            });

            onset_latency_layout = itemView.findViewById(R.id.onset_latency_layout);
            medication_period = itemView.findViewById(butterknife.R.id.time);
            Spinner time_spinner = itemView.findViewById(R.id.duration_metrics);
            time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the unit as index plus 1; setSelection(1) below makes the default 2.
                    durationMetrics = i + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            time_spinner.setSelection(1);


            return itemView;
        } else {

            // Every index from 6 up, and any negative index, reaches this branch.
            ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_send_public_form, null);

            sendButton = itemView.findViewById(R.id.send_button);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without storage permission, a tap only asks for it, and either branch makes
                    // the same request; nothing is sent. The user has to tap again once permission
                    // is granted.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                        }
                    } else {

                        // The fragment shown in activityMain_content_frame must be a
                        // PublicDrugADRFragment, or the cast throws ClassCastException. Sending is
                        // then left to its sendData.
                        PublicDrugADRFragment publicDrugADRFragment = (PublicDrugADRFragment) ((Activity) context).
                                getFragmentManager()
                                .findFragmentById(R.id.activityMain_content_frame);

                        publicDrugADRFragment.sendData();
                    }
                }
            });
            return itemView;
        }
    }

    /**
     * Starts the camera with an output file named by the current millisecond count followed by
     * ".jpg", in the root of external storage. It keeps the file's own Uri in imageUri so
     * setFullImageFromFilePath can decode its path once the TAKE_PICTURE result arrives.
     */
    public void takePhoto(View view) {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);


        String imageFileName = String.valueOf(System
                .currentTimeMillis() + ".jpg");

        File photo = new File(Environment.getExternalStorageDirectory(),
                imageFileName);
        // Another app is handed a content Uri: a file Uri throws FileUriExposedException on Android 7
        // and later.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo));
        imageUri = Uri.fromFile(photo);
        ((Activity) context).startActivityForResult(cameraIntent, TAKE_PICTURE);
    }


    /**
     * Fills a medicine entry from one saved JSON object. Most fields have their own try, so a
     * missing key leaves only that field unset. The stored formats follow what the entry writes:
     * drug_route is the route spinner index, frequency is the index plus 1 (stored "3" selects
     * index 2), and usage_continuity_flag "1" means continuing use.
     */
    private void setDrugDetails(View view, JSONObject currentDrug) {

        try {
            // drug_input_flag 0 marks a typed drug; any other value marks one chosen from the
            // list.
            if (currentDrug.getInt("drug_input_flag") == 0) {//unknown drug

                ((RadioGroup) view.findViewById(R.id.dawa_choices)).check(R.id.jaza);

                try {
                    // A typed drug is saved as "name -> manufacturer". Text without the separator
                    // fills the name first; reading the missing second part then throws, the catch
                    // logs it, and the manufacturer stays blank.
                    String[] drugDetails = currentDrug.getString("drug_name").split(" -> ");
                    ((EditText) view.findViewById(R.id.entered_drug_name)).setText(drugDetails[0]);
                    ((EditText) view.findViewById(R.id.entered_manufacturer_name)).setText(drugDetails[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//drugId
                ((RadioGroup) view.findViewById(R.id.dawa_choices)).check(R.id.chagua);
                // A chosen drug is shown through its id's index in medicalDrugIds, and the id is
                // also put back into the hidden field.
                try {
                    ((AutoCompleteTextView) view.findViewById(R.id.drug_name))
                            .setText(MainActivity.commonNames.get(MainActivity.medicalDrugIds.indexOf(currentDrug.getString("drug_id"))));
                    ((TextView) view.findViewById(R.id.hiddenDrugIdValue)).setText(currentDrug.getString("drug_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.dosage)).setText(currentDrug.getString("dosage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-numeric route makes Integer.parseInt throw NumberFormatException. That exception
        // is not caught by these JSONException handlers, so it leaves the method and the fields
        // after it are not filled.
        try {
            ((Spinner) view.findViewById(R.id.usage_spinner)).setSelection(Integer.parseInt(currentDrug.getString("drug_route")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.other_usage)).setText(currentDrug.getString("other_drug_route"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((Spinner) view.findViewById(R.id.frequency)).setSelection(Integer.parseInt(currentDrug.getString("frequency")) - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.other_frequency)).setText(currentDrug.getString("other_frequency"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Checking the group runs its listener, which shows or hides the therapy end date to
        // match.
        try {
            ((RadioGroup) view.findViewById(R.id.usage_contuinity)).check(currentDrug.getString("usage_continuity_flag").equals("1") ? R.id.yes : R.id.no);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.medication_start_date)).setText(currentDrug.getString("therapy_start_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.medication_end_date)).setText(currentDrug.getString("therapy_end_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills a mitishamba entry from one saved JSON object, one field per try, so a missing key
     * leaves only that field unset.
     */
    private void setMitishambaDetails(View view, JSONObject currentDrug) {
        try {
            ((EditText) view.findViewById(R.id.mitishamba_name)).setText(currentDrug.getString("mitishamba_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The route is stored as its code, in the order of the spinner.
            ((Spinner) view.findViewById(R.id.usage_spinner)).setSelection(Arrays.asList("048", "061", "051", "0").indexOf(currentDrug.getString("mitishamba_route")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.other_usage)).setText(currentDrug.getString("other_mitishamba_route"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.details_of_mitishamba)).setText(currentDrug.getString("mitishamba_details"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // "1" checks yes, so the entry's listener hides the end date.
        try {
            ((RadioGroup) view.findViewById(R.id.mitishamba_usage_contuinity)).check(currentDrug.getString("usage_continuity_flag").equals("1") ? R.id.yes : R.id.no);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.medication_start_date)).setText(currentDrug.getString("therapy_start_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ((EditText) view.findViewById(R.id.medication_end_date)).setText(currentDrug.getString("therapy_end_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public int addView(View v) {
        // Appends at the end. The pager shows the new page once notifyDataSetChanged is called.
        return addView(v, views.size());
    }

    public int addView(View v, int position) {
        // Inserting shifts every later page up by one index.
        views.add(position, v);
        return position;
    }

    /**
     * page is a page index as understood by getViewsByPosition, not a layout resource.
     */
    public int addView(int page, int position) {
        // Builds the page again, so the widget fields now point at this copy. With a saved
        // complaint, the copy is prefilled.
        views.add(position, getViewsByPosition(page));
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // v must be in the list; otherwise indexOf returns -1 and removing at that index throws
        // IndexOutOfBoundsException.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // ViewPager doesn't have a delete method; the closest is to set the adapter
        // again.  When doing so, it deletes all its views.  Then we can delete the view
        // from from the adapter and finally set the adapter to the pager again.  Note
        // that we set the adapter to null before removing the view from "views" - that's
        // because while ViewPager deletes all its views, it will call destroyItem which
        // will in turn cause a null pointer ref.
        pager.setAdapter(null);
        views.remove(position);
        // Setting the adapter again makes the pager re-query getCount and instantiate the
        // remaining views.
        pager.setAdapter(this);

        return position;
    }

    public View getView(int position) {
        // Returns the stored view at that index whether or not the pager has it attached.
        return views.get(position);
    }
}
