package uk.co.pridania.aventurine.views.dialogs;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.rey.material.app.Dialog;

/**
 * Dialog showing one month of days, coloured by the moods of a folder's entries. A tapped day is
 * reported through the OnDateChangedListener.
 */
public class CalendarDialog extends Dialog {

    /**
     * Final and built in the constructor, so onBuild and the setters can always reach the picker
     * through it.
     */
    final DatePickerLayout datePickerLayout;

    /**
     * Receives the tapped day. Months are zero-based, so 0 is January.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear);
    }

    public CalendarDialog(Context context, int style) {
        super(context, style);
        // Built from getContext(), the dialog's own context, not the context argument.
        datePickerLayout = new DatePickerLayout(getContext());
        // The layout must exist before contentView is called, since it is the view being set.
        contentView(datePickerLayout);
    }

    /**
     * Colours the days by the entries of this folder.
     */
    public void setFolderId(int folderId) {
        datePickerLayout.picker.setFolderId(folderId);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        datePickerLayout.picker.setOnDateChangedListener(listener);
    }

    /**
     * Builds a CalendarDialog opened on the month of the selected date.
     */
    public static class Builder extends Dialog.Builder {
        // No initializer: the Parcel constructor sets it from inside the super constructor.
        long selectedDate;

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<Builder> CREATOR = new BuilderCreator();

        /**
         * The selected date defaults to now.
         */
        public Builder() {
            selectedDate = System.currentTimeMillis();
        }

        /**
         * Only CREATOR uses this constructor. super(in) ends up calling onReadFromParcel, so
         * selectedDate is set before this constructor returns.
         */
        Builder(Parcel in) {
            super(in);
        }

        public Builder selectedDate(long millis) {
            selectedDate = millis;
            return this;
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            CalendarDialog dialog = new CalendarDialog(context, styleId);
            // The date is applied after the dialog is constructed, so the picker opens on the
            // builder's month rather than its own default.
            dialog.datePickerLayout.picker.setDate(selectedDate);
            return dialog;
        }

        @Override
        protected void onReadFromParcel(Parcel in) {
            // Reads the one long that onWriteToParcel writes. The two must stay in the same order
            // and type.
            selectedDate = in.readLong();
        }

        @Override
        protected void onWriteToParcel(Parcel dest, int flags) {
            dest.writeLong(selectedDate);
        }
    }

    /**
     * The dialog's content: holds the picker and fades its day grid out and back in when the month
     * changes.
     */
    public static class DatePickerLayout extends FrameLayout {
        final CalendarDatePicker picker;
        final GridShowRunnable gridShower;
        final int animDuration;

        public DatePickerLayout(Context context) {
            super(context);
            picker = new CalendarDatePicker(context);
            // Gives the picker a reference back to this layout. Set before the picker is used.
            picker.layout = this;
            gridShower = new GridShowRunnable(this);
            // The platform's short animation time, in milliseconds. Both fades and the posted show
            // use it.
            animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // Full width. The height follows the picker.
            addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Starts hiding the day grid; showGrid brings it back after the same duration. The grid is
         * made visible first, so a hide cut short by a quick second tap cannot leave it gone.
         */
        void animateMonthChange() {
            View grid = picker.grid;
            // Cancels a show still pending from an earlier change, so each new month restarts the
            // timer.
            removeCallbacks(gridShower);
            // Ends a fade still running on the grid before the new one starts.
            grid.clearAnimation();
            grid.setVisibility(View.VISIBLE);

            Animation hide = new AlphaAnimation(1f, 0f);
            hide.setDuration(animDuration);
            hide.setAnimationListener(new ViewHideAnimationListener(this, grid));
            grid.startAnimation(hide);
            // Runs showGrid when the hide should have finished. Because it is posted, not tied to
            // the hide's end callback, the grid comes back even if the hide never completes.
            postDelayed(gridShower, animDuration);
        }

        /**
         * Ends any hide animation and fades the grid in. The grid is set visible here as well, so
         * it ends up visible even when no animation frame runs.
         */
        void showGrid() {
            View grid = picker.grid;
            // Stops a hide still in progress, so it cannot finish after the show has started.
            grid.clearAnimation();

            Animation show = new AlphaAnimation(0f, 1f);
            show.setDuration(animDuration);
            show.setAnimationListener(new ViewShowAnimationListener(this, grid));
            grid.startAnimation(show);
            // Visibility is set after the animation starts.
            grid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets DatePickerLayout.showGrid be posted; run just calls it.
     */
    static class GridShowRunnable implements Runnable {
        final DatePickerLayout layout;

        GridShowRunnable(DatePickerLayout datePickerLayout) {
            layout = datePickerLayout;
        }

        @Override
        public void run() {
            layout.showGrid();
        }
    }
}
