package unnamed;

import com.google.gson.annotations.SerializedName;

/** Reply of submitAuthForm: Status "201" (submitted) or "202" (edited). */
public class BaseResponse {
    /**
     * Kept as text, so compare with "201", not the number.
     */
    @SerializedName("Status")
    private String status;

    public String getStatus() {
        return status;
    }
}
