/*
 * Binds the garbage_third_level_item layout to typed final fields: a check box and its frame, two
 * texts, two plain spacer views, and the root LinearLayout. The root is also exposed as
 * itemLayout. bind runs six child lookups in a fixed order, then either builds the instance or
 * throws, naming the first absent id. The inflate methods inflate that layout and pass the result
 * to bind, so every way of creating an instance goes through the same checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.IndeterminateCheckBox;

public final class GarbageThirdLevelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndeterminateCheckBox checkBox;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final View marginView;

  @NonNull
  public final TextView nodeName;

  @NonNull
  public final TextView nodeSize;

  @NonNull
  public final View paddingView;

  /**
   * Only bind constructs instances, so none of these fields can be null.
   */
  private GarbageThirdLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull IndeterminateCheckBox checkBox, @NonNull FrameLayout checkLayout,
      @NonNull LinearLayout itemLayout, @NonNull View marginView, @NonNull TextView nodeName,
      @NonNull TextView nodeSize, @NonNull View paddingView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkLayout = checkLayout;
    this.itemLayout = itemLayout;
    this.marginView = marginView;
    this.nodeName = nodeName;
    this.nodeSize = nodeSize;
    this.paddingView = paddingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarbageThirdLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated detached, with no container to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbageThirdLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added to parent below only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.garbage_third_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbageThirdLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null. id keeps the id of that lookup,
    // which is how the error message below knows which view is absent.
    missingId: {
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

      // The root doubles as itemLayout, so there is no lookup and no null check. id still holds
      // check_layout here, but no break can occur until id is set again.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.margin_view;
      // margin_view and padding_view are bound as plain View, so any widget type with these ids
      // satisfies the lookup.
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.node_name;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      id = R.id.node_size;
      TextView nodeSize = ViewBindings.findChildViewById(rootView, id);
      if (nodeSize == null) {
        break missingId;
      }

      id = R.id.padding_view;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      // The final cast needs a LinearLayout root; itemLayout's cast above has already failed for
      // any other type.
      return new GarbageThirdLevelItemBinding((LinearLayout) rootView, checkBox, checkLayout,
          itemLayout, marginView, nodeName, nodeSize, paddingView);
    }
    // If, say, padding_view is the only absent id, all earlier lookups succeed and the message
    // names padding_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
