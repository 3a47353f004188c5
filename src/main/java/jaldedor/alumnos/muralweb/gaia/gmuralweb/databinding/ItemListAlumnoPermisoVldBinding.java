/*
 * Binds the item_list_alumno_permiso_vld layout: a CircleImageView, an ImageView, two TextViews
 * and the LinearLayout root. The root is exposed twice, as rootView and as llyItemAlumPermVld.
 * inflate builds the tree and passes it to bind, which checks the four child ids in order and
 * throws on the first one missing.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ItemListAlumnoPermisoVldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView iconAlumPermisoVld;

  @NonNull
  public final ImageView imgCheckPermiso;

  /**
   * Same object as rootView; bind assigns the root to it instead of searching, so this field never
   * causes a missing-view failure.
   */
  @NonNull
  public final LinearLayout llyItemAlumPermVld;

  @NonNull
  public final TextView txtApellidoAlumPermiso;

  @NonNull
  public final TextView txtNomAlumPermiso;

  private ItemListAlumnoPermisoVldBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView iconAlumPermisoVld, @NonNull ImageView imgCheckPermiso,
      @NonNull LinearLayout llyItemAlumPermVld, @NonNull TextView txtApellidoAlumPermiso,
      @NonNull TextView txtNomAlumPermiso) {
    this.rootView = rootView;
    this.iconAlumPermisoVld = iconAlumPermisoVld;
    this.imgCheckPermiso = imgCheckPermiso;
    this.llyItemAlumPermVld = llyItemAlumPermVld;
    this.txtApellidoAlumPermiso = txtApellidoAlumPermiso;
    this.txtNomAlumPermiso = txtNomAlumPermiso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlumnoPermisoVldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlumnoPermisoVldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives this item's root. When attachToParent
    // is true, the root is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.item_list_alumno_permiso_vld, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlumnoPermisoVldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.icon_alum_permiso_vld;
      CircleImageView iconAlumPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (iconAlumPermisoVld == null) {
        break missingId;
      }

      id = R.id.img_check_permiso;
      ImageView imgCheckPermiso = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckPermiso == null) {
        break missingId;
      }

      // No lookup or null check here: the root view is reused directly, so a missing-view failure
      // can only come from the four id lookups.
      LinearLayout llyItemAlumPermVld = (LinearLayout) rootView;

      id = R.id.txt_apellido_alum_permiso;
      TextView txtApellidoAlumPermiso = ViewBindings.findChildViewById(rootView, id);
      if (txtApellidoAlumPermiso == null) {
        break missingId;
      }

      id = R.id.txt_nom_alum_permiso;
      TextView txtNomAlumPermiso = ViewBindings.findChildViewById(rootView, id);
      if (txtNomAlumPermiso == null) {
        break missingId;
      }

      return new ItemListAlumnoPermisoVldBinding((LinearLayout) rootView, iconAlumPermisoVld,
          imgCheckPermiso, llyItemAlumPermVld, txtApellidoAlumPermiso, txtNomAlumPermiso);
    }
    // Example: if txt_nom_alum_permiso is the only absent view, the three earlier lookups and the
    // root step pass, id is left at that view's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
