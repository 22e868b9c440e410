// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: the visitor's details for a customer-service chat.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String nickName;
    private String portraitUrl;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            info.portraitUrl = portraitUrl;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
