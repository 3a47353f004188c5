/*
 * Binds R.layout.utils_error_internet, a LinearLayout with a button and two text views, to typed
 * fields, either through inflate or through bind on an existing tree.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsErrorInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReintentar;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  private UtilsErrorInternetBinding(@NonNull LinearLayout rootView, @NonNull Button btnReintentar,
      @NonNull TextView textView11, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.btnReintentar = btnReintentar;
    this.textView11 = textView11;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsErrorInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsErrorInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the view is added to it separately
    // below.
    View root = inflater.inflate(R.layout.utils_error_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsErrorInternetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_reintentar, textView11, textView12. The first null ends the
    // block with id still set to that view's id, which the throw below turns into a name.
    missingId: {
      id = R.id.btn_reintentar;
      Button btnReintentar = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentar == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Only built when all three views were found, so callers can use the fields without null
      // checks.
      return new UtilsErrorInternetBinding((LinearLayout) rootView, btnReintentar, textView11,
          textView12);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind declares nothing, and a layout lacking one of the three ids fails at the
    // first bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
