/*
 * Binds the f_video_detail layout: a FrameLayout root holding a TvpStreamPlayerView and a
 * ComposeView for the settings sheet. inflate creates the tree, optionally adds it to a parent,
 * and delegates to bind. bind resolves both children in order and builds the binding only once
 * both are found.
 */
package pl.zalsavan.krainaAbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.krainaAbc.R;
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.TvpStreamPlayerView;

public final class FVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvpStreamPlayerView playerView;

  @NonNull
  public final ComposeView settingsBottomSheet;

  private FVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TvpStreamPlayerView playerView, @NonNull ComposeView settingsBottomSheet) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.settingsBottomSheet = settingsBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment is done separately, so
    // bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.f_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FVideoDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.player_view;
      TvpStreamPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only after the player was found, so if this lookup fails, the id left in place
      // names the settings sheet in the thrown message.
      id = R.id.settingsBottomSheet;
      ComposeView settingsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomSheet == null) {
        break missingId;
      }

      return new FVideoDetailBinding((FrameLayout) rootView, playerView, settingsBottomSheet);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
