package unnamed;

import com.google.gson.annotations.SerializedName;

/** The registration the organisation confirmed: the driver's mobile there. */
public class RegisterData {
    /**
     * The JSON key is the capitalised "Mobile"; the annotation maps it to this field.
     */
    @SerializedName("Mobile")
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
