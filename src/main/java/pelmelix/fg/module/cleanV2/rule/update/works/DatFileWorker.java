/*
 * Background job meant to check a downloaded dat file, and the holder of the input keys every
 * update worker reads. doWork reads the file id, language, task identify and previous update time
 * and passes them to check, which only logs them and returns false, so the job always finishes
 * with failure.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvonex.clean.utils.Logger;

public class DatFileWorker extends Worker {
	private static final String TAG = "IRule" + "-DatFileWorker";
	UpdateWorkManager updateWorkManager;
	/**
	 * Keys into the work input Data; AppRuleWorker, GetLanWorker and HardCodeWorker read their
	 * arguments with these same keys.
	 */
	public static final String KEY_LANG_ID_ARG = "lanId";
	public static final String KEY_FILE_ID_ARG = "fileId";
	public static final String KEY_CACHE_IDENTIFY_ARG = "taskIdentify";
	public static final String KEY_ORIGINAL_LANG_ID_ARG = "original_id";
	public static final String KEY_PREVIOUS_UPDATE_TIME_ARG = "update_time_arg"; //上一次更新时间
	private String mStorePath;
	public DatFileWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		this.updateWorkManager = UpdateWorkManager.getInstance(context);
		this.mStorePath = UpdateWorkManager.getInstance(context).getStorePath();
	}

	@NonNull
	@Override
	public Result doWork() {

		int fileId = getInputData().getInt(KEY_FILE_ID_ARG, 0);
		String lanId = getInputData().getString(KEY_LANG_ID_ARG);
		String cacheIdentify = getInputData().getString(KEY_CACHE_IDENTIFY_ARG);
		// Missing values read as 0 for the numbers and null for the strings.
		long update_time_arg = getInputData().getLong(KEY_PREVIOUS_UPDATE_TIME_ARG, 0);


		if (check(fileId, lanId, cacheIdentify, update_time_arg)) {
			return Result.success();
		} else {
			return Result.failure();
		}
	}

	private boolean check(int fileId, String lanId, String cacheIdentify, long update_time_arg) {
		Logger.d("DatFileWorker","---check----" +fileId+", "+lanId+", "+cacheIdentify+", "+update_time_arg);
		//不进行dat的对比
		return false;
	}
}
