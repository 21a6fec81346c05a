package tv.telnevia.vs.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import tv.telnevia.vs.App;

/**
 * Reads the province and city list bundled in the app's assets.
 */
public class ProvinceLoader {

    public static final String ASSET_NAME = "province.json";

    private ProvinceLoader() {
    }

    /**
     * The JSON text of the list, or "" when it cannot be read.
     */
    public static String loadJson() {
        try (InputStream in = App.getAppContext().getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
