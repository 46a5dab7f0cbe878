/*
 * Gives typed access to the views of a row built from the item_duplicate_detail_other layout: a
 * LinearLayout root with an image, a name label, a size label, a suggestion label and a
 * selection-status image. inflate builds the tree and delegates to bind; bind casts the root,
 * looks up the five children in order and aborts at the first missing one with a
 * NullPointerException naming it. Only a fully resolved set reaches the private constructor, so
 * every child field of an instance is non-null.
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

public final class ItemDuplicateDetailOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An alias of the root, filled from the same cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout duplicateDetailFileRoot;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailImage;

  @NonNull
  public final TextView itemDuplicateDetailName;

  @NonNull
  public final AppCompatImageView itemDuplicateDetailSelectStatus;

  @NonNull
  public final TextView itemDuplicateDetailSize;

  @NonNull
  public final TextView itemDuplicateDetailSuggest;

  private ItemDuplicateDetailOtherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout duplicateDetailFileRoot,
      @NonNull AppCompatImageView itemDuplicateDetailImage,
      @NonNull TextView itemDuplicateDetailName,
      @NonNull AppCompatImageView itemDuplicateDetailSelectStatus,
      @NonNull TextView itemDuplicateDetailSize,
      @NonNull TextView itemDuplicateDetailSuggest) {
    this.rootView = rootView;
    this.duplicateDetailFileRoot = duplicateDetailFileRoot;
    this.itemDuplicateDetailImage = itemDuplicateDetailImage;
    this.itemDuplicateDetailName = itemDuplicateDetailName;
    this.itemDuplicateDetailSelectStatus = itemDuplicateDetailSelectStatus;
    this.itemDuplicateDetailSize = itemDuplicateDetailSize;
    this.itemDuplicateDetailSuggest = itemDuplicateDetailSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicateDetailOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateDetailOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the inflated top view instead of parent;
    // attachToParent then decides on addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_duplicate_detail_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateDetailOtherBinding bind(@NonNull View rootView) {
    // Carries the ID of whichever lookup is running, which is what the failure message reports.
    int id;
    missingId: {
      // Casting first means a wrong root type surfaces as ClassCastException even if children are
      // also missing.
      LinearLayout duplicateDetailFileRoot = (LinearLayout) rootView;

      id = R.id.item_duplicate_detail_image;
      AppCompatImageView itemDuplicateDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailImage == null) {
        break missingId;
      }

      id = R.id.item_duplicate_detail_name;
      TextView itemDuplicateDetailName = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailName == null) {
        break missingId;
      }

      id = R.id.item_duplicate_detail_select_status;
      AppCompatImageView itemDuplicateDetailSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailSelectStatus == null) {
        break missingId;
      }

      // Reached only when the image, name and status views were all found.
      id = R.id.item_duplicate_detail_size;
      TextView itemDuplicateDetailSize = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailSize == null) {
        break missingId;
      }

      id = R.id.item_duplicate_detail_suggest;
      TextView itemDuplicateDetailSuggest = ViewBindings.findChildViewById(rootView, id);
      if (itemDuplicateDetailSuggest == null) {
        break missingId;
      }

      return new ItemDuplicateDetailOtherBinding((LinearLayout) rootView, duplicateDetailFileRoot,
          itemDuplicateDetailImage, itemDuplicateDetailName, itemDuplicateDetailSelectStatus,
          itemDuplicateDetailSize, itemDuplicateDetailSuggest);
    }
    // With only item_duplicate_detail_image missing, the very first check breaks and the message
    // ends in id/item_duplicate_detail_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
