/*
 * Reports whether the app process is 64-bit, an ABI label derived from that, and the CPU core
 * count from sysfs. isJVM64Bit uses the platform call on API 23 and above. Below that it uses
 * reflection to ask the class loader where the "art" library resolves, and a path containing
 * "lib64" means 64-bit.
 */
package com.jalvonex.clean.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public class DeviceInfoUtil {

    /**
     * 获取APP支持的ABIS
     */
    public static String getAppAbis(Context context) {
        // Only the process bitness is checked, giving "[arm64-v8a]" or "[armeabi]" via
        // Arrays.toString.
        String[] abis;
        if(isJVM64Bit(context)) {
            abis = new String[]{"arm64-v8a"};
        } else {
            abis = new String[]{"armeabi"};
        }
        return Arrays.toString(abis);
    }

    public static boolean isJVM64Bit(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return android.os.Process.is64Bit();
        }
        return isART64(context);
    }

    private static boolean isART64(Context context) {
        try {
            ClassLoader loader = context.getClassLoader();
            // findLibrary is called through reflection; a null result, a path without "lib64", or
            // any exception gives false.
            Object systemFile = ClassLoader.class.getDeclaredMethod("findLibrary", new Class[]{String.class}).invoke(loader, new Object[]{"art"});
            return systemFile != null && ((String) systemFile).contains("lib64");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取设备CPU的核心数
     */
    public static int getNumCores() {
        int numCores;
        try {
            class CpuFilter implements FileFilter {
                public boolean accept(File pathname) {
                    // Matches names such as cpu0 or cpu12, but not cpufreq or cpuidle.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // A null listing, such as from an unreadable directory, counts as one core.
            numCores = files != null ? files.length : 1;
        } catch (Exception e) {
            XLog.printException(e);
            numCores = 1;
        }
        return numCores;
    }

}
