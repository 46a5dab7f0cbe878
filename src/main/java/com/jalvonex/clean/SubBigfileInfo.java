/*
 * Models one entry of a big-file list (a file or directory with a type code, name, size, selection
 * and suggestion flags, paths and last-modified time) and parcels it. The public path constructor
 * reads size, time and type from the file system. For APK-typed entries it also stores the package
 * icon in the AllFileScanServiceImpl cache, once per path. Icons come from PackageManager for
 * names ending in .apk and from XApkParser for any other name.
 */
package com.jalvonex.clean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvonex.clean.manager.AllFileScanServiceImpl;
import com.jalvonex.clean.utils.FileUtil;
import com.jalvonex.clean.utils.Logger;
import com.jalvonex.clean.xapk.XApk;
import com.jalvonex.clean.xapk.XApkParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//大文件相关 二级列表数据
public class SubBigfileInfo implements Parcelable {
	/**
	 * Type codes kept in type; BIGFILE_DIR is set for directories, and the file codes come from
	 * FileUtil.getFileType.
	 */
	public static final int BIGFILE_UNKNOWN = -1;
	public static final int BIGFILE_BIG = 0;
	public static final int BIGFILE_DOC = 1;
	public static final int BIGFILE_IMAGE = 2;
	public static final int BIGFILE_MUSIC = 3;
	public static final int BIGFILE_VIDEO = 4;
	public static final int BIGFILE_ZIP = 5;
	public static final int BIGFILE_APK = 6;
	public static final int BIGFILE_DIR = 7;
	public int type;
	public String name;
	public long size;
	public boolean isSelect = false;
	public boolean isSuggest = false;
	public List<String> pathList = new ArrayList<>();
	private long lastModifyTime;



	public SubBigfileInfo() {

	}

	/**
	 * A null or empty name becomes the fixed placeholder, and isSelect and isSuggest both take the
	 * one flag, so a suggested entry also starts selected.
	 */
	private SubBigfileInfo(int type, String name, long size, boolean isSelect, String fullPath) {
		this.type = type;
		this.name = name;
		if (name == null || TextUtils.isEmpty(name)) {
			this.name = "未知";
		}
		this.size = size;
		this.isSelect  = this.isSuggest = isSelect;
		this.pathList.add(fullPath);
	}

	protected SubBigfileInfo(Parcel in) {
		readFromParcel(in);
	}

	public static final Creator<SubBigfileInfo> CREATOR = new Creator<SubBigfileInfo>() {
		@Override
		public SubBigfileInfo createFromParcel(Parcel in) {
			return new SubBigfileInfo(in);
		}

		@Override
		public SubBigfileInfo[] newArray(int size) {
			return new SubBigfileInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order is the wire format; readFromParcel must read exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeString(this.name);
		dest.writeLong(this.size);
		dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isSuggest ? (byte) 1 : (byte) 0);
		dest.writeStringList(this.pathList);
		dest.writeLong(this.lastModifyTime);
	}

	public void readFromParcel(Parcel source) {
		this.type = source.readInt();
		this.name = source.readString();
		this.size = source.readLong();
		this.isSelect = source.readByte() != 0;
		this.isSuggest = source.readByte() != 0;
		this.pathList = source.createStringArrayList();
		this.lastModifyTime = source.readLong();
	}

	/**
	 * File.length is unspecified for a directory, so a BIGFILE_DIR entry's size is not a content
	 * total. The icon is loaded inside the constructor, so building an APK entry can parse the
	 * archive; hasApkIcon limits that to once per path.
	 */
	private SubBigfileInfo(File file) {
		pathList.add(file.getAbsolutePath());
		size = file.length();
		lastModifyTime = file.lastModified();
        name = FileUtil.getFileNameWithExtension(pathList.get(0));
		if (file.isDirectory()){
			type = SubBigfileInfo.BIGFILE_DIR;
		}else {
			type = FileUtil.getFileType(pathList.get(0));
		}

		if (type == SubBigfileInfo.BIGFILE_APK
				&& !AllFileScanServiceImpl.getInstance().hasApkIcon(pathList.get(0))){
			AllFileScanServiceImpl.getInstance().putApkIcon(pathList.get(0), getApkIcon(pathList.get(0)));
		}
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	//从单个文件add进来的
	public SubBigfileInfo(String fullPath) {
		this(new File(fullPath));
	}

	/**
	 * The suffix test ignores case, so "A.APK" takes the PackageManager route; every other name
	 * goes to the XApk parser.
	 */
	public Drawable getApkIcon(String sourceDir) {
		// 判断传来的xApk文件是apk格式的还是xapk格式的
		if (sourceDir.toLowerCase().endsWith(".apk")) {
			Logger.d("getApkIcon", "---apk--" + sourceDir);
			return getApkIconInner(sourceDir);
		} else {
			Logger.d("getApkIcon", "---xapk--" + sourceDir);
			return getXApkIconInner(sourceDir);
		}
	}

	private Drawable getApkIconInner(String sourceDir) {
		PackageManager pm = App.app.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES);
		// 获取APK的图标
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// getPackageArchiveInfo leaves these paths unset for an uninstalled archive, and
			// loadIcon needs them to read the icon from the file.
			appInfo.sourceDir = sourceDir;
			appInfo.publicSourceDir = sourceDir;
			try {
				return appInfo.loadIcon(pm);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d("----load--icon", "error:" + e.getMessage());
			}
			// Returns null both when the archive cannot be parsed and when loading the icon
			// throws.
			return null;
		}
		return null;
	}

	private Drawable getXApkIconInner(String sourceDir) {
		XApk xApk = XApkParser.INSTANCE.parse(App.app, sourceDir);
		// A null result from the parser yields a null icon.
		if (xApk != null) {
			return xApk.getIcon();
		}
		return null;
	}

}
