/*
 * Adds a health worker's occupation and workplace to the shared registration dialogue. Choosing a
 * facility type records its spinner position and switches between an autocomplete over that type's
 * names from MainActivity's static lists and a free-text field. save maps the typed name back to
 * an id through the parallel id list, or takes the free text, and stores the codes in the editor
 * the base class passes in. complete reports the fields that save recorded, so before a successful
 * save they are still empty strings.
 */
package cive.HakikiDawaADR.Dialogues;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.cive.HakikiDawaADR.R;

import cive.HakikiDawaADR.MainActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Registers a health worker: phone, name, occupation, email and the facility, picked from
 * MainActivity's list of the chosen facility type (hospital, dispensary, clinic, health facility)
 * or, for the other types, typed.
 */
public class MedicalPersonnelRegistrationDialogue extends RegistrationDialogue {

    /**
     * Implemented by the hosting activity. complete casts getActivity() to this interface, so an
     * activity that does not implement it throws ClassCastException.
     */
    public interface OnCompleteListener {
        void onComplete(boolean ok, String phoneNumber, String name, String occupation, String email,
                        String facility_type_id, String facility_id, String other_facility_name);
    }

    /**
     * Indexed by facility-type spinner position, so positions 0–3 have a names list. The list at
     * the same index in FACILITY_IDS holds each name's id at the same position. These are
     * MainActivity's own list objects, so their contents follow every refill done by
     * MainActivity.fill.
     */
    private static final List<List<String>> FACILITY_NAMES = Arrays.asList(MainActivity.hospital_names,
            MainActivity.dispensaries_names, MainActivity.clinics_names, MainActivity.health_facilities_names);
    private static final List<List<String>> FACILITY_IDS = Arrays.asList(MainActivity.hospital_ids,
            MainActivity.dispensaries_ids, MainActivity.clinics_ids, MainActivity.health_facilities_ids);

    /**
     * Zero-based spinner position, stored and reported as position + 1; for example, position 2
     * becomes "3". It is 0 until the spinner reports a selection.
     */
    private int facilityType;
    /**
     * Set only by a save that passes the facility check.
     */
    private String occupation = "", facility_id = "", other_facility_name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The physical address field of the shared layout belongs to the public form.
        view.findViewById(R.id.reg_address).setVisibility(View.GONE);
        ((Spinner) view.findViewById(R.id.reg_occupation)).setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, MainActivity.occupationsList));
        final AutoCompleteTextView facility = view.findViewById(R.id.reg_facility);
        ((Spinner) view.findViewById(R.id.reg_facility_type)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                facilityType = position;
                // the first four types are picked from their lists, the others typed
                boolean listed = position < FACILITY_NAMES.size();
                facility.setVisibility(listed ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.reg_other_facility).setVisibility(listed ? View.GONE : View.VISIBLE);
                // Switching type clears the typed name, because a name from the previous type's
                // list would not be found in the new list and save would then reject it.
                if (listed) {
                    facility.setText("");
                    facility.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_layout, R.id.item,
                            FACILITY_NAMES.get(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    boolean save(SharedPreferences.Editor editor) {
        String id = "", other = "";
        if (facilityType < FACILITY_NAMES.size()) {
            // The text must equal a listed name exactly, since List.indexOf uses equals. Typing
            // "City" when the list holds "City Hospital" gives -1 and leaves id empty.
            int index = FACILITY_NAMES.get(facilityType).indexOf(text(R.id.reg_facility));
            if (index != -1) id = FACILITY_IDS.get(facilityType).get(index);
        } else {
            other = text(R.id.reg_other_facility);
        }
        // A resolved id or typed other-facility text is required. Returning false keeps the
        // dialogue open, and nothing in this method has been put in the editor yet.
        if (id.equals("") && other.equals("")) {
            Toast.makeText(getActivity(), "Tafadhali jaza unapofanyia kazi", Toast.LENGTH_LONG).show();
            return false;
        }
        int position = ((Spinner) view.findViewById(R.id.reg_occupation)).getSelectedItemPosition();
        // Occupation becomes a 1-based code: the third entry (position 2) is stored as "3", and -1
        // (no selection) gives an empty string.
        occupation = position == -1 ? "" : (position + 1) + "";
        facility_id = id;
        other_facility_name = other;
        // This apply also writes the phone, name and email that the base class put in the same
        // editor.
        editor.putString("occupation", occupation)
                .putString("facility_type_id", (facilityType + 1) + "")
                .putString("facility_id", facility_id)
                .putString("other_facility_name", other_facility_name)
                .apply();
        return true;
    }

    /**
     * The facility type is sent only when ok is true; after a cancel it is an empty string.
     */
    @Override
    void complete(boolean ok) {
        ((OnCompleteListener) getActivity()).onComplete(ok, text(R.id.reg_phone), text(R.id.reg_name), occupation,
                text(R.id.reg_email), ok ? (facilityType + 1) + "" : "", facility_id, other_facility_name);
    }
}
