/*
 * Binds the eight views of the activity_tareas_detalles layout, rooted in a LinearLayout, to typed
 * final fields. It follows the same flow: an inflate overload inflates the layout and passes the
 * root to bind, which checks every id before it builds the instance. The first absent id stops
 * construction with an exception.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityTareasDetallesBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; the layout's root is stored, not a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView egresarTareasDetalles;

  @NonNull
  public final LinearLayout idAuxTareas;

  @NonNull
  public final LinearLayout idaqui;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtContenidoTareasDetalles;

  @NonNull
  public final TextView txtTituloAviso;

  @NonNull
  public final TextView txtTituloTareasDetalles;

  /**
   * Only bind calls this, after each of the eight views has been confirmed non-null.
   */
  private ActivityTareasDetallesBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView egresarTareasDetalles,
      @NonNull LinearLayout idAuxTareas, @NonNull LinearLayout idaqui, @NonNull Toolbar toolbar,
      @NonNull TextView txtContenidoTareasDetalles, @NonNull TextView txtTituloAviso,
      @NonNull TextView txtTituloTareasDetalles) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.egresarTareasDetalles = egresarTareasDetalles;
    this.idAuxTareas = idAuxTareas;
    this.idaqui = idaqui;
    this.toolbar = toolbar;
    this.txtContenidoTareasDetalles = txtContenidoTareasDetalles;
    this.txtTituloAviso = txtTituloAviso;
    this.txtTituloTareasDetalles = txtTituloTareasDetalles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTareasDetallesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root the parent's layout params;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityTareasDetallesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tareas_detalles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTareasDetallesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id lives outside the block so the break carries the failing id to the message below.
    missingId: {
      // Order decides which id is reported; e.g. if id_aux_tareas were absent, appBar and
      // egresarTareasDetalles resolve first, then id stays R.id.id_aux_tareas and only that name
      // appears.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.egresar_tareas_detalles;
      ImageView egresarTareasDetalles = ViewBindings.findChildViewById(rootView, id);
      if (egresarTareasDetalles == null) {
        break missingId;
      }

      id = R.id.id_aux_tareas;
      LinearLayout idAuxTareas = ViewBindings.findChildViewById(rootView, id);
      if (idAuxTareas == null) {
        break missingId;
      }

      id = R.id.idaqui;
      LinearLayout idaqui = ViewBindings.findChildViewById(rootView, id);
      if (idaqui == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_contenido_tareas_detalles;
      TextView txtContenidoTareasDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtContenidoTareasDetalles == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso;
      TextView txtTituloAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAviso == null) {
        break missingId;
      }

      id = R.id.txt_titulo_tareas_detalles;
      TextView txtTituloTareasDetalles = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloTareasDetalles == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTareasDetallesBinding((LinearLayout) rootView, appBar,
          egresarTareasDetalles, idAuxTareas, idaqui, toolbar, txtContenidoTareasDetalles,
          txtTituloAviso, txtTituloTareasDetalles);
    }
    // Converts the int id to its resource name so the message reads as the layout id rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
