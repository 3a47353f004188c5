/*
 * Holds typed references to the views of the item_list_permiso_vld layout: a LinearLayout root
 * with a RecyclerView and a TextView inside it. Callers either inflate the layout with one of the
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * each required child and only then calls the private constructor. The children are then reachable
 * as final public fields.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ItemListPermisoVldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlumnosEnPermisoVld;

  @NonNull
  public final TextView txtFamEmisoraPermiso;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of an instance is ever
   * null.
   */
  private ItemListPermisoVldBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAlumnosEnPermisoVld, @NonNull TextView txtFamEmisoraPermiso) {
    this.rootView = rootView;
    this.rvAlumnosEnPermisoVld = rvAlumnosEnPermisoVld;
    this.txtFamEmisoraPermiso = txtFamEmisoraPermiso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPermisoVldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters are resolved against it.
   * Attaching is a separate step below, so with attachToParent false the returned root has no
   * parent.
   */
  @NonNull
  public static ItemListPermisoVldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_permiso_vld, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPermisoVldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in a fixed order, and the labeled block is left at the first null, so
    // id holds the ID that failed. For example, if the RecyclerView is found but
    // txt_fam_emisora_permiso is not, the exception names txt_fam_emisora_permiso.
    missingId: {
      id = R.id.rv_alumnos_en_permiso_vld;
      RecyclerView rvAlumnosEnPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumnosEnPermisoVld == null) {
        break missingId;
      }

      id = R.id.txt_fam_emisora_permiso;
      TextView txtFamEmisoraPermiso = ViewBindings.findChildViewById(rootView, id);
      if (txtFamEmisoraPermiso == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemListPermisoVldBinding((LinearLayout) rootView, rvAlumnosEnPermisoVld,
          txtFamEmisoraPermiso);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
