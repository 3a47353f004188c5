/*
 * Collects the views of the fragment_calendario_detalle layout into one object with final,
 * non-null fields: app bar and toolbar views, an image, a progress bar, two lists, a WebView and
 * two TextViews. inflate builds the tree detached from its parent and passes it to bind. bind
 * looks up the ten child views one by one, in a fixed order, and builds the object only if all are
 * present; otherwise it throws, naming the first one missing. getRoot returns the
 * CoordinatorLayout that bind received.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentCalendarioDetalleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBarCalendarioDetalle;

  @NonNull
  public final RecyclerView rcvAchivosCalendario;

  @NonNull
  public final RecyclerView rvEventoDetalleCalendario;

  /**
   * An androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must declare that class
   * under R.id.toolBar for the typed assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolBar;

  /**
   * Bound to a WebView, not a TextView. The view under txt_contenido_evento_calendario must be a
   * WebView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView txtContenidoEventoCalendario;

  @NonNull
  public final TextView txtHoraEventoCalendario;

  @NonNull
  public final TextView txtInicioFechaCalendario;

  private FragmentCalendarioDetalleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBarCalendarioDetalle,
      @NonNull RecyclerView rcvAchivosCalendario, @NonNull RecyclerView rvEventoDetalleCalendario,
      @NonNull Toolbar toolBar, @NonNull WebView txtContenidoEventoCalendario,
      @NonNull TextView txtHoraEventoCalendario, @NonNull TextView txtInicioFechaCalendario) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.imageView = imageView;
    this.progressBarCalendarioDetalle = progressBarCalendarioDetalle;
    this.rcvAchivosCalendario = rcvAchivosCalendario;
    this.rvEventoDetalleCalendario = rvEventoDetalleCalendario;
    this.toolBar = toolBar;
    this.txtContenidoEventoCalendario = txtContenidoEventoCalendario;
    this.txtHoraEventoCalendario = txtHoraEventoCalendario;
    this.txtInicioFechaCalendario = txtInicioFechaCalendario;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarioDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarioDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which therefore returns the new root. The
    // parent only lends its layout params, and a true flag is honoured by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendario_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarioDetalleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of this labeled block on null. After the
    // block, id names the view that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookup order matters for error reports. If both collapsing_toolbar and toolBar are absent,
      // only collapsing_toolbar is named, because the block is left at its check.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar_calendario_detalle;
      ProgressBar progressBarCalendarioDetalle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCalendarioDetalle == null) {
        break missingId;
      }

      id = R.id.rcv_achivos_calendario;
      RecyclerView rcvAchivosCalendario = ViewBindings.findChildViewById(rootView, id);
      if (rcvAchivosCalendario == null) {
        break missingId;
      }

      id = R.id.rv_evento_detalle_calendario;
      RecyclerView rvEventoDetalleCalendario = ViewBindings.findChildViewById(rootView, id);
      if (rvEventoDetalleCalendario == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_contenido_evento_calendario;
      WebView txtContenidoEventoCalendario = ViewBindings.findChildViewById(rootView, id);
      if (txtContenidoEventoCalendario == null) {
        break missingId;
      }

      id = R.id.txt_hora_evento_calendario;
      TextView txtHoraEventoCalendario = ViewBindings.findChildViewById(rootView, id);
      if (txtHoraEventoCalendario == null) {
        break missingId;
      }

      id = R.id.txt_inicio_fecha_calendario;
      TextView txtInicioFechaCalendario = ViewBindings.findChildViewById(rootView, id);
      if (txtInicioFechaCalendario == null) {
        break missingId;
      }

      return new FragmentCalendarioDetalleBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, imageView, progressBarCalendarioDetalle, rcvAchivosCalendario,
          rvEventoDetalleCalendario, toolBar, txtContenidoEventoCalendario, txtHoraEventoCalendario,
          txtInicioFechaCalendario);
    }
    // Converts the int id to its full resource name, for example one ending in
    // ":id/txt_hora_evento_calendario", so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
