/*
 * Binds the notification layout, a RelativeLayout root holding a text view and a frame container,
 * to typed fields. inflate creates the tree and passes the root to bind. bind finds the two
 * required children by id, then builds the binding with the root stored twice. The private
 * constructor runs only after both lookups succeed, so no field is null.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notification;

  @NonNull
  public final FrameLayout notificationContent;

  /**
   * Holds the same object as rootView, because bind casts the one root for both.
   */
  @NonNull
  public final RelativeLayout notificationRoot;

  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView notification,
      @NonNull FrameLayout notificationContent, @NonNull RelativeLayout notificationRoot) {
    this.rootView = rootView;
    this.notification = notification;
    this.notificationContent = notificationContent;
    this.notificationRoot = notificationRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The addView below attaches it, and
    // throws a NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The text view is looked up first and the frame second. If the text is found but the frame is
    // not, id is R.id.notification_content when the block exits, and that name goes into the
    // message.
    missingId: {
      id = R.id.notification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_content;
      FrameLayout notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a root that is not a RelativeLayout fails with a
      // ClassCastException only once both children are found.
      RelativeLayout notificationRoot = (RelativeLayout) rootView;

      return new NotificationBinding((RelativeLayout) rootView, notification, notificationContent,
          notificationRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
