// Stand-in for RongCloud IMKit 2.x (not served): told about the buttons of the input bar (RongExtension).
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);
}
