/*
 * Works out which storage roots a cleaning scan should cover, and offers path and file-name
 * helpers plus a directory delete that reports the bytes it removed. Both root getters use
 * FileUtil's storage list when it has entries. Otherwise they fall back to SdcardUtil's
 * directories, pruned by getIndependentPaths, which calls containStr on each pair. The static
 * lists mCustomSdcardRoots and mIgnoredSdcardRoots are shared state: only getAllSdcardRootPaths
 * adds the custom roots and removes the ignored ones, while getRealSdcardRoots and
 * getAllFileInRoot use neither.
 */
package pelmelix.fg.module.cleanV2.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import meri.util.SdcardUtil;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileUtil;

public class RubbishUtil {

    /**
     * 一天的毫秒数
     */
    public static final long ONE_DAY = (long) 1000 * 60 * 60 * 24;

    /**
     * Roots added through appendCustomSdcardRoots stay until clearCustomSdcardRoots; nulls are
     * never stored.
     */
    private static List<String> mCustomSdcardRoots = new ArrayList<String>();
    /**
     * Replaced as a whole by setIgnoredSdcardRootPaths and matched by exact string equality in
     * filterIgnored.
     */
    private static List<String> mIgnoredSdcardRoots = new ArrayList<String>();

    public RubbishUtil() {

    }

    /**
     * 提供一些SD卡的根目录，来作为扫描范围
     */
    public static void appendCustomSdcardRoots(String path) {
        if(path == null) {
            return;
        }

        mCustomSdcardRoots.add(path);
    }

    /**
     * 对应于appendCustomSdcardRoots 清除自定外置SD卡的根目录
     */
    public static void clearCustomSdcardRoots() {
        mCustomSdcardRoots.clear();
    }

