/*
 * Gives typed access to the views of the item_app_clean_file_group layout: a header with a check
 * box, arrow, name, file count and size, plus a nested RecyclerView for the group's files. All of
 * these sit under a LinearLayout root. The inflate methods inflate that layout and pass it to
 * bind, which resolves eight child ids in a fixed order. bind either returns an instance with
 * every final field set or throws, naming the first id it could not find.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.IndeterminateCheckBox;

public final class ItemAppCleanFileGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appCleanFileList;

  @NonNull
  public final AppCompatImageView arrowImg;

  @NonNull
  public final IndeterminateCheckBox checkBox;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final TextView fileCount;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TextView nodeName;

  /**
   * Called only from bind, once all eight child lookups have succeeded.
   */
  private ItemAppCleanFileGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appCleanFileList, @NonNull AppCompatImageView arrowImg,
      @NonNull IndeterminateCheckBox checkBox, @NonNull FrameLayout checkLayout,
      @NonNull TextView fileCount, @NonNull TextView fileSize, @NonNull LinearLayout headerRoot,
      @NonNull TextView nodeName) {
    this.rootView = rootView;
    this.appCleanFileList = appCleanFileList;
    this.arrowImg = arrowImg;
    this.checkBox = checkBox;
    this.checkLayout = checkLayout;
    this.fileCount = fileCount;
    this.fileSize = fileSize;
    this.headerRoot = headerRoot;
    this.nodeName = nodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received; headerRoot is a separate child inside it.
    return rootView;
  }

  @NonNull
  public static ItemAppCleanFileGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppCleanFileGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false while inflating, so the parent only supplies layout params. Attaching
    // happens below when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_app_clean_file_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppCleanFileGroupBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error code with id holding the failed id. Because
    // app_clean_file_list is tried first, a layout missing both it and node_name reports only
    // app_clean_file_list.
    missingId: {
      id = R.id.app_clean_file_list;
      // The RecyclerView is looked up from rootView, not from headerRoot, so it can sit anywhere
      // in the tree.
      RecyclerView appCleanFileList = ViewBindings.findChildViewById(rootView, id);
      if (appCleanFileList == null) {
        break missingId;
      }

      id = R.id.arrow_img;
      AppCompatImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.check_box;
      IndeterminateCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_layout;
      FrameLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.file_count;
      TextView fileCount = ViewBindings.findChildViewById(rootView, id);
      if (fileCount == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.header_root;
      // header_root is looked up as a child, not taken from the root, so this layout must give the
      // header its own id inside the root.
      LinearLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.node_name;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException after
      // all the lookups have passed.
      return new ItemAppCleanFileGroupBinding((LinearLayout) rootView, appCleanFileList, arrowImg,
          checkBox, checkLayout, fileCount, fileSize, headerRoot, nodeName);
    }
    // For a missing file_size, getResourceName yields a name of the form package:id/file_size,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
