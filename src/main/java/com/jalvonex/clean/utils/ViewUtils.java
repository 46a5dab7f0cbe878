/*
 * Screen measurement helpers. They read a cached status bar height by reflection on an internal
 * dimension resource, give screen size from the application's display metrics, find navigation bar
 * presence and height, and convert between dp and px. Navigation bar presence comes from comparing
 * real and usable display sizes. The reported bar height is also forced to zero by a
 * manufacturer-specific full-screen setting. Width, height and the dp/px helpers read resources
 * through the static App.app, so it must be set before they are called.
 */
package com.jalvonex.clean.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.jalvonex.clean.App;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * Cached status bar height in pixels; 0 means not looked up yet, so a failed lookup, which
     * also yields 0, is retried on every later call.
     */
    private static int statusHeight = 0;

    /**
     * 获取屏幕状态栏高度
     *
     * @return
     */
    public static int getStatusHeight(Context context) {
        if (statusHeight != 0) {
            return statusHeight;
        }
        statusHeight = getResourcesStatusHeight(context);
        return statusHeight;
    }

    private static int getResourcesStatusHeight(Context context) {
        int result = 0;
        try {
            // Gets the status_bar_height resource id by reflection on the platform's internal
            // dimen class, then resolves it to pixels with the caller's resources; any exception
            // along the way leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds an int resource id; its string form is parsed back to that id.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        // Goes through App.app rather than a passed context, so a null App.app here ends in a
        // NullPointerException.
        return App.app.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        return App.app.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 判断是否显示了虚拟按键
     *
     * @param activity
     * @return
     */
    public static boolean checkNavigationBarSetting(Activity activity) {
        // Only reports whether real and usable display sizes differ; unlike getNavigationBarHeight
        // it ignores the full-screen setting.
        return checkHasNavigationBar(activity);
    }

    /**
     * 根据android导航栏id获取导航栏高度
     *
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform dimension by name; an id of 0 means it was not found, and height
        // stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            boolean hasNavigationBar = checkHasNavigationBar(activity);
            if (hasNavigationBar) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        // Runs last and overrides any height found above, so a device in that mode reports 0.
        if (isOpenFullScreen(activity)) {
            height = 0;
        }
        return height;
    }

    /**
     * 检查是否有导航栏
     *
     * @param activity
     * @return
     */
    private static boolean checkHasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // 实际尺寸大于可用尺寸时，说明有导航栏占用了空间
        boolean visible = realWidth - displayWidth > 0;
        visible = visible || (realHeight - displayHeight > 0);
        return visible;
    }

    private static boolean isXiaoMiPhone() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Lower-cases Build.MANUFACTURER before an exact comparison, so case differences in the
        // reported name do not matter.
        if (manufacturer.toLowerCase().equals("xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * 小米手机点开全面屏时，手动去识别全面屏模式下的导航栏，根据隐藏导航栏生效后，导航栏高度数为0，可进行判断
     * <p>
     * 注：isXiaoMiPhone()是小米手机制造版本
     */
    private static boolean isOpenFullScreen(Activity activity) {
        // True only when the manufacturer matches and the global setting force_fsg_nav_bar equals
        // 1; an absent setting reads as the default 0.
        if (isXiaoMiPhone() && Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        // Returns 0 instead of throwing when App.app has not been set.
        if (null == App.app) return 0;
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        if (null == App.app) return 0;
        final float scale = App.app.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, and adding 0.5 then
        // truncating gives 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 检查activity是否存活
     */
    public static boolean isAvailableActivity(Context context) {
        // False for null, for any context that is not an Activity, and for an Activity that is
        // finishing.
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

}
