/*
 * Stands in for the pelmelix SDK's FileUtil (pelmelix.common.internal.utils), which no package
 * registry serves: the roots of the mounted storage volumes.
 */
package pelmelix.common.internal.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * The directories of the mounted storage volumes (StorageManager, API 30+); below API 30 the roots
     * of the app's external files dirs ("<root>/Android/data/<pkg>/files"). May be empty.
     */
    public static List<String> getStoragePathList(Context context) {
        List<String> roots = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager storage = context.getSystemService(StorageManager.class);
            for (StorageVolume volume : storage.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    roots.add(dir.getAbsolutePath());
                }
            }
            return roots;
        }
        for (File dir : context.getExternalFilesDirs(null)) {
            String path = dir == null ? "" : dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            if (index > 0 && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                roots.add(path.substring(0, index));
            }
        }
        return roots;
    }
}
