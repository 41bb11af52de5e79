/*
 * Wraps the tvp_player_icon_menu_item layout, whose only content is an ImageView root. The binding
 * exposes that root and nothing else.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.zalsavan.player.R;

@SuppressWarnings("unchecked")
public final class TvpPlayerIconMenuItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private TvpPlayerIconMenuItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerIconMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerIconMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tvp_player_icon_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerIconMenuItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new TvpPlayerIconMenuItemBinding((ImageView) rootView);
  }
}
