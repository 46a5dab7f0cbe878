/*
 * Binds the activity_rubbish_scan layout: a RelativeLayout root, three TextViews and two Buttons
 * become typed final fields. inflate creates the tree and defers to bind. bind checks the five
 * children in a fixed order and stops at the first one missing, reporting its id in a
 * NullPointerException. Only when all five are found does it build the instance.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ActivityRubbishScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView filesScan;

  @NonNull
  public final Button permissionStatus;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final TextView sizeNum;

  @NonNull
  public final Button startScan;

  private ActivityRubbishScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView filesScan,
      @NonNull Button permissionStatus, @NonNull TextView progressNum, @NonNull TextView sizeNum,
      @NonNull Button startScan) {
    this.rootView = rootView;
    this.container = container;
    this.filesScan = filesScan;
    this.permissionStatus = permissionStatus;
    this.progressNum = progressNum;
    this.sizeNum = sizeNum;
    this.startScan = startScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRubbishScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRubbishScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so the root's layout params fit that parent type. It always
    // receives false, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_rubbish_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRubbishScanBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one shared error path. Each one
    // first stores its id, so the error can name the view that was missing.
    missingId: {
      // container and the private root are the same view object.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.files_scan;
      TextView filesScan = ViewBindings.findChildViewById(rootView, id);
      if (filesScan == null) {
        break missingId;
      }

      id = R.id.permission_status;
      Button permissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatus == null) {
        break missingId;
      }

      id = R.id.progress_num;
      TextView progressNum = ViewBindings.findChildViewById(rootView, id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.size_num;
      TextView sizeNum = ViewBindings.findChildViewById(rootView, id);
      if (sizeNum == null) {
        break missingId;
      }

      id = R.id.start_scan;
      // findChildViewById infers Button from the assignment. A view with this id of an unrelated
      // class fails with ClassCastException instead of reaching the null check.
      Button startScan = ViewBindings.findChildViewById(rootView, id);
      if (startScan == null) {
        break missingId;
      }

      return new ActivityRubbishScanBinding((RelativeLayout) rootView, container, filesScan,
          permissionStatus, progressNum, sizeNum, startScan);
    }
    // Lookups run files_scan, permission_status, progress_num, size_num, start_scan. If both
    // progress_num and start_scan are absent, only progress_num is reported, because the search
    // stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