    /**
     * 获取真正(不包括模拟)的SD卡根目录
     */
    public static List<String> getRealSdcardRoots(){
        List<String> sdCardList = FileUtil.getStoragePathList(PELMELIXContext.getApplicaionContext());
        if (sdCardList.size() > 0) {
            return sdCardList;
        } else {
            List<String> rets = SdcardUtil.getStorageDirectories();
            
            rets = getIndependentPaths(rets);
            if(rets == null) {
                rets = new ArrayList<String>();
                rets.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            
            return rets;
        }
    }

    /**
     * 获取所有SD卡根目录
     */
    public static List<String> getAllSdcardRootPaths() {
        List<String> sdCardList = FileUtil.getStoragePathList(PELMELIXContext.getApplicaionContext());
        if (sdCardList.size() > 0) {
            // Custom roots are added after any pruning, so they are never checked for nesting
            // against the other roots.
            sdCardList.addAll(mCustomSdcardRoots);
            filterIgnored(sdCardList);
            return sdCardList;
        } else {
            List<String> rets = SdcardUtil.getStorageDirectories();
            rets = getIndependentPaths(rets);
            
            if(rets == null) {
                rets = new ArrayList<String>();
                rets.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            
            rets.addAll(mCustomSdcardRoots);
            filterIgnored(rets);
            
            return rets;
        }
    }
    public static void setIgnoredSdcardRootPaths(List<String> list){
    	// Replaces the previous ignore list rather than adding to it.
    	mIgnoredSdcardRoots.clear();
		mIgnoredSdcardRoots.addAll(list);
    }
    
    private static void filterIgnored(List<String> paths) {
    	for (String ignoredSdcardPath : mIgnoredSdcardRoots) {
			if (paths.contains(ignoredSdcardPath)) {
				// List.remove(Object) drops only the first equal entry, so a root listed twice
				// keeps one copy.
				paths.remove(ignoredSdcardPath);
			}
		}
	}
    
    public static List<File> getAllFileInRoot() {
    	
    	List<String> rootSdcardPaths = getRealSdcardRoots();
    	List<File> files = new ArrayList<File>();
    	
    	if(rootSdcardPaths != null) {
    		for(String path : rootSdcardPaths) {
    			// listFiles returns null for a root that is missing or unreadable, so such a root
    			// adds nothing.
    			File[] curDirFiles = new File(path).listFiles();
    			
    			if(curDirFiles != null) {
    				files.addAll(Arrays.asList(curDirFiles));
    			}
    		}
    	}
    	
    	return files;
    }
    
    /**
     * 相同等级的目录肯定不会出现包含现象，应该会出现包含的去掉
     */
    private static List<String> getIndependentPaths(List<String> paths) {
        String ret = null;
        boolean succ = false;
        
        for(int i = 0; i < paths.size(); i++) {
            for(int j = i + 1; j < paths.size(); j++) {
                ret = containStr(paths.get(i), paths.get(j));
                
                if(ret != null) {
                    paths.remove(ret);
                    succ = true;
                    break;
                }
            }
            
            if(succ) {
                break;
            }
        }

        if(succ) {
            paths = getIndependentPaths(paths);
        }

        return paths;
    }

    /**
     * 判断是否包含对方 如果包含则返回"/"字符数大的
     */
    public static String containStr(String path1, String path2) {
        // Strips leading slashes and splits both paths into segments, swapping so that arr1 holds
        // the one with more segments. It then looks for arr2's segments as a contiguous run
        // anywhere in arr1, not only at its start. If the run is found, it returns the path with
        // more segments; if both have the same count, it returns path1.
        boolean isContain = true;
        boolean isChage = false;

        String trimmed1 = path1;
        while(trimmed1.startsWith("/")) {
            trimmed1 = trimmed1.substring(1);
        }

        String trimmed2 = path2;
        while(trimmed2.startsWith("/")) {
            trimmed2 = trimmed2.substring(1);
        }

        String[] arr1 = trimmed1.split("/");
        String[] arr2 = trimmed2.split("/");

        if(arr1.length < arr2.length) {
            String[] tmp = arr1.clone();
            arr1 = arr2;
            arr2 = tmp;
            isChage = true;
        }

        int pos = 0;
        int sPos = 0;
        int index = 0;
        for(int a = 0; a < arr1.length; a++) {
            // Worked example: for arr1 [storage,emulated,0] and arr2 [emulated,0], the match at
            // a=1 is followed by arr1[2]=="0", so pos reaches 2, which equals arr2.length.
            if(arr1[a].equals(arr2[sPos])) {
                pos++;
                index = a;

                for(int b = 1; b < arr2.length; b++) {
                    if(index + b < arr1.length) {
                        if(!arr1[index + b].equals(arr2[b])) {
                            sPos = 0;
                            pos = 0;
                            break;
                        } else {
                            pos++;
                        }
                    } else {
                        sPos = 0;
                        pos = 0;
                        break;
                    }
                }

                if(pos == arr2.length) {
                    break;
                }
            }
        }

        if(pos == 0) {
            isContain = false;
        }

        String r1 = null;

        if(isContain) {
            r1 = isChage ? path2 : path1;
        }

        return r1;
    }

    /**
     * 获得文件后缀
     */
    public static String getExtensionName(String name) {
        // Examples: "a.txt" gives "txt", ".bashrc" gives "bashrc", and "a." or "abc" gives
        // "noSuffixName". The last dot is searched in the whole string, so a dot in a directory
        // name also counts.
        if(name != null && name.length() > 0) {
            int dot = name.lastIndexOf('.');
            if(dot == -1) {
                return "noSuffixName";
            } else if((dot > -1) && (dot < (name.length() - 1))) {
                return name.substring(dot + 1);
            }
        }
        return "noSuffixName";
    }


    public static String removeSDcardPath(String path, List<String> sdCardPaths) {
        if (path == null || sdCardPaths == null || sdCardPaths.isEmpty()) {
            return path;
        }

        for (String r : sdCardPaths) {
            // replaceFirst treats r as a regular expression, and only the first listed root found
            // in the path is stripped, so the order of sdCardPaths matters. For example,
            // "/sdcard/DCIM/a.jpg" with root "/sdcard" gives "/DCIM/a.jpg".
            if (path.contains(r)) {
                path = path.replaceFirst(r, "");
                break;
            }
        }
        return path;
    }

    public static String getTrueFileName(String fileName) {
        if(fileName == null) {
            return fileName;
        }
        int pos = fileName.lastIndexOf("/");

        // A name ending in "/", such as "/a/b/", is returned unchanged.
        if(pos >= 0 && pos < fileName.length() - 1) {
            fileName = fileName.substring(pos + 1, fileName.length());
        }

        return fileName;
    }

    public static String getTrueFileNameNoSuffix(String fileName) {
        fileName = getTrueFileName(fileName);
        if(fileName == null) {
            return fileName;
        }

        int pos = fileName.lastIndexOf(".");
        // pos > 0 keeps a hidden name like ".nomedia" whole. Only the last suffix is removed, so
        // "a.tar.gz" becomes "a.tar".
        if(pos > 0 && pos < fileName.length() - 1) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    public static long lastModifyTime(String path) {
        // Returns 0 when the file does not exist.
        long ret = 0;
        File file = new File(path);
        if(file.exists()) {
            ret = file.lastModified();
        }
        return ret;
    }

    public static long deleteDir(String path) {
      if (TextUtils.isEmpty(path)) {
        return 0;
      }
      long ret = 0;
      // Works iteratively instead of recursively. Files are deleted as soon as they are found, and
      // each directory's path is pushed onto dirsToDelete.
      Stack<String> dirsToVisit = new Stack<String>();
      Stack<String> dirsToDelete = new Stack<String>();
      dirsToVisit.push(path);
      while (!dirsToVisit.isEmpty()) {
        File dir = new File(dirsToVisit.pop());
        if (dir.isDirectory()) {
          dirsToDelete.push(dir.getAbsolutePath());
          String[] children = dir.list();
          // A directory that cannot be listed is still queued, so the attempt to delete it runs
          // afterwards.
          if (children == null) {
            continue;
          }
          for (String child : children) {
            File file = new File(dir, child);
            if (file.isDirectory()) {
              dirsToVisit.push(file.getAbsolutePath());
            } else {
              // Lengths are added before delete, whose result is ignored, so the total includes
              // files that failed to delete.
              ret += file.length();
              file.delete();
            }
          }
        } else {
          ret += dir.length();
          dir.delete();
        }
      }
      // A child directory is always pushed after its parent, so popping from this LIFO stack
      // deletes children before parents, once their contents are gone.
      while (!dirsToDelete.isEmpty()) {
        File dir = new File((String) dirsToDelete.pop());
        ret += dir.length();
        dir.delete();
      }
      return ret;
    }
}
