/*
 * Holds one SD-card scan rule and flattens it into a compact text record. Each new instance takes
 * the next value of a shared static counter as mKey. toString appends a record of single-character
 * tags, each followed by its value, with the tagged fields separated by ':'.
 */
package pelmelix.fg.module.cleanV2.rule.struct;

import android.text.TextUtils;

public class SdcardScanRule {

	/**
	 * Shared by all instances and never reset, so keys keep growing for the life of the process:
	 * the first rule gets "1", the second "2".
	 */
	private static int S_KEY = 0;
	
	// \t最好使用:代替
	private final static char KEY = '0';
	private final static char DETAIL_PATH = '1';
	private final static char FILENAME = '2';
	private final static char FILESIZE = '3';
	private final static char CTIME = '4';
	private final static char MTIME = '5';
	private final static char ATIME = '6';
	private final static char PRIORITY = '8';
	
	public String mFileName;// 匹配文件名称
	public String mDetailPath; // 路径名——父目录名称
	public String mPriority; // 优先级
	public boolean mIsCarefulDelete; // 是否谨慎删除
	public String mDescription;// 描述信息
	public String mParentDesc;//父类描述信息
	public String mFileSize;// 原始文件大小
	public String mCTime;// 创建时间
	public String mMTime;// 修改时间
	public String mATime;// 访问时间

	public String mKey;


	public SdcardScanRule() {
		S_KEY++;
		mKey = "" + S_KEY;
	}
	
	/**
	 * Empty or null optional fields are left out, but the priority tag is always written. For key
	 * "3", path "a" and priority "1", this appends "03:1a:81"; a null mPriority is appended by
	 * StringBuilder as the text "null".
	 */
	public static void toString(StringBuilder sb, SdcardScanRule rule) {
		sb.append(KEY);
		sb.append(rule.mKey);
		
		if (!TextUtils.isEmpty(rule.mDetailPath)) {
			sb.append(':');
			sb.append(DETAIL_PATH);
			sb.append(rule.mDetailPath);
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
		
		sb.append(':');
		sb.append(PRIORITY);
		sb.append(rule.mPriority);
	}
}
