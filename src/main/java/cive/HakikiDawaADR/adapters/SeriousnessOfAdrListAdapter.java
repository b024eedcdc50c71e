/*
 * Checkbox list of ADR severity options in which checking a row adds its AdrSeverity to the static
 * list SeriousnessOfAdrPickerDialogue.adrSeverityList and unchecking removes it. Each row's state
 * lives in the checked array, indexed by position and sized once in the constructor, so the
 * severity list must not change size afterwards. Recycled rows get a new listener before
 * setChecked restores their state.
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

import cive.HakikiDawaADR.Dialogues.SeriousnessOfAdrPickerDialogue;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.dom.AdrSeverity;

import com.cive.HakikiDawaADR.R;

import java.util.List;

public class SeriousnessOfAdrListAdapter extends BaseAdapter {


    private final Activity mContext;

    /**
     * One flag per position, all false at start; it is the only record of which rows are ticked,
     * as recycled checkboxes don't keep it.
     */
    private boolean[] checked;
    private int checkedcount;

    private List<AdrSeverity> adrSeverityList;
    public int mSize = 0;

    public SeriousnessOfAdrListAdapter(Activity context, List<AdrSeverity> adrSeverityList) {
        this.mContext = context;
        this.adrSeverityList = adrSeverityList;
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
    public Object getItem(int postion) {
        // Rows are not looked up by item or id; getView reads adrSeverityList by position
        // directly.
        return null;
    }

    @Override
    public long getItemId(int postion) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {

            LayoutInflater inflater = mContext.getLayoutInflater();
            // Inflated only when no recycled view is given; the same view is then reused for other
            // positions.
            view = inflater.inflate(R.layout.adr_complaint, null);

        }
        CheckBox checkBox = view.findViewById(R.id.offense_checked);
        TextView offenseDescription = view.findViewById(R.id.offense_description);

        // Set again on every bind so the captured position matches the row the view now shows.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A recycled box set to this row's state is no change: the list already holds it.
                if (checked[position] == b) return;
                if (b) {
                    checked[position] = true;

                    SeriousnessOfAdrPickerDialogue.adrSeverityList.add(adrSeverityList.get(position));
                } else {
                    checked[position] = false;
                    // remove drops the first element equal to this AdrSeverity, so removal depends
                    // on how the class defines equality.
                    SeriousnessOfAdrPickerDialogue.adrSeverityList.remove(adrSeverityList.get(position));
                }
            }
        });

        // Restores this row's state; the new listener leaves the shared list as it is.
        checkBox.setChecked(checked[position]);

        offenseDescription.setTypeface(MainActivity.Rosario_Regular);
        // The title comes from the row's AdrSeverity and is drawn in MainActivity's static Rosario
        // typeface.
        offenseDescription.setText(adrSeverityList.get(position).getTitle());

        return view;
    }


}
