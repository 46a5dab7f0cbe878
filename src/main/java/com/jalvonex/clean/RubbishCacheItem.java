/*
 * Holds one scanned rubbish entry (a type code, owning package, app name, suggestion flag, total
 * size, description and a list of path strings) and carries it across component or process
 * boundaries as a Parcelable. An item is filled in one of three ways: from a JSON object through
 * the key names in RubbishConst, from a RubbishEntity, or from explicit values. The three per-path
 * lists of lengths, modify times and is-file flags are filled only by unparceling. writeToParcel
 * and readFromParcel must keep the same field order.
 */
package com.jalvonex.clean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import pelmelix.fg.module.cleanV2.RubbishEntity;
import com.jalvonex.clean.utils.RubbishConst;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RubbishCacheItem implements Parcelable {
    /**
     * Category code passed by the caller of each building constructor; it is never read from the
     * JSON object or the entity.
     */
    public int type;
    public String pkg = "";
    public String appName = "";
    public boolean isSugest;
    public long size = 0;
    public List<String> pathList = new ArrayList<>();
    public String desc = "";

    /**
     * Per-path metadata lists; in the shown code only readFromParcel fills them, so an item built
     * from JSON, an entity or explicit values keeps them empty.
     */
    public List<Long> pathLengthList = new ArrayList<>();
    public List<Long> pathLastModifyList = new ArrayList<>();
    public List<Boolean> pathIsFileList = new ArrayList<>();

    public RubbishCacheItem() {}

    /**
     * Missing keys fall back to false, 0 or an empty string, so no field ends up null; a null
     * object leaves every field at its initializer.
     */
    public RubbishCacheItem(int type, JSONObject object) {
        this.type = type;
        if (object != null) {
            isSugest = object.optBoolean(RubbishConst.INSTANCE.getKey_IsSuggest_BOOL(), false);
            size = object.optLong(RubbishConst.INSTANCE.getKey_Size_Long(), 0);
            pkg = object.optString(RubbishConst.INSTANCE.getKey_PackageName_Str(), "");
            desc = object.optString(RubbishConst.INSTANCE.getKey_Description_Str(), "");
            appName = object.optString(RubbishConst.INSTANCE.getKey_AppName_Str(), "");
            // Path strings are copied as stored and empty or absent entries are skipped, so an
            // array of "a", "" and "b" gives a pathList of a and b.
            JSONArray pathArray = object.optJSONArray(RubbishConst.INSTANCE.getKey_Encrypted_Path_JSONArray());
            if (pathArray != null) {
                int length = pathArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; ++i) {
                        String path = pathArray.optString(i);
                        if (!TextUtils.isEmpty(path)) {
                            pathList.add(path);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty or null package, description and app name values are normalised to an empty string
     * here, so none of the three ends up null.
     */
    public RubbishCacheItem(int type, RubbishEntity entity) {
        this.type = type;
        if(entity != null){
            isSugest = entity.isSuggest();
            size = entity.getSize();
            String pkgName = entity.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                pkg = pkgName;
            }else {
                pkg = "";
            }
            String description = entity.getDescription();
            if (!TextUtils.isEmpty(description)) {
                desc = description;
            }else {
                desc = "";
            }

            String appName = entity.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                this.appName = appName;
            }else {
                this.appName = "";
            }

            // getRubbishKey must not return null, since ArrayList.addAll throws
            // NullPointerException on a null collection.
            pathList.addAll(entity.getRubbishKey());
        }
    }

    /**
     * Stores every argument as given, with no null checks; pathList keeps the caller's list
     * object, so later changes on either side are seen by both.
     */
    public RubbishCacheItem(int type, String pkg, String appName, boolean isSuggest, long size, List<String> pathList, String desc) {
        this.type = type;
        this.pkg = pkg;
        this.appName = appName;
        this.isSugest = isSuggest;
        this.size = size;
        this.pathList = pathList;
        this.desc = desc;
    }

    protected RubbishCacheItem(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<RubbishCacheItem> CREATOR = new Creator<RubbishCacheItem>() {
        @Override
        public RubbishCacheItem createFromParcel(Parcel in) {
            return new RubbishCacheItem(in);
        }

        @Override
        public RubbishCacheItem[] newArray(int size) {
            return new RubbishCacheItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format, and readFromParcel reads the same order, so adding or
     * moving a field needs the same change in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.pkg);
        dest.writeString(this.appName);
        dest.writeByte(this.isSugest ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeStringList(this.pathList);
        dest.writeString(this.desc);
        dest.writeList(this.pathLengthList);
        dest.writeList(this.pathLastModifyList);
        dest.writeList(this.pathIsFileList);
    }

    /**
     * Reads fields back in writeToParcel's order; the string fields and pathList come back null if
     * null was written.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.pkg = source.readString();
        this.appName = source.readString();
        this.isSugest = source.readByte() != 0;
        this.size = source.readLong();
        this.pathList = source.createStringArrayList();
        this.desc = source.readString();
        // readList appends into the existing lists, which are empty only on a fresh instance. Any
        // failure is printed, and the lists keep whatever was read before it.
        try {
            source.readList(this.pathLengthList, Long.class.getClassLoader());
            source.readList(this.pathLastModifyList, Long.class.getClassLoader());
            source.readList(this.pathIsFileList, Boolean.class.getClassLoader());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * equals and hashCode keep Object identity, so two items with equal content are not equal and
     * each counts separately in a HashSet.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Every list element is followed by ", ", so a pathList of a with a pathIsFileList of true
     * prints "pathList = a, , pathIsFileList = true, , pathLengthList = ". pathLastModifyList is
     * not printed. A null element in the Boolean or Long list throws NullPointerException when it
     * is unboxed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("type = ").append(type).append(", ");
        builder.append("pkg = ").append(pkg).append(", ");
        builder.append("appName = ").append(appName).append(", ");
        builder.append("isSugest = ").append(isSugest).append(", ");
        builder.append("size = ").append(size).append(", ");
        builder.append("desc = ").append(desc).append(", ");
        builder.append("pathList = ");
        for (String pp:pathList) {
            builder.append(pp).append(", ");
        }

        builder.append(", pathIsFileList = ");
        for (Object pp:pathIsFileList) {
            builder.append((boolean) pp).append(", ");
        }

        builder.append(", pathLengthList = ");
        for (Object pp:pathLengthList) {
            builder.append((long) pp).append(", ");
        }

        return builder.toString();
    }
}
