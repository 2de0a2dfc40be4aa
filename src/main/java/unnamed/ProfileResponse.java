/*
 * The fields have no setters or constructor, so they keep Java defaults (null or 0) unless filled
 * by reflection, as the Gson converter used with Retrofit does by matching field names. A missing
 * data object leaves getData returning null, so callers must check it before reading any profile
 * field.
 */
package unnamed;

/** Reply of getProfile: the driver's profile as the organisation holds it. */
public class ProfileResponse {
    /**
     * Reads 0 when the reply omits it.
     */
    private int statusCode;
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String driverId;
        /**
         * Held as text, so leading zeros survive, which a numeric type would drop.
         */
        private String melliCode;
        /**
         * As an int it defaults to 0, so an absent value cannot be told apart from a sent 0.
         */
        private int authStatus;
        private String name;
        private String family;
        private String fatherName;
        private String mobile;
        private String phone;
        private String address;
        private String mobileOrg;
        private String stateTitle;
        private String stateCode;
        private String cityTitle;
        private String cityCode;
        private String images;

        public String getDriverId() {
            return driverId;
        }

        public String getMelliCode() {
            return melliCode;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public String getFatherName() {
            return fatherName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getMobileOrg() {
            return mobileOrg;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getStateCode() {
            return stateCode;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public String getCityCode() {
            return cityCode;
        }

        /** The stored identity images, "card/licence". */
        public String getImages() {
            return images;
        }
    }
}
