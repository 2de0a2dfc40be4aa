package unnamed;

/** Writes a day as its Persian calendar date, yyyy/MM/dd. */
public class DateFormatter {
    /**
     * Reads the converter that DateWrapper filled in its constructor; a null date throws.
     */
    public CharSequence format(DateWrapper date) {
        return date.converter.getPersianDate();
    }
}
