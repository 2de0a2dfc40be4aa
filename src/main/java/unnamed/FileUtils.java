package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files from content URIs. */
public final class FileUtils {

    /** Copies the content behind a URI (such as a picked image) into a file in the cache folder. */
    public static File fromUri(Context context, Uri uri) throws IOException {
        // A millisecond timestamp keeps picks from overwriting each other; the name ends in .jpg
        // whatever the content type.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // The output file is opened before the null check, so it exists, empty, even when that
        // check throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
