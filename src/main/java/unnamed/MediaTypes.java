package unnamed;

import okhttp3.MediaType;

/** okhttp's media types. */
public final class MediaTypes {
    public static MediaType parse(String type) {
        return MediaType.parse(type);
    }
}
