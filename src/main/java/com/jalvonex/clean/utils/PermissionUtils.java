/*
 * Starts Android permission requests and checks grants for storage, audio recording, overlay
 * drawing and fine location, using App.app as the context for checks. The request methods set a
 * matching public isRequesting flag after firing; the storage one sets its flag only on the dialog
 * path. Nothing in this class clears these flags. Storage takes one of two routes by OS level: a
 * runtime dialog from M below R, and from R a settings screen for all-files access. The
 * asked-today flag is stored under a key that includes the string from
 * DateUtils.getCurrentTimeYyyyMmDdStr, so a new date string means a fresh key.
 */
package com.jalvonex.clean.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvonex.clean.App;

import java.io.File;

public class PermissionUtils {

    /**
     * Request codes sent with the requests: storage results arrive with 1, audio with 2, and the
     * overlay settings screen returns with 3.
     */
    public static final int REQUEST_CODE_GET_FILE_BY_SDCARD = 1;
    public static final int REQUEST_CODE_GET_RECODE_AUDIO = 2;
    public static final int REQUEST_CODE_GET_FLOAT_WINDOW = 3;
    public static final int REQUEST_ACCESS_COARSE_LOCATION = 4;
    public static final int REQUEST_GET_IMAGE = 5;

    /**
     * Key prefix to which the current date string is appended.
     */
    private static final String hasTodayAsked = "HAS_TODAY_ASKED";
    public static boolean isRequestingSDCard;
    public static boolean isRequestingRecordAudio;
    public static boolean isRequestingFloatWindow;
    public static boolean isRequestingWifiScan;


    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    public static void verifyAudioPermissions(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                PERMISSION_AUDIO,
                REQUEST_CODE_GET_RECODE_AUDIO
        );
        isRequestingRecordAudio = true;
    }

    public static void startRequestPermissions(Activity activity) {
        // The runtime dialog is used only on M through Q. From R, the else branch opens the
        // settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHighAndroidVersion()) {
            activity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_GET_FILE_BY_SDCARD);
            isRequestingSDCard = true;
        } else {
            // Below M, nothing is asked at all, because goManagerFileAccess returns at once on
            // versions under R.
            goManagerFileAccess(activity);
        }
    }

    /**
     * Probes write access by creating a file named after the current time, in a folder named after
     * the package on external storage, and deleting it again, so a second probe within the same
     * millisecond does not find the name taken. Any throwable gives false.
     */
    private static boolean canWrite() {
        long time = System.currentTimeMillis();
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + App.app.getPackageName();
        String delPath = externalPath + "/" + time;
        File delFile = new File(delPath);
        // Registered before the file is created, so the probe file is also scheduled for removal
        // at exit if the delete below fails.
        delFile.deleteOnExit();
        try {
            File dir = new File(externalPath);
            if (!dir.exists()) {
                // The mkdir result is not checked. If the folder is still missing, createNewFile
                // throws and the probe returns false.
                new File(externalPath).mkdir();
            }
            boolean created = delFile.createNewFile();
            delFile.delete();
            return created;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查是否有SD卡读取权限
     */
    public static boolean hasFilesPermission() {
        // && binds tighter than ||, so this reads as (mounted and granted) or canWrite(). The
        // write probe runs only when the first part is false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && sdCardGranted() || canWrite();
    }

    public static boolean hasTodayAsked() {
        return DataSavingUtils.getDataBoolean(App.app, hasTodayAsked + DateUtils.getCurrentTimeYyyyMmDdStr());
    }

    public static void markTodayAsked() {
        DataSavingUtils.putData(App.app, hasTodayAsked + DateUtils.getCurrentTimeYyyyMmDdStr(), true);
    }

    public static boolean isHighAndroidVersion() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    private static void goManagerFileAccess(Activity activity) {

        // The all-files-access screens exist only from R.
        if (!isHighAndroidVersion()) {
            return;
        }

        // First opens the per-app all-files-access page. If no activity handles it, the method
        // falls back to the general list screen without a package.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent intent2 = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivity(intent2);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }

    }


    /**
     * 是否允许读取sd卡
     */
    private static boolean sdCardGranted() {
        // Treats every version before M as granted, since runtime permissions start at M.
        // checkSDCardPermission makes the same check without this version guard.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(App.app, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean recordVoiceGranted() {
        return ActivityCompat.checkSelfPermission(App.app, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFloatWindowPermission(Activity activity) {
        // canDrawOverlays exists only from M; older versions grant the permission at install, so they report true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return android.provider.Settings.canDrawOverlays(activity);
    }

    public static void startFloatWindowPermission(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // The return from the settings screen arrives in onActivityResult with code 3, where
        // hasFloatWindowPermission can be checked again.
        activity.startActivityForResult(intent, REQUEST_CODE_GET_FLOAT_WINDOW);
        isRequestingFloatWindow = true;
    }

    public static void startRequestWifiScanPermissions(Activity act) {
        // Asks for fine location rather than coarse, using code 100 instead of
        // REQUEST_ACCESS_COARSE_LOCATION.
        ActivityCompat.requestPermissions(
                act,
                new String[]{SCAN_WIFI_PERMISSION},
                SCAN_WIFI_PERMISSION_CODE
        );
        isRequestingWifiScan = true;
    }

    /**
     * The single permission shared by the wifi request and by checkWifiPermission.
     */
    private static final String SCAN_WIFI_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int SCAN_WIFI_PERMISSION_CODE = 100;

    public static boolean checkWifiPermission() {
        return ContextCompat.checkSelfPermission(App.app, SCAN_WIFI_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSDCardPermission() {
        return ContextCompat.checkSelfPermission(App.app, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
