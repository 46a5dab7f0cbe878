/*
 * Binds the views of the activity_battery_opt layout to typed fields, so callers need not repeat
 * id lookups. Callers either inflate the layout through one of the inflate methods, which both end
 * in bind, or pass an already inflated root to bind directly. bind resolves six child views in a
 * fixed order and builds the instance only once all six are found. Otherwise it throws, naming the
 * first absent id. The FrameLayout root is kept privately and returned by getRoot.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.clean.finish.BatteryOptPage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityBatteryOptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Declared as BatteryOptPage, so the view with id battery_opt_page must be that class or a
   * subclass; otherwise bind throws ClassCastException while assigning it.
   */
  @NonNull
  public final BatteryOptPage batteryOptPage;

  @NonNull
  public final ViewFlipper cleaningPage;

  @NonNull
  public final FrameLayout garbageCleanFinishPageContainer;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolBarArea;

  private ActivityBatteryOptBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BatteryOptPage batteryOptPage,
      @NonNull ViewFlipper cleaningPage, @NonNull FrameLayout garbageCleanFinishPageContainer,
      @NonNull Toolbar toolBar, @NonNull CollapsingToolbarLayout toolBarArea) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.batteryOptPage = batteryOptPage;
    this.cleaningPage = cleaningPage;
    this.garbageCleanFinishPageContainer = garbageCleanFinishPageContainer;
    this.toolBar = toolBar;
    this.toolBarArea = toolBarArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes have no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent,
    // which bind needs; attaching is then done by hand. If attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_battery_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryOptBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The
    // lookups run in this fixed order, so only the first missing view is named even when several
    // are absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.battery_opt_page;
      BatteryOptPage batteryOptPage = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptPage == null) {
        break missingId;
      }

      id = R.id.cleaning_page;
      ViewFlipper cleaningPage = ViewBindings.findChildViewById(rootView, id);
      if (cleaningPage == null) {
        break missingId;
      }

      id = R.id.garbage_clean_finish_page_container;
      FrameLayout garbageCleanFinishPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanFinishPageContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_area;
      CollapsingToolbarLayout toolBarArea = ViewBindings.findChildViewById(rootView, id);
      if (toolBarArea == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ActivityBatteryOptBinding((FrameLayout) rootView, appBarLayout, batteryOptPage,
          cleaningPage, garbageCleanFinishPageContainer, toolBar, toolBarArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
