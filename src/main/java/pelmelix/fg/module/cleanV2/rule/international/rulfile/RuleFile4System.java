/*
 * Handles the system rule file with id "40983", built on RuleFileBase. readRule decodes the file
 * into mRuleList, and getRuleIds, putLanWithRule2Cache and printRule2Log all read that list, so a
 * successful readRule comes first. putLanWithRule2Cache fills data3 and data4 from translations
 * keyed by rule id plus "C1" or "C2", then writes the list to the cache path and returns the
 * writer's result. printRule2Log writes the rules as tab-separated lines to the log and to a file
 * on external storage.
 */
package pelmelix.fg.module.cleanV2.rule.international.rulfile;

import Protocol.MClean.SCCleanLang;
import Protocol.MClean.stLangInfo;

import QQPIM.CommElementInfo;
import QQPIM.CommList;

import android.content.Context;
import android.os.Environment;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.recordUtil.CommElementInfoWriteUtil;
import pelmelix.fg.module.cleanV2.rule.update.getLang.CSCleanLang;
import pelmelix.fg.module.cleanV2.util.FileLog;

/**
 * 系统文件操作类
 */
public class RuleFile4System extends RuleFileBase {

  /** 系统规则信息集合 */
  public ArrayList<CommElementInfo> mRuleList = null;

  /**
   * 构造方法
   * 
   * @param context 上下文
   * @param cachePath 缓存路径
   * @param lan 语言
   */
  public RuleFile4System(Context context, String cachePath, String lan) {
    // Hands the id, cache path, system rule type and language to the base, which supplies mFileId,
    // mContext and mFileHeader.
    super(context, Integer.toString(40983),
        cachePath,CSCleanLang.TYPE_SYSTEM_RULE, lan);
  }

  /**
   * 获取规则ID集合
   * 
   * @return
   */
  @Override
  public ArrayList<String> getRuleIds() {
    // Collects data8, the rule id, from each rule; gives null instead of an empty list when no
    // rules are loaded.
    ArrayList<String> ruleids = new ArrayList<String>();
    if (null != mRuleList && mRuleList.size() > 0) {
      for (CommElementInfo info : mRuleList) {
        ruleids.add(info.data8);
      }
    } else {
      return null;
    }

    return ruleids;
  }

  /**
   * 读取clean v2的规则
   * 
   * @param ruleFilePath 规则路径
   * @param verifyMD5 是否校验MD5
   */
  @Override
  public boolean readRule(String ruleFilePath, boolean verifyMD5) {

    UniAttribute ca = loadAttributeFromFileWithHeader(mContext, ruleFilePath, "UTF-8", verifyMD5);
    Object uniObj = null;
    try {
      CommList info = new CommList();

      // Looks up the entry named by mFileId; an exception is logged and handled as if nothing was
      // found.
      uniObj = ca.getByClass(mFileId, info);

    } catch (Exception e) {
      e.printStackTrace();
      uniObj = null;
      Log.i(TAG, "read :" + e.toString());
    }
    // mRuleList changes only on success, so after a failed read the earlier list stays; an empty
    // list is still a success.
    if (null != uniObj && ((CommList) uniObj).vctCommList != null) {
      mRuleList = ((CommList) uniObj).vctCommList;
    } else {
      return false;
    }

    return true;
  }

  /**
   * 获取对应文件需要翻译的字段
   * 
   * @return 需要翻译的字段
   */
  @Override
  public List<String> getTranslateColumnIds() {

    // Column ids that putLanWithRule2Cache appends to each rule id, for example "5" becomes "5C1"
    // and "5C2".
    return Arrays.asList(new String[] { "C1", "C2" });
  }

  /**
   * 为文件赋值对应的语言内容
   * 
   * @param sc 对应的语言内容
   */
  @Override
  public boolean putLanWithRule2Cache(SCCleanLang sc) {
    if (null == sc) {
      return false;
    }

    Map<String, String> langs = new HashMap<String, String>();
    for (stLangInfo info : sc.vecLang) {
      // Key is ruleId plus categoryId, for example "5" and "C2" give "5C2"; a duplicate key keeps
      // the last description.
      langs.put(info.ruleId + info.categoryId, info.langDesc);
    }
    if (null != mRuleList && mRuleList.size() > 0) {
      for (CommElementInfo info : mRuleList) {
        // A missing key yields null, clearing any text the rule held before.
        info.data3 = langs.get(info.data8 + "C1");
        info.data4 = langs.get(info.data8 + "C2");
      }
    } else {
      return false;
    }
    // Success now depends on the write of the translated list to the cache file.
    return new CommElementInfoWriteUtil().writeRule2File(getCacheFilePath(), getmFileId(),
        mFileHeader, mRuleList);
  }

  /**
   * 将系统规则打印到log和sd卡中
   */
  @Override
  public void printRule2Log() {
    ArrayList<CommElementInfo> rules = mRuleList;

    StringBuffer content = new StringBuffer();
    Log.e(TAG, "printRule  rule count :" + (null == rules ? 0 : rules.size()));

    // Target file is "40983_system.txt" in the external storage root.
    String c_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + mFileId + "_system.txt";
    if (null != rules && rules.size() > 0) {
      content.setLength(0);
      for (CommElementInfo rule : rules) {
        // Each rule becomes one line with data1 to data8, separated by tabs.
        content.append(rule.data1).append("\t").append(rule.data2).append("\t").append(rule.data3)
            .append("\t").append(rule.data4).append("\t").append(rule.data5).append("\t")
            .append(rule.data6).append("\t").append(rule.data7).append("\t").append(rule.data8)
            .append("\n");

      }
      Log.e(TAG, "printRule :" + content.toString());
      FileLog.writeLog2Sd(c_path, content.toString());

    } else {
      Log.e(TAG, "no data");
    }
  }

}
