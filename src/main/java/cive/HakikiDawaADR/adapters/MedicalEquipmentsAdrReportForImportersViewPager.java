/*
 * Builds and serves the pages of a form for reporting an adverse incident with a medical device,
 * on behalf of importers. The first constructor loads stored reference numbers from the database
 * and then builds the pages: on a tablet, sections 0 and 1 share one page and the send section has
 * a second page, while on a phone each of the three sections gets its own page. getViewsByPosition
 * inflates each section, stores its input widgets in public fields and wires the listeners. Those
 * listeners set int flags from radio groups, keep the manufacture and expiry date pickers in
 * order, and reload the brand spinner from the device list whenever the common name changes. The
 * send page checks the storage-write permission and then hands off to the hosting report
 * fragment's sendData.
 */
package cive.HakikiDawaADR.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.ImageView;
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
import cive.HakikiDawaADR.MenuItem;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.fragments.MedicalDevicesAdverseIncidentReportFragment;
import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The public widget fields are set only when getViewsByPosition builds the section that assigns
 * them. The three-argument constructor builds no sections, so after it those fields stay null
 * until a section is added with addView(section, position).
 */
public class MedicalEquipmentsAdrReportForImportersViewPager extends PagerAdapter {
    private Context context;
    private DvsDatabase db;
    private LayoutInflater inflater;
    /**
     * Holds the pages in pager order: two entries on a tablet and three on a phone. Each
     * instantiateItem and destroyItem call reuses these objects, so a page is built only once.
     */
    private ArrayList<View> views = new ArrayList<>();

    public LinearLayout otherMedicalDrugsUsedListLinearLayout;
    public LinearLayout suspectedMedicalDrugsListLinearLayout;
    public LinearLayout suspectedCosmeticsListLinearLayout;

    public LinearLayout onset_latency_layout;

    private Calendar now = Calendar.getInstance();

    public int reactionContuinityFlag;

    public int gender;

    public String common_name;

    //VIEW 1
    public int choice;
    public EditText batchNo;
    public EditText commonNameFreeText;
    public Spinner brandNameSpinner;
    public EditText brandNameFreeText;
    public EditText modelNo;
    public EditText keyManufacturerEditText;
    public EditText manufactureryDateEditText;
    public EditText expiryDateEditText;
    public EditText associatedAccessoriesEditText;
    public EditText shopNameEditText;

    public AutoCompleteTextView common_nameAutoCompleteText;

    //View 2
    public int inform_manufacture;
    public EditText inform_manufacture_date;
    public EditText measures_taken;


    /**
     * Entries take the form "reference (date)", built from the reference_number and date columns
     * of tbl_reference_numbers. A row with reference R12 and date d becomes "R12 (d)".
     */
    private ArrayList<String> storedReferenceNumbers = new ArrayList<>();
    public AutoCompleteTextView reference_number;

    private Calendar reactionStartCalendar = Calendar.getInstance();
    private Calendar reactionStopCalendar = Calendar.getInstance();
    private Calendar manufacturyCalendar = Calendar.getInstance();
    private Calendar dobCalendar = Calendar.getInstance();
    public boolean is_muendelezo;
    public String facility_id = "";
    public EditText adr_details;
    public EditText place;
    public EditText devices_involved;
    public EditText users_involved;
    public EditText type_of_specimen;

    public boolean adr_cause;
    public int reactionSubsided =-1;
    public int treatment = -1;
    public int outcome = -1;
    public int reactionReappered = -1;
    public int durationMetrics;

    public int seriousness = -1;
    private DatePickerDialog start_date_picker = new DatePickerDialog();
    private DatePickerDialog end_date_picker = new DatePickerDialog();

    /**
     * This request code goes to requestPermissions, and the grant result comes back to the
     * activity under this same code.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE = 25;
    /**
     * The field is static, so the capture path set by takePhoto can still be read after the camera
     * activity returns, even from another instance. setFullImageFromFilePath decodes the image
     * from this path.
     */
    public static Uri imageUri;

    public Spinner athariSpinner;

     public int dob_flag = 1;
    public boolean is_mitishamba;


    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    private AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint;

