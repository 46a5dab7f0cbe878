/*
 * Binds the activity_webview layout, exposing its ConstraintLayout root and one WebView,
 * cus_web_view. inflate builds the tree and bind resolves the WebView. If the WebView is absent,
 * bind throws a NullPointerException that names its id.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView cusWebView;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView cusWebView) {
    this.rootView = rootView;
    this.cusWebView = cusWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cus_web_view;
      // The WebView must be a descendant of the root. A view with this id whose class is not a
      // WebView causes a ClassCastException here.
      WebView cusWebView = ViewBindings.findChildViewById(rootView, id);
      if (cusWebView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, cusWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
