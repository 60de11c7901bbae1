package com.jallalix.oniplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralix.rtsp.widget.RtspSurfaceView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jallalix.oniplay.R;

/**
 * Holds all views of fragment_live. An instance exists only once every one of them was found, so
 * the fields are never null.
 */
public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bnRotate0;

  @NonNull
  public final Button bnRotate180;

  @NonNull
  public final Button bnRotate270;

  @NonNull
  public final Button bnRotate90;

  @NonNull
  public final Button bnSnapshot;

  @NonNull
  public final Button bnStartStop;

  @NonNull
  public final CheckBox cbAudio;

  @NonNull
  public final CheckBox cbDebug;

  @NonNull
  public final CheckBox cbVideo;

  @NonNull
  public final EditText etRtspPassword;

  @NonNull
  public final EditText etRtspRequest;

  @NonNull
  public final EditText etRtspUsername;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RtspSurfaceView svVideo;

  @NonNull
  public final MaterialButtonToggleGroup tgRotation;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vShutter;

  /**
   * Private, so instances come only from bind, which has checked each view.
   */
  private FragmentLiveBinding(@NonNull ScrollView rootView, @NonNull Button bnRotate0,
      @NonNull Button bnRotate180, @NonNull Button bnRotate270, @NonNull Button bnRotate90,
      @NonNull Button bnSnapshot, @NonNull Button bnStartStop, @NonNull CheckBox cbAudio,
      @NonNull CheckBox cbDebug, @NonNull CheckBox cbVideo, @NonNull EditText etRtspPassword,
      @NonNull EditText etRtspRequest, @NonNull EditText etRtspUsername,
      @NonNull ProgressBar pbLoading, @NonNull RtspSurfaceView svVideo,
      @NonNull MaterialButtonToggleGroup tgRotation, @NonNull TextView tvStatus,
      @NonNull View vShutter) {
    this.rootView = rootView;
    this.bnRotate0 = bnRotate0;
    this.bnRotate180 = bnRotate180;
    this.bnRotate270 = bnRotate270;
    this.bnRotate90 = bnRotate90;
    this.bnSnapshot = bnSnapshot;
    this.bnStartStop = bnStartStop;
    this.cbAudio = cbAudio;
    this.cbDebug = cbDebug;
    this.cbVideo = cbVideo;
    this.etRtspPassword = etRtspPassword;
    this.etRtspRequest = etRtspRequest;
    this.etRtspUsername = etRtspUsername;
    this.pbLoading = pbLoading;
    this.svVideo = svVideo;
    this.tgRotation = tgRotation;
    this.tvStatus = tvStatus;
    this.vShutter = vShutter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not generated from a container.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than passed on, so layout params still come from
    // the parent. A null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and id is set before each one. The error therefore names the
    // first absent view even when several are missing.
    missingId: {
      id = R.id.bnRotate0;
      Button bnRotate0 = ViewBindings.findChildViewById(rootView, id);
      if (bnRotate0 == null) {
        break missingId;
      }

      id = R.id.bnRotate180;
      Button bnRotate180 = ViewBindings.findChildViewById(rootView, id);
      if (bnRotate180 == null) {
        break missingId;
      }

      id = R.id.bnRotate270;
      Button bnRotate270 = ViewBindings.findChildViewById(rootView, id);
      if (bnRotate270 == null) {
        break missingId;
      }

      id = R.id.bnRotate90;
      Button bnRotate90 = ViewBindings.findChildViewById(rootView, id);
      if (bnRotate90 == null) {
        break missingId;
      }

      id = R.id.bnSnapshot;
      Button bnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (bnSnapshot == null) {
        break missingId;
      }

      id = R.id.bnStartStop;
      Button bnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (bnStartStop == null) {
        break missingId;
      }

      id = R.id.cbAudio;
      CheckBox cbAudio = ViewBindings.findChildViewById(rootView, id);
      if (cbAudio == null) {
        break missingId;
      }

      id = R.id.cbDebug;
      CheckBox cbDebug = ViewBindings.findChildViewById(rootView, id);
      if (cbDebug == null) {
        break missingId;
      }

      id = R.id.cbVideo;
      CheckBox cbVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbVideo == null) {
        break missingId;
      }

      id = R.id.etRtspPassword;
      EditText etRtspPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRtspPassword == null) {
        break missingId;
      }

      id = R.id.etRtspRequest;
      EditText etRtspRequest = ViewBindings.findChildViewById(rootView, id);
      if (etRtspRequest == null) {
        break missingId;
      }

      id = R.id.etRtspUsername;
      EditText etRtspUsername = ViewBindings.findChildViewById(rootView, id);
      if (etRtspUsername == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The lookup result is cast by the assignment, so a view with this id of another class
      // throws ClassCastException here.
      id = R.id.svVideo;
      RtspSurfaceView svVideo = ViewBindings.findChildViewById(rootView, id);
      if (svVideo == null) {
        break missingId;
      }

      id = R.id.tgRotation;
      MaterialButtonToggleGroup tgRotation = ViewBindings.findChildViewById(rootView, id);
      if (tgRotation == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vShutter;
      View vShutter = ViewBindings.findChildViewById(rootView, id);
      if (vShutter == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new FragmentLiveBinding((ScrollView) rootView, bnRotate0, bnRotate180, bnRotate270,
          bnRotate90, bnSnapshot, bnStartStop, cbAudio, cbDebug, cbVideo, etRtspPassword,
          etRtspRequest, etRtspUsername, pbLoading, svVideo, tgRotation, tvStatus, vShutter);
    }
    // Reached only through break. getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
