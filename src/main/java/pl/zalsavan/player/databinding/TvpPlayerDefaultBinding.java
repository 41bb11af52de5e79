/*
 * Binds the tvp_player_default layout and exposes eight child views used by the player: the ad
 * overlay, buffering indicator, content frame, controller placeholder, overlay, shutter, subtitles
 * and Chromecast message text. inflate adds the layout's views straight into the caller's parent,
 * which then acts as the root. bind finds each child by ID and fails on the first one it cannot
 * find.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import pl.zalsavan.player.R;

@SuppressWarnings("unchecked")
public final class TvpPlayerDefaultBinding implements ViewBinding {
  /**
   * This root is the parent passed to inflate, or whatever view is given to bind, so it is only
   * known to be a View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout exoAdOverlay;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  @NonNull
  public final TextView tvChromecastMessage;

  private TvpPlayerDefaultBinding(@NonNull View rootView, @NonNull FrameLayout exoAdOverlay,
      @NonNull ProgressBar exoBuffering, @NonNull AspectRatioFrameLayout exoContentFrame,
      @NonNull View exoControllerPlaceholder, @NonNull FrameLayout exoOverlay,
      @NonNull View exoShutter, @NonNull SubtitleView exoSubtitles,
      @NonNull TextView tvChromecastMessage) {
    this.rootView = rootView;
    this.exoAdOverlay = exoAdOverlay;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
    this.tvChromecastMessage = tvChromecastMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached directly into it and bind then
    // reads them back from it; this class has no overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind searches
    // parent itself and not a returned view.
    inflater.inflate(R.layout.tvp_player_default, parent);
    return bind(parent);
  }

  @NonNull
  public static TvpPlayerDefaultBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each step writes its ID into id before searching, so a break leaves
    // id pointing at the first missing view. For example, if exo_buffering is absent, the break
    // happens while id holds R.id.exo_buffering, and the code after the block reports that name.
    // Views later in the order are not checked.
    missingId: {
      id = R.id.exo_ad_overlay;
      FrameLayout exoAdOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoAdOverlay == null) {
        break missingId;
      }

      id = R.id.exo_buffering;
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.tvChromecastMessage;
      TextView tvChromecastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChromecastMessage == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups succeed, so every @NonNull field gets a
      // real view.
      return new TvpPlayerDefaultBinding(rootView, exoAdOverlay, exoBuffering, exoContentFrame,
          exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles, tvChromecastMessage);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
