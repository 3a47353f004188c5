/*
 * Binds R.layout.utils_dialog_facturar_loading to typed fields: its LinearLayout root, a button,
 * three image views, a progress bar and three text views. inflate builds the layout and passes the
 * root to bind. bind looks the child ids up in a fixed order and throws on the first one missing.
 * The root is exposed twice, privately as rootView and publicly as cv.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsDialogFacturarLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAceptarFa;

  /**
   * Same object as rootView and as the result of getRoot. bind fills it by casting the root rather
   * than by an id lookup, so no missing-id error can come from it.
   */
  @NonNull
  public final LinearLayout cv;

  @NonNull
  public final ImageView imgFaCorreo;

  @NonNull
  public final ImageView imgFaDescargarPdf;

  @NonNull
  public final ImageView imgFaEle;

  @NonNull
  public final ProgressBar progressBarLoadingFa;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  private UtilsDialogFacturarLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAceptarFa, @NonNull LinearLayout cv, @NonNull ImageView imgFaCorreo,
      @NonNull ImageView imgFaDescargarPdf, @NonNull ImageView imgFaEle,
      @NonNull ProgressBar progressBarLoadingFa, @NonNull TextView textView15,
      @NonNull TextView textView17, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.btnAceptarFa = btnAceptarFa;
    this.cv = cv;
    this.imgFaCorreo = imgFaCorreo;
    this.imgFaDescargarPdf = imgFaDescargarPdf;
    this.imgFaEle = imgFaEle;
    this.progressBarLoadingFa = progressBarLoadingFa;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsDialogFacturarLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsDialogFacturarLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.utils_dialog_facturar_loading, parent, false);
    // Throws NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsDialogFacturarLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor to the throw, with id still holding the lookup that
    // failed. For example, if img_fa_ele is absent, id equals R.id.img_fa_ele, the message names
    // it, and the textView lookups never run.
    missingId: {
      id = R.id.btn_aceptar_fa;
      Button btnAceptarFa = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptarFa == null) {
        break missingId;
      }

      // The cast runs after btn_aceptar_fa is found and before the remaining lookups, so a root
      // that is not a LinearLayout throws ClassCastException here even if later ids are also
      // absent. No null check follows, since the root itself cannot be missing.
      LinearLayout cv = (LinearLayout) rootView;

      id = R.id.img_fa_correo;
      ImageView imgFaCorreo = ViewBindings.findChildViewById(rootView, id);
      if (imgFaCorreo == null) {
        break missingId;
      }

      id = R.id.img_fa_descargar_pdf;
      ImageView imgFaDescargarPdf = ViewBindings.findChildViewById(rootView, id);
      if (imgFaDescargarPdf == null) {
        break missingId;
      }

      id = R.id.img_fa_ele;
      ImageView imgFaEle = ViewBindings.findChildViewById(rootView, id);
      if (imgFaEle == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading_fa;
      ProgressBar progressBarLoadingFa = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingFa == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // rootView and cv receive the same LinearLayout, cast once here and once above.
      return new UtilsDialogFacturarLoadingBinding((LinearLayout) rootView, btnAceptarFa, cv,
          imgFaCorreo, imgFaDescargarPdf, imgFaEle, progressBarLoadingFa, textView15, textView17,
          textView18);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
