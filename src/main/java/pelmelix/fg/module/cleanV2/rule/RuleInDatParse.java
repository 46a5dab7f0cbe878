package pelmelix.fg.module.cleanV2.rule;

import android.content.Context;
import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Protocol.MConfigUpdate.SCCleanSdk;
import Protocol.MConfigUpdate.stChildInfo;
import Protocol.MConfigUpdate.stCleanResp;
import QQPIM.CommElementInfo;
import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.db.DeepCleanConfigDao;
import pelmelix.fg.module.cleanV2.languageSet.LanguageConfig;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4App;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4Group;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4System;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFileBase;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;
import pelmelix.fg.module.cleanV2.rule.struct.SoftDetailPath;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;

/**
 * Reads the rule files into rule objects.
 * <p>
 * System (40983) and group (40985) rules are CommElementInfo rows: data1 the kind (KIND_*), data2 the
 * parent-folder pattern, data3 the description, data4 the group's description, data5 the name
 * pattern, data6 "1" for careful delete, data7 the age range in days ("min,max", "-" open), data8
 * the rule id.
 * <p>
 * App rules (40509) are stCleanResp records: vecRoot maps with ROOT_* keys (one per package of the
 * root), vecChild the encrypted stChildInfo whose maps, with DETAIL_* keys, are the detail paths of
 * each root of the record (DETAIL_AGE is an age range in days, like data7). Root paths are relative
 * to a storage root, detail paths to their root ("/" is the root itself), both in lower case.
 */
public class RuleInDatParse {

    private static final String TAG = "IRule_RuleInDatParse";

    public static final String KIND_SYSTEM = "0";
    public static final String KIND_APK = "1";
    public static final String KIND_SELECT_APK = "2";

    public static final int ROOT_PATH = 1;
    public static final int ROOT_PKG = 2;
    public static final int ROOT_APP_NAME = 3;

    public static final int DETAIL_PATH = 1;
    public static final int DETAIL_IMPORTANCE = 2;
    public static final int DETAIL_DESCRIPTION = 3;
    public static final int DETAIL_TYPE = 4;
    public static final int DETAIL_FILE_NAME = 5;
    public static final int DETAIL_AGE = 6;

    /** The app rules by root path, filled by parserSoftScanRuleList. */
    public Map<String, SoftRootPath> mSoftRootPathMap;

    /**
     * Gives the rule its system rubbish rules, its .apk rule and its .apk selection rules, from the
     * installed system and group rule files (from the assets before the first install).
     */
    public boolean loadSystemRubbishRule(IBaseRule rule) {
        Context context = PELMELIXContext.getApplicaionContext();
        RuleFile4System system = new RuleFile4System(context, language(), null);
        RuleFile4Group group = new RuleFile4Group(context, language(), null);
        if (!readUseFile(system) || !readUseFile(group)) {
            return false;
        }
        List<CommElementInfo> rows = new ArrayList<CommElementInfo>(system.mRuleList);
        rows.addAll(group.mGroupRuleList);

        List<SdcardScanRule> sdcardRules = new ArrayList<SdcardScanRule>();
        List<SdcardScanRule> selectApkRules = new ArrayList<SdcardScanRule>();
        for (CommElementInfo row : rows) {
            SdcardScanRule scanRule = new SdcardScanRule();
            scanRule.mDetailPath = row.data2;
            scanRule.mDescription = row.data3;
            scanRule.mParentDesc = row.data4;
            scanRule.mFileName = row.data5;
            scanRule.mIsCarefulDelete = "1".equals(row.data6);
            scanRule.mCTime = row.data7;
            if (KIND_SYSTEM.equals(row.data1)) {
                sdcardRules.add(scanRule);
            } else if (KIND_APK.equals(row.data1)) {
                rule.setApkScanRule(scanRule);
            } else if (KIND_SELECT_APK.equals(row.data1)) {
                selectApkRules.add(scanRule);
            }
        }
        rule.setSdcardScanRule(sdcardRules);
        rule.setSelectApkRule(selectApkRules);
        rule.setOtherFilterRule(new ArrayList<SdcardScanRule>());
        return true;
    }

