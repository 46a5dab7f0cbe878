/*
 * Declares the fixed cleaning rules for four messaging and video apps, keyed by package name, and
 * exposes them through Rules. Each CleanRule holds a list of RubbishDefine entries. Each entry
 * pairs a category id from the constants here with a boolean flag and a list of storage paths or
 * wildcard patterns. A cache entry may instead carry an empty pattern list plus nested child
 * definitions. Extension sets live in three comma-separated strings that string templates splice
 * into patterns, and all paths are written relative, with no leading slash.
 */
package com.brilatia.clean.appcleaner.core

/**
 * Category ids are readable English strings reused across apps, so one id such as ID_IMAGE names
 * entries in several CleanRule values.
 */
const val ID_RECEIVED_FILES = "Received Files"
/**
 * Used by the WhatsApp, WeChat and Telegram rules below; WeChat's entries name whole folders
 * rather than file patterns.
 */
const val ID_DOWNLOADED_FILES = "Downloaded Files"

/**
 * Only the WhatsApp rule uses this, pointing at its Databases folder as a whole.
 */
const val ID_BACKUP_CONVERSATION_DATA = "Backup Conversation History"

/**
 * Cache ids label child definitions nested under an ID_CACHE parent, while ID_VIDEO and ID_IMAGE
 * label top-level entries for saved media.
 */
const val ID_VIDEO_CACHE = "Video Cache"
/**
 * For TikTok, WeChat and Telegram the ID_VIDEO entries point into shared folders such as Pictures,
 * DCIM or Movies and filter by extension, while ID_VIDEO_CACHE entries point into app-specific
 * Android/data folders.
 */
const val ID_VIDEO = "Video"
const val ID_IMAGE_CACHE = "Image Cache"
const val ID_IMAGE = "Image"

const val ID_AUDIO = "Audio"
/**
 * Every ID_CACHE entry below has an empty pattern list and carries its paths only through its
 * children.
 */
const val ID_CACHE = "Cache"
/**
 * Log folders appear only as cache children, for TikTok and WeChat.
 */
const val ID_LOG = "Log"
const val ID_MINI_PROGRAM_CACHE = "Mini Program Cache"
/**
 * In the list below only WeChat uses this, for four folders, one of them outside Android/data.
 */
const val ID_OTHER_CACHE = "Other Cache"

/**
 * Appears only among WeChat's cache children.
 */
const val ID_MINI_GAME_AD_CACHE = "Mini Game Ad Cache"

/**
 * Extension lists have no spaces or dots, and each is placed inside braces, so
 * "*.{$VIDEO_EXTENSIONS}" becomes "*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}", one pattern listing
 * every extension.
 */
private const val VIDEO_EXTENSIONS = "mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb"
/**
 * Image patterns draw on this one string, so adding an extension here widens every image pattern
 * of every app at once.
 */
private const val IMAGE_EXTENSIONS = "jpg,jpeg,png,gif,webp"
/**
 * Audio patterns are used only by the WhatsApp and Telegram rules.
 */
private const val AUDIO_EXTENSIONS = "wav,flac,ape,alac,wv,mp3,aac,ogg"

