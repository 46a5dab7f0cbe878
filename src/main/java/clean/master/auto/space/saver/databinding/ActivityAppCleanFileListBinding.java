/*
 * Binds the activity_app_clean_file_list layout to typed fields for its toolbar, file list, empty
 * view, count and size labels, select-all control and clean button. inflate builds the view tree
 * and hands its root to bind. bind checks ten child IDs in a fixed order and either builds the
 * binding or throws, naming the first absent ID. The public rootView field and getRoot() both
 * return the same LinearLayout, the inflated root.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAppCleanFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView appCleanFileCleanTip;

  @NonNull
  public final TextView cleanButton;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView totalFileCountTv;

  @NonNull
  public final TextView totalSizeTv;

  private ActivityAppCleanFileListBinding(@NonNull LinearLayout rootView_,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView appCleanFileCleanTip,
      @NonNull TextView cleanButton, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView fileList,
      @NonNull LinearLayout rootView, @NonNull TextView selectAll, @NonNull Toolbar toolBar,
      @NonNull TextView totalFileCountTv, @NonNull TextView totalSizeTv) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.appCleanFileCleanTip = appCleanFileCleanTip;
    this.cleanButton = cleanButton;
    this.contentRoot = contentRoot;
    this.emptyView = emptyView;
    this.fileList = fileList;
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.toolBar = toolBar;
    this.totalFileCountTv = totalFileCountTv;
    this.totalSizeTv = totalSizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAppCleanFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppCleanFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView leaves the caller in charge of
    // attachment; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_app_clean_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppCleanFileListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the search, so a break leaves id naming exactly the
    // view that was missing. Only the first gap in this order is reported, even when several views
    // are absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.app_clean_file_clean_tip;
      TextView appCleanFileCleanTip = ViewBindings.findChildViewById(rootView, id);
      if (appCleanFileCleanTip == null) {
        break missingId;
      }

      id = R.id.clean_button;
      TextView cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.content_root;
      // contentRoot and emptyView are separate required views. The layout must contain both, even
      // if only one is shown at a time.
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, not the missing-view error
      // below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.total_file_count_tv;
      TextView totalFileCountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalFileCountTv == null) {
        break missingId;
      }

      id = R.id.total_size_tv;
      TextView totalSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalSizeTv == null) {
        break missingId;
      }

      // The same root object fills both the private root and the public rootView field.
      return new ActivityAppCleanFileListBinding((LinearLayout) rootView, appBarLayout,
          appCleanFileCleanTip, cleanButton, contentRoot, emptyView, fileList, rootLayout, selectAll,
          toolBar, totalFileCountTv, totalSizeTv);
    }
    // Reached only by a break, so id is always set to an ID that was searched for; getResourceName
    // gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
