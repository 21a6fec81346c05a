/*
 * Callback contract that delivers app data together with an accompanying context object.
 */
package com.ralnezo.callback;

import com.ralnezo.model.AppInfoContext;
import com.ralnezo.model.XAppData;

public interface AppDataListener {
    void onAppData(XAppData appData, AppInfoContext error);
}
