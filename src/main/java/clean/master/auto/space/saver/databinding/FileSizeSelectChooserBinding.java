/*
 * Holds typed references to the views of the file_size_select_chooser layout: a LinearLayout root,
 * four LinearLayout areas and four ImageViews numbered 1 to 4. Callers either inflate the layout
 * with one of the inflate methods or pass an existing root to bind. Both routes end in bind, which
 * resolves every child by id and is the only caller of the private constructor. Every field is
 * final and set once, so a binding never changes after it is built.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class FileSizeSelectChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileSizeArea1;

  @NonNull
  public final LinearLayout fileSizeArea2;

  @NonNull
  public final LinearLayout fileSizeArea3;

  @NonNull
  public final LinearLayout fileSizeArea4;

  @NonNull
  public final ImageView fileSizeImg1;

  @NonNull
  public final ImageView fileSizeImg2;

  @NonNull
  public final ImageView fileSizeImg3;

  @NonNull
  public final ImageView fileSizeImg4;

  private FileSizeSelectChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileSizeArea1, @NonNull LinearLayout fileSizeArea2,
      @NonNull LinearLayout fileSizeArea3, @NonNull LinearLayout fileSizeArea4,
      @NonNull ImageView fileSizeImg1, @NonNull ImageView fileSizeImg2,
      @NonNull ImageView fileSizeImg3, @NonNull ImageView fileSizeImg4) {
    this.rootView = rootView;
    this.fileSizeArea1 = fileSizeArea1;
    this.fileSizeArea2 = fileSizeArea2;
    this.fileSizeArea3 = fileSizeArea3;
    this.fileSizeArea4 = fileSizeArea4;
    this.fileSizeImg1 = fileSizeImg1;
    this.fileSizeImg2 = fileSizeImg2;
    this.fileSizeImg3 = fileSizeImg3;
    this.fileSizeImg4 = fileSizeImg4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSizeSelectChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout params from the XML, so whoever later
    // adds the view to a container has to provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSizeSelectChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching always
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.file_size_select_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSizeSelectChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id names the view that failed.
    // For example, if file_size_area_3 is absent, areas 1 and 2 are found, id holds
    // R.id.file_size_area_3, and none of the four images is searched.
    missingId: {
      id = R.id.file_size_area_1;
      LinearLayout fileSizeArea1 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeArea1 == null) {
        break missingId;
      }

      id = R.id.file_size_area_2;
      LinearLayout fileSizeArea2 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeArea2 == null) {
        break missingId;
      }

      id = R.id.file_size_area_3;
      LinearLayout fileSizeArea3 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeArea3 == null) {
        break missingId;
      }

      id = R.id.file_size_area_4;
      LinearLayout fileSizeArea4 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeArea4 == null) {
        break missingId;
      }

      id = R.id.file_size_img_1;
      ImageView fileSizeImg1 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeImg1 == null) {
        break missingId;
      }

      id = R.id.file_size_img_2;
      ImageView fileSizeImg2 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeImg2 == null) {
        break missingId;
      }

      id = R.id.file_size_img_3;
      ImageView fileSizeImg3 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeImg3 == null) {
        break missingId;
      }

      id = R.id.file_size_img_4;
      ImageView fileSizeImg4 = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeImg4 == null) {
        break missingId;
      }

      // Reached only when all eight children exist. The cast then needs the layout's root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FileSizeSelectChooserBinding((LinearLayout) rootView, fileSizeArea1, fileSizeArea2,
          fileSizeArea3, fileSizeArea4, fileSizeImg1, fileSizeImg2, fileSizeImg3, fileSizeImg4);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
