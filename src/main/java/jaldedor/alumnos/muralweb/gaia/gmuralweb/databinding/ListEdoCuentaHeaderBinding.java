/*
 * Binds the list_edo_cuenta_header layout: a LinearLayout root with one circular image and one
 * text view. Inflation delegates to bind, which requires both children. bind throws a
 * NullPointerException naming the first absent child and returns a binding only when both are
 * present.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListEdoCuentaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgEdoEdoCuentaH;

  @NonNull
  public final TextView txtNombreEdoH;

  /**
   * Private constructor; all references it stores are non-null because bind checks each before
   * calling it.
   */
  private ListEdoCuentaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgEdoEdoCuentaH, @NonNull TextView txtNombreEdoH) {
    this.rootView = rootView;
    this.imgEdoEdoCuentaH = imgEdoEdoCuentaH;
    this.txtNombreEdoH = txtNombreEdoH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEdoCuentaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEdoCuentaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_edo_cuenta_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEdoCuentaHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The image is checked first, so when both children are absent, the exception names
      // img_edo_edo_cuenta_h.
      id = R.id.img_edo_edo_cuenta_h;
      CircleImageView imgEdoEdoCuentaH = ViewBindings.findChildViewById(rootView, id);
      if (imgEdoEdoCuentaH == null) {
        break missingId;
      }

      id = R.id.txt_nombre_edo_h;
      TextView txtNombreEdoH = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreEdoH == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type raises ClassCastException here.
      return new ListEdoCuentaHeaderBinding((LinearLayout) rootView, imgEdoEdoCuentaH,
          txtNombreEdoH);
    }
    // Translates the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
