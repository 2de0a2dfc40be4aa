/*
 * Builder-style image shrinker. The setters return this for chaining, and compress() reads the
 * source file. It first decodes at a power-of-two sample size close to maxSize, then scales the
 * result exactly so its longer side is at most maxSize. Finally it writes the bitmap through
 * ImageSaver, using the chosen format and quality, under the cache folder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/** Shrinks an image so its longer side is at most maxSize and writes it in the cache folder. */
public class ImageCompressor {
    private final Context context;
    private int maxSize = 1024;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private File source;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** The format by name, such as "JPEG". */
    public ImageCompressor setCompressFormat(String format) {
        // valueOf throws IllegalArgumentException for a name that is not a Bitmap.CompressFormat
        // constant.
        this.format = Bitmap.CompressFormat.valueOf(format);
        return this;
    }

    public ImageCompressor setSourceFile(File source) {
        this.source = source;
        return this;
    }

    public File compress() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the width and height, without allocating pixels. A missing file leaves both
        // at 0.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while a halved longer side would still reach maxSize. For
        // 4000x3000 with maxSize 1024: 4000/2=2000 ≥ 1024 gives 2, then 4000/4=1000 < 1024 stops,
        // so the image decodes at about 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // A file that is missing or not a decodable image gives null here and is reported as an
        // IOException.
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        // Continuing the example, 1024/2000 gives 0.512, so the bitmap is rescaled to 1024x768. A
        // bitmap already within maxSize keeps scale 1 and is left as decoded.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String path = ImageSaver.buildOutputPath(format, context.getCacheDir().getAbsolutePath(), null, source);
        ImageSaver.saveBitmap(bitmap, format, quality, path);
        // The returned file is the path the bitmap was just written to.
        return new File(path);
    }
}
