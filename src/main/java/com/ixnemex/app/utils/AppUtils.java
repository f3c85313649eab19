/*
 * Stateless static helpers shared by the flight screens. Most of them parse date-time strings from
 * results and format dates, times, durations and prices for display. They rely on Constants for
 * date patterns and on LocaleHelper for the current language, and the span colour comes from the
 * global Application.context. The rest show an error dialog, check connectivity, scale sizes by
 * screen density, and sort result groups in place with PriceComparator or
 * FlightDurationComparator.
 */
package com.ixnemex.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ixnemex.app.Application;
import com.ixnemex.app.R;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.dto.Segment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Returns a fresh calendar in the default locale. The first day of the week is set to Sunday
     * only when the default locale equals a bare "ar".
     */
    public static Calendar arCalendar() {

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Locale.equals also compares country and variant, so "ar_EG" does not match here and
        // keeps the locale's own first day.
        if (Locale.getDefault().equals(new Locale("ar"))) {
            cal.setFirstDayOfWeek(Calendar.SUNDAY);

        }
        return cal;

    }


    /**
     * Commits even if the activity state has already been saved, so fragment changes made then may
     * be lost on restore. An IllegalStateException is printed and swallowed, and the caller goes
     * on as if the commit had worked.
     */
    public static void commit(FragmentTransaction frgmtTxn) {
        try {
            frgmtTxn.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "yyyyMMdd" string and builds a label from Constants' weekday, month and day parts
     * in the order "EEE, MMM dd", e.g. "Mon, Feb 05". getDisplayDateHome puts the day before the
     * month instead.
     */
    public static String getDate(String flightResult) {

        Date date;
        String retDate = "";
        date = Constants.getParseFormattoDate(flightResult, "yyyyMMdd");

        retDate += Constants.getDatetoString1("EEE", date) + ", " + Constants.getDatetoString1("MMM", date) + " " + Constants.getDatetoString1("dd", date);

        return retDate;
    }


    /**
     * An empty string gives "" right away. Any other input is reformatted from "yyyyMMdd" to "dd
     * MMM yyyy", and text that cannot be parsed throws ParseException to the caller.
     */
    public static String getDate2(String date) throws ParseException {

        if (date.isEmpty()) {
            return "";
        }

        // Both formatters use the default locale, so the month name in the result follows the
        // device language.
        Date parsedDate = new SimpleDateFormat("yyyyMMdd").parse(date);
        Calendar c = Calendar.getInstance();

        c.setTime(parsedDate);

        // Return a textual representation
        String description = new SimpleDateFormat("dd MMM yyyy").format(c.getTimeInMillis());

        return description;

    }

    /**
     * Returns the hour of day, 0 to 23, from a "yyyy-MM-dd'T'HH:mm..." string; the result is read
     * from the calendar in the default time zone.
     */
    public static int getDepHours(String flightResult) throws ParseException {
        Calendar myCalendar = Calendar.getInstance();
        String date = flightResult;
        // Strings longer than 16 characters are cut to their first 15 before parsing, while a
        // string of exactly 16 characters is parsed whole. The parse then reads only as far as the
        // pattern needs.
        if (date.length() > 16) {
            date = date.substring(0, 15);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

        Date d = sdf.parse(date);
        myCalendar.setTime(d);
        Integer hrs = myCalendar.get(Calendar.HOUR_OF_DAY);
        return hrs;

    }

    /**
     * Same hour extraction as getDepHours, but the whole string goes to the parser. Extra trailing
     * text such as seconds is ignored, and a string too short to fit the pattern throws
     * ParseException.
     */
    public static int getDepHours2(String flightResult) throws ParseException {
        Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

        Date d = sdf.parse(flightResult);
        myCalendar.setTime(d);
        Integer hrs = myCalendar.get(Calendar.HOUR_OF_DAY);
        return hrs;

    }

    /**
     * Returns the whole text with the first case-insensitive match of the highlight coloured
     * black_2 and sized 14dp; no bold style is applied. A blank highlight or no match gives the
     * text unstyled.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToHighlight) {

        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // The length check rejects "", and the trim check rejects strings of spaces only.
        if (textToHighlight.length() > 0 && !textToHighlight.trim().equals("")) {

            //to ignore case

            final String strText = text.toLowerCase(Locale.US);
            final String strTextToHighlight = textToHighlight.toLowerCase(Locale.US);

            // Both strings are lowercased with Locale.US so that the match offset found in the
            // lowercase copy is applied as span bounds on the original text. Only the first
            // occurrence is styled.
            int start = strText.indexOf(strTextToHighlight);
            int end = start + strTextToHighlight.length();

            if (start < 0) {
                sb.append(text);
                return sb;
            } else {

                if (start >= 0 && end >= 0) {

                    sb.append(text);
                    // A flag of 0 gives the spans the default range behaviour. AbsoluteSizeSpan's
                    // true argument makes 14 a dip value, not raw pixels.
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Application.context, R.color.black_2)), start, end, 0);
                    sb.setSpan(new AbsoluteSizeSpan(14, true), start, end, 0);
                }
            }

        } else {
            sb.append(text);
            return sb;
        }
        return sb;
    }

    /**
     * Parses a full "yyyy-MM-dd'T'HH:mm:ss" value with an English parser, whatever the device
     * language, and returns the 24-hour time as "HH:mm". For example, a value ending "T09:07:00"
     * gives "09:07". Bad input throws ParseException.
     */
    public static String getTimeFirebase(String flightResult) throws ParseException {


        Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        Date d = sdf.parse(flightResult);
        myCalendar.setTime(d);

        Integer toursHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        Integer toursMin = myCalendar.get(Calendar.MINUTE);

        String date = String.format("%02d", toursHour) + ":" + String.format("%02d", toursMin);

        return date;
    }

    /**
     * Formats with grouping every three digits and exactly two decimals, e.g. 1234567.5 gives
     * "1,234,567.50". The separators come from the default locale, and the Arabic branch uses the
     * same pattern as the other one.
     */
    public static String decimalFormatAmount(Context context, double value) {
        DecimalFormat format;
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            format = new DecimalFormat("###,###,##0.00");
        } else {
            format = new DecimalFormat("###,###,##0.00");
        }
        return format.format(value);
    }


    /**
     * Returns a new Date at local midnight of the given day; the Date passed in is left unchanged.
     */
    public static Date getDateWithoutHrsMin(Date date) {

        Calendar c = Calendar.getInstance();

// clear the hour, minute, second and millisecond fields
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

// and get that as a Date
        Date today = c.getTime();

        return today;

    }

    /**
     * Unlike getDateWithoutHrsMin, this changes the calendar passed in and returns that same
     * object, so callers that still need the time should pass a copy.
     */
    public static Calendar getCalendarWithoutHrsMin(Calendar calendar) {

// clear the hour, minute, second and millisecond fields
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;

    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm:ss" value with a parser for the default language and builds a
     * 24-hour "HH:mm" string. For Arabic the order is reversed to minutes, then ": ", then hours,
     * with a leading space. For example, 14:05 gives " 05: 14", with digits as the locale formats
     * them.
     */
    public static String getTime(Context mContext, String flightResult) throws ParseException {

        SimpleDateFormat timeFormat = Constants.FORMAT1;
        Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale(Locale.getDefault().getLanguage()));

        Date d = sdf.parse(flightResult);
        myCalendar.setTime(d);

        Integer toursHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        Integer toursMin = myCalendar.get(Calendar.MINUTE);

        String date = String.format("%02d", toursHour) + ":" + String.format("%02d", toursMin);

        try {
            //if arabic

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                // Splits the "HH:mm" built above: value[0] holds the hours and value[1] the
                // minutes.
                String[] value = date.split(":");
                if (value[1].trim().equalsIgnoreCase("00")) {
                    // Zero minutes become two locale-formatted zeros, while other minutes are
                    // padded to two digits with String.format.
                    date = formatNumber(0) + formatNumber(0);
                } else {
                    date = String.format("%02d", Integer.parseInt(value[1].trim()));
                }
                if (value[0].contains("AM")) {
                    date = date + ": " + formatNumber(Integer.parseInt(value[0].trim()));
                } else {
                    date = date + ": " + String.format("%02d", Integer.parseInt(value[0].trim()));
                }
                return " " + date;
            }
        } catch (Exception e) {
            // Any failure while reordering gives an empty string rather than the unreordered time.
            date = "";
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Formats an integer with the default locale's digits and grouping, so in an Arabic locale 12
     * may come out in Arabic-Indic digits.
     */
    public static String formatNumber(int i) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(i);
    }

    /**
     * Returns the layover between two legs: the next segment's departure time minus the first
     * segment's arrival time, formatted by getDurationString. It returns null if either time fails
     * to parse.
     */
    public static String getTimeDifference(Context mContext, Segment firstSegment, Segment nextSegment) {
        String strDuration = null;
        try {


            Calendar d1 = Calendar.getInstance();
            Calendar d2 = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date arrDate = sdf.parse(firstSegment.getArrDateTime());
            Date depDate = sdf.parse(nextSegment.getDepDateTime());
            d1.setTime(arrDate);
            d2.setTime(depDate);
            // Only the difference in millis is passed on, so a departure earlier than the arrival
            // gives a negative value, which getDurationString turns into "".
            strDuration = getDurationString(mContext, d2.getTimeInMillis() - d1.getTimeInMillis());

        } catch (ParseException e) {
            strDuration = null;
            e.printStackTrace();
        }
        return strDuration;
    }

    /**
     * Splits a duration in millis into whole days, hours and minutes and drops the seconds. Each
     * part above zero is appended with a leading space, using the hour and minutes strings from
     * resources. For example, 93,780,000 ms is 1 day, 2 hours and 3 minutes, giving "1d 2<hour>
     * 3<minutes>". A value of zero, a negative value or one under a minute gives "".
     */
    public static String getDurationString(Context mContext, long duration) {


        long remainingMillis = duration;

        String strDuration = "";

        // Each unit is subtracted before the next smaller one is read, so the hours stay below 24
        // and the minutes below 60.
        long day = TimeUnit.MILLISECONDS.toDays(remainingMillis);

        remainingMillis -= TimeUnit.DAYS.toMillis(day);
        long hours = TimeUnit.MILLISECONDS.toHours(remainingMillis);
        remainingMillis -= TimeUnit.HOURS.toMillis(hours);
        long minute = TimeUnit.MILLISECONDS.toMinutes(remainingMillis);

        // The day count is added as a plain number with a literal "d", not through formatNumber or
        // a string resource, so it is not localized.
        if (day > 0)
            strDuration = day + "d";

        if (hours > 0) {
            strDuration = strDuration + " " + formatNumber((int) hours) + mContext.getString(R.string.hour);
        }

        if (minute > 0) {
            strDuration = strDuration + " " + formatNumber((int) minute) + mContext.getString(R.string.minutes);
        }

        return strDuration;
    }

    /**
     * Builds and shows a one-button error dialog whose button dismisses it, and returns the
     * dialog. The context must be an Activity, because it is cast to Activity before showing.
     */
    public static Dialog displayDialog(Context mContext, String errormesage) {

        String errormesage2 = errormesage;

        // The message is swapped for the server error text when its lowercase form is contained in
        // that phrase. So the full phrase, a part such as "connection abort", or an empty message
        // all get the swap. A null message keeps the layout's own text.
        if (errormesage2 != null && "software caused connection abort".contains(errormesage2.toLowerCase(Locale.ENGLISH))) {
            errormesage2 = mContext.getString(R.string.error_message_500);
        }

        Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.networkerrordialog);

        if (dialog.isShowing())
            dialog.dismiss();

        View done = dialog.findViewById(R.id.okBtn);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView networkErrormsg = (TextView) dialog.findViewById(R.id.networkErrormsgTextview);

        if (errormesage2 != null) {
            networkErrormsg.setText(errormesage2);
        }

        // Showing is skipped while the activity is finishing, so the dialog is only returned and
        // never shown.
        if (!dialog.isShowing() && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Returns false when there is no connectivity service or no active network; otherwise it
     * returns whether that network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr != null) {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo != null)
                return netInfo.isConnected();
        }

        return false;
    }

    public static int getDeviceWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Scales a base size relative to xhdpi and truncates with integer division. For a size of 40,
     * density 4 gives 80, density 3 gives 60, density 2 gives 40, density 1.5 gives 30 and density
     * 1 gives 20. Densities below 1 return the size unchanged.
     */
    public static int getDensityPixels(Context context, int size) {
        double scale = context.getResources().getDisplayMetrics().density;
        if (scale >= 4)  //xxxhdpi
        {
            size = size * 2;
        } else if (scale >= 3)  //xxhdpi
        {
            size = (size * 3) / 2;
        } else if (scale >= 2)  //xhdpi
        {
            size = size;
        } else if (scale >= 1.5)  //hdpi
        {
            size = (size * 3) / 4;
        } else if (scale >= 1)  //mdpi
        {
            size = size / 2;
        }
        return size;
    }

    /**
     * Date label of the search form and the results header, shaped like "EEE, dd MMM" (e.g.
     * "Mon, 05 Feb") with day and month names in the current language. A null date gives "".
     */
    public static String getDisplayDateHome(Context mContext, Date date) {
        if (date == null) {
            return "";
        }
        return Constants.getDatetoString1("EEE", date) + ", " + Constants.getDatetoString1("dd", date) + " " + Constants.getDatetoString1("MMM", date);
    }

    /**
     * Date label of a leg on the booking screen: the departure airport code, then the date as
     * getDisplayDateHome shows it, e.g. "DXB, Mon, 05 Feb". Without a code only the date is
     * returned, and a null date gives "".
     */
    public static String getDisplayDate(Context mContext, Date date, String airportCode) {
        String displayDate = getDisplayDateHome(mContext, date);
        if (airportCode == null || airportCode.trim().isEmpty() || displayDate.isEmpty()) {
            return displayDate;
        }
        return airportCode.trim() + ", " + displayDate;
    }

    /**
     * Sorts the result groups in place, cheapest first, by the total price of each group's first
     * item (PriceComparator). The sort is stable, so equal prices keep their order.
     */
    @SuppressWarnings("unchecked")
    public static void sortByPriceAscending(List<ArrayList<ResponseListItem>> list) {
        // A null list or one with fewer than two groups is left as it is. The comparator reads
        // get(0) of each group, so every group must be non-empty.
        if (list != null && list.size() > 1) {
            Collections.sort(list, new PriceComparator());
        }
    }

    /**
     * Sorts the result groups in place, shortest first, by the flight time of each group's first
     * item; for a RETURN journey the onward and return times are added (FlightDurationComparator).
     */
    @SuppressWarnings("unchecked")
    public static void sortByDurationAscending(List<ArrayList<ResponseListItem>> list, PreferencesManager preferencesManager) {
        // The comparator reads the journey type from preferences on every comparison, so that type
        // must be set before sorting.
        if (list != null && list.size() > 1) {
            Collections.sort(list, new FlightDurationComparator(preferencesManager));
        }
    }
}
