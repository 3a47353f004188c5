/*
 * Binds the sixteen views of the activity_rubro_detalles layout, whose root is a LinearLayout, to
 * typed final fields. The inflate overloads inflate that layout and hand the new root to bind, and
 * bind can also be called alone on a root already inflated from it. bind resolves every required
 * id before it calls the private constructor, so an instance exists only when all sixteen views
 * were found. The first id that is not found aborts with an exception naming it.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityRubroDetallesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is set once by the constructor; because bind rejects nulls,
   * none is null on a built instance.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView egresarRubrosDetalles;

  @NonNull
  public final CircleImageView imgPersonalDetalles;

  @NonNull
  public final LinearLayout lytAlumnoDetalle;

  @NonNull
  public final LinearLayout lytAux;

  @NonNull
  public final ProgressBar progressBarRubrosDetalles;

  @NonNull
  public final RecyclerView rvRubrosAdjuntos;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtFechaRubro;

  @NonNull
  public final TextView txtNombreMateriaDetalles;

  @NonNull
  public final TextView txtNombrePersonalDatosDetalles;

  @NonNull
  public final TextView txtTituloDetalleTarea;

  @NonNull
  public final TextView txtTituloRubrosDetalles;

  @NonNull
  public final TextView txtcalif;

  @NonNull
  public final WebView wbContenidoRubroDetalle;

  @NonNull
  public final WebView wbImgRubroDetalle;

  /**
   * Private, so bind is the only way to build an instance; the parameters follow the same order as
   * the lookups in bind.
   */
  private ActivityRubroDetallesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView egresarRubrosDetalles, @NonNull CircleImageView imgPersonalDetalles,
      @NonNull LinearLayout lytAlumnoDetalle, @NonNull LinearLayout lytAux,
      @NonNull ProgressBar progressBarRubrosDetalles, @NonNull RecyclerView rvRubrosAdjuntos,
      @NonNull Toolbar toolbar, @NonNull TextView txtFechaRubro,
      @NonNull TextView txtNombreMateriaDetalles, @NonNull TextView txtNombrePersonalDatosDetalles,
      @NonNull TextView txtTituloDetalleTarea, @NonNull TextView txtTituloRubrosDetalles,
      @NonNull TextView txtcalif, @NonNull WebView wbContenidoRubroDetalle,
      @NonNull WebView wbImgRubroDetalle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.egresarRubrosDetalles = egresarRubrosDetalles;
    this.imgPersonalDetalles = imgPersonalDetalles;
    this.lytAlumnoDetalle = lytAlumnoDetalle;
    this.lytAux = lytAux;
    this.progressBarRubrosDetalles = progressBarRubrosDetalles;
    this.rvRubrosAdjuntos = rvRubrosAdjuntos;
    this.toolbar = toolbar;
    this.txtFechaRubro = txtFechaRubro;
    this.txtNombreMateriaDetalles = txtNombreMateriaDetalles;
    this.txtNombrePersonalDatosDetalles = txtNombrePersonalDatosDetalles;
    this.txtTituloDetalleTarea = txtTituloDetalleTarea;
    this.txtTituloRubrosDetalles = txtTituloRubrosDetalles;
    this.txtcalif = txtcalif;
    this.wbContenidoRubroDetalle = wbContenidoRubroDetalle;
    this.wbImgRubroDetalle = wbImgRubroDetalle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; this is the same object bind received as
   * its root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither given parent layout params nor attached, so the caller must
   * place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivityRubroDetallesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRubroDetallesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; bind needs that root, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_rubro_detalles, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRubroDetallesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump to the error path; id is declared outside it
    // so the last id tried survives the break.
    missingId: {
      // Only the first missing id is reported, and later ones are never checked; e.g. if toolbar
      // were absent, the seven lookups before it succeed, id stays R.id.toolbar, and the message
      // names that resource.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.egresar_rubros_detalles;
      ImageView egresarRubrosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (egresarRubrosDetalles == null) {
        break missingId;
      }

      id = R.id.img_personal_detalles;
      CircleImageView imgPersonalDetalles = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalDetalles == null) {
        break missingId;
      }

      id = R.id.lyt_alumno_detalle;
      LinearLayout lytAlumnoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lytAlumnoDetalle == null) {
        break missingId;
      }

      id = R.id.lytAux;
      LinearLayout lytAux = ViewBindings.findChildViewById(rootView, id);
      if (lytAux == null) {
        break missingId;
      }

      id = R.id.progressBarRubrosDetalles;
      ProgressBar progressBarRubrosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRubrosDetalles == null) {
        break missingId;
      }

      id = R.id.rv_rubros_adjuntos;
      RecyclerView rvRubrosAdjuntos = ViewBindings.findChildViewById(rootView, id);
      if (rvRubrosAdjuntos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_fecha_rubro;
      TextView txtFechaRubro = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaRubro == null) {
        break missingId;
      }

      id = R.id.txt_nombre_materia_detalles;
      TextView txtNombreMateriaDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreMateriaDetalles == null) {
        break missingId;
      }

      id = R.id.txt_nombre_personal_datos_detalles;
      TextView txtNombrePersonalDatosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtNombrePersonalDatosDetalles == null) {
        break missingId;
      }

      id = R.id.txtTituloDetalleTarea;
      TextView txtTituloDetalleTarea = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloDetalleTarea == null) {
        break missingId;
      }

      id = R.id.txt_titulo_rubros_detalles;
      TextView txtTituloRubrosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloRubrosDetalles == null) {
        break missingId;
      }

      id = R.id.txtcalif;
      TextView txtcalif = ViewBindings.findChildViewById(rootView, id);
      if (txtcalif == null) {
        break missingId;
      }

      id = R.id.wb_contenido_rubro_detalle;
      WebView wbContenidoRubroDetalle = ViewBindings.findChildViewById(rootView, id);
      if (wbContenidoRubroDetalle == null) {
        break missingId;
      }

      id = R.id.wb_img_rubro_detalle;
      WebView wbImgRubroDetalle = ViewBindings.findChildViewById(rootView, id);
      if (wbImgRubroDetalle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast throws
      // ClassCastException if the given root is not a LinearLayout.
      return new ActivityRubroDetallesBinding((LinearLayout) rootView, appBar,
          egresarRubrosDetalles, imgPersonalDetalles, lytAlumnoDetalle, lytAux,
          progressBarRubrosDetalles, rvRubrosAdjuntos, toolbar, txtFechaRubro,
          txtNombreMateriaDetalles, txtNombrePersonalDatosDetalles, txtTituloDetalleTarea,
          txtTituloRubrosDetalles, txtcalif, wbContenidoRubroDetalle, wbImgRubroDetalle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
