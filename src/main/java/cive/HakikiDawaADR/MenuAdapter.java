/*
 * Binds MenuItem objects to a RecyclerView. onCreateViewHolder inflates menu_item_row and keeps
 * its icon and title views in a ViewHolder, and onBindViewHolder fills those views from the item
 * at the same position.
 */
package cive.HakikiDawaADR;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cive.HakikiDawaADR.R;

import java.util.ArrayList;

/** Rows of a small choice menu, an icon and a title each, in the order of the items. */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes appear only after it calls one of the
     * adapter's notify methods.
     */
    private final ArrayList<MenuItem> items;

    public MenuAdapter(ArrayList<MenuItem> items) {
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View row) {
            super(row);
            icon = row.findViewById(R.id.menu_icon);
            title = row.findViewById(R.id.menu_title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).iconResId);
        holder.title.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
