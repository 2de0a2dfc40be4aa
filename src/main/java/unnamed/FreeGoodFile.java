package unnamed;

/**
 * Only description and filePath have accessors; the other fields are set only through their
 * annotations.
 */
public class FreeGoodFile {

    @dj1("FreeGoodFileID")
    @lz
    private String freeGoodFileId;

    @dj1("Description")
    @lz
    private String description;

    @dj1("Operator")
    @lz
    private String operator;

    @dj1("FilePath")
    @lz
    private String filePath;

    @dj1("SubmitFullTime")
    @lz
    private String submitFullTime;

    @dj1("TypeCode")
    @lz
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
