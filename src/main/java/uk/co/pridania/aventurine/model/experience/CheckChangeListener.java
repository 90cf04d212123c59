/*
 * Copies a check box's new state into the CheckItem stored as the box's tag, so the item model
 * follows the UI.
 */
package uk.co.pridania.aventurine.model.experience;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckItemGroup group;

    CheckChangeListener(CheckItemGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckItem item = (CheckItem) buttonView.getTag();
        item.setChecked(isChecked);
    }
}
