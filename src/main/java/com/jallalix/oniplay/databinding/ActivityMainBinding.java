package com.jallalix.oniplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jallalix.oniplay.R;

/**
 * Holds every view of activity_main. bind fails fast unless all of them are present, so the fields
 * are never null.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView camcountLayoutbar;

  @NonNull
  public final TextView closeLayoutbar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout layoutBar;

  @NonNull
  public final LinearLayout linearlayoutMain;

  @NonNull
  public final TextView textGatewayIp;

  @NonNull
  public final TextView textView2;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView camcountLayoutbar,
      @NonNull TextView closeLayoutbar, @NonNull RelativeLayout container,
      @NonNull ImageView imageView3, @NonNull LinearLayout layoutBar,
      @NonNull LinearLayout linearlayoutMain, @NonNull TextView textGatewayIp,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.camcountLayoutbar = camcountLayoutbar;
    this.closeLayoutbar = closeLayoutbar;
    this.container = container;
    this.imageView3 = imageView3;
    this.layoutBar = layoutBar;
    this.linearlayoutMain = linearlayoutMain;
    this.textGatewayIp = textGatewayIp;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, and addView below
    // does the attaching. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out reports the first missing view in
    // this order.
    missingId: {
      id = R.id.camcount_layoutbar;
      TextView camcountLayoutbar = ViewBindings.findChildViewById(rootView, id);
      if (camcountLayoutbar == null) {
        break missingId;
      }

      id = R.id.close_layoutbar;
      TextView closeLayoutbar = ViewBindings.findChildViewById(rootView, id);
      if (closeLayoutbar == null) {
        break missingId;
      }

      // The container id belongs to the root itself, so the root is cast rather than searched for.
      // A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      LinearLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.linearlayout_main;
      LinearLayout linearlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMain == null) {
        break missingId;
      }

      id = R.id.text_gateway_ip;
      TextView textGatewayIp = ViewBindings.findChildViewById(rootView, id);
      if (textGatewayIp == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, camcountLayoutbar, closeLayoutbar,
          container, imageView3, layoutBar, linearlayoutMain, textGatewayIp, textView2);
    }
    // This is reached only by break, and id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
