package unnamed;

import java.util.Calendar;
import java.util.Date;

/** A day of the Gregorian calendar, held in the Persian calendar converter. */
public class DateWrapper {
    final PersianDateHelper converter = new PersianDateHelper();

    public DateWrapper(Date date) {
        // Uses the default time zone, so the day is the device's local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so January (0) becomes 1.
        converter.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
