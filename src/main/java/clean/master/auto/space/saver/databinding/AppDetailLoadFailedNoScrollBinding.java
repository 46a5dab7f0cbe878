/*
 * Binds the app_detail_load_failed_no_scroll layout. The instance exposes a LinearLayout, a
 * refresh Button, a TextView, a ContentLoadingProgressBar and the root under a second name,
 * loadFailedView. Either inflate overload hands the new tree to bind. bind checks four child ids
 * in order, stops at the first that is missing with a NullPointerException naming it, and
 * otherwise builds an immutable set of references.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class AppDetailLoadFailedNoScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appDetailFailLayout;

  @NonNull
  public final Button loadFailedRefreshButton;

  @NonNull
  public final TextView loadFailedTextView;

  @NonNull
  public final RelativeLayout loadFailedView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  private AppDetailLoadFailedNoScrollBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appDetailFailLayout, @NonNull Button loadFailedRefreshButton,
      @NonNull TextView loadFailedTextView, @NonNull RelativeLayout loadFailedView,
      @NonNull ContentLoadingProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.appDetailFailLayout = appDetailFailLayout;
    this.loadFailedRefreshButton = loadFailedRefreshButton;
    this.loadFailedTextView = loadFailedTextView;
    this.loadFailedView = loadFailedView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDetailLoadFailedNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDetailLoadFailedNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params. Attaching is left to the flag
    // check so the tree is added at most once.
    View root = inflater.inflate(R.layout.app_detail_load_failed_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDetailLoadFailedNoScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_detail_fail_layout;
      LinearLayout appDetailFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (appDetailFailLayout == null) {
        break missingId;
      }

      id = R.id.load_failed_refresh_button;
      Button loadFailedRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (loadFailedRefreshButton == null) {
        break missingId;
      }

      id = R.id.load_failed_text_view;
      TextView loadFailedTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadFailedTextView == null) {
        break missingId;
      }

      // loadFailedView is the root view itself, cast between lookups rather than searched for, so
      // it is always the same object as getRoot. A non-RelativeLayout root throws
      // ClassCastException before loading_progress_bar is checked.
      RelativeLayout loadFailedView = (RelativeLayout) rootView;

      id = R.id.loading_progress_bar;
      // The inferred type must be ContentLoadingProgressBar or a subclass, or the assignment
      // throws.
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new AppDetailLoadFailedNoScrollBinding((RelativeLayout) rootView, appDetailFailLayout,
          loadFailedRefreshButton, loadFailedTextView, loadFailedView, loadingProgressBar);
    }
    // Suppose app_detail_fail_layout and load_failed_refresh_button resolve but
    // load_failed_text_view does not. id then holds R.id.load_failed_text_view, and the message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
