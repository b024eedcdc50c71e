/*
 * Spinner adapter over a String array that draws the closed selection with drop_down_textview and
 * each open drop-down row with spinner_item_layout. Both layouts must contain a TextView with id
 * item, which gets the string at the row's position.
 */
package cive.HakikiDawaADR.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cive.HakikiDawaADR.R;

public class MyCustomArrayAdapter extends ArrayAdapter<String>{
    private Context context;
    /**
     * Kept so both view methods can index the strings by position; the layout id given to super
     * goes unused, since both overrides inflate their own.
     */
    private String [] objects;
    LayoutInflater inflater;

    public MyCustomArrayAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call instead of reusing convertView.
        View view = inflater.inflate(R.layout.spinner_item_layout, parent, false);

        TextView label = view.findViewById(R.id.item);

        label.setText(objects[position]);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.drop_down_textview, parent, false);

        TextView label = view.findViewById(R.id.item);
        label.setText(objects[position]);
        return view;
    }
}
