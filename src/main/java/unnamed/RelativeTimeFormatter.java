package unnamed;

import android.text.format.DateUtils;

/** A moment told relative to now, such as "5 minutes ago" or "in 2 hours". */
public class RelativeTimeFormatter {
    private final long time;

    public RelativeTimeFormatter(long time) {
        this.time = time;
    }

    public CharSequence format() {
        // time is in epoch milliseconds. MINUTE_IN_MILLIS makes minutes the smallest unit shown,
        // so seconds never appear.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
