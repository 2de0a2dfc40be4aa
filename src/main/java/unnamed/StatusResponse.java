/*
 * Gson model for a reply holding an integer "Status" and a JSON object "Response". Either field
 * stays null when it is absent from the JSON.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public JsonObject getResponse() {
        return response;
    }

    @SerializedName("Response")
    @Expose
    private JsonObject response;


}
