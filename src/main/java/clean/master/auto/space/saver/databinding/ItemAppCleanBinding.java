/*
 * Gives typed access to the views of the item_app_clean layout: an app icon and name, two text
 * buttons, a frame around a size text, and a progress bar, all under a ConstraintLayout root. The
 * inflate methods inflate that layout and pass it to bind. bind can also be used on a view
 * inflated elsewhere. bind looks up seven required ids in order and throws at the first one
 * missing. On success, all fields are final and non-null.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ItemAppCleanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final TextView cleanButton;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final FrameLayout garbageInfoRoot;

  @NonNull
  public final TextView garbageSizeTv;

  @NonNull
  public final ProgressBar scanningProgress;

  /**
   * Called only by bind, after each of the seven lookups has returned a view.
   */
  private ItemAppCleanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIconIv,
      @NonNull TextView appNameTv, @NonNull TextView cleanButton, @NonNull TextView downloadBtn,
      @NonNull FrameLayout garbageInfoRoot, @NonNull TextView garbageSizeTv,
      @NonNull ProgressBar scanningProgress) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.appNameTv = appNameTv;
    this.cleanButton = cleanButton;
    this.downloadBtn = downloadBtn;
    this.garbageInfoRoot = garbageInfoRoot;
    this.garbageSizeTv = garbageSizeTv;
    this.scanningProgress = scanningProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view handed to bind, typed as ConstraintLayout because bind has already cast it.
    return rootView;
  }

  @NonNull
  public static ItemAppCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller must place the returned root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so the parent only supplies layout params. The root
    // is added separately below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppCleanBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to the view that was not found. The
    // seven ids are tried in the order written, so only the first absent one is ever reported.
    missingId: {
      id = R.id.app_icon_iv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.clean_button;
      TextView cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.download_btn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.garbage_info_root;
      // garbage_info_root is bound as its own FrameLayout. garbage_size_tv is looked up from
      // rootView as well, so it is found wherever it sits in the tree.
      FrameLayout garbageInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (garbageInfoRoot == null) {
        break missingId;
      }

      id = R.id.garbage_size_tv;
      TextView garbageSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (garbageSizeTv == null) {
        break missingId;
      }

      id = R.id.scanning_progress;
      ProgressBar scanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException instead of building the binding.
      return new ItemAppCleanBinding((ConstraintLayout) rootView, appIconIv, appNameTv, cleanButton,
          downloadBtn, garbageInfoRoot, garbageSizeTv, scanningProgress);
    }
    // A missing download_btn, for example, produces "Missing required view with ID: " followed by
    // a name of the form package:id/download_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
