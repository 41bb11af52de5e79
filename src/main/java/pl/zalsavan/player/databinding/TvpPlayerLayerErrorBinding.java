/*
 * Turns the player error layout into typed view references. inflate builds
 * R.layout.tvp_player_layer_error and passes its root to bind. bind looks up eight children and
 * stores them along with the root. The root is also exposed as the public field errorRoot, so the
 * binding holds two references to one ConstraintLayout. Any child absent at bind time raises a
 * NullPointerException naming its resource.
 */
package pl.zalsavan.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalsavan.player.R;

public final class TvpPlayerLayerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView errorDefaultText;

  @NonNull
  public final Guideline errorEndGuideline;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorRefreshMessage;

  /**
   * The same object as rootView, not a child: bind takes it from a cast of the root rather than
   * from a lookup, so it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout errorRoot;

  @NonNull
  public final Guideline errorStartGuideline;

  /**
   * Private, and it receives the root twice, once as rootView and once as errorRoot.
   */
  private TvpPlayerLayerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRefresh, @NonNull TextView errorCode,
      @NonNull TextView errorDefaultText, @NonNull Guideline errorEndGuideline,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull TextView errorRefreshMessage, @NonNull ConstraintLayout errorRoot,
      @NonNull Guideline errorStartGuideline) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.errorCode = errorCode;
    this.errorDefaultText = errorDefaultText;
    this.errorEndGuideline = errorEndGuideline;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorRefreshMessage = errorRefreshMessage;
    this.errorRoot = errorRoot;
    this.errorStartGuideline = errorStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvpPlayerLayerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvpPlayerLayerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout parameters. The explicit addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tvp_player_layer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvpPlayerLayerErrorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // Lookups run in field order and the first null breaks out. For example, if error_icon is
    // absent, btn_refresh through error_end_guideline are found, id becomes R.id.error_icon, and
    // the exception names it.
    missingId: {
      id = R.id.btn_refresh;
      // The result is cast to ImageButton on assignment, so a different view class under this ID
      // throws ClassCastException rather than breaking out.
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.error_code;
      TextView errorCode = ViewBindings.findChildViewById(rootView, id);
      if (errorCode == null) {
        break missingId;
      }

      id = R.id.error_default_text;
      TextView errorDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (errorDefaultText == null) {
        break missingId;
      }

      id = R.id.error_end_guideline;
      Guideline errorEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (errorEndGuideline == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_refresh_message;
      TextView errorRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshMessage == null) {
        break missingId;
      }

      // Neither a lookup nor a change to id happens for the root, so it needs no null check. A
      // root that is not a ConstraintLayout throws ClassCastException here, before
      // error_start_guideline is searched.
      ConstraintLayout errorRoot = (ConstraintLayout) rootView;

      id = R.id.error_start_guideline;
      Guideline errorStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (errorStartGuideline == null) {
        break missingId;
      }

      return new TvpPlayerLayerErrorBinding((ConstraintLayout) rootView, btnRefresh, errorCode,
          errorDefaultText, errorEndGuideline, errorIcon, errorMessage, errorRefreshMessage,
          errorRoot, errorStartGuideline);
    }
    // getResourceName yields the package:type/entry form of the last ID tried, which is the one
    // whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
