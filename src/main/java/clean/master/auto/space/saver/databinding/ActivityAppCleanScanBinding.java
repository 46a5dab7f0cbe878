/*
 * Binds the activity_app_clean_scan layout to typed fields: a collapsing app bar with toolbar, a
 * progress bar, tip and size views, a tree view of items, a list and a clean control inside a
 * RoundFrameLayout. inflate builds the view tree and passes its root to bind. bind finds ten
 * children by ID in a set order and returns a binding holding them, or throws an exception naming
 * the first ID it could not find. The public rootView field and getRoot() both give the same
 * inflated LinearLayout.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.adapter.TreeView;
import com.jalvonex.clean.ui.GarbageSizeView;
import com.jalvonex.clean.ui.RoundFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityAppCleanScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cleaningTips;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView garbageClean;

  @NonNull
  public final RoundFrameLayout garbageCleanLayout;

  @NonNull
  public final GarbageSizeView garbageSize;

  @NonNull
  public final TreeView recommendCleanTreeView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar scanProgress;

  @NonNull
  public final RecyclerView specialCleanList;

  @NonNull
  public final Toolbar toolBar;

  private ActivityAppCleanScanBinding(@NonNull LinearLayout rootView_,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView cleaningTips,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView garbageClean,
      @NonNull RoundFrameLayout garbageCleanLayout, @NonNull GarbageSizeView garbageSize,
      @NonNull TreeView recommendCleanTreeView, @NonNull LinearLayout rootView,
      @NonNull ProgressBar scanProgress, @NonNull RecyclerView specialCleanList,
      @NonNull Toolbar toolBar) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.cleaningTips = cleaningTips;
    this.collapsingToolbar = collapsingToolbar;
    this.garbageClean = garbageClean;
    this.garbageCleanLayout = garbageCleanLayout;
    this.garbageSize = garbageSize;
    this.recommendCleanTreeView = recommendCleanTreeView;
    this.rootView = rootView;
    this.scanProgress = scanProgress;
    this.specialCleanList = specialCleanList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAppCleanScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppCleanScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached; when attachToParent is true, parent is required,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_app_clean_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppCleanScanBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it holding the ID of the view that was
    // not found. This order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cleaning_tips;
      TextView cleaningTips = ViewBindings.findChildViewById(rootView, id);
      if (cleaningTips == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // The result is cast to the declared type where it is assigned, so a view of another class
      // under this ID throws ClassCastException rather than breaking to the missing-ID path. The
      // same holds for the custom view types below.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.garbage_clean;
      TextView garbageClean = ViewBindings.findChildViewById(rootView, id);
      if (garbageClean == null) {
        break missingId;
      }

      id = R.id.garbage_clean_layout;
      RoundFrameLayout garbageCleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanLayout == null) {
        break missingId;
      }

      id = R.id.garbage_size;
      GarbageSizeView garbageSize = ViewBindings.findChildViewById(rootView, id);
      if (garbageSize == null) {
        break missingId;
      }

      id = R.id.recommend_clean_tree_view;
      TreeView recommendCleanTreeView = ViewBindings.findChildViewById(rootView, id);
      if (recommendCleanTreeView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; if it is not, the cast throws here, before the
      // remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scan_progress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.special_clean_list;
      RecyclerView specialCleanList = ViewBindings.findChildViewById(rootView, id);
      if (specialCleanList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root appears twice in this call, as the private root and as rootLayout for the public
      // rootView field.
      return new ActivityAppCleanScanBinding((LinearLayout) rootView, appBarLayout, cleaningTips,
          collapsingToolbar, garbageClean, garbageCleanLayout, garbageSize, recommendCleanTreeView,
          rootLayout, scanProgress, specialCleanList, toolBar);
    }
    // Reached only by a break from the block above; getResourceName turns the numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
