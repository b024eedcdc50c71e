/*
 * Shows the stored ADR reports from tbl_adr_public, newest first, in a RecyclerView backed by a
 * database cursor, and keeps the list current. The list is rebuilt with a fresh query and a new
 * adapter in three cases: after the floating button's confirmed delete, when a result arrives for
 * request code 600, and when a local broadcast on "notify-history-activity" carries notify=true.
 * DownloadIntentService sends that broadcast after each upload outcome. The receiver is only
 * registered between onResume and onPause.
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
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cive.HakikiDawaADR.adapters.ADRReportsHistoryRecyclerAdapter;
import cive.HakikiDawaADR.customViews.DividerItemDecoration;

import com.cive.HakikiDawaADR.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class AdrHistoryActivity extends AppCompatActivity {

    private RecyclerView historyCyclerView;
    private DvsDatabase db;
    /**
     * Request code that makes onActivityResult requery the list; any activity started for a result
     * with 600 causes a refresh when it returns, whatever its result code.
     */
    private static final int REFRESH_HISTORY = 600;


    /**
     * Listens for the upload service's status broadcasts; an intent without the notify extra reads
     * as false and is ignored.
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean notify = intent.getBooleanExtra("notify",false);
            if (notify){
                refreshHistoryList();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adr_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        db = new DvsDatabase(AdrHistoryActivity.this);


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Nothing is deleted until the user taps the Snackbar action; dismissing it or
                // letting it time out leaves the table as it was.
                Snackbar.make(view, "Futa Zote: Je wataka kufuta taarifa zote ambazo zilishatumwa?", Snackbar.LENGTH_LONG)
                        .setAction("NDIO", new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                // Removes only rows with sent_status 2, which
                                // DownloadIntentService sets once the server returns a reference
                                // number; rows still pending or marked failed (3) stay listed.
                                db.execQuery("DELETE FROM tbl_adr_public WHERE sent_status = 2");
                                refreshHistoryList();
                            }
                        }).show();
            }
        });
        historyCyclerView = findViewById(R.id.child_register_nested_listview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());


        historyCyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Highest id first, so the most recent report is at the top; the adapter reads its rows
        // from this cursor.
        Cursor cursor = db.query("SELECT * FROM tbl_adr_public ORDER BY id DESC");
        ADRReportsHistoryRecyclerAdapter adapter = new ADRReportsHistoryRecyclerAdapter(cursor);
        historyCyclerView.setHasFixedSize(true);
        historyCyclerView.setLayoutManager(layoutManager);
        historyCyclerView.setItemAnimator(new DefaultItemAnimator());
        historyCyclerView.setAdapter(adapter);

    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every finish call, including the back key and the close menu item, so each exit
        // uses the same slide animation.
        overridePendingTransition(R.anim.activity_slide_in_top,R.anim.activity_slide_out_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish so the custom exit animation applies rather than the default
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dialogues, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close){
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
            if (requestCode == REFRESH_HISTORY) {
                refreshHistoryList();
            }
    }

    /**
     * Each call queries the table again and swaps in a new adapter, so the list shows the table as
     * it is at this moment.
     */
    private void refreshHistoryList(){
        Cursor cursor = db.query("SELECT * FROM tbl_adr_public ORDER BY id DESC");
        ADRReportsHistoryRecyclerAdapter adapter = new ADRReportsHistoryRecyclerAdapter(cursor);
        historyCyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Because unregistering happens in onPause, broadcasts sent while the activity is in the
        // background are missed, and the list stays as of the last refresh.
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver,new IntentFilter("notify-history-activity"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        super.onPause();
    }
}
