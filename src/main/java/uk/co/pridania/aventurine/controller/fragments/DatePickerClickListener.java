/*
 * Opens a date picker dialog when a view is clicked, preselecting the bound event card's event
 * date. The dialog is built by an EventDatePickerBuilder that is passed this listener, and it is
 * shown through the hosting activity's fragment manager.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import com.rey.material.app.DatePickerDialog;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.utils.ThemeUtils;

class DatePickerClickListener implements View.OnClickListener {
  final BinderFactory.EventCardBinder binder;

  DatePickerClickListener(BinderFactory.EventCardBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    DatePickerDialog.Builder b = new EventDatePickerBuilder(this, R.style.Material_App_Dialog_DatePicker);

    int style = ThemeUtils.getThemeAttrData(v.getContext(), R.attr.datePickerStyle);
    b.date(binder.event.getDate().getMillis()).style(style)
        .positiveAction("Set").negativeAction("Cancel");

    // The clicked view's context must be a BaseActivity, otherwise this cast throws.
    com.rey.material.app.DialogFragment.newInstance(b).show(((BaseActivity) v.getContext()).getSupportFragmentManager(), null);
  }
}
