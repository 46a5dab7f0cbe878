/*
 * Binds the item_app_clean_file_grid layout, whose root is a CardView, to typed final fields for a
 * play icon, a file image, a selection icon and a size text. The root is also exposed as
 * cleanFileRoot. Instances come only from bind, which the inflate methods call after inflating
 * that layout. bind resolves four child ids in a fixed order and throws, naming the first absent
 * id.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ItemAppCleanFileGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView appCleanPlayIv;

  @NonNull
  public final AppCompatImageView cleanFileImage;

  @NonNull
  public final CardView cleanFileRoot;

  @NonNull
  public final AppCompatImageView cleanFileSelectStatus;

  @NonNull
  public final TextView cleanFileSize;

  /**
   * Private; bind is the only caller, so every instance holds four found children plus the root.
   */
  private ItemAppCleanFileGridBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView appCleanPlayIv, @NonNull AppCompatImageView cleanFileImage,
      @NonNull CardView cleanFileRoot, @NonNull AppCompatImageView cleanFileSelectStatus,
      @NonNull TextView cleanFileSize) {
    this.rootView = rootView;
    this.appCleanPlayIv = appCleanPlayIv;
    this.cleanFileImage = cleanFileImage;
    this.cleanFileRoot = cleanFileRoot;
    this.cleanFileSelectStatus = cleanFileSelectStatus;
    this.cleanFileSize = cleanFileSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppCleanFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned card is detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppCleanFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; the card is added to it below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_app_clean_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppCleanFileGridBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out to the error path, and id then names the failed lookup.
    // For example, if clean_file_image is absent, the play icon lookup has already succeeded and
    // the message names clean_file_image.
    missingId: {
      id = R.id.app_clean_play_iv;
      AppCompatImageView appCleanPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (appCleanPlayIv == null) {
        break missingId;
      }

      id = R.id.clean_file_image;
      AppCompatImageView cleanFileImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileImage == null) {
        break missingId;
      }

      // cleanFileRoot is the root card itself, not a child, so no lookup is needed. A root that is
      // not a CardView throws ClassCastException here.
      CardView cleanFileRoot = (CardView) rootView;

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

      // rootView and cleanFileRoot are the same object, so getRoot() returns the card that
      // cleanFileRoot also holds.
      return new ItemAppCleanFileGridBinding((CardView) rootView, appCleanPlayIv, cleanFileImage,
          cleanFileRoot, cleanFileSelectStatus, cleanFileSize);
    }
    // The numeric id is mapped to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
