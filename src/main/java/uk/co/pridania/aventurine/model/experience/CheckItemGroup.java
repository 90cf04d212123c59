/*
 * Keeps an ordered list of CheckItems, packs their states into an int bit mask and restores them
 * from one, and wires each item to a row of a LinearLayout. An item's position is its bit
 * position. bindViews attaches listeners that push check-box changes back into the items.
 */
package uk.co.pridania.aventurine.model.experience;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;

public abstract class CheckItemGroup {
    public ArrayList<CheckItem> items = new ArrayList();
    
    /**
     * Bit i is set when item i is checked; with items 0 and 3 checked the mask is 1 | 8 = 9.
     */
    public int getMask() {
        int mask = 0;
        for (int i = 0; i < items.size(); i++) {
            mask |= items.get(i).isChecked() ? 1 << i : 0;
        }
        return mask;
    }

    /**
     * Row i of the layout binds to item i, so the layout needs at least as many children, each
     * with name and infoCheckBox views; the info button is optional.
     */
    public void bindViews(BaseActivity activity, LinearLayout layout) {
        int i = 0;
        boolean isFirst = true;
        for (CheckItem item : items) {
            View child = layout.getChildAt(i);
            if (isFirst) {
                // Reset the margins of the first row
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                child.setLayoutParams(params);
            }
            TextView title = (TextView) child.findViewById(R.id.name);
            title.setText(item.titleRes);
            CheckBox box = (CheckBox) child.findViewById(R.id.infoCheckBox);
            // The state is set before the new listener is attached, so this call does not reach
            // that listener.
            box.setChecked(item.isChecked());
            box.setTag(item);
            box.setOnCheckedChangeListener(createCheckListener());
            ImageButton button = (ImageButton) child.findViewById(R.id.infoButton);
            if (null != button) {
                button.setTag(item);
                button.setOnClickListener(createHelpListener(activity));
            }
            i++;
            isFirst = false;
        }
    }

    private CompoundButton.OnCheckedChangeListener createCheckListener() {
        return new CheckChangeListener(this);
    }

    private View.OnClickListener createHelpListener(BaseActivity activity) {
        return new HelpClickListener(this, activity);
    }

    /**
     * Inverse of getMask: mask 9 checks items 0 and 3 and clears the rest; bits above the item
     * count are ignored.
     */
    public void setMask(int mask) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked((1 << i & mask) != 0);
        }
    }
}
