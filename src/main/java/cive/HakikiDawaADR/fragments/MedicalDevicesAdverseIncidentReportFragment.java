package cive.HakikiDawaADR.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.DownloadIntentService;
import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.adapters.MedicalEquipmentsAdrReportForImportersViewPager;
import cive.HakikiDawaADR.dom.MedicalDevicesComplaint;

import com.cive.HakikiDawaADR.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import org.json.JSONObject;

/**
 * Multi-page form for importers to report an incident involving a medical device. Its pager's Send
 * button calls sendData, which posts the report through DownloadIntentService and goes back to the
 * main menu.
 */
public class MedicalDevicesAdverseIncidentReportFragment extends Fragment {
    private static final String TAG = MedicalDevicesAdverseIncidentReportFragment.class.getSimpleName();

    public ViewPager viewPager;
    private Button nextText, previousText;
    private InkPageIndicator inkPageIndicator;
    private EditText field_used_to_request_focus;
    private MedicalEquipmentsAdrReportForImportersViewPager medicalEquipmentsAdrReportForImportersViewPager;
    private DvsDatabase db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_medical_devices_adverse_incident_report, container, false);
        db = new DvsDatabase(getActivity());
        nextText = v.findViewById(R.id.buttonNext);
        previousText = v.findViewById(R.id.buttonPrevious);
        viewPager = v.findViewById(R.id.pager);
        inkPageIndicator = v.findViewById(R.id.indicator);
        field_used_to_request_focus = v.findViewById(R.id.field_used_to_request_focus);

        // The pager needs the Activity as its context: its date pickers, permission request and
        // Send button go through it.
        medicalEquipmentsAdrReportForImportersViewPager = new MedicalEquipmentsAdrReportForImportersViewPager(getActivity(), db);
        viewPager.setAdapter(medicalEquipmentsAdrReportForImportersViewPager);
        inkPageIndicator.setViewPager(viewPager);
        // Keeps every page's views alive, so the fields read on send stay attached.
        viewPager.setOffscreenPageLimit(7);

        nextText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // Page 2 is the last (send) page. Moving onto it from page 1 hides Next.
                if (current == 1) {
                    viewPager.setCurrentItem(current + 1);
                    nextText.setVisibility(View.GONE);
                } else {
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });
        previousText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // On the first page a toast says how to leave, and the pager stays on page 0
                // because ViewPager clamps -1 to the first page. From any other page Next comes
                // back, since the page reached is no longer the last.
                if (current == 0)
                    Toast.makeText(getActivity(), "Bonyeza na kushikilia ili kurudi kwenye menu kuu", Toast.LENGTH_LONG).show();
                else
                    nextText.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(current - 1);
            }
        });

        // A long press on Previous leaves the form from any page.
        previousText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.returnBack();
                return true;
            }
        });
        return v;
    }

    /**
     * Builds the JSON report from the pager fields, starts the upload service and leaves the form.
     * The report has no row in the database, so no id goes with it.
     */
    public void sendData() {
        // Moving focus to a hidden field first makes any field being edited give up focus before
        // its text is read.
        field_used_to_request_focus.requestFocus();
        // Short alias for the pager whose fields are read below.
        MedicalEquipmentsAdrReportForImportersViewPager pager = medicalEquipmentsAdrReportForImportersViewPager;
        MedicalDevicesComplaint data = new MedicalDevicesComplaint();
        // In this pager choice 0 means the device was picked from the lists and 1 that it was typed.
        // The flag follows the health personnel report: "1" for a listed device.
        if (pager.choice == 0) {
            data.setGeneric_brand_flag("1");
            data.setGeneric_name(pager.common_nameAutoCompleteText.getText().toString());
            data.setBrand_name(pager.brand_nameString);
            // The lookup expects entries of the form "generic >> brand", with each id at the same
            // position in medicalEquipmentsIds. A name not in the list leaves brand_id unset.
            int listed = MainActivity.medicalEquipmentsList.indexOf(data.getGeneric_name() + " >> " + data.getBrand_name());
            if (listed != -1) data.setBrand_id(MainActivity.medicalEquipmentsIds.get(listed));
        } else {
            data.setGeneric_brand_flag("0");
            data.setGeneric_name(pager.commonNameFreeText.getText().toString());
            data.setBrand_name(pager.brandNameFreeText.getText().toString());
        }
        // The remaining fields are read the same way for both choices.
        data.setModel_number(pager.modelNo.getText().toString());
        data.setSerial_number(pager.batchNo.getText().toString());
        data.setManufacture_date(pager.manufactureryDateEditText.getText().toString());
        data.setExpired_date(pager.expiryDateEditText.getText().toString());
        data.setShop_name(pager.shopNameEditText.getText().toString());
        data.setAssociated_name(pager.associatedAccessoriesEditText.getText().toString());
        data.setManufacture_name(pager.keyManufacturerEditText.getText().toString());
        data.setReaction_details(pager.adr_details.getText().toString());
        data.setAmount_of_devices(pager.devices_involved.getText().toString());
        data.setAmount_of_consumers(pager.users_involved.getText().toString());
        data.setEvent_location(pager.place.getText().toString());
        data.setSpecimen_used(pager.type_of_specimen.getText().toString());
        // Concatenation turns inform_manufacture into its string form, whatever its type.
        data.setIs_importer_involved("" + pager.inform_manufacture);
        data.setAction_date(pager.inform_manufacture_date.getText().toString());
        data.setAction_taken(pager.measures_taken.getText().toString());
        // getjson reads every field of data; any that is still null is left out of feed.
        JSONObject feed = data.getjson(data);
        Log.d(TAG, "Importers medical device report = " + feed.toString());

        Intent donwloader = new Intent(getActivity(), DownloadIntentService.class);
        // Any form name other than the three the service knows goes to the importers' endpoint.
        donwloader.putExtra("form_name", "importers_form");
        donwloader.putExtra("form_data", feed.toString());
        donwloader.putExtra("mobile", "YOUR_MOBILE_TOKEN");
        // startService returns at once, so returnToMenu runs before the upload has finished.
        getActivity().startService(donwloader);

        MainActivity.returnToMenu();
    }
}
