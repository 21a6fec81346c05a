/*
 * Builds a bare black image view in code, reads the message parcel from the intent's "message"
 * extra, picks the picture to show and loads it. With no picture the activity closes at once.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.rong.imlib.model.Message;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.MKImageMessage;

/**
 * Shows a message's picture full screen: the quoted picture when the message quotes one, else the
 * message's own. A tap closes it.
 */
public class PictureReviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the whole picture visible at its aspect ratio on the black background.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Message message = getIntent().getParcelableExtra("message");
        String uri = pictureOf(message);
        // Null comes from a missing message or content, or from content that is neither a picture
        // nor a quote of one.
        if (uri == null) {
            finish();
            return;
        }
        ImageLoader2.load(this, uri, imageView);
    }

    private static String pictureOf(Message message) {
        if (message == null || message.getContent() == null) {
            return null;
        }
        if (message.getContent() instanceof MKImageMessage) {
            return ((MKImageMessage) message.getContent()).getImageUri();
        }
        // A quote counts only when the quoted message is itself a picture; a quoted text yields
        // null.
        if (message.getContent() instanceof tv.telnevia.vs.im.message.MKReferenceMessage) {
            Object refer = ((tv.telnevia.vs.im.message.MKReferenceMessage) message.getContent()).getReferMsg();
            if (refer instanceof MKImageMessage) {
                return ((MKImageMessage) refer).getImageUri();
            }
        }
        return null;
    }
}
