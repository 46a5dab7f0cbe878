/*
 * Gives typed access to the views of a card item built from the item_clean_file layout: a CardView
 * root holding an image, a duplicate-count label, a size label and a selection-status image.
 * inflate creates the tree and calls bind, which checks the four children in order and only then
 * builds the holder, whose cleanFileRoot and private root are the same card.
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

public final class ItemCleanFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cleanFileDuplicateNum;

  @NonNull
  public final AppCompatImageView cleanFileDuplicateSelectStatus;

  @NonNull
  public final TextView cleanFileDuplicateSize;

  @NonNull
  public final AppCompatImageView cleanFileImage;

  /**
   * Not looked up by ID; bind fills it with the root view itself cast to CardView.
   */
  @NonNull
  public final CardView cleanFileRoot;

  private ItemCleanFileBinding(@NonNull CardView rootView,
      @NonNull TextView cleanFileDuplicateNum,
      @NonNull AppCompatImageView cleanFileDuplicateSelectStatus,
      @NonNull TextView cleanFileDuplicateSize, @NonNull AppCompatImageView cleanFileImage,
      @NonNull CardView cleanFileRoot) {
    this.rootView = rootView;
    this.cleanFileDuplicateNum = cleanFileDuplicateNum;
    this.cleanFileDuplicateSelectStatus = cleanFileDuplicateSelectStatus;
    this.cleanFileDuplicateSize = cleanFileDuplicateSize;
    this.cleanFileImage = cleanFileImage;
    this.cleanFileRoot = cleanFileRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is built without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself; adding it to parent is a
    // separate step that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_clean_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanFileBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried; the break path turns it into the error message.
    int id;
    missingId: {
      id = R.id.clean_file_duplicate_num;
      TextView cleanFileDuplicateNum = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileDuplicateNum == null) {
        break missingId;
      }

      id = R.id.clean_file_duplicate_select_status;
      AppCompatImageView cleanFileDuplicateSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileDuplicateSelectStatus == null) {
        break missingId;
      }

      id = R.id.clean_file_duplicate_size;
      TextView cleanFileDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileDuplicateSize == null) {
        break missingId;
      }

      id = R.id.clean_file_image;
      AppCompatImageView cleanFileImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanFileImage == null) {
        break missingId;
      }

      // The cast runs after all four child lookups, so a root that is not a CardView throws
      // ClassCastException only once the children have been found.
      CardView cleanFileRoot = (CardView) rootView;

      return new ItemCleanFileBinding((CardView) rootView, cleanFileDuplicateNum,
          cleanFileDuplicateSelectStatus, cleanFileDuplicateSize, cleanFileImage, cleanFileRoot);
    }
    // With clean_file_duplicate_size absent, for example, the first two checks pass, id holds that
    // ID, and the message ends in id/clean_file_duplicate_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
