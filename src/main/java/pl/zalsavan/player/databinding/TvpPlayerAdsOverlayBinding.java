/*
 * Wraps the tvp_player_ads_overlay layout. Its root must be a FrameLayout with no bound children,
 * so the binding holds only that root.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.zalsavan.player.R;

@SuppressWarnings("unchecked")
public final class TvpPlayerAdsOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TvpPlayerAdsOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerAdsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerAdsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and is added by hand only when attachToParent is
    // true; parent still supplies the layout params. Passing attachToParent as true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tvp_player_ads_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerAdsOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new TvpPlayerAdsOverlayBinding((FrameLayout) rootView);
  }
}
