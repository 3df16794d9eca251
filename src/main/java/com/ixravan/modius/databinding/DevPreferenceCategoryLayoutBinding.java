/*
 * Binds a small layout whose LinearLayout root holds a single TextView under the platform ID
 * android.R.id.title. bind looks that TextView up and either returns the binding or throws, and
 * both inflate overloads end in bind.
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
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DevPreferenceCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the framework ID, so any code that looks up android.R.id.title in this tree gets this
   * same TextView.
   */
  @NonNull
  public final TextView title;

  private DevPreferenceCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevPreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevPreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is this layout's root, which bind
    // requires.
    View root = inflater.inflate(R.layout.dev_preference_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevPreferenceCategoryLayoutBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, this breaks out with its ID.
    int id;
    missingId: {
      // Because the ID comes from the android package, a missing view is reported as
      // android:id/title, not under the app's package.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DevPreferenceCategoryLayoutBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
