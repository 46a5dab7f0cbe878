/*
 * Installs the built-in cleaning rules packaged in the app assets as "<id>.en". copyAssets2Use
 * copies that asset to the files directory as "<id>.dat". loadLocalRule2Db copies it to the cache
 * directory as "<id>.datc", decodes it and replaces the rules in RuleDbDao. Decoding in
 * loadAttributeFromFileWithHeader reads a header, takes the rest of the file as the payload, can
 * check the payload's MD5 against the header, then decrypts the payload and decodes it into a
 * UniAttribute. The id and both directory paths are fixed in the constructor.
 */
package pelmelix.fg.module.cleanV2.rule.international.rulfile;

import Protocol.MConfigUpdate.SCCleanSdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.ConvertUtil;
import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.db.RuleDbDao;

/**
 * 内置字段的规则文件操作
 */
public class RuleFile4App {

  /**
   * Id from which every file name is built: asset "40509.en", cache "40509.datc" and stored
   * "40509.dat".
   */
  String mFileId;
  String mLan;

  Context mContext;

  /**
   * Absolute paths of the app's cache and files directories, resolved once when the object is
   * built.
   */
  String mCachePath;
  String mStorePath;

  public RuleFile4App(Context context, String lan) {
    mContext = context;
    mLan = lan;
    mFileId = Integer.toString(40509);

    mCachePath = context.getCacheDir().getAbsolutePath();
    mStorePath = context.getFilesDir().getAbsolutePath();
  }

  /**
   * 获取规则的缓存路径
   * 
   * @return
   */
  private String getCacheFilePath() {
    StringBuffer sb = new StringBuffer();
    // For example, cache directory "<cache>" gives "<cache>/40509.datc", the temporary copy that
    // loadLocalRule2Db decodes.
    sb.append(mCachePath).append(File.separator).append(mFileId).append(".datc");
    return sb.toString();
  }

  /**
   * 获取规则的使用路径
   * 
   * @return
   */
  public String getUseFilePath() {
    StringBuffer sb = new StringBuffer();
    // Target of copyAssets2Use and the file hasUseFile checks for.
    sb.append(mStorePath).append(File.separator).append(mFileId).append(".dat");
    return sb.toString();
  }

  /**
   * 检查是否存在规则的使用文件
   * 
   * @return
   */
  public boolean hasUseFile() {
    File f = new File(getUseFilePath());
    return f.exists();
  }

  /**
   * 是否assets里有对应文件
   * 
   * @return true 有;false 无
   */
  public boolean hasAssetsFile() {
    boolean hasFile = checkIfInAssets(mFileId + ".en");
    return hasFile;
  }

  /**
   * 是否assets根目录中有文件
   * 
   * @param fileName 需要检查的文件
   * @return true 有;false 无
   */
  private boolean checkIfInAssets(String fileName) {
    List<String> files = new ArrayList<String>();
    AssetManager am = mContext.getResources().getAssets();
    try {
      // Only the assets root is listed, so a file in a subfolder is not found; if listing throws,
      // the empty list stays and the check returns false.
      files = Arrays.asList(am.list(""));
    } catch (IOException e) {
    }

    return files.contains(fileName);
  }

