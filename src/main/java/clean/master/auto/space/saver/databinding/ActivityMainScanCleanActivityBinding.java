/*
 * Wraps the activity_main_scan_clean_activity layout so callers reach its root RelativeLayout, a
 * GarbageScanningPage and a LinearLayout through typed fields. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each required child by id and returns an instance
 * whose final fields never change. If a child is absent, it throws a NullPointerException naming
 * that id.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.GarbageScanningPage;

public final class ActivityMainScanCleanActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GarbageScanningPage garbageScanningPage;

  @NonNull
  public final LinearLayout toolBar;

  private ActivityMainScanCleanActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull GarbageScanningPage garbageScanningPage,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.garbageScanningPage = garbageScanningPage;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainScanCleanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainScanCleanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_scan_clean_activity, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainScanCleanActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as container, so it is cast rather than looked up.
      // findChildViewById searches only below the root and would not match it. A root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.garbage_scanning_page;
      GarbageScanningPage garbageScanningPage = ViewBindings.findChildViewById(rootView, id);
      if (garbageScanningPage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityMainScanCleanActivityBinding((RelativeLayout) rootView, container,
          garbageScanningPage, toolBar);
    }
    // id still holds the last id tried. For example, if garbage_scanning_page is found but
    // tool_bar is not, the message carries the full resource name of tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
