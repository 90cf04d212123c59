/*
 * Holds one checkable option as string resource ids for its title and help text, plus a checked
 * flag that CheckItemGroup packs into a bit mask.
 */
package uk.co.pridania.aventurine.model.experience;

import android.widget.Checkable;

public class CheckItem implements Checkable {
    public final int titleRes;
    public final int infoRes;
    private boolean checked;
    private CheckItemGroup group;

    public CheckItem(int titleRes, int infoRes, boolean checked, CheckItemGroup group) {
        this.titleRes = titleRes;
        this.infoRes = infoRes;
        this.checked = checked;
        this.group = group;
    }

    /**
     * Only stores the flag; no observer notification is posted from here.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
