/*
 * Provides typed access to the activity_duplicate_clean layout. The layout has a LinearLayout root
 * holding an app bar and toolbar, a RecyclerView of duplicates, selection and delete text views,
 * and an empty-state animation with an image. inflate creates the view tree and passes its root to
 * bind, which resolves nine children by id in a fixed order. The binding is constructed only when
 * all nine are found; otherwise bind throws NullPointerException with the first missing id's
 * resource name. Fields are final and set once in the private constructor.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityDuplicateCleanBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView duplicateCleanList;

  @NonNull
  public final TextView duplicateDeleteAll;

  @NonNull
  public final TextView duplicateSelectAll;

  @NonNull
  public final TextView duplicateSelectNum;

  @NonNull
  public final TextView duplicateSelectSize;

  /**
   * Uses the same file_empty_view id as the big-file layout's field, but each binding class
   * resolves it only within its own inflated layout.
   */
  @NonNull
  public final LottieAnimationView fileEmptyView;

  @NonNull
  public final ImageView fileEmptyViewImage;

  @NonNull
  public final Toolbar toolBar;

  private ActivityDuplicateCleanBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView duplicateCleanList,
      @NonNull TextView duplicateDeleteAll, @NonNull TextView duplicateSelectAll,
      @NonNull TextView duplicateSelectNum, @NonNull TextView duplicateSelectSize,
      @NonNull LottieAnimationView fileEmptyView, @NonNull ImageView fileEmptyViewImage,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.duplicateCleanList = duplicateCleanList;
    this.duplicateDeleteAll = duplicateDeleteAll;
    this.duplicateSelectAll = duplicateSelectAll;
    this.duplicateSelectNum = duplicateSelectNum;
    this.duplicateSelectSize = duplicateSelectSize;
    this.fileEmptyView = fileEmptyView;
    this.fileEmptyViewImage = fileEmptyViewImage;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuplicateCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the overload never calls addView on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuplicateCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attach is false here. attachToParent
    // is honoured by addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_duplicate_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuplicateCleanBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labeled block lets any failed lookup skip straight to the error path, with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.duplicate_clean_list;
      RecyclerView duplicateCleanList = ViewBindings.findChildViewById(rootView, id);
      if (duplicateCleanList == null) {
        break missingId;
      }

      id = R.id.duplicate_delete_all;
      TextView duplicateDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (duplicateDeleteAll == null) {
        break missingId;
      }

      id = R.id.duplicate_select_all;
      TextView duplicateSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (duplicateSelectAll == null) {
        break missingId;
      }

      id = R.id.duplicate_select_num;
      TextView duplicateSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (duplicateSelectNum == null) {
        break missingId;
      }

      id = R.id.duplicate_select_size;
      TextView duplicateSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (duplicateSelectSize == null) {
        break missingId;
      }

      id = R.id.file_empty_view;
      // The type comes from the declared variable, so a non-Lottie view under file_empty_view
      // throws ClassCastException instead of reaching the missing-id path.
      LottieAnimationView fileEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fileEmptyView == null) {
        break missingId;
      }

      id = R.id.file_empty_view_image;
      ImageView fileEmptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (fileEmptyViewImage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityDuplicateCleanBinding((LinearLayout) rootView, appBarLayout,
          duplicateCleanList, duplicateDeleteAll, duplicateSelectAll, duplicateSelectNum,
          duplicateSelectSize, fileEmptyView, fileEmptyViewImage, toolBar);
    }
    // Only reached via break; getResourceName expands the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
