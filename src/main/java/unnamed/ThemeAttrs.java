package unnamed;

/** Theme attributes the app's own views default to. */
final class ThemeAttrs {
    /**
     * Points at the AppCompat attribute, so the app theme decides the rating bar style.
     */
    static final int ratingBarStyle = androidx.appcompat.R.attr.ratingBarStyle;
}