    /**
     * Field initializers, including brandNames, run before this body. That is why the prompt can
     * be added to brandNames before the pages are built.
     */
    public MedicalEquipmentsAdrReportForImportersViewPager(Context context, DvsDatabase db) {
        this.context = context;
        dobCalendar.set(1970, 1, 1);
        this.db = db;

        Cursor refCursor;
        refCursor = this.db.query("SELECT * FROM tbl_reference_numbers");

        int size = refCursor.getCount();
        // The field initializer for brandNames runs before this constructor body, so the
        // list already exists. This prompt is its first entry until a common name is typed.
        brandNames.add("Please select Device common name");

        // Inflate items from inflater
        inflater = LayoutInflater.from(context);

        Log.d(TAG, "number of references == " + size);

        // The loop walks the cursor by absolute position from 0 to getCount()-1. An empty table
        // adds nothing.
        for (int i = 0; i < size; i++) {
            refCursor.moveToPosition(i);
            storedReferenceNumbers.add(refCursor.getString(refCursor.getColumnIndex("reference_number")) + " (" + refCursor.getString(refCursor.getColumnIndex("date")) + ")");
        }
        // The cursor is closed only after every row has been copied into the list.
        refCursor.close();


        // If this is a tablet, inflate two items per page, otherwise one
        if (Functions.isTablet(context)) {
            // On tablets sections 0 and 1 share the first page, and the send page (2) uses only
            // frame_one of the second.
            LinearLayout firstView = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            // The tablet layout is inflated without a parent. The section views are then added
            // into its two frames.
            FrameLayout firstLayout = firstView.findViewById(R.id.frame_one);
            firstLayout.addView(getViewsByPosition(0));
            FrameLayout secondLayout = firstView.findViewById(R.id.frame_two);
            secondLayout.addView(getViewsByPosition(1));
            views.add(firstView);

            LinearLayout secondView = (LinearLayout) inflater.inflate(R.layout.view_pager_tablet_layouts, null);
            FrameLayout ffirstlayout = secondView.findViewById(R.id.frame_one);
            ffirstlayout.addView(getViewsByPosition(2));
            views.add(secondView);

        } else {
            // Sections 0, 1 and 2 become pages 0, 1 and 2. The default branch of
            // getViewsByPosition builds the send page for index 2.
            for (int i = 0; i < 3; i++) {
                views.add(getViewsByPosition(i));
            }
        }
    }

    /**
     * This constructor loads only the reference numbers. It builds no pages and adds no brand
     * prompt, so getCount() returns 0 until views are added through addView.
     */
    public MedicalEquipmentsAdrReportForImportersViewPager(Context context,DvsDatabase db,AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint) {
        this.adrMedicalPersonnelComplaint = adrMedicalPersonnelComplaint;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dobCalendar.set(1970, 1, 1);
        this.db = db;

        Cursor refCursor;
        refCursor = this.db.query("SELECT * FROM tbl_reference_numbers");

        int size = refCursor.getCount();


        Log.d(TAG, "number of references == " + size);

        for (int i = 0; i < size; i++) {
            refCursor.moveToPosition(i);
            storedReferenceNumbers.add(refCursor.getString(refCursor.getColumnIndex("reference_number")) + " (" + refCursor.getString(refCursor.getColumnIndex("date")) + ")");
        }
        refCursor.close();
    }


    @Override
    public int getCount() {
        // Returns the count of built pages. This is 2 on a tablet, 3 on a phone, and 0 after the
        // three-argument constructor until addView is called.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so a simple identity test is
        // enough here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View object is added each time its page is created. destroyItem must remove it
        // first, because Android throws if a view that already has a parent is added again.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    public void setFullImageFromBitmap(Bitmap bitmap) {
        // Scales the bitmap to exactly the preview's current width and height. When the aspect
        // ratios differ, the image is stretched.
        bitmap = Bitmap.createScaledBitmap(bitmap, imagePreview.getWidth(),
                imagePreview.getHeight(), true);
        imagePreview.setImageBitmap(bitmap);
    }

