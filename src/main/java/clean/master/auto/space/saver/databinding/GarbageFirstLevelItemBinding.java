/*
 * Gives typed access to the views of the garbage_first_level_item layout: a root LinearLayout plus
 * an arrow image, a check box, its frame, two texts and a progress bar. The inflate methods build
 * the view tree from that layout and hand it to bind. bind can also wrap a tree inflated
 * elsewhere. It looks each child up by id and either returns a fully filled instance or throws,
 * naming the first id it could not find.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.IndeterminateCheckBox;

public final class GarbageFirstLevelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final IndeterminateCheckBox checkBox;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final TextView nodeName;

  @NonNull
  public final ProgressBar nodeScanning;

  @NonNull
  public final TextView nodeSize;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded.
   */
  private GarbageFirstLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImg, @NonNull IndeterminateCheckBox checkBox,
      @NonNull FrameLayout checkLayout, @NonNull TextView nodeName,
      @NonNull ProgressBar nodeScanning, @NonNull TextView nodeSize) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.checkBox = checkBox;
    this.checkLayout = checkLayout;
    this.nodeName = nodeName;
    this.nodeScanning = nodeScanning;
    this.nodeSize = nodeSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarbageFirstLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbageFirstLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. The root is added by
    // the line below when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.garbage_first_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbageFirstLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return to the error code, with id still set to the id
    // that failed. For example, a layout lacking node_scanning fails after arrow_img, check_box,
    // check_layout and node_name were found, and the message names node_scanning.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.node_name;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      id = R.id.node_scanning;
      ProgressBar nodeScanning = ViewBindings.findChildViewById(rootView, id);
      if (nodeScanning == null) {
        break missingId;
      }

      id = R.id.node_size;
      TextView nodeSize = ViewBindings.findChildViewById(rootView, id);
      if (nodeSize == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new GarbageFirstLevelItemBinding((LinearLayout) rootView, arrowImg, checkBox,
          checkLayout, nodeName, nodeScanning, nodeSize);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
