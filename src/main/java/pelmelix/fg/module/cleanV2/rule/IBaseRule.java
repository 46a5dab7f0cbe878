/*
 * Common contract for cleanup rule sources, covering loading, root-path lookup, detail path
 * strings and the SD card, filter and APK rule lists. Callers load rules before asking for root
 * paths or their details.
 */
package pelmelix.fg.module.cleanV2.rule;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pelmelix.common.module.software.AppEntity;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;

public interface IBaseRule {

	boolean loadRule();

	SoftRootPath getCurrentSoftRule(String rootPath);

	/**
	 * In CloudRule and LocalRule the result starts with "1;" when none of the root path's packages
	 * is installed, or "0;" otherwise, followed by the detail paths.
	 */
	String getDetailRule(SoftRootPath currentoRootPath,
			Map<String, AppEntity> allInstalledSofts, boolean isDeepClean);

	public SdcardScanRule findSdcardScanRule(String key);

	public String[] getRootPathsArray();

	public List<SdcardScanRule> getSdcardScanRule();

	public List<SdcardScanRule> getOtherFilterRule();

	public void setSdcardScanRule(List<SdcardScanRule> list);

	public void setOtherFilterRule(List<SdcardScanRule> list);

	public void setSelectApkRule(List<SdcardScanRule> list);

	public List<SdcardScanRule> getSelectApkRule();

	public SdcardScanRule getApkScanRule();

	public void setApkScanRule(SdcardScanRule rule);

	/**
	 * 根据软件的包名获得软件的路径
	 */
	public Map<String, SoftRootPath> getSoftRootRule(Set<String> pkg);
}
