/*
 * Gives typed access to the views of one row built from the item_app_special_clean layout: a
 * LinearLayout root with an arrow image, an IndeterminateCheckBox inside a FrameLayout, a name
 * label, a size label and a ProgressBar. The inflate overloads create the view tree and delegate
 * to bind, which resolves the six children in a fixed order and stops at the first one missing.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.IndeterminateCheckBox;

public final class ItemAppSpecialCleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImg;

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

  private ItemAppSpecialCleanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowImg, @NonNull IndeterminateCheckBox checkBox,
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
  public static ItemAppSpecialCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSpecialCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view rather than the
    // parent, which bind needs; addView then attaches it only on request, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_app_special_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSpecialCleanBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the failure path below can report which ID was not found.
    int id;
    missingId: {
      id = R.id.arrow_img;
      AppCompatImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      // The lookup is typed by the assignment target, so a view with this ID that is not an
      // IndeterminateCheckBox fails with ClassCastException rather than the missing-view message.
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

      // The root cast happens only here, after all six lookups, so a root that is not a
      // LinearLayout is caught last.
      return new ItemAppSpecialCleanBinding((LinearLayout) rootView, arrowImg, checkBox,
          checkLayout, nodeName, nodeScanning, nodeSize);
    }
    // Turns the remembered ID into its resource name; a layout lacking node_scanning, for example,
    // yields a message ending in id/node_scanning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
