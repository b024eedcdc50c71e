package cive.HakikiDawaADR;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cive.HakikiDawaADR.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: a main menu with one entry per screen or form. A form is shown in
 * activityMain_content_frame in place of the menu; returnToMenu takes it out again.
 * The static lists are the reference lists that the forms read.
 */
public class MainActivity extends AppCompatActivity {

    public static DvsDatabase db;
    public static String languageToLoad = "sw";
    public static Typeface Roboto_Medium, Roboto_Regular, Rosario_Regular;

    public static List<String> occupationsList = new ArrayList<>();
    public static List<String> hospital_names = new ArrayList<>(), hospital_ids = new ArrayList<>();
    public static List<String> dispensaries_names = new ArrayList<>(), dispensaries_ids = new ArrayList<>();
    public static List<String> clinics_names = new ArrayList<>(), clinics_ids = new ArrayList<>();
    public static List<String> health_facilities_names = new ArrayList<>(), health_facilities_ids = new ArrayList<>();
    public static List<String> commonNames = new ArrayList<>(), medicalDrugIds = new ArrayList<>();
    public static List<String> cosmeticsCommonNames = new ArrayList<>(), cosmeticsIds = new ArrayList<>();
    public static List<String> drugSeverityIds = new ArrayList<>(), drugSeverityNames = new ArrayList<>();
    public static List<String> drugSeverityNamesEn = new ArrayList<>();
    public static List<String> medicalEquipmentsList = new ArrayList<>(), medicalEquipmentsIds = new ArrayList<>();
    public static List<String> medicalEquipmentsTypes = new ArrayList<>();
    public static List<String> medicalEquipmentsUniqueCommonNames = new ArrayList<>();

    private static MainActivity instance;
    private View mainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mainMenu = findViewById(R.id.main_menu);
        instance = this;
        db = new DvsDatabase(this);
        Roboto_Medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Rosario_Regular = Typeface.createFromAsset(getAssets(), "fonts/Rosario-Regular.ttf");
    }

    /** Shows a form in the frame in place of the menu. */
    private void showForm(Fragment form) {
        mainMenu.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(R.id.activityMain_content_frame, form).commit();
    }

    private Fragment currentForm() {
        return getFragmentManager().findFragmentById(R.id.activityMain_content_frame);
    }

    public static void returnBack() {
        returnToMenu();
    }

    /** Takes the form out of the frame and shows the menu; nothing to do when MainActivity is not running. */
    public static void returnToMenu() {
        if (instance == null) return;
        Fragment form = instance.currentForm();
        if (form != null) instance.getFragmentManager().beginTransaction().remove(form).commit();
        instance.mainMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (currentForm() != null) returnToMenu();
        else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentForm() != null) currentForm().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
