/*
 * Binds the tvp_player_i_settings_item layout: a ConstraintLayout root holding an icon, a title
 * text and a description text. bind checks the three child IDs in order and throws, naming the
 * first missing one. menuItemRoot and rootView end up as the same object.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.player.R;

@SuppressWarnings("unchecked")
public final class TvpPlayerISettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final ConstraintLayout menuItemRoot;

  @NonNull
  public final TextView menuItemText;

  @NonNull
  public final TextView menuItemTextDescription;

  private TvpPlayerISettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuItemIcon, @NonNull ConstraintLayout menuItemRoot,
      @NonNull TextView menuItemText, @NonNull TextView menuItemTextDescription) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemRoot = menuItemRoot;
    this.menuItemText = menuItemText;
    this.menuItemTextDescription = menuItemTextDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerISettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerISettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and parent only supplies layout params unless
    // attachToParent is true. In that case, a null parent throws at addView.
    View root = inflater.inflate(R.layout.tvp_player_i_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerISettingsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Tracking id before each search lets the code after the block name the first missing view.
      // For example, if menu_item_text is absent, the message names menu_item_text.
      id = R.id.menu_item_icon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      // The root gets no lookup; it is simply cast, so a non-ConstraintLayout root throws
      // ClassCastException here, after the icon lookup has already succeeded.
      ConstraintLayout menuItemRoot = (ConstraintLayout) rootView;

      id = R.id.menu_item_text;
      TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      id = R.id.menu_item_text_description;
      TextView menuItemTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTextDescription == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both root references hold the same
      // view.
      return new TvpPlayerISettingsItemBinding((ConstraintLayout) rootView, menuItemIcon,
          menuItemRoot, menuItemText, menuItemTextDescription);
    }
    // This runs only after a break, when id holds the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
