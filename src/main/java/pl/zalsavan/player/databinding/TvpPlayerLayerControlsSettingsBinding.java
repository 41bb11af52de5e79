/*
 * Turns the settings-menu controls layout into typed view references. inflate builds
 * R.layout.tvp_player_layer_controls_settings and passes its root to bind. bind looks up six
 * children in field order and stores them, with the root cast to ConstraintLayout, through the
 * private constructor. The first absent child stops binding with a NullPointerException naming its
 * resource.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.player.R;

public final class TvpPlayerLayerControlsSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton menuBack;

  @NonNull
  public final ImageButton menuClose;

  /**
   * Bound as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView menuTitle;

  /**
   * A ConstraintLayout Barrier, a non-drawing helper that other views constrain against; bind
   * still requires it as a child.
   */
  @NonNull
  public final Barrier topBarier;

  private TvpPlayerLayerControlsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageButton menuBack, @NonNull ImageButton menuClose,
      @NonNull RecyclerView menuList, @NonNull TextView menuTitle, @NonNull Barrier topBarier) {
    this.rootView = rootView;
    this.divider = divider;
    this.menuBack = menuBack;
    this.menuClose = menuClose;
    this.menuList = menuList;
    this.menuTitle = menuTitle;
    this.topBarier = topBarier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerLayerControlsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerLayerControlsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens on the next lines, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tvp_player_layer_controls_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerLayerControlsSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // The first null breaks out with id still set to that lookup. For example, a missing
    // menu_close leaves id at R.id.menu_close; divider and menu_back were found, and menu_list
    // onward are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu_back;
      ImageButton menuBack = ViewBindings.findChildViewById(rootView, id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.menu_close;
      ImageButton menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.top_barier;
      Barrier topBarier = ViewBindings.findChildViewById(rootView, id);
      if (topBarier == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; another root class throws ClassCastException only after all
      // six lookups have succeeded.
      return new TvpPlayerLayerControlsSettingsBinding((ConstraintLayout) rootView, divider,
          menuBack, menuClose, menuList, menuTitle, topBarier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
