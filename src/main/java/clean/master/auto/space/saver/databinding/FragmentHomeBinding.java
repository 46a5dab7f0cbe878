/*
 * Binds the fragment_home layout, which has a ScrollView root, to thirty-one public child fields:
 * three AppCompatImageView icons, ten TextViews whose names start with cleanItem, ten
 * RelativeLayout containers, a CircleProgressBar, a LottieAnimationView and six more TextViews.
 * Both inflate methods produce the root and pass it to bind, which is the only caller of the
 * private constructor. bind looks up the children in the same order the fields are declared and
 * stops at the first one that is absent, so a binding only exists when every view is present. All
 * fields are final, so a built binding never changes.
 */
package clean.master.auto.space.saver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clean.master.auto.space.saver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvonex.clean.ui.widget.loading.CircleProgressBar;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as ScrollView rather than View so getRoot can hand it out without a cast. bind performs
   * that cast once, on the root it is given.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every child here, the icons are read from the tree only once, in bind. If a view in the
   * layout is replaced later, this field still points at the old instance.
   */
  @NonNull
  public final AppCompatImageView appIcon1;

  @NonNull
  public final AppCompatImageView appIcon2;

  @NonNull
  public final AppCompatImageView appIcon3;

  /**
   * The cleanItem text views and the container layouts with similar names are separate lookups.
   * The binding does not tie any text view to any container.
   */
  @NonNull
  public final TextView cleanItemApkMessage;

  @NonNull
  public final TextView cleanItemAppMessage;

  @NonNull
  public final TextView cleanItemBatteryMessage;

  @NonNull
  public final TextView cleanItemBigFileMessage;

  @NonNull
  public final TextView cleanItemContacts;

  @NonNull
  public final TextView cleanItemDuplicateMessage;

  @NonNull
  public final TextView cleanItemPictureMessage;

  @NonNull
  public final TextView cleanItemPrivacy;

  @NonNull
  public final TextView cleanItemUserTerms;

  @NonNull
  public final TextView cleanItemVideoMessage;

  @NonNull
  public final RelativeLayout containerApkClean;

  @NonNull
  public final RelativeLayout containerAppClean;

  @NonNull
  public final RelativeLayout containerBatteryOpt;

  @NonNull
  public final RelativeLayout containerContactsUs;

  @NonNull
  public final RelativeLayout containerDuplicateFile;

  @NonNull
  public final RelativeLayout containerFileClean;

  @NonNull
  public final RelativeLayout containerPictureClean;

  @NonNull
  public final RelativeLayout containerPrivacy;

  @NonNull
  public final RelativeLayout containerUserTerms;

  @NonNull
  public final RelativeLayout containerVideoClean;

  /**
   * The progress bar and the animation view come from outside this package. bind only requires
   * that the views declared under these ids are instances of these classes.
   */
  @NonNull
  public final CircleProgressBar loadingProgressBar;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView quickCleanBig;

  @NonNull
  public final TextView quickCleanSmall;

  @NonNull
  public final TextView quickCleanTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView usable;

  @NonNull
  public final TextView used;

  /**
   * Takes the thirty-one children in the order bind finds them. Long runs of arguments share the
   * same type, TextView or RelativeLayout, so swapping two of them still compiles; this parameter
   * list and the call in bind must be kept in step by hand.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView appIcon1,
      @NonNull AppCompatImageView appIcon2, @NonNull AppCompatImageView appIcon3,
      @NonNull TextView cleanItemApkMessage, @NonNull TextView cleanItemAppMessage,
      @NonNull TextView cleanItemBatteryMessage, @NonNull TextView cleanItemBigFileMessage,
      @NonNull TextView cleanItemContacts, @NonNull TextView cleanItemDuplicateMessage,
      @NonNull TextView cleanItemPictureMessage, @NonNull TextView cleanItemPrivacy,
      @NonNull TextView cleanItemUserTerms, @NonNull TextView cleanItemVideoMessage,
      @NonNull RelativeLayout containerApkClean, @NonNull RelativeLayout containerAppClean,
      @NonNull RelativeLayout containerBatteryOpt, @NonNull RelativeLayout containerContactsUs,
      @NonNull RelativeLayout containerDuplicateFile, @NonNull RelativeLayout containerFileClean,
      @NonNull RelativeLayout containerPictureClean, @NonNull RelativeLayout containerPrivacy,
      @NonNull RelativeLayout containerUserTerms, @NonNull RelativeLayout containerVideoClean,
      @NonNull CircleProgressBar loadingProgressBar,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView quickCleanBig,
      @NonNull TextView quickCleanSmall, @NonNull TextView quickCleanTips, @NonNull TextView title,
      @NonNull TextView usable, @NonNull TextView used) {
    this.rootView = rootView;
    this.appIcon1 = appIcon1;
    this.appIcon2 = appIcon2;
    this.appIcon3 = appIcon3;
    this.cleanItemApkMessage = cleanItemApkMessage;
    this.cleanItemAppMessage = cleanItemAppMessage;
    this.cleanItemBatteryMessage = cleanItemBatteryMessage;
    this.cleanItemBigFileMessage = cleanItemBigFileMessage;
    this.cleanItemContacts = cleanItemContacts;
    this.cleanItemDuplicateMessage = cleanItemDuplicateMessage;
    this.cleanItemPictureMessage = cleanItemPictureMessage;
    this.cleanItemPrivacy = cleanItemPrivacy;
    this.cleanItemUserTerms = cleanItemUserTerms;
    this.cleanItemVideoMessage = cleanItemVideoMessage;
    this.containerApkClean = containerApkClean;
    this.containerAppClean = containerAppClean;
    this.containerBatteryOpt = containerBatteryOpt;
    this.containerContactsUs = containerContactsUs;
    this.containerDuplicateFile = containerDuplicateFile;
    this.containerFileClean = containerFileClean;
    this.containerPictureClean = containerPictureClean;
    this.containerPrivacy = containerPrivacy;
    this.containerUserTerms = containerUserTerms;
    this.containerVideoClean = containerVideoClean;
    this.loadingProgressBar = loadingProgressBar;
    this.lottieAnimationView = lottieAnimationView;
    this.quickCleanBig = quickCleanBig;
    this.quickCleanSmall = quickCleanSmall;
    this.quickCleanTips = quickCleanTips;
    this.title = title;
    this.usable = usable;
    this.used = used;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returned as ScrollView, narrowing the View return type of ViewBinding, so callers can use
    // scroll methods without casting.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are ignored, so the caller has to give
    // the view params when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the parent only lets the inflater build
    // matching layout params. addView below attaches it, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run top to bottom. For example, if container_privacy is missing, the twenty lookups
    // before it succeed, id is left as R.id.container_privacy, and the ten views after it are
    // never searched.
    missingId: {
      id = R.id.app_icon1;
      // Each found view is assigned to its exact declared type here, so a view of another class
      // under this id throws ClassCastException at this point rather than giving null.
      AppCompatImageView appIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon1 == null) {
        break missingId;
      }

      id = R.id.app_icon2;
      AppCompatImageView appIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon2 == null) {
        break missingId;
      }

      id = R.id.app_icon3;
      AppCompatImageView appIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon3 == null) {
        break missingId;
      }

      id = R.id.clean_item_apk_message;
      TextView cleanItemApkMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemApkMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_app_message;
      TextView cleanItemAppMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemAppMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_battery_message;
      TextView cleanItemBatteryMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemBatteryMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_big_file_message;
      TextView cleanItemBigFileMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemBigFileMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_contacts;
      TextView cleanItemContacts = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemContacts == null) {
        break missingId;
      }

      id = R.id.clean_item_duplicate_message;
      TextView cleanItemDuplicateMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemDuplicateMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_picture_message;
      TextView cleanItemPictureMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemPictureMessage == null) {
        break missingId;
      }

      id = R.id.clean_item_privacy;
      TextView cleanItemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemPrivacy == null) {
        break missingId;
      }

      id = R.id.clean_item_user_terms;
      TextView cleanItemUserTerms = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemUserTerms == null) {
        break missingId;
      }

      id = R.id.clean_item_video_message;
      TextView cleanItemVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (cleanItemVideoMessage == null) {
        break missingId;
      }

      id = R.id.container_apk_clean;
      RelativeLayout containerApkClean = ViewBindings.findChildViewById(rootView, id);
      if (containerApkClean == null) {
        break missingId;
      }

      id = R.id.container_app_clean;
      RelativeLayout containerAppClean = ViewBindings.findChildViewById(rootView, id);
      if (containerAppClean == null) {
        break missingId;
      }

      id = R.id.container_battery_opt;
      RelativeLayout containerBatteryOpt = ViewBindings.findChildViewById(rootView, id);
      if (containerBatteryOpt == null) {
        break missingId;
      }

      id = R.id.container_contacts_us;
      RelativeLayout containerContactsUs = ViewBindings.findChildViewById(rootView, id);
      if (containerContactsUs == null) {
        break missingId;
      }

      id = R.id.container_duplicate_file;
      RelativeLayout containerDuplicateFile = ViewBindings.findChildViewById(rootView, id);
      if (containerDuplicateFile == null) {
        break missingId;
      }

      id = R.id.container_file_clean;
      RelativeLayout containerFileClean = ViewBindings.findChildViewById(rootView, id);
      if (containerFileClean == null) {
        break missingId;
      }

      id = R.id.container_picture_clean;
      RelativeLayout containerPictureClean = ViewBindings.findChildViewById(rootView, id);
      if (containerPictureClean == null) {
        break missingId;
      }

      id = R.id.container_privacy;
      RelativeLayout containerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacy == null) {
        break missingId;
      }

      id = R.id.container_user_terms;
      RelativeLayout containerUserTerms = ViewBindings.findChildViewById(rootView, id);
      if (containerUserTerms == null) {
        break missingId;
      }

      id = R.id.container_video_clean;
      RelativeLayout containerVideoClean = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoClean == null) {
        break missingId;
      }

      // A missing progress bar ends bind just like a missing text view. No view is optional, which
      // is why every field can be NonNull.
      id = R.id.loading_progress_bar;
      CircleProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.quick_clean_big;
      TextView quickCleanBig = ViewBindings.findChildViewById(rootView, id);
      if (quickCleanBig == null) {
        break missingId;
      }

      id = R.id.quick_clean_small;
      TextView quickCleanSmall = ViewBindings.findChildViewById(rootView, id);
      if (quickCleanSmall == null) {
        break missingId;
      }

      id = R.id.quick_clean_tips;
      TextView quickCleanTips = ViewBindings.findChildViewById(rootView, id);
      if (quickCleanTips == null) {
        break missingId;
      }

      // findChildViewById returns the first match it meets below the root. If a short id such as
      // title or used also appears deeper in the tree, whichever copy is found first is the one
      // bound.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.usable;
      TextView usable = ViewBindings.findChildViewById(rootView, id);
      if (usable == null) {
        break missingId;
      }

      id = R.id.used;
      TextView used = ViewBindings.findChildViewById(rootView, id);
      if (used == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all thirty-one children are found. A layout with
      // a different root type therefore fails here with ClassCastException, not with the
      // missing-view message.
      return new FragmentHomeBinding((ScrollView) rootView, appIcon1, appIcon2, appIcon3,
          cleanItemApkMessage, cleanItemAppMessage, cleanItemBatteryMessage,
          cleanItemBigFileMessage, cleanItemContacts, cleanItemDuplicateMessage,
          cleanItemPictureMessage, cleanItemPrivacy, cleanItemUserTerms, cleanItemVideoMessage,
          containerApkClean, containerAppClean, containerBatteryOpt, containerContactsUs,
          containerDuplicateFile, containerFileClean, containerPictureClean, containerPrivacy,
          containerUserTerms, containerVideoClean, loadingProgressBar, lottieAnimationView,
          quickCleanBig, quickCleanSmall, quickCleanTips, title, usable, used);
    }
    // getResourceName resolves the stored id into its full resource name for the message. The
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
