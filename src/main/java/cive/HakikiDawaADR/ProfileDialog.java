/*
 * Shows and edits the reporter profile kept in the default SharedPreferences: name, phone, email,
 * and either a physical address or, for medical personnel, occupation and workplace. onCreate
 * reads the saved values and picks the section to show from whether a facility id or
 * other-facility name was stored earlier. It then wires the spinners and autocomplete fields and
 * restores the saved selections. The facility spinner listener and the autocomplete focus
 * listeners write the shared fields facility_type and facility_id, which storeData later reads and
 * saves. Back and the close menu item both close the screen only when storeData succeeds.
 */
package cive.HakikiDawaADR;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cive.HakikiDawaADR.utils.Functions;

import com.cive.HakikiDawaADR.R;

public class ProfileDialog extends AppCompatActivity {
    private final static String TAG = ProfileDialog.class.getSimpleName();
    private EditText nameEditText, emailEditText, phoneNumberEditText,other_facilities_names,addressEditText;
    private DvsDatabase db;
    /**
     * facility_id holds the id of the listed facility matched by a focus listener, or "" when
     * nothing matched or an "other" type was picked; storeData saves it as is.
     */
    private String name, phoneNumber, email, facility_id, other_facility;
    public Toolbar toolbar;
    private SharedPreferences sharedPrefs;
    private String address;
    /**
     * Both codes are 1-based spinner positions plus one, with -1 meaning no value, which storeData
     * then leaves unsaved.
     */
    private int occupation = -1, facility_type;
    /**
     * Set once in onCreate from the stored preferences; it decides both which fields are shown and
     * which save branch storeData takes.
     */
    private boolean isMedicalPersonner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db = MainActivity.db;
        setTitle("Kumbukumbu za mtoa taarifa");

        nameEditText = findViewById(R.id.name_edit_text);
        emailEditText = findViewById(R.id.email);
        phoneNumberEditText = findViewById(R.id.phone_number);
        other_facilities_names = findViewById(R.id.other_name);
        addressEditText = findViewById(R.id.address);

