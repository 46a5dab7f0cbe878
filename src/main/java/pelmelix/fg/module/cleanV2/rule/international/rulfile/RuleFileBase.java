/*
 * Manages one rule data file, keyed by fileId, in the app's files directory as two copies: a "use"
 * file (fileId.dat) and a "cache" file (fileId, optional cache identify, .datc). The cache copy is
 * filled from the use file or from the bundled asset fileId.en, and makeCacheValid then replaces
 * the use file with it by rename. Subclasses parse rules through readRule, which can rely on
 * loadAttributeFromFileWithHeader: read a header, optionally check the body's MD5 against the
 * header digest, decrypt, and decode into a UniAttribute. getVersionDataJson turns the use file's
 * header into an update-request description, falling back to a zero timestamp and empty digest
 * when no header is available.
 */
package pelmelix.fg.module.cleanV2.rule.international.rulfile;

import Protocol.MClean.SCCleanLang;
import Protocol.MConfigUpdate.ClientConfInfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelmelix.common.internal.utils.ConvertUtil;
import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.utils.DataStructGeneral;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.rule.update.dat.AuthInfo;
import pelmelix.fg.module.cleanV2.rule.update.dat.CSConfInfo;
import pelmelix.fg.module.cleanV2.rule.update.interceptor.EncryptionInterceptor;

public abstract class RuleFileBase {
    /**
     * These streams are written only by copyFileUsingFileChannels, which is synchronized, so two
     * copies on the same instance cannot replace each other's streams mid-copy.
     */
    private FileOutputStream fileOutputStream;
    private FileInputStream fileInputStream;

    /**
     * When null, the cache file name carries no suffix between fileId and ".datc".
     */
    final String mCacheIdentify;
    final protected String mFileId;
    private final String mLanId;
    private int mTypeId;
    private final String mCachePath;
    /**
     * Fixed at construction; for fileId "12" this is <filesDir>/12.dat.
     */
    private final String mStoreFilePath;
    protected Context mContext;
    public FileHeader mFileHeader;

    public static String TAG = "IRule_RuleFileBase";

    public RuleFileBase(Context context, String fileId, String lanId, int typeId, String cacheIdentify) {
        mFileId = fileId;
        mLanId = lanId;
        mTypeId = typeId;
        mCachePath = context.getFilesDir().getAbsolutePath();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(context.getFilesDir().getAbsolutePath()).append(File.separator).append(fileId).append(".dat");
        mStoreFilePath = stringBuffer.toString();

        mContext = context;
        mCacheIdentify = cacheIdentify;
    }


    public String getmLanId() {
        return mLanId;
    }

    public int getmTypeId() {
        return mTypeId;
    }

    public String getmFileId() {
        return mFileId;
    }

    abstract public List<String> getRuleIds();

    abstract public List<String> getTranslateColumnIds();

    abstract public void printRule2Log();

    abstract public boolean putLanWithRule2Cache(SCCleanLang scCleanLang);

