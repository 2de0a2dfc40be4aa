/*
 * Builds a POST to the driver token-sync endpoint whose form fields carry the API credentials, the
 * device's mobile number and device token, and the stored push token; the reply goes to the given
 * listeners.
 */
package driver.activities;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.DeviceInfo;

/** Sends the device's push token to the server; the reply is "200" once it is stored. */
class TokenSyncRequest extends ApiRequest {
    TokenSyncRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, AppPrefs.baseUrl + "/apiDriver/syncDeviceToken", listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "<API_USERNAME>");
        params.put("token", "<API_TOKEN>");
        params.put("Mobile", DeviceInfo.getMobile());
        params.put("DeviceToken", DeviceInfo.getDeviceToken());
        // Falls back to an empty string when nothing is stored under FTOKEN.
        params.put("FToken", AppPrefs.preferences.getString("FTOKEN", ""));
        return params;
    }
}
