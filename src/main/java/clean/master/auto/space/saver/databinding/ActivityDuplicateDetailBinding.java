/*
 * Binds the activity_duplicate_detail layout: a LinearLayout root with a RecyclerView of files and
 * a toolbar row made of a back area, select-all text and title text. Both inflate paths end in
 * bind, which finds the four children by id in order and throws NullPointerException naming the
 * first missing one. A returned binding therefore always has all fields set.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ActivityDuplicateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView duplicateDetailFiles;

  /**
   * A LinearLayout rather than a Toolbar; bind fails with ClassCastException if the view under
   * duplicate_toolbar_back has another type.
   */
  @NonNull
  public final LinearLayout duplicateToolbarBack;

  @NonNull
  public final TextView duplicateToolbarSelectAll;

  @NonNull
  public final TextView duplicateToolbarText;

  private ActivityDuplicateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView duplicateDetailFiles, @NonNull LinearLayout duplicateToolbarBack,
      @NonNull TextView duplicateToolbarSelectAll, @NonNull TextView duplicateToolbarText) {
    this.rootView = rootView;
    this.duplicateDetailFiles = duplicateDetailFiles;
    this.duplicateToolbarBack = duplicateToolbarBack;
    this.duplicateToolbarSelectAll = duplicateToolbarSelectAll;
    this.duplicateToolbarText = duplicateToolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuplicateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuplicateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so that bind gets the layout root; when attachToParent is true, a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_duplicate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuplicateDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is reassigned before each lookup so that, after break, it names the failing view for
    // getResourceName.
    missingId: {
      id = R.id.duplicate_detail_files;
      RecyclerView duplicateDetailFiles = ViewBindings.findChildViewById(rootView, id);
      if (duplicateDetailFiles == null) {
        break missingId;
      }

      id = R.id.duplicate_toolbar_back;
      LinearLayout duplicateToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (duplicateToolbarBack == null) {
        break missingId;
      }

      id = R.id.duplicate_toolbar_select_all;
      TextView duplicateToolbarSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (duplicateToolbarSelectAll == null) {
        break missingId;
      }

      id = R.id.duplicate_toolbar_text;
      TextView duplicateToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateToolbarText == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs last, after all four children are found.
      return new ActivityDuplicateDetailBinding((LinearLayout) rootView, duplicateDetailFiles,
          duplicateToolbarBack, duplicateToolbarSelectAll, duplicateToolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
