package cive.HakikiDawaADR.Dialogues;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cive.HakikiDawaADR.R;

import cive.HakikiDawaADR.utils.Functions;

/**
 * Collects the reporter's details before a first report is sent and keeps them in the default
 * preferences under the keys that the forms and ProfileDialog read. Save checks them first (a valid
 * phone number, an email that is empty or valid, then the dialogue's own fields); cancel tells the
 * activity that nothing was filled.
 */
abstract class RegistrationDialogue extends DialogFragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialogue_registration, container, false);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, leaving the dialogue
                // open with the error shown.
                EditText phone = view.findViewById(R.id.reg_phone), email = view.findViewById(R.id.reg_email);
                if (!Functions.isValidMobile(text(R.id.reg_phone))) {
                    phone.setError("Tafadhali jaza namba ya simu sahihi");
                } else if (!text(R.id.reg_email).equals("") && !Functions.isEmailValid(text(R.id.reg_email))) {
                    email.setError("Tafadhali jaza barua pepe sahihi");
                } else if (save(PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putString("phoneNumber", text(R.id.reg_phone))
                        .putString("name", text(R.id.reg_name))
                        .putString("email", text(R.id.reg_email)))) {
                    // Complete runs before dismiss so the activity gets the answer while the
                    // dialogue is still attached. Dismissing does not call onCancel, so
                    // complete(false) does not follow.
                    complete(true);
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling, not dismissing, so onCancel reports the unfilled answer just as a
                // back press would.
                getDialog().cancel();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Every cancel, by button or back key, ends in complete(false).
        complete(false);
    }

    /**
     * Reads a field of the inflated layout, so it is valid only after onCreateView has run.
     */
    String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Checks the dialogue's own fields and stores them with the editor; false keeps it open. */
    abstract boolean save(SharedPreferences.Editor editor);

    /** Hands the answer to the activity, which passes it to the form in its frame. */
    abstract void complete(boolean filled);
}
