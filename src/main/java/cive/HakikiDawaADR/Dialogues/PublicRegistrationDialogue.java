/*
 * Adds a member of the public's physical address to the shared registration dialogue and hides the
 * health-worker section of the layout. save stores the address under "physicalAddress" with no
 * check of its own, so it never keeps the dialogue open. complete passes the field texts to the
 * hosting activity.
 */
package cive.HakikiDawaADR.Dialogues;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cive.HakikiDawaADR.R;

/**
 * Registers a member of the public: phone, name, physical address and email.
 */
public class PublicRegistrationDialogue extends RegistrationDialogue {

    /**
     * fillData is false when the dialogue was cancelled.
     */
    public interface OnCompleteListener {
        void onComplete(boolean fillData, String phone, String name, String physicalAddress, String email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.medical_details).setVisibility(View.GONE);
        return view;
    }

    @Override
    boolean save(SharedPreferences.Editor editor) {
        editor.putString("physicalAddress", text(R.id.reg_address)).apply();
        return true;
    }

    @Override
    void complete(boolean filled) {
        ((OnCompleteListener) getActivity()).onComplete(filled, text(R.id.reg_phone), text(R.id.reg_name),
                text(R.id.reg_address), text(R.id.reg_email));
    }
}
