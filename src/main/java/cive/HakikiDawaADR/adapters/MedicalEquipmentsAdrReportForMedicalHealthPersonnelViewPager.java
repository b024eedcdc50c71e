/*
 * Builds the pages of a multi-page form in which a health worker reports an adverse incident with
 * a medical device, and serves those pages to a ViewPager. The first constructor loads the stored
 * reference numbers from the database, then calls getViewsByPosition for each of four pages:
 * device details, incident details, measures taken, and a send page. On a tablet the four pages
 * are paired two to a layout, so the pager shows two pages instead of four. Widgets and the
 * choices made in their listeners are kept in public fields. The send button has the fragment in
 * the main content frame submit the report through sendADRData. The views list is the only source
 * of pages; instantiateItem, destroyItem and the addView and removeView helpers all work on it.
 */
package cive.HakikiDawaADR.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.fragments.MedicalPersonnelMedicalDevicesReportFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager extends PagerAdapter {

    private Context context;
    private DvsDatabase db;
    private LayoutInflater inflater;
    /**
     * Pages in pager order, so an index in this list is the pager position. Pages are built once
     * and reused, so what is typed into them survives swiping away and back.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Each entry is a stored reference number followed by its date in parentheses, in the order
     * the query returns the rows.
     */
    private ArrayList<String> storedReferenceNumbers = new ArrayList<>();
    /**
     * The chosen manufacture date. It is the lower bound for both the expiry picker and the
     * incident start picker, and it starts at a fixed early date so those pickers are barely
     * limited before a manufacture date is picked.
     */
    private Calendar manufacturyCalendar = Calendar.getInstance();
    public AutoCompleteTextView commonDeviceNameAutoCompleteTextView;
    public Spinner classificationSpinner, manufacturerSpinner, classificationFreeTextSpinner;
    public EditText currentDeviceLocationEditText;
    public EditText addressEditText;
    public EditText otherDeviceSourceEditText;
    public EditText modelNumberEditText;
    public EditText serialNumberEditText;
    public EditText description;
    public EditText numberOfInvolvedUsers;
    public EditText numberOfInvolvedDevices;
    public EditText otherDefectsType;
    public EditText deathDateEditText;
    public EditText otherReactionTypeEditText;
    public EditText manufactuerNameEditText;
    public EditText commonDeviceNameEditText;
    public TextView adrStartDate;
    public Spinner reactionTypeSpinner, DefectsSpinner;
    public Spinner deviceUserSpinner;
    public EditText otherDeviceUsers;
    public EditText informManufactureDate;
    public EditText measuresTaken;
    public EditText manufacturyDateEditText;
    public EditText expiryDateEditText;
    /**
     * Name picked from the free-text classification spinner; it stays null until that spinner
     * reports a selection.
     */
    public String classificationNameFreeText;
    /**
     * Position picked in the device source spinner; position 2 is the one that reveals the
     * other-source field.
     */
    public int deviceLocationType;
    /**
     * The adapters built on page 0 wrap this same list object. Clearing and refilling it changes
     * what a spinner shows once a new adapter is set on it.
     */
    private List<String> manufacturersList = new ArrayList<>();
    private List<String> classificationsList = new ArrayList<>();
    private static final String TAG =
            MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager.class.getSimpleName();
    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives this value.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE = 25;
    /**
     * 1-based position of the reaction type spinner, as a string; the first entry gives "1".
     */
    public String reactionType;
    public String defect;
    public boolean informManufacturer;
    public String deviceUser;
    /**
     * 1 when the pick-from-list radio button is checked on page 0, 0 when free text is chosen; it
     * stays 0 until the radio group reports a change.
     */
    public int choice;
    public String medicalDeviceClassification;
    /**
     * Id of the device whose name exactly matches the typed or chosen text; empty when there is no
     * match. The manufacturer query filters on this id.
     */
    public String deviceId = "";
    public String manufacturerName;

    public EditText manufactuerInformedDate;

    /**
     * Full constructor: it loads the reference numbers, puts the prompt entries into the lists,
     * and builds every page straight away, so all public widget fields are set before the pager is
     * attached.
     */
    public MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager(Context context,
                                                                        DvsDatabase dvsDatabase) {
        this.context = context;
        this.db = dvsDatabase;
        // Calendar months start at 0, so these three calls give 1 February 1970 as the start
        // value.
        manufacturyCalendar.set(Calendar.YEAR, 1970);
        manufacturyCalendar.set(Calendar.MONTH, 1);
        manufacturyCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Cursor cursor = db.query("SELECT * FROM tbl_reference_numbers");
        int count = cursor.getCount();
        // These prompts are the first entries the spinners show until the first text change on the
        // device name clears the lists.
        classificationsList.add("Tafadhali chagua Jina la kifaa tiba");
        manufacturersList.add("Tafadhali chagua jina la Mtengenezaji");
        inflater = LayoutInflater.from(context);

        Log.d(TAG, "number of references == " + count);
        // Moves to each row by position; with an empty table the count is 0 and nothing is added.
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            storedReferenceNumbers.add(cursor.getString(cursor.getColumnIndex("reference_number")) +
                    " (" + cursor.getString(cursor.getColumnIndex("date")) + ")");
        }
        cursor.close();

        // A tablet gets two pager pages, each holding two form pages side by side in frame_one and
        // frame_two. Pages 0 and 1 share the first, pages 2 and 3 the second.
        if (Functions.isTablet(context)) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);

            FrameLayout frameLayout1 = linearLayout.findViewById(R.id.frame_one);
            frameLayout1.addView(getViewsByPosition(0));

            FrameLayout frameLayout2 = linearLayout.findViewById(R.id.frame_two);
            frameLayout2.addView(getViewsByPosition(1));

            views.add(linearLayout);

            linearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);

            frameLayout1 = linearLayout.findViewById(R.id.frame_one);
            frameLayout1.addView(getViewsByPosition(2));

            frameLayout2 = linearLayout.findViewById(R.id.frame_two);
            frameLayout2.addView(getViewsByPosition(3));

            views.add(linearLayout);
        } else {

            // A phone gets one pager page per form page, positions 0 to 3.
            for (int i = 0; i < 4; i++) {
                views.add(getViewsByPosition(i));
            }
        }
    }

    /**
     * Only the context and the reference numbers are set here: no database, inflater or pages.
     * views stays empty, so getCount returns 0 until pages are added through addView(View).
     */
    public MedicalEquipmentsAdrReportForMedicalHealthPersonnelViewPager(Context context,
                                                                        DvsDatabase dvsDatabase,
                                                                        AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        this.context = context;
        Cursor cursor = dvsDatabase.query("SELECT * FROM tbl_reference_numbers");
        int count = cursor.getCount();

        Log.d(TAG, "number of references == " + count);
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            storedReferenceNumbers.add(cursor.getString(cursor.getColumnIndex("reference_number")) +
                    " (" + cursor.getString(cursor.getColumnIndex("date")) + ")");
        }
        cursor.close();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * After notifyDataSetChanged the pager asks for each page's position. A page no longer in
     * views gets POSITION_NONE and is dropped; any other page moves to its current index.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    /**
     * Inflates a new page for position 0, 1 or 2; any other value gives the send page. Each call
     * replaces the public widget fields for that page, so building a page twice leaves the fields
     * pointing at the newest copy.
     */
    public View getViewsByPosition(final int position) {
        Log.d(TAG, "sending data");
        if (position == 0) {
            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_medical_equipment_for_medical_health_personnel_device_details,
                    null);


            // Switches page 0 between the list-based device fields and the free-text fields and
            // records the mode in choice.
            RadioGroup radioGroup = itemView.findViewById(R.id.fill_type);
            radioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                            if (checkedId == R.id.chagua) {
                                choice = 1;
                                itemView.findViewById(R.id.chooser_layout).setVisibility(View.VISIBLE);
                                itemView.findViewById(R.id.free_text_layout).setVisibility(View.GONE);
                            } else {
                                choice = 0;
                                itemView.findViewById(R.id.chooser_layout).setVisibility(View.GONE);
                                itemView.findViewById(R.id.free_text_layout).setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );

            // One dialog instance per picker is reused across taps. The isAdded check keeps a
            // second tap from showing it again while it is still attached.
            final DatePickerDialog manufacturyDatePicker = new DatePickerDialog();
            final DatePickerDialog expiryDatePicker = new DatePickerDialog();
            TextView manufacturyDate = itemView.findViewById(R.id.manufacture_date);
            TextView expiryDate = itemView.findViewById(R.id.expiry_date);
            // Starts at the current time, so until an expiry date is picked the manufacture date
            // cannot be later than now.
            final Calendar expiryCalendar =
                    Calendar.getInstance();
            itemView.findViewById(R.id.manufacture_date_picker).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!manufacturyDatePicker.isAdded()) {
                                manufacturyDatePicker.setMaxDate(expiryCalendar);
                                manufacturyDatePicker.show(((Activity) context).getFragmentManager(),
                                        "DatePickerDialogue");

                                // The listener is attached after show; it only fires when the user
                                // confirms a date, so the order does not matter.
                                manufacturyDatePicker.setOnDateSetListener(
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                                                // Gives a zero-padded day-month-year string; day 5
                                                // and month index 2 give "05-03-" followed by the
                                                // year, with month + 1 because the picker's months
                                                // start at 0.
                                                manufacturyDate.setText((day < 10 ? "0" +
                                                        day : day) + "-" + ((month + 1) < 10 ? "0" +
                                                        (month + 1) : (month + 1)) + "-" + year);
                                                // Saving the manufacture date here also makes it the
                                                // earliest allowed expiry and incident start date.
                                                manufacturyCalendar.set(year, month, day);
                                                expiryDatePicker.setMinDate(manufacturyCalendar);
                                            }
                                        }
                                );
                            }
                        }
                    }
            );

            itemView.findViewById(R.id.expiry_date_picker).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!expiryDatePicker.isAdded()) {
                                // The lower bound is set again on each tap because the manufacture
                                // date may have changed since the dialog was created.
                                expiryDatePicker.setMinDate(manufacturyCalendar);
                                expiryDatePicker.show(((Activity) context).getFragmentManager(),
                                        "DatePickerDialogue");


                                expiryDatePicker.setOnDateSetListener(
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                                                expiryDate.setText((day < 10 ? "0" +
                                                        day : day) + "-" + ((month + 1) < 10 ? "0" +
                                                        (month + 1) : (month + 1)) + "-" + year);
                                                expiryCalendar.set(year, month, day);

                                                // The manufacture picker's upper bound is only
                                                // tightened when the new expiry is earlier than the
                                                // saved manufacture date; otherwise it keeps its
                                                // current bound.
                                                if (expiryCalendar.getTimeInMillis() < manufacturyCalendar.getTimeInMillis()) {
                                                    manufacturyDatePicker.setMaxDate(expiryCalendar);
                                                }
                                            }
                                        }
                                );

                            }
                        }
                    }
            );


            Spinner deviceLocation =
                    itemView.findViewById(R.id.device_source);
            deviceLocation.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view,
                                                   int i, long l) {
                            deviceLocationType = i;
                            // Position 2 of the source spinner shows the field for naming another
                            // source; any other position hides it.
                            if (i == 2) {
                                itemView.findViewById(R.id.other_device_source).setVisibility(View.VISIBLE);
                            } else {
                                itemView.findViewById(R.id.other_device_source).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    }
            );

            // Suggestions come from the device list held in MainActivity; medicalEquipmentsIds is
            // read at the same index to find the id, so the two lists are expected to line up.
            ArrayAdapter<String> deviceNameAdapter = new ArrayAdapter<>(
                    context, R.layout.spinner_item_layout, R.id.item, MainActivity.medicalEquipmentsList);


            commonDeviceNameAutoCompleteTextView = itemView.findViewById(R.id.brand_name);
            commonDeviceNameAutoCompleteTextView.setAdapter(deviceNameAdapter);
            // Each change to the device name reloads the classifications and resets the
            // classification spinner, so picking a classification only makes sense after the name
            // is settled.
            commonDeviceNameAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    classificationsList.clear();
                    // Quotes are doubled so typed text stays inside the SQL literal
                    Cursor cursor = db.query("SELECT DISTINCT classification_name FROM tbl_medical_device_list WHERE common_name = '" + s.toString().split(" >> ")[0].replace("'", "''") + "'");
                    int classificationsCount = cursor.getCount();
                    Log.d(TAG, "generic names size = " + classificationsCount);
                    for (int i = 0; i < classificationsCount; i++) {
                        cursor.moveToPosition(i);
                        classificationsList.add(cursor.getString(cursor.getColumnIndex("classification_name")));
                    }
                    cursor.close();

                    // A new adapter on the refilled list makes the classification spinner show the
                    // classifications for the typed name. classificationSpinner is assigned later
                    // in this method, but the watcher only runs after the user types.
                    ArrayAdapter classificationNameAdap = new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, classificationsList);
                    classificationSpinner.setAdapter(classificationNameAdap);

                    try {
                        // Looks up the exact typed or chosen text in the shared device list; any
                        // text not in that list gives index -1 and the get throws. No id,
                        // classification or manufacturer of an earlier device then stays.
                        deviceId = MainActivity.medicalEquipmentsIds.get(MainActivity.medicalEquipmentsList.indexOf(s.toString()));
                    } catch (Exception e) {
                        deviceId = "";
                        medicalDeviceClassification = null;
                        manufacturerName = null;
                        manufacturersList.clear();
                        // Puts the now-empty list on the manufacturer spinner so it shows no
                        // manufacturers of the earlier device.
                        manufacturerSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, manufacturersList));
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            ArrayAdapter<String> clasifiationsAdap = new ArrayAdapter<>(context,
                    R.layout.spinner_item_layout, R.id.item, classificationsList);
            classificationSpinner = itemView.findViewById(R.id.classification);
            classificationSpinner.setAdapter(clasifiationsAdap);
            classificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen classification and the current deviceId together choose which
                    // manufacturers are loaded.
                    medicalDeviceClassification = classificationsList.get(i);

                    // The list is cleared before the query so entries for the previous
                    // classification do not stay.
                    manufacturersList.clear();
                    Cursor cursor = db.query("SELECT DISTINCT manufacturer FROM tbl_medical_device_list WHERE classification_name = '" + medicalDeviceClassification + "' AND medical_device_id ='" + deviceId + "'  ");
                    int manufacturersCount = cursor.getCount();
                    Log.d(TAG, "manufacturers names size = " + manufacturersCount);
                    for (int i2 = 0; i2 < manufacturersCount; i2++) {
                        cursor.moveToPosition(i2);
                        manufacturersList.add(cursor.getString(cursor.getColumnIndex("manufacturer")));
                    }
                    cursor.close();

                    ArrayAdapter manufacturyNameAdap = new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, manufacturersList);
                    manufacturerSpinner.setAdapter(manufacturyNameAdap);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> manufacturerAdap = new ArrayAdapter<>(context,
                    R.layout.spinner_item_layout, R.id.item, manufacturersList);
            manufacturerSpinner = itemView.findViewById(R.id.manufacturers_name);
            manufacturerSpinner.setAdapter(manufacturerAdap);
            manufacturerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // manufacturerName is set through this listener; it keeps its last value
                    // when the list is refilled with no new selection.
                    manufacturerName = manufacturersList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Spinner for the free-text mode; its entries come from the device types held in
            // MainActivity.
            ArrayAdapter<String> freeTexyAdap = new ArrayAdapter<>(context,
                    R.layout.spinner_item_layout, R.id.item, MainActivity.medicalEquipmentsTypes);
            classificationFreeTextSpinner = itemView.findViewById(R.id.classification_free_text);
            classificationFreeTextSpinner.setAdapter(freeTexyAdap);
            classificationFreeTextSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Read at the same index as the spinner position because the adapter wraps
                    // this same list.
                    classificationNameFreeText = MainActivity.medicalEquipmentsTypes.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // These fields let the code that sends the form read the typed values; the date fields
            // are the same views that the pickers above fill.
            commonDeviceNameEditText = itemView.findViewById(R.id.device_name_freetext);
            manufactuerNameEditText = itemView.findViewById(R.id.manufacturers_name_free_text);
            currentDeviceLocationEditText = itemView.findViewById(R.id.current_device_location);
            otherDeviceSourceEditText = itemView.findViewById(R.id.other_device_source);
            addressEditText = itemView.findViewById(R.id.address);
            manufacturyDateEditText = itemView.findViewById(R.id.manufacture_date);
            expiryDateEditText = itemView.findViewById(R.id.expiry_date);
            modelNumberEditText = itemView.findViewById(R.id.model_number);
            serialNumberEditText = itemView.findViewById(R.id.serial_number);
            return itemView;
        } else if (position == 1) {
            ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_medical_equipment_incident_details,
                    null);
            // Chosen incident start date. The picker's earliest allowed date is the manufacture
            // date saved on page 0, so an incident cannot be dated before the device was made.
            final DatePickerDialog adrStartDatePicker = new DatePickerDialog();
            adrStartDate = itemView.findViewById(R.id.start_date);
            final Calendar startDateCalendar =
                    Calendar.getInstance();

            itemView.findViewById(R.id.start_date_picker).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!adrStartDatePicker.isAdded()) {
                                adrStartDatePicker.setMinDate(manufacturyCalendar);
                                adrStartDatePicker.show(((Activity) context).getFragmentManager(),
                                        "DatePickerDialogue");

                                adrStartDatePicker.setOnDateSetListener(
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                                                adrStartDate.setText((day < 10 ? "0" +
                                                        day : day) + "-" + ((month + 1) < 10 ? "0" +
                                                        (month + 1) : (month + 1)) + "-" + year);
                                                // Only this page's calendar changes; the form reads
                                                // the date as the text in adrStartDate.
                                                startDateCalendar.set(year, month, day);
                                            }
                                        }
                                );

                            }
                        }
                    }
            );

            description = itemView.findViewById(R.id.description);
            numberOfInvolvedUsers = itemView.findViewById(R.id.number_of_involved_users);
            numberOfInvolvedDevices = itemView.findViewById(R.id.number_of_involved_devices);
            otherDefectsType = itemView.findViewById(R.id.other_defection_type);
            deathDateEditText = itemView.findViewById(R.id.death_date);
            otherReactionTypeEditText = itemView.findViewById(R.id.other_reaction_type);

            reactionTypeSpinner = itemView.findViewById(R.id.reaction_type_spinner);
            reactionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stored as a 1-based position string, like defect below, not as the spinner's
                    // text.
                    reactionType = (i + 1) + "";

                    // The death details are shown only for a reaction that ended in death.
                    if (context.getResources().getStringArray(R.array.madhara_mtumiaji)[i].contains(
                            "kifo")) {
                        itemView.findViewById(R.id.maelezo_ya_kifo).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.maelezo_ya_kifo).setVisibility(View.GONE);
                    }

                    // The free-text field for another reaction type shows only when the chosen
                    // entry contains "mengine", compared in lower case.
                    if (context.getResources().getStringArray(R.array.madhara_mtumiaji)[i].toLowerCase().contains("mengine")) {
                        otherReactionTypeEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReactionTypeEditText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            DefectsSpinner = itemView.findViewById(R.id.defect_sinner);
            DefectsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // 1-based position string; the third defect entry gives "3".
                    defect = (i + 1) + "";

                    // The free-text field for another defect type shows only when the chosen entry
                    // contains "mengine", compared in lower case.
                    if (context.getResources().getStringArray(R.array.madhara_kifaa)[i].toLowerCase().contains("mengine")) {
                        otherDefectsType.setVisibility(View.VISIBLE);
                    } else {
                        otherDefectsType.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            return itemView;
        } else if (position == 2) {
            final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_medical_equipment_mesures_taken,
                    null);
            otherDeviceUsers = itemView.findViewById(R.id.other_device_users);
            informManufactureDate = itemView.findViewById(R.id.reporting_date);
            measuresTaken = itemView.findViewById(R.id.measures_taken);
            deviceUserSpinner = itemView.findViewById(R.id.device_user);
            deviceUserSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Unlike reactionType and defect, this keeps the entry's text taken from the
                    // string array, not its position.
                    deviceUser = context.getResources().getStringArray(R.array.medical_devices_user_during_adr_incident)[i];

                    // The free-text field for another user shows only when the entry contains
                    // "mwingine".
                    if (deviceUser.toLowerCase().toString().contains("mwingine")) {
                        otherDeviceUsers.setVisibility(View.VISIBLE);
                    } else {
                        otherDeviceUsers.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            RadioGroup informedRadioGroup = itemView.findViewById(R.id.informed_manufacturer);
            informedRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                            // The date field for informing the manufacturer shows only when yes is
                            // checked; any other choice sets informManufacturer to false and hides
                            // it.
                            if (checkedId == R.id.yes) {
                                informManufacturer = true;
                                itemView.findViewById(R.id.informed_date_layout).setVisibility(View.VISIBLE);
                            } else {
                                informManufacturer = false;
                                itemView.findViewById(R.id.informed_date_layout).setVisibility(View.GONE);
                            }
                        }
                    }
            );

            final DatePickerDialog informedManufactuerDatePicker = new DatePickerDialog();
            itemView.findViewById(R.id.manufacture_notification_date_picker).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!informedManufactuerDatePicker.isAdded()) {
                                // The upper bound is taken fresh on each tap, so the date the
                                // manufacturer was informed cannot be later than the moment of the
                                // tap.
                                informedManufactuerDatePicker.setMaxDate(Calendar.getInstance());
                                informedManufactuerDatePicker.show(((Activity) context).getFragmentManager(),
                                        "DatePickerDialogue");

                                informedManufactuerDatePicker.setOnDateSetListener(
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                                                informManufactureDate.setText((day < 10 ? "0" +
                                                        day : day) + "-" + ((month + 1) < 10 ? "0" +
                                                        (month + 1) : (month + 1)) + "-" + year);
                                            }
                                        }
                                );
                            }
                        }
                    }
            );


            return itemView;
        } else {
            ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_send_medical_personnel_form, null);
            // This shared send layout has an onset latency section that is hidden on this form.
            itemView.findViewById(R.id.onset_latency_layout).setVisibility(View.GONE);

            AppCompatButton sendButton = itemView.findViewById(R.id.send_button);
            sendButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Without storage permission the first tap only asks for it; the
                            // report is sent on a later tap once permission is granted.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Permission is not granted
                                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                                } else {
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                                }
                            } else {
                                // The cast expects MedicalPersonnelMedicalDevicesReportFragment to
                                // be the fragment in the main content frame when the button is
                                // pressed.
                                MedicalPersonnelMedicalDevicesReportFragment medicalPersonnelMedicalDevicesReportFragment = (MedicalPersonnelMedicalDevicesReportFragment)
                                        ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
                                medicalPersonnelMedicalDevicesReportFragment.sendADRData();
                            }

                        }
                    }
            );

            return itemView;
        }
    }

    /**
     * Gives the page stored at a pager position; the position must be within 0 and getCount() - 1.
     */
    public View getView(int position) {
        return views.get(position);
    }

    /**
     * Appends at the end and returns that position.
     */
    public int addView(View v) {
        return addView(v, views.size());
    }

    /**
     * Inserting shifts the pages after position by one. The pager sees the change only after
     * notifyDataSetChanged, and getItemPosition then gives the new indices.
     */
    public int addView(View v, int position) {
        views.add(position, v);
        return position;
    }

    /**
     * Builds a new copy of form page type page (see getViewsByPosition) and inserts it at
     * position; the public fields for that page then refer to the new copy.
     */
    public int addView(int page, int position) {
        views.add(position, getViewsByPosition(page));
        return position;
    }

    /**
     * v must be one of the pages in views, since its index is the position that gets removed.
     */
    public int removeView(ViewPager pager, View v) {
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // The adapter is detached first so the pager drops its pages before
        // the list of views changes, then attached again.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);

        // Returns the removed index, which is now the position of the page that followed it.
        return position;
    }

}
