/*
 * Wraps the detail-receipt layout in an object with typed references to its views. The inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind looks up
 * nineteen child views by id, then hands them, with the LinearLayout root, to the private
 * constructor, which stores them in final fields. Because every lookup must succeed before an
 * instance exists, a holder never carries a null view. After construction the object keeps no
 * other state, and its fields point at views inside the tree returned by getRoot.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentFacturaElectronicaDetalleReciboBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed only through getRoot, while the child
   * views are public final fields that callers use directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView egresarFaReciboDetalle;

  @NonNull
  public final LinearLayout idaqui;

  @NonNull
  public final ImageView imageView5;

  /**
   * Typed as the CircleImageView library class, so the layout must declare that class at this id
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imgEditarDatosDetalles;

  @NonNull
  public final LinearLayout lytAlumnoDetalle;

  @NonNull
  public final LinearLayout lytDatos1;

  @NonNull
  public final ProgressBar progressBarFaRecibosDetalles;

  /**
   * Stored exactly as found in the tree; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerEdoRecibosDetalles;

  @NonNull
  public final TextView textView7;

  /**
   * This is the AppCompat Toolbar, not the platform one. The generic lookup result is cast to this
   * type on assignment, so a layout that declared a different Toolbar class would fail with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarfaReciboDetalle;

  @NonNull
  public final TextView txtEmailFacturacion1;

  @NonNull
  public final TextView txtFaReciboDetalle;

  @NonNull
  public final TextView txtNombreAlumnoEditarDatosDetalles;

  @NonNull
  public final TextView txtNombreEscuelaEditarDatosDetalles;

  @NonNull
  public final TextView txtNombreFacturacion1;

  @NonNull
  public final TextView txtPagoTitulo1;

  @NonNull
  public final TextView txtRfcFacturacion1;

  @NonNull
  public final TextView txtfacturar;

  /**
   * Private so instances come only from bind, after every argument has passed its null check. The
   * parameter order must match the argument order in the call at the end of bind, because several
   * parameters share a type and a swap would still compile.
   */
  private FragmentFacturaElectronicaDetalleReciboBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView egresarFaReciboDetalle,
      @NonNull LinearLayout idaqui, @NonNull ImageView imageView5,
      @NonNull CircleImageView imgEditarDatosDetalles, @NonNull LinearLayout lytAlumnoDetalle,
      @NonNull LinearLayout lytDatos1, @NonNull ProgressBar progressBarFaRecibosDetalles,
      @NonNull RecyclerView recyclerEdoRecibosDetalles, @NonNull TextView textView7,
      @NonNull Toolbar toolbarfaReciboDetalle, @NonNull TextView txtEmailFacturacion1,
      @NonNull TextView txtFaReciboDetalle, @NonNull TextView txtNombreAlumnoEditarDatosDetalles,
      @NonNull TextView txtNombreEscuelaEditarDatosDetalles,
      @NonNull TextView txtNombreFacturacion1, @NonNull TextView txtPagoTitulo1,
      @NonNull TextView txtRfcFacturacion1, @NonNull TextView txtfacturar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.egresarFaReciboDetalle = egresarFaReciboDetalle;
    this.idaqui = idaqui;
    this.imageView5 = imageView5;
    this.imgEditarDatosDetalles = imgEditarDatosDetalles;
    this.lytAlumnoDetalle = lytAlumnoDetalle;
    this.lytDatos1 = lytDatos1;
    this.progressBarFaRecibosDetalles = progressBarFaRecibosDetalles;
    this.recyclerEdoRecibosDetalles = recyclerEdoRecibosDetalles;
    this.textView7 = textView7;
    this.toolbarfaReciboDetalle = toolbarfaReciboDetalle;
    this.txtEmailFacturacion1 = txtEmailFacturacion1;
    this.txtFaReciboDetalle = txtFaReciboDetalle;
    this.txtNombreAlumnoEditarDatosDetalles = txtNombreAlumnoEditarDatosDetalles;
    this.txtNombreEscuelaEditarDatosDetalles = txtNombreEscuelaEditarDatosDetalles;
    this.txtNombreFacturacion1 = txtNombreFacturacion1;
    this.txtPagoTitulo1 = txtPagoTitulo1;
    this.txtRfcFacturacion1 = txtRfcFacturacion1;
    this.txtfacturar = txtfacturar;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout. That view is the one
   * a caller attaches or shows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a container, so it is not attached and gets no layout params from
   * a parent.
   */
  @NonNull
  public static FragmentFacturaElectronicaDetalleReciboBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentFacturaElectronicaDetalleReciboBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, and attaching is done by hand below. When LayoutInflater
    // attaches, it returns the parent rather than the inflated root, and bind needs the root.
    // Passing parent still lets the inflater build layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_factura_electronica_detalle_recibo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the nineteen ids, including one inflated elsewhere. The
   * closing cast requires that view to be a LinearLayout.
   */
  @NonNull
  public static FragmentFacturaElectronicaDetalleReciboBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Each break leaves this labelled block and skips the return, so control reaches the error
    // path with id still set to the lookup that failed. The label and the String declared after
    // the block share a name without clashing, because Java keeps labels and local variables in
    // separate namespaces.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view carries the id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.egresar_fa_recibo_detalle;
      ImageView egresarFaReciboDetalle = ViewBindings.findChildViewById(rootView, id);
      if (egresarFaReciboDetalle == null) {
        break missingId;
      }

      id = R.id.idaqui;
      LinearLayout idaqui = ViewBindings.findChildViewById(rootView, id);
      if (idaqui == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img_editar_datos_detalles;
      CircleImageView imgEditarDatosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (imgEditarDatosDetalles == null) {
        break missingId;
      }

      id = R.id.lyt_alumno_detalle;
      LinearLayout lytAlumnoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lytAlumnoDetalle == null) {
        break missingId;
      }

      id = R.id.lyt_datos1;
      LinearLayout lytDatos1 = ViewBindings.findChildViewById(rootView, id);
      if (lytDatos1 == null) {
        break missingId;
      }

      id = R.id.progress_bar_fa_recibos_detalles;
      ProgressBar progressBarFaRecibosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFaRecibosDetalles == null) {
        break missingId;
      }

      id = R.id.recyclerEdoRecibosDetalles;
      RecyclerView recyclerEdoRecibosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEdoRecibosDetalles == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.toolbarfa_recibo_detalle;
      Toolbar toolbarfaReciboDetalle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarfaReciboDetalle == null) {
        break missingId;
      }

      id = R.id.txt_email_facturacion1;
      TextView txtEmailFacturacion1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailFacturacion1 == null) {
        break missingId;
      }

      id = R.id.txt_fa_recibo_detalle;
      TextView txtFaReciboDetalle = ViewBindings.findChildViewById(rootView, id);
      if (txtFaReciboDetalle == null) {
        break missingId;
      }

      id = R.id.txt_nombre_alumno_editar_datos_detalles;
      TextView txtNombreAlumnoEditarDatosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreAlumnoEditarDatosDetalles == null) {
        break missingId;
      }

      id = R.id.txt_nombre_escuela_editar_datos_detalles;
      TextView txtNombreEscuelaEditarDatosDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreEscuelaEditarDatosDetalles == null) {
        break missingId;
      }

      id = R.id.txt_nombre_facturacion1;
      TextView txtNombreFacturacion1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreFacturacion1 == null) {
        break missingId;
      }

      id = R.id.txt_pago_titulo1;
      TextView txtPagoTitulo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPagoTitulo1 == null) {
        break missingId;
      }

      id = R.id.txt_rfc_facturacion1;
      TextView txtRfcFacturacion1 = ViewBindings.findChildViewById(rootView, id);
      if (txtRfcFacturacion1 == null) {
        break missingId;
      }

      id = R.id.txtfacturar;
      TextView txtfacturar = ViewBindings.findChildViewById(rootView, id);
      if (txtfacturar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast to LinearLayout throws
      // ClassCastException if the root is some other view type.
      return new FragmentFacturaElectronicaDetalleReciboBinding((LinearLayout) rootView, appBar,
          egresarFaReciboDetalle, idaqui, imageView5, imgEditarDatosDetalles, lytAlumnoDetalle,
          lytDatos1, progressBarFaRecibosDetalles, recyclerEdoRecibosDetalles, textView7,
          toolbarfaReciboDetalle, txtEmailFacturacion1, txtFaReciboDetalle,
          txtNombreAlumnoEditarDatosDetalles, txtNombreEscuelaEditarDatosDetalles,
          txtNombreFacturacion1, txtPagoTitulo1, txtRfcFacturacion1, txtfacturar);
    }
    // Uses whichever id was assigned last. For example, if the first ten views are found but
    // toolbarfa_recibo_detalle is absent, the break at that check leaves id on that resource, and
    // getResourceName returns its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no throws clause, and no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
