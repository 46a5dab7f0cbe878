/*
 * Groups the detail path rules found under one root directory and looks them up by ID. Detail
 * lists can be appended over several calls, and ID 0 is kept for a catch-all "other rubbish" rule
 * that is created on first request.
 */
package pelmelix.fg.module.cleanV2.rule.struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pelmelix.fg.module.cleanV2.rule.international.rulfile.ResUtil;

public class SoftRootPath {

	/**
	 * 根目录
	 */
	public String mRootPath;
	/**
	 * 具体路径
	 */
	public List<SoftDetailPath> mDetailPaths;

	/**
	 * 包名-应用名
	 */
	public Map<String, String> mPkgAppNameMap;

	public SoftDetailPath mOtherDetailPath;

	
	public void addDetailPathList(List<SoftDetailPath> details){
		if(mDetailPaths == null){
			mDetailPaths = new ArrayList<SoftDetailPath>();
		}
		mDetailPaths.addAll(details);
	}
	
	
	/**
	 * ID 0 builds the shared entry once, with this root, type "4" and deletable importance, and
	 * returns that same object on later calls. Other IDs scan mDetailPaths linearly, so the list
	 * must be non-null, and give null when nothing matches.
	 */
	public SoftDetailPath findDetailPath(int id){
		if(id == 0 ){
			if(mOtherDetailPath == null){
				mOtherDetailPath = new SoftDetailPath();
				mOtherDetailPath.mRootPath = mRootPath;
				mOtherDetailPath.mType = "4";
				mOtherDetailPath.isOtherRubbish = true;
				mOtherDetailPath.mDescription = ResUtil.readPropertyFromConfig("cn_deep_clean_other_rubbish");
				mOtherDetailPath.mImportance = SoftDetailPath.IMPORTANCE_CAN_DELETE;
				return mOtherDetailPath;
			}else{
				return mOtherDetailPath;
			}
		}else{
			for(SoftDetailPath tmpDetail : mDetailPaths){
				if(tmpDetail.mID == id){
					return tmpDetail;
				}
			}
		}
		return null;
	}
}
