/*
 * Wraps the fragment_calificaciones_familia layout, whose LinearLayout root contains a FrameLayout
 * and a RecyclerView. inflate creates the tree and passes it to bind, which finds both children by
 * id and returns the binding, or throws naming the first missing id. getRoot returns the
 * LinearLayout.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentCalificacionesFamiliaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout bound from R.id.frag_witch_calif. The view in the layout must be a FrameLayout
   * or a subclass.
   */
  @NonNull
  public final FrameLayout fragWitchCalif;

  @NonNull
  public final RecyclerView rcvCalificacionesAlumnos;

  private FragmentCalificacionesFamiliaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragWitchCalif, @NonNull RecyclerView rcvCalificacionesAlumnos) {
    this.rootView = rootView;
    this.fragWitchCalif = fragWitchCalif;
    this.rcvCalificacionesAlumnos = rcvCalificacionesAlumnos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalificacionesFamiliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalificacionesFamiliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root. attachToParent true is handled by
    // addView and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calificaciones_familia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalificacionesFamiliaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frag_witch_calif;
      FrameLayout fragWitchCalif = ViewBindings.findChildViewById(rootView, id);
      if (fragWitchCalif == null) {
        break missingId;
      }

      id = R.id.rcv_calificaciones_alumnos;
      RecyclerView rcvCalificacionesAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (rcvCalificacionesAlumnos == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException if the layout starts with
      // another view type.
      return new FragmentCalificacionesFamiliaBinding((LinearLayout) rootView, fragWitchCalif,
          rcvCalificacionesAlumnos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
