package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.common.memory.MemoryTrimType;

import java.io.File;

public class ImagePipelineHelper {
    private static com.facebook.imagepipeline.b.h pipelineConfig = null;

    /**
     * Built once on the first call and cached. Later calls ignore context.
     */
    public static com.facebook.imagepipeline.b.h getPipelineConfig(Context context)
    {
        if (pipelineConfig == null)
        {
            com.facebook.imagepipeline.b.h.a_2 builder = com.facebook.imagepipeline.b.h.a(context);

            configureCaches(builder, context);

            builder.a(true);
            builder.a(new LowMemoryTrimmer());

            pipelineConfig = builder.c();
        }
        return pipelineConfig;
    }



    private static void configureCaches(com.facebook.imagepipeline.b.h.a_2 config, Context context)
    {
        com.facebook.imagepipeline.cache.t memoryCacheParams;
        // Below Lollipop the second argument is 380 instead of Integer.MAX_VALUE. All other
        // arguments are the same in both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            memoryCacheParams = new com.facebook.imagepipeline.cache.t(
                    MEMORY_CACHE_SIZE,
                    380,
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            memoryCacheParams = new com.facebook.imagepipeline.cache.t(
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
        // The supplier returns the same memoryCacheParams object on every call.
        config.a(new com.facebook.common.internal.k<com.facebook.imagepipeline.cache.t>() {
            @Override
            public com.facebook.imagepipeline.cache.t b() {
                return memoryCacheParams;
            }
        }).a(com.facebook.cache.disk.b_2.a(context)
                .a(getDiskCacheDir(context))
                .a(IMAGE_CACHE_DIR_NAME)
                .a((long) DISK_CACHE_MAX_SIZE)
                .a());
    }

    /**
     * MEMORY_CACHE_SIZE is a third of the maximum heap, so a 256 MB heap gives about 85 MB.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 3;

    /**
     * 30 * 1024 * 1024 * 10 = 314,572,800 bytes (300 MiB). This still fits in an int, but a larger
     * product would overflow before the long cast.
     */
    public static final int DISK_CACHE_MAX_SIZE = 30 * 1024 * 1024 * 10;

    private static final String IMAGE_CACHE_DIR_NAME = "imagepipeline_cache";

    /**
     * 内存低的时候，自动回收内存
     */
    public static class LowMemoryTrimmer implements com.facebook.common.memory.c_2 {
        /**
         * Every trimmable passed to a is trimmed with OnSystemLowMemoryWhileAppInForeground. b
         * leaves it untouched.
         */
        @Override
        public void a(com.facebook.common.memory.b_2 trimmable) {
            trimmable.a(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }

        @Override
        public void b(com.facebook.common.memory.b_2 trimmable) {
        }
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and the internal
     * cache directory is used instead.
     */
    public static File getDiskCacheDir(Context context) {
        if (isFroyoOrLater()) {
            File dir = context.getExternalCacheDir();
            return dir != null ? dir : context.getCacheDir();
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            return ensureDirectory(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
        }
    }

    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static File ensureDirectory(String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(path, fileName);
    }

}
