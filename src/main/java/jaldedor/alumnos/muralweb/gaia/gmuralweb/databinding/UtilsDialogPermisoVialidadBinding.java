/*
 * Binds R.layout.utils_dialog_permiso_vialidad, a LinearLayout holding three image views, a
 * progress bar, a RecyclerView, a ScrollView and two text views, to typed fields. Callers use
 * inflate to build and bind in one step, or bind on an existing tree. bind checks the eight child
 * ids in order and throws naming the first one absent. The RecyclerView field is only the view:
 * this class sets no adapter or layout manager on it.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsDialogPermisoVialidadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAceptarPermEntVld;

  @NonNull
  public final ImageView imgCompartirPermEntVld;

  @NonNull
  public final ImageView imgRechazarPermEntVld;

  @NonNull
  public final ProgressBar pbrPermEntVld;

  /**
   * Comes from the RecyclerView library rather than android.widget, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final RecyclerView rvAlumPermEntVld;

  @NonNull
  public final ScrollView scrollPermEntVld;

  @NonNull
  public final TextView txtEtiquetaDetPermiso;

  @NonNull
  public final TextView txtFamilia;

  private UtilsDialogPermisoVialidadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAceptarPermEntVld, @NonNull ImageView imgCompartirPermEntVld,
      @NonNull ImageView imgRechazarPermEntVld, @NonNull ProgressBar pbrPermEntVld,
      @NonNull RecyclerView rvAlumPermEntVld, @NonNull ScrollView scrollPermEntVld,
      @NonNull TextView txtEtiquetaDetPermiso, @NonNull TextView txtFamilia) {
    this.rootView = rootView;
    this.imgAceptarPermEntVld = imgAceptarPermEntVld;
    this.imgCompartirPermEntVld = imgCompartirPermEntVld;
    this.imgRechazarPermEntVld = imgRechazarPermEntVld;
    this.pbrPermEntVld = pbrPermEntVld;
    this.rvAlumPermEntVld = rvAlumPermEntVld;
    this.scrollPermEntVld = scrollPermEntVld;
    this.txtEtiquetaDetPermiso = txtEtiquetaDetPermiso;
    this.txtFamilia = txtFamilia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsDialogPermisoVialidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsDialogPermisoVialidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the call returns the new layout root. A given parent
    // only shapes the root's layout params before the optional addView below.
    View root = inflater.inflate(R.layout.utils_dialog_permiso_vialidad, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsDialogPermisoVialidadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_aceptar_perm_ent_vld;
      ImageView imgAceptarPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (imgAceptarPermEntVld == null) {
        break missingId;
      }

      id = R.id.img_compartir_perm_ent_vld;
      ImageView imgCompartirPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (imgCompartirPermEntVld == null) {
        break missingId;
      }

      id = R.id.img_rechazar_perm_ent_vld;
      ImageView imgRechazarPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (imgRechazarPermEntVld == null) {
        break missingId;
      }

      id = R.id.pbr_perm_ent_vld;
      ProgressBar pbrPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (pbrPermEntVld == null) {
        break missingId;
      }

      // The resource ids keep a double underscore that the field names drop, so the layout must
      // declare exactly rv_alum_perm__ent_vld and scroll_perm__ent_vld for these lookups to
      // succeed.
      id = R.id.rv_alum_perm__ent_vld;
      RecyclerView rvAlumPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumPermEntVld == null) {
        break missingId;
      }

      id = R.id.scroll_perm__ent_vld;
      ScrollView scrollPermEntVld = ViewBindings.findChildViewById(rootView, id);
      if (scrollPermEntVld == null) {
        break missingId;
      }

      id = R.id.txt_etiqueta_det_permiso;
      TextView txtEtiquetaDetPermiso = ViewBindings.findChildViewById(rootView, id);
      if (txtEtiquetaDetPermiso == null) {
        break missingId;
      }

      id = R.id.txt_familia;
      TextView txtFamilia = ViewBindings.findChildViewById(rootView, id);
      if (txtFamilia == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views. The root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new UtilsDialogPermisoVialidadBinding((LinearLayout) rootView, imgAceptarPermEntVld,
          imgCompartirPermEntVld, imgRechazarPermEntVld, pbrPermEntVld, rvAlumPermEntVld,
          scrollPermEntVld, txtEtiquetaDetPermiso, txtFamilia);
    }
    // getResourceName gives the full package, type and entry name of the id the failing lookup
    // used, for example ending in id/txt_familia when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
