package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Finds the star image of a rating bar's progress drawable, which sets the width of one star. */
class RatingBarHelper {
    private final RatingBar view;
    private Bitmap tile;

    RatingBarHelper(RatingBar view) {
        this.view = view;
    }

    /**
     * Call after the bar's progress drawable is set; a later change of drawable is not picked up.
     */
    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Drawable drawable = view.getProgressDrawable();
        if (drawable instanceof LayerDrawable) {
            // Uses the progress layer, the filled stars, and falls back to the whole drawable when
            // there is no such layer.
            Drawable progress = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
            drawable = progress != null ? progress : drawable;
        }
        // ClipDrawable.getDrawable exists only from API 23 (M). Below that the clip is kept, which
        // yields no bitmap.
        if (drawable instanceof ClipDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable = ((ClipDrawable) drawable).getDrawable();
        }
        tile = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The star image, or null when the progress drawable is not made of one. */
    Bitmap getTileBitmap() {
        return tile;
    }
}
