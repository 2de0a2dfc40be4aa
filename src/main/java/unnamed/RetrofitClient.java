package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the web service. Its base URL is the web-service root that /Status
 * gives; before that, the fixed address below.
 */
public class RetrofitClient {

    private static final String DEFAULT_WEBSERVICE_URL = "https://app.freight-app.example/Webservice/";
    /**
     * The setting that points every server address at another server (such as the stand-in
     * server): a system property holding its scheme, host and port, e.g. http://127.0.0.1:8080.
     */
    public static final String SERVER_PROPERTY = "hamgaman.server";

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        // The stored web-service root is used once known; either URL then passes through the
        // server setting.
        String baseUrl = serverUrl(AppPrefs.webserviceUrl != null ? AppPrefs.webserviceUrl : DEFAULT_WEBSERVICE_URL);
        // Rebuilt whenever the base URL differs from the current one, so a new root or setting
        // takes effect on the next call. Retrofit requires the base URL to end in "/".
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // replies are handled on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /** The URL with its scheme, host and port replaced by the hamgaman.server setting, when it is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }
}
