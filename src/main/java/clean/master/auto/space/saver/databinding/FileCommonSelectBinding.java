/*
 * Binds the file_common_select layout. A RelativeLayout root, also exposed as layoutRoot, and
 * seven descendants become typed final fields. inflate creates the tree and defers to bind. bind
 * looks up file_info_area, file_last_modify, file_name, file_size, icon_file, icon_selected and
 * play_icon in that order. The first id not found is reported through a NullPointerException, so a
 * returned binding always holds eight non-null view references.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

public final class FileCommonSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fileInfoArea;

  @NonNull
  public final TextView fileLastModify;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView iconFile;

  @NonNull
  public final ImageView iconSelected;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final AppCompatImageView playIcon;

  private FileCommonSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fileInfoArea, @NonNull TextView fileLastModify,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull ImageView iconFile,
      @NonNull ImageView iconSelected, @NonNull RelativeLayout layoutRoot,
      @NonNull AppCompatImageView playIcon) {
    this.rootView = rootView;
    this.fileInfoArea = fileInfoArea;
    this.fileLastModify = fileLastModify;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.iconFile = iconFile;
    this.iconSelected = iconSelected;
    this.layoutRoot = layoutRoot;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileCommonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileCommonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed. The parent only guides the root's
    // layout params, and the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.file_common_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileCommonSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.file_info_area;
      RelativeLayout fileInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoArea == null) {
        break missingId;
      }

      id = R.id.file_last_modify;
      TextView fileLastModify = ViewBindings.findChildViewById(rootView, id);
      if (fileLastModify == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.icon_file;
      ImageView iconFile = ViewBindings.findChildViewById(rootView, id);
      if (iconFile == null) {
        break missingId;
      }

      // Each lookup assigns id before searching, so the error message below always matches the
      // lookup that failed.
      id = R.id.icon_selected;
      ImageView iconSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconSelected == null) {
        break missingId;
      }

      // layoutRoot is the root itself, cast rather than looked up, since the search covers only
      // descendants. It is the same object getRoot returns, and a non-RelativeLayout root throws
      // ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.play_icon;
      // The inferred type here is AppCompatImageView, which is narrower than the ImageView fields
      // above. A plain ImageView under this id would fail the cast.
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      return new FileCommonSelectBinding((RelativeLayout) rootView, fileInfoArea, fileLastModify,
          fileName, fileSize, iconFile, iconSelected, layoutRoot, playIcon);
    }
    // For example, if every view but play_icon resolves, id is R.id.play_icon. Its full resource
    // name becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
