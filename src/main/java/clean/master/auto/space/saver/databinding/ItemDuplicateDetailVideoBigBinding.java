/*
 * Binds the item_duplicate_detail_video_big layout to typed fields. Either inflate overload builds
 * the tree from that layout and ends in bind. bind finds the image, select-status and size views
 * under the root in that order and builds the instance only when all three exist. Because the
 * constructor is private, code outside the class gets an instance only through inflate or bind.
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

public final class ItemDuplicateDetailVideoBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView. bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final CardView duplicateDetailFileRoot;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailImage;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailSelectStatus;

  @NonNull
  public final TextView itemDuplicateDetailSize;

  private ItemDuplicateDetailVideoBigBinding(@NonNull CardView rootView,
      @NonNull CardView duplicateDetailFileRoot, @NonNull AppCompatImageView itemDuplicateDetailImage,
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
  public static ItemDuplicateDetailVideoBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and with no parent its layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateDetailVideoBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The parent only supplies layout params, and the
    // addView below does the attaching, which fails with a NullPointerException if attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.item_duplicate_detail_video_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateDetailVideoBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    CardView duplicateDetailFileRoot = (CardView) rootView;

    // The lookups run in a fixed order and the first null one ends the block, with id still set to
    // that view's id. For example, if only the size view is absent, the first two lookups succeed
    // and the exception names item_duplicate_detail_size. A root that is not a CardView already
    // fails on the cast above, before any lookup.
    int id;
    missingId: {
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

      return new ItemDuplicateDetailVideoBigBinding((CardView) rootView, duplicateDetailFileRoot,
          itemDuplicateDetailImage, itemDuplicateDetailSelectStatus, itemDuplicateDetailSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
