/*
 * Gson model of a version reply. Its fields are private and are filled by reflection, and any
 * field absent from the JSON stays null.
 */
package app.pritalia.com.businessperationout;

public class VersionUpdate {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String packageVersionNumber, packageVersionDesc, address, packageVersionName;

        public String getPackageVersionNumber() {
            return packageVersionNumber;
        }

        public String getPackageVersionDesc() {
            return packageVersionDesc;
        }

        public String getAddress() {
            return address;
        }

        public String getPackageVersionName() {
            return packageVersionName;
        }
    }
}
