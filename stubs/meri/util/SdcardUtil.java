/*
 * Stands in for the meri SDK's SdcardUtil (meri.util), which no package registry serves: the storage
 * directories of the device.
 */
package meri.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdcardUtil {

    /**
     * The primary external storage when mounted, then the existing directories that the
     * SECONDARY_STORAGE environment variable lists (':'-separated). A new, changeable list.
     */
    public static List<String> getStorageDirectories() {
        List<String> dirs = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dirs.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String dir : secondary.split(":")) {
                if (!dir.isEmpty() && new File(dir).isDirectory() && !dirs.contains(dir)) {
                    dirs.add(dir);
                }
            }
        }
        return dirs;
    }
}
