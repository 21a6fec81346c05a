package tv.telnevia.vs.common.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File naming for uploads.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * A name no other upload will share: the MD5 of the file's path, size and the current time.
     */
    public static String getUniqueName(File file) {
        String seed = file.getAbsolutePath() + "_" + file.length() + "_" + System.nanoTime();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(seed.hashCode()) + System.currentTimeMillis();
        }
    }
}
