package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A Volley request whose reply is read as text; callers override getParams for form fields. */
public class ApiRequest extends StringRequest {
    /**
     * Adds nothing to StringRequest; form fields come only from a getParams override.
     */
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
