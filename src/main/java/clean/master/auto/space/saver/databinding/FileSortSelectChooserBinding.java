/*
 * Gives typed access to the file_sort_select_chooser layout: a LinearLayout root with two
 * LinearLayout areas and two ImageViews. Both inflate methods end in bind, which finds the four
 * children by id in a fixed order, areas before images, and builds the binding through the private
 * constructor. All fields are final, so the binding never changes after that.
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

public final class FileSortSelectChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileSortArea1;

  @NonNull
  public final LinearLayout fileSortArea2;

  @NonNull
  public final ImageView fileSortImg1;

  @NonNull
  public final ImageView fileSortImg2;

  private FileSortSelectChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileSortArea1, @NonNull LinearLayout fileSortArea2,
      @NonNull ImageView fileSortImg1, @NonNull ImageView fileSortImg2) {
    this.rootView = rootView;
    this.fileSortArea1 = fileSortArea1;
    this.fileSortArea2 = fileSortArea2;
    this.fileSortImg1 = fileSortImg1;
    this.fileSortImg2 = fileSortImg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSortSelectChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSortSelectChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, and the parent only supplies layout params.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.file_sort_select_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSortSelectChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With both areas present but file_sort_img_1 missing, id ends as R.id.file_sort_img_1 and
    // file_sort_img_2 is never searched.
    missingId: {
      id = R.id.file_sort_area_1;
      LinearLayout fileSortArea1 = ViewBindings.findChildViewById(rootView, id);
      if (fileSortArea1 == null) {
        break missingId;
      }

      id = R.id.file_sort_area_2;
      LinearLayout fileSortArea2 = ViewBindings.findChildViewById(rootView, id);
      if (fileSortArea2 == null) {
        break missingId;
      }

      id = R.id.file_sort_img_1;
      ImageView fileSortImg1 = ViewBindings.findChildViewById(rootView, id);
      if (fileSortImg1 == null) {
        break missingId;
      }

      id = R.id.file_sort_img_2;
      ImageView fileSortImg2 = ViewBindings.findChildViewById(rootView, id);
      if (fileSortImg2 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the top of the layout; any other root type throws
      // ClassCastException here.
      return new FileSortSelectChooserBinding((LinearLayout) rootView, fileSortArea1, fileSortArea2,
          fileSortImg1, fileSortImg2);
    }
    // Only a break reaches this point, so id always holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
