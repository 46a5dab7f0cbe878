/*
 * Binds the ask_for_settings_permission layout, exposing the same field names and types as the
 * sdcard permission binding but resolved against this layout's ids. inflate builds the tree and
 * calls bind. bind checks six descendants in a fixed order and throws a NullPointerException
 * naming the first absent one. Otherwise it returns an instance whose references stay fixed.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class AskForSettingsPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout deleteAllData;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout loginOut;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout shareArea1;

  @NonNull
  public final TextView title;

  private AskForSettingsPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull LinearLayout deleteAllData,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout loginOut, @NonNull TextView message,
      @NonNull LinearLayout shareArea1, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.deleteAllData = deleteAllData;
    this.layoutRoot = layoutRoot;
    this.loginOut = loginOut;
    this.message = message;
    this.shareArea1 = shareArea1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskForSettingsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskForSettingsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only. Attaching depends solely on attachToParent,
    // so an already attached tree is never added twice by the inflater.
    View root = inflater.inflate(R.layout.ask_for_settings_permission, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskForSettingsPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all six lookups one exit. Every lookup that fails breaks to the
    // shared error path with id still set to its own id.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete_all_data;
      LinearLayout deleteAllData = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllData == null) {
        break missingId;
      }

      // The root doubles as layoutRoot. findChildViewById does not match the root, so the cast is
      // the only way to expose it. It throws ClassCastException if the root is another type.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.login_out;
      LinearLayout loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.share_area_1;
      LinearLayout shareArea1 = ViewBindings.findChildViewById(rootView, id);
      if (shareArea1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AskForSettingsPermissionBinding((RelativeLayout) rootView, content, deleteAllData,
          layoutRoot, loginOut, message, shareArea1, title);
    }
    // For example, if only title is missing, all five earlier lookups pass. id is R.id.title when
    // the loop breaks, so the exception names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
