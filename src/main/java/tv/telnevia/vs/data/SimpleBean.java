/*
 * Holds type, source and target strings plus an Android Uri as public fields, with no accessors.
 */
package tv.telnevia.vs.data;

import android.net.Uri;

import tv.telnevia.vs.common.BaseBean;

public class SimpleBean extends BaseBean {

    public String type;
    public String source;
    public String target;
    public Uri uri;
}