    public void setFullImageFromFilePath() {

        int targetW = imagePreview.getWidth();
        int targetH = imagePreview.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels. This lets the scale be chosen before the real decode.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // inSampleSize shrinks each side by the factor, so a factor of 4 keeps one pixel in
        // sixteen.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), bmOptions);
        imagePreview.setImageBitmap(bitmap);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in views, so the pager can add it back later with its
        // field contents kept.
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Views that were removed from the list report POSITION_NONE, so the pager drops them.
        // Remaining views report their current index, so a view that moved after an insert or
        // removal is shown in its new place.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    //Returns desired view given an id, good to differentiate between tablet and mobile
    public View getViewsByPosition(int position) {
        Log.d(TAG, "sending data");
        switch (position) {
            case 0:
                final ScrollView itemView = (ScrollView) inflater.inflate(R.layout.view_medical_devices_adverse_incedent_for_importers_device_details, null);
                RadioGroup fillTypeGroup = itemView.findViewById(R.id.fill_type);
                fillTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                        // Sets choice to 0 when the pick-from-list option is chosen, or 1 for any
                        // other option. Each option shows its own input layout and hides the
                        // other.
                        if (id == R.id.chagua) {
                            choice = 0;
                            itemView.findViewById(R.id.chooser_layout).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.free_text_layout).setVisibility(View.GONE);

                        } else {
                            choice = 1;
                            itemView.findViewById(R.id.chooser_layout).setVisibility(View.GONE);
                            itemView.findViewById(R.id.free_text_layout).setVisibility(View.VISIBLE);
                        }
                    }
                });


                //Date pickers
                final DatePickerDialog manufacturyDatePicker = new DatePickerDialog();
                final DatePickerDialog expiryDatePicker = new DatePickerDialog();

                final TextView manufacturyDate = itemView
                        .findViewById(R.id.manufacture_date);
                final TextView expiryDate = itemView
                        .findViewById(R.id.expiry_date);

                //Setting the private variables
                commonNameFreeText = itemView.findViewById(R.id.common_name_freetext);
                modelNo = itemView.findViewById(R.id.model_number);
                batchNo = itemView.findViewById(R.id.serial_number);
                manufactureryDateEditText = itemView.findViewById(R.id.manufacture_date);
                shopNameEditText = itemView.findViewById(R.id.shop_name);
                expiryDateEditText = itemView.findViewById(R.id.expiry_date);
                associatedAccessoriesEditText = itemView.findViewById(R.id.associated_accessories);
                keyManufacturerEditText = itemView.findViewById(R.id.address);
                brandNameFreeText = itemView.findViewById(R.id.brand_name_free_text);

                // Both calendars start at the current time. expiryCalendar is a local captured by
                // both picker listeners, while manufacturyCalendar is a field that the listeners
                // read when they run.
                manufacturyCalendar = Calendar.getInstance();
                final Calendar expiryCalendar = Calendar.getInstance();

                // The context must be an Activity, because every picker is shown through
                // ((Activity) context).getFragmentManager().
                itemView.findViewById(R.id.manufacture_date_picker)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // If the dialog fragment is already added, the click is
                                        // ignored, so a double tap does not show it twice.
                                        if (!manufacturyDatePicker.isAdded()) {
                                            // The manufacture date cannot be later than the expiry
                                            // date. Before any expiry date is picked, that limit
                                            // is the moment the section was built.
                                            manufacturyDatePicker
                                                    .setMaxDate(expiryCalendar);

                                            manufacturyDatePicker.show(((Activity) context).getFragmentManager(),
                                                    "DatePickerDialogue");
                                            manufacturyDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(
                                                        DatePickerDialog datePickerDialog,
                                                        int year, int month, int day) {
                                                    // Pads day and month to two digits and shifts the
                                                    // zero-based month up by one. Day 5 with month index
                                                    // 2 gives "05-03-" followed by the year.
                                                    manufacturyDate.setText((day < 10 ? "0" + day : day) + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-" + year);
                                                    manufacturyCalendar.set(year, month, day);
                                                    // After a manufacture date is picked, the expiry
                                                    // picker will not allow any earlier day.
                                                    expiryDatePicker.setMinDate(manufacturyCalendar);
                                                }
                                            });
                                        }
                                    }
                                });

                itemView.findViewById(R.id.expiry_date_picker)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!expiryDatePicker.isAdded()) {
                                            // The expiry lower bound is set again on every open,
                                            // so it follows any later change to the manufacture
                                            // date.
                                            expiryDatePicker
                                                    .setMinDate(manufacturyCalendar);

                                            expiryDatePicker.show(((Activity) context).getFragmentManager(),
                                                    "DatePickerDialogue");
                                            expiryDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(
                                                        DatePickerDialog datePickerDialog,
                                                        int year, int month, int day) {
                                                    expiryDate.setText((day < 10 ? "0" + day : day) + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-" + year);
                                                    expiryCalendar.set(year, month, day);
                                                    // Only an expiry earlier than the stored manufacture
                                                    // date moves the manufacture picker's maximum here.
                                                    // Every open of that picker sets its maximum to
                                                    // expiryCalendar anyway.
                                                    if (expiryCalendar.getTimeInMillis() < manufacturyCalendar.getTimeInMillis()) {
                                                        manufacturyDatePicker.setMaxDate(expiryCalendar);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });

                common_nameAutoCompleteText = itemView.findViewById(R.id.common_name);
                brandNameSpinner = itemView.findViewById(R.id.classification);


                // The spinner adapter wraps the shared brandNames list. At first that list holds
                // only the prompt added in the first constructor.
                ArrayAdapter<String> brandNameAdapter =
                        new ArrayAdapter<>(this.context,
                                R.layout.spinner_item_layout, R.id.item, brandNames);
                brandNameSpinner.setAdapter(brandNameAdapter);

                brandNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the brand by position from brandNames. This works only while the
                        // spinner's adapter wraps that same list, which is true for every adapter
                        // built in this class.
                        brand_nameString = brandNames.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // The suggestions come from MainActivity's static list of unique common names,
                // read at the time this section is built.
                ArrayAdapter<String> genericNameAdapter =
                        new ArrayAdapter<>(this.context,
                                R.layout.spinner_item_layout, R.id.item, MainActivity.medicalEquipmentsUniqueCommonNames);

                common_nameAutoCompleteText.setAdapter(genericNameAdapter);

                common_nameAutoCompleteText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Runs on every text change, so each keystroke clears the list and reloads
                        // it.
                        brandNames.clear();
                        // Quotes are doubled so typed text stays a literal in the query
                        Cursor cur = db.query("SELECT DISTINCT brand_name FROM tbl_medical_device_list WHERE common_name = '" + charSequence.toString().replace("'", "''") + "'");
                        int num = cur.getCount();

                        Log.d(TAG, "generic names size = " + num);

                        for (int j = 0; j < num; j++) {
                            cur.moveToPosition(j);
                            brandNames.add(cur.getString(cur.getColumnIndex("brand_name")));
                        }
                        cur.close();

                        ArrayAdapter<String> brandNameAdapter =
                                new ArrayAdapter<>(context,
                                        R.layout.spinner_item_layout, R.id.item, brandNames);
                        // A new adapter is set on each change, and the spinner shows the freshly
                        // loaded brands.
                        brandNameSpinner.setAdapter(brandNameAdapter);
                        // Holds the typed common name until a later spinner selection overwrites
                        // it. If no brand rows match, the typed text stays as the value.
                        brand_nameString = charSequence.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                common_nameAutoCompleteText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        // Looks up the clicked suggestion's text in the common-name list. If it is
                        // not found (-1), the spinner is reset to a single prompt. If it is found,
                        // the clicked name is stored as brand_nameString.
                        int find_position = MainActivity.medicalEquipmentsUniqueCommonNames.indexOf(((TextView) view.findViewById(R.id.item)).getText().toString());
                        if(find_position==-1){
                            brandNames.clear();
                            brandNames.add("Please select Brand Name first");
                            ArrayAdapter<String> brandNameAdapter =
                                    new ArrayAdapter<>(context,
                                            R.layout.spinner_item_layout, R.id.item, brandNames);
                            brandNameSpinner.setAdapter(brandNameAdapter);
                        }else{
                            brand_nameString = ((TextView) view.findViewById(R.id.item)).getText().toString();
                        }
                    }
                });

                return itemView;
            case 1:
                final ScrollView incidentView = (ScrollView) inflater.inflate(R.layout.view_medical_equipment_mesures_taken_by_manufacturers, null);
                RadioGroup info_manufacturer_group = incidentView.findViewById(R.id.informed_manufacturer);

                adr_details = incidentView.findViewById(R.id.adr_details);
                devices_involved = incidentView.findViewById(R.id.devices_involved);
                users_involved = incidentView.findViewById(R.id.users_involved);
                place = incidentView.findViewById(R.id.place);
                type_of_specimen = incidentView.findViewById(R.id.type_of_speciment);

                inform_manufacture_date = incidentView.findViewById(R.id.inform_manufacture_date);
                measures_taken = incidentView.findViewById(R.id.measures_taken);

                info_manufacturer_group.setOnCheckedChangeListener((new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                        // Selecting yes sets inform_manufacture to 1 and shows the notification
                        // fields. Any other option sets it to 0 and hides them.
                        if(id == R.id.yes){
                            inform_manufacture = 1;
                            incidentView.findViewById(R.id.manufacture_notification).setVisibility(View.VISIBLE);
                        }else{
                            inform_manufacture = 0;
                            incidentView.findViewById(R.id.manufacture_notification).setVisibility(View.GONE);
                        }
                    }
                }));

                final DatePickerDialog informedManufactuerDatePicker = new DatePickerDialog();
                // This replaces the field's instance. The section-0 listeners read the field when
                // they run, so after this they share the new calendar, which is set to the current
                // time.
                manufacturyCalendar = Calendar.getInstance();

                incidentView.findViewById(R.id.manufacture_notification_date_picker)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!informedManufactuerDatePicker.isAdded()) {
                                            informedManufactuerDatePicker
                                                    .setMaxDate(Calendar.getInstance());

                                            informedManufactuerDatePicker.show(((Activity) context).getFragmentManager(),
                                                    "DatePickerDialogue");
                                            informedManufactuerDatePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(
                                                        DatePickerDialog datePickerDialog,
                                                        int year, int month, int day) {
                                                    inform_manufacture_date.setText((day < 10 ? "0" + day : day) + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-" + year);
                                                }
                                            });
                                        }
                                    }
                                });

                return incidentView;
            default:
                ScrollView view = (ScrollView) inflater.inflate(R.layout.view_send_medical_equipments, null);

                // The send layout includes an onset-latency block, and this form hides it.
                view.findViewById(R.id.onset_latency_layout).setVisibility(View.GONE);

                AppCompatButton sendBtn = view.findViewById(R.id.send_button);

                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sending needs write access to external storage. Both permission branches
                        // make the same request, and this click does not send afterwards, so the
                        // user must press send again once access is granted.
                        int permissionCheck = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                            } else {
                                ActivityCompat.requestPermissions
                                        ((Activity) context,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                MY_PERMISSIONS_REQUEST_WRITE_TO_EXTERNAL_STORAGE);
                            }
                        } else {
                            // Finds the fragment in the main content frame and casts it. The cast
                            // works only while a MedicalDevicesAdverseIncidentReportFragment
                            // occupies that frame, and that fragment then sends the data.
                            MedicalDevicesAdverseIncidentReportFragment adrFragment = (MedicalDevicesAdverseIncidentReportFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
                            adrFragment.sendData();
                        }
                    }
                });
                return view;
        }
    }

    // Takes photo using the camera app
    public void takePhoto(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current millisecond count followed by ".jpg". It is placed in the
        // root of external storage.
        String fileName = String.valueOf(System.currentTimeMillis() + ".jpg");
        File file = new File(String.valueOf(Environment.getExternalStorageDirectory()), fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // The camera is told to write to this file. The same Uri is kept in the static field so
        // the file can be decoded after TAKE_PICTURE returns to the activity.
        imageUri = Uri.fromFile(file);
        ((Activity) context).startActivityForResult(intent, TAKE_PICTURE);
    }

    public int addView(View v) {
        // Appends the view after the last page and returns its new index.
        return addView(v, views.size());
    }

    public int addView(View v, int position) {
        // Inserts the view and shifts later pages up by one. The pager sees the change only after
        // notifyDataSetChanged or after the adapter is set again.
        views.add(position, v);
        return position;
    }

    public int addView(int section, int position) {
        // section is an index for getViewsByPosition, not a layout resource id.
        views.add(position, getViewsByPosition(section));
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // The view must be in the list, because indexOf returns -1 for a view that is not there.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // Detaching and reattaching the adapter makes the pager drop its pages and build them
        // again from the shortened list.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);
        return position;
    }

    public View getView(int position) {
        return views.get(position);
    }


    /**
     * Every Log.d call in this class uses this tag.
     */
    private static final String TAG = MedicalEquipmentsAdrReportForImportersViewPager.class.getSimpleName();

    // Request codes for intents
    private static final int TAKE_PICTURE = 300;
    private static final int SELECT_PHOTO = 305;

    // Private vars
    private DatePickerDialog deathDatePicker = new DatePickerDialog();
    private DatePickerDialog recoverDatePicker = new DatePickerDialog();

    private RadioGroup typeOfMedicine;

    public Spinner dosageMetricsSpinner;

    /**
     * This one list backs every brand adapter created here. It is cleared and refilled in place,
     * so all of those adapters see the same contents.
     */
    private ArrayList<String> brandNames = new ArrayList<>();

    /**
     * The last write wins here, whether it comes from the spinner choice, typed common-name text
     * or a clicked common-name suggestion.
     */
    public String brand_nameString = "";
    private ImageView imagePreview;


}
