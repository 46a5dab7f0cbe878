/*
 * Contract the update workers depend on: they take Context and paths from it, report progress
 * through onEvent and report failures through onFailure with integer codes; UpdateWorkManager
 * implements it.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import android.content.Context;

import pelmelix.fg.module.cleanV2.IUpdateCallBack;

public  interface IRuleManager {
	public static final String TAG = "IRule";
	boolean changeLan(String lanID, IUpdateCallBack iUpdateCallBack);
	boolean updateRule(IUpdateCallBack iUpdateCallBack);
	void onEvent(int event, Throwable e);
	void onFailure(int error, Throwable e);
	String getCurrentLanId();
	IUpdateCallBack getUpdateCallback();
	Context getContext();
	String getCachePath();
	String getStorePath();

}