    /**
     * Dumps the cache copy, not the use copy, to external storage as fileId_tag.txt, deleting any
     * earlier dump first.
     */
    public void printRule2File(String tag) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mFileId + "_" + tag + ".txt";
        new File(path).delete();
        new DataStructGeneral(mContext, mFileId).printRule2File4Test(getCacheFilePath(), path, false);
    }

    /**
     * Returns an empty UniAttribute when the file is missing, the MD5 check fails or any exception
     * occurs, so callers cannot tell these cases apart from an empty decode.
     */
    protected UniAttribute loadAttributeFromFileWithHeader(final Context c, String path, String encodingName, boolean bCheckMd5) {
        UniAttribute ret = new UniAttribute();
        File file = new File(path);
        if (!file.exists()) {
            return ret;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            FileHeader header = FileHeaderUtil.readHeader(fis);
            // Stored before the MD5 check, so mFileHeader reflects this file even when its body is
            // then rejected.
            mFileHeader = header;

            // available() is taken as the byte count left after the header, and a single read is
            // expected to fill the whole buffer.
            byte[] bs = new byte[fis.available()];
            fis.read(bs);

            if (bCheckMd5) {
                // The digest covers only the bytes after the header; both sides are compared as
                // hex strings.
                String md5 = ConvertUtil.bytesToHexString(MD5Util.encrypt(bs));
                String md5Expectd = ConvertUtil.bytesToHexString(header.mDigestMd5Str);
                if (!md5.equals(md5Expectd)) {
                    return ret;
                }
            }

            byte[] decrypt = TccCryptorJ.decrypt(bs, null);

            // A null or empty encoding leaves UniAttribute's default encoding in place.
            if (encodingName != null && encodingName.length() > 0) {
                ret.setEncodeName(encodingName);
            }
            ret.decode(decrypt);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "load " + e.toString());
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return ret;
    }

    // 路径path下有dat文件
    public String getUseFilePath() {
        return mStoreFilePath;
    }

    public void deleteCache() {
        new File(getCacheFilePath()).delete();
    }

    /**
     * Rebuilt on every call; for fileId "12" and identify "_a" this gives <filesDir>/12_a.datc,
     * and with a null identify <filesDir>/12.datc.
     */
    public String getCacheFilePath() {
        StringBuffer stringBuffer = new StringBuffer();
        if (null == mCacheIdentify) {
            stringBuffer.append(mCachePath).append(File.separator).append(mFileId).append(".datc");
        } else {
            stringBuffer.append(mCachePath).append(File.separator).append(mFileId).append(mCacheIdentify).append(".datc");
        }
        return stringBuffer.toString();
    }

    // 将数据文件文件从 use 拷贝到 cache
    public boolean copyUse2Cache() {
        File src = new File(getUseFilePath());
        if (!src.exists()) {
            return false;
        }
        File dst = new File(getCacheFilePath());
        try {
            copyFileUsingFileChannels(src, dst);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean hasUseFile() {
        return (new File(getUseFilePath())).exists();
    }

    public boolean hasCacheFile() {
        return (new File(getCacheFilePath())).exists();
    }

    /**
     * Promotes the cache to the use path. The delete result is ignored, so if the rename then
     * fails the use file may already be gone while false is returned.
     */
    public boolean makeCacheValid() {
        File scr = new File(getCacheFilePath());
        File dst = new File(getUseFilePath());

        if (scr.exists()) {
            dst.delete();
            return scr.renameTo(dst);
        }
        return false;
    }

    /**
     * Copies the asset bytes unchanged into the cache path; false when the asset is absent or any
     * read or write fails.
     */
    public boolean copyAssets2Cache() {
        File cacheFile = new File(getCacheFilePath());
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String fileName = mFileId + ".en";

            if (!checkIfInAssets(fileName)) {
                return false;
            }
            is = mContext.getResources().getAssets().open(fileName,
                    AssetManager.ACCESS_RANDOM);

            cacheFile.delete();
            cacheFile.createNewFile();
            fos = new FileOutputStream(cacheFile);

            byte[] buf = new byte[1024];
            int ret = 0;
            // read returns -1 only at end of stream, so the loop stops there and a zero-length
            // read simply writes nothing.
            while ((ret = is.read(buf)) >= 0) {
                fos.write(buf, 0, ret);
            }
            // Forces content and metadata to storage before the stream is closed, so a later
            // rename or read sees the full file.
            fos.getChannel().force(true);
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        return true;

    }

    public boolean hasAssetsFile() {
        String fileName = mFileId + ".en";
        return checkIfInAssets(fileName);
    }

    /**
     * Only the asset root is listed, so an asset in a subfolder is never found; a listing
     * IOException leaves the list empty and yields false.
     */
    private boolean checkIfInAssets(String fileName) {
        List<String> names = new ArrayList<>();
        AssetManager assetManager = mContext.getResources().getAssets();
        String[] list = new String[0];
        try {
            list = assetManager.list("");
            names = Arrays.asList(list);
        } catch (IOException e) {
            //ignore
        }
        return names.contains(fileName);
    }

    /**
     * Same copy as copyAssets2Cache but straight to the use path, bypassing the cache and rename
     * step.
     */
    public boolean copyAssets2Use() {
        InputStream is = null;
        FileOutputStream fos = null;
        File useFile = new File(getUseFilePath());

        try {
            String fileName = mFileId + ".en";
            if (!checkIfInAssets(fileName)) {
                return false;
            }
            is = mContext.getResources().getAssets().open(fileName,
                    AssetManager.ACCESS_RANDOM);

            if (useFile.exists()) {
                useFile.delete();
            }
            fos = new FileOutputStream(useFile);

            byte[] buf = new byte[1024];
            int ret = 0;
            while ((ret = is.read(buf)) >= 0) {
                fos.write(buf, 0, ret);
            }
            fos.getChannel().force(true);
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        return true;

    }

    // 读取指定的规则文件
    abstract public boolean readRule(String path, boolean bCheckMd5);

    /**
     * The destination is truncated by FileOutputStream and filled from position 0 with the
     * source's full size.
     */
    private synchronized void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            this.fileInputStream = new FileInputStream(source);
            inputChannel = fileInputStream.getChannel();

            this.fileOutputStream = new FileOutputStream(dest);
            outputChannel = fileOutputStream.getChannel();

            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {

            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }

            if (fileInputStream != null) {
                fileInputStream.close();
            }

            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Only the use file's header is read; langId is passed through unchanged into the result.
     */
    public CSConfInfo getVersionDataJson(String langId) {
        String path = getUseFilePath();
        File file = new File(path);
        ClientConfInfo info = null;
        if (file.exists()) {
            FileHeader header = null;
            try (FileInputStream headerStream = new FileInputStream(file)) {
                header = FileHeaderUtil.readHeader(headerStream);
            } catch (IOException e) {
                Log.i(TAG, e.toString());
            }
            // A null header here means the file could not be opened or its header failed to read.
            if (header != null) {
                info = new ClientConfInfo();
                info.timestamp = header.mCreateTime;
                info.md5Bin = header.mDigestMd5Str;
                // Integer.parseInt throws NumberFormatException when the file id is not a decimal
                // integer.
                info.fileId = Integer.parseInt(getmFileId());
            }
        }

        // Covers both a missing use file and a failed header read, so the request always carries
        // one entry.
        if (info == null) {
            info = new ClientConfInfo();
            info.timestamp = 0;
            info.md5Bin = new byte[0];
            info.fileId = Integer.parseInt(getmFileId());
        }

        // Only updatetype is taken from this protocol object into the returned CSConfInfo.
        Protocol.MConfigUpdate.CSConfInfo sphinx = new Protocol.MConfigUpdate.CSConfInfo();
        sphinx.vecInfo = new ArrayList<>();
        sphinx.vecInfo.add(info);
        sphinx.updatetype = 0;

        CSConfInfo csConfInfo = new CSConfInfo();
        pelmelix.fg.module.cleanV2.rule.update.dat.ClientConfInfo csInfo = new pelmelix.fg.module.cleanV2.rule.update.dat.ClientConfInfo();
        csInfo.timestamp = info.timestamp;
        csInfo.fileId = info.fileId;
        // version, getType and PFUTimestamp are never set above, so they keep ClientConfInfo's
        // defaults.
        csInfo.version = info.version;
        csInfo.getType = info.getType;
        csInfo.PFUTimestamp = info.PFUTimestamp;
        csInfo.langId = langId;
        // The fallback's empty digest becomes an empty string rather than a hex value.
        if (info.md5Bin.length > 0) {
            csInfo.md5Bin = EncryptionInterceptor.bytes2HexStr(info.md5Bin);
        } else {
            csInfo.md5Bin = "";
        }

        csConfInfo.updatetype = sphinx.updatetype;
        csConfInfo.vecInfo = new ArrayList<>();
        csConfInfo.vecInfo.add(csInfo);

        // Every request built here carries the same fixed authentication values.
        AuthInfo authInfo = new AuthInfo();
        authInfo.authType = 2;
        authInfo.platform = 2;
        authInfo.subplatform = 201;
        authInfo.product = 84;
        authInfo.version = "1.0.0";
        authInfo.channel = "00000";
        authInfo.buildno = 0;

        csConfInfo.authInfo = authInfo;

        return csConfInfo;
    }

    public void printDebugInfo() {

    }

}
