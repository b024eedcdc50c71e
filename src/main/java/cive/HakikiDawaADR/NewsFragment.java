/*
 * Lists every row of tbl_health_tip, newest id first, through a HealthTipsAdapter. onCreate opens
 * the DvsDatabase, and onCreateView reads the table into HealthTip objects and binds them to the
 * list. updatelist repeats the same read and pushes the new list into the existing adapter. A
 * result for request 101 triggers that reload, so changes made to the table while another screen
 * was open show up in the list.
 */
package cive.HakikiDawaADR;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cive.HakikiDawaADR.adapters.HealthTipsAdapter;
import cive.HakikiDawaADR.dom.HealthTip;

import com.cive.HakikiDawaADR.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {
    HealthTipsAdapter healthTipsAdapter;
    private DvsDatabase db;
    private FrameLayout convertView;
    private static final String TAG = NewsFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView needs it for the first query.
        db = new DvsDatabase(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = (FrameLayout) inflater.inflate(R.layout.fragment_health_tips, container, false);
        ListView listView = convertView.findViewById(R.id.health_tip_list);
        // The cursor is read by position, then closed.
        Cursor cursor = db.query("SELECT * FROM tbl_health_tip order by health_tip_id DESC");
        int count = cursor.getCount();
        Log.d(TAG, "cursor size  == " + count);
        List<HealthTip> healthTips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Must come before setModel so that the HealthTip is filled from row i; the list keeps
            // the query's descending id order.
            cursor.moveToPosition(i);
            HealthTip healthTip = new HealthTip();
            healthTips.add((HealthTip) healthTip.setModel(cursor, healthTip));
        }
        cursor.close();

        healthTipsAdapter = new HealthTipsAdapter(getActivity(), healthTips);
        listView.setAdapter(healthTipsAdapter);
        return convertView;
    }

    /**
     * Depends on onCreateView having built healthTipsAdapter first. An empty table gives an empty
     * list, which is still passed to the adapter.
     */
    public void updatelist() {
        Cursor cursor = db.query("SELECT * FROM tbl_health_tip order by health_tip_id DESC");
        int count = cursor.getCount();
        Log.d(TAG, "cursor size  == " + count);
        List<HealthTip> healthTips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            HealthTip healthTip = new HealthTip();
            healthTips.add((HealthTip) healthTip.setModel(cursor, healthTip));
        }
        cursor.close();
        healthTipsAdapter.updateList(healthTips);
    }

    /** HealthTipsAdapter opens a tip from MainActivity (request 101), which forwards the result here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request 101 whatever the resultCode is, so a cancelled return also re-reads
        // the table.
        if (requestCode == 101) updatelist();
    }
}
