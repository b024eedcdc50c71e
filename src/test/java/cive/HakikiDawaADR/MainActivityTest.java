/*
 * Starts the main activity and checks what first appears: the toolbar title, the visible texts of
 * the menu in order, and an empty content frame. The texts are gathered by walking the menu's view
 * tree.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cive.HakikiDawaADR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnItsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Hakiki Dawa ADR", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(activity.findViewById(R.id.main_menu).isShown());
        // The expected list starts with the menu heading and then gives each label as it is drawn,
        // upper-case ones included.
        assertEquals(Arrays.asList("Chagua huduma", "KUMBUKUMBU ZA MTOA TAARIFA",
                        "RIPOTI YA TUKIO LA KIFAA TIBA (WAAGIZAJI)", "RIPOTI YA TUKIO LA KIFAA TIBA (WATAALAMU WA AFYA)",
                        "RIPOTI DAWA ISIYO NA UBORA", "RIPOTI ZA UBORA WA DAWA ZILIZOHIFADHIWA",
                        "RIPOTI ZA MADHARA (ADR) ZILIZOHIFADHIWA", "RIPOTI YA MADHARA YA DAWA (MGONJWA / UMMA)",
                        "RIPOTI YA MADHARA YA VIPODOZI (MGONJWA / UMMA)",
                        "RIPOTI YA MTAALAMU WA AFYA: MADHARA YA DAWA/CHANJO NA MAKOSA YA DAWA",
                        "RIPOTI YA MTAALAMU WA AFYA: MADHARA YA VIPODOZI", "DONDOO ZA AFYA",
                        "RIPOTI YA UCHUNGUZI WA MADHARA YA DAWA (ADR)"),
                shownTexts(activity.findViewById(R.id.main_menu), new ArrayList<>()));
        // No view sits in the content frame at start.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.activityMain_content_frame)).getChildCount());
    }

    /** The texts that the view and its children show, top to bottom, as the screen displays them. */
    private static List<String> shownTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch adds
        // nothing and is not walked.
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A transformation such as all-caps changes what is drawn but not what getText
            // returns, so it is applied to get the displayed text. A null method means the text is
            // drawn as it is.
            texts.add((text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text)).toString());
        }
        // Children are walked in index order, depth first, and the expected list in the test
        // follows that order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }
}
