/*
 * Binds the page_battery_opt layout, a FrameLayout holding a custom GarbageCleaningCusIconView, a
 * background ImageView and a LottieAnimationView, to typed fields. inflate creates the tree and
 * passes its root to bind. bind fetches the three children by id and builds the binding only when
 * all three are present. The constructor is private and called only from there, so no field is
 * ever null.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvonex.clean.ui.clean.finish.GarbageCleaningCusIconView;

public final class PageBatteryOptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GarbageCleaningCusIconView garbageCleaningView;

  @NonNull
  public final ImageView garbageCleaningViewBg;

  /**
   * The Lottie view is exposed as is. No animation is set or started in this class.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  private PageBatteryOptBinding(@NonNull FrameLayout rootView,
      @NonNull GarbageCleaningCusIconView garbageCleaningView,
      @NonNull ImageView garbageCleaningViewBg,
      @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.garbageCleaningView = garbageCleaningView;
    this.garbageCleaningViewBg = garbageCleaningViewBg;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBatteryOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves out the parent, so the root is returned detached and without layout params resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBatteryOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. The addView below attaches, and a null parent
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.page_battery_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBatteryOptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in order: cleaning view, background, then Lottie view. The first null exits
    // with id still naming it. findChildViewById returns a generic result that is cast to each
    // declared type on assignment, so a view of another class under one of these ids throws a
    // ClassCastException instead of the missing-view exception.
    missingId: {
      id = R.id.garbage_cleaning_view;
      GarbageCleaningCusIconView garbageCleaningView = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleaningView == null) {
        break missingId;
      }

      id = R.id.garbage_cleaning_view_bg;
      ImageView garbageCleaningViewBg = ViewBindings.findChildViewById(rootView, id);
      if (garbageCleaningViewBg == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups have succeeded.
      return new PageBatteryOptBinding((FrameLayout) rootView, garbageCleaningView,
          garbageCleaningViewBg, lottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
