/*
 * Lazily loads three typefaces from the app assets and caches each in its own static field, so
 * only the first call per weight reads the font file and later calls return the same instance.
 */
package tv.telnevia.vs.utils;

import android.graphics.Typeface;

import tv.telnevia.vs.App;

public class FontManager {

    private static Typeface mediumTypeface;

    /**
     * 中粗体
     */
    public static Typeface getMediumTypeface() {
        // Created on the first call only, from the application context's assets, and kept for the
        // life of the process.
        if (mediumTypeface == null) {
            mediumTypeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/telnevia_medium(20191029).ttf");
        }
        return mediumTypeface;
    }

    private static Typeface regularTypeface;
    /**
     * 常规
     */
    public static Typeface getRegularTypeface() {
        if(regularTypeface==null){
            regularTypeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/Telnevia-Regular.ttf");
        }
        return regularTypeface;
    }



    private static Typeface boldTypeface;

    /**
     * 粗体
     */
    public static Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/Telnevia-Bold.ttf");
        }
        return boldTypeface;
    }



}
