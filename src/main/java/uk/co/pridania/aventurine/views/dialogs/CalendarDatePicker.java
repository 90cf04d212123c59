package uk.co.pridania.aventurine.views.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Shows one month: a header with the month name and year between previous and next buttons, the
 * weekday initials, and the days in a 7-column grid whose weeks start on Monday. Each day is drawn
 * over its colour from a CalendarDecorators.DayDecorator.
 */
public class CalendarDatePicker extends LinearLayout implements View.OnClickListener {

    /** Six weeks always fit a month (six leading blanks plus 31 days), so the size never changes. */
    static final int ROWS = 6;

    final TextView prevButton;
    final TextView nextButton;
    final TextView monthTitle;
    final GridView grid;
    final MonthAdapter adapter;
    final CalendarUpdater updater;
    final CalendarUpdateRunnable updateRunnable;
    final int cellHeight;

    CalendarDialog.OnDateChangedListener listener;
    /** Set by the layout that holds this picker; it animates the grid on month changes. */
    CalendarDialog.DatePickerLayout layout;

    public CalendarDatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        cellHeight = dpToPx(40);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = createMonthButton(context, "<");
        nextButton = createMonthButton(context, ">");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(prevButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Weekday initials, Monday first to match the grid.
        LinearLayout weekdays = new LinearLayout(context);
        weekdays.setOrientation(HORIZONTAL);
        LocalDate monday = new LocalDate(2016, 1, 4);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setText(monday.plusDays(i).dayOfWeek().getAsShortText().substring(0, 1));
            weekdays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        adapter = new MonthAdapter();
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalScrollBarEnabled(false);
        grid.setAdapter(adapter);
        // An exact height, so every row is laid out whatever room the dialog offers.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, ROWS * cellHeight));

        updater = new CalendarUpdater();
        updateRunnable = new CalendarUpdateRunnable(updater);
    }

    private TextView createMonthButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setMinWidth(dpToPx(48));
        button.setMinHeight(dpToPx(48));
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            button.setBackgroundResource(value.resourceId);
        }
        button.setOnClickListener(this);
        return button;
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Makes the day of millis the selected one and shows its month.
     */
    void setDate(long millis) {
        DateTime date = new DateTime(millis);
        adapter.selectedDay = date.getDayOfMonth();
        adapter.selectedMonth = date.getMonthOfYear() - 1;
        adapter.selectedYear = date.getYear();
        showMonth(adapter.selectedYear, adapter.selectedMonth);
    }

    /**
     * Colours the days by this folder's entries, once the posted update runs.
     */
    void setFolderId(int folderId) {
        adapter.folderId = folderId;
        scheduleUpdate();
    }

    void setOnDateChangedListener(CalendarDialog.OnDateChangedListener dateListener) {
        listener = dateListener;
    }

    /**
     * Shows the given month (zero-based). The old month's colours are dropped at once; the new
     * ones come from the posted update.
     */
    void showMonth(int year, int month) {
        LocalDate first = new LocalDate(year, month + 1, 1);
        adapter.year = year;
        adapter.month = month;
        adapter.dayOffset = first.getDayOfWeek() - DateTimeConstants.MONDAY;
        adapter.dayCount = first.dayOfMonth().getMaximumValue();
        adapter.decorator = null;
        monthTitle.setText(first.toString("MMMM yyyy"));
        adapter.notifyDataSetChanged();
        scheduleUpdate();
    }

    /**
     * Posts one update; an update still waiting is replaced rather than run twice.
     */
    void scheduleUpdate() {
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    /**
     * Previous and next move the shown month by one; a day cell becomes the selected day and is
     * reported to the listener.
     */
    @Override
    public void onClick(View view) {
        if (view == prevButton || view == nextButton) {
            int month = adapter.month + (view == nextButton ? 1 : -1);
            int year = adapter.year;
            if (month < 0) {
                month = 11;
                year--;
            } else if (month > 11) {
                month = 0;
                year++;
            }
            showMonth(year, month);
            if (layout != null) {
                layout.animateMonthChange();
            }
        } else if (view instanceof DayCell && ((DayCell) view).day > 0) {
            int oldDay = adapter.selectedDay;
            int oldMonth = adapter.selectedMonth;
            int oldYear = adapter.selectedYear;
            adapter.selectedDay = ((DayCell) view).day;
            adapter.selectedMonth = adapter.month;
            adapter.selectedYear = adapter.year;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDateChanged(oldDay, oldMonth, oldYear,
                        adapter.selectedDay, adapter.selectedMonth, adapter.selectedYear);
            }
        }
    }

    /**
     * The cells of the shown month: dayOffset blanks, then one cell per day.
     */
    public class MonthAdapter extends BaseAdapter {
        int year;
        /** Zero-based. */
        int month;
        int dayOffset;
        int dayCount;
        int selectedDay;
        int selectedMonth;
        int selectedYear;
        int folderId;
        /** Null until the posted update has run for the shown month. */
        CalendarDecorators.DayDecorator decorator;

        /**
         * The folder whose entries colour the days.
         */
        public int getFolderId() {
            return folderId;
        }

        @Override
        public int getCount() {
            return dayOffset + dayCount;
        }

        /**
         * The day of month at this position, or 0 for a blank.
         */
        @Override
        public Object getItem(int position) {
            return dayAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        int dayAt(int position) {
            return position < dayOffset ? 0 : position - dayOffset + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayCell cell = (DayCell) convertView;
            if (cell == null) {
                cell = new DayCell(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cell.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            }
            int day = dayAt(position);
            boolean selected = day > 0 && day == selectedDay && month == selectedMonth && year == selectedYear;
            cell.day = day;
            cell.decorator = decorator;
            cell.setText(day > 0 ? String.valueOf(day) : "");
            // Activated rather than selected: the GridView resets each child's selected state.
            cell.setActivated(selected);
            cell.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (day > 0) {
                cell.setOnClickListener(CalendarDatePicker.this);
            } else {
                cell.setOnClickListener(null);
                cell.setClickable(false);
            }
            cell.invalidate();
            return cell;
        }
    }

    /**
     * Recomputes the decorator for the shown month and redraws the days.
     */
    class CalendarUpdater {
        void update() {
            adapter.decorator = CalendarDecorators.create(adapter, adapter.year, adapter.month, adapter.dayOffset);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A day's number drawn over its decoration. Day 0 is a blank cell.
     */
    static class DayCell extends TextView {
        int day;
        CalendarDecorators.DayDecorator decorator;

        DayCell(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (day > 0 && decorator != null) {
                float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
                decorator.draw(canvas, getWidth() / 2f, getHeight() / 2f, radius, day - 1);
            }
            super.onDraw(canvas);
        }
    }
}
