/*
 * Coordinates rebuilding and updating the cleanup rule files through a single process-wide
 * instance. updateRule chains six WorkManager requests that share one task identifier, the stored
 * language and the stored timestamp; changeLan instead rebuilds the English rules from bundled
 * assets on the thread pool. Both entry points refuse to start while isRunning is set. The
 * thread-pool path clears the flag itself, but the WorkManager path leaves it set until onFailure
 * or onEvent reports an end code to the stored callback. setAuthorizedInterceptor separately
 * copies the qimei and project name from the interceptor's headers into static fields.
 */
package pelmelix.fg.module.cleanV2.rule.update.works;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import pelmelix.common.PELMELIXContextInternal;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.AuthorizedInterceptor;
import pelmelix.fg.module.cleanV2.IUpdateCallBack;
import pelmelix.fg.module.cleanV2.db.DeepCleanConfigDao;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.HardCodeFile;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.ResUtil;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4App;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4Group;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFile4System;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFileBase;
import pelmelix.fg.module.cleanV2.rule.update.checkLang.CsCheckLang;
import pelmelix.fg.module.cleanV2.rule.update.yyb.pojo.UserInfoHeader;

public class UpdateWorkManager  implements IRuleManager {

    /**
     * Random offset added to the clock when task identifiers are built, so two tasks started in
     * the same millisecond are unlikely to share one.
     */
    private SecureRandom taskIdRandom;

    private static String HTTP_HEADER_UA = "Ual-Access-ProjectA"; //JSON value, qimei at "user_info"=>"qimei"
    private static int product = 84;
    private static String HTTP_HEADER_PROJECT="Ual-Access-Businessid";
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check of getInstance
     * also sees the fully constructed object.
     */
    private static volatile UpdateWorkManager instance = null;

    private Context mContext;
    /**
     * Callback of the last updateRule run, which onFailure and onEvent report to; changeLan never
     * stores its callback here.
     */
    IUpdateCallBack mIUpdateCallBack;
    /**
     * The store path and the cache path both resolve to the app's files directory.
     */
    private String mStorePath;
    private String mCachePath;
    /**
     * Marks an active rule task; the synchronized entry points check it and set it together, so
     * only one run is active at a time.
     */
    AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Stays empty until a header parse succeeds; once it is non-empty, parseSetHeader does no more
     * work.
     */
    private static String qImei = "";
    private static String projectName;

    public static int getProduct() {
        return product;
    }

