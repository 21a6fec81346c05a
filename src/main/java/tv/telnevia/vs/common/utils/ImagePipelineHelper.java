/*
 * Builds the Fresco image pipeline configuration once. It sets a bitmap memory cache sized to a
 * third of the heap limit and a disk cache of up to 300 MB under the app's cache directory, and
 * turns downsampling on. Its trim registry trims each cache as soon as that cache registers. The
 * first config built is kept in a static field and returned on every later call, so only the
 * context passed on that first call is used.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.common.memory.MemoryTrimType;

import java.io.File;

public class ImagePipelineHelper {
    private static com.facebook.imagepipeline.core.ImagePipelineConfig pipelineConfig = null;

    public static com.facebook.imagepipeline.core.ImagePipelineConfig getPipelineConfig(Context context)
    {
        if (pipelineConfig == null)
        {
            com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context);

            configureCaches(builder, context);

            builder.setDownsampleEnabled(true);
            builder.setMemoryTrimmableRegistry(new LowMemoryTrimmer());

            pipelineConfig = builder.build();
        }
        return pipelineConfig;
    }



    private static void configureCaches(com.facebook.imagepipeline.core.ImagePipelineConfig.Builder config, Context context)
    {
        com.facebook.imagepipeline.cache.MemoryCacheParams memoryCacheParams;
        // Fresco's MemoryCacheParams takes, in order: total bytes, entry count, eviction-queue
        // bytes, eviction-queue entries and the largest single entry. Below Lollipop the cache
        // also stops at 380 entries; from Lollipop on, only the byte limits apply.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            memoryCacheParams = new com.facebook.imagepipeline.cache.MemoryCacheParams(
                    MEMORY_CACHE_SIZE,
                    380,
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            memoryCacheParams = new com.facebook.imagepipeline.cache.MemoryCacheParams(
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
        // The supplier hands back the same params object on every call, so the limits are fixed
        // when the config is built.
        config.setBitmapMemoryCacheParamsSupplier(new com.facebook.common.internal.Supplier<com.facebook.imagepipeline.cache.MemoryCacheParams>() {
            @Override
            public com.facebook.imagepipeline.cache.MemoryCacheParams get() {
                return memoryCacheParams;
            }
        }).setMainDiskCacheConfig(com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getDiskCacheDir(context))
                .setBaseDirectoryName(IMAGE_CACHE_DIR_NAME)
                .setMaxCacheSize((long) DISK_CACHE_MAX_SIZE)
                .build());
    }

    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    /**
     * Example: with a 256 MB heap limit, this comes to about 85 MB (256 / 3 = 85.3).
     */
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 3;

    /**
     * 30 * 1024 * 1024 * 10 = 314,572,800 bytes, which is 300 MB; the product fits in an int.
     */
    public static final int DISK_CACHE_MAX_SIZE = 30 * 1024 * 1024 * 10;

    private static final String IMAGE_CACHE_DIR_NAME = "imagepipeline_cache";

    /**
     * 内存低的时候，自动回收内存
     */
    public static class LowMemoryTrimmer implements com.facebook.common.memory.MemoryTrimmableRegistry {
        /**
         * Every trimmable passed to registerMemoryTrimmable is trimmed with OnSystemLowMemoryWhileAppInForeground. unregisterMemoryTrimmable
         * leaves it untouched.
         */
        @Override
        public void registerMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }

        @Override
        public void unregisterMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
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
            // Before Froyo the path is the package's folder under external storage, created if it
            // does not exist.
            return ensureDirectory(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
        }
    }

    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * The mkdirs result is not checked; the File is returned whether or not the directory now
     * exists.
     */
    public static File ensureDirectory(String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(path, fileName);
    }

}
