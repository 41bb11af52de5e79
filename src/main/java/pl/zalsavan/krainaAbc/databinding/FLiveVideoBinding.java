/*
 * Wraps the inflated f_live_video layout, whose root is a FrameLayout, and exposes its
 * TvpStreamPlayerView as a typed field. The inflate overloads build the view tree and hand the
 * root to bind. bind looks up the player by R.id.player_view and either returns a binding or
 * throws when the player is absent.
 */
package pl.zalsavan.krainaAbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.krainaAbc.R;
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.TvpStreamPlayerView;

public final class FLiveVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvpStreamPlayerView playerView;

  private FLiveVideoBinding(@NonNull FrameLayout rootView,
      @NonNull TvpStreamPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent to create the root's
    // layout params without adding the root. Adding happens on the next line, only when asked, so
    // the root is never attached twice.
    View root = inflater.inflate(R.layout.f_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FLiveVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.player_view;
      TvpStreamPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FLiveVideoBinding((FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
