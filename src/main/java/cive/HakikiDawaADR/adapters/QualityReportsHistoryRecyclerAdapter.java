/*
 * Shows quality complaint reports from a database Cursor in a RecyclerView, each row with a
 * 1-based serial number, the brand name, the complaint details and a coloured send status. Binding
 * moves the cursor to the row's position and reads columns by name, then copies the row into an
 * AdrPoorQualityComplaint through setModel so a tap can pass it on. mContext is taken in
 * onCreateViewHolder, which RecyclerView calls before any bind that uses it. The cursor must stay
 * open while the list is shown, as every bind and getItemCount read from it.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cive.HakikiDawaADR.HIstoryDetailsActivity;
import cive.HakikiDawaADR.dom.AdrPoorQualityComplaint;

import com.cive.HakikiDawaADR.R;

import java.text.SimpleDateFormat;

public class QualityReportsHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor items;
    private Context mContext;
    private SimpleDateFormat dayMonthFormat, dateFormat;
    /**
     * Request code for HIstoryDetailsActivity; the hosting Activity can match it in
     * onActivityResult to reload the history.
     */
    private static final int REFRESH_HISTORY = 600;
    private static final String TAG = QualityReportsHistoryRecyclerAdapter.class.getSimpleName();

    public QualityReportsHistoryRecyclerAdapter(Cursor items) {
        this.items = items;
        dayMonthFormat = new SimpleDateFormat("dd-MM");
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for colour lookups while binding and for starting the details screen, where it is
        // cast to Activity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Every read below, including setModel, uses the row the cursor is on, so this must come
        // first.
        items.moveToPosition(position);

        // Read only for the debug log.
        int type = items.getInt(items.getColumnIndex("form_type"));
        Log.d(TAG, "position = " + position + " formtype = " + type);

        final AdrPoorQualityComplaint adrPoorQualityComplaint = new AdrPoorQualityComplaint();


        final int status = items.getInt(items.getColumnIndex("sent_status"));
        items.getString(items.getColumnIndex("reference_number"));


        // Serial numbers start at 1, so position 0 shows "1".
        viewHolder.sn.setText("" + (position + 1));
        viewHolder.sn.setTextColor(mContext.getResources().getColor(R.color.blue_500));

        // Fills the model from the cursor's current row; the tap handler sends this object.
        adrPoorQualityComplaint.setModel(items, adrPoorQualityComplaint);

        try {
            viewHolder.date.setText(items.getString(items.getColumnIndex("brand_name")));

        } catch (NullPointerException npe) {
            npe.printStackTrace();
            viewHolder.date.setText(" - ");
        }
        try {
            // Both the text "null" and an empty string show " - "; a null column value throws at
            // equals and the catch shows " - " too.
            if (items.getString(items.getColumnIndex("complaint_detail")).equals("null") || items.getString(items.getColumnIndex("complaint_detail")).equals("")) {
                viewHolder.adr_details.setText(" - ");
            } else {
                viewHolder.adr_details.setText(items.getString(items.getColumnIndex("complaint_detail")));
            }

        } catch (NullPointerException npe) {
            npe.printStackTrace();
            viewHolder.adr_details.setText(" - ");
        }

        // Status codes map 0 to orange Draft, 1 to blue Sending, 2 to green Delivered and 3 to red
        // Failed; any other value leaves the view's text and colour as they were.
        if (status == 0) {
            viewHolder.status.setText("Draft");
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.orange_500));
        } else if (status == 1) {
            viewHolder.status.setText("Sending");
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.blue_500));
        } else if (status == 2) {
            viewHolder.status.setText("Delivered");
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green_500));
        } else if (status == 3) {
            viewHolder.status.setText("Failed");
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.red_500));
        }

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delivered reports (status 2) do not open; others pass the type "quality" and the
                // serialized model to the details screen.
                if (status != 2) {
                    Intent intent = new Intent(mContext, HIstoryDetailsActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("complaintType", "quality");
                    extras.putSerializable("adr", adrPoorQualityComplaint);
                    intent.putExtras(extras);
                    ((Activity) mContext).startActivityForResult(intent, REFRESH_HISTORY);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.getCount();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView sn, date, adr_details, status;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            sn = itemView.findViewById(R.id.sn);
            date = itemView.findViewById(R.id.date);
            adr_details = itemView.findViewById(R.id.adr_details);
            status = itemView.findViewById(R.id.status);
            // Taps are handled on the sub_title_of_report view, not the whole item.
            view = itemView.findViewById(R.id.sub_title_of_report);

        }
    }
}
