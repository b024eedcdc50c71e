package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cive.HakikiDawaADR.R;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MedicalDevicesAdverseIncidentReportTest extends PortalTestSupport {

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDate(int picker, int year, int month, int day) {
        click(picker);
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialogue");
        dialog.onDayOfMonthSelected(year, month, day);
        dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importerSendsADevicePickedFromTheLists() {
        click(R.id.menu_importers_device_report);
        type(R.id.common_name, "Syringe");
        type(R.id.model_number, "PL-5");
        type(R.id.serial_number, "SN-778");
        pickDate(R.id.manufacture_date_picker, 2020, 0, 15);
        pickDate(R.id.expiry_date_picker, 2025, 0, 14);
        type(R.id.shop_name, "Duka la Afya Kariakoo");
        type(R.id.associated_accessories, "Sindano");
        type(R.id.address, "Becton Dickinson, USA");
        click(R.id.buttonNext);
        type(R.id.adr_details, "Sindano ilivunjika wakati wa kudunga");
        type(R.id.devices_involved, "3");
        type(R.id.users_involved, "2");
        type(R.id.place, "Kituo cha Afya Temeke");
        type(R.id.type_of_speciment, "Damu");
        click(R.id.yes);
        pickDate(R.id.manufacture_notification_date_picker, 2024, 2, 1);
        type(R.id.measures_taken, "Tumesimamisha mauzo ya toleo hili");
        click(R.id.buttonNext);
        click(R.id.send_button);

        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadIntentService.class, upload).create().get().onHandleIntent(upload);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, portal.received.size());
        assertEquals(JsonParser.parseString("{\"category_id\": 2, \"generic_brand_flag\": \"1\", \"generic_name\": \"Syringe\","
                        + " \"brand_name\": \"BD Plastipak\", \"brand_id\": \"301\", \"model_number\": \"PL-5\", \"serial_number\": \"SN-778\","
                        + " \"manufacture_date\": \"15-01-2020\", \"expired_date\": \"14-01-2025\", \"shop_name\": \"Duka la Afya Kariakoo\","
                        + " \"associated_name\": \"Sindano\", \"manufacture_name\": \"Becton Dickinson, USA\","
                        + " \"reaction_details\": \"Sindano ilivunjika wakati wa kudunga\", \"amount_of_devices\": \"3\","
                        + " \"amount_of_consumers\": \"2\", \"event_location\": \"Kituo cha Afya Temeke\", \"specimen_used\": \"Damu\","
                        + " \"is_importer_involved\": \"1\", \"action_date\": \"01-03-2024\","
                        + " \"action_taken\": \"Tumesimamisha mauzo ya toleo hili\", \"id\": 0}"),
                JsonParser.parseString(portal.received.get(0).get("importers_form")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.activityMain_content_frame)).getChildCount());
    }
}
