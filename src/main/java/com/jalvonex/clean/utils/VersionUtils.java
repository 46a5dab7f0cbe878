/*
 * Answers whether the old Wi-Fi path may be used: below Android 10, or when the app targets below
 * it, always yes; otherwise only when the app may draw overlays and the change_wifi_state app op
 * is allowed. isPhoneVersionAbove29 reads the target level from App.app, which must be set before
 * these checks run.
 */
package com.jalvonex.clean.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.jalvonex.clean.App;

public class VersionUtils {

    public static boolean useOldWifiMethod(Context context) {
        // Both the device and the app's target must be at least API 29 for the permission checks
        // to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&context.getApplicationInfo().targetSdkVersion >=  Build.VERSION_CODES.Q) {
            boolean hasUsageStatsOrMsg = Settings.canDrawOverlays(context);
            boolean hasWifi = hasUsageStatsOrMsg && hasWifiPermission(context, false);
            if (hasUsageStatsOrMsg && hasWifi) {
                return true;
            } else {
                return false;
            }

        }
        return true;
    }


    public static boolean hasWifiPermission(Context context, boolean hasUsageStatsOrMsg) {
        AppOpsManager appOps = null;
        boolean modeAllow = false;
        if (isPhoneVersionAbove29()) {
            appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts; default, ignored or errored modes all give false.
            int mode = appOps.checkOp("android:change_wifi_state", Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                modeAllow = true;
            }
            return modeAllow;
        }
        return false;
    }


    /**
     * 手机的targetSdkVersion和系统版本Androidversion都不低于29
     */
    public static boolean isPhoneVersionAbove29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && App.app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;


    }
}