  /**
   * 将assets中的规则文件复制到使用路径
   * 
   * @return true:正常 false: 异常
   */
  public boolean copyAssets2Use() {
    InputStream is = null;
    FileOutputStream fos = null;
    File f = new File(getUseFilePath());

    try {
      // When the asset is absent this returns before deleting anything, so an existing use file
      // stays in place.
      if (!checkIfInAssets(mFileId + ".en")) {
        return false;
      }

      is = mContext.getResources().getAssets().open(mFileId + ".en", AssetManager.ACCESS_RANDOM);
      f.delete();
      fos = new FileOutputStream(f);
      byte[] buffer = new byte[1024];
      int len = 0;

      // Copies 1024-byte chunks until read returns -1 at the end of the stream.
      while ((len = is.read(buffer)) >= 0) {
        fos.write(buffer, 0, len);
      }

      // Forces the written bytes and metadata to storage before success is reported.
      fos.getChannel().force(true);
      fos.flush();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      // Both streams are closed even after a failure; errors from close are ignored so they cannot
      // change the result.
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
  }

  /**
   * 从assets将rule拷贝到临时路径中
   * 
   * @return
   */
  private boolean copyAssets2Cache() {
    InputStream is = null;
    FileOutputStream fos = null;
    File f = new File(getCacheFilePath());

    try {
      // Same copy as copyAssets2Use, but into the cache path, with logging; loadLocalRule2Db
      // depends on it.
      if (!checkIfInAssets(mFileId + ".en")) {
        Log.i(RuleFileBase.TAG, "app Assets failed ");
        return false;
      }

      is = mContext.getResources().getAssets().open(mFileId + ".en", AssetManager.ACCESS_RANDOM);
      f.delete();
      fos = new FileOutputStream(f);
      byte[] buffer = new byte[1024];
      int len = 0;

      while ((len = is.read(buffer)) >= 0) {
        fos.write(buffer, 0, len);
      }

      fos.getChannel().force(true);
      fos.flush();
      return true;
    } catch (IOException e) {
      Log.i(RuleFileBase.TAG, "copy rule :" + e.toString());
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
  }

  /**
   * 读取本地的内置规则到数据库中
   * 
   * @return 是否成功
   */
  public boolean loadLocalRule2Db() {
    String tmpRuleFilePath = getCacheFilePath();
    if (copyAssets2Cache()) {
      // MD5 checking is off here, and the application context from PELMELIXContext is used rather
      // than mContext.
      UniAttribute cs = loadAttributeFromFileWithHeader(PELMELIXContext.getApplicaionContext(), tmpRuleFilePath, "UTF-8", false);
      SCCleanSdk sdk = new SCCleanSdk();
      try {
        // The entry is looked up under the same id string "40509" and decoded into an SCCleanSdk.
        SCCleanSdk uniObj = cs.getByClass(Integer.toString(40509), sdk);
        // A null object, a null list and an empty list all count as no rules, and the database is
        // left as it was.
        if (null == uniObj || null == uniObj.vecClean || uniObj.vecClean.size() <= 0) {
          Log.i(RuleFileBase.TAG, "no rule");
          return false;
        }
        // Old rules are cleared only after a non-empty list is found; the new ones are always
        // saved under "en", whatever mLan holds.
        RuleDbDao.getInstance().clearRules();
        RuleDbDao.getInstance().saveInfosV2_international(uniObj.vecClean, "en");
      } catch (Exception e) {
        Log.i(RuleFileBase.TAG, "app Assets failed " + e.toString());
        e.printStackTrace();
        return false;
      }
    } else {
      return false;
    }

    // The temporary copy is deleted only on success; every failure path leaves it in the cache
    // directory.
    new File(getCacheFilePath()).delete();
    return true;
  }

  /**
   * 读取文件或文件头部中记录的文件信息,并将文件读到内存中，跳过文件头的域
   * 
   * @param context 上下文
   * @param filePath 文件的路径
   * @param encodeName 文件的编码名称
   * @param verifyMD5 是否校验文件MD5，文件过大的话校验会很慢
   * @return 返回的文件头部的数据报
   */
  protected UniAttribute loadAttributeFromFileWithHeader(Context context, String filePath, String encodeName, boolean verifyMD5) {
    // Returned as is when the file is missing, the MD5 does not match, or any step throws, so
    // callers get an empty attribute rather than null.
    UniAttribute uniattribute = new UniAttribute();
    File f = new File(filePath);
    if (!f.exists())
      return uniattribute;

    FileInputStream fis = null;
    try {
      fis = new FileInputStream(f);
      // Reading the header moves the stream past it, so the bytes read next are only the payload.
      FileHeader info = FileHeaderUtil.readHeader(fis);
      byte[] mBuffer = new byte[fis.available()];
      fis.read(mBuffer);
      if (verifyMD5) {
        // Both digests are compared as hex strings; a mismatch returns before decrypting.
        String mDigestMd5 = ConvertUtil.bytesToHexString(MD5Util.encrypt(mBuffer));
        String mTDigestMd5 = ConvertUtil.bytesToHexString(info.mDigestMd5Str);
        if (!mDigestMd5.equals(mTDigestMd5)) {
          return uniattribute;
        }
      }

      byte[] decryptBuffer = TccCryptorJ.decrypt(mBuffer, null);

      // The encoding is set only for a non-empty name; otherwise UniAttribute keeps its default.
      if (encodeName != null && encodeName.length() > 0) {
        uniattribute.setEncodeName(encodeName);
      }
      uniattribute.decode(decryptBuffer);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
    return uniattribute;
  }
}
