/*
 * Gives typed access to a panel of four entries plus a title text, all in a LinearLayout root. The
 * four entries are app clean, battery optimisation, duplicates and large files. Each entry has the
 * same three parts: a LinearLayout container, an AppCompatImageView icon and a TextView size
 * label. Both inflate overloads build the tree from R.layout.view_clean_more_funcation and pass it
 * to bind. bind looks up all thirteen children in a fixed order and only builds an instance when
 * every one exists. Otherwise it throws, naming the first id it could not find.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class ViewCleanMoreFuncationBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Its type is fixed by the cast in bind, so the layout's root element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the next two fields form the app-clean entry: its container, its icon and its size
   * text. The three later groups repeat the same container, icon and size pattern.
   */
  @NonNull
  public final LinearLayout cleanMoreFuncAppClean;

  @NonNull
  public final AppCompatImageView cleanMoreFuncAppCleanIcon;

  @NonNull
  public final TextView cleanMoreFuncAppCleanSize;

  /**
   * Battery-optimisation entry container. Its icon and size text follow.
   */
  @NonNull
  public final LinearLayout cleanMoreFuncBatteryOpt;

  @NonNull
  public final AppCompatImageView cleanMoreFuncBatteryOptIcon;

  @NonNull
  public final TextView cleanMoreFuncBatteryOptSize;

  /**
   * Duplicate entry container. Its icon and size text follow.
   */
  @NonNull
  public final LinearLayout cleanMoreFuncDuplicate;

  @NonNull
  public final AppCompatImageView cleanMoreFuncDuplicateIcon;

  @NonNull
  public final TextView cleanMoreFuncDuplicateSize;

  /**
   * Large-file entry container. Its icon and size text follow.
   */
  @NonNull
  public final LinearLayout cleanMoreFuncLargeFile;

  @NonNull
  public final AppCompatImageView cleanMoreFuncLargeFileIcon;

  @NonNull
  public final TextView cleanMoreFuncLargeFileSize;

  /**
   * The panel's single title text, searched last in bind.
   */
  @NonNull
  public final TextView cleanMoreFuncTitle;

  /**
   * Private and reached only from bind, so every one of the fourteen arguments is non-null when it
   * runs.
   */
  private ViewCleanMoreFuncationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cleanMoreFuncAppClean,
      @NonNull AppCompatImageView cleanMoreFuncAppCleanIcon,
      @NonNull TextView cleanMoreFuncAppCleanSize,
      @NonNull LinearLayout cleanMoreFuncBatteryOpt,
      @NonNull AppCompatImageView cleanMoreFuncBatteryOptIcon,
      @NonNull TextView cleanMoreFuncBatteryOptSize,
      @NonNull LinearLayout cleanMoreFuncDuplicate,
      @NonNull AppCompatImageView cleanMoreFuncDuplicateIcon,
      @NonNull TextView cleanMoreFuncDuplicateSize,
      @NonNull LinearLayout cleanMoreFuncLargeFile,
      @NonNull AppCompatImageView cleanMoreFuncLargeFileIcon,
      @NonNull TextView cleanMoreFuncLargeFileSize, @NonNull TextView cleanMoreFuncTitle) {
    this.rootView = rootView;
    this.cleanMoreFuncAppClean = cleanMoreFuncAppClean;
    this.cleanMoreFuncAppCleanIcon = cleanMoreFuncAppCleanIcon;
    this.cleanMoreFuncAppCleanSize = cleanMoreFuncAppCleanSize;
    this.cleanMoreFuncBatteryOpt = cleanMoreFuncBatteryOpt;
    this.cleanMoreFuncBatteryOptIcon = cleanMoreFuncBatteryOptIcon;
    this.cleanMoreFuncBatteryOptSize = cleanMoreFuncBatteryOptSize;
    this.cleanMoreFuncDuplicate = cleanMoreFuncDuplicate;
    this.cleanMoreFuncDuplicateIcon = cleanMoreFuncDuplicateIcon;
    this.cleanMoreFuncDuplicateSize = cleanMoreFuncDuplicateSize;
    this.cleanMoreFuncLargeFile = cleanMoreFuncLargeFile;
    this.cleanMoreFuncLargeFileIcon = cleanMoreFuncLargeFileIcon;
    this.cleanMoreFuncLargeFileSize = cleanMoreFuncLargeFileSize;
    this.cleanMoreFuncTitle = cleanMoreFuncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCleanMoreFuncationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching. The root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCleanMoreFuncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the panel's own root, the view bind must
    // receive. With true, LayoutInflater would return the parent instead, and the cast in bind
    // would be applied to the wrong view.
    View root = inflater.inflate(R.layout.view_clean_more_funcation, parent, false);
    if (attachToParent) {
      // addView is called on parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCleanMoreFuncationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order follows the constructor: each entry's container, then its icon, then its
    // size text, and the title last. id is assigned before each search, so the break leaves the
    // first missing id in that order. For example, if all app-clean views are present but
    // clean_more_func_battery_opt_icon is absent, id holds that icon's id, and the nine later
    // lookups never run.
    missingId: {
      id = R.id.clean_more_func_app_clean;
      LinearLayout cleanMoreFuncAppClean = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncAppClean == null) {
        break missingId;
      }

      id = R.id.clean_more_func_app_clean_icon;
      AppCompatImageView cleanMoreFuncAppCleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncAppCleanIcon == null) {
        break missingId;
      }

      id = R.id.clean_more_func_app_clean_size;
      TextView cleanMoreFuncAppCleanSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncAppCleanSize == null) {
        break missingId;
      }

      id = R.id.clean_more_func_battery_opt;
      LinearLayout cleanMoreFuncBatteryOpt = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncBatteryOpt == null) {
        break missingId;
      }

      id = R.id.clean_more_func_battery_opt_icon;
      AppCompatImageView cleanMoreFuncBatteryOptIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncBatteryOptIcon == null) {
        break missingId;
      }

      id = R.id.clean_more_func_battery_opt_size;
      TextView cleanMoreFuncBatteryOptSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncBatteryOptSize == null) {
        break missingId;
      }

      id = R.id.clean_more_func_duplicate;
      LinearLayout cleanMoreFuncDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncDuplicate == null) {
        break missingId;
      }

      id = R.id.clean_more_func_duplicate_icon;
      AppCompatImageView cleanMoreFuncDuplicateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncDuplicateIcon == null) {
        break missingId;
      }

      id = R.id.clean_more_func_duplicate_size;
      TextView cleanMoreFuncDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncDuplicateSize == null) {
        break missingId;
      }

      // The large-file group is searched after the three earlier groups. A fault in an earlier
      // group hides any problem in this one from the reported message.
      id = R.id.clean_more_func_large_file;
      LinearLayout cleanMoreFuncLargeFile = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncLargeFile == null) {
        break missingId;
      }

      id = R.id.clean_more_func_large_file_icon;
      AppCompatImageView cleanMoreFuncLargeFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncLargeFileIcon == null) {
        break missingId;
      }

      id = R.id.clean_more_func_large_file_size;
      TextView cleanMoreFuncLargeFileSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncLargeFileSize == null) {
        break missingId;
      }

      id = R.id.clean_more_func_title;
      TextView cleanMoreFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (cleanMoreFuncTitle == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups have succeeded. The cast to LinearLayout throws
      // ClassCastException if bind was given a root of another type.
      return new ViewCleanMoreFuncationBinding((LinearLayout) rootView, cleanMoreFuncAppClean,
          cleanMoreFuncAppCleanIcon, cleanMoreFuncAppCleanSize, cleanMoreFuncBatteryOpt,
          cleanMoreFuncBatteryOptIcon, cleanMoreFuncBatteryOptSize, cleanMoreFuncDuplicate,
          cleanMoreFuncDuplicateIcon, cleanMoreFuncDuplicateSize, cleanMoreFuncLargeFile,
          cleanMoreFuncLargeFileIcon, cleanMoreFuncLargeFileSize, cleanMoreFuncTitle);
    }
    // Turns the last id set into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
