package driver.dataobject;

/** One stored app log (a crash report), uploaded by the start screen with the driver's consent. */
public class DataLog {
    private final String apiVersion;
    private final String modelPhone;
    private final String log;
    private final String appCode;

    /**
     * Values are stored as given, null included, and never change.
     */
    public DataLog(String apiVersion, String modelPhone, String log, String appCode) {
        this.apiVersion = apiVersion;
        this.modelPhone = modelPhone;
        this.log = log;
        this.appCode = appCode;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getModelPhone() {
        return modelPhone;
    }

    public String getLog() {
        return log;
    }

    public String getAppCode() {
        return appCode;
    }
}
