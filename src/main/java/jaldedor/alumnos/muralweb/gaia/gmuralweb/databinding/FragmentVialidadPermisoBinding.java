/*
 * Holds typed references to the twelve named views of the fragment_vialidad_permiso layout plus
 * its LinearLayout root, so callers reach them as fields instead of repeated findViewById calls.
 * The call path runs from inflate, which builds the view tree, to bind, which looks up each id in
 * a fixed order and then passes every found view to the private constructor. All fields are final
 * and set once. If any id is absent, bind throws instead of returning a partly filled object.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentVialidadPermisoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed back by getRoot. bind casts it, so the layout's root
   * must be a LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGeneraPermisoVld;

  @NonNull
  public final TextView infoPermisoGenerado;

  @NonNull
  public final LinearLayout lytCodigoGenerado;

  @NonNull
  public final LinearLayout lytGenerarCodigo;

  @NonNull
  public final LinearLayout lytGenerarCodigoResponsable;

  @NonNull
  public final ProgressBar pbrPermisoVld;

  @NonNull
  public final RecyclerView rvAlumPermisoVld;

  @NonNull
  public final ScrollView scrollPermisoVld;

  @NonNull
  public final TextView txtCodigoPermiso;

  @NonNull
  public final TextView txtCompartirLink;

  @NonNull
  public final EditText vldPrmNomFam;

  @NonNull
  public final Spinner vldPrmSpinPermDuracion;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private FragmentVialidadPermisoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGeneraPermisoVld, @NonNull TextView infoPermisoGenerado,
      @NonNull LinearLayout lytCodigoGenerado, @NonNull LinearLayout lytGenerarCodigo,
      @NonNull LinearLayout lytGenerarCodigoResponsable, @NonNull ProgressBar pbrPermisoVld,
      @NonNull RecyclerView rvAlumPermisoVld, @NonNull ScrollView scrollPermisoVld,
      @NonNull TextView txtCodigoPermiso, @NonNull TextView txtCompartirLink,
      @NonNull EditText vldPrmNomFam, @NonNull Spinner vldPrmSpinPermDuracion) {
    this.rootView = rootView;
    this.btnGeneraPermisoVld = btnGeneraPermisoVld;
    this.infoPermisoGenerado = infoPermisoGenerado;
    this.lytCodigoGenerado = lytCodigoGenerado;
    this.lytGenerarCodigo = lytGenerarCodigo;
    this.lytGenerarCodigoResponsable = lytGenerarCodigoResponsable;
    this.pbrPermisoVld = pbrPermisoVld;
    this.rvAlumPermisoVld = rvAlumPermisoVld;
    this.scrollPermisoVld = scrollPermisoVld;
    this.txtCodigoPermiso = txtCodigoPermiso;
    this.txtCompartirLink = txtCompartirLink;
    this.vldPrmNomFam = vldPrmNomFam;
    this.vldPrmSpinPermDuracion = vldPrmSpinPermDuracion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVialidadPermisoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root takes no layout parameters from a container
    // and is placed nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVialidadPermisoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Inflating with attach set would return the parent
    // instead of this layout's root, and bind would then search the wrong view. Here parent only
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_vialidad_permiso, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVialidadPermisoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Every failed lookup breaks out of this block to the throw below, skipping the constructor.
    // The block returns only when all twelve views are found.
    missingId: {
      id = R.id.btn_genera_permiso_vld;
      Button btnGeneraPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (btnGeneraPermisoVld == null) {
        break missingId;
      }

      id = R.id.info_permiso_generado;
      TextView infoPermisoGenerado = ViewBindings.findChildViewById(rootView, id);
      if (infoPermisoGenerado == null) {
        break missingId;
      }

      id = R.id.lyt_codigo_generado;
      LinearLayout lytCodigoGenerado = ViewBindings.findChildViewById(rootView, id);
      if (lytCodigoGenerado == null) {
        break missingId;
      }

      id = R.id.lyt_generar_codigo;
      LinearLayout lytGenerarCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lytGenerarCodigo == null) {
        break missingId;
      }

      id = R.id.lyt_generar_codigo_responsable;
      LinearLayout lytGenerarCodigoResponsable = ViewBindings.findChildViewById(rootView, id);
      if (lytGenerarCodigoResponsable == null) {
        break missingId;
      }

      id = R.id.pbr_permiso_vld;
      ProgressBar pbrPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (pbrPermisoVld == null) {
        break missingId;
      }

      id = R.id.rv_alum_permiso_vld;
      RecyclerView rvAlumPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumPermisoVld == null) {
        break missingId;
      }

      id = R.id.scroll_permiso_vld;
      ScrollView scrollPermisoVld = ViewBindings.findChildViewById(rootView, id);
      if (scrollPermisoVld == null) {
        break missingId;
      }

      id = R.id.txt_codigo_permiso;
      TextView txtCodigoPermiso = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoPermiso == null) {
        break missingId;
      }

      id = R.id.txt_compartir_link;
      TextView txtCompartirLink = ViewBindings.findChildViewById(rootView, id);
      if (txtCompartirLink == null) {
        break missingId;
      }

      id = R.id.vld_prm_nom_fam;
      EditText vldPrmNomFam = ViewBindings.findChildViewById(rootView, id);
      if (vldPrmNomFam == null) {
        break missingId;
      }

      id = R.id.vld_prm_spin_perm_duracion;
      Spinner vldPrmSpinPermDuracion = ViewBindings.findChildViewById(rootView, id);
      if (vldPrmSpinPermDuracion == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing view is reported ahead of a
      // wrong root type.
      return new FragmentVialidadPermisoBinding((LinearLayout) rootView, btnGeneraPermisoVld,
          infoPermisoGenerado, lytCodigoGenerado, lytGenerarCodigo, lytGenerarCodigoResponsable,
          pbrPermisoVld, rvAlumPermisoVld, scrollPermisoVld, txtCodigoPermiso, txtCompartirLink,
          vldPrmNomFam, vldPrmSpinPermDuracion);
    }
    // Example: if vld_prm_nom_fam is absent, the ten earlier lookups pass and id is left as
    // R.id.vld_prm_nom_fam. getResourceName then turns that integer into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
