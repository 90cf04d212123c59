/*
 * Precomputes a fill color for each day of one month from the stored entries and paints a filled
 * circle behind each day that has any. The constructor does the work: it takes the entries of the
 * given month and the adapter's folder, ORs a red bit for each negative initial mood and a green
 * bit for each other one, then maps each day's bits to a color. draw only reads the result.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Adapter;

import java.util.List;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.filter.FolderFilter;
import uk.co.pridania.aventurine.model.filter.MonthFilter;
import uk.co.pridania.aventurine.utils.CollectionUtils;

final class CalendarDayColorizer implements CalendarDecorators.DayDecorator {

    final Adapter adapter;
    final int year;
    final int month;
    final int dayCount;

    /** Private helper array */
    int dayColors[];
    final int stateNone;
    final int stateGreen;
    final int stateRed;

    int dayIndex;
    final int dayOffset;

    CalendarDayColorizer(int offset, Adapter adapterArg, int yearArg, int monthArg) {
        dayOffset = offset;
        adapter = adapterArg;
        year = yearArg;
        month = monthArg;
        // Fixed at 31 to cover the longest month; shorter months leave the tail slots at zero, so
        // those days draw nothing.
        dayCount = 31;
        dayColors = new int[dayCount];

        stateNone = 0;
        stateGreen = 0x0001;
        stateRed = 0x0002;

        dayIndex = dayOffset - 1;
        // Must run last, since it reads the state constants and the array set above.
        computeDayColors(adapter, year, month);
    }

    @Override
    public boolean draw(Canvas canvas, float cx, float cy, float radius, int position) {

        // Zero means the day had no entries, because stateNone is zero and maps to zero; returning
        // false reports that nothing was drawn.
        if (dayColors[position] == 0) {
            return false;
        }

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(dayColors[position]);
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, p);
        return true;
    }

    private void computeDayColors(Adapter adapter, int year, int month) {
        // The adapter must be a CalendarDatePicker.MonthAdapter; the cast supplies the folder
        // whose entries are counted.
        int folder = ((CalendarDatePicker.MonthAdapter)adapter).getFolderId();

        // Indexed by the combined state bits: none, green, red, both (amber)
        int[] drawColor = new int[]{
            stateNone,
            App.getContext().getColor( R.color.calendar_green),
            App.getContext().getColor(R.color.calendar_red),
            App.getContext().getColor(R.color.calendar_amber)
        };
        List<Experience> allEntries = EntryRepository.create().getEntries();
        List<Experience> entries = CollectionUtils.filter(
                new MonthFilter(new DateTime(year, month+1, 1, 0, 0, 0)),
                allEntries);
        entries = CollectionUtils.filter(
                new FolderFilter(folder),
                entries);
        for(Experience exp : entries) {
            int moodRating = exp.getMood().getInitialRating();
            int day = exp.getDate().getDayOfMonth() - 1;
                // Example: on the 5th, one entry rated -2 and one rated 3 give index 4 the bits 2
                // | 1 = 3, which later maps to amber.
                if (moodRating < 0) {
                    dayColors[day] |= stateRed;
                } else {
                    dayColors[day] |= stateGreen;
                }
        }
        for (int x=0; x < dayCount; x++) {
            // Replaces each bit value from 0 to 3 in place with its color from drawColor.
            dayColors[x] = drawColor[dayColors[x]];
        }
    }

}
