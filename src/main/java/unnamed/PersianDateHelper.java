/*
 * Converts one day between the Gregorian, Julian and Persian calendars and names its weekday.
 * Every date is held as a single day count, dayNumber. setDate and advanceDay change that count
 * and then rebuild all three calendar dates from it. computePersian first converts to Gregorian,
 * then measures the distance from the Persian new-year day that computeLeapYear finds. The
 * no-argument constructor starts at today's date from the device clock.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PersianDateHelper {
    static String[] weekDayNames = {"دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};
    static String[] monthNames = {"NA", "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * The day count that all other fields are derived from; one step is one calendar day, so
     * advanceDay only increments it.
     */
    private int dayNumber;
    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDay;
    private int julianYear;
    private int julianMonth;
    private int julianDay;
    private int persianYear;
    private int persianMonth;
    private int persianDay;
    private int leapYearOffset;
    private int leapRemainder;

    public PersianDateHelper() {
        Calendar cal = new GregorianCalendar();
        // Calendar.MONTH is 0-based, so 1 is added to pass months 1 to 12.
        setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    // Finds the March day on which the Persian year starts and the year's place in the leap cycle.
    private void computeLeapYear() {
        int[] leapRef = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        gregorianYear = persianYear + 621;
        int leapRefYear = leapRef[0];
        int totalLeapDays = -14;
        int i = 1;
        int leapPeriod;
        int yearDiff;
        // Walks the ascending reference years until the first one above persianYear, adding leap
        // days for each whole span passed; yearDiff is left as the length of the span that
        // contains persianYear.
        do {
            leapPeriod = leapRef[i];
            yearDiff = leapPeriod - leapRefYear;
            if (persianYear >= leapPeriod) {
                totalLeapDays += (yearDiff / 33) * 8 + ((yearDiff % 33) / 4);
                leapRefYear = leapPeriod;
            }
        } while (++i < 20 && persianYear >= leapPeriod);
        int yearsSinceRef = persianYear - leapRefYear;
        totalLeapDays += (yearsSinceRef / 33) * 8 + ((yearsSinceRef % 33 + 3) / 4);
        if ((yearDiff % 33 == 4) && (yearDiff - yearsSinceRef == 4))
            totalLeapDays++;
        leapYearOffset = totalLeapDays + 20 - ((gregorianYear / 4) - (((gregorianYear / 100) + 1) * 3) / 4 - 150);
        leapRemainder = (((((yearDiff - yearsSinceRef) < 6) ?
                yearsSinceRef - yearDiff + (yearDiff + 4) / 33 * 33 : yearsSinceRef) + 1) % 33 - 1) % 4;
        // The expression is -1 when the value before % 4 is -1, and that case is stored as 4.
        if (leapRemainder == -1) {
            leapRemainder = 4;
        }
    }

    private void computeGregorian() {
        int n = 0;
        int i = 0;
        // Same steps as computeJulian plus the 146097 term, which makes the result Gregorian
        // rather than Julian.
        n = (4 * dayNumber + 139361631) +
                (((4 * dayNumber + 183187720) / 146097) * 3 / 4) * 4 - 3908;
        i = ((n % 1461) / 4) * 5 + 308;
        gregorianDay = ((i % 153) / 5) + 1;
        gregorianMonth = (((i / 153) % 12) + 1);
        gregorianYear = (n / 1461) - 100100 + ((8 - gregorianMonth) / 6);
    }

    private void computePersian() {
        computeGregorian();
        persianYear = gregorianYear - 621;
        computeLeapYear();
        // distance counts days since this Gregorian year's Persian new-year day in March; 0 to 185
        // falls in the first six 31-day months, e.g. distance 40 gives month 2, day 10.
        int distance = dayNumber - toDayNumber(gregorianYear, 3, leapYearOffset);
        if (distance >= 0) {
            if (distance <= 185) {
                persianMonth = 1 + distance / 31;
                persianDay = (distance % 31) + 1;
                return;
            }
            // Past the first 186 days the months have 30 days, counted from month 7; e.g. distance
            // 200 becomes 14, giving month 7, day 15.
            distance -= 186;
        } else {
            // A negative distance lies in the previous Persian year; adding 179 counts from that
            // year's month 7, e.g. distance -1 gives 178, month 12 day 29, or day 30 when
            // leapRemainder is 1.
            persianYear -= 1;
            distance += 179;
            if (leapRemainder == 1)
                distance += 1;
        }
        persianMonth = 7 + (distance / 30);
        persianDay = (distance % 30) + 1;
    }

    /**
     * The same arithmetic as computeGregorian without the 146097 correction term, giving the
     * Julian-calendar date of dayNumber.
     */
    private void computeJulian() {

        int n = (4 * dayNumber + 139361631);
        int i = ((n % 1461) / 4) * 5 + 308;
        julianDay = ((i % 153) / 5) + 1;
        julianMonth = (((i / 153) % 12) + 1);
        julianYear = (n / 1461) - 100100 + ((8 - julianMonth) / 6);
    }

    /**
     * Inverse of computeGregorian. The day is added linearly, so an overflowing day rolls into the
     * next month, e.g. 2021/2/30 gives the same count as 2021/3/2.
     */
    private int toDayNumber(int year, int month, int day) {
        return (1461 * (year + 100100 + (month - 8) / 6)) / 4 +
                (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408 -
                ((((year + 100100 + (month - 8) / 6) / 100) * 3) / 4) + 752;
    }

    public int getWeekDayIndex() {
        // Index 0 to 6 into the weekday name arrays, valid while dayNumber is not negative.
        return (dayNumber % 7);
    }

    public String getGregorianDate() {
        return gregorianYear + "/" + gregorianMonth + "/" + gregorianDay;
    }

    public String getPersianDate() {
        // Locale.ENGLISH keeps ASCII digits; fields are zero-padded, e.g. 1400/01/05, while the
        // Gregorian and Julian strings are not padded.
        return String.format(Locale.ENGLISH, "%1$04d/%2$02d/%3$02d", persianYear, persianMonth, persianDay);
    }

    public String getWeekDayName() {
        return weekDayNames[getWeekDayIndex()];
    }

    public String getJulianDate() {
        return julianYear + "/" + julianMonth + "/" + julianDay;
    }

    public String getWeekDayLabel() {
        final String farsi_day[] = {"دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};
        // Same names and order as weekDayNames, so this returns what getWeekDayName returns;
        // toString uses this one.
        return farsi_day[getWeekDayIndex()];
    }

    /**
     * This function add one day to this class
     */
    public void advanceDay() {
        dayNumber += 1;
        // Every date is rebuilt from dayNumber, so these steps must follow the increment.
        computePersian();
        computeJulian();
        computeGregorian();
    }

    /**
     * @param y Gregorian year
     * @param m Gregorian month
     * @param d Gregorian day of month
     */
    public void setDate(int y, int m, int d) {
        // These three values are overwritten by computeGregorian from dayNumber, so an overflowing
        // date ends up stored normalized.
        gregorianYear = y;
        gregorianMonth = m;
        gregorianDay = d;
        dayNumber = toDayNumber(y, m, d);
        computePersian();
        computeJulian();
        computeGregorian();

    }

    @Override
    public String toString() {
        return getWeekDayLabel() + ", " +
                "Gregorian:[" + getGregorianDate() + "], " +
                "Julian:[" + getJulianDate() + "], " +
                "Iranian:[" + getPersianDate() + "]";
    }
}
