/*
 * Binds the seven named views of the fragment_vialidad_solicitar_alumnos layout, among them an
 * AppBarLayout, an appcompat Toolbar and a RecyclerView, to final fields next to the LinearLayout
 * root. inflate creates the view tree and passes its root to bind. bind looks up each id in turn
 * and throws at the first one that is absent; otherwise it hands all seven views to the private
 * constructor. No instance ever exists with a missing view.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentVialidadSolicitarAlumnosBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarSolicitarAlumnos;

  @NonNull
  public final Button btnSolicitarAlumnos;

  @NonNull
  public final ImageView imgRegresarSolicitarAlumnos;

  @NonNull
  public final ProgressBar pbrAlumnosSolicitarVld;

  @NonNull
  public final RecyclerView rvAlumnosSolicitarVld;

  @NonNull
  public final Toolbar toolbarAutoSolicitarAlumnos;

  @NonNull
  public final TextView txtTituloSolicitarAlumnos;

  /**
   * Reachable only from bind, which has already checked each argument against null.
   */
  private FragmentVialidadSolicitarAlumnosBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarSolicitarAlumnos, @NonNull Button btnSolicitarAlumnos,
      @NonNull ImageView imgRegresarSolicitarAlumnos, @NonNull ProgressBar pbrAlumnosSolicitarVld,
      @NonNull RecyclerView rvAlumnosSolicitarVld, @NonNull Toolbar toolbarAutoSolicitarAlumnos,
      @NonNull TextView txtTituloSolicitarAlumnos) {
    this.rootView = rootView;
    this.appbarSolicitarAlumnos = appbarSolicitarAlumnos;
    this.btnSolicitarAlumnos = btnSolicitarAlumnos;
    this.imgRegresarSolicitarAlumnos = imgRegresarSolicitarAlumnos;
    this.pbrAlumnosSolicitarVld = pbrAlumnosSolicitarVld;
    this.rvAlumnosSolicitarVld = rvAlumnosSolicitarVld;
    this.toolbarAutoSolicitarAlumnos = toolbarAutoSolicitarAlumnos;
    this.txtTituloSolicitarAlumnos = txtTituloSolicitarAlumnos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVialidadSolicitarAlumnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout parameters come from no
    // container and the caller is left to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVialidadSolicitarAlumnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says. Inflating with attach set would return the
    // parent instead of this layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_vialidad_solicitar_alumnos, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVialidadSolicitarAlumnosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // A break from any check jumps past the return straight to the lookup of the failing id's
    // name.
    missingId: {
      id = R.id.appbar_solicitar_alumnos;
      AppBarLayout appbarSolicitarAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (appbarSolicitarAlumnos == null) {
        break missingId;
      }

      id = R.id.btn_solicitar_alumnos;
      Button btnSolicitarAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (btnSolicitarAlumnos == null) {
        break missingId;
      }

      id = R.id.img_regresar_solicitar_alumnos;
      ImageView imgRegresarSolicitarAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (imgRegresarSolicitarAlumnos == null) {
        break missingId;
      }

      id = R.id.pbr_alumnos_solicitar_vld;
      ProgressBar pbrAlumnosSolicitarVld = ViewBindings.findChildViewById(rootView, id);
      if (pbrAlumnosSolicitarVld == null) {
        break missingId;
      }

      id = R.id.rv_alumnos_solicitar_vld;
      RecyclerView rvAlumnosSolicitarVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumnosSolicitarVld == null) {
        break missingId;
      }

      // The field type is androidx.appcompat.widget.Toolbar, so the layout must use that class and
      // not the framework Toolbar, or the typed assignment throws ClassCastException at run time.
      id = R.id.toolbar_auto_solicitar_alumnos;
      Toolbar toolbarAutoSolicitarAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAutoSolicitarAlumnos == null) {
        break missingId;
      }

      id = R.id.txt_titulo_solicitar_alumnos;
      TextView txtTituloSolicitarAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloSolicitarAlumnos == null) {
        break missingId;
      }

      return new FragmentVialidadSolicitarAlumnosBinding((LinearLayout) rootView,
          appbarSolicitarAlumnos, btnSolicitarAlumnos, imgRegresarSolicitarAlumnos,
          pbrAlumnosSolicitarVld, rvAlumnosSolicitarVld, toolbarAutoSolicitarAlumnos,
          txtTituloSolicitarAlumnos);
    }
    // Example: if img_regresar_solicitar_alumnos is absent, the app bar and button lookups pass
    // and id is left at that image's id. The exception message then carries the image's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
