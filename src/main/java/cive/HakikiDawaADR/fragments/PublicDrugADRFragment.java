package cive.HakikiDawaADR.fragments;

import android.app.Fragment;

/**
 * The public's drug ADR report form. Here only its name is used (the health workers' forms take
 * their log tag from it); the form itself comes with the public's report.
 */
public class PublicDrugADRFragment extends Fragment {
}
