package cive.HakikiDawaADR.Dialogues;

import android.app.DialogFragment;

public class PublicRegistrationDialogue extends DialogFragment {
    public interface OnCompleteListener {
        void onComplete(boolean fillData, String phone, String name, String physicalAddress, String email);
    }
}
