/*
 * Runnable posted to the TextView that shows whatever content spannable is cached on the
 * callback's UiMessage when it runs.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

class ContentTextUpdater implements Runnable {

    final ContentSpanCallback callback;

    ContentTextUpdater(ContentSpanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.textView.setText(callback.message.getContentSpannable());
    }
}
