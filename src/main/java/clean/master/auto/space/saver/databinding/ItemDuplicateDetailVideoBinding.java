/*
 * Binds the item_duplicate_detail_video layout to typed fields. inflate creates the view tree from
 * the layout and delegates to bind. bind fetches three required children by id, image, then select
 * status, then size, and builds the binding with the root only if none is missing. The private
 * constructor is called only from bind after those checks, so each field is non-null.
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

public final class ItemDuplicateDetailVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points to the root card itself, the same object as rootView.
   */
  @NonNull
  public final CardView duplicateDetailFileRoot;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailImage;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailSelectStatus;

  @NonNull
  public final TextView itemDuplicateDetailSize;

  private ItemDuplicateDetailVideoBinding(@NonNull CardView rootView,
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
  public static ItemDuplicateDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params without attaching. The
    // explicit addView then attaches, so a null parent with attachToParent true throws a
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.item_duplicate_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateDetailVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    CardView duplicateDetailFileRoot = (CardView) rootView;

    // id always holds the id of the lookup most recently tried. When a lookup returns null, the
    // break leaves the block with that id, and the code after the block turns it into a resource
    // name for the exception message. Casting the root to CardView happens before this block, so a
    // wrong root type throws a ClassCastException rather than this message.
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

      return new ItemDuplicateDetailVideoBinding((CardView) rootView, duplicateDetailFileRoot,
          itemDuplicateDetailImage, itemDuplicateDetailSelectStatus, itemDuplicateDetailSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
