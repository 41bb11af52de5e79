/*
 * Binds the v_playback_controls layout, a FrameLayout whose children are the player control
 * widgets. These are play, pause, rewind and fast-forward buttons, position and duration text, the
 * time bar, live indicator and offset labels, and fullscreen, options and picture-in-picture
 * buttons, plus the Flow helpers and four guidelines that position them. bind resolves each child
 * by id. Most children are required, and a missing one raises an exception naming the first one
 * absent. btnClose, ivImage, tvSubtitle and tvTitle are looked up without a check and may be null.
 * The root FrameLayout is exposed twice, through getRoot and as vPlaybackControls.
 */
package pl.zalsavan.krainaAbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import pl.zalsavan.krainaAbc.R;

public final class VPlaybackControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nullable because bind stores whatever the lookup returns without checking, so callers must
   * handle its absence. The same holds for ivImage, tvSubtitle and tvTitle.
   */
  @Nullable
  public final AppCompatImageView btnClose;

  /**
   * Typed as View, so the binding only guarantees that a view exists under this id, not any
   * particular widget class. The same applies to btnOptions, btnPip, exoFfwd, exoPause, exoPlay
   * and exoRew.
   */
  @NonNull
  public final View btnFullscreen;

  @NonNull
  public final View btnOptions;

  @NonNull
  public final View btnPip;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final View exoFfwd;

  @NonNull
  public final View exoPause;

  @NonNull
  public final View exoPlay;

  @NonNull
  public final AppCompatTextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final View exoRew;

  /**
   * Flow and Guideline are ConstraintLayout helpers that lay out the other controls rather than
   * being shown themselves. bind still requires them.
   */
  @NonNull
  public final Flow flowBottomControls;

  @NonNull
  public final Flow flowCenterControls;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @Nullable
  public final ImageView ivImage;

  @NonNull
  public final AppCompatTextView tvLiveIndicator;

  @NonNull
  public final AppCompatTextView tvLiveOffset;

  @Nullable
  public final AppCompatTextView tvSubtitle;

  @Nullable
  public final AppCompatTextView tvTitle;

  /**
   * Same object as rootView: bind assigns both from the one root view, so this field is a second
   * typed name for what getRoot returns.
   */
  @NonNull
  public final FrameLayout vPlaybackControls;

  private VPlaybackControlsBinding(@NonNull FrameLayout rootView,
      @Nullable AppCompatImageView btnClose, @NonNull View btnFullscreen, @NonNull View btnOptions,
      @NonNull View btnPip, @NonNull AppCompatTextView exoDuration, @NonNull View exoFfwd,
      @NonNull View exoPause, @NonNull View exoPlay, @NonNull AppCompatTextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull View exoRew,
      @NonNull Flow flowBottomControls, @NonNull Flow flowCenterControls,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop, @Nullable ImageView ivImage,
      @NonNull AppCompatTextView tvLiveIndicator, @NonNull AppCompatTextView tvLiveOffset,
      @Nullable AppCompatTextView tvSubtitle, @Nullable AppCompatTextView tvTitle,
      @NonNull FrameLayout vPlaybackControls) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFullscreen = btnFullscreen;
    this.btnOptions = btnOptions;
    this.btnPip = btnPip;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.flowBottomControls = flowBottomControls;
    this.flowCenterControls = flowCenterControls;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivImage = ivImage;
    this.tvLiveIndicator = tvLiveIndicator;
    this.tvLiveOffset = tvLiveOffset;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vPlaybackControls = vPlaybackControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added below when attachToParent is true,
    // which keeps bind's input the layout root rather than the parent.
    View root = inflater.inflate(R.layout.v_playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPlaybackControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view; optional views may be null.
    int id;
    missingId: {
      // Optional view: its id is passed inline and never stored in id, so its absence can never be
      // what the thrown message reports. A null result flows into the binding.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);

      // From here on, id tracks the latest required lookup, so a failed check leaves it naming
      // exactly the missing view. For example, if exo_pause is absent, id equals R.id.exo_pause
      // and the message names it.
      id = R.id.btnFullscreen;
      View btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnOptions;
      View btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.btnPip;
      View btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      View exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      View exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      View exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      View exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.flowBottomControls;
      Flow flowBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomControls == null) {
        break missingId;
      }

      id = R.id.flowCenterControls;
      Flow flowCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (flowCenterControls == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Optional lookup placed between required ones. It leaves id at R.id.guidelineTop, which has
      // no effect because the next required check overwrites id before any break.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);

      id = R.id.tv_live_indicator;
      AppCompatTextView tvLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveIndicator == null) {
        break missingId;
      }

      id = R.id.tv_live_offset;
      AppCompatTextView tvLiveOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveOffset == null) {
        break missingId;
      }

      // tvSubtitle and tvTitle are both optional, so once tv_live_offset has been found, no
      // further check can break out of the block.
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);

      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);

      // The root is cast, not looked up by id, so it needs no null check. The cast throws
      // ClassCastException if the root is not a FrameLayout, and the cast on the return repeats
      // it.
      FrameLayout vPlaybackControls = (FrameLayout) rootView;

      return new VPlaybackControlsBinding((FrameLayout) rootView, btnClose, btnFullscreen,
          btnOptions, btnPip, exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgress,
          exoRew, flowBottomControls, flowCenterControls, guidelineBottom, guidelineEnd,
          guidelineStart, guidelineTop, ivImage, tvLiveIndicator, tvLiveOffset, tvSubtitle,
          tvTitle, vPlaybackControls);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
