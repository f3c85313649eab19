/*
 * Holds the callback interfaces that screens implement to hear about traveller views changing and
 * calendar date picks.
 */
package com.ixnemex.app.utils;

import java.util.Date;

public class CallBackUtils {

    public interface AddTravellersViewCallbackListener {
        void addTravellersViewsChange();
    }

    /**
     * A picked date arrives both as a Date and as a string, with one method for the return date
     * and one for the onward date.
     */
    public interface CalendarSelectedDate {
        public void returnDate(Date returnDate, String strReturnDate);
        public void onWardDate(Date returnDate, String strReturnDate);
        public void calendarDismiss();
    }
}
