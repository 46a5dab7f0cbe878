/*
 * Reads screen geometry: the status bar height through a reflected internal resource, cached in a
 * static field; app-visible and real screen sizes from DisplayMetrics; the layout direction from
 * Settings.getLanguage; and the navigation bar height. The navigation bar height is non-zero only
 * when the real display is larger than the app area in some dimension and the
 * manufacturer-specific gesture setting read in isOpenFullScreen is off.
 */
package com.jalvonex.clean.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import com.jalvonex.clean.App;

import java.util.Locale;

public class ScreenUtils {

	/**
	 * 0 means the height is not yet resolved.
	 */
	private static int statusHeight;

	/**
	 * 获取系统状态栏高度
	 */
	public static int getStatusHeight(Context context) {
		// Because 0 is the unresolved marker, a lookup that fails and returns 0 is retried on
		// every call.
		if (statusHeight!=0) {
			return statusHeight;
		}
		statusHeight = getResourcesStatusHeight(context);
		return statusHeight;
	}
	private static int getResourcesStatusHeight(Context context){
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0;
		int sbar = 0;
		try {
			// Reads the int resource id from the platform's internal R$dimen class; field.get
			// returns the static field's value through the instance. Any failure leaves sbar at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/**
	 * 获取屏幕的宽度px
	 */
	public static int getScreenWidth(Context context) {
		// A null context falls back to App.app.
		if (context != null) {
			return context.getResources().getDisplayMetrics().widthPixels;
		} else {
			return App.app.getResources().getDisplayMetrics().widthPixels;
		}
	}

	/**
	 * 获取屏幕的高度px
	 */
	public static int getScreenHeight(Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().heightPixels;
		} else {
			return App.app.getResources().getDisplayMetrics().heightPixels;
		}
	}

	public static DisplayMetrics getRealDisplayMetrics(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// getRealMetrics includes the areas taken by system bars, which the widthPixels and
		// heightPixels from getDisplayMetrics above may leave out.
		windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
		return displayMetrics;
	}

	public static int getRealScreenHeight(Context context) {
		return getRealDisplayMetrics(context).heightPixels;
	}
	
	public static int getRealScreenWidth(Context context) {
		return getRealDisplayMetrics(context).widthPixels;
	}
	
	public static Boolean isScreenLTR() {
		Locale language = Settings.getLanguage();
		// Compares the layout direction of the display locale from Settings.
		if (TextUtilsCompat.getLayoutDirectionFromLocale(language) == android.view.View.LAYOUT_DIRECTION_LTR) {
			return true;
		}
		return false;
	}

	public static boolean checkNavigationBarSetting(Activity context) {
		return  checkHasNavigationBar(context);
	}
	
	/**
	 * 底部导航栏高度，开启全面屏手势时为0
	 */
	public static int getNavigationBarHeight(Activity context) {
	    Resources resources = context.getResources();
	    // Looked up by name in the android package. A result of 0 means no such dimension exists,
	    // and the height stays 0.
	    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    int height = 0;
	    if (resourceId > 0) {
	    	boolean checkHasNavigationBar = checkHasNavigationBar(context);
	    	if (checkHasNavigationBar)
	    		height = resources.getDimensionPixelSize(resourceId);
	    }
	    
	    // Applied after the lookup, so the gesture setting overrides a detected bar.
	    boolean isFullScreen = isOpenFullScreen(context);
	    if (isFullScreen) {
			//开启全面屏模式
			height = 0;
		}
	    
		return height;
	}
	private static boolean checkHasNavigationBar(Activity context){
		Display d = context.getWindowManager().getDefaultDisplay();  
		  
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();  
        d.getRealMetrics(realDisplayMetrics);  
  
        int realHeight = realDisplayMetrics.heightPixels;  
        int realWidth = realDisplayMetrics.widthPixels;  
  
        DisplayMetrics displayMetrics = new DisplayMetrics();  
        d.getMetrics(displayMetrics);  
  
        int displayHeight = displayMetrics.heightPixels;  
        int displayWidth = displayMetrics.widthPixels;  
  
		// A difference in either axis counts as a bar, so a bar on the side in landscape is
		// detected too.
		return (realWidth - displayWidth) > 0 || (realHeight - displayHeight ) > 0;
	}
	
	private static boolean isXiaoMiPhone(){
		return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
	}
	
	/**
     * 小米手机是否开启了全面屏手势(force_fsg_nav_bar)
     */
	 private static boolean isOpenFullScreen(Activity activity) {
        int flag = 0;
        boolean isFullScreenOpen = false;
        if (isXiaoMiPhone()) {
            // Reads the global setting force_fsg_nav_bar, with 1 meaning on. The read happens only
            // when the manufacturer check in isXiaoMiPhone passes.
            flag = android.provider.Settings.Global.getInt(activity.getContentResolver(), 
                "force_fsg_nav_bar", 0);
            isFullScreenOpen = (flag == 1);
        }
        
        return isFullScreenOpen;
    }

}