    private UpdateWorkManager(Context context) {
        // Only the application context is kept, because the singleton outlives any caller.
        mContext = context.getApplicationContext();
        mStorePath = mContext.getFilesDir().getAbsolutePath();
        mCachePath = mContext.getFilesDir().getAbsolutePath();
        taskIdRandom = new SecureRandom();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static UpdateWorkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateWorkManager.class) {
                if (instance == null) {
                    instance = new UpdateWorkManager(context);
                }
            }
        }
        return instance;
    }

    static AuthorizedInterceptor mHttpHeader;
    public static AuthorizedInterceptor getAuthorizedInterceptor() {
        return mHttpHeader;
    }

    /**
     * Stores the interceptor and at once tries to fill the static qimei and project name from the
     * headers it returns.
     */
    public static void setAuthorizedInterceptor(AuthorizedInterceptor authorizedInterceptor) {
        mHttpHeader = authorizedInterceptor;
        parseSetHeader(mHttpHeader);
    }

    private static void parseSetHeader(AuthorizedInterceptor authorizedInterceptor) {
        // The do/while(false) acts as a block that break can leave early.
        do{
            if(authorizedInterceptor == null)break;
            String url = "bodyMd5";
            byte[] bodyBytes = url.getBytes();
            // Once a qimei is held, the headers are not requested again, so a later interceptor
            // changes neither the qimei nor the project name.
            if(!TextUtils.isEmpty(qImei))break;
            Map<String, String> map = authorizedInterceptor.intercept(bodyBytes);
            if(map!=null){
                Set<Map.Entry<String,String>> sets=map.entrySet();
                Iterator<Map.Entry<String, String>> it = sets.iterator();
                while(it.hasNext()){
                    Map.Entry<String, String> entry = it.next();
                    try {
                        if (entry.getKey().equals(HTTP_HEADER_UA)) {
                            // JSON with no user_info key keeps the default empty UserInfo, so
                            // qimei becomes null instead of the parse throwing.
                            UserInfoHeader userInfoHeader = new GsonBuilder().setPrettyPrinting().create().fromJson(entry.getValue(), UserInfoHeader.class);
                            setqImei(userInfoHeader.userInfo.qimei);
                        } else if (entry.getKey().equals(HTTP_HEADER_PROJECT)) {
                            projectName = entry.getValue();
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                        qImei = "";
                    }
                }
                Log.i("IRule",String.format("qimei[%s] proj[%s] id[%d]",qImei, projectName, product));
            }
        }while (false);
    }

    public static String getqImei() {
        return qImei;
    }

    private static void setqImei(String qimei) {
        UpdateWorkManager.qImei = qimei;
    }

    @Override
    public IUpdateCallBack getUpdateCallback()
    {
        return mIUpdateCallBack;
    }

    @Override
    public Context getContext()
    {
        return mContext;
    }

    @Override
    public String getStorePath()
    {
        return mStorePath;
    }

    @Override
    public String getCachePath()
    {
        return mCachePath;
    }

    @Override
    public synchronized boolean changeLan(String lang, IUpdateCallBack callBack) {
        if (callBack == null) {
            return false;
        }
        do {
            try {

                // Serialising a CsCheckLang for the language serves as the check: an empty result
                // returns false, and an exception from the constructor or from Gson returns false
                // directly.
                if (TextUtils.isEmpty(new GsonBuilder().setPrettyPrinting().create().toJson(new CsCheckLang(lang)))) {
                    break;
                }
            } catch (Exception e) {
                return false;
            }
            if(isRunning.get()) break;
            isRunning.set(true);

            if(lang.equals("en")) {
                rule2Eng(callBack);
            }
            else {
                callBack.updateEnd(-103);
                isRunning.set(false);
            }
            return true;

        }while (false);
        return false;
    }

    /**
     * Rebuilds the English rules in four stages: the hardcoded file, the system and group rule
     * caches, then the app rules into the database. A failed stage reports its own code from -100
     * to -400, clears isRunning and stops; only the system and group stages delete their cache on
     * failure. Caches are made valid only after all four stages succeed, and then the stored
     * language becomes "en".
     */
    private void rule2Eng(final IUpdateCallBack updateCallBack){
        PELMELIXContextInternal.getThreadPoolManager().addTask(new Runnable() {
            @Override
            public void run() {
                // Shared by the system and group caches of this run. For example, a clock of 1000
                // ms and a random value of -300 give "_c700"; a negative random value makes it
                // smaller than the clock.
                String taskIdentify =  String.format("_c%d", System.currentTimeMillis() + taskIdRandom.nextInt()); //ms
                HardCodeFile s1 = new HardCodeFile(mContext, "en");
                if(!s1.copyAssets2Cache()){
                    updateCallBack.updateEnd(-100);
                    Log.i(RuleFileBase.TAG,"-100");
                    isRunning.set(false);
                    return;
                }

                RuleFile4System s2 = new RuleFile4System(mContext, "en", taskIdentify);
                if(!s2.copyAssets2Cache()){
                    s2.deleteCache();
                    updateCallBack.updateEnd(-200);
                    Log.i(RuleFileBase.TAG,"-200");
                    isRunning.set(false);
                    return;
                }

                RuleFile4Group s3 = new RuleFile4Group(mContext, "en", taskIdentify);
                if(!s3.copyAssets2Cache()){
                    s3.deleteCache();
                    updateCallBack.updateEnd(-300);
                    Log.i(RuleFileBase.TAG,"-300");
                    isRunning.set(false);
                    return;
                }

                RuleFile4App s4 = new RuleFile4App(mContext, "en");
                if(!s4.loadLocalRule2Db()){
                    updateCallBack.updateEnd(-400);
                    Log.i(RuleFileBase.TAG,"-400");
                    isRunning.set(false);
                    return;
                }

                // When the hardcoded cache cannot be made valid, copyAssets2Use is called as the
                // fallback.
                if(!s1.makeCacheValid()){
                    s1.copyAssets2Use();
                }
                s3.makeCacheValid();
                s2.makeCacheValid();

                DeepCleanConfigDao configDao = new DeepCleanConfigDao();
                configDao.setDefaultLanguage("en");
                // The next updateRule passes this 0 to its workers as the previous update time.
                configDao.setUpdateTimeStamp(0);
                Log.e("IRule","change language end");
                updateCallBack.updateEnd(0);
                // ResUtil is reset after the callback, the same order that onFailure and onEvent
                // use.
                ResUtil.reset();
                isRunning.set(false);
            }
        },"changeLan");
    }

    @Override
    public synchronized boolean updateRule(IUpdateCallBack callBack) {
        if (callBack == null) {
            return false;
        }
        do {
            try {
                DeepCleanConfigDao dao = new DeepCleanConfigDao();
                String defaultLang = dao.getDefaultLanguage();
                if (TextUtils.isEmpty(new GsonBuilder().setPrettyPrinting().create().toJson(new CsCheckLang(defaultLang)))) {
                    break;
                }
            }catch (Exception e){
                return false;
            }

            if (isRunning.get()) break;
            isRunning.set(true);

            DeepCleanConfigDao dao = new DeepCleanConfigDao();
            String source = dao.getDefaultLanguage();
            long timestamp = dao.getUpdateTimestamp();
            updateRule(source, source, timestamp, callBack);
            return true;
        }while (false);
        return false;
    }


    /**
     * Builds one linear chain: the hardcoded file, the group dat and its GetLanWorker, the system
     * dat and its GetLanWorker, then the app rules. The group, system and app steps share one "_u"
     * task identifier, and each GetLanWorker receives the same input data as the dat step before
     * it.
     */
    private  void updateRule(String currenLang, String orignLang, long timeStamp, IUpdateCallBack callBack) {
        String taskIdentify =  String.format("_u%d", System.currentTimeMillis() + taskIdRandom.nextInt()); //ms
        // Stored so that onFailure and onEvent, which take no callback, can report the outcome of
        // this run.
        mIUpdateCallBack = callBack;
        Data hardcodeData =new Data
                .Builder()
                .putString(DatFileWorker.KEY_LANG_ID_ARG, currenLang)
                .build();
        OneTimeWorkRequest hardcodeWorker = new OneTimeWorkRequest.Builder(HardCodeWorker.class)
                .setInputData(hardcodeData)
                .build();

        //系统垃圾
        Data systemData = new Data
                .Builder()
                .putInt(DatFileWorker.KEY_FILE_ID_ARG, 0xa017)
                .putString(DatFileWorker.KEY_LANG_ID_ARG, currenLang)
                .putString(DatFileWorker.KEY_CACHE_IDENTIFY_ARG, taskIdentify)
                .putLong(DatFileWorker.KEY_PREVIOUS_UPDATE_TIME_ARG, timeStamp)
                .build();
        OneTimeWorkRequest systemdatWorker = new OneTimeWorkRequest.Builder(DatFileWorker.class)
                .setInputData(systemData)
                .build();
        OneTimeWorkRequest getsystemlanWorker = new OneTimeWorkRequest.Builder(GetLanWorker.class)
                .setInputData(systemData)
                .build();

        //分组
        Data groupData = new Data
                .Builder()
                .putInt(DatFileWorker.KEY_FILE_ID_ARG, 0xa019)
                .putString(DatFileWorker.KEY_LANG_ID_ARG, currenLang)
                .putString(DatFileWorker.KEY_CACHE_IDENTIFY_ARG, taskIdentify)
                .putLong(DatFileWorker.KEY_PREVIOUS_UPDATE_TIME_ARG, timeStamp)
                .build();
        OneTimeWorkRequest groupdatWorker = new OneTimeWorkRequest.Builder(DatFileWorker.class)
                .setInputData(groupData)
                .build();
        OneTimeWorkRequest getlanWorker= new OneTimeWorkRequest.Builder(GetLanWorker.class)
                .setInputData(groupData)
                .build();

        //App规则
        Data appData =new Data.Builder().putString(DatFileWorker.KEY_LANG_ID_ARG, currenLang)
                .putString(DatFileWorker.KEY_CACHE_IDENTIFY_ARG, taskIdentify)
                .putString(DatFileWorker.KEY_ORIGINAL_LANG_ID_ARG, orignLang)
                .putLong(DatFileWorker.KEY_PREVIOUS_UPDATE_TIME_ARG, timeStamp)
                .build();
        OneTimeWorkRequest appWorker = new OneTimeWorkRequest.Builder(AppRuleWorker.class)
                .setInputData(appData)
                .build();

        // WorkManager starts each request only after the one before it succeeds; when a request
        // fails, the requests after it are marked failed and never run.
        WorkManager.getInstance(mContext)
                .beginWith(hardcodeWorker)
                .then(groupdatWorker)
                .then(getlanWorker)
                .then(systemdatWorker)
                .then(getsystemlanWorker)
                .then(appWorker)
                .enqueue();
    }

    @Override
    public String getCurrentLanId() {
        // Read from the DAO on every call, so the result reflects a language stored by rule2Eng.
        DeepCleanConfigDao dao = new DeepCleanConfigDao();
        return  dao.getDefaultLanguage();
    }

    @Override
    public synchronized void onFailure( int errorCode, Throwable throwable) {
        if(throwable!=null){
            Log.i("IRule","Exception " + "\t"+throwable.toString());
        }
        IUpdateCallBack callback = getUpdateCallback();
        if(callback != null) {
            callback.updateEnd(errorCode);
        }
            Log.e("IRule",String.format("error [%d]", errorCode));
        ResUtil.reset();
        isRunning.set(false);
       }

    @Override
    public synchronized void onEvent(int code, Throwable e) {
        Log.e("IRule",String.format("new event[%d]", code));
        IUpdateCallBack callback = getUpdateCallback();
        if(callback != null) {
            callback.updateEnd(code);
        }
        if(e!=null) {
            Log.i("IRule","new event " + "\t"+e.toString());
        }
        ResUtil.reset();
        isRunning.set(false);
    }

}
