/*
 * Fills the importer's medical device incident form across its pages and sends it. The JSON the
 * portal received under importers_form is parsed and compared as a whole with the expected report.
 * A second test, run with the large screen qualifier, counts the pages in the form's pager.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cive.HakikiDawaADR.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class MedicalDevicesAdverseIncidentReportTest extends PortalTestSupport {

    @Test
    public void importerSendsADevicePickedFromTheLists() {
        click(activity.findViewById(R.id.menu_importers_device_report));
        // Only the common name is typed for the device. The brand name and brand id in the sent
        // report come from the form, not from the test.
        type(activity.findViewById(R.id.common_name), "Syringe");
        type(activity.findViewById(R.id.model_number), "PL-5");
        type(activity.findViewById(R.id.serial_number), "SN-778");
        // pickDate takes months counting from 0, so month 0 is sent as 01 and month 2 as 03 in the
        // day-month-year fields.
        pickDate(activity, activity.findViewById(R.id.manufacture_date_picker), 2020, 0, 15);
        pickDate(activity, activity.findViewById(R.id.expiry_date_picker), 2025, 0, 14);
        type(activity.findViewById(R.id.shop_name), "Duka la Afya Kariakoo");
        type(activity.findViewById(R.id.associated_accessories), "Sindano");
        type(activity.findViewById(R.id.address), "Becton Dickinson, USA");
        click(activity.findViewById(R.id.buttonNext));
        type(activity.findViewById(R.id.adr_details), "Sindano ilivunjika wakati wa kudunga");
        type(activity.findViewById(R.id.devices_involved), "3");
        type(activity.findViewById(R.id.users_involved), "2");
        type(activity.findViewById(R.id.place), "Kituo cha Afya Temeke");
        type(activity.findViewById(R.id.type_of_speciment), "Damu");
        click(activity.findViewById(R.id.yes));
        pickDate(activity, activity.findViewById(R.id.manufacture_notification_date_picker), 2024, 2, 1);
        type(activity.findViewById(R.id.measures_taken), "Tumesimamisha mauzo ya toleo hili");
        click(activity.findViewById(R.id.buttonNext));
        click(activity.findViewById(R.id.send_button));

        // upload returns the sent post's fields by form name, and exactly one post arrives.
        Map<String, String> sent = upload(portal);
        assertEquals(1, portal.received.size());
        // Both sides are parsed, so key order and spacing do not matter. Numbers and strings still
        // differ, as with category_id 2 against brand_id "301".
        assertEquals(JsonParser.parseString("{\"category_id\": 2, \"generic_brand_flag\": \"1\", \"generic_name\": \"Syringe\","
                        + " \"brand_name\": \"BD Plastipak\", \"brand_id\": \"301\", \"model_number\": \"PL-5\", \"serial_number\": \"SN-778\","
                        + " \"manufacture_date\": \"15-01-2020\", \"expired_date\": \"14-01-2025\", \"shop_name\": \"Duka la Afya Kariakoo\","
                        + " \"associated_name\": \"Sindano\", \"manufacture_name\": \"Becton Dickinson, USA\","
                        + " \"reaction_details\": \"Sindano ilivunjika wakati wa kudunga\", \"amount_of_devices\": \"3\","
                        + " \"amount_of_consumers\": \"2\", \"event_location\": \"Kituo cha Afya Temeke\", \"specimen_used\": \"Damu\","
                        + " \"is_importer_involved\": \"1\", \"action_date\": \"01-03-2024\","
                        + " \"action_taken\": \"Tumesimamisha mauzo ya toleo hili\", \"id\": 0}"),
                JsonParser.parseString(sent.get("importers_form")));
        // After the send, the menu is back and the content frame holds no view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.activityMain_content_frame)).getChildCount());
    }

    @Test
    @Config(qualifiers = "large")
    public void importerOnATabletGetsEachSectionOnce() {
        click(activity.findViewById(R.id.menu_importers_device_report));
        // Under the large qualifier, the pager holds two pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
