// Stand-in for RongCloud IMKit 2.x (not served): events the kit posts on io.rong.eventbus.EventBus.
package io.rong.imkit.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class Event {
    public static class ConnectEvent {
        private final boolean connected;

        public ConnectEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean getConnectStatus() {
            return connected;
        }
    }

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    public static class OnMessageSendErrorEvent {
        private final Message message;
        private final RongIMClient.ErrorCode errorCode;

        public OnMessageSendErrorEvent(Message message, RongIMClient.ErrorCode errorCode) {
            this.message = message;
            this.errorCode = errorCode;
        }

        public Message getMessage() {
            return message;
        }

        public RongIMClient.ErrorCode getErrorCode() {
            return errorCode;
        }
    }
}
