/*
 * Lists the drug quality reports in tbl_quality, newest id first, in a RecyclerView. Each refresh
 * runs the query again and sets a new adapter over the new cursor. A refresh follows the floating
 * button's confirmed delete of rows with sent_status 2, a result for request code REFRESH_HISTORY,
 * or a local "notify-history-activity" broadcast carrying notify true while the screen is resumed.
 * Back and the close menu item just finish with a slide animation.
 */
package cive.HakikiDawaADR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cive.HakikiDawaADR.adapters.QualityReportsHistoryRecyclerAdapter;
import cive.HakikiDawaADR.customViews.DividerItemDecoration;

import com.cive.HakikiDawaADR.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class QualityHistoryActivity extends AppCompatActivity {

    private DvsDatabase db;
    private RecyclerView historyCyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_quality_history);
        setSupportActionBar(findViewById(R.id.toolbar));
        db = new DvsDatabase(QualityHistoryActivity.this);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Nothing is deleted unless the user taps the NDIO action before the snackbar goes
                // away; only rows with sent_status 2 are removed, and all others stay.
                Snackbar.make(view, "Futa Zote: Je wataka kufuta taarifa zote ambazo zilishatumwa?", Snackbar.LENGTH_LONG)
                        .setAction("NDIO", new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                db.execQuery("DELETE FROM tbl_quality WHERE sent_status = 2");
                                refreshHistoryList();
                            }
                        }).show();
            }
        });
        historyCyclerView = findViewById(R.id.child_register_nested_listview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        historyCyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The adapter reads rows from this cursor, so the list shows exactly what this query
        // returns.
        Cursor reportsCursor = db.query("SELECT * FROM tbl_quality ORDER BY id DESC");


        QualityReportsHistoryRecyclerAdapter qualityReportsHistoryRecyclerAdapter = new QualityReportsHistoryRecyclerAdapter(reportsCursor);
        // The size hint suits a list whose bounds do not change as items change.
        historyCyclerView.setHasFixedSize(true);
        historyCyclerView.setLayoutManager(linearLayoutManager);
        historyCyclerView.setItemAnimator(new DefaultItemAnimator());
        historyCyclerView.setAdapter(qualityReportsHistoryRecyclerAdapter);
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_bottom);
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.dialogues, menu);
        return true;
    }

    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {

            case R.id.close:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A broadcast without the "notify" extra reads as false and is ignored.
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {

            if (intent.getBooleanExtra("notify", false)) {
                refreshHistoryList();
            }
        }
    };

    /**
     * Request code that onActivityResult answers with a refresh; results for any other code are
     * ignored.
     */
    private static final int REFRESH_HISTORY = 600;

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REFRESH_HISTORY:
                refreshHistoryList();
                break;
        }
    }

    private void refreshHistoryList() {
        // Newest first, as on first load.
        Cursor reportsCursor = db.query("SELECT * FROM tbl_quality ORDER BY id DESC");
        QualityReportsHistoryRecyclerAdapter qualityReportsHistoryRecyclerAdapter = new QualityReportsHistoryRecyclerAdapter(reportsCursor);
        // The adapter is replaced rather than notified, so the list is rebuilt from the new
        // cursor.
        historyCyclerView.setAdapter(qualityReportsHistoryRecyclerAdapter);
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause limits broadcast refreshes to while the
        // screen is in the foreground; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver((localBroadcastReceiver),
                new IntentFilter("notify-history-activity"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        super.onPause();
    }
}
