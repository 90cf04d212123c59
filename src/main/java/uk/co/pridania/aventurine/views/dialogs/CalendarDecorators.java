package uk.co.pridania.aventurine.views.dialogs;

import android.graphics.Canvas;
import android.widget.Adapter;

public class CalendarDecorators {

    public interface DayDecorator {
        /**
         * Draws a day the decorated way.
         *
         * @param canvas the canvas to draw on
         * @param cx center x
         * @param cy center y
         * @param radius we should fill this much as maximum
         * @param position the position of this day in the grid
         * @return true if we drew anything
         */
        boolean draw(Canvas canvas, float cx, float cy, float radius, int position);

    }

    /**
     * Always returns a colorizer that computes mood colours up front, for the given year and
     * zero-based month.
     */
    public static DayDecorator create(Adapter adapter, int year, int month, int dayOffset) {
        return new CalendarDayColorizer(dayOffset, adapter, year, month);
    }
}
