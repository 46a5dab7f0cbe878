/*
 * Serves cleanup rules whose per-package and per-path details come from RuleDbDao. loadRule fills
 * the root-path map once; getCurrentSoftRule and getDetailRule then fetch package names and detail
 * paths lazily and cache them on each SoftRootPath. Detail paths become a semicolon-led string
 * whose handle flags depend on the scan strategy, whether packages are installed and the
 * deep-clean switch. The SD card and filter rule lists are narrowed by the same strategy value.
 */
package pelmelix.fg.module.cleanV2.rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pelmelix.common.module.software.AppEntity;
import pelmelix.fg.module.cleanV2.db.RuleDbDao;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;
import pelmelix.fg.module.cleanV2.rule.struct.SoftDetailPath;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;

public class CloudRule implements IBaseRule {
	/**
	 * Keyed by root path; loadRule fills it from the database, and getSoftRootRule replaces it
	 * whenever a query finds at least one path.
	 */
	public Map<String, SoftRootPath> mSoftRootPathMap;
	List<SdcardScanRule> mSdcardScanRuleList;
	List<SdcardScanRule> mOtherRubbishFilterRules;
	SdcardScanRule mApkScanRule;
	List<SdcardScanRule> mApkToSelectedRules;
	/**
	 * 1 keeps only non-careful rules, 2 keeps only careful rules, and any other value keeps every
	 * rule.
	 */
	int mScanStrategy = 0;

	/**
	 * Only the SD card rule list is created here; the other rule lists stay null until their
	 * setters run, so getOtherFilterRule with strategy 1 or 2 needs setOtherFilterRule called
	 * first.
	 */
	public CloudRule(int scanStrategy) {
		mSdcardScanRuleList = new ArrayList<SdcardScanRule>();
		mScanStrategy = scanStrategy;
	}

	@Override
	public boolean loadRule() {

		// Runs on every call, including when the map is already loaded.
		SoftDetailPath.resetID();

		if (mSoftRootPathMap == null) {
			RuleInDatParse parser = new RuleInDatParse();
			// On failure the map stays null, so a later call tries the whole load again.
			if (!parser.loadSystemRubbishRule(this)) {
				return false;
			}
			// Package names and detail paths are not loaded here; getCurrentSoftRule and
			// getDetailRule fetch them per root path when first needed.
			mSoftRootPathMap = RuleDbDao.getInstance().getRootPathsV2(false);
		}

		return true;
	}

	@Override
	public SoftRootPath getCurrentSoftRule(String rootPath) {
		// rootPath must be a key of the loaded map, otherwise the null entry fails on the next
		// line.
		SoftRootPath softRootPath = mSoftRootPathMap.get(rootPath);
		if (null == softRootPath.mPkgAppNameMap) {
			softRootPath.mPkgAppNameMap = RuleDbDao.getInstance().getPkgInfos(rootPath);
		}
		return softRootPath;
	}

	@Override
	public String getDetailRule(SoftRootPath currentoRootPath, Map<String, AppEntity> allInstalledSofts, boolean isDeepClean) {
		if (null == currentoRootPath) {
			return null;
		}

		// Stays true only when none of the root path's packages is in allInstalledSofts; an empty
		// package map leaves it true.
		boolean isSoftInstall = true;
		for (String pkgName : currentoRootPath.mPkgAppNameMap.keySet()) {
			if (allInstalledSofts.containsKey(pkgName)) {
				isSoftInstall = false;
				break;
			}
		}

		if (currentoRootPath.mDetailPaths == null) {
			currentoRootPath.mDetailPaths = RuleDbDao.getInstance().getDetailInfos(currentoRootPath.mRootPath, false);
		}

		return genDetailPathString(currentoRootPath, isSoftInstall, isDeepClean);
	}

	/**
	 * Output is "1;" or "0;" followed by every detail path, each written with its own handle flag,
	 * so unhandled paths are still listed.
	 */
	private String genDetailPathString(SoftRootPath softRootPath, boolean isSoftInstall, boolean isDeepClean) {
		if (null == softRootPath) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(isSoftInstall ? "1;" : "0;");

		List<SoftDetailPath> detailPathSet = softRootPath.mDetailPaths;

		if (detailPathSet != null) {
			for (SoftDetailPath detailPath : detailPathSet) {
				boolean needHandle = true;
				// Example: a path with importance 2 and the flag true is handled under strategy 1
				// (not 3), skipped under strategy 2 (not 3), and handled under any other strategy.
				if (1 == mScanStrategy) {
					// General Clean
					if (isSoftInstall) {
						if (detailPath.mImportance == 3) {
							needHandle = false;
						}
					} else {
						if (detailPath.mImportance != 1) {
							needHandle = false;
						}
					}

				} else if (2 == mScanStrategy) {
					// Only careful Clean
					if (isSoftInstall) {
						if (detailPath.mImportance != 3) {
							needHandle = false;
						}
					} else {
						if (detailPath.mImportance == 1) {
							needHandle = false;
						}
					}

				} else {
					// Full Clean
					if (!isSoftInstall && detailPath.mImportance != 1 && detailPath.mImportance != 2) {
						needHandle = false;
					}
				}

				// Deep clean overrides the strategy and marks every path as handled.
				if (isDeepClean) {
					needHandle = true;
				}

				SoftDetailPath.toString(builder, detailPath, isSoftInstall, needHandle);
			}
		}

		return builder.toString();
	}

