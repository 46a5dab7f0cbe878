/*
 * Gives typed access to one running-app row: an icon, name and state texts, and stop and uninstall
 * buttons inside a RelativeLayout root. inflate builds the row from R.layout.running_app_item and
 * passes it to bind. bind resolves the five children by id and reuses the root itself for
 * cleanMoreFuncAppClean. Five of the six public fields come from a search; the sixth is the root.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class RunningAppItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appState;

  /**
   * The same RelativeLayout object as rootView. bind assigns the root here instead of searching
   * for a child, so this view can never be reported missing.
   */
  @NonNull
  public final RelativeLayout cleanMoreFuncAppClean;

  @NonNull
  public final TextView stopButton;

  @NonNull
  public final TextView uninstallButton;

  /**
   * Private so that each instance comes from bind with all searched views present.
   */
  private RunningAppItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appIcon, @NonNull TextView appName, @NonNull TextView appState,
      @NonNull RelativeLayout cleanMoreFuncAppClean, @NonNull TextView stopButton,
      @NonNull TextView uninstallButton) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appState = appState;
    this.cleanMoreFuncAppClean = cleanMoreFuncAppClean;
    this.stopButton = stopButton;
    this.uninstallButton = uninstallButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunningAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, whatever attachToParent is. The parent only contributes layout
    // params, and the row's root reaches bind.
    View root = inflater.inflate(R.layout.running_app_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunningAppItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each searched view sets id before its lookup, so on a break id holds the first absent one.
    // For example, a row missing app_state reports app_state, and stop_button and uninstall_button
    // are never checked.
    missingId: {
      id = R.id.app_icon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_state;
      TextView appState = ViewBindings.findChildViewById(rootView, id);
      if (appState == null) {
        break missingId;
      }

      // No lookup or null check here, and id keeps R.id.app_state. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before stop_button is searched.
      RelativeLayout cleanMoreFuncAppClean = (RelativeLayout) rootView;

      id = R.id.stop_button;
      TextView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.uninstall_button;
      TextView uninstallButton = ViewBindings.findChildViewById(rootView, id);
      if (uninstallButton == null) {
        break missingId;
      }

      return new RunningAppItemBinding((RelativeLayout) rootView, appIcon, appName, appState,
          cleanMoreFuncAppClean, stopButton, uninstallButton);
    }
    // Reached only through a break. getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
