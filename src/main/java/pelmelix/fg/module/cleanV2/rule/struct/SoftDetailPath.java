/*
 * Describes one cleanable path under an app's root directory, with its importance, type and match
 * conditions, and converts it between several text forms. Each instance takes an ID from a static
 * counter that resetID restarts. getMD5 builds a hash from the path fields and caches it, and
 * toString emits one tagged record per detail path. toCacheString and convertCacheObject
 * round-trip a ';'-separated cache line, and compareTo orders rules by root path, first detail
 * path, then description.
 */
package pelmelix.fg.module.cleanV2.rule.struct;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.internal.utils.MD5Util;

public class SoftDetailPath extends SdcardScanRule implements Comparable<SoftDetailPath> {
	// 增加一个ID
	private static int S_ID = 0;

	// \t最好使用:代替
	private final static char KEY = '0';
	private final static char DETAIL_PATH = '1';
	private final static char FILENAME = '2';
	private final static char FILESIZE = '3';
	private final static char CTIME = '4';
	private final static char MTIME = '5';
	private final static char ATIME = '6';
	private final static char IMPORTANT = '7';

	public static final int IMPORTANCE_CAN_DELETE = 1;// 可以删除
	public static final int IMPORTANCE_INSTALL_CAREFUL_DELETE_UNINSTALL_DELETE = 2;// 安装本软件时谨慎删除，卸载时可以删除
	public static final int IMPORTANCE_INSTALL_CAN_NOT_DELETE_UNINSTALL_CAREFUL_DELETE = 3;// 安装本软件时不能删除，卸载时谨慎删除
	public static final int IMPORTANCE_INSTALL_CAN_NOT_DELETE_UNINSTALL_CAN_DELETE = 4;// 安装本软件时不能删除，卸载时可以删除

	private String mMD5;

	/**
	 * 记录标识：<br>
	 * deaulators=1,defult=3;2,softman=3,360=3
	 * 按sdk_type:中间用分号分割;分割,每个类型下分割出的各自是一个或：一个与或的关系；<br>
	 * deaulators中有1或者defult的deafult组或者softman 且 360中有0
	 */
	public List<Integer> mGroups;// 记录标识：deaulators=1,defult=3,softman=3
	private static String SPLIT = ";";
	private static String SPLIT_SUB = "/";

	/**
	 * This field and mDescription hide the same-named fields of SdcardScanRule, while mFileSize
	 * and the time fields are inherited; code that holds a SdcardScanRule reference reads the
	 * superclass copies.
	 */
	public String mFileName;// 匹配文件名称
	public List<String> mDetailPaths; // 路径名——父目录名称

	public int mImportance;// 重要程度 与mFilePath 确定文件是否可以删除
	public String mDescription;// 软件描述信息

	public String mRootPath;

	public int mCleanPercent;// 清理比例
	public String mType; // 是否缓存文件 类型 1 软件缓存 2 隐藏文件 3:按时间删除 4:镜像删除


	public String mCleanTips;// WARNING EXAMINATE
	
	// rerserved for transmit.
	public int mDataType = 0;///0 sdcard rule 1:router rule
	public boolean isOtherRubbish = false;/////是否软件的其他垃圾

	public int mOrginalImportance;// 初始重要程度
	public int mID;

	public static void resetID() {
		S_ID = 0;
	}

	public SoftDetailPath() {
		S_ID++;
		mID = S_ID;
	}

	/**
	 * Returns null for an entry that is not other rubbish and has no type. The hash is computed
	 * once and cached, so later edits to the fields do not change it. Other rubbish hashes only
	 * mRootPath. Otherwise the source string is the type, then each detail path ("/" standing for
	 * the root alone, others lowercased and put after the root), then the root again and
	 * mOrginalImportance. Type "3" adds mDiffDay and type "4" adds the file conditions. Example:
	 * type "1", root "/sdcard", details ["/", "/Cache"] and original importance 2 give
	 * "1/sdcard/sdcard/cache/sdcard2".
	 */
	public String getMD5() {
		if (!isOtherRubbish && mType == null)
			return null;
		if (null == mMD5) {
			StringBuilder sb = new StringBuilder();
			if (isOtherRubbish) {
				sb.append(mRootPath);
			} else {
				sb.append(mType);
				for (String detail : mDetailPaths) {
					if (detail.equals(SPLIT_SUB))
						sb.append(mRootPath);
					else
						sb.append(mRootPath + detail.toLowerCase());
				}
				sb.append(mRootPath);
				sb.append(mOrginalImportance);
				if (mType.equals("3")) {
						sb.append(mDiffDay);
				} else if (mType.equals("4")) {
					sb.append(mFileName);
					sb.append(mFileSize);
					sb.append(mCTime);
					sb.append(mMTime);
					sb.append(mATime);
				}
			}

			mMD5 = MD5Util.encyptToSubHexString(sb.toString());
		}
		return mMD5;
	}

