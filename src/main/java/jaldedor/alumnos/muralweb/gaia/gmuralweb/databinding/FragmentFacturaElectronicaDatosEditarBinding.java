/*
 * Binds the fragment_factura_electronica_datos_editar layout, a LinearLayout root holding three
 * text inputs, an app bar, a toolbar, an ImageView, a circular image, two more linear layouts and
 * seven text views. inflate produces the view tree and hands it to bind. bind resolves sixteen
 * children by id in a fixed order and returns an instance only when every one is present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * Fields are final and fixed at construction, and getRoot exposes the root view passed to bind.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFacturaElectronicaDatosEditarBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view given to bind; a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three TIL fields are declared as EditText, so their ids must point at EditText views or
   * subclasses. Any other widget type under those ids fails with ClassCastException when bind
   * assigns the lookup result.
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

  @NonNull
  public final CircleImageView imgEditarDatos;

  @NonNull
  public final LinearLayout lytAlumno;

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
   * Private; bind is the only caller and passes each lookup result unchanged, in field order.
   */
  private FragmentFacturaElectronicaDatosEditarBinding(@NonNull LinearLayout rootView,
      @NonNull EditText TILEmail, @NonNull EditText TILNombre, @NonNull EditText TILRfc,
      @NonNull AppBarLayout appBar, @NonNull ImageView egresarEditarDatos,
      @NonNull LinearLayout idaqui, @NonNull CircleImageView imgEditarDatos,
      @NonNull LinearLayout lytAlumno, @NonNull TextView textView10, @NonNull Toolbar toolbarfa,
      @NonNull TextView txtAux1, @NonNull TextView txtAux2, @NonNull TextView txtGuardar,
      @NonNull TextView txtNombreAlumnoEditarDatos, @NonNull TextView txtNombreEscuelaEditarDatos,
      @NonNull TextView txtTituloAviso) {
    this.rootView = rootView;
    this.TILEmail = TILEmail;
    this.TILNombre = TILNombre;
    this.TILRfc = TILRfc;
    this.appBar = appBar;
    this.egresarEditarDatos = egresarEditarDatos;
    this.idaqui = idaqui;
    this.imgEditarDatos = imgEditarDatos;
    this.lytAlumno = lytAlumno;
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
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentFacturaElectronicaDatosEditarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaElectronicaDatosEditarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root that bind expects.
    // Attaching is done separately below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_factura_electronica_datos_editar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacturaElectronicaDatosEditarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // The sixteen lookups run from TIL_email through txt_titulo_aviso, and the block exits at the
    // first null. If both txt_aux1 and txt_guardar are missing, only R.id.txt_aux1 is reported.
    missingId: {
      id = R.id.TIL_email;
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

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.toolbarfa;
      // Declared as the androidx.appcompat Toolbar. A platform android.widget.Toolbar under this
      // id would fail the cast on assignment.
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

      // The root cast happens last, after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new FragmentFacturaElectronicaDatosEditarBinding((LinearLayout) rootView, TILEmail,
          TILNombre, TILRfc, appBar, egresarEditarDatos, idaqui, imgEditarDatos, lytAlumno,
          textView10, toolbarfa, txtAux1, txtAux2, txtGuardar, txtNombreAlumnoEditarDatos,
          txtNombreEscuelaEditarDatos, txtTituloAviso);
    }
    // Reached only by a break. id is the failed lookup, and getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
