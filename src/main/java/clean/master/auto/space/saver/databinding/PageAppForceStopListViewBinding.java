/*
 * Binds the page_app_force_stop_list_view layout, rooted in a FrameLayout, to typed fields. These
 * are a list, a title, and a result group with its icon, finished text and size text. inflate
 * creates the tree and passes the root to bind. bind looks up all six children by id and calls the
 * private constructor only when every one is present, so each public field is non-null. Callers
 * use getRoot to place the FrameLayout and the fields to fill in the views.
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

public final class PageAppForceStopListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView garbageCleanFinished;

  /**
   * The LinearLayout container found by garbage_clean_result. garbageCleanResultIcon,
   * garbageCleanFinished and garbageCleanSize are looked up separately under the same root.
   */
  @NonNull
  public final LinearLayout garbageCleanResult;

  @NonNull
  public final AppCompatImageView garbageCleanResultIcon;

  @NonNull
  public final TextView garbageCleanSize;

  @NonNull
  public final TextView titleAppList;

  private PageAppForceStopListViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView appList, @NonNull TextView garbageCleanFinished,
      @NonNull LinearLayout garbageCleanResult,
      @NonNull AppCompatImageView garbageCleanResultIcon, @NonNull TextView garbageCleanSize,
      @NonNull TextView titleAppList) {
    this.rootView = rootView;
    this.appList = appList;
    this.garbageCleanFinished = garbageCleanFinished;
    this.garbageCleanResult = garbageCleanResult;
    this.garbageCleanResultIcon = garbageCleanResultIcon;
    this.garbageCleanSize = garbageCleanSize;
    this.titleAppList = titleAppList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAppForceStopListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the FrameLayout root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAppForceStopListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent serves only to build layout params for the root. The
    // addView below attaches when asked, and throws a NullPointerException if parent is null at
    // that point.
    View root = inflater.inflate(R.layout.page_app_force_stop_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAppForceStopListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in order: app_list, garbage_clean_finished, garbage_clean_result,
    // garbage_clean_result_icon, garbage_clean_size, title_app_list. The first null ends the block
    // with id still set to its id. For example, with the first four found and garbage_clean_size
    // missing, the exception names garbage_clean_size, and title_app_list is never looked up.
    missingId: {
      id = R.id.app_list;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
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

      id = R.id.title_app_list;
      TextView titleAppList = ViewBindings.findChildViewById(rootView, id);
      if (titleAppList == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all six lookups, so a root of another type fails with a
      // ClassCastException only after every child has been found.
      return new PageAppForceStopListViewBinding((FrameLayout) rootView, appList,
          garbageCleanFinished, garbageCleanResult, garbageCleanResultIcon, garbageCleanSize,
          titleAppList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
