package com.app.pheducation.entity;

/**
 * sign.sign is the Alipay order string or the WeChat Pay sign; the other fields are WeChat Pay's.
 */
public class PayEntity {

    private SignBean sign;

    public SignBean getSign() {
        return sign;
    }

    public static class SignBean {
        private String sign;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;

        public String getSign() {
            return sign;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
