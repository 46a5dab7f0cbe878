/*
 * Serves cleanup rules parsed by RuleInDatParse from the application context rather than the
 * database. loadRule parses both the system rubbish rules and the software scan rules once and
 * keeps the parser's root-path map. Root paths must already hold their package names and detail
 * paths, since nothing here fetches them. The generated detail string lists only paths that pass
 * the strategy filter.
 */
package pelmelix.fg.module.cleanV2.rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.software.AppEntity;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;
import pelmelix.fg.module.cleanV2.rule.struct.SoftDetailPath;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;

public class LocalRule implements IBaseRule {

	/**
	 * Taken from the parser by loadRule; getSoftRootRule reads it but never replaces it.
	 */
	public Map<String, SoftRootPath> mSoftRootPathMap;
	List<SdcardScanRule> mSdcardScanRuleList;
	List<SdcardScanRule> mOtherRubbishFilterRules;
	SdcardScanRule mApkScanRule;
	List<SdcardScanRule> mApkToSelectedRules;
	int mScanStrategy = 0;

	/**
	 * Only the SD card rule list is created here; the other lists stay null until their setters
	 * run.
	 */
	public LocalRule(int scanStrategy) {
		mSdcardScanRuleList = new ArrayList<SdcardScanRule>();
		mScanStrategy = scanStrategy;
	}

	@Override
	public boolean loadRule() {
		// Loading happens only while the map is null; if either parse step fails the map stays
		// null and the next call retries from the start.
		if (mSoftRootPathMap == null) {
			// soft rule load
			RuleInDatParse parser = new RuleInDatParse();
			if (!parser.loadSystemRubbishRule(this)) {
				return false;
			}

			if (!parser.parserSoftScanRuleList(PELMELIXContext
					.getApplicaionContext())) {
				return false;
			}
			// Copied only after both parse steps succeed.
			mSoftRootPathMap = parser.mSoftRootPathMap;
		}

		return true;
	}

	@Override
	public SdcardScanRule findSdcardScanRule(String key) {
		// Returns the first rule whose key matches; key must be non-null.
		for (SdcardScanRule sdcardScanRule : mSdcardScanRuleList) {
			if (key.equals(sdcardScanRule.mKey)) {
				return sdcardScanRule;
			}
		}
		return null;
	}

	@Override
	public SoftRootPath getCurrentSoftRule(String rootPath) {
		// Returns null for an unknown root path, and the entry is returned as stored.
		return mSoftRootPathMap.get(rootPath);
	}

	@Override
	public String getDetailRule(SoftRootPath currentoRootPath,
			Map<String, AppEntity> allInstalledSofts, boolean isDeepClean) {
		// currentoRootPath must be non-null here, because its package map is read before
		// genDetailPathString checks for null.
		boolean isSoftInstall = true;
		for (String pkgName : currentoRootPath.mPkgAppNameMap.keySet()) {
			if (allInstalledSofts.containsKey(pkgName)) {
				isSoftInstall = false;
				break;
			}
		}

		return genDetailPathString(currentoRootPath, isSoftInstall, isDeepClean);
	}

	/**
	 * Reads mDetailPaths as stored; null detail paths give just "1;" or "0;".
	 */
	private String genDetailPathString(SoftRootPath softRootPath,
			boolean isSoftInstall, boolean isDeepClean) {
		if (null == softRootPath) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(isSoftInstall ? "1;" : "0;");

		List<SoftDetailPath> detailPathSet = softRootPath.mDetailPaths;

		if (detailPathSet != null) {
			for (SoftDetailPath detailPath : detailPathSet) {
				boolean needHandle = true;
				// Example: importance 1 with the flag false is handled under strategy 1, skipped
				// under strategy 2, and handled under any other strategy.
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
					if (!isSoftInstall && detailPath.mImportance != 1
							&& detailPath.mImportance != 2) {
						needHandle = false;
					}
				}

				// Deep clean overrides the strategy for every path.
				if (isDeepClean) {
					needHandle = true;
				}

				// Only handled paths are written, so the flag passed on is always true.
				if (needHandle) {
					SoftDetailPath.toString(builder, detailPath, isSoftInstall,
							needHandle);
				}
			}
		}

		return builder.toString();
	}

	@Override
	public String[] getRootPathsArray() {

		if (mSoftRootPathMap != null) {
			// An empty array makes toArray allocate one of the right size; null before loading.
			String[] array = {};
			return mSoftRootPathMap.keySet().toArray(array);
		}
		return null;
	}

	@Override
	public List<SdcardScanRule> getSdcardScanRule() {
		// Strategy 1 keeps non-careful rules, 2 keeps careful ones, and other values return the
		// stored list itself.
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
			return mSdcardScanRuleList;
		}
	}

	@Override
	public List<SdcardScanRule> getOtherFilterRule() {
		// Same filtering over the other-rubbish rules; the list must be set first for strategies 1
		// and 2.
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
		// Does nothing when rules are already loaded.
		loadRule();
		// 遍历所有的规则，返回已安装软件的路径
		if (mSoftRootPathMap == null || mSoftRootPathMap.size() == 0)
			return null;
		else {
			// No match gives an empty map rather than null, while an empty or missing rule map
			// gives null.
			Map<String, SoftRootPath> item = new HashMap<String, SoftRootPath>();
			for (Map.Entry<String, SoftRootPath> entry : mSoftRootPathMap
					.entrySet()) {
				SoftRootPath value = entry.getValue();
				if (value != null) {
					// Each entry needs a non-null package map; a root path matching several
					// packages is put again under the same key with the same value.
					for (String string : pkg) {
						// 如果info中的key存在于，已安装的软件列表，则加入到结果集。
						if (value.mPkgAppNameMap.containsKey(string)) {
							item.put(entry.getKey(), value);
						}
					}
				}
			}
			return item;
		}
	}
}
