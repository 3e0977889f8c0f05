package com.pelvedex.app.tcc.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     *  Parse the date string (month/day/year) and return its milliseconds as a string
     * @param dateString
     * @return
     */
    public final String dateToMilliseconds (String dateString)
    {
        // Input is month/day/year split on "/", e.g. "3/15/2020". A null, fewer than three parts
        // or a non-number is caught and gives "".
        String milliseconds="";
        try
        {
            // Get month , date , year separately
            String[] data = dateString.split("/");

            // Only year, month and day are set, so the result keeps the current time of day and
            // default time zone, and two calls on the same date differ. The calendar is lenient:
            // month 13 rolls into January of the next year.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(data[2]));

            // Calendar counts January as 0, so the month value is reduced by one
            calendar.set(Calendar.MONTH, Integer.parseInt(data[0])-1);
            calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(data[1]));

            long mills = calendar.getTimeInMillis();
            milliseconds = mills + "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return milliseconds;
    }

    /**
     * method to convert long to date
     * @param milliseconds
     * @return
     */
    public final String millisecondsToDate (String milliseconds)
    {
        String dateString = "";

        try
        {
            Calendar calendar = Calendar.getInstance();
            // Parsing through Double also accepts forms like "1.5E12"; any fraction is dropped.
            calendar.setTimeInMillis(Double.valueOf(milliseconds).longValue());
            // Output has no zero padding, e.g. "3/5/2020", so it parses back with
            // dateToMilliseconds.
            dateString = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH)+ "/" + calendar.get(Calendar.YEAR);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateString;

    }


    /**
     * method to convert dateString to Age
     * @param dateString
     * @return
     */
    public final String dateToAge(String dateString)
    {
        String age = "";
        try
        {
            // Get month , date , year separately
            String[] data = dateString.split("/");

            int currentAge = getAge(Integer.parseInt(data[2]),Integer.parseInt(data[0])-1,Integer.parseInt(data[1]));
            age = currentAge + "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * internal function to find age
     * @param year
     * @param month
     * @param day
     * @return
     */
    public final int getAge(int year, int month, int day){
        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d;

        // Today's fields must be read before cal.set overwrites the same calendar.
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // Lenient set normalizes out-of-range input, e.g. day 31 of a 30-day month becomes day 1
        // of the next month, and the comparisons use that value.
        cal.set(year, month, day);
        int age = y - cal.get(Calendar.YEAR);

        if( m < cal.get(Calendar.MONTH)) {
            age--;
        }else if(m == cal.get(Calendar.MONTH) && d<cal.get(Calendar.DAY_OF_MONTH)){
            age--;
        }

        return age;
    }

    /**
     * method to convert milliseconds to Age
     * @param milliseconds
     * @return
     */
    public final String millisecondsToAge(String milliseconds)
    {

        // Goes through the date string, so an unparsable value returns "" from either step.
        String dateString = millisecondsToDate(milliseconds);
        return dateToAge(dateString);
    }




}
