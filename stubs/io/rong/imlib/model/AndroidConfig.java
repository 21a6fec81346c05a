// Stand-in for the RongCloud IM SDK (not served): per-vendor Android push settings of a message.
package io.rong.imlib.model;

public class AndroidConfig {
    private String notificationId;
    private String channelIdHW;
    private String channelIdMi;
    private String channelIdOPPO;
    private String typeVivo;

    public static class Builder {
        private final AndroidConfig config = new AndroidConfig();

        public Builder setNotificationId(String id) {
            config.notificationId = id;
            return this;
        }

        public Builder setChannelIdHW(String id) {
            config.channelIdHW = id;
            return this;
        }

        public Builder setChannelIdMi(String id) {
            config.channelIdMi = id;
            return this;
        }

        public Builder setChannelIdOPPO(String id) {
            config.channelIdOPPO = id;
            return this;
        }

        public Builder setTypeVivo(String type) {
            config.typeVivo = type;
            return this;
        }

        public AndroidConfig build() {
            return config;
        }
    }
}
