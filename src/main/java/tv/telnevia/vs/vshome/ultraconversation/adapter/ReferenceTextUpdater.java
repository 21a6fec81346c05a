/*
 * Runnable posted from ReferenceSpanCallback that sets the TextView to the reference spannable
 * cached on the UiMessage at run time.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

class ReferenceTextUpdater implements Runnable {

    final ReferenceSpanCallback callback;

    ReferenceTextUpdater(ReferenceSpanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.textView.setText(callback.message.getReferenceContentSpannable());
    }
}
