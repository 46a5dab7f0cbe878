/*
 * Binds the item_duplicate_detail_pic layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up three required child views by id and passes them, with
 * the root, to the private constructor. Only bind calls that constructor, and only after every
 * lookup has succeeded, so every instance holds non-null views.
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

public final class ItemDuplicateDetailPicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView, because bind passes the one root for both.
   */
  @NonNull
  public final CardView duplicateDetailFileRoot;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailImage;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailSelectStatus;

  @NonNull
  public final TextView itemDuplicateDetailSize;

  private ItemDuplicateDetailPicBinding(@NonNull CardView rootView,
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
  public static ItemDuplicateDetailPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateDetailPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the addView below instead, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_duplicate_detail_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateDetailPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    CardView duplicateDetailFileRoot = (CardView) rootView;

    // The root is cast to CardView before any lookup, so a root of another type fails first with a
    // ClassCastException. id keeps the last id tried, so after a break it names the first view not
    // found. For example, if the image exists but the select status does not, the message carries
    // the full resource name of item_duplicate_detail_select_status.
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

      return new ItemDuplicateDetailPicBinding((CardView) rootView, duplicateDetailFileRoot,
          itemDuplicateDetailImage, itemDuplicateDetailSelectStatus, itemDuplicateDetailSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
