/*
 * Binds the common_no_network layout, a LinearLayout root with one required text view.
 * ActivityWebViewBinding uses it for an included layout, calling bind() on the include's view.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class CommonNoNetworkBinding implements ViewBinding {
  /**
   * bind() casts the root to LinearLayout, so this binding fits only a tree whose root is one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoNet;

  private CommonNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoNet) {
    this.rootView = rootView;
    this.tvNoNet = tvNoNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNoNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one child, the labeled block has a single exit. Either the text view is found and the
    // binding returned, or the break leads to the exception naming tv_no_net.
    missingId: {
      id = R.id.tv_no_net;
      TextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }

      return new CommonNoNetworkBinding((LinearLayout) rootView, tvNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
