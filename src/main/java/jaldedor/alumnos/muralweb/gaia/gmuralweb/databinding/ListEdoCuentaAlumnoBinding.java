/*
 * Binds the list_edo_cuenta_alumno layout, a LinearLayout root with seven required children: a
 * circular image, a plain image and five text views. The inflate overloads create the tree, and
 * bind resolves the children one at a time, storing them only when all seven are present. The
 * fields are public and final, so callers read or set the views directly for as long as they hold
 * the binding. A layout missing any child cannot produce a binding at all.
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

public final class ListEdoCuentaAlumnoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgAlumno;

  @NonNull
  public final ImageView imgTipo;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtFechaEdoAlu;

  @NonNull
  public final TextView txtMontoEdoAlu;

  @NonNull
  public final TextView txtTituloEdoAlu;

  /**
   * All seven arguments come from a completed lookup in bind, so none of the public fields is
   * null.
   */
  private ListEdoCuentaAlumnoBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgAlumno, @NonNull ImageView imgTipo, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull TextView txtFechaEdoAlu,
      @NonNull TextView txtMontoEdoAlu, @NonNull TextView txtTituloEdoAlu) {
    this.rootView = rootView;
    this.imgAlumno = imgAlumno;
    this.imgTipo = imgTipo;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.txtFechaEdoAlu = txtFechaEdoAlu;
    this.txtMontoEdoAlu = txtMontoEdoAlu;
    this.txtTituloEdoAlu = txtTituloEdoAlu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEdoCuentaAlumnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEdoCuentaAlumnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built with parent's layout params but stays detached unless attachToParent asks
    // for addView below.
    View root = inflater.inflate(R.layout.list_edo_cuenta_alumno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEdoCuentaAlumnoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The seven lookups run in the declared order, and the first failure stops the search. For
      // example, if textView6 is absent, id holds R.id.textView6 at the break, so the exception
      // names it even when later ids are also absent.
      id = R.id.img_alumno;
      CircleImageView imgAlumno = ViewBindings.findChildViewById(rootView, id);
      if (imgAlumno == null) {
        break missingId;
      }

      id = R.id.img_tipo;
      ImageView imgTipo = ViewBindings.findChildViewById(rootView, id);
      if (imgTipo == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txt_fecha_edo_alu;
      TextView txtFechaEdoAlu = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaEdoAlu == null) {
        break missingId;
      }

      id = R.id.txt_monto_edo_alu;
      TextView txtMontoEdoAlu = ViewBindings.findChildViewById(rootView, id);
      if (txtMontoEdoAlu == null) {
        break missingId;
      }

      id = R.id.txt_titulo_edo_alu;
      TextView txtTituloEdoAlu = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloEdoAlu == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. If it is not, a
      // ClassCastException is thrown after all seven children were found.
      return new ListEdoCuentaAlumnoBinding((LinearLayout) rootView, imgAlumno, imgTipo, textView4,
          textView6, txtFechaEdoAlu, txtMontoEdoAlu, txtTituloEdoAlu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers do not have to declare it; a layout that lacks a required id fails
    // immediately on binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
