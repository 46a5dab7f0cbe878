/*
 * Background job that downloads the hard-code language data for one language and writes it,
 * encoded and encrypted, to the hard-code cache file. The result of GetLangTask.hardCodeRequest
 * decides the path: a negative result fails at once, zero removes both the cache and use files,
 * and a positive result serializes the task's result into the cache file. Any failure while
 * writing, or anywhere else in the job, removes both files and reports a negative code to the
 * manager.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import Protocol.MClean.SCCleanLang;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileOutputStream;

import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.HardCodeFile;
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask;

public class HardCodeWorker extends Worker {
	private static final String TAG = "HardCodeWorker";
	/**
	 * The UpdateWorkManager singleton seen through its IRuleManager interface; it supplies the
	 * Context and receives failure codes.
	 */
	IRuleManager mIRuleManager;
	private String mStorePath;
	public HardCodeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		mIRuleManager = UpdateWorkManager.getInstance(context);
		mStorePath = mIRuleManager.getStorePath();
	}

	@NonNull
	@Override
	public Result doWork() {
		String langid = getInputData().getString(DatFileWorker.KEY_LANG_ID_ARG);
		try {
			GetLangTask thread = new GetLangTask(this.mIRuleManager.getContext());
			int result = thread.hardCodeRequest(langid);
			// A negative result fails without touching files or reporting to the manager.
			if (result < 0) {
				return Result.failure();
			} else {
				HardCodeFile hardcodefile = new HardCodeFile(this.mIRuleManager.getContext(), langid);
				if (result == 0) {
					File outFileOver = new File(hardcodefile.getCacheFilePath());
					outFileOver.delete();
					File outFileOverUse = new File(hardcodefile.getUseFilePath());
					outFileOverUse.delete();
					return Result.failure();
				} else {
					// Only the cache path is written; the use file is left as it is on success.
					File outFile = new File(hardcodefile.getCacheFilePath());
					FileOutputStream stream = null;
					try {
						outFile.delete();
						outFile.createNewFile();
						stream = new FileOutputStream(outFile);
						UniAttribute attribute = new UniAttribute();
						attribute.setEncodeName("UTF-8");
						SCCleanLang desc = thread.result.toJce();
						attribute.put(Integer.toString(40509), desc);
						// The JCE object is put under a fixed key and encoded with UTF-8 strings,
						// then encrypted before writing.
						stream.write(TccCryptorJ.encrypt(attribute.encode(), null));
						stream.flush();
						stream.close();
					} catch (Exception ex) {
						if (stream != null) {
							try {
								stream.close();
							} catch (Exception ignored) {
							}
						}
						File useFile = new File(hardcodefile.getUseFilePath());
						useFile.delete();
						File outFileOverUse1 = new File(hardcodefile.getCacheFilePath());
						outFileOverUse1.delete();
						// Returning here keeps the outer handler from also running, so only -102
						// is reported for a write error.
						mIRuleManager.onFailure(-102, ex);
						return Result.failure();
					}
				}
				return Result.success();
			}
		} catch (Throwable t) {
			Log.e(TAG, "Error", t);
			HardCodeFile hardcodefile = new HardCodeFile(this.mIRuleManager.getContext(), langid);
			File outFileOver = new File(hardcodefile.getCacheFilePath());
			outFileOver.delete();
			File outFileOverUse = new File(hardcodefile.getUseFilePath());
			outFileOverUse.delete();
			mIRuleManager.onFailure(-105, t);
			return Result.failure();
		}
	}
}
