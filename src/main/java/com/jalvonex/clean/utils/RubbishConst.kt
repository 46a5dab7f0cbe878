/*
 * Holds the shared constants of the junk-cleaning code. They cover folder and package names for
 * building paths on external storage, preference keys for scan bookkeeping, integer result codes
 * for scan and clean outcomes, rule-set keys, category tags, icon addresses and bundle keys for
 * rubbish items. None of it has behavior. Members declared with var instead of const val can be
 * reassigned at runtime, and every reader of this object then sees the new value.
 */
package com.jalvonex.clean.utils

object RubbishConst {

    /**
     * Top-level folder under external storage that holds the per-app data folders. Joined with a
     * package name it gives paths like WECHAT_BACKUP_DIR_HEADER.
     */
    const val EXT_DATA_ROOT_DIR = "Android"

    /**
     * Package identifiers of the two apps with dedicated rules. WECHAT_BACKUP_DIR_HEADER embeds
     * the first one.
     */
    const val WECHAT_PKG_NAME = "com.tencent.mm"
    const val QQ_PKG_NAME = "com.tencent.mobileqq"

    /**
     * TENCENT_ROOT_DIR and QQ_ROOT_DIR differ only in letter case, so comparisons on
     * case-sensitive storage treat them as separate folders.
     */
    const val TENCENT_ROOT_DIR = "tencent"
    const val WECHAT_ROOT_DIR = "MicroMsg"
    const val QQ_ROOT_DIR = "Tencent"
    /**
     * Starts with a slash, so it is appended straight onto a root path rather than joined with a
     * separator.
     */
    const val YYB_APK_DIR = "/tassistant/apk"


    /**
     * Android's media scanner skips any folder that contains a file with this name.
     */
    const val NONE_MEDIA_FILE = ".nomedia"

    const val RULE_THUMBNAIL_PREFIX = "th_"
    const val RULE_NOT_EMOJI_SUFFIX = "_cover"




    /**
     * Per-app last-scan preference keys, kept apart from KEY_LAST_SCAN_TIME, which tracks the
     * overall scan.
     */
    const val WX_LAST_SCAN_TIME = "wx_last_scan_time"
    const val QQ_LAST_SCAN_TIME = "qq_last_scan_time"



    /**清理扫描结果映射 */
    const val CLEAN_RESULT_SUCCESS = 0x01      //清理成功
    const val CLEAN_RESULT_NO_RUBBISH = 0x02   //未发现垃圾
    const val CLEAN_RESULT_FAIL = 0x03         //清理失败


    /**扫描管理 */
    const val SCAN_RESULT_HAS_RUBBISH = 0x01   //发现垃圾
    /**
     * Scan codes reuse the values 1 to 3 of the clean codes above, so a bare Int does not say
     * whether it is a scan or a clean outcome.
     */
    const val SCAN_RESULT_HAS_NO_RUBBISH = 0x02   //未发现垃圾
    const val SCAN_RESULT_HAS_NO_RULE = 0x03   //缺少配置
    const val SCAN_RESULT_PARAM_ERROR = 0x04   //不合理，不处理
    /**
     * 125 * 1000 = 125000 milliseconds, or 125 seconds. The L suffix makes the product a Long,
     * matching the Long threshold SafetTimeoutNotice takes.
     */
    const val SCAN_TIMEOUT_YYB_BACKGROUND = 125 * 1000L

    /**规则配置 */
    const val RULE_KEY_QQ_CACHE = "qq_junk_clean"
    const val RULE_KEY_WX_CACHE = "wx_junk_clean"
    const val RULE_KEY_VIDEO_CACHE = "video_junk_clean"
    const val RULE_KEY_APP_CACHE = "app_scan_config"
    const val RULE_KEY_AD_CACHE = "ad_scan_config"


    /** 垃圾类型映射 */
    const val DATA_TYPE_USELESS_FILE = "useless"


    /** 微信文件类型映射 */
    const val WX_DATA_TYPE_SNS_CACHE = "snsCache"   //微信朋友圈缓存
    const val WX_DATA_TYPE_XCX_CACHE = "xcxCache"   //小程序缓存
    const val WX_DATA_TYPE_EMOJI = "emoji"//表情
    const val WX_DATA_TYPE_CHAT_IMG = "chatImg"  //聊天缓存图片
    const val WX_DATA_TYPE_CHAT_THUMBNAIL = "chatThumb"//聊天缩略图
    const val WX_DATA_TYPE_VOICE = "audio"            //语音
    const val WX_DATA_TYPE_VIDEO = "chatVideo"  //聊天缓存视频
    const val WX_DATA_TYPE_DOC = "doc"             //聊天缓存文档
    const val WX_DATA_TYPE_OTHER = "other"           //聊天其他文件


    /** QQ文件类型映射 */
    const val QQ_DATA_TYPE_SAVED_IMG = "savedImg"    //保存的图片
    const val QQ_DATA_TYPE_OTHER = "qqDirs"    //其他QQ目录

    /** APP更新文件天数 */
    const val OLD_APK_THRESHOLD = 7


    const val RUBBISH_SCAN_SCAN = "r_sscan"
    const val RUBBISH_SCAN_TRIGGER = "r_strigger"
    const val RUBBISH_SCAN_CACHE = "r_scache"
    const val FILE_EXTENSION_APK = "apk"
    /** 默认垃圾规则地址 */
    const val DEFAULT_RUBBISH_RULE_URL = "https://cms.myapp.com/xy/yybtech/CVch70AV.json"


