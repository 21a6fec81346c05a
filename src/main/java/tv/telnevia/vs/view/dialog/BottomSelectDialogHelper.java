package tv.telnevia.vs.view.dialog;

import java.util.ArrayList;

/**
 * The default handling of BottomSelectDialog.SelectListener callbacks a listener passes on: a
 * picked name or a confirmed list needs nothing more than the index callback already did.
 */
public class BottomSelectDialogHelper {

    private BottomSelectDialogHelper() {
    }

    public static void onNameSelected(BottomSelectDialog.SelectListener listener, String name) {
    }

    public static void onListConfirmed(BottomSelectDialog.SelectListener listener, ArrayList list) {
    }
}
