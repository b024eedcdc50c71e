/*
 * Each bind moves the shared Cursor to the row's position and reads its columns, so the cursor
 * must stay open and positioned rows must exist while the list is shown. The row's form_type
 * chooses which complaint model setModel builds from the cursor, and that model travels to
 * HIstoryDetailsActivity with request code REFRESH_HISTORY (600). Rows reuse
 * QualityReportsHistoryRecyclerAdapter's ViewHolder.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cive.HakikiDawaADR.HIstoryDetailsActivity;
import cive.HakikiDawaADR.dom.AdrMedicalPersonnelComplaint;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;
import cive.HakikiDawaADR.dom.Modal;

import com.cive.HakikiDawaADR.R;

/**
 * Lists the stored ADR reports from a Cursor over tbl_adr_public: serial number, reaction start
 * date, reaction and send status per row. A report not yet delivered opens in its form: the health
 * workers' (form_type 2 and 3) as "medicalPersonnelAdr", the public's as "publicAdr".
 */
public class ADRReportsHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int REFRESH_HISTORY = 600;
    /**
     * Indexed by sent_status: 0 is draft, 1 sending, 2 delivered and 3 failed. A status outside
     * 0–3 leaves the status view with whatever a recycled row last showed.
     */
    private static final String[] STATUSES = {"Draft", "Sending", "Delivered", "Failed"};
    private static final int[] STATUS_COLOURS = {R.color.orange_500, R.color.blue_500, R.color.green_500, R.color.red_500};

    private Cursor items;
    private Context mContext;

    public ADRReportsHistoryRecyclerAdapter(Cursor items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This context is cast to Activity when a row is tapped, so the list must sit inside an
        // Activity.
        mContext = parent.getContext();
        return new QualityReportsHistoryRecyclerAdapter.ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.history_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityReportsHistoryRecyclerAdapter.ViewHolder row = (QualityReportsHistoryRecyclerAdapter.ViewHolder) holder;
        items.moveToPosition(position);
        int formType = items.getInt(items.getColumnIndex("form_type"));
        final int status = items.getInt(items.getColumnIndex("sent_status"));
        final boolean medicalPersonnel = formType == 2 || formType == 3;
        Modal complaint = medicalPersonnel ? new AdrMedicalPersonnelComplaint() : new AdrPublicComplaint();
        // Built at bind time and captured by the click listener, so a tap sends the row's data as
        // it stood at its last bind.
        final Modal adr = (Modal) complaint.setModel(items, complaint);

        // Serial numbers count from 1 in cursor order.
        row.sn.setText("" + (position + 1));
        row.sn.setTextColor(mContext.getResources().getColor(R.color.blue_500));
        row.date.setText(text("adr_start_date"));
        row.adr_details.setText(text("adr_detail"));
        if (status >= 0 && status < STATUSES.length) {
            row.status.setText(STATUSES[status]);
            row.status.setTextColor(mContext.getResources().getColor(STATUS_COLOURS[status]));
        }
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delivered reports (status 2) ignore taps; rows with any other status open in the
                // details activity.
                if (status != 2) {
                    Intent intent = new Intent(mContext, HIstoryDetailsActivity.class);
                    intent.putExtra("complaintType", medicalPersonnel ? "medicalPersonnelAdr" : "publicAdr");
                    intent.putExtra("adr", adr);
                    ((Activity) mContext).startActivityForResult(intent, REFRESH_HISTORY);
                }
            }
        });
    }

    /** The column's text, " - " when it is empty or missing. */
    private String text(String column) {
        String value = items.getString(items.getColumnIndex(column));
        // The literal text "null" also counts as missing.
        return value == null || value.equals("") || value.equals("null") ? " - " : value;
    }

    @Override
    public int getItemCount() {
        return items.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the cursor's rows change.
        return position;
    }
}
