/*
 * Shows one stored complaint by choosing a report fragment from the launching intent. onCreate
 * reads the "complaintType" extra, colours the toolbar, status bar and drawer title for that type,
 * and puts the matching fragment, built from the serialized "adr" extra, into the content frame.
 * The fragment is also kept in one of three fields, so only the field for this launch is non-null,
 * and onActivityResult forwards results to it. The two onComplete callbacks pass registration
 * dialogue results to whichever fragment fills the content frame at that moment.
 */
package cive.HakikiDawaADR;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cive.HakikiDawaADR.Dialogues.MedicalPersonnelRegistrationDialogue;
import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.dom.AdrPoorQualityComplaint;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;
import cive.HakikiDawaADR.fragments.PoorQualityMedicalDrugReportFragment;
import cive.HakikiDawaADR.fragments.PublicDrugADRFragment;
import cive.HakikiDawaADR.fragments.SuspectAdverseReactionReportFragment;
import cive.HakikiDawaADR.utils.SystemBarTintManager;

import com.cive.HakikiDawaADR.R;

public class HIstoryDetailsActivity extends AppCompatActivity implements
        PublicRegistrationDialogue.OnCompleteListener, MedicalPersonnelRegistrationDialogue.OnCompleteListener {
    private static final String TAG = HIstoryDetailsActivity.class.getSimpleName();
    private SystemBarTintManager tintManager;
    /**
     * Only one of these three fragment fields is assigned per launch and the others stay null;
     * onActivityResult relies on this to reach just the fragment that is showing.
     */
    private Fragment poorQualityMedicalDrugReportFragment;
    private TextView drawer_title;
    private Fragment adverseDrugReactionFragment;
    private Fragment suspectAdverseReactionReportFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        Toolbar toolbar = findViewById(R.id.inner_toolbar);
        toolbar.setTitle("Adverse Reaction Reporting tool");
        setSupportActionBar(toolbar);
        drawer_title = findViewById(R.id.drawer_title);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // Sets the default status-bar tint. The medical personnel and poor quality branches
        // replace it, so only the public branch keeps this colour.
        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.dark_dvs));
        tintManager.setTintDrawable(color);
        // With no extras at all, extras is null and the getString call below throws; the catch at
        // the end prints the trace and leaves the content frame empty.
        Bundle extras = getIntent().getExtras();
        try {
            String complaintType = extras.getString("complaintType");
            // A missing complaintType leaves only the toolbar and drawer title, with no fragment
            // loaded.
            if (complaintType != null) {
                // Exact, case-sensitive match; public reports get green bars with white title
                // text.
                if (complaintType.equals("publicAdr")) {
                    final AdrPublicComplaint adrPublicComplaint = (AdrPublicComplaint) extras.getSerializable("adr");
                    findViewById(R.id.inner_toolbar).setBackgroundColor(getResources().getColor(R.color.green_500));
                    ((Toolbar) findViewById(R.id.inner_toolbar)).setTitleTextColor(getResources().getColor(R.color.white));
                    drawer_title.setBackgroundColor(getResources().getColor(R.color.green_500));
                    drawer_title.setTextColor(getResources().getColor(R.color.white));
                    adverseDrugReactionFragment = PublicDrugADRFragment.newInstance(adrPublicComplaint);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Not put on the back stack, so back leaves the screen rather than emptying it.
                    ft.replace(R.id.activityMain_content_frame, adverseDrugReactionFragment);
                    ft.commit();
                    String title = "Fomu ya wagonjwa ya kutolea taarifa ya madhara yanayohisiwa kusababishwa na matumiza ya dawa";
                    drawer_title.setText(title);
                } else if (complaintType.equals("medicalPersonnelAdr")) {
                    AdrMedicalPersonnelComplaint adrMedicalPersonnelComplaint =
                            (AdrMedicalPersonnelComplaint) extras.getSerializable("adr");
                    Log.d(TAG, "form type = " + adrMedicalPersonnelComplaint.getForm_type());
                    tintManager.setTintDrawable(new ColorDrawable(getResources().getColor(R.color.yellow_500)));
                    findViewById(R.id.inner_toolbar).setBackgroundColor(getResources().getColor(R.color.yellow_500));
                    ((Toolbar) findViewById(R.id.inner_toolbar)).setTitleTextColor(getResources().getColor(R.color.black));
                    TextView drawer_title = findViewById(R.id.drawer_title);
                    drawer_title.setBackgroundColor(getResources().getColor(R.color.yellow_500));
                    drawer_title.setTextColor(getResources().getColor(R.color.black));
                    suspectAdverseReactionReportFragment = SuspectAdverseReactionReportFragment.newInstance(adrMedicalPersonnelComplaint);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.activityMain_content_frame, suspectAdverseReactionReportFragment);
                    ft.commit();

                    String title = "Fomu ya wataalam wa afya ya kutolea taarifa za madhara yanayohisiwa kusababishwa na dawa/chanjo/Vifaa tiba.";
                    drawer_title.setText(title);
                } else {
                    AdrPoorQualityComplaint adrPoorQualityComplaint = (AdrPoorQualityComplaint) extras.getSerializable("adr");
                    tintManager.setTintDrawable(new ColorDrawable(getResources().getColor(R.color.blue_500)));
                    findViewById(R.id.inner_toolbar).setBackgroundColor(getResources().getColor(R.color.blue_500));
                    ((Toolbar) findViewById(R.id.inner_toolbar)).setTitleTextColor(getResources().getColor(R.color.white));
                    TextView drawer_title = findViewById(R.id.drawer_title);
                    drawer_title.setBackgroundColor(getResources().getColor(R.color.blue_500));
                    drawer_title.setTextColor(getResources().getColor(R.color.white));
                    poorQualityMedicalDrugReportFragment = PoorQualityMedicalDrugReportFragment.newInstance(adrPoorQualityComplaint);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.activityMain_content_frame, poorQualityMedicalDrugReportFragment);
                    ft.commit();

                    String title = "Poor Quality Medical Drug Report";
                    drawer_title.setText(title);
                }
            }
        } catch (NullPointerException np) {
            np.printStackTrace();
        }
    }

    /**
     * Every exit, whether by back or by an explicit finish, reports RESULT_OK with an empty
     * intent, so the result says nothing about what happened on the screen.
     */
    @Override public void finish() {
        // Prepare data intent
        Intent data = new Intent();
        // Activity finished ok, return the data
        setResult(RESULT_OK, data);
        super.finish();
        // Called after super.finish so the slide-right animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right);
    }

    /**
     * Hands the eight registration values to the fragment in the content frame and assumes it is a
     * SuspectAdverseReactionReportFragment. If a different fragment is there, the cast throws, the
     * exception is printed and nothing else happens.
     */
    @Override
    public void onComplete(boolean ok, String phoneNumber, String name, String occupation,
                           String email, String facility_type_id, String facility_id, String other_facility_name) {
        try {
            SuspectAdverseReactionReportFragment suspectAdverseReactionReportFragment =
                    (SuspectAdverseReactionReportFragment) getFragmentManager().findFragmentById(R.id.activityMain_content_frame);

            suspectAdverseReactionReportFragment.onComplete(ok, phoneNumber, name, occupation, email,
                    facility_type_id, facility_id, other_facility_name);
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    /**
     * Tries the poor quality fragment first and then the public one. Only one of them can be in
     * the content frame, so one cast fails and is caught, and the data reaches just the fragment
     * that is showing.
     */
    @Override
    public void onComplete(boolean fillData, String phone, String name, String physicalAddress,
                           String email) {
        try {
            PoorQualityMedicalDrugReportFragment poorQualityMedicalDrugReportFragment =
                    (PoorQualityMedicalDrugReportFragment) getFragmentManager().findFragmentById(R.id.activityMain_content_frame);

            poorQualityMedicalDrugReportFragment.onComplete(fillData, phone, name, physicalAddress, email);
        } catch (Exception p) {
            p.printStackTrace();
        }
        try {
            PublicDrugADRFragment publicDrugADRFragment =
                    (PublicDrugADRFragment) getFragmentManager().findFragmentById(R.id.activityMain_content_frame);

            publicDrugADRFragment.onComplete(fillData, phone, name, physicalAddress, email);
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    /**
     * Passes every result on, whatever its request code, to the report fragment created in
     * onCreate; the null checks skip the two fields left unset.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (poorQualityMedicalDrugReportFragment != null) {
            poorQualityMedicalDrugReportFragment.onActivityResult(requestCode, resultCode, intent);
        }
        if (adverseDrugReactionFragment != null) {
            adverseDrugReactionFragment.onActivityResult(requestCode, resultCode, intent);
        }
        if (suspectAdverseReactionReportFragment != null) {
            suspectAdverseReactionReportFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
