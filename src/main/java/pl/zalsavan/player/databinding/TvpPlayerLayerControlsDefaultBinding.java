/*
 * Turns the default player-controls layout into typed view references. inflate builds the view
 * tree from R.layout.tvp_player_layer_controls_default and passes its root to bind. bind looks up
 * nineteen child IDs and hands them, with the root cast to ConstraintLayout, to the private
 * constructor. Every field is final and non-null, so callers read the controls straight from the
 * public fields. If any child is absent, bind throws a NullPointerException naming that resource,
 * so a layout edit that drops or renames an ID fails when binding rather than at a later field
 * access.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import pl.zalsavan.player.R;

public final class TvpPlayerLayerControlsDefaultBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and reachable only through getRoot; bind casts it from the
   * View it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomSeekGuideline;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as ExoPlayer's DefaultTimeBar, so the layout must declare that class, or a subclass,
   * under this ID for bind to succeed.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final LinearLayout liveLabelContainer;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final LinearLayout playerMenuContainer;

  @NonNull
  public final ImageButton playerNext;

  @NonNull
  public final ImageButton playerOptions;

  @NonNull
  public final ImageButton playerPrev;

  @NonNull
  public final ImageButton playerSubs;

  /**
   * A ConstraintLayout helper with no children of its own; visibility set on it applies to each
   * view it references in the layout.
   */
  @NonNull
  public final Group seekGroup;

  @NonNull
  public final TextView timeDivider;

  @NonNull
  public final LinearLayout timeTextContainer;

  @NonNull
  public final ImageButton tvpPlayerFullscreenView;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor only stores references and checks nothing itself.
   */
  private TvpPlayerLayerControlsDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomSeekGuideline, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull LinearLayout liveLabelContainer,
      @NonNull FrameLayout playPauseContainer, @NonNull LinearLayout playerMenuContainer,
      @NonNull ImageButton playerNext, @NonNull ImageButton playerOptions,
      @NonNull ImageButton playerPrev, @NonNull ImageButton playerSubs, @NonNull Group seekGroup,
      @NonNull TextView timeDivider, @NonNull LinearLayout timeTextContainer,
      @NonNull ImageButton tvpPlayerFullscreenView) {
    this.rootView = rootView;
    this.bottomSeekGuideline = bottomSeekGuideline;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.liveLabelContainer = liveLabelContainer;
    this.playPauseContainer = playPauseContainer;
    this.playerMenuContainer = playerMenuContainer;
    this.playerNext = playerNext;
    this.playerOptions = playerOptions;
    this.playerPrev = playerPrev;
    this.playerSubs = playerSubs;
    this.seekGroup = seekGroup;
    this.timeDivider = timeDivider;
    this.timeTextContainer = timeTextContainer;
    this.tvpPlayerFullscreenView = tvpPlayerFullscreenView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind; after the no-parent inflate overload the
    // caller must add it to a hierarchy.
    return rootView;
  }

  @NonNull
  public static TvpPlayerLayerControlsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerLayerControlsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout parameters suited to the parent
    // without adding the view. Attaching is done by hand below, so bind always receives the
    // layout's root and never the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.tvp_player_layer_controls_default, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerLayerControlsDefaultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // The labelled block is a single exit for every lookup: a null breaks out with id still
    // holding the failed ID, and only when all nineteen succeed does the return inside the block
    // run. For example, if exo_duration were removed, the guideline lookup succeeds, id becomes
    // R.id.exo_duration, the check breaks out, and the message below names that resource.
    missingId: {
      id = R.id.bottom_seek_guideline;
      // The generic result is cast to the declared variable type, so a view of the wrong class
      // under this ID throws ClassCastException instead of breaking out.
      Guideline bottomSeekGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekGuideline == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.live_label_container;
      LinearLayout liveLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelContainer == null) {
        break missingId;
      }

      id = R.id.play_pause_container;
      FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.player_menu_container;
      LinearLayout playerMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerMenuContainer == null) {
        break missingId;
      }

      id = R.id.player_next;
      ImageButton playerNext = ViewBindings.findChildViewById(rootView, id);
      if (playerNext == null) {
        break missingId;
      }

      id = R.id.player_options;
      ImageButton playerOptions = ViewBindings.findChildViewById(rootView, id);
      if (playerOptions == null) {
        break missingId;
      }

      id = R.id.player_prev;
      ImageButton playerPrev = ViewBindings.findChildViewById(rootView, id);
      if (playerPrev == null) {
        break missingId;
      }

      id = R.id.player_subs;
      ImageButton playerSubs = ViewBindings.findChildViewById(rootView, id);
      if (playerSubs == null) {
        break missingId;
      }

      id = R.id.seek_group;
      Group seekGroup = ViewBindings.findChildViewById(rootView, id);
      if (seekGroup == null) {
        break missingId;
      }

      id = R.id.time_divider;
      TextView timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.time_text_container;
      LinearLayout timeTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTextContainer == null) {
        break missingId;
      }

      id = R.id.tvp_player_fullscreen_view;
      ImageButton tvpPlayerFullscreenView = ViewBindings.findChildViewById(rootView, id);
      if (tvpPlayerFullscreenView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException even when every child was found.
      return new TvpPlayerLayerControlsDefaultBinding((ConstraintLayout) rootView,
          bottomSeekGuideline, exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgress,
          exoRew, liveLabelContainer, playPauseContainer, playerMenuContainer, playerNext,
          playerOptions, playerPrev, playerSubs, seekGroup, timeDivider, timeTextContainer,
          tvpPlayerFullscreenView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the ID
    // instead of printing its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
