/*
 * Classifies file paths met while scanning two apps' storage. Extensions sort files into image,
 * video and voice sets, path fragments decide which app's folders are worth descending into, and a
 * few marker extensions flag files to drop. The static block fills the suffix TreeSets from
 * pipe-separated lists, and fills wxPathSet and qqPathSet from package and folder names, when the
 * class is loaded. Extension lookups lower-case the value from FileUtil.getFileExtension first,
 * while path checks are plain case-sensitive substring or suffix tests.
 */
package com.jalvonex.clean.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class WXRubbishUtil {

    /**
     * String codes for file categories; none of the checks in this class reads them.
     */
    public static final String TYPE_PICTURES = "1";//图片
    public static final String TYPE_VOICES = "2";//语音
    public static final String TYPE_MEDIAS = "3";//视频
    public static final String TYPE_OTHERS = "4";//其他
    public static final String TYPE_OLD_FILE = "5";//旧文件

    public static String TAG = "wx_qq_scan";
    public static String APP_NAME_WX = "微信";
    public static String APP_NAME_QQ = "QQ";
    public static String PACKAGE_WX = "com.tencent.mm";
    public static String PACKAGE_QQ = "com.tencent.mobileqq";

    public static final String PACKAGE_MTT = "com.tencent.mtt";
    public static final String PACKAGE_QB = "com.tencent.qb";
    public static final String PACKAGE_TV = "com.tencent.ipai";
    private static final String PACKAGE_YYB = "com.tencent.android.qqdownloader";
    private static final String PACKAGE_NEWS = "com.tencent.news";

    /**
     * Entries are lower-case, so each lookup lower-cases the extension before calling contains.
     */
    private static Set<String> mImageSuffixSet = new TreeSet<String>();
    private static Set<String> mVideoSuffixSet = new TreeSet<String>();
    private static Set<String> mVoiceSuffixSet = new TreeSet<String>();

    private static final String IMAGE_SUFFIX = "sai|ufo|gif|psd|pxd|ica|png|ct|sdr|iwi|sig|dds|apm|art|jpg|jps|hdr|jpeg|tga|mxi|pspbrush|wbz|apng|bmc|csf|dmi|j2c|jng|lb|ota|pi2|pse|pxr|rif|s2mv|tbn|xpm|gp4|lbm|pm|pwp|sprite|webp|thm|xcf|psb|itc2|djvu|tiff|sic|view|ccz|raw|ps|pngdt|pig|ast|bmp|tif";
    private static final String VIDEO_SUFFIX = "mp4|avi|wav|rmvb|mpg|wmv|mpeg|mov|mkv|m3u8";
    private static final String VOICE_SUFFIX = "amr|slk";

    private WXRubbishUtil() {
    }

    private static final String IMAGE_PATH = "image";
    private static final String VOICE_PATH = "voice";
    /**
     * The constant named VIDEO_PATH holds "audio"; checkValidatePath accepts a path ending in that
     * value.
     */
    private static final String VIDEO_PATH = "audio";
    private static final String CIS_SUFFIX = "cis";

    private static final String WX_PATH1 = "MicroMsg";
    private static final String WX_PATH2 = "micromsg";

    private static final String QQ_PATH1 = "MobileQQ";
    private static final String QQ_PATH2 = "mobileqq";
    private static final String QQ_PATH3 = "qzone";

    public static final String DS_STORE_SUFFIX = "DS_Store";
    public static final String NOMEDIA_SUFFIX = "nomedia";
    private static final String PLUGIN_SUFFIX = "plg";
    public static final String JPG_HEVC_SUFFIX = "jpg_hevc";

    private static final String QQ_IMAGE_PATH = "pic";
    private static final String QQ_VOICE_PATH = "ptt";
    private static final String QQ_VIDEO_PATH1 = "video";
    private static final String QQ_VIDEO_PATH2 = "shortvideo";

    private static final String SUB_VIDEO = "subvideo";
    private static final String QQBROWSER = "qqbrowser";


    /**
     * Fragments that tie a path to one app; a path containing any one of them is not ignored by
     * the matching shouldIgnore method.
     */
    private static final HashSet<String> wxPathSet = new HashSet<String>();
    private static final HashSet<String> qqPathSet = new HashSet<String>();

    static {
        // The pipe is escaped because split takes a regular expression, where a bare | would split
        // between every character.
        mImageSuffixSet.addAll(Arrays.asList(IMAGE_SUFFIX.split("\\|")));
        mVideoSuffixSet.addAll(Arrays.asList(VIDEO_SUFFIX.split("\\|")));
        mVoiceSuffixSet.addAll(Arrays.asList(VOICE_SUFFIX.split("\\|")));
        wxPathSet.add(PACKAGE_WX);
        wxPathSet.add(WX_PATH1);
        wxPathSet.add(WX_PATH2);
        qqPathSet.add(PACKAGE_QQ);
        qqPathSet.add(QQ_PATH1);
        qqPathSet.add(QQ_PATH2);
        qqPathSet.add(QQ_PATH3);
    }

    /**
     * Separator between entries of the whitelist string that assembleWhiteList splits.
     */
    private static String SEPERATOR = ";";

    public static boolean isImage(String path) {
        String extension = FileUtil.getFileExtension(path);
        String fileName = FileUtil.getFileName(path);
        // A th_ prefix on the name counts as an image only when an extension is still present, so
        // th_abc.dat passes while a th_abc with no extension from FileUtil does not.
        return !TextUtils.isEmpty(extension) && (mImageSuffixSet.contains(extension.toLowerCase()) || fileName.startsWith("th_"));
    }

    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,解码器不返回位图图像,而是返回它的宽高
        options.inJustDecodeBounds = true;
        try {
            // With inJustDecodeBounds only the header is read; outWidth stays -1 when the file
            // cannot be decoded, and any Throwable is swallowed so the method returns false.
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth != -1) {// 返回true
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isVideo(String path) {
        String extension = FileUtil.getFileExtension(path);
        // A subvideo fragment anywhere in the path also makes it a video, but only when the file
        // has an extension.
        return !TextUtils.isEmpty(extension) && (mVideoSuffixSet.contains(extension.toLowerCase()) || path.contains(SUB_VIDEO));
    }

    public static boolean isVoice(String path) {
        String extension = FileUtil.getFileExtension(path);
        return !TextUtils.isEmpty(extension) && mVoiceSuffixSet.contains(extension.toLowerCase());
    }

    /**
     * 如果不包含wx或qq包名，那么不遍历
     */
    public static boolean shouldIgnorePackage(String file, boolean isWx) {
        // isWx picks the fragment set; false always means the qqPathSet check.
        return isWx ? shouldIgnoreWXPackage(file) : shouldIgnoreQQPackage(file);
    }

    /**
     * 如果不包含wx包名，那么不遍历
     */
    public static boolean shouldIgnoreWXPackage(String file) {
        // Returns false at the first fragment found in the path; HashSet iteration order is
        // unspecified, but it cannot change the result.
        Iterator iterator = wxPathSet.iterator();
        while (iterator.hasNext()) {
            if (file.contains((String) iterator.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 如果不包含qq包名，那么不遍历
     */
    public static boolean shouldIgnoreQQPackage(String file) {
        Iterator iterator = qqPathSet.iterator();
        while (iterator.hasNext()) {
            if (file.contains((String) iterator.next())) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldIgnoreRubbish(String path) {//是否舍弃
        String extension = FileUtil.getFileExtension(path);
        // equals is case-sensitive, so an upper-case variant of these extensions is kept; a file
        // with a null extension is dropped unless checkValidatePath accepts its path.
        if (NOMEDIA_SUFFIX.equals(extension)
                || DS_STORE_SUFFIX.equals(extension)
                || CIS_SUFFIX.equals(extension)
                || PLUGIN_SUFFIX.equals(extension)//插件
                || (extension == null && !checkValidatePath(path))
        ) {
            return true;
        }
        return false;
    }

    protected static boolean checkValidatePath(String path) {
        // Plain substring test: any path containing image or voice passes, such as /x/voice/abc.
        if (path.contains(IMAGE_PATH)
                || path.contains(VOICE_PATH)) {
            return true;
        }

        // The endsWith checks match only the final part of the path, such as a folder ending in
        // ptt or shortvideo.
        if (path.endsWith(QQ_VOICE_PATH)
                || path.endsWith(QQ_VIDEO_PATH1)
                || path.endsWith(QQ_VIDEO_PATH2)
                || path.endsWith(QQ_IMAGE_PATH)) {
            return true;
        }

        if (path.endsWith(VIDEO_PATH)) {
            return true;
        }
        return false;
    }

    private static void assembleWhiteList(HashSet<String> set, String whiteListPath) {
        // Returns early on an empty whitelist string or an empty set; otherwise it adds each
        // ;-separated entry to the given set and then logs the whole set.
        if (whiteListPath.isEmpty() || CollectionUtils.isEmpty(set)) {
            XLog.d(TAG, ">>>>> whiteList or original set is null");
            return;
        }
        String[] filterStringArray = whiteListPath.split(SEPERATOR);
        for (String str : filterStringArray) {
            set.add(str);
        }
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            XLog.d(TAG, ">>>>> path：" + (String) iterator.next());
        }
    }

    public static boolean isWXPackage(String file) {
        // Exact equality, unlike the substring checks above, so only the bare package name
        // matches.
        return PACKAGE_WX.equals(file);
    }

    public static boolean isQQPackage(String file) {
        return PACKAGE_QQ.equals(file);
    }
}
