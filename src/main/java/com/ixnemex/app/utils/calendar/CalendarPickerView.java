/*
 * Wraps the times-square calendar for picking flight dates. init stores the bounds, journey type
 * and label, routes library date selections to one listener and installs a cell-click interceptor.
 * Its FluentInitializer's inMode re-runs the library init with the same bounds, so init must have
 * stored them first. In a return journey with a range selected, moveRangeEnd turns a tap into two
 * selectDate calls that rebuild the range around the end being picked, and reports the tapped day
 * itself.
 */
package com.ixnemex.app.utils.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnemex.app.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The flight date picker: the times-square CalendarPickerView, initialised with the journey type
 * and the date being picked (onward or return). Every inMode call starts a fresh selection, and
 * in a return journey a tap moves only the end that is being picked while a range is selected.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    /** The selection modes the flight calendar uses, each backed by the times-square one. */
    public enum SelectionMode {
        SINGLE(com.squareup.timessquare.CalendarPickerView.SelectionMode.SINGLE),
        RANGE(com.squareup.timessquare.CalendarPickerView.SelectionMode.RANGE);

        final com.squareup.timessquare.CalendarPickerView.SelectionMode libraryMode;

        SelectionMode(com.squareup.timessquare.CalendarPickerView.SelectionMode libraryMode) {
            this.libraryMode = libraryMode;
        }
    }

    /** Told the date the user tapped whenever a tap selects it. */
    public interface DateSelectedListener {
        void onDateSelected(Date date);
    }

    private Date minDate;
    private Date maxDate;
    // First and last selectable instants, as times-square bounds them: midnight of minDate up to
    // one minute before midnight of maxDate.
    private Date firstSelectable;
    private Date lastSelectable;
    private SelectionMode mode = SelectionMode.SINGLE;
    private String journeyType;
    private String pickedDateLabel;
    private DateSelectedListener dateSelectedListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the months from minDate to maxDate with nothing selected. journeyType is the
     * journey's R.string.onward / R.string.return_date text and label the same for the date being
     * picked; onDateSelected, if given, hears every date selected by a tap.
     */
    public FluentInitializer init(Date minDate, Date maxDate, DateSelectedListener onDateSelected,
                                  String journeyType, String label) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        Calendar first = Calendar.getInstance();
        first.setTime(minDate);
        // For example, a minDate of 14:30 on the 10th gives firstSelectable 00:00 on the 10th, and
        // a maxDate of 09:00 on the 20th gives lastSelectable 23:59 on the 19th.
        setToMidnight(first);
        firstSelectable = first.getTime();
        Calendar last = Calendar.getInstance();
        last.setTime(maxDate);
        setToMidnight(last);
        last.add(Calendar.MINUTE, -1);
        lastSelectable = last.getTime();
        this.journeyType = journeyType;
        this.pickedDateLabel = label;
        this.dateSelectedListener = onDateSelected;
        setOnDateSelectedListener(new com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                notifyDateSelected(date);
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
        setCellClickInterceptor(new CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                // Returning true consumes the tap, so the library does not run its own selection
                // for it.
                return moveRangeEnd(date);
            }
        });
        // This two-argument call is the library's own init; its fluent result is wrapped so that
        // inMode can re-run it with the stored bounds.
        return new FluentInitializer(init(minDate, maxDate));
    }

    /** The last selected day: the end of a range, or the single selected day; null if none. */
    public Date getSelectedEndDate() {
        List<Date> dates = getSelectedDates();
        // With the 5th to the 9th selected, this returns the 9th; with nothing selected, it
        // returns null.
        return dates.isEmpty() ? null : dates.get(dates.size() - 1);
    }

    /**
     * In a return journey with a whole range selected, a tap on a selectable day keeps the other
     * end: picking the return date keeps the onward date when the tapped day is not before it,
     * and picking the onward date keeps the return date when the tapped day is not after it.
     * Returns false to leave every other tap (and any tap in a one-way journey) to times-square's
     * own handling.
     */
    private boolean moveRangeEnd(Date date) {
        if (mode != SelectionMode.RANGE || date == null
                || date.before(firstSelectable) || date.after(lastSelectable)) {
            return false;
        }
        String returnText = getContext().getString(R.string.return_date);
        // journeyType is matched against the return_date string ignoring case, so a journey with
        // any other text is left to the library here.
        if (!returnText.equalsIgnoreCase(journeyType)) {
            return false;
        }
        // Both ends are distinct days only when at least two days are selected.
        if (getSelectedDates().size() < 2) {
            return false;
        }
        Date start = getSelectedDate();
        Date end = getSelectedEndDate();
        // With the 5th to the 9th selected while picking the return date, a tap on the 12th gives
        // the 5th to the 12th, a tap on the 7th gives the 5th to the 7th, and a tap on the 3rd
        // falls through to the library.
        if (returnText.equalsIgnoreCase(pickedDateLabel)) {
            if (date.before(start)) {
                return false;
            }
            // The first call clears the range and keeps start; the second makes [start, date].
            selectDate(start);
            selectDate(date);
        } else {
            // While picking the onward date with the 5th to the 9th selected, a tap on the 3rd
            // gives the 3rd to the 9th, and a tap on the 11th falls through to the library.
            if (date.after(end)) {
                return false;
            }
            // The first call clears the range and keeps date; the second makes [date, end].
            selectDate(date);
            selectDate(end);
            // selectDate scrolls to end's month; stay on the month that was tapped.
            scrollToDate(date);
        }
        // Because returning true consumes the tap, the listener is told here, and it gets the
        // tapped day rather than the kept end.
        notifyDateSelected(date);
        return true;
    }

    private void notifyDateSelected(Date date) {
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(date);
        }
    }

    private static void setToMidnight(Calendar calendar) {
        // Only the time of day is cleared, so 14:30:15.250 becomes 00:00:00.000 on the same date
        // in the calendar's time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Configures the calendar set up by init: its mode and its selected dates. */
    public class FluentInitializer {
        private com.squareup.timessquare.CalendarPickerView.FluentInitializer delegate;

        FluentInitializer(com.squareup.timessquare.CalendarPickerView.FluentInitializer delegate) {
            this.delegate = delegate;
        }

        /**
         * Clears the selection and switches to mode, for a journey of journeyType in which the
         * date named by label is being picked.
         */
        public FluentInitializer inMode(SelectionMode mode, String journeyType, String label) {
            // These are stored for moveRangeEnd, which reads mode, journeyType and the label on
            // every tap.
            CalendarPickerView.this.mode = mode;
            CalendarPickerView.this.journeyType = journeyType;
            CalendarPickerView.this.pickedDateLabel = label;
            // Re-running the library init with the stored bounds is what clears the selection
            // before the new mode applies.
            delegate = init(minDate, maxDate).inMode(mode.libraryMode);
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            // A null date or collection is ignored, leaving the selection as inMode left it.
            if (date != null) {
                delegate.withSelectedDate(date);
            }
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            if (dates != null) {
                delegate.withSelectedDates(dates);
            }
            return this;
        }
    }
}
