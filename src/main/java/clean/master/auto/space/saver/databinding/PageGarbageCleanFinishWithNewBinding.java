/*
 * Gives typed access to the views of the clean-finish page layout, so callers do not repeat id
 * lookups. Both inflate overloads build the tree from R.layout.page_garbage_clean_finish_with_new
 * and pass it to bind. bind can also be called directly on a tree inflated elsewhere. It finds the
 * five required children and wraps them, with the FrameLayout root, in a new instance. All
 * references are fixed at construction, and a missing child or a root of the wrong type stops
 * creation with an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.brilatia.aegon.garbage.view.CleanMoreFunctionView;

public final class PageGarbageCleanFinishWithNewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CleanMoreFunctionView cleanFinishNewMore;

  @NonNull
  public final TextView garbageCleanFinished;

  @NonNull
  public final LinearLayout garbageCleanResult;

  @NonNull
  public final AppCompatImageView garbageCleanResultIcon;

  @NonNull
  public final TextView garbageCleanSize;

  /**
   * Private so that every instance comes out of bind, after each referenced view has been found
   * non-null.
   */
  private PageGarbageCleanFinishWithNewBinding(@NonNull FrameLayout rootView,
      @NonNull CleanMoreFunctionView cleanFinishNewMore, @NonNull TextView garbageCleanFinished,
      @NonNull LinearLayout garbageCleanResult,
      @NonNull AppCompatImageView garbageCleanResultIcon, @NonNull TextView garbageCleanSize) {
    this.rootView = rootView;
    this.cleanFinishNewMore = cleanFinishNewMore;
    this.garbageCleanFinished = garbageCleanFinished;
    this.garbageCleanResult = garbageCleanResult;
    this.garbageCleanResultIcon = garbageCleanResultIcon;
    this.garbageCleanSize = garbageCleanSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGarbageCleanFinishWithNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and it is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGarbageCleanFinishWithNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // params, and the returned view stays the layout's own root, which bind needs; attaching
    // inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.page_garbage_clean_finish_with_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGarbageCleanFinishWithNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first absent view in this
    // order. For example, if clean_finish_new_more is found but garbage_clean_finished is not, id
    // is R.id.garbage_clean_finished and the last three views are never searched.
    missingId: {
      id = R.id.clean_finish_new_more;
      CleanMoreFunctionView cleanFinishNewMore = ViewBindings.findChildViewById(rootView, id);
      if (cleanFinishNewMore == null) {
        break missingId;
      }

      id = R.id.garbage_clean_finished;
      TextView garbageCleanFinished = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanFinished == null) {
        break missingId;
      }

      id = R.id.garbage_clean_result;
      LinearLayout garbageCleanResult = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanResult == null) {
        break missingId;
      }

      id = R.id.garbage_clean_result_icon;
      AppCompatImageView garbageCleanResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanResultIcon == null) {
        break missingId;
      }

      id = R.id.garbage_clean_size;
      TextView garbageCleanSize = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleanSize == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, and it throws ClassCastException if
      // the given root is not a FrameLayout.
      return new PageGarbageCleanFinishWithNewBinding((FrameLayout) rootView, cleanFinishNewMore,
          garbageCleanFinished, garbageCleanResult, garbageCleanResultIcon, garbageCleanSize);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
