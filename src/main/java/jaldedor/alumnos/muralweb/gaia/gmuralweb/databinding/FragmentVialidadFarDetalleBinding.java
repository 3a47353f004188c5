/*
 * Gives typed access to the views of the fragment_vialidad_far_detalle layout, whose root must be
 * a LinearLayout. inflate builds the tree and passes its root to bind, or a caller runs bind on an
 * existing tree. bind finds ten required views by id, in a fixed order, before constructing the
 * instance, so its public fields are all non-null. Unlike the other bindings here, the root has no
 * public field of its own and is reached only through getRoot.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

/**
 * All fields are final and set only in the private constructor, so bind is the only way to obtain
 * an instance.
 */
public final class FragmentVialidadFarDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarFarDetalle;

  @NonNull
  public final EditText etxtNomFar;

  @NonNull
  public final CircleImageView imgFarDetalleVld;

  @NonNull
  public final ImageView imgRegresarFarDtll;

  @NonNull
  public final ScrollView loginFormVldDtl;

  @NonNull
  public final ProgressBar pbrFarVialidad;

  @NonNull
  public final Spinner spinParentesco;

  @NonNull
  public final Toolbar toolbarFarDetalle;

  @NonNull
  public final TextView txtGuardarFarDtll;

  @NonNull
  public final TextView txtTituloFarDtll;

  /**
   * Private so that only bind, after its null checks, can create an instance. The two TextView
   * parameters sit next to each other and would compile if swapped, so the order must match the
   * call in bind.
   */
  private FragmentVialidadFarDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarFarDetalle, @NonNull EditText etxtNomFar,
      @NonNull CircleImageView imgFarDetalleVld, @NonNull ImageView imgRegresarFarDtll,
      @NonNull ScrollView loginFormVldDtl, @NonNull ProgressBar pbrFarVialidad,
      @NonNull Spinner spinParentesco, @NonNull Toolbar toolbarFarDetalle,
      @NonNull TextView txtGuardarFarDtll, @NonNull TextView txtTituloFarDtll) {
    this.rootView = rootView;
    this.appbarFarDetalle = appbarFarDetalle;
    this.etxtNomFar = etxtNomFar;
    this.imgFarDetalleVld = imgFarDetalleVld;
    this.imgRegresarFarDtll = imgRegresarFarDtll;
    this.loginFormVldDtl = loginFormVldDtl;
    this.pbrFarVialidad = pbrFarVialidad;
    this.spinParentesco = spinParentesco;
    this.toolbarFarDetalle = toolbarFarDetalle;
    this.txtGuardarFarDtll = txtGuardarFarDtll;
    this.txtTituloFarDtll = txtTituloFarDtll;
  }

  /**
   * Returns the LinearLayout root passed in by bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params come from no container and the root is left
   * unattached.
   */
  @NonNull
  public static FragmentVialidadFarDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the inflated root.
   */
  @NonNull
  public static FragmentVialidadFarDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's root instead of parent, which
    // keeps bind working on the right view.
    View root = inflater.inflate(R.layout.fragment_vialidad_far_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten required ids in order and builds the binding only if all of them resolve. The
   * first null lookup ends the labelled block, and the method throws with that id's resource name.
   * A root that is not a LinearLayout fails at the cast in the constructor call with
   * ClassCastException.
   */
  @NonNull
  public static FragmentVialidadFarDetalleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so once the block is left early it still names the view that
    // was not found.
    missingId: {
      id = R.id.appbar_far_detalle;
      AppBarLayout appbarFarDetalle = ViewBindings.findChildViewById(rootView, id);
      if (appbarFarDetalle == null) {
        break missingId;
      }

      id = R.id.etxt_nom_far;
      EditText etxtNomFar = ViewBindings.findChildViewById(rootView, id);
      if (etxtNomFar == null) {
        break missingId;
      }

      id = R.id.imgFarDetalleVld;
      // The lookup casts to the declared field type, here a CircleImageView from an external
      // library. A view with this id of a different class fails with ClassCastException instead of
      // the missing-view error.
      CircleImageView imgFarDetalleVld = ViewBindings.findChildViewById(rootView, id);
      if (imgFarDetalleVld == null) {
        break missingId;
      }

      id = R.id.img_regresar_far_dtll;
      ImageView imgRegresarFarDtll = ViewBindings.findChildViewById(rootView, id);
      if (imgRegresarFarDtll == null) {
        break missingId;
      }

      id = R.id.login_form_vld_dtl;
      ScrollView loginFormVldDtl = ViewBindings.findChildViewById(rootView, id);
      if (loginFormVldDtl == null) {
        break missingId;
      }

      id = R.id.pbr_far_vialidad;
      ProgressBar pbrFarVialidad = ViewBindings.findChildViewById(rootView, id);
      if (pbrFarVialidad == null) {
        break missingId;
      }

      id = R.id.spin_parentesco;
      Spinner spinParentesco = ViewBindings.findChildViewById(rootView, id);
      if (spinParentesco == null) {
        break missingId;
      }

      id = R.id.toolbar_far_detalle;
      // This Toolbar is the androidx.appcompat class, so the view with this id must be that class
      // or a subclass, not the framework Toolbar.
      Toolbar toolbarFarDetalle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFarDetalle == null) {
        break missingId;
      }

      id = R.id.txt_guardar_far_dtll;
      TextView txtGuardarFarDtll = ViewBindings.findChildViewById(rootView, id);
      if (txtGuardarFarDtll == null) {
        break missingId;
      }

      id = R.id.txt_titulo_far_dtll;
      TextView txtTituloFarDtll = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloFarDtll == null) {
        break missingId;
      }

      // The root cast happens only here, after all ten lookups. A missing child is reported before
      // a wrong root type would be.
      return new FragmentVialidadFarDetalleBinding((LinearLayout) rootView, appbarFarDetalle,
          etxtNomFar, imgFarDetalleVld, imgRegresarFarDtll, loginFormVldDtl, pbrFarVialidad,
          spinParentesco, toolbarFarDetalle, txtGuardarFarDtll, txtTituloFarDtll);
    }
    // Reached only when a lookup failed. getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
