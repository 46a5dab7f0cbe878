/*
 * Maps the activity_big_file_main layout onto typed public fields. The layout has a RelativeLayout
 * root with a file list, selection and sort controls, empty-state views and a collapsing toolbar.
 * Both inflate methods finish in bind, which looks up each required child by id and returns a
 * binding only when every one is present. container is not looked up: it is the root itself, so it
 * and getRoot refer to the same view. A missing child ends bind with a NullPointerException naming
 * that id.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityBigFileMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as the private root; bind assigns it from rootView with no id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView countSize;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView fileCount;

  /**
   * Typed as LottieAnimationView, so the view under file_empty_view must be that class or a
   * subclass, or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final LottieAnimationView fileEmptyView;

  @NonNull
  public final ImageView fileEmptyViewImage;

  @NonNull
  public final LinearLayout fileSelectArea;

  @NonNull
  public final ImageView fileSizeImage;

  @NonNull
  public final TextView fileSizeTxt;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final RelativeLayout selectAllArea;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final TextView sortTxt;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolBarArea;

  /**
   * Held as plain View, so any view type under view_drop_1 is accepted.
   */
  @NonNull
  public final View viewDrop1;

  @NonNull
  public final View viewDrop2;

  private ActivityBigFileMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout container,
      @NonNull TextView countSize, @NonNull TextView deleteButton, @NonNull TextView fileCount,
      @NonNull LottieAnimationView fileEmptyView, @NonNull ImageView fileEmptyViewImage,
      @NonNull LinearLayout fileSelectArea, @NonNull ImageView fileSizeImage,
      @NonNull TextView fileSizeTxt, @NonNull RecyclerView filesList, @NonNull TextView selectAll,
      @NonNull RelativeLayout selectAllArea, @NonNull ImageView sortImage,
      @NonNull TextView sortTxt, @NonNull Toolbar toolBar,
      @NonNull CollapsingToolbarLayout toolBarArea, @NonNull View viewDrop1,
      @NonNull View viewDrop2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.countSize = countSize;
    this.deleteButton = deleteButton;
    this.fileCount = fileCount;
    this.fileEmptyView = fileEmptyView;
    this.fileEmptyViewImage = fileEmptyViewImage;
    this.fileSelectArea = fileSelectArea;
    this.fileSizeImage = fileSizeImage;
    this.fileSizeTxt = fileSizeTxt;
    this.filesList = filesList;
    this.selectAll = selectAll;
    this.selectAllArea = selectAllArea;
    this.sortImage = sortImage;
    this.sortTxt = sortTxt;
    this.toolBar = toolBar;
    this.toolBarArea = toolBarArea;
    this.viewDrop1 = viewDrop1;
    this.viewDrop2 = viewDrop2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigFileMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout_ attributes have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigFileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attach true would return the
    // parent instead of the layout root that bind must receive. attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.activity_big_file_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigFileMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each step records the id before searching, so breaking out leaves id pointing at the first
    // absent view. The checks run in this order, so later missing views are not reported.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches beneath rootView, and its result type is inferred from the
      // variable. A view of another class under this id therefore throws ClassCastException rather
      // than breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root itself serves as container, so this cast throws ClassCastException if the layout
      // root is not a RelativeLayout. id is left unchanged because nothing here can take the
      // missing-id path.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.count_size;
      TextView countSize = ViewBindings.findChildViewById(rootView, id);
      if (countSize == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.file_count;
      TextView fileCount = ViewBindings.findChildViewById(rootView, id);
      if (fileCount == null) {
        break missingId;
      }

      id = R.id.file_empty_view;
      LottieAnimationView fileEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fileEmptyView == null) {
        break missingId;
      }

      id = R.id.file_empty_view_image;
      ImageView fileEmptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (fileEmptyViewImage == null) {
        break missingId;
      }

      id = R.id.file_select_area;
      LinearLayout fileSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectArea == null) {
        break missingId;
      }

      id = R.id.file_size_image;
      ImageView fileSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeImage == null) {
        break missingId;
      }

      id = R.id.file_size_txt;
      TextView fileSizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTxt == null) {
        break missingId;
      }

      id = R.id.files_list;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_area;
      RelativeLayout selectAllArea = ViewBindings.findChildViewById(rootView, id);
      if (selectAllArea == null) {
        break missingId;
      }

      id = R.id.sort_image;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      id = R.id.sort_txt;
      TextView sortTxt = ViewBindings.findChildViewById(rootView, id);
      if (sortTxt == null) {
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

      id = R.id.view_drop_1;
      View viewDrop1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDrop1 == null) {
        break missingId;
      }

      id = R.id.view_drop_2;
      View viewDrop2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDrop2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; both casts yield the same
      // object as container.
      return new ActivityBigFileMainBinding((RelativeLayout) rootView, appBarLayout, container,
          countSize, deleteButton, fileCount, fileEmptyView, fileEmptyViewImage, fileSelectArea,
          fileSizeImage, fileSizeTxt, filesList, selectAll, selectAllArea, sortImage, sortTxt,
          toolBar, toolBarArea, viewDrop1, viewDrop2);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
