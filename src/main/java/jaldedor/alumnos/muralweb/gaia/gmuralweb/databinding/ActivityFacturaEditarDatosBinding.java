/*
 * Binds the seventeen required children of the activity_factura_editar_datos layout to typed final
 * fields: three EditTexts, a Spinner, a CircleImageView, toolbar parts and several TextViews and
 * LinearLayouts. Either inflate method builds the tree from the layout and passes its root to
 * bind. bind looks each child up in a fixed sequence, stops at the first one absent, and otherwise
 * builds the object through the private constructor. An object that exists therefore holds a
 * non-null reference for every field, and the fields are never reassigned.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityFacturaEditarDatosBinding implements ViewBinding {
  /**
   * Top view of this layout; bind casts whatever root it is given to LinearLayout, so another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three EditText fields come from the TIL_email, TIL_nombre and TIL_rfc ids; a view of
   * another class under one of those ids fails with ClassCastException at assignment in bind.
   */
  @NonNull
  public final EditText TILEmail;

  @NonNull
  public final EditText TILNombre;

  @NonNull
  public final EditText TILRfc;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView egresarEditarDatos;

  @NonNull
  public final LinearLayout idaqui;

  /**
   * Declared as CircleImageView from the de.hdodenhof library, so the view under img_editar_datos
   * must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView imgEditarDatos;

  @NonNull
  public final LinearLayout lytAlumno;

  /**
   * Holds the Spinner found under spin_uso_cfdi; this class sets no adapter or listener on it.
   */
  @NonNull
  public final Spinner spinUsoCfdi;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final Toolbar toolbarfa;

  @NonNull
  public final TextView txtAux1;

  @NonNull
  public final TextView txtAux2;

  @NonNull
  public final TextView txtGuardar;

  @NonNull
  public final TextView txtNombreAlumnoEditarDatos;

  @NonNull
  public final TextView txtNombreEscuelaEditarDatos;

  @NonNull
  public final TextView txtTituloAviso;

  /**
   * Receives the root and all seventeen children in the same order bind looks them up; only bind
   * calls it, after every lookup has returned non-null.
   */
  private ActivityFacturaEditarDatosBinding(@NonNull LinearLayout rootView,
      @NonNull EditText TILEmail, @NonNull EditText TILNombre, @NonNull EditText TILRfc,
      @NonNull AppBarLayout appBar, @NonNull ImageView egresarEditarDatos,
      @NonNull LinearLayout idaqui, @NonNull CircleImageView imgEditarDatos,
      @NonNull LinearLayout lytAlumno, @NonNull Spinner spinUsoCfdi, @NonNull TextView textView10,
      @NonNull Toolbar toolbarfa, @NonNull TextView txtAux1, @NonNull TextView txtAux2,
      @NonNull TextView txtGuardar, @NonNull TextView txtNombreAlumnoEditarDatos,
      @NonNull TextView txtNombreEscuelaEditarDatos, @NonNull TextView txtTituloAviso) {
    this.rootView = rootView;
    this.TILEmail = TILEmail;
    this.TILNombre = TILNombre;
    this.TILRfc = TILRfc;
    this.appBar = appBar;
    this.egresarEditarDatos = egresarEditarDatos;
    this.idaqui = idaqui;
    this.imgEditarDatos = imgEditarDatos;
    this.lytAlumno = lytAlumno;
    this.spinUsoCfdi = spinUsoCfdi;
    this.textView10 = textView10;
    this.toolbarfa = toolbarfa;
    this.txtAux1 = txtAux1;
    this.txtAux2 = txtAux2;
    this.txtGuardar = txtGuardar;
    this.txtNombreAlumnoEditarDatos = txtNombreAlumnoEditarDatos;
    this.txtNombreEscuelaEditarDatos = txtNombreEscuelaEditarDatos;
    this.txtTituloAviso = txtTituloAviso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static ActivityFacturaEditarDatosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacturaEditarDatosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attaching is always false;
    // addView below attaches the root when asked. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_factura_editar_datos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacturaEditarDatosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each null lookup breaks out with id still set to the failing view's id, so
    // the constructor is skipped and the code after the block reports that id.
    missingId: {
      id = R.id.TIL_email;
      // Searches the views below rootView for the id; each result is checked before the next
      // lookup, so later ids are never searched after a miss.
      EditText TILEmail = ViewBindings.findChildViewById(rootView, id);
      if (TILEmail == null) {
        break missingId;
      }

      id = R.id.TIL_nombre;
      EditText TILNombre = ViewBindings.findChildViewById(rootView, id);
      if (TILNombre == null) {
        break missingId;
      }

      id = R.id.TIL_rfc;
      EditText TILRfc = ViewBindings.findChildViewById(rootView, id);
      if (TILRfc == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.egresar_editar_datos;
      ImageView egresarEditarDatos = ViewBindings.findChildViewById(rootView, id);
      if (egresarEditarDatos == null) {
        break missingId;
      }

      id = R.id.idaqui;
      LinearLayout idaqui = ViewBindings.findChildViewById(rootView, id);
      if (idaqui == null) {
        break missingId;
      }

      id = R.id.img_editar_datos;
      CircleImageView imgEditarDatos = ViewBindings.findChildViewById(rootView, id);
      if (imgEditarDatos == null) {
        break missingId;
      }

      id = R.id.lyt_alumno;
      LinearLayout lytAlumno = ViewBindings.findChildViewById(rootView, id);
      if (lytAlumno == null) {
        break missingId;
      }

      id = R.id.spin_uso_cfdi;
      Spinner spinUsoCfdi = ViewBindings.findChildViewById(rootView, id);
      if (spinUsoCfdi == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.toolbarfa;
      Toolbar toolbarfa = ViewBindings.findChildViewById(rootView, id);
      if (toolbarfa == null) {
        break missingId;
      }

      id = R.id.txt_aux1;
      TextView txtAux1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAux1 == null) {
        break missingId;
      }

      id = R.id.txt_aux2;
      TextView txtAux2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAux2 == null) {
        break missingId;
      }

      id = R.id.txt_guardar;
      TextView txtGuardar = ViewBindings.findChildViewById(rootView, id);
      if (txtGuardar == null) {
        break missingId;
      }

      id = R.id.txt_nombre_alumno_editar_datos;
      TextView txtNombreAlumnoEditarDatos = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreAlumnoEditarDatos == null) {
        break missingId;
      }

      id = R.id.txt_nombre_escuela_editar_datos;
      TextView txtNombreEscuelaEditarDatos = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreEscuelaEditarDatos == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso;
      TextView txtTituloAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAviso == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityFacturaEditarDatosBinding((LinearLayout) rootView, TILEmail, TILNombre,
          TILRfc, appBar, egresarEditarDatos, idaqui, imgEditarDatos, lytAlumno, spinUsoCfdi,
          textView10, toolbarfa, txtAux1, txtAux2, txtGuardar, txtNombreAlumnoEditarDatos,
          txtNombreEscuelaEditarDatos, txtTituloAviso);
    }
    // Gets the full resource name of the failing id. For example, if spin_uso_cfdi is the first
    // absent view, the eight lookups before it succeed, id is R.id.spin_uso_cfdi, and the message
    // ends with <package>:id/spin_uso_cfdi.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