	/**
	 * Writes one record per detail path, each ending in ';', with tag 7 set to 1 when is_sd is
	 * true and 0 otherwise; unlike the superclass format, no priority is written. For mID 5, is_sd
	 * true and detail "cache" with no other fields, this gives "05:71:1cache;".
	 */
	public static void toString(StringBuilder sb, SoftDetailPath rule,
			boolean is_hide, boolean is_sd) {

		for (String detail : rule.mDetailPaths) {

			sb.append(KEY);
			sb.append(rule.mID);

			sb.append(':');
			sb.append(IMPORTANT);
			if (is_sd) {
				sb.append('1');
			} else {
				sb.append('0');
			}

			if (!TextUtils.isEmpty(detail)) {
				sb.append(':');
				sb.append(DETAIL_PATH);
				sb.append(detail);
			}

			if (!TextUtils.isEmpty(rule.mFileName)) {
				sb.append(':');
				sb.append(FILENAME);
				sb.append(rule.mFileName);
			}

			if (!TextUtils.isEmpty(rule.mFileSize)) {
				sb.append(':');
				sb.append(FILESIZE);
				sb.append(rule.mFileSize);
			}

			if (!TextUtils.isEmpty(rule.mCTime)) {
				sb.append(':');
				sb.append(CTIME);
				sb.append(rule.mCTime);
			}

			if (!TextUtils.isEmpty(rule.mMTime)) {
				sb.append(':');
				sb.append(MTIME);
				sb.append(rule.mMTime);
			}

			if (!TextUtils.isEmpty(rule.mATime)) {
				sb.append(':');
				sb.append(ATIME);
				sb.append(rule.mATime);
			}

			sb.append(';');
		}
	}
	
	public String mSelectedCond;

	/**
	 * Writes 17 ';'-separated fields in the fixed order convertCacheObject reads them back,
	 * keeping only the first detail path and turning null strings into empty ones. The last field,
	 * a boolean, is never empty, so String.split keeps every position; values must not contain
	 * ';', or the later indices shift.
	 */
	public String toCacheString(){
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(mID).append(SPLIT);
		buffer.append(toCache(mDetailPaths.get(0))).append(SPLIT);
		buffer.append(mImportance).append(SPLIT);
		buffer.append(toCache(mDescription)).append(SPLIT);
		buffer.append(toCache(mRootPath)).append(SPLIT);

		buffer.append(toCache(mFileName)).append(SPLIT);
		buffer.append(toCache(mFileSize)).append(SPLIT);
		buffer.append(toCache(mCTime)).append(SPLIT);
		buffer.append(toCache(mMTime)).append(SPLIT);
		buffer.append(toCache(mATime)).append(SPLIT);
		
		buffer.append(mDataType).append(SPLIT);
		buffer.append(getGroupString()).append(SPLIT);
		buffer.append(toCache(mType)).append(SPLIT);
		buffer.append(toCache(mCleanTips)).append(SPLIT);

		buffer.append(toCache(mSelectedCond)).append(SPLIT);

		buffer.append(mCleanPercent).append(SPLIT);
		buffer.append(isOtherRubbish);
		return buffer.toString();
	}
	
	private String toCache(String msg){
		if(msg == null){
			return "";
		}else{
			return msg;
		}
	}
	
	public static SoftDetailPath convertCacheObject(String cacheMsg){
		
		// The constructor advances S_ID, but the cached ID overwrites mID right after.
		SoftDetailPath rule = new SoftDetailPath();
		// Fields absent from the cache line, such as mOrginalImportance, mDiffDay and mPriority,
		// keep their defaults, and strings that were null come back as "".
		String[] parms = cacheMsg.split(SPLIT);
		rule.mID = Integer.parseInt(parms[0]);
		rule.mDetailPaths = new ArrayList<String>();
		rule.mDetailPaths.add(parms[1]);
		rule.mImportance = Integer.parseInt(parms[2]);
		rule.mDescription = parms[3];
		
		rule.mRootPath = parms[4];
		rule.mFileName = parms[5];
		rule.mFileSize = parms[6];
		rule.mCTime = parms[7];
		rule.mMTime = parms[8];
		
		rule.mATime = parms[9];
		rule.mDataType =  Integer.parseInt(parms[10]);
		rule.parseGroupString(parms[11]);

		rule.mType = parms[12];
		rule.mCleanTips = parms[13];

		rule.mSelectedCond = parms[14];

		rule.mCleanPercent = Integer.parseInt(parms[15]);
		rule.isOtherRubbish = Boolean.parseBoolean(parms[16]);
		return rule;
	}
	
	/**
	 * Each group is followed by '/', so [1, 3] becomes "1/3/"; a null list gives "".
	 */
	String getGroupString(){
		if(mGroups == null){
			return "";
		}
			StringBuffer  buffer = new StringBuffer();
			for(Integer it : mGroups){
				buffer.append(it).append(SPLIT_SUB);
			}
			return buffer.toString();
	}
	
	/**
	 * Reverses getGroupString and skips empty pieces; an empty input leaves mGroups unchanged, so
	 * it stays null on a fresh object.
	 */
	void parseGroupString(String parm){
		
		if(TextUtils.isEmpty(parm)){
			return;
		}
		String []tmpStrs = parm.split(SPLIT_SUB);
		mGroups = new ArrayList<Integer>();
		for(String m : tmpStrs){
			if(!TextUtils.isEmpty(m))
				mGroups.add(Integer.parseInt(m));
		}
	}

	@Override
	public int compareTo(SoftDetailPath another) {
		// mRootPath, the first detail path and mDescription must be non-null on both sides, or the
		// comparison throws NullPointerException.
		int ret = mRootPath.compareTo(another.mRootPath);
		if(ret != 0){
			return ret;
		}
		ret = mDetailPaths.get(0).compareTo(another.mDetailPaths.get(0));
		if(ret != 0){
			return ret;
		}
		
		ret = mDescription.compareTo(another.mDescription);
		return ret;
	}
	
	public String mDiffDay;

}
