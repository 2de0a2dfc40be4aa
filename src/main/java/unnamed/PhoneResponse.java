package unnamed;

/** Reply of getCompanyPhone: the name and phone of the company that posted a load. */
public class PhoneResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no company; read name and phone only after checking it.
         */
        private Company company;

        public Company getCompany() {
            return company;
        }
    }

    public static class Company {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
