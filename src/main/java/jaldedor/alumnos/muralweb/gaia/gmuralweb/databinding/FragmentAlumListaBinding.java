/*
 * Binds the five views of the fragment_alum_lista layout, rooted in a LinearLayout, to typed final
 * fields. Callers inflate through an overload that passes the new root to bind, or call bind on an
 * existing root. bind looks up each id in order and builds the binding only when all five are
 * found; otherwise it throws, naming the first missing id.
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

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentAlumListaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alumRecyclerLista;

  @NonNull
  public final Toolbar idToolbarAvisos;

  @NonNull
  public final ImageView imgAvisosRegresar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtNombreEtiqueta;

  /**
   * Private, so every instance comes from bind with non-null views in lookup order.
   */
  private FragmentAlumListaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alumRecyclerLista, @NonNull Toolbar idToolbarAvisos,
      @NonNull ImageView imgAvisosRegresar, @NonNull ProgressBar progressBar,
      @NonNull TextView txtNombreEtiqueta) {
    this.rootView = rootView;
    this.alumRecyclerLista = alumRecyclerLista;
    this.idToolbarAvisos = idToolbarAvisos;
    this.imgAvisosRegresar = imgAvisosRegresar;
    this.progressBar = progressBar;
    this.txtNombreEtiqueta = txtNombreEtiqueta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlumListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional: without one the root gets no parent layout params and stays detached until
   * the caller places it.
   */
  @NonNull
  public static FragmentAlumListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs;
    // attaching to parent inside inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_alum_lista, parent, false);
    // attachToParent true needs a non-null parent; the root is then added as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlumListaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups stop at the first null; e.g. if progress_bar were absent, the first three succeed,
      // id stays R.id.progress_bar, and txt_nombre_etiqueta is never checked.
      id = R.id.alum_recycler_lista;
      RecyclerView alumRecyclerLista = ViewBindings.findChildViewById(rootView, id);
      if (alumRecyclerLista == null) {
        break missingId;
      }

      id = R.id.id_toolbar_avisos;
      Toolbar idToolbarAvisos = ViewBindings.findChildViewById(rootView, id);
      if (idToolbarAvisos == null) {
        break missingId;
      }

      id = R.id.img_avisos_regresar;
      ImageView imgAvisosRegresar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvisosRegresar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_nombre_etiqueta;
      TextView txtNombreEtiqueta = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreEtiqueta == null) {
        break missingId;
      }

      // Runs only once all five lookups succeed; the cast requires the root to be a LinearLayout.
      return new FragmentAlumListaBinding((LinearLayout) rootView, alumRecyclerLista,
          idToolbarAvisos, imgAvisosRegresar, progressBar, txtNombreEtiqueta);
    }
    // The resource name makes the missing id readable; an exception is thrown instead of returning
    // null, so no partial binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
