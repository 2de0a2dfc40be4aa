package driver.activities;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.DeviceInfo;

/**
 * Asks whether this version must or may be updated; the reply also carries the driver's profile,
 * the apps to warn about and the last message ids.
 */
class UpdateCheckRequest extends ApiRequest {
    UpdateCheckRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, AppPrefs.baseUrl + "/apiDriver/checkUpdate", listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "<API_USERNAME>");
        params.put("token", "<API_TOKEN>");
        params.put("Mobile", DeviceInfo.getMobile());
        params.put("DeviceToken", DeviceInfo.getDeviceToken());
        // The version is fixed here, so the server judges every build as 1135 until this line
        // changes.
        params.put("AppVersion", "1135");
        return params;
    }
}
