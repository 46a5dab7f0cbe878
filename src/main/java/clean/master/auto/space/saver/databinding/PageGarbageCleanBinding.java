/*
 * Binds the page_garbage_clean layout, rooted in a RelativeLayout, to typed fields. These are two
 * size texts, a GarbageCleaningView and its background image. inflate creates the tree and passes
 * the root to bind. bind looks up the four children by id and constructs the binding only if all
 * are present. Since only bind calls the private constructor, every public field is non-null for
 * the life of the instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.ui.clean.finish.GarbageCleaningView;

public final class PageGarbageCleanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cleaningSize;

  /**
   * A separate TextView from cleaningSize. bind looks up each one under its own id.
   */
  @NonNull
  public final TextView cleaningSizeUnit;

  @NonNull
  public final GarbageCleaningView garbageCleaningView;

  @NonNull
  public final ImageView garbageCleaningViewBg;

  private PageGarbageCleanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cleaningSize, @NonNull TextView cleaningSizeUnit,
      @NonNull GarbageCleaningView garbageCleaningView, @NonNull ImageView garbageCleaningViewBg) {
    this.rootView = rootView;
    this.cleaningSize = cleaningSize;
    this.cleaningSizeUnit = cleaningSizeUnit;
    this.garbageCleaningView = garbageCleaningView;
    this.garbageCleaningViewBg = garbageCleaningViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGarbageCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGarbageCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout params. Attaching is done by
    // addView below, which throws a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.page_garbage_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGarbageCleanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order: cleaning_size, cleaning_size_unit, garbage_cleaning_view,
    // garbage_cleaning_view_bg. The first one not found stops the chain, with id still holding its
    // id. For example, if only the unit text is missing, id is R.id.cleaning_size_unit at exit,
    // and the two later lookups never run.
    missingId: {
      id = R.id.cleaning_size;
      TextView cleaningSize = ViewBindings.findChildViewById(rootView, id);
      if (cleaningSize == null) {
        break missingId;
      }

      id = R.id.cleaning_size_unit;
      TextView cleaningSizeUnit = ViewBindings.findChildViewById(rootView, id);
      if (cleaningSizeUnit == null) {
        break missingId;
      }

      id = R.id.garbage_cleaning_view;
      // The result is cast to GarbageCleaningView on assignment, so a view of another class with
      // this id throws a ClassCastException rather than the missing-view exception.
      GarbageCleaningView garbageCleaningView = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleaningView == null) {
        break missingId;
      }

      id = R.id.garbage_cleaning_view_bg;
      ImageView garbageCleaningViewBg = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleaningViewBg == null) {
        break missingId;
      }

      return new PageGarbageCleanBinding((RelativeLayout) rootView, cleaningSize, cleaningSizeUnit,
          garbageCleaningView, garbageCleaningViewBg);
    }
    // getResourceName turns the stored id into its full resource name for the message, so the
    // exception names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
