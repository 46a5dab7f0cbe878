/*
 * Gives typed access to the views of one row built from the item_app_clean_file_list layout: a
 * LinearLayout root holding an image, a name label, a size label and a selection-status image.
 * Both inflate overloads funnel into bind, which looks each child up by ID and passes them to the
 * private constructor, so an instance exists only when every view was found.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ItemAppCleanFileListBinding implements ViewBinding {
  /**
   * Backs getRoot; bind stores the same LinearLayout object here and in cleanFileRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cleanFileImage;

  @NonNull
  public final TextView cleanFileName;

  @NonNull
  public final LinearLayout cleanFileRoot;

  @NonNull
  public final AppCompatImageView cleanFileSelectStatus;

  @NonNull
  public final TextView cleanFileSize;

  private ItemAppCleanFileListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cleanFileImage, @NonNull TextView cleanFileName,
      @NonNull LinearLayout cleanFileRoot, @NonNull AppCompatImageView cleanFileSelectStatus,
      @NonNull TextView cleanFileSize) {
    this.rootView = rootView;
    this.cleanFileImage = cleanFileImage;
    this.cleanFileName = cleanFileName;
    this.cleanFileRoot = cleanFileRoot;
    this.cleanFileSelectStatus = cleanFileSelectStatus;
    this.cleanFileSize = cleanFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppCleanFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppCleanFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_app_clean_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppCleanFileListBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.clean_file_image;
      AppCompatImageView cleanFileImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileImage == null) {
        break missingId;
      }

      id = R.id.clean_file_name;
      TextView cleanFileName = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileName == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, and a view that is not a LinearLayout throws
      // ClassCastException, though only after the image and name lookups have succeeded.
      LinearLayout cleanFileRoot = (LinearLayout) rootView;

      id = R.id.clean_file_select_status;
      AppCompatImageView cleanFileSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileSelectStatus == null) {
        break missingId;
      }

      id = R.id.clean_file_size;
      TextView cleanFileSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileSize == null) {
        break missingId;
      }

      return new ItemAppCleanFileListBinding((LinearLayout) rootView, cleanFileImage, cleanFileName,
          cleanFileRoot, cleanFileSelectStatus, cleanFileSize);
    }
    // Reached only through a break; if, say, clean_file_name is absent, id is still
    // R.id.clean_file_name and the message ends in id/clean_file_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
