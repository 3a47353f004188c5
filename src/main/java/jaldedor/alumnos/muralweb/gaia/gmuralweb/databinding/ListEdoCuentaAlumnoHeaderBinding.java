/*
 * Binds the list_edo_cuenta_alumno_header layout, a LinearLayout root with an arrow image and four
 * text views. Either inflate overload creates the tree and passes it to bind. bind resolves
 * imgArrow, textView4, txt_estado_edo_alu, txt_monto_edo_adu and txt_titulo_aviso in that order,
 * then constructs the binding. Field names follow the ids as they stand, for example
 * txtMontoEdoAdu from txt_monto_edo_adu.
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

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListEdoCuentaAlumnoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtEstadoEdoAlu;

  @NonNull
  public final TextView txtMontoEdoAdu;

  @NonNull
  public final TextView txtTituloAviso;

  /**
   * Only bind calls this, after all five lookups have returned non-null views from this root.
   */
  private ListEdoCuentaAlumnoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrow, @NonNull TextView textView4, @NonNull TextView txtEstadoEdoAlu,
      @NonNull TextView txtMontoEdoAdu, @NonNull TextView txtTituloAviso) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.textView4 = textView4;
    this.txtEstadoEdoAlu = txtEstadoEdoAlu;
    this.txtMontoEdoAdu = txtMontoEdoAdu;
    this.txtTituloAviso = txtTituloAviso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEdoCuentaAlumnoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEdoCuentaAlumnoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the addView below is the only place the view joins
    // parent.
    View root = inflater.inflate(R.layout.list_edo_cuenta_alumno_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEdoCuentaAlumnoHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Searches the descendants of rootView. When an id is absent, the block is left at once with
      // id still set to it.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt_estado_edo_alu;
      TextView txtEstadoEdoAlu = ViewBindings.findChildViewById(rootView, id);
      if (txtEstadoEdoAlu == null) {
        break missingId;
      }

      id = R.id.txt_monto_edo_adu;
      TextView txtMontoEdoAdu = ViewBindings.findChildViewById(rootView, id);
      if (txtMontoEdoAdu == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso;
      TextView txtTituloAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAviso == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here even though
      // every child was found.
      return new ListEdoCuentaAlumnoHeaderBinding((LinearLayout) rootView, imgArrow, textView4,
          txtEstadoEdoAlu, txtMontoEdoAdu, txtTituloAviso);
    }
    // Reached only through a break, so id is the first child not found. If txt_monto_edo_adu were
    // absent, the message would end with txt_monto_edo_adu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
