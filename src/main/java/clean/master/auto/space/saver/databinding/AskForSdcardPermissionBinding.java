/*
 * Binds the ask_for_sdcard_permission layout. Its RelativeLayout root, reachable as layoutRoot
 * too, and six required descendants become public final fields. inflate produces the tree and bind
 * resolves content, delete_all_data, login_out, message, share_area_1 and title in that order. The
 * first id that cannot be found is reported in a NullPointerException, so a returned instance
 * always has every field non-null.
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

public final class AskForSdcardPermissionBinding implements ViewBinding {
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

  private AskForSdcardPermissionBinding(@NonNull RelativeLayout rootView,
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
  public static AskForSdcardPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskForSdcardPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent is still passed so the root receives
    // layout params suited to it.
    View root = inflater.inflate(R.layout.ask_for_sdcard_permission, parent, false);
    // Requesting attachment with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskForSdcardPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so the error path after the block always names the view whose
      // lookup just failed.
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

      // layoutRoot is the root itself, not a descendant, so it is cast rather than found by id. It
      // refers to the same view getRoot returns.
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

      return new AskForSdcardPermissionBinding((RelativeLayout) rootView, content, deleteAllData,
          layoutRoot, loginOut, message, shareArea1, title);
    }
    // For example, if content and delete_all_data resolve but login_out does not, the loop never
    // reaches message. id equals R.id.login_out, and getResourceName turns it into the reported
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