private val rules: List<CleanRule> = listOf(
    //Whatsapp
    CleanRule(
        "com.whatsapp",
        listOf(
            RubbishDefine(
                ID_BACKUP_CONVERSATION_DATA, false,
                listOf("Android/media/com.whatsapp/WhatsApp/Databases")
            ),
            RubbishDefine(
                ID_IMAGE, false,
                listOf(
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/**/*.{$IMAGE_EXTENSIONS}",
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/*.{$IMAGE_EXTENSIONS}",
                )
            ),
            RubbishDefine(
                ID_VIDEO, false,
                listOf(
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/**/*.{$VIDEO_EXTENSIONS}",
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/*.{$VIDEO_EXTENSIONS}",
                )
            ),

            RubbishDefine(
                ID_AUDIO, false,
                listOf(
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio/**/*.{$AUDIO_EXTENSIONS}",
                    "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio/*.{$AUDIO_EXTENSIONS}",
                )
            ),

            RubbishDefine(
                ID_DOWNLOADED_FILES, false,
                listOf("Android/media/com.whatsapp/WhatsApp/Media/**/*.")
            ),
        )
    ),
    //TikTok
    CleanRule(
        "com.zhiliaoapp.musically",
        listOf(
            RubbishDefine(
                ID_CACHE, false,
                emptyList(),
                listOf(
                    RubbishDefine(
                        ID_IMAGE_CACHE, true,
                        listOf(
                            "Android/data/com.zhiliaoapp.musically/cache/picture",
                            "Android/data/com.zhiliaoapp.musically/cache/hashedimages",
                            "Android/data/com.zhiliaoapp.musically/cache/tmpimages",
                            "Android/data/com.zhiliaoapp.musically/files/share/pic",
                        )
                    ),
                    RubbishDefine(
                        ID_VIDEO_CACHE, true,
                        listOf(
                            "Android/data/com.zhiliaoapp.musically/cache/video/cache",
                            "Android/data/com.zhiliaoapp.musically/files/share/out"
                        )
                    ),
                    RubbishDefine(
                        ID_LOG, true,
                        listOf("Android/data/com.zhiliaoapp.musically/files/logs")
                    ),
                ),
            ),

            RubbishDefine(
                ID_IMAGE, false,
                listOf(
                    "Pictures/tiktok/*.{$IMAGE_EXTENSIONS}",
                    "DCIM/tiktok/*.{$IMAGE_EXTENSIONS}",
                )
            ),
            RubbishDefine(
                ID_VIDEO, false,
                listOf(
                    "Pictures/tiktok/*.{$VIDEO_EXTENSIONS}",
                    "DCIM/tiktok/*.{$VIDEO_EXTENSIONS}"
                ),
            ),
        )
    ),
    // WeChat
    CleanRule(
        "com.tencent.mm",
        listOf(
            RubbishDefine(
                ID_CACHE, false,
                emptyList(),
                listOf(
                    RubbishDefine(
                        ID_IMAGE_CACHE, true,
                        listOf(
                            "Android/data/com.tencent.mm/micromsg/vusericon",
                            "Android/data/com.tencent.mm/micromsg/sns_ad_landingpages",
                            "Android/data/com.tencent.mm/micromsg/wxacache",
                        )
                    ),
                    RubbishDefine(
                        ID_VIDEO_CACHE, true,
                        listOf(
                            "Android/data/com.tencent.mm/micromsg/videocache/appbrand0",
                            "Android/data/com.tencent.mm/files/videocache/tools",
                        )
                    ),
                    RubbishDefine(
                        ID_MINI_GAME_AD_CACHE, true,
                        listOf(
                            "Android/data/com.tencent.mm/MicroMsg/wagamefiles/gamead",
                        )
                    ),
                    RubbishDefine(
                        ID_LOG, true,
                        listOf(
                            "Android/data/com.tencent.mm/files/tencent/tbs_live_log",
                            "Android/data/com.tencent.mm/files/tbslog",
                            "Android/data/com.tencent.mm/files/onelog",
                            "Android/data/com.tencent.mm/files/crash",
                            "Android/data/com.tencent.mm/MicroMsg/wxanewfiles/*/miniprogramLog",
                            "Android/data/com.tencent.mm/files/commonlog",
                            "Android/data/com.tencent.mm/MicroMsg/xlog",
                            "Android/data/com.tencent.mm/MicroMsg/crash",
                        )
                    ),
                    RubbishDefine(
                        ID_OTHER_CACHE, true,
                        listOf(
                            "Android/data/com.tencent.mm/micromsg/wallet",
                            "Android/data/com.tencent.mm/micromsg/mapsdk",
                            "tencent/tmassistantsdk/download/com.tencent.mm",
                            "Android/data/com.tencent.mm/micromsg/checkresupdate",
                        )
                    ),
                ),
            ),

            RubbishDefine(
                ID_IMAGE, false,
                listOf(
                    "Pictures/WeChat/*.{$IMAGE_EXTENSIONS}",
                    "Pictures/WeiXin/*.{$IMAGE_EXTENSIONS}",
                )
            ),
            RubbishDefine(
                ID_VIDEO, false,
                listOf(
                    "Pictures/WeChat/*.{$VIDEO_EXTENSIONS}",
                    "Pictures/WeiXin/*.{$VIDEO_EXTENSIONS}",
                ),
            ),

            RubbishDefine(
                ID_DOWNLOADED_FILES, false,
                listOf(
                    "Download/WeChat",
                    "Download/WeiXin",
                )
            ),
        )
    ),
    // Telegram
    CleanRule(
        "org.telegram.messenger",
        listOf(
            RubbishDefine(
                ID_CACHE, true,
                emptyList(),
                listOf(
                    RubbishDefine(
                        ID_IMAGE_CACHE, true,
                        listOf(
                            "Android/data/org.telegram.messenger/cache/*.{$IMAGE_EXTENSIONS}",
                            "Android/data/org.telegram.messenger/cache/*.tgs",
                            "Android/data/org.telegram.messenger/cache/acache/*.tgs*.pcache2",
                        )
                    ),
                    RubbishDefine(
                        ID_VIDEO_CACHE, true,
                        listOf("Android/data/org.telegram.messenger/cache/sharing/*.{$VIDEO_EXTENSIONS}")
                    ),
                ),
            ),

            RubbishDefine(
                ID_IMAGE, false,
                listOf(
                    "Android/data/org.telegram.messenger/files/Telegram/Telegram Images/*.{$IMAGE_EXTENSIONS}",
                    "Pictures/Telegram/*.{$IMAGE_EXTENSIONS}",
                )
            ),
            RubbishDefine(
                ID_VIDEO, false,
                listOf(
                    "Android/data/org.telegram.messenger/files/Telegram/**/*.{$VIDEO_EXTENSIONS}",
                    "Movies/Telegram/*.{$VIDEO_EXTENSIONS}",
                ),
            ),
            RubbishDefine(
                ID_AUDIO, false,
                listOf(
                    "Android/data/org.telegram.messenger/files/Telegram/**/*.{$AUDIO_EXTENSIONS}",
                    "Music/Telegram/*.{$AUDIO_EXTENSIONS}",
                )
            ),
            RubbishDefine(
                ID_RECEIVED_FILES, false,
                listOf("Android/data/org.telegram.messenger/files/Telegram/Telegram Files")
            ),
            RubbishDefine(
                ID_DOWNLOADED_FILES, false,
                listOf("Download/Telegram")
            ),
        )
    ),
)

/**
 * Read-only view of the private list: the getter returns the same list instance on every call and
 * makes no copy, so callers iterate the rules in their declared order.
 */
val  Rules: List<CleanRule> get() = rules
