/*
 * Gathers the device model, the Android release and the app's package name, version name and
 * version code from a Context in one static factory, create. setDevice_type can overwrite the
 * model afterwards.
 */
package tv.telnevia.vs.api.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.Serializable;

/**
 * Device and app facts sent with every request in the "extra" header (and handed to H5 pages).
 */
public class Extra implements Serializable {
    private String device_type;
    private String os;
    private String os_version;
    private String app_version;
    private int version_code;
    private String package_name;

    public static Extra create(Context context) {
        Extra extra = new Extra();
        extra.device_type = Build.MODEL;
        extra.os = "android";
        extra.os_version = Build.VERSION.RELEASE;
        extra.package_name = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            extra.app_version = info.versionName;
            extra.version_code = info.versionCode;
        } catch (Exception e) {
            // If the package lookup fails, app_version becomes "" and version_code stays 0; the
            // other fields are already set by then.
            extra.app_version = "";
        }
        return extra;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
