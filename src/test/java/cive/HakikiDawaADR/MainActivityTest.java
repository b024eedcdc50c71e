package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.cive.HakikiDawaADR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnItsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.activityMain_content_frame)).getChildCount());
        assertNotNull(MainActivity.db);
        assertNotNull(MainActivity.Roboto_Medium);
    }

    @Test
    public void returnToMenuWithoutMainActivityDoesNothing() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MainActivity.returnToMenu();
        MainActivity.returnBack();
    }
}
