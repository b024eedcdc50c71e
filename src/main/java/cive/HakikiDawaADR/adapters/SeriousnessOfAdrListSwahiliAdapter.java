/*
 * Checkbox list of ADR severity options for the Swahili picker: ticking a row adds its AdrSeverity
 * to SeriousnessOfAdrSwahiliPickerDialogue.adrSeverityList and unticking removes it. The checked
 * array holds each position's state, sized once from the list given to the constructor, so the
 * list has to keep that size. When a row view is reused, the listener is swapped first and
 * setChecked then restores the box for the new position.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cive.HakikiDawaADR.Dialogues.SeriousnessOfAdrSwahiliPickerDialogue;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.dom.AdrSeverity;

import com.cive.HakikiDawaADR.R;

import java.util.List;

public class SeriousnessOfAdrListSwahiliAdapter extends BaseAdapter {


    private final Activity mContext;

    /**
     * Public, so other code can read which positions are ticked; it is indexed like the severity
     * list.
     */
    public boolean[] checked;
    public int checkedcount;

    private List<AdrSeverity> adrSeverityList;
    public int mSize = 0;

    public SeriousnessOfAdrListSwahiliAdapter(Activity context, List<AdrSeverity> categories) {
        this.mContext = context;
        this.adrSeverityList = categories;
        checkedcount = 0;
        checked = new boolean[adrSeverityList.size()];
        for (int i = 0; i < adrSeverityList.size(); i++) {
            checked[i] = false;
        }

    }

    @Override
    public int getCount() {
        return adrSeverityList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads adrSeverityList by position, so item and id lookups are not used.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {

            LayoutInflater inflater = mContext.getLayoutInflater();
            // A new view is inflated only when none is passed in for reuse.
            view = inflater.inflate(R.layout.adr_complaint, null);

        }
        CheckBox checkBox = view.findViewById(R.id.offense_checked);
        TextView offenceDescription = view.findViewById(R.id.offense_description);

        // Replaced on each bind so the position it captures belongs to the row this view now
        // shows.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A recycled box set to this row's state is no change: the list already holds it.
                if (checked[position] == b) return;
                if (b) {
                    checked[position] = true;

                    SeriousnessOfAdrSwahiliPickerDialogue.adrSeverityList.add(adrSeverityList.get(position));
                } else {
                    checked[position] = false;
                    // Removes the first element equal to this AdrSeverity, so it relies on the
                    // class's equals.
                    SeriousnessOfAdrSwahiliPickerDialogue.adrSeverityList.remove(adrSeverityList.get(position));
                }
            }
        });

        // Calling setChecked runs the listener above, which leaves the static list as it is.
        checkBox.setChecked(checked[position]);

        offenceDescription.setTypeface(MainActivity.Rosario_Regular);
        // Row text is the AdrSeverity's title in MainActivity's static Rosario typeface.
        offenceDescription.setText(adrSeverityList.get(position).getTitle());

        return view;
    }


}
