/*
 * Builds the pages of a multi-page adverse-reaction investigation form and serves them to a
 * ViewPager from a list of views created up front. The drug-form constructor loads brand and
 * country names from DvsDatabase, then calls getViewsByPosition per form page: on tablets it pairs
 * form pages into two-pane pager pages, and on phones each form page becomes its own pager page,
 * with the concomitant page left out when the form is not for a drug. Pickers, radio groups and
 * cascading spinners inside the pages write their choices into public fields and hidden text
 * views, and a birth date chosen on the first page becomes the earliest date later date pickers
 * allow. The send page's button hands off to the fragment's sendData. Pages stay in the list while
 * the pager detaches them, so typed input survives paging.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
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
import cive.HakikiDawaADR.MenuItem;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;
import cive.HakikiDawaADR.fragments.ADRInvestationReportFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

public class InvestigationReportViewPagerAdapter extends PagerAdapter{

    public int reactionContuinityFlag;
    /**
     * Set by the age-or-birth-date radio group on page 0: 1 when age is chosen, 0 when date of
     * birth is chosen. It starts at 0, which matches that page checking the date-of-birth option
     * before its listener is attached.
     */
    public int dob_flag;
    public EditText endDateEditText;
    public RadioGroup followUpRadioGroup;
    public EditText ageEditText;
    public RadioGroup ageOrdobRadioGroup;
    public RadioGroup reationContuityRadioGroup;
    public EditText reportOthers;

    public int durationMetrics;
    public EditText other_facilities_names;
    /**
     * Set by the gender spinner on page 0: 0 for the first option, "Male", and 1 for the other; it
     * starts at 0, matching the spinner's default first item.
     */
    public int gender = 0;
    public boolean is_muendelezo;
    public EditText startDateEditText;
    public EditText adr_details;
    private AdrPublicComplaint publicComplaint;
    public EditText maelezo_ya_athari_nyingine;
    public int drugSource;
    public LinearLayout onset_latency_layout;
    public EditText dateOfBirthEditText;
    public Spinner sourceSpinner;
    public String facility_id = "";
    public EditText death_date;
    public String severityId;
    public EditText medication_period;
    public Uri imageUri;
    public Spinner genderSpinner;
    public int athariPosition;
    public boolean is_mitishamba;
    private Context context;
    static final private int TAKE_PICTURE = 300;
    public boolean adr_cause = true;
    private DatePickerDialog reaction_start_date_picker;
    /**
     * Page views in pager order. instantiateItem and destroyItem only attach and detach these same
     * objects, so each page's widgets, and what the user typed into them, live as long as the
     * adapter does.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Birth date from page 0. It is the minimum date of the reaction onset pickers on page 1 and
     * the medication start picker on page 3, which read it when opened, so a birth date picked
     * later takes effect on their next open.
     */
    private Calendar bdateCalendar = Calendar.getInstance();
    /**
     * Both constructors set these to the creation time. startCalendar caps the medication start
     * picker on page 3 and is the cutoff compared against a chosen end date there; the page-3
     * locals of the same names shadow these fields.
     */
    private Calendar startCalendar, endCalendar;
    private LayoutInflater inflater;
    private ArrayAdapter<String> hospitalNamesAdapter;
    private EasyImage easyImage;
    /**
     * Captured once when the adapter is built and used as the maximum date of several pickers, so
     * the cap stays at the adapter's creation moment however long the form stays open.
     */
    private Calendar now = Calendar.getInstance();
    private LinearLayout mitishambaDrugListLinearLayout;
    private LinearLayout suspectedMedicalDrugsListLinearLayout;
    private LinearLayout suspectedCosmeticsListLinearLayout;
    private static final String TAG = InvestigationReportViewPagerAdapter.class.getSimpleName();
    private DatePickerDialog deathDatePicker = new DatePickerDialog();
    private int MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE = 25;
    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * Chooses which form pages exist: true keeps the concomitant page at index 4. The first
     * constructor leaves it true.
     */
    private boolean isDrugForm = true;
    private Spinner countrySpinner;
    private TextView selectedSeverities;
    private AppCompatButton sendButton;
    /**
     * Lists behind page 3's cascading inputs. Each spinner adapter is built over the list itself,
     * and each refill clears the list and sets a fresh adapter. brandNames is filled once in the
     * constructor and also feeds every concomitant row's brand field.
     */
    private ArrayList<String> commonNames = new ArrayList<>(), brandNames = new ArrayList<>(), countryNames = new ArrayList<>(), manufacturers = new ArrayList<>(), allCountriesNames = new ArrayList<>();
    /**
     * Latest brand, common name, manufacturer and country chosen. Page 3 and every concomitant row
     * write these same fields, so they hold whichever input changed last, and the manufacturer and
     * country queries read brand_nameString and generic_nameString from here.
     */
    String generic_nameString, brand_nameString, manufacturer, country;
    private String severityIds;
    private LinearLayout complaintsLayout;
    /**
     * Opened only by the drug-form constructor; the brand-name watchers and cascade listeners
     * query it on each change.
     */
    public DvsDatabase db;

    /**
     * Stores the complaint and sets up the calendars and hospital adapter, but inflates no pages
     * and leaves db, inflater and easyImage unset, so getCount returns 0 until views are added
     * through addView(View) or addView(View, int).
     */
    public InvestigationReportViewPagerAdapter(Context context, AdrPublicComplaint publicComplaint){
        this.context = context;
        // Wraps the shared MainActivity.hospital_names list, showing each name in the item text
        // view of spinner_item_layout.
        hospitalNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.hospital_names);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Calendar months count from zero, so month 1 here is February; this is the earliest
        // allowed date until the user picks a birth date on page 0.
        bdateCalendar.set(1970,1, 1);
        this.publicComplaint = publicComplaint;
    }

    /**
     * Order matters here: db, inflater and easyImage are set and the brand list loaded before any
     * page is built, because getViewsByPosition inflates through inflater, page 3 and the
     * concomitant rows wrap brandNames, and the lab-test button uses easyImage.
     */
    public InvestigationReportViewPagerAdapter(Context context, boolean isDrugForm) {
        this.context = context;
        this.isDrugForm = isDrugForm;
        db = new DvsDatabase(context);
        hospitalNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, MainActivity.hospital_names);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        bdateCalendar.set(1970,1, 1);
        inflater = LayoutInflater.from(context);
        // Image picker used when a lab-test row is added; it offers camera and gallery, returns
        // one image at a time, and does not copy images to the public gallery.
        easyImage = new EasyImage.Builder(context)
                .setChooserTitle("Pick media")
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setCopyImagesToPublicGalleryFolder(false)
                .setFolderName("AART Lab Tests")
                .allowMultiple(false)
                .build();

        // Loads every distinct brand name once; rows are read by absolute position from 0 to count
        // minus 1, and an empty table leaves the list empty so the brand fields offer no
        // suggestions.
        Cursor cursor = db.query("SELECT DISTINCT brand_name FROM tbl_drug_list");
        int recordCount = cursor.getCount();
        for(int i = 0; i <recordCount; i++){
            cursor.moveToPosition(i);
            brandNames.add(cursor.getString(cursor.getColumnIndex("brand_name")));
        }

        // Fills allCountriesNames from the pharmacy_name column of tbl_countries, one entry per
        // row with duplicates kept.
        Cursor cursor1 = db.query("SELECT pharmacy_name FROM tbl_countries");
        int recordCount1 = cursor1.getCount();
        for(int i = 0; i <recordCount1; i++){
            cursor1.moveToPosition(i);
            allCountriesNames.add(cursor1.getString(cursor1.getColumnIndex("pharmacy_name")));
        }

        // Tablets show two form pages side by side per pager page: 0 with 1 and 2 with 3, then 4
        // with 5 and 6 alone for the drug form, or 5 with 6 otherwise. The drug form thus has four
        // pager pages and the other form three.
        if(Functions.isTablet(context)){
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            ((FrameLayout) view.findViewById(R.id.frame_one)).addView(getViewsByPosition(0));
            ((FrameLayout) view.findViewById(R.id.frame_two)).addView(getViewsByPosition(1));
            views.add(view);

            LinearLayout view0 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            ((FrameLayout) view0.findViewById(R.id.frame_one)).addView(getViewsByPosition(2));
            ((FrameLayout) view0.findViewById(R.id.frame_two)).addView(getViewsByPosition(3));
            views.add(view0);

            if(isDrugForm) {
                LinearLayout view1 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) view1.findViewById(R.id.frame_one)).addView(getViewsByPosition(4));
                ((FrameLayout) view1.findViewById(R.id.frame_two)).addView(getViewsByPosition(5));
                views.add(view1);

                LinearLayout view2 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) view2.findViewById(R.id.frame_one)).addView(getViewsByPosition(6));
                // Form page 6, the send page, sits in the left frame alone; frame_two stays empty.
                views.add(view2);
            }else {
                LinearLayout view2 = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
                ((FrameLayout) view2.findViewById(R.id.frame_one)).addView(getViewsByPosition(5));
                ((FrameLayout) view2.findViewById(R.id.frame_two)).addView(getViewsByPosition(6));
                views.add(view2);
            }

        }else {
            // the concomitant page (position 4) only belongs to the drug form
            for(int i = 0; i < 7; i++) {
                // Phones: the drug form gets seven pager pages for form pages 0 to 6; the other
                // form gets six, so its pager page 4 shows form page 5.
                if(isDrugForm || i != 4) {
                    views.add(getViewsByPosition(i));
                }
            }
        }



    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value becomes the text "null" through String.valueOf. For example it's becomes
        // it''s, which SQLite reads inside quotes as the original single quote.
        return String.valueOf(value).replace("'", "''");
    }


    @Override
    public int getCount() {
        // Counts the prebuilt pages; addView and removeView change it, and removeView reattaches
        // the adapter so the pager reads the new count.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns each page as its own key, so identity comparison is enough.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the cached view rather than inflating, so state typed into a page is still there
        // when the pager re-adds it.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the passed object; the view stays in views and can be
        // attached again later.
        View v = views.get(position);
        container.removeView(v);
    }

    @Override
    public int getItemPosition(Object object){
        // Pages still in the list keep their current index; a page taken out of the list reports
        // POSITION_NONE so the pager drops it.
        int index = views.indexOf (object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    /**
     * Sets up one lab-test row: the units spinner stores its one-based choice in the row's
     * hiddenUnitsValue text view, and the clear button removes the row from whatever LinearLayout
     * holds it, so the row needs a parent by the time clear is tapped.
     */
    private void initializeLabTestLayout(View v){

        Spinner units = v.findViewById(R.id.units);
        String[] unitNames = {"Unit 1","Unit 2","Unit 3"};
        MyCustomArrayAdapter unitsAdapter = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, unitNames);
        units.setAdapter(unitsAdapter);

        // Choosing "Unit 2", index 1, writes "2"; the hidden text keeps the choice with the row,
        // since no field holds it.
        units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) v.findViewById(R.id.hiddenUnitsValue)).setText(String.valueOf(i + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        v.findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout labTestsLinearLayout = (LinearLayout) v.getParent();
                labTestsLinearLayout.removeView(v);
            }
        });

    }

    /**
     * Wires one event row on page 1: five spinners, the lab-test and reaction-ended toggles, and a
     * pair of date pickers whose onset choice becomes the end picker's minimum. Spinner choices
     * are written one-based into hidden text views inside the row. A NullPointerException from a
     * missing view is caught and printed, and wiring after that point in the try block is skipped.
     */
    private void initializeEventLayout(View view){

        try{

            view.findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    LinearLayout eventsLayouts = (LinearLayout) view.getParent();
                    eventsLayouts.removeView(view);
                }
            });

            // Event type is stored one-based in hiddenEventTypeValue, so the first type stores
            // "1".
            Spinner chooseEventType = view.findViewById(R.id.choose_event_type);
            String[] eventTypes = {"Event Type 1","Event Type 2","Event Type 3"};
            MyCustomArrayAdapter eventTypeAdapter = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, eventTypes);
            chooseEventType.setAdapter(eventTypeAdapter);

            chooseEventType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenEventTypeValue)).setText(String.valueOf(i + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Created per row so each event has its own pair; the onset picker's date listener
            // updates the end picker's minimum.
            final DatePickerDialog onsetDatePicker = new DatePickerDialog();
            final DatePickerDialog endDatePickerDialogue = new DatePickerDialog();


            ImageButton reactionOnsetDatePicker = view.findViewById(R.id.reaction_onset_date_picker);
            reactionOnsetDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (!onsetDatePicker.isAdded()) {
                        // 24*60*60*1000 is 86,400,000 ms. A birth date within the last day is not
                        // applied, and the picker keeps whatever minimum it had.
                        if(bdateCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() - (24*60*60*1000)) {
                            onsetDatePicker.setMinDate(bdateCalendar);

                        }
                        onsetDatePicker.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");

                        onsetDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int dayOfMonth) {
                                EditText reactionOnsetDate = view.findViewById(R.id.reaction_onset);
                                // Formats as dd-MM-yyyy with zero padding and the zero-based month
                                // shifted up: day 7 with month index 8 gives "07-09-" followed by
                                // the year.
                                reactionOnsetDate.setText((dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + year);
                                // The deprecated Date constructor takes years since 1900 and a
                                // zero-based month, hence year - 1900; the resulting day becomes
                                // the end picker's minimum, so the reaction end cannot be picked
                                // before its onset.
                                Date date = new Date(year - 1900, month, dayOfMonth);

                                Calendar startCalendar = Calendar.getInstance();
                                startCalendar.setTime(date);
                                endDatePickerDialogue.setMinDate(startCalendar);
                            }
                        });

                        // Applied to the same dialog object after show; onset cannot be later than
                        // the adapter's creation time.
                        onsetDatePicker.setMaxDate(now);
                    }
                }
            });

            Spinner eventDurationUnits = view.findViewById(R.id.event_duration_units);
            // Units come from the duration_metrics array resource; the chosen index plus one goes
            // to hiddenUnitsValue.
            String[] durationUnits = context.getResources().getStringArray(R.array.duration_metrics);
            MyCustomArrayAdapter adapter = new MyCustomArrayAdapter(context,
                    R.layout.spinner_item_layout, durationUnits);
            eventDurationUnits.setAdapter(adapter);

            eventDurationUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenUnitsValue)).setText(String.valueOf(i + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Only the button with id yes shows the lab-test section; any other checked id hides
            // it.
            RadioGroup labTestDone = view.findViewById(R.id.was_the_lab_test_done);
            labTestDone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    if(checkId == R.id.yes) view.findViewById(R.id.lab_tests_layout).setVisibility(View.VISIBLE);
                    else view.findViewById(R.id.lab_tests_layout).setVisibility(View.GONE);
                }
            });

            final LinearLayout labTestsLinearLayout = view.findViewById(R.id.lab_tests);
            initializeLabTestLayout(inflater.inflate(R.layout.investigation_lab_test, null));

            MaterialButton addLabTest = view.findViewById(R.id.add_lab_test);
            // Each tap appends a fresh lab-test row and then opens the camera through EasyImage,
            // which needs context to be an Activity.
            addLabTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View v = inflater.inflate(R.layout.investigation_lab_test, null);
                    initializeLabTestLayout(v);
                    labTestsLinearLayout.addView(v);

                    easyImage.openCameraForImage((Activity) context);
                }
            });

            // Shows the end-date fields only while the yes button is checked.
            RadioGroup reactionEnded = view.findViewById(R.id.reaction_ended_radio_group);
            reactionEnded.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(i == R.id.yes) view.findViewById(R.id.end_date_layout).setVisibility(View.VISIBLE);
                    else view.findViewById(R.id.end_date_layout).setVisibility(View.GONE);
                }
            });

            final TextView endDateTextView = view.findViewById(R.id.end_date);


            try {
                ImageView datePicker = view.findViewById(R.id.end_date_picker);


                // Set once here, whereas the onset picker sets its listener on every open; both
                // write dd-MM-yyyy text.
                endDatePickerDialogue.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        endDateTextView.setText((day < 10 ? "0" + day : day) + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year);

                    }
                });
                // The end date can be no later than the adapter's creation time, and no earlier
                // than the onset once one is picked.
                endDatePickerDialogue.setMaxDate(now);
                datePicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!endDatePickerDialogue.isAdded()) {
                            endDatePickerDialogue.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        }
                    }
                });
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

            Spinner relatedTo = view.findViewById(R.id.related_to_spinner);
            String[] relateToOptions = context.getResources().getStringArray(R.array.related_to);

            MyCustomArrayAdapter relateToAdapter = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, relateToOptions);

            relatedTo.setAdapter(relateToAdapter);

            relatedTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenRelatedToValue)).setText(String.valueOf(i + 1));
                    // Choices at index 0 and 1 show the related-events spinner; index 2 and above
                    // show the drug-name field instead. The stored value is index plus one, so the
                    // third choice stores "3".
                    if (i < 2) {
                        view.findViewById(R.id.related_events_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.related_to_drug_name_layout).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.related_events_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.related_to_drug_name_layout).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            Spinner relatedEvents = view.findViewById(R.id.related_events_spinner);
            String[] relatedEventsOptions = {"Malfunction", "Inadequate Design", "Deterioration", "Other"};

            MyCustomArrayAdapter relateEventsAdapter = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, relatedEventsOptions);

            relatedEvents.setAdapter(relateEventsAdapter);

            relatedEvents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    // Only the last option, "Other" at index 3, reveals the free-text layout.
                    if (i == relatedEventsOptions.length - 1) {
                        view.findViewById(R.id.other_related_event_layout).setVisibility(View.VISIBLE);
                    } else view.findViewById(R.id.other_related_event_layout).setVisibility(View.GONE);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Spinner whatWasTheDeviceUsedSpinner = view.findViewById(R.id.how_the_device_was_used_spinner);
            String[] whatWasTheDeviceUsedOptions = {"Initial Use", "Reuse of Single Use", "Reuse of Single Use", "Reuse of Single Use", "Problem noted Prior Use", "Other specify"};

            MyCustomArrayAdapter whatWasTheDeviceUsedAdapter = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, whatWasTheDeviceUsedOptions);

            whatWasTheDeviceUsedSpinner.setAdapter(whatWasTheDeviceUsedAdapter);

            whatWasTheDeviceUsedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                    ((TextView) view.findViewById(R.id.hiddenHowTheDeviceWasUsedValue)).setText(String.valueOf(i + 1));
                    // Six options, so only index 5, "Other specify", shows the other_use field;
                    // its one-based value "6" is stored first.
                    if (i == whatWasTheDeviceUsedOptions.length - 1) {
                        view.findViewById(R.id.other_use).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.other_use).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (NullPointerException e){
            e.printStackTrace();
        }


        // Set again after the try block, so the clear button is wired even when a
        // NullPointerException stopped the wiring above.
        view.findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                LinearLayout eventsLayouts = (LinearLayout) view.getParent();
                eventsLayouts.removeView(view);
            }
        });

    }

    /**
     * Wires up one concomitant row. It uses its own common-name, manufacturer and country lists and
     * its own country spinner, so rows do not overwrite each other's choices. The selection fields
     * are shared with page 3 and the other rows.
     */
    private void initializeConcomitant(View view){
        Log.d(TAG, "initializing concomitant");

        final AutoCompleteTextView brandName = view.findViewById(R.id.brand_name);
        final Spinner generic_name = view.findViewById(R.id.generic_name);
        final Spinner manufacturers_name = view.findViewById(R.id.manufacturers_name);
        final Spinner countrySpinner = view.findViewById(R.id.country);


        // Created per call, so each row's spinners have their own backing lists; manufacturers and
        // countryNames here shadow the fields of the same names that page 3 uses.
        final ArrayList<String> initializedCommonNames = new ArrayList<>();
        final ArrayList<String> manufacturers = new ArrayList<>(), countryNames = new ArrayList<>();

        ArrayAdapter<String> brandNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, brandNames);
        brandName.setAdapter(brandNamesAdapter);

        brandName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initializedCommonNames.clear();
                // Same equality query as page 3's brand watcher, but results go into this row's
                // list, so text that is not exactly a stored brand leaves this row's common-name
                // spinner empty.
                Cursor cursor = db.query("SELECT DISTINCT common_name FROM tbl_drug_list WHERE brand_name = '" + escapeSql(charSequence.toString()) + "'");
                int rows = cursor.getCount();
                for(int k = 0; k < rows; k++){
                    cursor.moveToPosition(k);
                    initializedCommonNames.add(cursor.getString(cursor.getColumnIndex("common_name")));
                }
                cursor.close();
                ArrayAdapter<String> commonNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, initializedCommonNames);
                generic_name.setAdapter(commonNamesAdapter);


                brand_nameString = charSequence.toString();


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        brandName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // The placeholder path touches only this row's lists and spinners; the listeners
                // below see the placeholder and pass it on instead of querying.
                if(brandNames.indexOf(((TextView) view.findViewById(R.id.item)).getText().toString()) == -1){
                    initializedCommonNames.clear();
                    countryNames.clear();
                    initializedCommonNames.add("Please select Brand Name first");
                    countryNames.add("Please select Brand Name first");
                    ArrayAdapter<String> commonNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, initializedCommonNames);
                    generic_name.setAdapter(commonNamesAdapter);
                    ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
                    countrySpinner.setAdapter(countryAdapter);

                }else {
                    TextView brandItem = view.findViewById(R.id.item);
                    brand_nameString = brandItem.getText().toString();
                }
            }
        });

        generic_name.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, initializedCommonNames));
        generic_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads by position from this row's list; generic_nameString is the shared field,
                // so it also changes what page 3's later queries read.
                generic_nameString = initializedCommonNames.get(i);

                Log.d(TAG, "selected generic name is " + generic_nameString);
                manufacturers.clear();
                if(generic_nameString.contains("Please select Brand Name first")){
                    manufacturers.add("Please select Brand Name first");
                }else {
                    Cursor cursor1 = db.query("SELECT DISTINCT manufacturer FROM tbl_drug_list WHERE brand_name = '" + escapeSql(brand_nameString) + "' AND common_name = '" + escapeSql(generic_nameString) + "'");
                    int rows1 = cursor1.getCount();
                    for (int j = 0; j < rows1; j++) {
                        cursor1.moveToPosition(j);
                        manufacturers.add(cursor1.getString(cursor1.getColumnIndex("manufacturer")));
                        Log.d(TAG, "manufactures name = " + cursor1.getString(cursor1.getColumnIndex("manufacturer")));
                    }
                    cursor1.close();
                }

                ArrayAdapter<String> manuAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, manufacturers);
                manufacturers_name.setAdapter(manuAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        manufacturers_name.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, manufacturers));
        manufacturers_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the shared manufacturer field, then refills only this row's country list.
                manufacturer = manufacturers.get(i);

                countryNames.clear();
                if(manufacturer.contains("Please select Brand Name first")){
                    countryNames.add("Please select Brand Name first");
                }else {
                    Cursor cursor2 = db.query("SELECT DISTINCT manufacturer_country FROM tbl_drug_list WHERE " +
                            "brand_name = '" + escapeSql(brand_nameString) + "' AND common_name = '" + escapeSql(generic_nameString) + "' AND manufacturer = '" + escapeSql(manufacturer) + "'");
                    int rows = cursor2.getCount();
                    for (int j = 0; j < rows; j++) {
                        cursor2.moveToPosition(j);
                        Log.d(TAG, "country names = " + cursor2.getString(cursor2.getColumnIndex("manufacturer_country")));
                        countryNames.add(cursor2.getString(cursor2.getColumnIndex("manufacturer_country")));
                    }
                    cursor2.close();
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
                countrySpinner.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
        countrySpinner.setAdapter(countryAdapter);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the shared country field, the same one page 3 writes.
                country = countryNames.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Inflates and wires one form page by index: 0 patient details, 1 events, 2 seriousness, 3
     * suspected product, 4 concomitant products, 5 causality, and any other index the send page.
     * Each call builds new widgets and points public fields such as dateOfBirthEditText,
     * ageOrdobRadioGroup, selectedSeverities and sendButton at them, so calling it again for an
     * index, as addView(int, int) does, leaves those fields on the newest copy.
     */
    public View getViewsByPosition(final int position) {
        if(position == 0) {
            ScrollView view = (ScrollView) inflater.inflate(R.layout.view_adr_investigation_reaction_information, null);

            // Taken from this inflated page, so each copy of the page toggles its own identity
            // fields.
            final TextInputLayout participantReferenceNumberLayout = view.findViewById(R.id.participant_reference_number_layout);
            final TextInputLayout heightLayout = view.findViewById(R.id.height_layout);
            final TextInputLayout weightLayout = view.findViewById(R.id.weight_layout);
            final TextInputLayout patientInitialsLayout = view.findViewById(R.id.patient_initials_layout);

            dateOfBirthEditText = view.findViewById(R.id.date_of_birth);
            ageEditText = view.findViewById(R.id.ageText);
            final Spinner genderSpinner = view.findViewById(R.id.gender_spinner);

            RadioGroup isFollowUpRadioGroup = view.findViewById(R.id.is_followup_radio_group);
            isFollowUpRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Choosing yes shows the reference number and hides the initials. Choosing no
                    // does the reverse.
                    if (i == R.id.yes) {
                        participantReferenceNumberLayout.setVisibility(View.VISIBLE);
                        patientInitialsLayout.setVisibility(View.GONE);
                    } else {
                        participantReferenceNumberLayout.setVisibility(View.GONE);
                        patientInitialsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            String[] genderOptions = {"Male", "Female"};
            MyCustomArrayAdapter genderAdapder = new MyCustomArrayAdapter(context, R.layout.spinner_item_layout, genderOptions);
            genderSpinner.setAdapter(genderAdapder);

            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index 0 maps to 0 and the only other option to 1.
                    if (i == 0)
                        gender = 0;
                    else
                        gender = 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ageOrdobRadioGroup = view.findViewById(R.id.ageRadioGroup);
            final LinearLayout ageLayout = view.findViewById(R.id.ageLayout);
            final LinearLayout dobLayout = view.findViewById(R.id.dob_layout);

            // Checked before the listener is attached, so the listener does not run now: dob_flag
            // keeps its default 0 and the layout's own visibility stands until the user changes
            // the choice.
            ageOrdobRadioGroup.check(R.id.dob);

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
            ImageButton dateOfBirthDatePicker = view.findViewById(R.id.date_of_birth_picker);
            final DatePickerDialog dateOfBirthDatePickerDialog = new DatePickerDialog();
            // The birth date cannot be after the adapter's creation time.
            dateOfBirthDatePickerDialog.setMaxDate(now);
            dateOfBirthDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!dateOfBirthDatePickerDialog.isAdded()) {
                        dateOfBirthDatePickerDialog.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");

                        dateOfBirthDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int dayOfMonth) {
                                dateOfBirthEditText.setText((dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + year);
                                // Moves the lower bound that the onset pickers on page 1 and the
                                // medication start picker on page 3 apply when next opened.
                                bdateCalendar.set(year, month, dayOfMonth);
                            }
                        });
                    }
                }
            });

            return view;
        }else if(position == 1) {
            ScrollView view = (ScrollView) inflater.inflate(R.layout.view_adr_investigation_events, null);

            final LinearLayout eventsLayouts = view.findViewById(R.id.events_list);
            View v = inflater.inflate(R.layout.investigation_event_view, null);

            initializeEventLayout(v);
            // The first event row has its clear button hidden, so it cannot be removed; rows added
            // by the button below show theirs.
            v.findViewById(R.id.button_clear).setVisibility(View.GONE);

            eventsLayouts.addView(v);

            MaterialButton addEventButton = view.findViewById(R.id.add_event);
            addEventButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Adding other events");
                    View v = inflater.inflate(R.layout.investigation_event_view, null);
                    v.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);

                    initializeEventLayout(v);
                    eventsLayouts.addView(v);
                }
            });

            // Wires the first row a second time, replacing its listeners and spinner adapters with
            // fresh ones.
            initializeEventLayout(v);
            // Tags the events list "events", so findViewWithTag can locate it from the page root.
            eventsLayouts.setTag("events");
            return view;
        }else if(position == 2){
            View view = inflater.inflate(R.layout.investigation_seriousness_veiw, null);
            selectedSeverities = view.findViewById(R.id.selected_complaints);

            maelezo_ya_athari_nyingine = view.findViewById(R.id.elezea_athari);
            complaintsLayout = view.findViewById(R.id.complaints_layout);

            LinearLayout complaints_checkbox = view.findViewById(R.id.seriousness_checkboxes);

            // One checkbox per name in MainActivity.drugSeverityNamesEn, in that list's order; the
            // checkboxes get no id or tag here, only their label text.
            for(final String drugSeverity : MainActivity.drugSeverityNamesEn){
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(drugSeverity);
                complaints_checkbox.addView(checkBox);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking the box labelled "died" shows the death details. Unchecking it
                        // hides them and clears the death date. The "other" box does the same
                        // with the other field. The other boxes leave both as they are.
                        if(drugSeverity.toLowerCase().contains("died") && b) {
                            view.findViewById(R.id.death_details).setVisibility(View.VISIBLE);
                        }else if(drugSeverity.toLowerCase().contains("died")) {
                            view.findViewById(R.id.death_details).setVisibility(View.GONE);
                            ((TextView) view.findViewById(R.id.death_date)).setText("");
                        }

                        if(drugSeverity.toLowerCase().contains("other")){
                            view.findViewById(R.id.maelezo_mengine_athari).setVisibility(b ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                }
            Log.d(TAG,"drug severity names count  = "+MainActivity.drugSeverityIds.size());

            RadioGroup grade = view.findViewById(R.id.severity_grade_radio_group);
            // Stores the one-based position of the checked button among the group's children, so
            // the second button stores "2"; a button that is not a direct child of the group gives
            // index -1 and stores "0".
            grade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    ((TextView) view.findViewById(R.id.hiddenSeverityGrade)).setText(String.valueOf(radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) + 1));

                }
            });

            return view;
        }else if(position == 3) {
            // Suspected-product page. Inputs form a chain: typed brand text loads its common
            // names, a common name loads its manufacturers, and a manufacturer loads its
            // countries, each query against tbl_drug_list filtered by the choices before it.
            View view = inflater.inflate(R.layout.investigation_product, null);


            final AutoCompleteTextView brandName = view.findViewById(R.id.brand_name);
            final Spinner generic_name = view.findViewById(R.id.generic_name);
            final Spinner manufacturers_name = view.findViewById(R.id.manufacturers_name);
            final Spinner countrySpinner = view.findViewById(R.id.country);


            ArrayAdapter<String> brandNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, brandNames);
            brandName.setAdapter(brandNamesAdapter);

            brandName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    commonNames.clear();
                    // Runs on every keystroke with the whole current text; text that is not
                    // exactly a stored brand yields no rows and an empty common-name spinner.
                    Cursor cursor = db.query("SELECT DISTINCT common_name FROM tbl_drug_list WHERE brand_name = '" + escapeSql(charSequence.toString()) + "'");
                    int rows = cursor.getCount();
                    for (int k = 0; k < rows; k++) {
                        cursor.moveToPosition(k);
                        commonNames.add(cursor.getString(cursor.getColumnIndex("common_name")));
                    }
                    cursor.close();
                    ArrayAdapter<String> commonNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, commonNames);
                    generic_name.setAdapter(commonNamesAdapter);


                    // Recorded even when the text matches no brand, so later queries use whatever
                    // was typed last.
                    brand_nameString = charSequence.toString();


                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            brandName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    // A clicked suggestion not found in brandNames swaps in placeholder text for
                    // common names and countries; the downstream listeners recognise it and pass
                    // it on instead of querying.
                    if (brandNames.indexOf(((TextView) view.findViewById(R.id.item)).getText().toString()) == -1) {
                        commonNames.clear();
                        countryNames.clear();
                        commonNames.add("Please select Brand Name first");
                        countryNames.add("Please select Brand Name first");
                        ArrayAdapter<String> commonNamesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, commonNames);
                        generic_name.setAdapter(commonNamesAdapter);
                        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
                        countrySpinner.setAdapter(countryAdapter);

                    } else {
                        TextView brandItem = view.findViewById(R.id.item);
                        brand_nameString = brandItem.getText().toString();
                    }
                }
            });


            generic_name.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, commonNames));
            generic_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads commonNames by position, so the list must match the adapter the
                    // spinner shows; each refill sets a new adapter over the same list.
                    generic_nameString = commonNames.get(i);

                    Log.d(TAG, "selected generic name is " + generic_nameString);
                    manufacturers.clear();
                    // The placeholder travels down the chain: a placeholder common name gives a
                    // placeholder manufacturer, which in turn gives a placeholder country.
                    if (generic_nameString.contains("Please select Brand Name first")) {
                        manufacturers.add("Please select Brand Name first");
                    } else {
                        Cursor cursor1 = db.query("SELECT DISTINCT manufacturer FROM tbl_drug_list WHERE brand_name = '" + escapeSql(brand_nameString) + "' AND common_name = '" + escapeSql(generic_nameString) + "'");
                        int rows1 = cursor1.getCount();
                        for (int j = 0; j < rows1; j++) {
                            cursor1.moveToPosition(j);
                            manufacturers.add(cursor1.getString(cursor1.getColumnIndex("manufacturer")));
                            Log.d(TAG, "manufactures name = " + cursor1.getString(cursor1.getColumnIndex("manufacturer")));
                        }
                        cursor1.close();
                    }

                    ArrayAdapter<String> manuAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, manufacturers);
                    manufacturers_name.setAdapter(manuAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            manufacturers_name.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_layout, R.id.item, manufacturers));
            manufacturers_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    manufacturer = manufacturers.get(i);

                    countryNames.clear();
                    if (manufacturer.contains("Please select Brand Name first")) {
                        countryNames.add("Please select Brand Name first");
                    } else {
                        // Filters by all three earlier choices; the brand and common name come
                        // from the shared fields, which every concomitant row also writes.
                        Cursor cursor2 = db.query("SELECT DISTINCT manufacturer_country FROM tbl_drug_list WHERE " +
                                "brand_name = '" + escapeSql(brand_nameString) + "' AND common_name = '" + escapeSql(generic_nameString) + "' AND manufacturer = '" + escapeSql(manufacturer) + "'");
                        int rows = cursor2.getCount();
                        for (int j = 0; j < rows; j++) {
                            cursor2.moveToPosition(j);
                            Log.d(TAG, "country names = " + cursor2.getString(cursor2.getColumnIndex("manufacturer_country")));
                            countryNames.add(cursor2.getString(cursor2.getColumnIndex("manufacturer_country")));
                        }
                        cursor2.close();
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
                    countrySpinner.setAdapter(adapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, countryNames);
            countrySpinner.setAdapter(countryAdapter);

            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // country holds the last country picked on this page or in any concomitant
                    // row.
                    country = countryNames.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Locals that shadow the adapter's startCalendar and endCalendar fields; the fields
            // are reached through InvestigationReportViewPagerAdapter.this below.
            Calendar todaysDateCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();

            final EditText startDate = view.findViewById(R.id.medication_start_date);
            final EditText endDate = view.findViewById(R.id.medication_end_date);

            final DatePickerDialog startDatePickerDialog = new DatePickerDialog();
            final ImageButton startDatePicker = view.findViewById(R.id.medication_start_date_picker);

            final DatePickerDialog endDatePickerDialog = new DatePickerDialog();
            final ImageButton endDatePicker = view.findViewById(R.id.medication_end_date_picker);

            // Both constructors set the field, so in the shown code the first branch runs: the
            // start date may be no later than the adapter's creation time and no earlier than the
            // birth date.
            if (this.startCalendar != null) {
                startDatePickerDialog.setMaxDate(this.startCalendar);
                startDatePickerDialog.setMinDate(bdateCalendar);

            } else {
                startDatePickerDialog.setMaxDate(todaysDateCalendar);
                startDatePickerDialog.setMinDate(bdateCalendar);

            }
            startDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!startDatePickerDialog.isAdded()) {
                        // Same one-day check as the onset picker: a birth date within the last
                        // 86,400,000 ms is not applied as the minimum.
                        if(bdateCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() - (24*60*60*1000)) {
                            startDatePickerDialog.setMinDate(bdateCalendar);
                        }
                        startDatePickerDialog.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        startDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int dayOfMonth) {
                                startDate.setText((dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + year);
                                // The local startCalendar now holds the chosen start, and the end
                                // picker's minimum follows it so the end cannot precede the start.
                                startCalendar.set(year, month, dayOfMonth);
                                endDatePickerDialog.setMinDate(startCalendar);
                            }
                        });
                        // On each open the maximum is set again to the field's creation time,
                        // replacing any maximum an end-date choice set.
                        if (InvestigationReportViewPagerAdapter.this.startCalendar != null) {
                            startDatePickerDialog.setMaxDate(InvestigationReportViewPagerAdapter.this.startCalendar);
                        } else {
                            startDatePickerDialog.setMaxDate(todaysDateCalendar);
                        }
                    }
                }
            });

            endDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!endDatePickerDialog.isAdded()) {
                        // Applied on each open so the minimum tracks the latest start choice;
                        // before any start is picked it is the time this page was built.
                        endDatePickerDialog.setMinDate(startCalendar);
                        endDatePickerDialog.show(((Activity) context).getFragmentManager(), "DatePickerDialogue");
                        endDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int dayOfMonth) {
                                endDate.setText((dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + year);
                                endCalendar.set(year, month, dayOfMonth);
                                // Sets the start picker's maximum to the earlier of the end date
                                // and the adapter's creation time. Example: an end date before the
                                // creation time becomes the new maximum; a later one leaves the
                                // creation time as the cap.
                                if (endCalendar.getTimeInMillis() > InvestigationReportViewPagerAdapter.this.startCalendar.getTimeInMillis()) {
                                    startDatePickerDialog.setMaxDate(InvestigationReportViewPagerAdapter.this.startCalendar);
                                } else {
                                    startDatePickerDialog.setMaxDate(endCalendar);
                                }
                            }
                        });
                        endDatePickerDialog.setMaxDate(todaysDateCalendar);
                    }
                }
            });
            return view;
        }else if(position == 4){
            // Concomitant page: the yes button shows the list of product rows, each wired by
            // initializeConcomitant with its own cascade lists.
            final ScrollView view = (ScrollView) inflater.inflate(R.layout.investigation_concomitant, null);


            RadioGroup usedConcomitant = view.findViewById(R.id.use_concomitant);
            usedConcomitant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(i == R.id.yes)view.findViewById(R.id.concomitant_linear_layouts).setVisibility(View.VISIBLE);
                    else view.findViewById(R.id.concomitant_linear_layouts).setVisibility(View.GONE);
                }
            });
            final LinearLayout concomitantList = view.findViewById(R.id.concomitant_list);
            // The first row is added without touching its clear button's visibility; rows added by
            // the button below make theirs visible.
            View v = inflater.inflate(R.layout.investigation_concomitant_product, null);

            initializeConcomitant(v);

            concomitantList.addView(v);

            MaterialButton addConcomitantButton = view.findViewById(R.id.add_concomitant);
            addConcomitantButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Adding other concomitant");
                    View v = inflater.inflate(R.layout.investigation_concomitant_product, null);
                    v.findViewById(R.id.button_clear).setVisibility(View.VISIBLE);

                    initializeConcomitant(v);
                    concomitantList.addView(v);
                }
            });
            // Tags the list "concomitants", so findViewWithTag can locate it from the page root.
            concomitantList.setTag("concomitants");
            return view;
        }else if(position == 5) {
            ScrollView view = (ScrollView) inflater.inflate(R.layout.investigation_causality, null);

            Spinner conclusions = view.findViewById(R.id.conclusion_spinner);

            String[] conclusionStrings = {"Certain", "Probable", "Possible", "Unlikely", "No Relationship", "No Assessable", "Unknown"};

            // Seven fixed conclusions with no listener attached here, so the choice stays only in
            // the spinner itself.
            conclusions.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item_layout, R.id.item, conclusionStrings));

            return view;
        }else{
            // Any index other than 0 to 5 builds the send page.
            ScrollView view = (ScrollView) inflater.inflate(R.layout.view_send_investigation_form, null);

            sendButton = view.findViewById(R.id.send_button);
            // Finds the fragment in activityMain_content_frame through the Activity's framework
            // FragmentManager and calls its sendData; context must be an Activity and that
            // fragment an ADRInvestationReportFragment or the casts throw ClassCastException, and
            // no fragment there gives a NullPointerException.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ADRInvestationReportFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame)).sendData();
                }
            });

            return view;
        }
    }



    public int addView(View v) {
        // Appends a page and returns its index, the list size before the call.
        return addView(v, views.size());
    }
    public int addView(View v, int position) {
        // Inserts at position and shifts later pages up; position must lie from 0 to the current
        // size, as ArrayList.add requires, and the pager sees the change only after
        // notifyDataSetChanged.
        views.add(position,v);
        return position;
    }
    public int addView(int p, int position){
        // Builds a fresh copy of form page p through getViewsByPosition, which needs inflater, set
        // only by the drug-form constructor, and inserts it at position.
        views.add(position,getViewsByPosition(p));
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // A view not in the list gives index -1, which views.remove rejects with
        // IndexOutOfBoundsException.
        return removeView(pager, views.indexOf(v));
    }
    public int removeView(ViewPager pager, int position) {
        // Detaching the adapter before removal and attaching it again makes the pager drop its
        // current pages and rebuild from the shortened list rather than keep showing the removed
        // view.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);

        return position;
    }

    public View getView(int position) {
        // Returns the cached pager page at position; on tablets that is a two-frame pair, with the
        // form pages inside its frames.
        return views.get(position);
    }


}
