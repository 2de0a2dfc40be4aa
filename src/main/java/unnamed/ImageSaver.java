/*
 * Writes bitmaps to files. buildOutputPath derives a destination path whose extension matches the
 * compression format, and saveBitmap compresses the bitmap to that path.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageSaver {

    /**
     * The extension comes from the format name, with "jpeg" shortened to "jpg". With a null
     * filename, the source name's last extension is swapped, so JPEG, "/out" and "archive.tar.gz"
     * give "/out/archive.tar.jpg". A given filename is used without its own extension being
     * checked.
     */
    public static String buildOutputPath(final Bitmap.CompressFormat cf, final String directory,
                                          final String filename, final File source) {

        final String originalName = source.getName();
        final String ext =  "." + cf.name().toLowerCase(Locale.US).replace("jpeg", "jpg");

        String outFilename;
        if(filename == null) {
            int index = originalName.lastIndexOf('.');
            if(index == -1) {
                outFilename = originalName + ext;
            } else {
                outFilename = originalName.substring(0, index) + ext;
            }
        } else {
            outFilename = filename + ext;
        }
        return directory + File.separator + outFilename;
    }

    /**
     * The finally block flushes and closes the stream even when compress throws. If opening the
     * file fails, fos stays null and there is nothing to close.
     */
    public static void saveBitmap(final Bitmap bitmap, final Bitmap.CompressFormat cf,
                                   final int quality, final String outputPath) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputPath);
            bitmap.compress(cf, quality, fos);
        } finally {
            if(fos != null) {
                fos.flush();
                fos.close();
            }
        }
    }

}
