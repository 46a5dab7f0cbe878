/*
 * Holds typed references to the views of the garbage_app_scan_first_level_item layout, so callers
 * can reach them without repeated lookups. The inflate methods inflate that layout and end in
 * bind, or bind can be called directly on a view already inflated from it. bind checks each
 * required child and fails at the first one it cannot find. A successful call yields an instance
 * that keeps the root LinearLayout and six child views in final fields.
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

public final class GarbageAppScanFirstLevelItemBinding implements ViewBinding {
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
   * Only bind calls this constructor, so every field of an instance points at a view that bind
   * found.
   */
  private GarbageAppScanFirstLevelItemBinding(@NonNull LinearLayout rootView,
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
  public static GarbageAppScanFirstLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbageAppScanFirstLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it shape the inflated layout params, while
    // attaching is done by the code below only when asked. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.garbage_app_scan_first_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbageAppScanFirstLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks straight out of this labeled block to the error path. id always
    // holds the id tried last, so it names the view that was absent. Lookups run in a fixed order,
    // so if both check_box and node_size are absent, only check_box is reported.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GarbageAppScanFirstLevelItemBinding((LinearLayout) rootView, arrowImg, checkBox,
          checkLayout, nodeName, nodeScanning, nodeSize);
    }
    // getResourceName turns the numeric id into a name of the form package:id/arrow_img. A missing
    // arrow_img therefore yields "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
