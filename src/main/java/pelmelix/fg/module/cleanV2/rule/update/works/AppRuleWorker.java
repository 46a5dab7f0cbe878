/*
 * Background job that fetches app clean rules in two passes, first for storage directory entries
 * (type 1) and then for installed package names (type 0), each split into batches of at most 50
 * per request. doWork drives both passes through getRequest and keeps the first nonzero timestamp
 * any request returns, then decides the outcome. On failure it clears the system and group rule
 * caches via deleteCache and reports a negative code to UpdateWorkManager; on success
 * makeCacheValid validates the cached files and the config DAO records the new state. The language
 * ids, task identify and previous update time come from the work input under the keys defined in
 * DatFileWorker.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.db.DeepCleanConfigDao;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.HardCodeFile;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4Group;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4System;
import pelmelix.fg.module.cleanV2.rule.update.appRule.CSCleanSdk;
import pelmelix.fg.module.cleanV2.rule.update.appRule.GetAppRuleTask;
import pelmelix.fg.module.cleanV2.rule.update.appRule.ReportMenuUtil;

public class AppRuleWorker extends Worker {
	private static final String TAG = "IRule" + "-AppRuleWorker";
	/**
	 * Largest number of entries sent in one rule request; a list of 120 entries becomes requests
	 * of 50, 50 and 20.
	 */
	private static final int UPLOAD_DIR_LIMIT = 50;
	UpdateWorkManager updateWorkManager;
	public AppRuleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		updateWorkManager = UpdateWorkManager.getInstance(context);
	}

	/**
	 * Splits list into consecutive copies of at most L items each, in order; 120 items with L of
	 * 50 give sizes 50, 50 and 20, and an empty list gives no parts. L must be positive, and each
	 * part is a new ArrayList, so it does not follow later changes to the source list.
	 */
	static <T> List<List<T>> chopped(List<T> list, final int L) {
		List<List<T>> parts = new ArrayList<List<T>>();
		final int N = list.size();
		for (int i = 0; i < N; i += L) {
			parts.add(new ArrayList<T>(
					list.subList(i, Math.min(N, i + L)))
			);
		}
		return parts;
	}
	@NonNull
	@Override
	public Result doWork() {
		String mGlobalLangID = this.getInputData().getString(DatFileWorker.KEY_LANG_ID_ARG);
		String mFixedArgLangID = this.getInputData().getString(DatFileWorker.KEY_ORIGINAL_LANG_ID_ARG);
		String mTaskIdentify = this.getInputData().getString(DatFileWorker.KEY_CACHE_IDENTIFY_ARG);
		long mArgOriUpdateTime = this.getInputData().getLong(DatFileWorker.KEY_PREVIOUS_UPDATE_TIME_ARG, 0);
		DeepCleanConfigDao daoUpdate = new DeepCleanConfigDao();
		// An original language equal to the current one is cleared to null, so getRule receives it
		// only when the two differ.
		if (mGlobalLangID.equals(mFixedArgLangID)) {
			mFixedArgLangID = null;
		}
		GetAppRuleTask request = new GetAppRuleTask();
		ReportMenuUtil reportMenuUtil = new ReportMenuUtil();
		List<String> sdDirInfos = reportMenuUtil.getSdcardDirInfos();
		// timestamp keeps the first nonzero value any getRule call returns, across both passes;
		// later values are ignored, so results 0, 500, 700 leave it at 500.
		long timestamp = 0, tmp = 0;
		if (sdDirInfos != null && sdDirInfos.size() > 0) {
			// 1: ERT_Dir
			List<CSCleanSdk> items = getRequest(request, sdDirInfos, 1, mGlobalLangID);
			Log.i(TAG, "add ERT_Dir rule size " + items.size());
			int index = 0;
			for (CSCleanSdk csCleanSdk : items) {
				// Each batch is stamped with the previous update time from the input before it is
				// sent.
				csCleanSdk.timestamp = mArgOriUpdateTime;
				tmp = request.getRule(csCleanSdk, mFixedArgLangID);
				if (0 == timestamp) {
					timestamp = tmp;
				}
				index++;
				Log.i(TAG, String.format("add ERT_Dir request index[%d] size[%d] ", index, items.size()));
			}
		}
		// Packages are requested even when no directory entries were found; that case is only
		// rejected afterwards.
		List<String> installPkgs = reportMenuUtil.getInstallPkgs(this.updateWorkManager.getContext());
		// 0: ERT_Package
		List<CSCleanSdk> items = getRequest(request, installPkgs, 0, mGlobalLangID);
		Log.i(TAG, "add ERT_Package rule size " + items.size());
		int index = 0;
		for (CSCleanSdk csCleanSdk : items) {
			csCleanSdk.timestamp = mArgOriUpdateTime;
			tmp = request.getRule(csCleanSdk, mFixedArgLangID);
			if (0 == timestamp) {
				timestamp = tmp;
			}
			index++;
			Log.i(TAG, String.format("add ERT_Package request index[%d] size[%d] ", index, items.size()));
		}

		// Fails with -404 when there were no directory entries or no package batches, after any
		// rule requests have already been made; only the system and group caches are cleared here.
		if (sdDirInfos == null || sdDirInfos.size() < 1 || items == null || items.size() < 1) {
			deleteCache(mGlobalLangID, mTaskIdentify);
			this.updateWorkManager.onFailure(-404, null);
			return Result.failure();
		}
		// With no timestamp from any request and no earlier update, the hard-code cache file is
		// removed as well as the rule caches, and -405 is reported.
		if (timestamp ==0 &&mArgOriUpdateTime == 0) {
			HardCodeFile fileOOver = new HardCodeFile(this.updateWorkManager.getContext(), mGlobalLangID);
			File outFileOver = new File(fileOOver.getCacheFilePath());
			outFileOver.delete();
			deleteCache(mGlobalLangID, mTaskIdentify);
			this.updateWorkManager.onFailure(-405, null);
			return Result.failure();
		}
		// Success needs the hard-code file to validate; the DAO then switches to the cloud list
		// and stores the new timestamp, and the manager gets event 0.
		if (makeCacheValid(mGlobalLangID, mTaskIdentify, mArgOriUpdateTime)) {
			daoUpdate.setUseCloudListV2(true);
			daoUpdate.setUpdateTimeStamp(timestamp);
			// An equal original id was cleared to null above, so this test holds whenever it is
			// reached and the current language is stored as default.
			if (!mGlobalLangID.equals(mFixedArgLangID)) {
				daoUpdate.setDefaultLanguage(mGlobalLangID);
			}
			this.updateWorkManager.onEvent(0, null);
			return Result.success();
		} else {
			deleteCache(mGlobalLangID, mTaskIdentify);
			this.updateWorkManager.onFailure(-406, null);
			return Result.failure();
		}

	}

	/**
	 * Builds one request of the given type per batch of at most UPLOAD_DIR_LIMIT entries, in list
	 * order; an empty list yields an empty result.
	 */
	private List<CSCleanSdk> getRequest(GetAppRuleTask request, List<String> sdDirInfos, int type, String langID) {
		List<CSCleanSdk> reqs = new ArrayList<>();
		for (List<String> infos : chopped(sdDirInfos, UPLOAD_DIR_LIMIT)) {
			CSCleanSdk dRequest = request.getRequestData(infos, langID, type);
			reqs.add(dRequest);
		}
		return reqs;
	}

	/**
	 * Validates the hard-code file first and returns false if that fails. When an earlier update
	 * time exists, the system and group caches are validated unconditionally; on a first update
	 * they are validated only if both cache files exist, so a lone file stays unvalidated. The
	 * result depends only on the hard-code file.
	 */
	public boolean makeCacheValid(String gLanId, String identify, long mArgOriUpdateTime) {
		Context context = this.updateWorkManager.getContext();

		RuleFile4System cloudFile = new RuleFile4System(context, gLanId, identify);
		RuleFile4Group groupFile = new RuleFile4Group(context, gLanId, identify);
		HardCodeFile hardCodeFile = new HardCodeFile(context, gLanId);

		boolean isCodeCreated = hardCodeFile.makeCacheValid();
		if (isCodeCreated) {
			if (0 != mArgOriUpdateTime) {
				cloudFile.makeCacheValid();
				groupFile.makeCacheValid();
			} else if (cloudFile.hasCacheFile() && groupFile.hasCacheFile()) {
				cloudFile.makeCacheValid();
				groupFile.makeCacheValid();
			}
			Log.i(TAG, "makeCacheValid end");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes only the system and group rule caches for this language and task; the hard-code file
	 * is left alone.
	 */
	public void deleteCache(String gLanId, String identify) {
		Context context = this.updateWorkManager.getContext();
		RuleFile4System cloudFile = new RuleFile4System(context, gLanId, identify);
		RuleFile4Group groupFile = new RuleFile4Group(context, gLanId, identify);
		cloudFile.deleteCache();
		groupFile.deleteCache();
	}
}
