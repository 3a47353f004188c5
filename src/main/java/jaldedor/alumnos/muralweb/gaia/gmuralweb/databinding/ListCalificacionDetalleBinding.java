/*
 * Binds the list_calificacion_detalle layout: a LinearLayout root holding a nested LinearLayout
 * and two text views. Inflation and binding follow the same path in both inflate overloads. bind
 * resolves the three children in field order before the private constructor stores them. Holding
 * the binding keeps direct references to those views, so repeated findViewById calls are not
 * needed.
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

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListCalificacionDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytCalifDetalle;

  @NonNull
  public final TextView txtDescripcionRubro;

  @NonNull
  public final TextView txtRubroNombre;

  /**
   * Receives only views already resolved by bind; rootView is the same object that getRoot later
   * returns.
   */
  private ListCalificacionDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytCalifDetalle, @NonNull TextView txtDescripcionRubro,
      @NonNull TextView txtRubroNombre) {
    this.rootView = rootView;
    this.lytCalifDetalle = lytCalifDetalle;
    this.txtDescripcionRubro = txtDescripcionRubro;
    this.txtRubroNombre = txtRubroNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalificacionDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCalificacionDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachToParent alone decides whether the view joins
    // parent.
    View root = inflater.inflate(R.layout.list_calificacion_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalificacionDetalleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The lookups run in this order. For example, if txt_descripcion_rubro is absent, id still
      // holds that value when the block is left, so the message names it and txt_rubro_nombre is
      // never searched.
      id = R.id.lyt_calif_detalle;
      LinearLayout lytCalifDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lytCalifDetalle == null) {
        break missingId;
      }

      id = R.id.txt_descripcion_rubro;
      TextView txtDescripcionRubro = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcionRubro == null) {
        break missingId;
      }

      id = R.id.txt_rubro_nombre;
      TextView txtRubroNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtRubroNombre == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. A root of another type fails here with
      // ClassCastException rather than the NullPointerException below.
      return new ListCalificacionDetalleBinding((LinearLayout) rootView, lytCalifDetalle,
          txtDescripcionRubro, txtRubroNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
