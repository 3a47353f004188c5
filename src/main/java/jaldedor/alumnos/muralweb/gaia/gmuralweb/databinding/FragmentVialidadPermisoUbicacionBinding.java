/*
 * Gives typed access to the button and the image of the fragment_vialidad_permiso_ubicacion
 * layout, whose root is a FrameLayout. inflate builds the view tree and hands it to bind, which
 * finds both views by id and only then builds the object. A missing id makes bind throw rather
 * than return.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentVialidadPermisoUbicacionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnQuitarPermUbicacion;

  @NonNull
  public final ImageView imgPermisoUbicacion;

  private FragmentVialidadPermisoUbicacionBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnQuitarPermUbicacion, @NonNull ImageView imgPermisoUbicacion) {
    this.rootView = rootView;
    this.btnQuitarPermUbicacion = btnQuitarPermUbicacion;
    this.imgPermisoUbicacion = imgPermisoUbicacion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVialidadPermisoUbicacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVialidadPermisoUbicacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind gets this layout's own root, not the
    // parent. Here parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_vialidad_permiso_ubicacion, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVialidadPermisoUbicacionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.btn_quitar_perm_ubicacion;
      Button btnQuitarPermUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitarPermUbicacion == null) {
        break missingId;
      }

      id = R.id.img_permiso_ubicacion;
      ImageView imgPermisoUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (imgPermisoUbicacion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentVialidadPermisoUbicacionBinding((FrameLayout) rootView,
          btnQuitarPermUbicacion, imgPermisoUbicacion);
    }
    // With two lookups, id holds the button's id if the button was missing and the image's id
    // otherwise, so the message names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
