/*
 * Exposes the views of the activity_cleaning layout through typed fields: an app bar with toolbar,
 * a ViewFlipper, a finish-page FrameLayout and a GarbageCleaningPage, all under a FrameLayout
 * root. inflate builds the layout and hands its root to bind. bind finds the five children by id
 * in order and either returns the binding or throws NullPointerException naming the first one that
 * is absent.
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

import com.jalvonex.clean.ui.clean.finish.GarbageCleaningPage;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCleaningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewFlipper cleaningPage;

  @NonNull
  public final FrameLayout garbageCleanFinishPageContainer;

  /**
   * Must be a GarbageCleaningPage in the layout; any other view class under garbage_cleaning_page
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final GarbageCleaningPage garbageCleaningPage;

  @NonNull
  public final Toolbar toolBar;

  private ActivityCleaningBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewFlipper cleaningPage,
      @NonNull FrameLayout garbageCleanFinishPageContainer,
      @NonNull GarbageCleaningPage garbageCleaningPage, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cleaningPage = cleaningPage;
    this.garbageCleanFinishPageContainer = garbageCleanFinishPageContainer;
    this.garbageCleaningPage = garbageCleaningPage;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleaningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, which bind expects; the
    // parent only supplies layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cleaning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleaningBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Assigning id before every lookup keeps the failed id available after break, for the message
    // built below.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      id = R.id.garbage_cleaning_page;
      GarbageCleaningPage garbageCleaningPage = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleaningPage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Constructed only when all five lookups succeeded; the FrameLayout cast of the root is the
      // last check.
      return new ActivityCleaningBinding((FrameLayout) rootView, appBarLayout, cleaningPage,
          garbageCleanFinishPageContainer, garbageCleaningPage, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
