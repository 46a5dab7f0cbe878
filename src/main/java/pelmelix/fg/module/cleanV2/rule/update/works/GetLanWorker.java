/*
 * Background job that stores the language strings of one downloaded rule file. doWork reads the
 * file id, language and task identify from the input and passes them to getLan. getLan picks the
 * system or group rule file by id and hands it to GetLangTask.storeLangOfDatFile.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4Group;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4System;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFileBase;
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask;

public class GetLanWorker extends Worker {
	private static final String TAG = "IRule" + "-GetLanWorker";

	UpdateWorkManager updateWorkManager;

	public GetLanWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		this.updateWorkManager = UpdateWorkManager.getInstance(context);
	}

	@NonNull
	@Override
	public Result doWork() {
		int fileId = getInputData().getInt(DatFileWorker.KEY_FILE_ID_ARG, 0);
		String lanId = getInputData().getString(DatFileWorker.KEY_LANG_ID_ARG);
		String cacheIdentify = getInputData().getString(DatFileWorker.KEY_CACHE_IDENTIFY_ARG);
		return getLan(fileId, lanId, cacheIdentify) ? Result.success() : Result.failure();
	}

	/**
	 * An id matching neither case, including the default 0 for a missing input, reports -304 and
	 * fails.
	 */
	public boolean getLan(int fileId, String lanId, String cacheIdentify) {
		RuleFileBase fileLan;
		switch (fileId) {
			case 40983:
				fileLan = new RuleFile4System(this.updateWorkManager.getContext(), lanId, cacheIdentify);
				break;
			case 40985:
				fileLan = new RuleFile4Group(this.updateWorkManager.getContext(), lanId, cacheIdentify);
				break;
			default:
				this.updateWorkManager.onFailure(-304, null);
				return false;
		}
		// A missing cache file counts as success with nothing stored, so the job does not fail.
		if (!fileLan.hasCacheFile()) {
			Log.i(TAG, "Download language but no cache file." + fileLan.getmFileId() + cacheIdentify);
			return true;
		} else {
			GetLangTask langThread = new GetLangTask(this.updateWorkManager.getContext());
			boolean res = langThread.storeLangOfDatFile(fileLan);
			// A cache file whose language could not be stored is deleted, so a later run does not
			// find it again.
			if (!res) {
				fileLan.deleteCache();
			}
			return res;
		}
	}
}
