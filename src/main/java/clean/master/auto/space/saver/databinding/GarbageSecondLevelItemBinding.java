/*
 * Binds the views of the garbage_second_level_item layout to typed final fields, including an app
 * icon and a status text. Creation goes through bind, either directly on an inflated view or via
 * the inflate methods. bind resolves seven child ids in a fixed order and throws at the first one
 * absent. The root LinearLayout is exposed twice: through getRoot and as itemLayout. Unlike the
 * first-level layouts, node_scanning here is a TextView, not a ProgressBar.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.IndeterminateCheckBox;

public final class GarbageSecondLevelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final IndeterminateCheckBox checkBox;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView nodeApp;

  @NonNull
  public final TextView nodeName;

  @NonNull
  public final TextView nodeScanning;

  @NonNull
  public final TextView nodeSize;

  /**
   * Reached only from bind, once all seven child lookups have returned non-null views.
   */
  private GarbageSecondLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImg, @NonNull IndeterminateCheckBox checkBox,
      @NonNull FrameLayout checkLayout, @NonNull LinearLayout itemLayout,
      @NonNull ImageView nodeApp, @NonNull TextView nodeName, @NonNull TextView nodeScanning,
      @NonNull TextView nodeSize) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.checkBox = checkBox;
    this.checkLayout = checkLayout;
    this.itemLayout = itemLayout;
    this.nodeApp = nodeApp;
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
  public static GarbageSecondLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbageSecondLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; attaching is left to the
    // check below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.garbage_second_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbageSecondLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the code after this block. Because id is assigned
    // just before each lookup, it then names the view that was not found.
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

      // itemLayout is the root itself, so it needs no lookup and cannot fail. A root that is not a
      // LinearLayout throws ClassCastException here, before node_app is looked up.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.node_app;
      ImageView nodeApp = ViewBindings.findChildViewById(rootView, id);
      if (nodeApp == null) {
        break missingId;
      }

      id = R.id.node_name;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      id = R.id.node_scanning;
      TextView nodeScanning = ViewBindings.findChildViewById(rootView, id);
      if (nodeScanning == null) {
        break missingId;
      }

      id = R.id.node_size;
      TextView nodeSize = ViewBindings.findChildViewById(rootView, id);
      if (nodeSize == null) {
        break missingId;
      }

      // rootView and itemLayout refer to the same object, so getRoot() and itemLayout are
      // interchangeable.
      return new GarbageSecondLevelItemBinding((LinearLayout) rootView, arrowImg, checkBox,
          checkLayout, itemLayout, nodeApp, nodeName, nodeScanning, nodeSize);
    }
    // For a missing node_app, getResourceName gives a name of the form package:id/node_app, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
