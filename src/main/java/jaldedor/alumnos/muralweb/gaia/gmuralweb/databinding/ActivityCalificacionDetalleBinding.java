/*
 * Gives typed access to the views of the activity_calificacion_detalle layout, so callers reach
 * each widget through a final field instead of repeated lookups. Both inflate methods build the
 * view tree from that layout and pass its root to bind. bind finds the nine required children by
 * id, in a fixed order, and hands them with the root to the private constructor. Because bind
 * throws on the first id it cannot find, every object it returns has all fields set, and bind is
 * the only way to obtain one.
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

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityCalificacionDetalleBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout idaqui;

  @NonNull
  public final ProgressBar progressBarRubros;

  @NonNull
  public final RecyclerView rcvDetallesCalif;

  @NonNull
  public final ImageView regresarCalificacionDetalles;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCodigoPeriodo;

  @NonNull
  public final TextView txtTituloAviso;

  @NonNull
  public final TextView txtcaliftitulo;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private ActivityCalificacionDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout idaqui,
      @NonNull ProgressBar progressBarRubros, @NonNull RecyclerView rcvDetallesCalif,
      @NonNull ImageView regresarCalificacionDetalles, @NonNull Toolbar toolbar,
      @NonNull TextView txtCodigoPeriodo, @NonNull TextView txtTituloAviso,
      @NonNull TextView txtcaliftitulo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.idaqui = idaqui;
    this.progressBarRubros = progressBarRubros;
    this.rcvDetallesCalif = rcvDetallesCalif;
    this.regresarCalificacionDetalles = regresarCalificacionDetalles;
    this.toolbar = toolbar;
    this.txtCodigoPeriodo = txtCodigoPeriodo;
    this.txtTituloAviso = txtTituloAviso;
    this.txtcaliftitulo = txtcaliftitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, which is the layout's top-level view when the binding
    // came from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityCalificacionDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalificacionDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false here, so the parent only supplies layout params; attaching is
    // done separately by addView. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_calificacion_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalificacionDetalleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that view's id,
    // skipping the constructor and falling through to the throw.
    missingId: {
      id = R.id.appBar;
      // Searches the views under rootView for this id; null means the inflated layout has no such
      // view.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.idaqui;
      LinearLayout idaqui = ViewBindings.findChildViewById(rootView, id);
      if (idaqui == null) {
        break missingId;
      }

      id = R.id.progressBarRubros;
      ProgressBar progressBarRubros = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRubros == null) {
        break missingId;
      }

      id = R.id.rcv_detallesCalif;
      RecyclerView rcvDetallesCalif = ViewBindings.findChildViewById(rootView, id);
      if (rcvDetallesCalif == null) {
        break missingId;
      }

      id = R.id.regresar_calificacion_detalles;
      ImageView regresarCalificacionDetalles = ViewBindings.findChildViewById(rootView, id);
      if (regresarCalificacionDetalles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_codigoPeriodo;
      TextView txtCodigoPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoPeriodo == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso;
      TextView txtTituloAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAviso == null) {
        break missingId;
      }

      id = R.id.txtcaliftitulo;
      TextView txtcaliftitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtcaliftitulo == null) {
        break missingId;
      }

      return new ActivityCalificacionDetalleBinding((LinearLayout) rootView, appBar, idaqui,
          progressBarRubros, rcvDetallesCalif, regresarCalificacionDetalles, toolbar,
          txtCodigoPeriodo, txtTituloAviso, txtcaliftitulo);
    }
    // Turns the id into its full resource name. For example, if txt_codigoPeriodo is the first
    // absent view, the six earlier lookups succeed, id is R.id.txt_codigoPeriodo, and the message
    // ends with <package>:id/txt_codigoPeriodo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
