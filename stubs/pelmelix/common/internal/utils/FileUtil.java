/*
 * Stands in for the pelmelix SDK's FileUtil (pelmelix.common.internal.utils), which no package
 * registry serves: the roots of the mounted storage volumes.
 */
package pelmelix.common.internal.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * One root per mounted volume, taken from the app's external files dirs
     * ("<root>/Android/data/<pkg>/files"); empty when none has that form.
     */
    public static List<String> getStoragePathList(Context context) {
        List<String> roots = new ArrayList<String>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            if (index > 0 && !roots.contains(path.substring(0, index))) {
                roots.add(path.substring(0, index));
            }
        }
        return roots;
    }
}
