/*
 * Binds the dialog_session_generation_device_selection layout so its three text views are reached
 * through fields. inflate builds the tree and defers to bind, which finds each view by ID. It
 * stops at the first one missing with a NullPointerException naming it, and otherwise wraps the
 * root and views in a new immutable binding.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class DialogSessionGenerationDeviceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionGenerationSleepDevice;

  @NonNull
  public final TextView sessionGenerationSlimDevice;

  @NonNull
  public final TextView sessionGenerationStressDevice;

  private DialogSessionGenerationDeviceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionGenerationSleepDevice,
      @NonNull TextView sessionGenerationSlimDevice,
      @NonNull TextView sessionGenerationStressDevice) {
    this.rootView = rootView;
    this.sessionGenerationSleepDevice = sessionGenerationSleepDevice;
    this.sessionGenerationSlimDevice = sessionGenerationSlimDevice;
    this.sessionGenerationStressDevice = sessionGenerationStressDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionGenerationDeviceSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionGenerationDeviceSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens through addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_session_generation_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionGenerationDeviceSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the sleep device view is present but the slim one is missing, the block breaks after the
    // second lookup, and id holds R.id.session_generation_slim_device for the message.
    missingId: {
      id = R.id.session_generation_sleep_device;
      TextView sessionGenerationSleepDevice = rootView.findViewById(id);
      if (sessionGenerationSleepDevice == null) {
        break missingId;
      }

      id = R.id.session_generation_slim_device;
      TextView sessionGenerationSlimDevice = rootView.findViewById(id);
      if (sessionGenerationSlimDevice == null) {
        break missingId;
      }

      id = R.id.session_generation_stress_device;
      TextView sessionGenerationStressDevice = rootView.findViewById(id);
      if (sessionGenerationStressDevice == null) {
        break missingId;
      }

      return new DialogSessionGenerationDeviceSelectionBinding((LinearLayout) rootView,
          sessionGenerationSleepDevice, sessionGenerationSlimDevice, sessionGenerationStressDevice);
    }
    // Converts the ID of the failed lookup to its resource name so the exception says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
