/*
 * Wraps the edit text's input-method connection so that text the keyboard commits is reported to a
 * listener, and backward deletions can be intercepted by it. onCreateInputConnection builds a
 * CommitInputConnection around the default connection and hands it the stored listener. It keeps
 * the connection so that sendBackspace can push a delete key through the same path.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEdittext extends AppCompatEditText {

    /**
     * The listener is copied into a connection only when onCreateInputConnection runs, so one set
     * after the keyboard has connected takes effect on the next connection.
     */
    private OnCommitTextListener commitListener;
    /**
     * Null until the input method first asks for a connection, and replaced each time one is
     * created.
     */
    private CommitInputConnection inputConnection;

    public CustomEdittext(Context context) {
        super(context);
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing before an input method has connected, and sends only a key-down event through
     * the wrapper.
     */
    public void sendBackspace() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (inputConnection != null) {
            inputConnection.sendKeyEvent(event);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = new CommitInputConnection(super.onCreateInputConnection(outAttrs), false);
        if (commitListener != null) {
            inputConnection.setCommitListener(commitListener);
        }
        return inputConnection;
    }

    public void setOnCommitTextListener(OnCommitTextListener commitListener) {
        this.commitListener = commitListener;
    }

    public interface OnCommitTextListener {

        /**
         * 提交文字
         *
         * @param text              文字内容
         * @param newCursorPosition 光标位置
         */
        boolean onCommitText(CharSequence text, int newCursorPosition);

        /**
         * 删除光标前的文字
         *
         * @param beforeLength 光标前要删除的字符数
         * @return 返回是否拦截
         */
        default boolean onDeleteSurroundingText(int beforeLength) {
            return CommitTextCallbacks.handleDeleteSurroundingText(this, beforeLength);
        }
    }

    /**
     * Passes each call on to the default connection, adding hooks for commits and deletions.
     */
    static class CommitInputConnection extends InputConnectionWrapper implements InputConnection {

        private OnCommitTextListener commitListener;

        public CommitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        public void setCommitListener(OnCommitTextListener commitListener) {
            this.commitListener = commitListener;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The text is committed before the listener runs, so the listener sees it already in
            // the field; the listener's return value is ignored.
            boolean consume = super.commitText(text, newCursorPosition);
            if (commitListener != null) {
                commitListener.onCommitText(text, newCursorPosition);
            }
            return consume;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only purely backward deletions reach the listener: (1, 0) is offered to it, while
            // (1, 1) or (0, 2) go straight through. If the listener returns true, the deletion is
            // skipped.
            if (beforeLength > 0 && afterLength == 0) {
                if (commitListener != null && commitListener.onDeleteSurroundingText(beforeLength)) {
                    return true;
                }
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }


}