	@Override
	public SdcardScanRule findSdcardScanRule(String key) {
		// Returns the first rule whose key matches; key must be non-null because equals is called
		// on it.
		for (SdcardScanRule sdcardScanRule : mSdcardScanRuleList) {
			if (key.equals(sdcardScanRule.mKey)) {
				return sdcardScanRule;
			}
		}
		return null;
	}

	@Override
	public String[] getRootPathsArray() {

		if (mSoftRootPathMap != null) {
			// Passing an empty array makes toArray allocate one of the right size; null is
			// returned before any map is loaded.
			String[] array = {};
			return mSoftRootPathMap.keySet().toArray(array);
		}
		return null;
	}

	@Override
	public List<SdcardScanRule> getSdcardScanRule() {
		if (1 == mScanStrategy) {
			List<SdcardScanRule> resultList = new ArrayList<SdcardScanRule>();

			for (SdcardScanRule sdcardScanRule : mSdcardScanRuleList) {
				if (sdcardScanRule.mIsCarefulDelete) {
					continue;
				}
				resultList.add(sdcardScanRule);
			}

			return resultList;

		} else if (2 == mScanStrategy) {
			List<SdcardScanRule> resultList = new ArrayList<SdcardScanRule>();

			for (SdcardScanRule sdcardScanRule : mSdcardScanRuleList) {
				if (!sdcardScanRule.mIsCarefulDelete) {
					continue;
				}
				resultList.add(sdcardScanRule);
			}

			return resultList;

		} else {
			// Returns the stored list itself, so callers share it with this object.
			return mSdcardScanRuleList;
		}
	}

	@Override
	public List<SdcardScanRule> getOtherFilterRule() {
		// Same filtering as getSdcardScanRule, applied to the other-rubbish filter rules.
		if (1 == mScanStrategy) {
			List<SdcardScanRule> resultList = new ArrayList<SdcardScanRule>();

			for (SdcardScanRule filterRule : mOtherRubbishFilterRules) {
				if (filterRule.mIsCarefulDelete) {
					continue;
				}
				resultList.add(filterRule);
			}

			return resultList;
		} else if (2 == mScanStrategy) {
			List<SdcardScanRule> resultList = new ArrayList<SdcardScanRule>();

			for (SdcardScanRule filterRule : mOtherRubbishFilterRules) {
				if (!filterRule.mIsCarefulDelete) {
					continue;
				}
				resultList.add(filterRule);
			}

			return resultList;

		} else {
			return mOtherRubbishFilterRules;
		}
	}

	@Override
	public void setSdcardScanRule(List<SdcardScanRule> list) {
		mSdcardScanRuleList = list;
	}

	@Override
	public void setOtherFilterRule(List<SdcardScanRule> list) {
		mOtherRubbishFilterRules = list;
	}

	@Override
	public void setSelectApkRule(List<SdcardScanRule> list) {
		mApkToSelectedRules = list;
	}

	@Override
	public List<SdcardScanRule> getSelectApkRule() {
		return mApkToSelectedRules;
	}

	@Override
	public SdcardScanRule getApkScanRule() {
		return mApkScanRule;
	}

	@Override
	public void setApkScanRule(SdcardScanRule rule) {
		mApkScanRule = rule;
	}

	/**
	 * 根据软件的包名获得软件的路径
	 */
	@Override
	public Map<String, SoftRootPath> getSoftRootRule(Set<String> pkg) {
		// Queries the database once per package and merges each result into the first map
		// returned, so a root path found for a later package replaces the earlier entry with the
		// same key.
		Map<String, SoftRootPath> map = null;
		Map<String, SoftRootPath> itemTmp;
		for (String string : pkg) {
			itemTmp = RuleDbDao.getInstance().getRootPaths(string);
			if (map == null) {
				map = itemTmp;
			} else {
				map.putAll(itemTmp);
			}
		}
		// 缓存查询到的已安装软件的路径，方便查询子信息。
		if (map != null && map.size() >= 1) {
			mSoftRootPathMap = map;
			return map;
		} else
			return null;
	}
}
