/*
 * Checks the health tips list opened from the main menu, and the details screen that deletes a tip
 * and hands its result back. It also checks the description screen, whose texts follow
 * MainActivity.languageToLoad. The list holds two tips with Swahili and English texts.
 * languageToLoad is static and would outlive a test, so it is set back to "sw" after each one.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cive.HakikiDawaADR.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class HealthTipsTest extends PortalTestSupport {

    /**
     * Prevents a test that switched to English from leaving later tests reading English texts.
     */
    @After
    public void tearDown() {
        MainActivity.languageToLoad = "sw";
    }

    /**
     * Opening the tips hides the main menu. Idling the main looper lets the list fill before it is
     * returned.
     */
    private ListView openTips() {
        activity.findViewById(R.id.menu_health_tips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.health_tip_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the first card and returns the intent it started. */
    private ShadowActivity.IntentForResult openFirstTip(ListView list) {
        // The started intent is read as one started for a result, so its request code can be
        // checked.
        list.getChildAt(0).findViewById(R.id.card_inner_relative).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void listsTheTipsNewestFirstAndLeavesAPosterThatCannotLoadEmpty() {
        // Points tip 1's poster at a file that does not exist, so that image cannot load.
        MainActivity.db.execQuery("UPDATE tbl_health_tip SET poster = 'missing.png' WHERE health_tip_id = 1");
        ListView list = openTips();
        assertEquals(View.GONE, activity.findViewById(R.id.main_menu).getVisibility());
        // Two tips are listed, the newest first.
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0), oldest = list.getChildAt(1);
        assertEquals("Ripoti madhara ya dawa", text(newest, R.id.title));
        assertEquals("Mweleze mtaalamu wa afya madhara yoyote usiyotarajia ya dawa.", text(newest, R.id.description));
        // The newest tip's image view is hidden.
        assertEquals(View.GONE, newest.findViewById(R.id.card_image_view).getVisibility());
        assertEquals("Maliza dozi ya antibiotiki", text(oldest, R.id.title));
        ImageView poster = oldest.findViewById(R.id.card_image_view);
        // Idling lets any pending image work finish. The poster that failed to load leaves its
        // view visible but with no drawable.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertNull(poster.getDrawable());
    }

    @Test
    public void deletingAnOpenedTipReloadsTheList() {
        ListView list = openTips();
        ShadowActivity.IntentForResult started = openFirstTip(list);
        // The details screen is started for a result with request code 101. Its result is fed back
        // below under the same intent.
        assertEquals(101, started.requestCode);
        assertEquals(NewsDetailsActivity.class.getName(), started.intent.getComponent().getClassName());

        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, started.intent).setup().get();
        assertEquals("Ripoti madhara ya dawa", details.getTitle().toString());
        assertEquals("Mweleze mtaalamu wa afya madhara yoyote usiyotarajia ya dawa.",
                ((TextView) details.findViewById(R.id.desc)).getText().toString());
        // The floating button shows a snackbar, and its action confirms the delete. The details
        // screen then sets RESULT_OK and finishes.
        details.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());

        // Handing the result back makes the list reload without the deleted tip. The adapter is
        // read directly because the ListView is not laid out again.
        shadowOf(activity).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Maliza dozi ya antibiotiki", text(list.getAdapter().getView(0, null, list), R.id.title));
    }

    @Test
    public void readsATipInTheAppsLanguage() {
        // The description screen gets the same extras the list put into the first tip's intent.
        Intent intent = new Intent(activity, HealthTipDescriptionActivity.class).putExtras(openFirstTip(openTips()).intent);
        // The language is set before the activity is built, because the texts shown depend on it.
        MainActivity.languageToLoad = "en";
        HealthTipDescriptionActivity english = Robolectric.buildActivity(HealthTipDescriptionActivity.class, intent).setup().get();
        assertEquals("Report side effects", text(english.getWindow().getDecorView(), R.id.title));
        assertEquals("Tell a health worker about any unexpected reaction to a medicine.",
                text(english.getWindow().getDecorView(), R.id.description));

        // A ScrollView stops scrolling at its bottom edge, so 10000 means fully scrolled. There
        // the overlay's alpha is 0.93 and the subtitle has moved up by 128 dp converted to pixels.
        english.findViewById(R.id.observable_scroll_view).scrollTo(0, 10000);
        assertEquals(0.93f, english.findViewById(R.id.opacity).getAlpha(), 0.001f);
        assertEquals(-HealthTipDescriptionActivity.convertDpToPixel(128, english),
                english.findViewById(R.id.sub_title).getTranslationY(), 0.001f);

        MainActivity.languageToLoad = "sw";
        // The same intent, built again under "sw", shows the Swahili texts.
        HealthTipDescriptionActivity swahili = Robolectric.buildActivity(HealthTipDescriptionActivity.class, intent).setup().get();
        assertEquals("Ripoti madhara ya dawa", text(swahili.getWindow().getDecorView(), R.id.title));
        assertEquals("Mweleze mtaalamu wa afya madhara yoyote usiyotarajia ya dawa.",
                text(swahili.getWindow().getDecorView(), R.id.description));
    }
}
