/*
 * Binds the v_nested_live_fragment layout, whose root is itself a FragmentContainerView. No child
 * lookup is done. bind casts the given root and stores that same object both as the root and as
 * liveVideoFragment, so the two fields always refer to one view.
 */
package pl.zalsavan.krainaAbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import pl.zalsavan.krainaAbc.R;

public final class VNestedLiveFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView liveVideoFragment;

  private VNestedLiveFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView liveVideoFragment) {
    this.rootView = rootView;
    this.liveVideoFragment = liveVideoFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VNestedLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VNestedLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_nested_live_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VNestedLiveFragmentBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, a null root would be
    // stored in both @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a FragmentContainerView.
    FragmentContainerView liveVideoFragment = (FragmentContainerView) rootView;

    return new VNestedLiveFragmentBinding((FragmentContainerView) rootView, liveVideoFragment);
  }
}
