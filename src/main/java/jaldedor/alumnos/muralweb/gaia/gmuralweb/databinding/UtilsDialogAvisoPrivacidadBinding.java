/*
 * Wraps the layout R.layout.utils_dialog_aviso_privacidad so callers get its LinearLayout root and
 * fourteen child views as typed final fields instead of finding each one by id. Callers either
 * call inflate, which builds the layout and passes its root to bind, or call bind on a view tree
 * they already hold. bind resolves every required id in a fixed order and throws on the first one
 * that is absent, so a returned instance never holds a null view.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsDialogAvisoPrivacidadBinding implements ViewBinding {
  /**
   * Holds the same object bind received, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Afirmacion1;

  @NonNull
  public final TextView Afirmacion2;

  @NonNull
  public final CheckBox bAfirmacion1;

  @NonNull
  public final CheckBox bAfirmacion2;

  @NonNull
  public final Button btnAceptar;

  @NonNull
  public final EditText ediNombre;

  @NonNull
  public final ImageView imgCerrarEvento;

  @NonNull
  public final LinearLayout lytAfirmacion1;

  @NonNull
  public final LinearLayout lytAfirmacion2;

  @NonNull
  public final LinearLayout lytNombre;

  @NonNull
  public final TextView txtAutorizado;

  /**
   * Typed as WebView, so the view under txt_contenido_aviso_privacidad must be a WebView; any
   * other class makes bind throw ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final WebView txtContenidoAvisoPrivacidad;

  @NonNull
  public final TextView txtTituloAvisoPrivacidad;

  @NonNull
  public final TextView txtTituloEvento;

  private UtilsDialogAvisoPrivacidadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Afirmacion1, @NonNull TextView Afirmacion2, @NonNull CheckBox bAfirmacion1,
      @NonNull CheckBox bAfirmacion2, @NonNull Button btnAceptar, @NonNull EditText ediNombre,
      @NonNull ImageView imgCerrarEvento, @NonNull LinearLayout lytAfirmacion1,
      @NonNull LinearLayout lytAfirmacion2, @NonNull LinearLayout lytNombre,
      @NonNull TextView txtAutorizado, @NonNull WebView txtContenidoAvisoPrivacidad,
      @NonNull TextView txtTituloAvisoPrivacidad, @NonNull TextView txtTituloEvento) {
    this.rootView = rootView;
    this.Afirmacion1 = Afirmacion1;
    this.Afirmacion2 = Afirmacion2;
    this.bAfirmacion1 = bAfirmacion1;
    this.bAfirmacion2 = bAfirmacion2;
    this.btnAceptar = btnAceptar;
    this.ediNombre = ediNombre;
    this.imgCerrarEvento = imgCerrarEvento;
    this.lytAfirmacion1 = lytAfirmacion1;
    this.lytAfirmacion2 = lytAfirmacion2;
    this.lytNombre = lytNombre;
    this.txtAutorizado = txtAutorizado;
    this.txtContenidoAvisoPrivacidad = txtContenidoAvisoPrivacidad;
    this.txtTituloAvisoPrivacidad = txtTituloAvisoPrivacidad;
    this.txtTituloEvento = txtTituloEvento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsDialogAvisoPrivacidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsDialogAvisoPrivacidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the new layout root rather
    // than the parent. A given parent only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.utils_dialog_aviso_privacidad, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static UtilsDialogAvisoPrivacidadBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside this block so that after a break it still names the lookup that
    // failed. Lookups run in field order, so if both Afirmacion1 and btn_aceptar are absent, the
    // message names only Afirmacion1.
    missingId: {
      id = R.id.Afirmacion1;
      // The declared type of each local fixes the cast of the generic lookup, so a view of the
      // wrong class under a correct id throws ClassCastException here instead of reaching the
      // break.
      TextView Afirmacion1 = ViewBindings.findChildViewById(rootView, id);
      if (Afirmacion1 == null) {
        break missingId;
      }

      id = R.id.Afirmacion2;
      TextView Afirmacion2 = ViewBindings.findChildViewById(rootView, id);
      if (Afirmacion2 == null) {
        break missingId;
      }

      id = R.id.bAfirmacion1;
      CheckBox bAfirmacion1 = ViewBindings.findChildViewById(rootView, id);
      if (bAfirmacion1 == null) {
        break missingId;
      }

      id = R.id.bAfirmacion2;
      CheckBox bAfirmacion2 = ViewBindings.findChildViewById(rootView, id);
      if (bAfirmacion2 == null) {
        break missingId;
      }

      id = R.id.btn_aceptar;
      Button btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.edi_nombre;
      EditText ediNombre = ViewBindings.findChildViewById(rootView, id);
      if (ediNombre == null) {
        break missingId;
      }

      id = R.id.img_cerrar_evento;
      ImageView imgCerrarEvento = ViewBindings.findChildViewById(rootView, id);
      if (imgCerrarEvento == null) {
        break missingId;
      }

      id = R.id.lyt_afirmacion1;
      LinearLayout lytAfirmacion1 = ViewBindings.findChildViewById(rootView, id);
      if (lytAfirmacion1 == null) {
        break missingId;
      }

      id = R.id.lyt_afirmacion2;
      LinearLayout lytAfirmacion2 = ViewBindings.findChildViewById(rootView, id);
      if (lytAfirmacion2 == null) {
        break missingId;
      }

      id = R.id.lyt_nombre;
      LinearLayout lytNombre = ViewBindings.findChildViewById(rootView, id);
      if (lytNombre == null) {
        break missingId;
      }

      id = R.id.txtAutorizado;
      TextView txtAutorizado = ViewBindings.findChildViewById(rootView, id);
      if (txtAutorizado == null) {
        break missingId;
      }

      id = R.id.txt_contenido_aviso_privacidad;
      WebView txtContenidoAvisoPrivacidad = ViewBindings.findChildViewById(rootView, id);
      if (txtContenidoAvisoPrivacidad == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso_privacidad;
      TextView txtTituloAvisoPrivacidad = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAvisoPrivacidad == null) {
        break missingId;
      }

      id = R.id.txt_titulo_evento;
      TextView txtTituloEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloEvento == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root itself to be
      // a LinearLayout.
      return new UtilsDialogAvisoPrivacidadBinding((LinearLayout) rootView, Afirmacion1,
          Afirmacion2, bAfirmacion1, bAfirmacion2, btnAceptar, ediNombre, imgCerrarEvento,
          lytAfirmacion1, lytAfirmacion2, lytNombre, txtAutorizado, txtContenidoAvisoPrivacidad,
          txtTituloAvisoPrivacidad, txtTituloEvento);
    }
    // Turns the id left by the failing lookup into its full resource name, in package:type/entry
    // form, for example ending in id/edi_nombre, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind declares no throws clause and callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
