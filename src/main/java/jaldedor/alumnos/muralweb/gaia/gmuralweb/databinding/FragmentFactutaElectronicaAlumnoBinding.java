/*
 * Wraps the alumno factura layout, whose root is a RelativeLayout, in an object with typed
 * references to fourteen child views. The inflate overloads create the tree and pass its root to
 * bind. bind checks each id in field order and stops at the first one missing, and the private
 * constructor stores the results in final fields. A holder exists only when every view was found,
 * and it keeps no state beyond these references.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFactutaElectronicaAlumnoBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a RelativeLayout, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout lytDatos;

  /**
   * This holder has two ProgressBars under separate ids, and each is looked up on its own, so both
   * must be present in the layout.
   */
  @NonNull
  public final ProgressBar progressBarFa;

  @NonNull
  public final ProgressBar progressBarFa2;

  @NonNull
  public final RecyclerView rcvFaRecibos;

  /**
   * This is the AndroidX SwipeRefreshLayout, which this class only looks up; no refresh listener
   * is attached here.
   */
  @NonNull
  public final SwipeRefreshLayout srlContentPorFact;

  /**
   * Shares its id name with a field in the detail-receipt binding. That causes no conflict,
   * because bind searches only inside this layout's root.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txtEmailFacturacion;

  @NonNull
  public final TextView txtMsjFactura;

  @NonNull
  public final TextView txtNombreFacturacion;

  @NonNull
  public final TextView txtPagoTitulo;

  @NonNull
  public final TextView txtRecibosFacturacion;

  @NonNull
  public final TextView txtRfcFacturacion;

  @NonNull
  public final TextView txtUsoCfdiFacturacion;

  /**
   * Private so that only bind, after its null checks, creates instances. Several parameters share
   * types, so the argument order in bind must stay in step with this list.
   */
  private FragmentFactutaElectronicaAlumnoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView5, @NonNull LinearLayout lytDatos,
      @NonNull ProgressBar progressBarFa, @NonNull ProgressBar progressBarFa2,
      @NonNull RecyclerView rcvFaRecibos, @NonNull SwipeRefreshLayout srlContentPorFact,
      @NonNull TextView textView7, @NonNull TextView txtEmailFacturacion,
      @NonNull TextView txtMsjFactura, @NonNull TextView txtNombreFacturacion,
      @NonNull TextView txtPagoTitulo, @NonNull TextView txtRecibosFacturacion,
      @NonNull TextView txtRfcFacturacion, @NonNull TextView txtUsoCfdiFacturacion) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.lytDatos = lytDatos;
    this.progressBarFa = progressBarFa;
    this.progressBarFa2 = progressBarFa2;
    this.rcvFaRecibos = rcvFaRecibos;
    this.srlContentPorFact = srlContentPorFact;
    this.textView7 = textView7;
    this.txtEmailFacturacion = txtEmailFacturacion;
    this.txtMsjFactura = txtMsjFactura;
    this.txtNombreFacturacion = txtNombreFacturacion;
    this.txtPagoTitulo = txtPagoTitulo;
    this.txtRecibosFacturacion = txtRecibosFacturacion;
    this.txtRfcFacturacion = txtRfcFacturacion;
    this.txtUsoCfdiFacturacion = txtUsoCfdiFacturacion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactutaElectronicaAlumnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; it is also used to build the root's layout
   * params.
   */
  @NonNull
  public static FragmentFactutaElectronicaAlumnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, because it would then return the parent rather than the
    // RelativeLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_factuta_electronica_alumno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactutaElectronicaAlumnoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return, with id holding
    // the resource that was not found.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lyt_datos;
      LinearLayout lytDatos = ViewBindings.findChildViewById(rootView, id);
      if (lytDatos == null) {
        break missingId;
      }

      id = R.id.progressBar_fa;
      ProgressBar progressBarFa = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFa == null) {
        break missingId;
      }

      id = R.id.progressBar_fa2;
      // For example, if progressBar_fa is found but progressBar_fa2 is absent, the break below
      // leaves id on progressBar_fa2, and the thrown message names that entry.
      ProgressBar progressBarFa2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFa2 == null) {
        break missingId;
      }

      id = R.id.rcv_fa_recibos;
      RecyclerView rcvFaRecibos = ViewBindings.findChildViewById(rootView, id);
      if (rcvFaRecibos == null) {
        break missingId;
      }

      id = R.id.srlContentPorFact;
      // findChildViewById looks through descendants of rootView and returns null if none has this
      // id.
      SwipeRefreshLayout srlContentPorFact = ViewBindings.findChildViewById(rootView, id);
      if (srlContentPorFact == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txt_email_facturacion;
      TextView txtEmailFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailFacturacion == null) {
        break missingId;
      }

      id = R.id.txt_msj_factura;
      TextView txtMsjFactura = ViewBindings.findChildViewById(rootView, id);
      if (txtMsjFactura == null) {
        break missingId;
      }

      id = R.id.txt_nombre_facturacion;
      TextView txtNombreFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreFacturacion == null) {
        break missingId;
      }

      id = R.id.txt_pago_titulo;
      TextView txtPagoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtPagoTitulo == null) {
        break missingId;
      }

      id = R.id.txt_recibos_facturacion;
      TextView txtRecibosFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtRecibosFacturacion == null) {
        break missingId;
      }

      id = R.id.txt_rfc_facturacion;
      TextView txtRfcFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtRfcFacturacion == null) {
        break missingId;
      }

      id = R.id.txt_uso_cfdi_facturacion;
      TextView txtUsoCfdiFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtUsoCfdiFacturacion == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new FragmentFactutaElectronicaAlumnoBinding((RelativeLayout) rootView, imageView5,
          lytDatos, progressBarFa, progressBarFa2, rcvFaRecibos, srlContentPorFact, textView7,
          txtEmailFacturacion, txtMsjFactura, txtNombreFacturacion, txtPagoTitulo,
          txtRecibosFacturacion, txtRfcFacturacion, txtUsoCfdiFacturacion);
    }
    // Resolves the last id assigned to its full package:type/entry name, so the message points at
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no throws clause, and no partly populated
    // holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
