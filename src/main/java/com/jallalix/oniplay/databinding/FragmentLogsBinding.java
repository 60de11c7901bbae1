package com.jallalix.oniplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jallalix.oniplay.R;

/**
 * Binding for fragment_logs, whose root must be a HorizontalScrollView holding log_recycler.
 */
public final class FragmentLogsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RecyclerView logRecycler;

  private FragmentLogsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RecyclerView logRecycler) {
    this.rootView = rootView;
    this.logRecycler = logRecycler;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing log_recycler skips the constructor and ends in the exception below.
      id = R.id.log_recycler;
      RecyclerView logRecycler = ViewBindings.findChildViewById(rootView, id);
      if (logRecycler == null) {
        break missingId;
      }

      return new FragmentLogsBinding((HorizontalScrollView) rootView, logRecycler);
    }
    // id always holds log_recycler here, because it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
