// Stand-in for RongCloud IMKit 2.x (not served): sends picked images as ImageMessages.
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> imageList, boolean isFull) {
        if (imageList == null) {
            return;
        }
        // Sends every image at once through plain sendMessage with no callback, unlike the kit,
        // which queues them and sends each as an image message.
        for (Uri uri : imageList) {
            ImageMessage image = ImageMessage.obtain(uri, uri, isFull);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, image), null, null, null);
        }
    }
}
