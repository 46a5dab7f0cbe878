/*
 * Gives typed access to the views of a card built from the item_duplicate_detail_pic_big layout: a
 * CardView root holding an image, a selection-status image and a size label, with no name or
 * suggestion label. inflate creates the tree and calls bind, which casts the root, resolves the
 * three children in order and throws on the first one absent.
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

public final class ItemDuplicateDetailPicBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView object as the private root, taken from the cast in bind.
   */
  @NonNull
  public final CardView duplicateDetailFileRoot;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailImage;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailSelectStatus;

  @NonNull
  public final TextView itemDuplicateDetailSize;

  private ItemDuplicateDetailPicBigBinding(@NonNull CardView rootView,
      @NonNull CardView duplicateDetailFileRoot,
      @NonNull AppCompatImageView itemDuplicateDetailImage,
      @NonNull AppCompatImageView itemDuplicateDetailSelectStatus,
      @NonNull TextView itemDuplicateDetailSize) {
    this.rootView = rootView;
    this.duplicateDetailFileRoot = duplicateDetailFileRoot;
    this.itemDuplicateDetailImage = itemDuplicateDetailImage;
    this.itemDuplicateDetailSelectStatus = itemDuplicateDetailSelectStatus;
    this.itemDuplicateDetailSize = itemDuplicateDetailSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicateDetailPicBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateDetailPicBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the card itself; attaching is left to addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_duplicate_detail_pic_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateDetailPicBigBinding bind(@NonNull View rootView) {
    // Names the lookup in progress so the failure path can report it.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, before any child is checked.
      CardView duplicateDetailFileRoot = (CardView) rootView;

      id = R.id.item_duplicate_detail_image;
      AppCompatImageView itemDuplicateDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailImage == null) {
        break missingId;
      }

      id = R.id.item_duplicate_detail_select_status;
      AppCompatImageView itemDuplicateDetailSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailSelectStatus == null) {
        break missingId;
      }

      id = R.id.item_duplicate_detail_size;
      TextView itemDuplicateDetailSize = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailSize == null) {
        break missingId;
      }

      return new ItemDuplicateDetailPicBigBinding((CardView) rootView, duplicateDetailFileRoot,
          itemDuplicateDetailImage, itemDuplicateDetailSelectStatus, itemDuplicateDetailSize);
    }
    // If item_duplicate_detail_size is absent, for example, the image and status checks pass, id
    // holds that ID and the message ends in id/item_duplicate_detail_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
