/*
 * Narrows the two-argument callback to an abstract one-argument method that receives only non-null
 * data and never sees the context.
 */
package com.ralnezo.callback;

import com.ralnezo.model.AppInfoContext;
import com.ralnezo.model.XAppData;

public abstract class NonNullAppDataListener implements AppDataListener {
    public abstract void onAppData(XAppData appData);

    @Override
    public void onAppData(XAppData data, AppInfoContext context) {
        if (data == null) {
            // Null data is dropped, so the subclass callback never fires.
            return;
        }
        onAppData(data);
    }
}
