/*
 * Binds the tvp_player_default_controls layout, whose root is a ConstraintLayout. bind finds two
 * child views by ID and wraps each one in its own binding class. Callers reach the nested views
 * through tvpPlayerLayerControlsDefault and tvpPlayerLayerControlsSettings instead of looking them
 * up again.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.player.R;

@SuppressWarnings("unchecked")
public final class TvpPlayerDefaultControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field refers to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout defaultControlsLayerRoot;

  /**
   * This is a full binding object for the child view, not the view itself, so its own fields give
   * access to that child's views.
   */
  @NonNull
  public final TvpPlayerLayerControlsDefaultBinding tvpPlayerLayerControlsDefault;

  @NonNull
  public final TvpPlayerLayerControlsSettingsBinding tvpPlayerLayerControlsSettings;

  private TvpPlayerDefaultControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout defaultControlsLayerRoot,
      @NonNull TvpPlayerLayerControlsDefaultBinding tvpPlayerLayerControlsDefault,
      @NonNull TvpPlayerLayerControlsSettingsBinding tvpPlayerLayerControlsSettings) {
    this.rootView = rootView;
    this.defaultControlsLayerRoot = defaultControlsLayerRoot;
    this.tvpPlayerLayerControlsDefault = tvpPlayerLayerControlsDefault;
    this.tvpPlayerLayerControlsSettings = tvpPlayerLayerControlsSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerDefaultControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerDefaultControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true. That
    // case needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tvp_player_default_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerDefaultControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast into this field with no lookup. A root that is not a ConstraintLayout
      // throws ClassCastException before any ID is checked.
      ConstraintLayout defaultControlsLayerRoot = (ConstraintLayout) rootView;

      // id is set before each search so that a break out of the block reports the ID that was
      // missing.
      id = R.id.tvp_player_layer_controls_default;
      View tvpPlayerLayerControlsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvpPlayerLayerControlsDefault == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own exception if a view inside that
      // child is missing. That exception is separate from the missing-ID message at the end of
      // this method.
      TvpPlayerLayerControlsDefaultBinding binding_tvpPlayerLayerControlsDefault = TvpPlayerLayerControlsDefaultBinding.bind(tvpPlayerLayerControlsDefault);

      id = R.id.tvp_player_layer_controls_settings;
      View tvpPlayerLayerControlsSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvpPlayerLayerControlsSettings == null) {
        break missingId;
      }
      // If the default-controls child is present but the settings child is absent, the first
      // nested binding is built and then discarded when the break occurs.
      TvpPlayerLayerControlsSettingsBinding binding_tvpPlayerLayerControlsSettings = TvpPlayerLayerControlsSettingsBinding.bind(tvpPlayerLayerControlsSettings);

      return new TvpPlayerDefaultControlsBinding((ConstraintLayout) rootView,
          defaultControlsLayerRoot,
          binding_tvpPlayerLayerControlsDefault,
          binding_tvpPlayerLayerControlsSettings);
    }
    // This runs only after a break, so id names whichever of the two child IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
