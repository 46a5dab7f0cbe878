/*
 * Binds the item_duplicate_file_type layout, whose root is a LinearLayout, to typed fields.
 * inflate builds the tree from that layout and passes the root to bind. bind looks up five
 * required children: the fold-status and select images, the list, and the type and total-size
 * texts. It constructs the binding only when all five are found. The constructor is private and
 * reached only through bind, so every instance has all five views non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ItemDuplicateFileTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView duplicateItemFoldStatus;

  /**
   * The RecyclerView is exposed as is. Its adapter and layout manager are not set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView duplicateItemList;

  @NonNull
  public final AppCompatImageView duplicateItemSelect;

  @NonNull
  public final TextView duplicateItemType;

  @NonNull
  public final TextView duplicateItemTypeTotalSize;

  private ItemDuplicateFileTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView duplicateItemFoldStatus,
      @NonNull RecyclerView duplicateItemList, @NonNull AppCompatImageView duplicateItemSelect,
      @NonNull TextView duplicateItemType, @NonNull TextView duplicateItemTypeTotalSize) {
    this.rootView = rootView;
    this.duplicateItemFoldStatus = duplicateItemFoldStatus;
    this.duplicateItemList = duplicateItemList;
    this.duplicateItemSelect = duplicateItemSelect;
    this.duplicateItemType = duplicateItemType;
    this.duplicateItemTypeTotalSize = duplicateItemTypeTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicateFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the LinearLayout root is returned unattached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent to produce layout params, since attachToRoot is false.
    // Attaching is left to addView below, which throws a NullPointerException when attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.item_duplicate_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateFileTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in declaration order, and the first one that returns null ends the
    // block with id still set to its id. For example, if the fold status and list are found but
    // the select view is missing, id is R.id.duplicate_item_select when the block exits, and that
    // name appears in the message.
    missingId: {
      id = R.id.duplicate_item_fold_status;
      AppCompatImageView duplicateItemFoldStatus = ViewBindings.findChildViewById(rootView, id);
      if (duplicateItemFoldStatus == null) {
        break missingId;
      }

      id = R.id.duplicate_item_list;
      RecyclerView duplicateItemList = ViewBindings.findChildViewById(rootView, id);
      if (duplicateItemList == null) {
        break missingId;
      }

      id = R.id.duplicate_item_select;
      AppCompatImageView duplicateItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (duplicateItemSelect == null) {
        break missingId;
      }

      id = R.id.duplicate_item_type;
      TextView duplicateItemType = ViewBindings.findChildViewById(rootView, id);
      if (duplicateItemType == null) {
        break missingId;
      }

      id = R.id.duplicate_item_type_total_size;
      TextView duplicateItemTypeTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (duplicateItemTypeTotalSize == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // passes the lookups and then fails with a ClassCastException.
      return new ItemDuplicateFileTypeBinding((LinearLayout) rootView, duplicateItemFoldStatus,
          duplicateItemList, duplicateItemSelect, duplicateItemType, duplicateItemTypeTotalSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