        final AutoCompleteTextView hospital_name, dispensary_name, clinics_name, health_facilities_name;
        hospital_name = findViewById(R.id.hospital_name);
        dispensary_name = findViewById(R.id.dispensary_name);
        clinics_name = findViewById(R.id.clinic_name);
        health_facilities_name = findViewById(R.id.health_facilities_name);
        final TextView other_title = findViewById(R.id.other_title);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each read falls back to "" when the key was never saved, such as on first use.
        facility_id = sharedPrefs.getString("facility_id", "");
        address = sharedPrefs.getString("physicalAddress", "");
        other_facility = sharedPrefs.getString("other_facility_name", "");
        facility_type = -1;
        // An empty or non-numeric stored value throws here and leaves facility_type at -1, so no
        // facility selection is restored below.
        try {
            facility_type = Integer.parseInt(sharedPrefs.getString("facility_type_id", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "facility ID = " + facility_id);
        Log.d(TAG, "facility type = " + facility_type);
        Log.d(TAG, "other facility = " + other_facility);
        addressEditText.setText(address);
        // Medical details appear only for a user who already saved a facility id or an
        // other-facility name; everyone else sees the address fields instead, and medical
        // personnel do not.
        if (facility_id.equals("") && other_facility.equals("")) {
            findViewById(R.id.medical_personal_details).setVisibility(View.GONE);
        } else {
            isMedicalPersonner = true;
            findViewById(R.id.medical_personal_details).setVisibility(View.VISIBLE);
            findViewById(R.id.address_title).setVisibility(View.GONE);
            findViewById(R.id.address).setVisibility(View.GONE);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MainActivity.occupationsList);
        final Spinner occupationsSpinner = findViewById(R.id.occupations_spinner);
        occupationsSpinner.setAdapter(adapter);
        occupationsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored codes are 1-based: spinner position 0 is saved as occupation 1, and the
                // restore in onCreate subtracts 1.
                occupation = position + 1;
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final Spinner facilitySpinner = findViewById(R.id.source);
        facilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives type 1 and position 3 gives type 4; positions 4 and up give
                // types 5 and above, which are the "other" entries.
                facility_type = position + 1;

                Log.d(TAG, "facility type == " + facility_type);
                Log.d(TAG, "on item selected");
                // Exactly one name layout is shown for the chosen position; each hidden field is
                // emptied so a name typed under an earlier choice is not left behind.
                if (position == 0) {
                    findViewById(R.id.hospital_names_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.hospital_names_layout).setVisibility(View.GONE);
                    hospital_name.setText("");
                }
                if (position == 1) {
                    findViewById(R.id.dispensary_names_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.dispensary_names_layout).setVisibility(View.GONE);
                    dispensary_name.setText("");
                }
                if (position == 2) {
                    findViewById(R.id.clinics_names_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.clinics_names_layout).setVisibility(View.GONE);
                    clinics_name.setText("");
                }
                if (position == 3) {
                    findViewById(R.id.health_facility_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.health_facility_layout).setVisibility(View.GONE);
                    health_facilities_name.setText("");
                }
                if (position > 3) {
                    // An "other" facility has only its typed name, so no listed facility's id stays.
                    facility_id = "";
                    findViewById(R.id.other_layout).setVisibility(View.VISIBLE);
                    other_facilities_names.setHint("Jaza jina");
                    // The title reads R.array.source at the spinner position, so that array must
                    // list the facility kinds in the spinner's order.
                    other_title.setText("Jina la "+ ProfileDialog.this.getResources().getStringArray(R.array.source)[position]);
                } else {
                    findViewById(R.id.other_layout).setVisibility(View.GONE);
                    other_facilities_names.setText("");
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nameEditText.setText(sharedPrefs.getString("name", ""));
        phoneNumberEditText.setText(sharedPrefs.getString("phoneNumber", ""));
        emailEditText.setText(sharedPrefs.getString("email", ""));
        // This local shadows the occupation field; it only restores the spinner, while the field
        // itself is set by the spinner listener. A stored "3" selects position 2.
        int occupation = -1;
        try {
            occupation = Integer.parseInt(sharedPrefs.getString("occupation", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (occupation != -1) {
            occupationsSpinner.setSelection(occupation - 1);
        }
        // Each branch selects the spinner entry for the saved type, then finds the display name
        // through parallel name and id lists.
        if (facility_type != -1) {
            if (facility_type == 1) {
                try {
                    facilitySpinner.setSelection(0, true);
                    // indexOf gives -1 when the saved id is not in hospital_ids, and get(-1)
                    // throws; the catch then leaves the name field empty.
                    String facility_name = MainActivity.hospital_names.get(MainActivity.hospital_ids.indexOf(sharedPrefs.getString("facility_id", "")));
                    hospital_name.setText(facility_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (facility_type == 2) {
                try {
                    facilitySpinner.setSelection(1, true);
                    String facility_name = MainActivity.dispensaries_names.get(MainActivity.dispensaries_ids.indexOf(sharedPrefs.getString("facility_id", "")));
                    dispensary_name.setText(facility_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (facility_type == 3) {
                try {
                    facilitySpinner.setSelection(2, true);
                    String facility_name = MainActivity.clinics_names.get(MainActivity.clinics_ids.indexOf(sharedPrefs.getString("facility_id", "")));
                    clinics_name.setText(facility_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (facility_type == 4) {
                try {
                    facilitySpinner.setSelection(3, true);
                    String facility_name = MainActivity.health_facilities_names.get(MainActivity.health_facilities_ids.indexOf(sharedPrefs.getString("facility_id", "")));
                    health_facilities_name.setText(facility_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Every type other than 1 to 4 is one of the "other" entries, at its own position.
                    facilitySpinner.setSelection(facility_type - 1, true);
                    other_facilities_names.setText(sharedPrefs.getString("other_facility_name", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        ArrayAdapter<String> hospitalsNames = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MainActivity.hospital_names);
        hospital_name.setAdapter(hospitalsNames);

        hospital_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "on focus changed");
                // On losing focus the typed text must equal a listed name exactly; a match sets
                // facility_id to the id at the same index, and no match or an empty list sets an
                // error and clears facility_id.
                if (!hasFocus) {
                    /* code to execute when EditText loses focus */
                    if (MainActivity.hospital_names.size() != 0) {
                        if (MainActivity.hospital_names.indexOf(((AutoCompleteTextView) v).getText().toString()) == -1) {
                            ((AutoCompleteTextView) v).setError("Umekosea Kuchagua hospitali");
                            facility_id = "";

                        } else {
                            facility_id = MainActivity.hospital_ids.get(MainActivity.hospital_names.indexOf(((AutoCompleteTextView) v).getText().toString()));
                        }
                    } else {
                        ((AutoCompleteTextView) v).setError("Umekosea Kuchagua hospitali");
                        facility_id = "";

                    }
                }
            }
        });

        ArrayAdapter<String> dispensariesNames = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MainActivity.dispensaries_names);
        dispensary_name.setAdapter(dispensariesNames);

        dispensary_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "on focus changed");
                if (!hasFocus) {
                    /* code to execute when EditText loses focus */
                    if (MainActivity.dispensaries_names.size() != 0) {
                        if (MainActivity.dispensaries_names.indexOf(((AutoCompleteTextView) v).getText().toString()) == -1) {
                            ((AutoCompleteTextView) v).setError("Umekosea Kuchagua zahanati");
                            facility_id = "";

                        } else {
                            facility_id = MainActivity.dispensaries_ids.get(MainActivity.dispensaries_names.indexOf(((AutoCompleteTextView) v).getText().toString()));
                        }
                    } else {
                        ((AutoCompleteTextView) v).setError("Umekosea Kuchagua zahanati");
                        facility_id = "";

                    }
                }
            }
        });

        // Clinics use a custom item layout, and a failed match only clears facility_id without
        // setting an error on the field.
        ArrayAdapter<String> clinicsNames = new ArrayAdapter<>(this, R.layout.spinner_item_layout, R.id.item, MainActivity.clinics_names);
        clinics_name.setAdapter(clinicsNames);

        clinics_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    /* code to execute when EditText loses focus */
                    if (MainActivity.clinics_names.size() != 0) {
                        if (MainActivity.clinics_names.indexOf(((AutoCompleteTextView) v).getText().toString()) == -1) {
                            facility_id = "";
                        } else {
                            facility_id = MainActivity.clinics_ids.get(MainActivity.clinics_names.indexOf(((AutoCompleteTextView) v).getText().toString()));
                        }
                    } else {
                        facility_id = "";
                    }
                }
            }
        });

        ArrayAdapter<String> healthFacilitiesNames = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MainActivity.health_facilities_names);
        health_facilities_name.setAdapter(healthFacilitiesNames);
        health_facilities_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "on focus changed");
                if (!hasFocus) {
                    /* code to execute when EditText loses focus */
                    if (MainActivity.health_facilities_names.size() != 0) {
                        if (MainActivity.health_facilities_names.indexOf(((AutoCompleteTextView) v).getText().toString()) == -1) {
                            ((AutoCompleteTextView) v).setError("Umekosea Kuchagua Kituo");
                            facility_id = "";

                        } else {
                            facility_id = MainActivity.health_facilities_ids.get(MainActivity.health_facilities_names.indexOf(((AutoCompleteTextView) v).getText().toString()));
                        }
                    } else {
                        ((AutoCompleteTextView) v).setError("Umekosea Kuchagua Kituo");
                        facility_id = "";

                    }
                }
            }
        });

    }

    /**
     * Adds the slide animation to every close, including those triggered through storeData.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_bottom);
    }

    /**
     * Back is consumed. The activity closes only if the data validates, so invalid input keeps the
     * user on this screen. Other keys keep their default handling.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (storeData()) {
                ProfileDialog.this.finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * Inflates the menu that holds the close item handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.dialogues, menu);
        return true;
    }

    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {

            // The close item follows the same rule as Back: it closes only if storeData returns
            // true.
            case R.id.close:
                if (storeData()) {
                    ProfileDialog.this.finish();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Validates the form and writes it to SharedPreferences, returning true only when something
     * was saved; each failure marks a field or shows a toast and returns false.
     */
    private boolean storeData() {
        // Moving focus off the autocomplete field being edited runs its focus listener first, so
        // facility_id matches the typed name before it is read.
        findViewById(R.id.field_used_to_request_focus).requestFocus();
        Log.d(TAG, "saved facility id = " + facility_id);
        phoneNumber = phoneNumberEditText.getText().toString();
        name = nameEditText.getText().toString();
        email = emailEditText.getText().toString();
        other_facility = other_facilities_names.getText().toString();
        Log.d(TAG, "Saving new preferences");

        // Email is optional, so "" passes; the phone number is required and must pass
        // isValidMobile.
        if (Functions.isEmailValid(email) || email.equals("")) {

            if (phoneNumber.equals("")) {
                phoneNumberEditText.setError("Tafadhali jaza namba ya simu");
                return false;
            } else if (Functions.isValidMobile(phoneNumber)) {
                // Non-medical users save only contact details and address, using commit, which
                // writes synchronously; the medical branches use apply, which writes in the
                // background.
                if (!isMedicalPersonner) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("phoneNumber", phoneNumber);
                    editor.putString("name", name);
                    editor.putString("email", email);
                    editor.putString("physicalAddress", addressEditText.getText().toString());
                    editor.commit();
                } else {
                    // A medical user needs either a matched listed facility or a typed
                    // other-facility name; with neither, the toast is shown and nothing is saved.
                    if (facility_id.equals("")) {
                        if (other_facility.equals("")) {
                            Toast.makeText(this, "Tafadhali jaza unapofanyia kazi", Toast.LENGTH_LONG).show();
                            return false;
                        } else {
                            // we are okay, just save
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putString("phoneNumber", phoneNumber);
                            editor.putString("name", name);
                            editor.putString("email", email);
                            // An unset -1 code is skipped, so any value saved earlier stays in
                            // place.
                            if (occupation != -1)
                                editor.putString("occupation", occupation + "");
                            if (facility_type != -1)
                                editor.putString("facility_type_id", facility_type + "");
                            // An empty id together with the typed name makes the next onCreate
                            // restore this profile through the other-facility branch.
                            editor.putString("facility_id", "");
                            editor.putString("other_facility_name", other_facility);
                            editor.apply();
                        }
                    } else {
                        Log.d(TAG, "saved facility id = " + facility_id);
                        // we are okay, just save
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("phoneNumber", phoneNumber);
                        editor.putString("name", name);
                        editor.putString("email", email);
                        if (occupation != -1)
                            editor.putString("occupation", occupation + "");
                        if (facility_type != -1)
                            editor.putString("facility_type_id", facility_type + "");
                        editor.putString("facility_id", facility_id);
                        // The other-facility name is saved too, and is usually "" here because the
                        // spinner listener empties that field for listed types.
                        editor.putString("other_facility_name", other_facility);
                        editor.apply();
                    }


                }
                // Both save branches reach this point; only the empty-phone and missing-facility
                // cases return false earlier.
                return true;
            } else {
                phoneNumberEditText.setError("Tafadhali jaza namba ya simu sahihi");
            }

        } else {
            emailEditText.setError("Tafadhali jaza barua pepe sahihi");
        }
        // Reached when the phone number fails isValidMobile or the email is neither empty nor
        // valid.
        return false;

    }

}
