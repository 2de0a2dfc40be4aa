/*
 * A RatingBar whose width can follow a tile bitmap from its helper. Once the helper has loaded the
 * styled attributes, each measure pass widens the bar to the tile width times the star count
 * whenever a tile is present.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class ImageRatingBar extends RatingBar {

    private final RatingBarHelper helper;

    public ImageRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.ratingBarStyle);
    }

    public ImageRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        androidx.appcompat.widget.ThemeUtils.checkAppCompatTheme(this, getContext());

        helper = new RatingBarHelper(this);
        helper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Bitmap bitmap = helper.getTileBitmap();
        if (bitmap != null) {
            // For example, a 24 px tile with 5 stars asks for 120 px. resolveSizeAndState caps
            // that to an AT_MOST or EXACTLY spec, and the height stays as super measured it.
            final int width = bitmap.getWidth() * getNumStars();
            setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
