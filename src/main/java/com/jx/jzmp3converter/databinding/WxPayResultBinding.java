/*
 * Binds the wx_pay_result layout, a RelativeLayout root holding one ProgressBar, pb_wxPay. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks the bar up by id and
 * throws when it is absent, so a binding is never built without both views.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class WxPayResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbWxPay;

  private WxPayResultBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbWxPay) {
    this.rootView = rootView;
    this.pbWxPay = pbWxPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params; it is added by
    // hand below when attachToParent is set, and bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.wx_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxPayResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, which names the missing id.
    missingId: {
      id = R.id.pb_wxPay;
      ProgressBar pbWxPay = ViewBindings.findChildViewById(rootView, id);
      if (pbWxPay == null) {
        break missingId;
      }

      return new WxPayResultBinding((RelativeLayout) rootView, pbWxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
