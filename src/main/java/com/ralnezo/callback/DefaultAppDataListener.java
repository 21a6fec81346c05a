package com.ralnezo.callback;

import com.ralnezo.model.AppInfoContext;
import com.ralnezo.model.XAppData;

public abstract class DefaultAppDataListener implements AppDataListener {
    public abstract void onAppData(XAppData appData);

    @Override
    public void onAppData(XAppData data, AppInfoContext context) {
        // Missing data is replaced by an empty instance so the callback always fires
        if (data == null) {
            data = new XAppData();
        }
        // The context is discarded here, so subclasses receive only the data, which is never null.
        onAppData(data);
    }
}
