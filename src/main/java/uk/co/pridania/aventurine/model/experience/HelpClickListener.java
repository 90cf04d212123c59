/*
 * Opens a help dialog for the CheckItem stored as the clicked view's tag. The dialog is titled
 * with the item's title string and shows its info string parsed as HTML, with images loaded
 * through DrawableImageGetter; bindViews attaches it only to rows that have an info button.
 */
package uk.co.pridania.aventurine.model.experience;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.utils.DrawableImageGetter;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

class HelpClickListener implements View.OnClickListener {
    final CheckItemGroup group;
    final BaseActivity activity;

    HelpClickListener(CheckItemGroup group, BaseActivity activity) {
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CheckItem item = (CheckItem) view.getTag();
        Spanned info = Html.fromHtml(activity.getString(item.infoRes), new DrawableImageGetter(activity), null);
        HelpDialogFragment.newInstance(activity.getString(item.titleRes), info)
                         .show(activity.getSupportFragmentManager(), "HelpDialog");
    }
}
