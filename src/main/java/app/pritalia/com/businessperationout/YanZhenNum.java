package app.pritalia.com.businessperationout;

public class YanZhenNum {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