    /** TMS文件类型映射 */
    const val TMS_IMAGE_TYPE_1 = 0x910000
    /**
     * Image codes run consecutively from 0x910000 to 0x910004. The media code is numerically lower
     * than the voice code even though it is declared after it.
     */
    const val TMS_IMAGE_TYPE_2 = 0x910001
    const val TMS_IMAGE_TYPE_3 = 0x910002
    const val TMS_IMAGE_TYPE_4 = 0x910003
    const val TMS_IMAGE_TYPE_5 = 0x910004
    const val TMS_VOICES_TYPE = 0x910007
    const val TMS_MEDIA_TYPE = 0x910006
    const val TMS_OTHERS_TYPE_1 = 0x910008
    const val TMS_OTHERS_TYPE_2 = 0x910009
    /**
     * Category tags are numeric strings, not Ints, so they must be compared as text.
     */
    const val TYPE_PICTURES = "1"
    const val TYPE_VOICES = "2"
    const val TYPE_MEDIAS = "3"
    const val TYPE_OTHERS = "4"
    const val TYPE_OLD_FILE = "5"


    /** KEY */
    const val KEY_LAST_SCAN_TIME = "last_rubbish_scan_time"
    const val KEY_LAST_SCAN_SDCARD_SIZE = "last_rubbish_scan_sdcard_size"


    /**应用缓存类型 */
    var TYPE_SOFTWARE_CACHE = 1

    /** 系统垃圾*/
    const val INDEX_SYSTEM_RUBBISH = 1
    /** 软件缓存*/
    const val INDEX_SOFTWARE_CACHE = 0
    /** 残留*/
    const val INDEX_UNINSTALL_RETAIL = 4
    /** 安装包*/
    const val INDEX_APK = 2

    /** 视频缓存*/
    const val INDEX_VIDEO_CACHE = 5

    /** 安装包*/
    var TYPE_DUMP_APK = 2

    /**残留垃圾 */
    var TYPE_UNINSTALL_RETAIL = 3

    /** 是否建议清理*/
    var key_IsSuggest_BOOL = "rubbish.suggest"

    /** 文件列表*/
    var key_Encrypted_Path_JSONArray = "rubbish.path.array"

    /** 大小*/
    var key_Size_Long = "rubbish.size"

    /** 名称*/
    var key_AppName_Str = "app.name"

    /** 描述*/
    var key_Description_Str = "rubbish.desc"

    /** 垃圾文件类型*/
    var TYPE_RUBBISH_FILE = 4

    /**
     * Like the other key_ fields this is a mutable var, so every user of this object sees any
     * runtime change to the key string.
     */
    var key_PackageName_Str = "app.pkg"

    /** 是否第一次进来*/
    const val KEY_IS_FIRST_COME_IN_AFTER_RUBBISH_SCAN = "is_first_come_in_after_rubbish_scan"

    /** 清理图标*/
    const val ICON_URL_APP_CLEAN: String = "https://image.winudf.com/v2/user/admin/YWRtaW5f5riF55CG5Z6D5Zy-aWNvbiAoMSkucG5nXzE3MDE2NzE3NDAyODA/image.png?fakeurl=1";

    /** 大文件*/
    const val ICON_URL_APP_BIG_FILE: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fYmlnX2ZpbGVfaWNvbi5wbmdfMTcwMDEwNzY5NDQyNw/image.png?fakeurl=1";

    /** 电池*/
    const val ICON_URL_APP_BATTERY: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fYmF0dGVyeV9pY29uLnBuZ18xNzAwMTA3NjczNjY2/image.png?fakeurl=1";

    /** 副本*/
    const val ICON_URL_APP_DUPLICATE: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fZHVwbGljYXRlX2ZpbGVfaWNvbi5wbmdfMTcwMDEwNzcwMjA4Nw/image.png?fakeurl=1";

    /** 球*/
    const val ICON_URL_CLEAN_BALL: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fYmFsbF9jbGVhbi5wbmdfMTcwMDExOTU4NjUxMw/image.png?fakeurl=1";

    /** 大球*/
    const val ICON_URL_CLEAN_BALL_BIG: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fYmFsbF9jbGVhbl9iaWcucG5nXzE3MDAxMjAyOTU3NzY/image.png?fakeurl=1";

    /** 阴影*/
    const val ICON_URL_CLEAN_SHADOW_DOWN: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fc2hhZG93X2Rvd24ucG5nXzE3MDA3MDI4ODI1OTM/image.png?fakeurl=1";

    /** 大球1*/
    const val ICON_URL_CLEAN_BALL_BIG_1: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fY2xlYW5fYmFsbF8xLnBuZ18xNzAwNzA0MjAxMjM1/image.png?fakeurl=1";

    /** 大球2*/
    const val ICON_URL_CLEAN_BALL_BIG_2: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fY2xlYW5fYmFsbF8yLnBuZ18xNzAwNzA0MjAxMzc0/image.png?fakeurl=1";

    /** 大球3*/
    const val ICON_URL_CLEAN_BALL_BIG_3: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fY2xlYW5fYmFsbF8zLnBuZ18xNzAwNzA0MjAwNzc2/image.png?fakeurl=1";

    /** 大球4*/
    const val ICON_URL_CLEAN_BALL_BIG_4: String = "https://image.winudf.com/v2/user/admin/YWRtaW5fY2xlYW5fYmFsbF80LnBuZ18xNzAwNzA0MjAxMjQ1/image.png?fakeurl=1";


    /** 微信备份目录头*/
    const val WECHAT_BACKUP_DIR_HEADER = "/Android/data/com.tencent.mm/cache"

    /** 备份目录尾*/
    const val WECHAT_BACKUP_DIR_END = "backupRecover"
}
