/*
 * Gives typed access to the nine named views of the garbage scan page, whose root is a
 * LinearLayout. The app bar, collapsing toolbar and toolbar sit alongside a progress bar, a size
 * view, a tree view and a clean action with its tips text. Both inflate overloads create the tree
 * from R.layout.page_garbage_scan and hand it to bind. bind checks the nine children one by one
 * and only builds an instance once all of them exist. The fields are final, so a binding always
 * refers to the views of the single tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.adapter.TreeView;
import com.jalvonex.clean.ui.GarbageSizeView;
import com.jalvonex.clean.ui.RoundFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class PageGarbageScanBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the root to that type, so a layout with a
   * different root element fails there.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TreeView garbageTreeView;

  @NonNull
  public final AppBarLayout scanAppbarLayout;

  @NonNull
  public final ProgressBar scanProgress;

  @NonNull
  public final Toolbar scanToolBar;

  /**
   * Only bind calls this, so every argument has already been checked non-null.
   */
  private PageGarbageScanBinding(@NonNull LinearLayout rootView, @NonNull TextView cleaningTips,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView garbageClean,
      @NonNull RoundFrameLayout garbageCleanLayout, @NonNull GarbageSizeView garbageSize,
      @NonNull TreeView garbageTreeView, @NonNull AppBarLayout scanAppbarLayout,
      @NonNull ProgressBar scanProgress, @NonNull Toolbar scanToolBar) {
    this.rootView = rootView;
    this.cleaningTips = cleaningTips;
    this.collapsingToolbar = collapsingToolbar;
    this.garbageClean = garbageClean;
    this.garbageCleanLayout = garbageCleanLayout;
    this.garbageSize = garbageSize;
    this.garbageTreeView = garbageTreeView;
    this.scanAppbarLayout = scanAppbarLayout;
    this.scanProgress = scanProgress;
    this.scanToolBar = scanToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGarbageScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root is created without container layout params
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGarbageScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params, because attachToRoot is false.
    // Attaching is done separately below, so bind always receives the layout's own root view.
    View root = inflater.inflate(R.layout.page_garbage_scan, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one fails with NullPointerException
      // on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGarbageScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in declaration order, and each one writes its id first. The first null
    // result jumps past the constructor call with id still holding that view's id. For example, if
    // cleaning_tips and collapsing_toolbar are found but garbage_clean is not, the error names
    // garbage_clean and the remaining six views are never searched.
    missingId: {
      id = R.id.cleaning_tips;
      TextView cleaningTips = ViewBindings.findChildViewById(rootView, id);
      if (cleaningTips == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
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

      id = R.id.garbage_tree_view;
      TreeView garbageTreeView = ViewBindings.findChildViewById(rootView, id);
      if (garbageTreeView == null) {
        break missingId;
      }

      id = R.id.scan_appbar_layout;
      AppBarLayout scanAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanAppbarLayout == null) {
        break missingId;
      }

      id = R.id.scan_progress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.scan_tool_bar;
      Toolbar scanToolBar = ViewBindings.findChildViewById(rootView, id);
      if (scanToolBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new PageGarbageScanBinding((LinearLayout) rootView, cleaningTips, collapsingToolbar,
          garbageClean, garbageCleanLayout, garbageSize, garbageTreeView, scanAppbarLayout,
          scanProgress, scanToolBar);
    }
    // Converts the failing numeric id into its resource name for the exception text. The
    // NullPointerException type matches what a null required view would otherwise cause later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
