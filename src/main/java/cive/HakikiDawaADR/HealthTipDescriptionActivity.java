/*
 * Displays one health tip, passed as a serialized "healthTip" extra, under a parallax header that
 * collapses as the body scrolls. onCreate fills the title and HTML description from the _en or _sw
 * fields according to MainActivity.languageToLoad, loads the poster with Glide, and registers the
 * activity as the scroll view's callback. Each scroll change then shifts the header views and
 * fades the overlay, measured against stop, the collapse distance that onCreate computes once.
 */
package cive.HakikiDawaADR;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cive.HakikiDawaADR.customViews.ObservableScrollView;
import cive.HakikiDawaADR.dom.HealthTip;

import com.bumptech.glide.Glide;
import com.cive.HakikiDawaADR.R;

public class HealthTipDescriptionActivity extends AppCompatActivity implements ObservableScrollView.Callbacks {
    private static final String TAG = MainActivity.class.getSimpleName();
    private ImageView backgound;
    private ObservableScrollView scrollView;
    private View bottomShadow;
    private View opacity;
    private TextView title;
    private RelativeLayout subTitle;
    private TextView description;
    private Toolbar toolbar;
    /**
     * Header collapse distance in pixels, set from 128 dp in onCreate; it must be set before the
     * first scroll callback, which divides by it.
     */
    private int stop = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heatlth_tip_description);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Bundle bundle = getIntent().getExtras();
        HealthTip healthTip = (HealthTip) bundle.getSerializable("healthTip");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        stop = convertDpToPixel(128, this);
        backgound = findViewById(R.id.style_image);
        scrollView = findViewById(R.id.observable_scroll_view);
        bottomShadow = findViewById(R.id.bottom_shadow);
        opacity = findViewById(R.id.opacity);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.sub_title);
        description = findViewById(R.id.description);
        // The title and description follow the selected language.
        if (MainActivity.languageToLoad.equals("en")) {
            description.setText(Html.fromHtml(healthTip.getDescription_en()));
            title.setText(healthTip.getTitle_en());
        } else {
            description.setText(Html.fromHtml(healthTip.getDescription_sw()));
            title.setText(healthTip.getTitle_sw());
        }
        scrollView.setCallbacks(this);
        Glide.with(this).load("https://images.example/arrt/backend/images/notifications/" + healthTip.getPoster()).into(backgound);
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_health_tip_description, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline and truncates toward zero; for example,
     * 128 dp at 480 dpi gives 128 * 3 = 384 px.
     */
    public static int convertDpToPixel(int dpValue, Context context) {
        Resources resources = context.getResources();
        int px = (int) (dpValue * (resources.getDisplayMetrics().densityDpi / 160f));
        return px;
    }

    // Parallax: header image moves at half speed, overlay fades in until the header is collapsed
    @Override public void onScrollChanged(int scrollY) {
        Log.d(TAG, "scroll = " + scrollY);
        // The limit is recomputed here and equals stop. Below it the background moves at half the
        // scroll speed, using integer division so scrollY 7 gives -3, while the shadow and
        // subtitle move with the content.
        if (scrollY < convertDpToPixel(128, this)) {
            backgound.setTranslationY(-scrollY / 2);
            bottomShadow.setTranslationY(-scrollY);
            subTitle.setTranslationY(-scrollY);
            // Alpha rises linearly to 0.93 at the limit; with stop 384, a scrollY of 192 gives
            // 0.93 * 192 / 384 = 0.465.
            float alpha = (0.93f * scrollY / stop);
            Log.d(TAG, "alpha value = " + alpha);
            opacity.setAlpha(alpha);
        } else {
            backgound.setTranslationY(-stop / 2);
            bottomShadow.setTranslationY(-stop);
            subTitle.setTranslationY(-stop);
            opacity.setAlpha(0.93f);
        }
    }

    @Override public void onDownMotionEvent() {

    }

    @Override public void onUpOrCancelMotionEvent() {

    }

}
