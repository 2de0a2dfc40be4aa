/*
 * A span that applies one fixed Typeface to its text both when text is measured and when it is
 * drawn, through a single shared helper, so layout and rendering use the same font; the font name
 * goes only to the superclass.
 */
package driver;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String font, Typeface customTypeface) {
        super(font);
        this.typeface = customTypeface;
    }

    private static void applyTypeface(Paint p, Typeface newTypeface) {
        int oldStyle;
        Typeface old = p.getTypeface();
        // With no current typeface the old style counts as NORMAL, so nothing is faked.
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }
        // style bits the new typeface lacks are simulated on the paint
        int fake = (~newTypeface.getStyle()) & oldStyle;
        // Example: the paint was BOLD_ITALIC and the new typeface is only BOLD, so fake = ~BOLD &
        // BOLD_ITALIC = ITALIC; the text gets skewed but not fake-bolded. These paint flags are
        // only ever switched on here, never cleared.
        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }
        p.setTypeface(newTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
