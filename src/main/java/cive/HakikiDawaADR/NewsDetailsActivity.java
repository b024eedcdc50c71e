/*
 * Shows one stored health tip, passed as a serialized "healthTip" extra, with its _sw title and
 * description and its poster image, and lets the user delete it. The floating button opens a
 * Snackbar. Confirming its action deletes the tip's row from tbl_health_tip, returns RESULT_OK
 * with a "result" extra of "true", and closes the screen with a slide-out animation.
 */
package cive.HakikiDawaADR;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cive.HakikiDawaADR.dom.HealthTip;

import com.bumptech.glide.Glide;
import com.cive.HakikiDawaADR.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class NewsDetailsActivity extends AppCompatActivity {
    private static final String TAG = "NewsDetailsActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        final DvsDatabase db = new DvsDatabase(this);
        TextView desc = findViewById(R.id.desc);
        Bundle bundle = getIntent().getExtras();
        final HealthTip healthTip = (HealthTip) bundle.getSerializable("healthTip");
        setTitle(healthTip.getTitle_sw());
        desc.setText(healthTip.getDescription_sw());
        ImageView poster = findViewById(R.id.poster);
        // An empty poster name hides the image view.
        if (healthTip.getPoster().equals("")) {
            poster.setVisibility(View.GONE);
        }
        Glide.with(this).load("https://images.example/arrt/backend/images/notifications/" + healthTip.getPoster()).into(poster);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Snackbar.make(view, "KUFUTA: ;Je wataka kufuta taarifa hii?", Snackbar.LENGTH_LONG)
                        .setAction("NDIO", new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // Single quotes in the id are doubled before it goes inside the
                                // quoted literal, so an id of 5 produces WHERE health_tip_id =
                                // '5'.
                                db.execQuery("DELETE FROM tbl_health_tip WHERE health_tip_id = '"
                                        + String.valueOf(healthTip.getHealth_tip_id()).replace("'", "''") + "'");
                                Intent data = new Intent();
                                data.putExtra("result", "true");
                                // Activity finished ok, return the data
                                NewsDetailsActivity.this.setResult(RESULT_OK, data);
                                NewsDetailsActivity.this.finish();

                            }
                        })
                        .show();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Applies the slide-right exit animation after every finish, including the one that follows a
     * delete.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right);
    }

}
