/*
 * Holds one file record as read from JSON by Gson, each field filled from the capitalised key
 * named in its SerializedName; only the description and file path have getters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeGoodFile {

    /**
     * Expose marks the field for Gson, which matters when the Gson instance excludes fields
     * without it.
     */
    @SerializedName("FreeGoodFileID")
    @Expose
    private String freeGoodFileId;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("Operator")
    @Expose
    private String operator;

    @SerializedName("FilePath")
    @Expose
    private String filePath;

    @SerializedName("SubmitFullTime")
    @Expose
    private String submitFullTime;

    @SerializedName("TypeCode")
    @Expose
    private String typeCode;

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The filePath
     */
    public String getFilePath() {
        return filePath;
    }
}