    /** Reads the app rules that ship with the app into mSoftRootPathMap. */
    public boolean parserSoftScanRuleList(Context context) {
        RuleFile4App appFile = new RuleFile4App(context, language());
        if (!appFile.copyAssets2Use()) {
            return false;
        }
        SCCleanSdk sdk;
        try (FileInputStream in = new FileInputStream(appFile.getUseFilePath())) {
            FileHeaderUtil.readHeader(in);
            byte[] body = new byte[in.available()];
            in.read(body);
            UniAttribute attribute = new UniAttribute();
            attribute.setEncodeName("UTF-8");
            attribute.decode(TccCryptorJ.decrypt(body, null));
            sdk = attribute.getByClass(Integer.toString(40509), new SCCleanSdk());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "app rules", e);
            return false;
        }
        if (sdk == null || sdk.vecClean == null) {
            return false;
        }
        Map<String, SoftRootPath> map = new HashMap<String, SoftRootPath>();
        for (stCleanResp resp : sdk.vecClean) {
            for (SoftRootPath root : parseCleanResp(resp)) {
                SoftRootPath known = map.get(root.mRootPath);
                if (known == null) {
                    map.put(root.mRootPath, root);
                } else {
                    known.mPkgAppNameMap.putAll(root.mPkgAppNameMap);
                    known.addDetailPathList(root.mDetailPaths);
                }
            }
        }
        mSoftRootPathMap = map;
        return true;
    }

    /** The roots of one app-rule record, each with the record's packages and detail paths. */
    public static List<SoftRootPath> parseCleanResp(stCleanResp resp) {
        Map<String, SoftRootPath> roots = new LinkedHashMap<String, SoftRootPath>();
        for (Map<Integer, String> row : resp.vecRoot) {
            SoftRootPath root = roots.get(row.get(ROOT_PATH));
            if (root == null) {
                root = new SoftRootPath();
                root.mRootPath = row.get(ROOT_PATH);
                root.mPkgAppNameMap = new HashMap<String, String>();
                roots.put(root.mRootPath, root);
            }
            root.mPkgAppNameMap.put(row.get(ROOT_PKG), row.get(ROOT_APP_NAME));
        }
        JceInputStream in = new JceInputStream(TccCryptorJ.decrypt(resp.vecChild, null));
        in.setServerEncoding("UTF-8");
        stChildInfo children = new stChildInfo();
        children.readFrom(in);
        for (SoftRootPath root : roots.values()) {
            List<SoftDetailPath> details = new ArrayList<SoftDetailPath>();
            for (Map<Integer, String> row : children.vecChild) {
                details.add(newDetailPath(root.mRootPath, row.get(DETAIL_PATH),
                        Integer.parseInt(row.get(DETAIL_IMPORTANCE)), row.get(DETAIL_DESCRIPTION),
                        row.get(DETAIL_TYPE), row.get(DETAIL_FILE_NAME), row.get(DETAIL_AGE)));
            }
            root.addDetailPathList(details);
        }
        return new ArrayList<SoftRootPath>(roots.values());
    }

    public static SoftDetailPath newDetailPath(String rootPath, String detailPath, int importance,
                                               String description, String type, String fileName, String age) {
        SoftDetailPath detail = new SoftDetailPath();
        detail.mRootPath = rootPath;
        detail.mDetailPaths = new ArrayList<String>();
        detail.mDetailPaths.add(detailPath);
        detail.mImportance = importance;
        detail.mOrginalImportance = importance;
        detail.mDescription = description;
        detail.mType = type;
        detail.mFileName = fileName;
        detail.mCTime = age;
        return detail;
    }

    /** The installed rule language, or English before the first install. */
    public static String language() {
        String language = new DeepCleanConfigDao().getDefaultLanguage();
        return TextUtils.isEmpty(language) ? LanguageConfig.ELANG_STR_ENG : language;
    }

    /** Reads the file's use copy, putting the asset in place when there is none yet. */
    private static boolean readUseFile(RuleFileBase file) {
        if (!file.hasUseFile() && !file.copyAssets2Use()) {
            return false;
        }
        return file.readRule(file.getUseFilePath(), false);
    }
}
