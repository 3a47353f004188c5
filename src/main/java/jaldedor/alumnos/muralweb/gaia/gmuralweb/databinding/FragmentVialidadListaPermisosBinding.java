/*
 * Gives typed access to the two views of the fragment_vialidad_lista_permisos layout: a progress
 * bar and a list, both under a FrameLayout root. inflate builds the tree and hands it to bind.
 * bind looks up both views by id and constructs the binding only if both exist.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentVialidadListaPermisosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbrListaPermisosVld;

  @NonNull
  public final RecyclerView rvListaPermisosVld;

  /**
   * Private so that bind is the only source of instances, and only after both lookups have
   * succeeded.
   */
  private FragmentVialidadListaPermisosBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbrListaPermisosVld, @NonNull RecyclerView rvListaPermisosVld) {
    this.rootView = rootView;
    this.pbrListaPermisosVld = pbrListaPermisosVld;
    this.rvListaPermisosVld = rvListaPermisosVld;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVialidadListaPermisosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given a container's layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVialidadListaPermisosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root. If attachToParent is true,
    // a non-null parent is then needed for addView.
    View root = inflater.inflate(R.layout.fragment_vialidad_lista_permisos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the progress bar first, then the list. The first null ends the block with id naming that
   * view, and the method throws. A root that is not a FrameLayout fails at the cast below.
   */
  @NonNull
  public static FragmentVialidadListaPermisosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pbr_lista_permisos_vld;
      ProgressBar pbrListaPermisosVld = ViewBindings.findChildViewById(rootView, id);
      if (pbrListaPermisosVld == null) {
        break missingId;
      }

      id = R.id.rv_lista_permisos_vld;
      RecyclerView rvListaPermisosVld = ViewBindings.findChildViewById(rootView, id);
      if (rvListaPermisosVld == null) {
        break missingId;
      }

      // Both children were found, so the only step left that can fail is casting the root to
      // FrameLayout.
      return new FragmentVialidadListaPermisosBinding((FrameLayout) rootView, pbrListaPermisosVld,
          rvListaPermisosVld);
    }
    // The id of the failed lookup is turned into its full resource name, so the message shows
    // which of the two views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
