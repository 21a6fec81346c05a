// Stand-in for the RongCloud IM SDK (not served): the push settings attached to a message (kept with it; there is no push server here).
package io.rong.imlib.model;

public class MessagePushConfig {
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private boolean forceShowDetailContent;
    private AndroidConfig androidConfig;
    private IOSConfig iosConfig;
    private String templateId;

    public static class Builder {
        private final MessagePushConfig config = new MessagePushConfig();

        public Builder setPushTitle(String title) {
            config.pushTitle = title;
            return this;
        }

        public Builder setPushContent(String content) {
            config.pushContent = content;
            return this;
        }

        public Builder setPushData(String data) {
            config.pushData = data;
            return this;
        }

        public Builder setForceShowDetailContent(boolean force) {
            config.forceShowDetailContent = force;
            return this;
        }

        public Builder setAndroidConfig(AndroidConfig androidConfig) {
            config.androidConfig = androidConfig;
            return this;
        }

        public Builder setIOSConfig(IOSConfig iosConfig) {
            config.iosConfig = iosConfig;
            return this;
        }

        public Builder setTemplateId(String templateId) {
            config.templateId = templateId;
            return this;
        }

        public MessagePushConfig build() {
            return config;
        }
    }
}
