// Stand-in for BlurView 1.6 (not served): a small working replacement with the members this app calls.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap and returns the result (may be the same bitmap). */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();
}
