/*
 * Screen that shows whether file-access permission is granted and drives a full file scan through
 * the AllFileScanServiceImpl singleton. Tapping the start button registers the callback and starts
 * the scan on the default handler. The callback reports progress, the running size and the current
 * file, and each update is posted to the main handler for the text change. onResume refreshes the
 * permission text and, once privacy has been agreed, prompts for permission; onDestroy unregisters
 * the callback.
 */
package com.jalvonex.clean;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.manager.AllFileScanServiceImpl;
import com.jalvonex.clean.utils.DialogUtils;
import com.jalvonex.clean.utils.HandlerUtils;
import com.jalvonex.clean.utils.Logger;
import com.jalvonex.clean.utils.PermissionUtils;

import java.util.List;

//shows file permission state and scan progress
public class RubbishScanActivity extends Activity {
	public static final String TAG = "BigFileCleanActivity";
	Button permissionStatus, startScan;
	TextView progressNumber, sizeNumber, scanningFiles;
	/**
	 * Last total size reported by onFileFound; it is reset to 0 on every tap before a new scan
	 * starts.
	 */
	long scanSize = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rubbish_scan);
		permissionStatus = findViewById(R.id.permission_status);
		startScan = findViewById(R.id.start_scan);
		progressNumber = findViewById(R.id.progress_num);
		sizeNumber = findViewById(R.id.size_num);
		scanningFiles = findViewById(R.id.files_scan);


		startScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanSize = 0;
				// Registration comes before scanAllFiles so the callback is in place when the scan
				// starts; both calls run on the default handler instead of inside the click
				// handler.
				HandlerUtils.getDefaultHandler().post(new Runnable() {
					@Override
					public void run() {
						AllFileScanServiceImpl.getInstance().registerFileScanCallback(mScanCallBack);
						AllFileScanServiceImpl.getInstance().scanAllFiles();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same instance that each tap registers, so the singleton stops calling
		// into this screen once it is destroyed.
		AllFileScanServiceImpl.getInstance().unregisterFileScanCallback(mScanCallBack);
	}


	/**
	 * Runs from onResume on the UI thread, so it sets the button text directly; the time taken by
	 * the permission check is logged.
	 */
	void updatePermissionStatusText(){
		long timeStart = System.currentTimeMillis();
		if (PermissionUtils.hasFilesPermission()) {
			permissionStatus.setText("扫描文件的权限:已经获取到");
		}else {
			permissionStatus.setText("扫描文件的权限:未获取到");
		}
		Logger.d(TAG, "---hasFilesPermission--------" + (System.currentTimeMillis() - timeStart) +"," + Thread.currentThread());

	}

	IFileScanCallback mScanCallBack = new IFileScanCallback() {
		@Override
		public void onScanProgressChanged(int progress) throws RemoteException {
			Logger.d(TAG, "-----onScanProgressChanged--------" + progress + "," + Thread.currentThread().getName());
			updateProcessText(progress);
		}

		@Override
		public void onFileFound(long size, SubBigfileInfo file) throws RemoteException {
			Logger.d(TAG, "-----onRubbishFound--------" + size +"," + Thread.currentThread());
			// The reported size is taken as the running total and replaces scanSize rather than
			// being added to it.
			scanSize = size;
			updateAllSizeText(scanSize);
			updateScanningFiles(file);
		}

		@Override
		public void onScanFinished(List<SubBigfileInfo> files, int code) throws RemoteException {
			Logger.d(TAG, "-----onScanFinished--------" + code +"," + Thread.currentThread());
			// Shows the fixed value 10000 when the scan ends, whatever the last progress was; the
			// returned file list and code are only logged.
			updateProcessText(10000);
		}

		@Override
		public void onCleanFinished(boolean success) throws RemoteException {

		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	/**
	 * Each text update goes through the main handler because the callbacks above log their calling
	 * thread and are not assumed to be on the UI thread; the posted Runnable captures the argument
	 * value.
	 */
	void updateProcessText(int progress){
		HandlerUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				progressNumber.setText("当前进度:" + progress);
			}
		});
	}

	void updateScanningFiles(SubBigfileInfo bigfileInfo){
		HandlerUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// describeContents always returns 0 in SubBigfileInfo, so this text always ends in
				// ",0".
				scanningFiles.setText("扫描中的文件:" + bigfileInfo.name +"," + bigfileInfo.describeContents());
			}
		});
	}

	void updateAllSizeText(long allSize){
		HandlerUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				sizeNumber.setText("当前垃圾值大小:" + allSize );
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		updatePermissionStatusText();
		// The permission text is refreshed on every resume, but the permission dialog is shown
		// only after the privacy agreement flag is set.
		if (!BaseActivity.hasAgreePrivacy){
			return;
		}
		long timeStart = System.currentTimeMillis();
		if(!PermissionUtils.hasFilesPermission()){
			Logger.d(TAG, "---hasFilesPermission--2------" + (System.currentTimeMillis() - timeStart));
			DialogUtils.askForFilePermissionDialog(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(TAG, "-----onPause--------" + AllFileScanServiceImpl.getInstance().getFileSize());
		// Logs each entry of the service's cached big-file list on every pause, reading
		// mBigFileCache without changing it.
		for (SubBigfileInfo item: AllFileScanServiceImpl.getInstance().mBigFileCache) {
			Logger.d(TAG, "-----onPause---sub-----" + item.name+ ", type:"+ item.type +", isSuggest:"+ item.isSuggest);
		}

	}
}
