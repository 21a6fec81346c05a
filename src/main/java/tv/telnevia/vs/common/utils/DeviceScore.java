/*
 * Estimates a device performance score from total RAM, the OpenGL renderer string, CPU core count,
 * cpu0 maximum frequency and the CPU part id, then maps it to one of three levels. getScore and
 * getLevel both run init once, guarded by the static init flag, which fills the static hardware
 * fields from /proc/meminfo, /proc/cpuinfo, sysfs and a short-lived EGL context. Scoring adds GPU
 * points, CPU points and RAM points, and getLevel recomputes the score before classifying it. Each
 * reader falls back to a default value when its source cannot be read.
 */
package tv.telnevia.vs.common.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class DeviceScore {
    /**
     * Last value computed by getScore; getLevel reads it right after calling getScore.
     */
    private static int score;
    private static int memTotalMb;
    private static String glRenderer;
    private static String glVendor;

    private static int level;

    private static int cpuCount;
    private static int cpuMaxFreq;
    /**
     * Stays "unknown" when /proc/cpuinfo gives no part, which matches none of the part checks in
     * getScore, so cpuUnit remains 600.
     */
    private static String cpuPart = "unknown";

    private static final String TAG = "DeviceScore";

    public static final int LEVEL_HIGH = 1;
    public static final int LEVEL_MID = 2;
    public static final int LEVEL_LOW = 3;

    /**
     * Set only after init returns, so if init throws, the next call tries again.
     */
    private static boolean init = false;

    private static void init() {
        // Memory
        memTotalMb = (int) (readMemTotal() / 1000);

        // OpenGL
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // glGetString returns values only while a context is current, so a 1x1 pbuffer with an
        // RGB565 config is created just for this query.
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        int[] configAttribs = new int[]{
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configAttribs, configs, 1, numConfig);
        EGLConfig config = configs[0];
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, new int[]{
                EGL10.EGL_WIDTH, 1,
                EGL10.EGL_HEIGHT, 1,
                EGL10.EGL_NONE
        });
        egl.eglMakeCurrent(display, surface, surface, context);
        GL10 gl = (GL10) context.getGL();
        glVendor = gl.glGetString(GL10.GL_VENDOR);
        glRenderer = gl.glGetString(GL10.GL_RENDERER);
        // An empty string keeps the contains checks in getScore from failing on a null renderer.
        if (glRenderer == null) glRenderer = "";
        // Unbind first, then destroy the surface and context and terminate the display, so nothing
        // from the probe stays alive.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        // CPU
        cpuCount = getCpuCount();
        cpuMaxFreq = getCpuMaxFreq();
        String[] cpuInfo = readCpuInfo();
        // Only the part entry is kept.
        if (cpuInfo[1] != null) cpuPart = cpuInfo[1];
    }

    /**
     * 仅仅根据此次运行获取的信息计算手机得分.
     *
     * @return 手机得分
     */
    public static int getScore() {
        if (!init) {
            init();
            init = true;
        }

        // The first matching tier sets the base GPU points, and the bonuses below add to it.
        // Example: a renderer containing "Mali-T7" and "MP8" gets 4500 + 1000 = 5500.
        float gpuScore = 3000.0f;
        if (glRenderer.contains("Mali-400") || glRenderer.contains("GC800") || glRenderer.contains("GC1000") || glRenderer.contains("PowerVR SGX 540")) {
            gpuScore = 2200.0f;
        } else if (glRenderer.contains("MP2") || glRenderer.contains("MP3") || glRenderer.contains("MP4")) {
            gpuScore = 4000.0f;
        } else if (glRenderer.contains("MP6") || glRenderer.contains("MP8")) {
            gpuScore = 4500.0f;
        }
        if (glRenderer.contains("PowerVR Rogue") || glRenderer.contains("Mali-T7")) {
            gpuScore += 1000;
        }
        if (glRenderer.contains("NVIDIA Tegra")) { // 英伟达
            gpuScore += 1000;
        }

        float cpuScore;
        int cpuUnit = 600;
        // The CPU part both adjusts the GPU points and sets cpuUnit, the CPU points per unit; an
        // unlisted part keeps 600.
        if (cpuPart.equalsIgnoreCase("0xc05")) { //Cortex-A5
            gpuScore -= 1000;
            cpuUnit = 500;
        } else if (cpuPart.equalsIgnoreCase("0xc07")) { //Cortex-A7
            gpuScore -= 500;
            cpuUnit = 700;
        } else if (cpuPart.equalsIgnoreCase("0xc09")) { //Cortex-A9
            gpuScore += 0;
            cpuUnit = 900;
        } else if (cpuPart.equalsIgnoreCase("0xc0d")) { //Cortex-A12
            gpuScore += 200;
            cpuUnit = 1000;
        } else if (cpuPart.equalsIgnoreCase("0xc0f") || cpuPart.equalsIgnoreCase("0xc0e")) { //Cortex-A15 and A17
            gpuScore += 500;
            cpuUnit = 1100;
        } else if (cpuPart.equalsIgnoreCase("0xd03") || cpuPart.equalsIgnoreCase("0xd07")) { //Cortex-A53 and A57
            gpuScore += 1000;
            cpuUnit = 1300;
        } // 双核到四核按照此公式算分
        // One core, zero cores or more than four scale by cores/4, e.g. 8 cores with cpuUnit 1300
        // give 2600.
        if (cpuCount <= 4 && cpuCount > 1) {
            cpuScore = cpuUnit;
        } else { // 其余情况按核数比例计算
            cpuScore = cpuCount / 4.0f * cpuUnit;
        }
        // Frequency adds (MHz/800 + 1) units: 1500 MHz at 1300 gives 2.875 * 1300 = 3737.5, so the
        // example CPU total is 6337.5.
        cpuScore = cpuScore + (cpuMaxFreq / 800.0f + 1) * cpuUnit;

        // 500 points per 1000 MB, so 2000 MB gives 1000.
        float ramScore = memTotalMb / 1000.0f * 500;

        // Continuing the example with part 0xd03 (+1000 GPU): 6500 + 6337.5 + 1000 truncates to
        // 13837.
        score = (int) (gpuScore + cpuScore + ramScore);
        return score;
    }

    /**
     * 根据手机得分计算等级
     *
     * @return 等级数字
     */
    public static int getLevel() {
        if (!init) {
            init();
            init = true;
        }
        // Recomputes score so the threshold test never uses an unset value; exactly 5000 or 7500
        // falls into LEVEL_MID.
        getScore();
        if (score < 5000) {
            level = LEVEL_LOW;
        } else if (score > 7500) {
            level = LEVEL_HIGH;
        } else {
            level = LEVEL_MID;
        }
        return level;
    }


    /**
     * Reads the first line of /proc/meminfo and returns the total memory size in kilobytes
     */
    private static long readMemTotal() {
        // This fallback applies when a line was read but cannot be parsed; an empty or unreadable
        // line returns 0 instead, giving 0 RAM points.
        long memSize = 1000000;
        String load = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 256);
            load = reader.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (TextUtils.isEmpty(load)) return 0;
            // Takes the text between ':' and the first 'k', e.g. "MemTotal: 2048000 kB" gives
            // 2048000, which init turns into 2048.
            memSize = Integer.parseInt(load.substring(load.indexOf(':') + 1, load.indexOf('k')).trim());
        } catch (Exception e) {
        }

        return memSize;
    }

    public static int getCpuCount() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Accepts only names that are exactly "cpu" plus one digit, so entries such as
                // cpufreq and cpuidle are not counted.
                if (Pattern.matches("cpu[0-9]", pathname.getName()))
                    return true;
                return false;
            }
        }

        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory cannot be listed, and the resulting
            // exception falls through to the single-core default.
            return files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    public static int getCpuMaxFreq() {
        Process process = null;
        try {
            String vFreqFile = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            String[] args = {"/system/bin/cat", vFreqFile};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            InputStream in = process.getInputStream();
            String value = "";
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                value = value + new String(re);
            }
            in.close();
            // The file holds kHz, so dividing by 1000 gives MHz, e.g. 1500000 becomes 1500. Any
            // read or parse failure returns 1000.
            return Integer.valueOf(value.trim()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 1000;
        } finally {
            // The cat process is destroyed on both the success and failure paths.
            if (process != null) process.destroy();
        }
    }

    private static String[] readCpuInfo() {
        // Index 0 holds the architecture and index 1 the part or family value; these defaults come
        // back unchanged when the file cannot be read.
        String[] sb = {"ARM", "unknown"};
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader input = new BufferedReader(ir);
            String line;
            try {
                while ((line = input.readLine()) != null) {
                    String[] pairs = line.split(":");
                    // Blank lines and keys with empty values split into a single element and are
                    // skipped.
                    if (pairs.length != 2) continue;
                    String key = pairs[0].trim();
                    String val = pairs[1].trim();
                    if (key.compareTo("Processor") == 0) {
                        sb[0] = "ARM";
                    } else if (key.compareToIgnoreCase("model name") == 0) {
                        if (val.contains("Intel")) sb[0] = "INTEL";
                    } else if (key.compareToIgnoreCase("cpu family") == 0) {
                        // "cpu family" and "CPU part" both write index 1, and each later match
                        // overwrites it, so the last such line in the file wins.
                        sb[1] = val;
                    } else if (key.compareToIgnoreCase("CPU part") == 0) {
                        sb[1] = val;
                    }
                }
            } finally {
                // Readers are closed from the outermost wrapper inward, even when reading throws.
                input.close();
                ir.close();
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }
}
