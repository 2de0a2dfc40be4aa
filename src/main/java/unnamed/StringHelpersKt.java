package unnamed;

import android.text.TextUtils;

import kotlin.text.StringsKt;

/** Kotlin's text helpers, callable from Java. */
public final class StringHelpersKt {

    public static boolean isNullOrEmpty(CharSequence text) {
        // True for null as well as for empty text.
        return TextUtils.isEmpty(text);
    }

    /** Whether text holds other; the mask and marker are Kotlin's default-argument bookkeeping. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // The mask and marker are ignored; only ignoreCase is passed on.
        return StringsKt.contains(text, other, ignoreCase);
    }
}
