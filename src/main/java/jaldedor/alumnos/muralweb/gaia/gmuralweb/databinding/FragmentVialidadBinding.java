/*
 * Gives typed access to the views of the fragment_vialidad layout, so callers can reach them
 * without their own lookups. A caller gets an instance either from inflate, which builds the view
 * tree and hands its root to bind, or by calling bind on a tree that already exists. bind looks up
 * each required id in a fixed order and calls the constructor only after all of them are found, so
 * every public field of an instance is non-null. The root must be a FrameLayout. getRoot returns
 * it, and it is also kept as fragmentVialidad.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

/**
 * Every field is final and is set once in the private constructor, so an instance never changes
 * after creation and bind is its only source.
 */
public final class FragmentVialidadBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind passes the same cast root view as this value and as
   * fragmentVialidad, so both refer to one object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnYaLlegue;

  /**
   * Not found by an id lookup: bind assigns the root view itself here, so this field is always the
   * same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentVialidad;

  @NonNull
  public final ImageView imgPermAceptado;

  @NonNull
  public final ImageView imgPermSinAceptar;

  @NonNull
  public final LinearLayout llyPermAceptadoVld;

  @NonNull
  public final LinearLayout llyPermEmitidoVld;

  @NonNull
  public final LinearLayout llyPermisosAceptadosVld;

  @NonNull
  public final LinearLayout llyPermisosEmitidosVld;

  @NonNull
  public final ScrollView loginFormVld;

  @NonNull
  public final ProgressBar pbrVialidad;

  @NonNull
  public final RelativeLayout rlBarAlumnosEnProcesoVld;

  @NonNull
  public final RelativeLayout rlBarAutoEliminadoVld;

  @NonNull
  public final RelativeLayout rlBarFarEliminadoVld;

  @NonNull
  public final RelativeLayout rlBarPermAceptadoVld;

  @NonNull
  public final RelativeLayout rlBarPermCanceladoVld;

  @NonNull
  public final RelativeLayout rlBarPermEmitidoVld;

  @NonNull
  public final RelativeLayout rlBarPermisosAceptadosVld;

  @NonNull
  public final RelativeLayout rlBarPermisosEmitidosVld;

  @NonNull
  public final RecyclerView rvAlumPermAceptadoVld;

  @NonNull
  public final RecyclerView rvAlumPermEmitidoVld;

  @NonNull
  public final RecyclerView rvAutosVld;

  @NonNull
  public final RecyclerView rvFamiliaresVld;

  @NonNull
  public final Spinner spinPuertaFam;

  @NonNull
  public final TextView txtAutoEliminadoVld;

  @NonNull
  public final TextView txtDeshacerAutoElimiandoVld;

  @NonNull
  public final TextView txtDeshacerFarElimiandoVld;

  @NonNull
  public final TextView txtDeshacerPermCanceladoVld;

  @NonNull
  public final TextView txtFarEliminadoVld;

  @NonNull
  public final TextView txtMsjPermCanceladoVld;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   * Eight parameters are RelativeLayouts, six are TextViews and four are each LinearLayout and
   * RecyclerView, so swapping two arguments of the same type would still compile but would wire
   * the wrong view to a field. Keep the order in step with the call at the end of bind.
   */
  private FragmentVialidadBinding(@NonNull FrameLayout rootView, @NonNull Button btnYaLlegue,
      @NonNull FrameLayout fragmentVialidad, @NonNull ImageView imgPermAceptado,
      @NonNull ImageView imgPermSinAceptar, @NonNull LinearLayout llyPermAceptadoVld,
      @NonNull LinearLayout llyPermEmitidoVld, @NonNull LinearLayout llyPermisosAceptadosVld,
      @NonNull LinearLayout llyPermisosEmitidosVld, @NonNull ScrollView loginFormVld,
      @NonNull ProgressBar pbrVialidad, @NonNull RelativeLayout rlBarAlumnosEnProcesoVld,
      @NonNull RelativeLayout rlBarAutoEliminadoVld, @NonNull RelativeLayout rlBarFarEliminadoVld,
      @NonNull RelativeLayout rlBarPermAceptadoVld, @NonNull RelativeLayout rlBarPermCanceladoVld,
      @NonNull RelativeLayout rlBarPermEmitidoVld,
      @NonNull RelativeLayout rlBarPermisosAceptadosVld,
      @NonNull RelativeLayout rlBarPermisosEmitidosVld,
      @NonNull RecyclerView rvAlumPermAceptadoVld, @NonNull RecyclerView rvAlumPermEmitidoVld,
      @NonNull RecyclerView rvAutosVld, @NonNull RecyclerView rvFamiliaresVld,
      @NonNull Spinner spinPuertaFam, @NonNull TextView txtAutoEliminadoVld,
      @NonNull TextView txtDeshacerAutoElimiandoVld, @NonNull TextView txtDeshacerFarElimiandoVld,
      @NonNull TextView txtDeshacerPermCanceladoVld, @NonNull TextView txtFarEliminadoVld,
      @NonNull TextView txtMsjPermCanceladoVld) {
    this.rootView = rootView;
    this.btnYaLlegue = btnYaLlegue;
    this.fragmentVialidad = fragmentVialidad;
    this.imgPermAceptado = imgPermAceptado;
    this.imgPermSinAceptar = imgPermSinAceptar;
    this.llyPermAceptadoVld = llyPermAceptadoVld;
    this.llyPermEmitidoVld = llyPermEmitidoVld;
    this.llyPermisosAceptadosVld = llyPermisosAceptadosVld;
    this.llyPermisosEmitidosVld = llyPermisosEmitidosVld;
    this.loginFormVld = loginFormVld;
    this.pbrVialidad = pbrVialidad;
    this.rlBarAlumnosEnProcesoVld = rlBarAlumnosEnProcesoVld;
    this.rlBarAutoEliminadoVld = rlBarAutoEliminadoVld;
    this.rlBarFarEliminadoVld = rlBarFarEliminadoVld;
    this.rlBarPermAceptadoVld = rlBarPermAceptadoVld;
    this.rlBarPermCanceladoVld = rlBarPermCanceladoVld;
    this.rlBarPermEmitidoVld = rlBarPermEmitidoVld;
    this.rlBarPermisosAceptadosVld = rlBarPermisosAceptadosVld;
    this.rlBarPermisosEmitidosVld = rlBarPermisosEmitidosVld;
    this.rvAlumPermAceptadoVld = rvAlumPermAceptadoVld;
    this.rvAlumPermEmitidoVld = rvAlumPermEmitidoVld;
    this.rvAutosVld = rvAutosVld;
    this.rvFamiliaresVld = rvFamiliaresVld;
    this.spinPuertaFam = spinPuertaFam;
    this.txtAutoEliminadoVld = txtAutoEliminadoVld;
    this.txtDeshacerAutoElimiandoVld = txtDeshacerAutoElimiandoVld;
    this.txtDeshacerFarElimiandoVld = txtDeshacerFarElimiandoVld;
    this.txtDeshacerPermCanceladoVld = txtDeshacerPermCanceladoVld;
    this.txtFarEliminadoVld = txtFarEliminadoVld;
    this.txtMsjPermCanceladoVld = txtMsjPermCanceladoVld;
  }

  /**
   * Returns the FrameLayout root that bind passed to the constructor, the top of the tree that
   * holds every other field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent. The root gets no layout params from a container and is not attached
   * to any view.
   */
  @NonNull
  public static FragmentVialidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only to build the root's layout params and, when attachToParent is true, as the
   * container the root is added to. If attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentVialidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent, which is what bind needs to cast and search. Attaching is done as a separate
    // step below.
    View root = inflater.inflate(R.layout.fragment_vialidad, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, and before bind runs. A view missing from the
      // layout therefore leaves the root already inside parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order. If any lookup returns null, control
   * leaves the labelled block with id still holding that id, and the method throws instead of
   * returning. rootView must also be a FrameLayout, or one of the casts throws ClassCastException.
   */
  @NonNull
  public static FragmentVialidadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives every failed lookup a single exit. Assigning id before each lookup
    // lets the code after the block report exactly which view was absent.
    missingId: {
      // Lookups run in this order and stop at the first failure. A layout without both
      // btn_ya_llegue and txt_far_eliminado_vld reports only btn_ya_llegue.
      id = R.id.btn_ya_llegue;
      // findChildViewById returns the view cast to the declared type. A view with this id but of
      // another class fails with ClassCastException here, not with the missing-view error.
      Button btnYaLlegue = ViewBindings.findChildViewById(rootView, id);
      if (btnYaLlegue == null) {
        break missingId;
      }

      // This cast comes after the first lookup. With the button present, a root that is not a
      // FrameLayout fails here with ClassCastException. With the button absent, the missing-view
      // exception is thrown first.
      FrameLayout fragmentVialidad = (FrameLayout) rootView;

      id = R.id.img_perm_aceptado;
      ImageView imgPermAceptado = ViewBindings.findChildViewById(rootView, id);
      if (imgPermAceptado == null) {
        break missingId;
      }

      id = R.id.img_perm_sin_aceptar;
      ImageView imgPermSinAceptar = ViewBindings.findChildViewById(rootView, id);
      if (imgPermSinAceptar == null) {
        break missingId;
      }

      id = R.id.lly_perm_aceptado_vld;
      LinearLayout llyPermAceptadoVld = ViewBindings.findChildViewById(rootView, id);
      if (llyPermAceptadoVld == null) {
        break missingId;
      }

      id = R.id.lly_perm_emitido_vld;
      LinearLayout llyPermEmitidoVld = ViewBindings.findChildViewById(rootView, id);
      if (llyPermEmitidoVld == null) {
        break missingId;
      }

      id = R.id.lly_permisos_aceptados_vld;
      LinearLayout llyPermisosAceptadosVld = ViewBindings.findChildViewById(rootView, id);
      if (llyPermisosAceptadosVld == null) {
        break missingId;
      }

      id = R.id.lly_permisos_emitidos_vld;
      LinearLayout llyPermisosEmitidosVld = ViewBindings.findChildViewById(rootView, id);
      if (llyPermisosEmitidosVld == null) {
        break missingId;
      }

      id = R.id.login_form_vld;
      ScrollView loginFormVld = ViewBindings.findChildViewById(rootView, id);
      if (loginFormVld == null) {
        break missingId;
      }

      // The progress bar is looked up like any other view, so the layout must contain it even
      // while it is hidden.
      id = R.id.pbr_vialidad;
      ProgressBar pbrVialidad = ViewBindings.findChildViewById(rootView, id);
      if (pbrVialidad == null) {
        break missingId;
      }

      id = R.id.rl_bar_alumnos_en_proceso_vld;
      RelativeLayout rlBarAlumnosEnProcesoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarAlumnosEnProcesoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_auto_eliminado_vld;
      RelativeLayout rlBarAutoEliminadoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarAutoEliminadoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_far_eliminado_vld;
      RelativeLayout rlBarFarEliminadoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarFarEliminadoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_perm_aceptado_vld;
      RelativeLayout rlBarPermAceptadoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarPermAceptadoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_perm_cancelado_vld;
      RelativeLayout rlBarPermCanceladoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarPermCanceladoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_perm_emitido_vld;
      RelativeLayout rlBarPermEmitidoVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarPermEmitidoVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_permisos_aceptados_vld;
      RelativeLayout rlBarPermisosAceptadosVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarPermisosAceptadosVld == null) {
        break missingId;
      }

      id = R.id.rl_bar_permisos_emitidos_vld;
      RelativeLayout rlBarPermisosEmitidosVld = ViewBindings.findChildViewById(rootView, id);
      if (rlBarPermisosEmitidosVld == null) {
        break missingId;
      }

      // Each of the four RecyclerViews is only located here. This binding sets no adapter or
      // layout manager on them.
      id = R.id.rv_alum_perm_aceptado_vld;
      RecyclerView rvAlumPermAceptadoVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumPermAceptadoVld == null) {
        break missingId;
      }

      id = R.id.rv_alum_perm_emitido_vld;
      RecyclerView rvAlumPermEmitidoVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAlumPermEmitidoVld == null) {
        break missingId;
      }

      id = R.id.rv_autos_vld;
      RecyclerView rvAutosVld = ViewBindings.findChildViewById(rootView, id);
      if (rvAutosVld == null) {
        break missingId;
      }

      id = R.id.rv_familiares_vld;
      RecyclerView rvFamiliaresVld = ViewBindings.findChildViewById(rootView, id);
      if (rvFamiliaresVld == null) {
        break missingId;
      }

      id = R.id.spin_puerta_fam;
      Spinner spinPuertaFam = ViewBindings.findChildViewById(rootView, id);
      if (spinPuertaFam == null) {
        break missingId;
      }

      id = R.id.txt_auto_eliminado_vld;
      TextView txtAutoEliminadoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoEliminadoVld == null) {
        break missingId;
      }

      id = R.id.txt_deshacer_auto_elimiando_vld;
      TextView txtDeshacerAutoElimiandoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtDeshacerAutoElimiandoVld == null) {
        break missingId;
      }

      id = R.id.txt_deshacer_far_elimiando_vld;
      TextView txtDeshacerFarElimiandoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtDeshacerFarElimiandoVld == null) {
        break missingId;
      }

      id = R.id.txt_deshacer_perm_cancelado_vld;
      TextView txtDeshacerPermCanceladoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtDeshacerPermCanceladoVld == null) {
        break missingId;
      }

      id = R.id.txt_far_eliminado_vld;
      TextView txtFarEliminadoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtFarEliminadoVld == null) {
        break missingId;
      }

      // Last required view. Passing this check means all twenty-nine lookups succeeded.
      id = R.id.txt_msj_perm_cancelado_vld;
      TextView txtMsjPermCanceladoVld = ViewBindings.findChildViewById(rootView, id);
      if (txtMsjPermCanceladoVld == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. It succeeds whenever the cast above
      // did, since it is the same object.
      return new FragmentVialidadBinding((FrameLayout) rootView, btnYaLlegue, fragmentVialidad,
          imgPermAceptado, imgPermSinAceptar, llyPermAceptadoVld, llyPermEmitidoVld,
          llyPermisosAceptadosVld, llyPermisosEmitidosVld, loginFormVld, pbrVialidad,
          rlBarAlumnosEnProcesoVld, rlBarAutoEliminadoVld, rlBarFarEliminadoVld,
          rlBarPermAceptadoVld, rlBarPermCanceladoVld, rlBarPermEmitidoVld,
          rlBarPermisosAceptadosVld, rlBarPermisosEmitidosVld, rvAlumPermAceptadoVld,
          rvAlumPermEmitidoVld, rvAutosVld, rvFamiliaresVld, spinPuertaFam, txtAutoEliminadoVld,
          txtDeshacerAutoElimiandoVld, txtDeshacerFarElimiandoVld, txtDeshacerPermCanceladoVld,
          txtFarEliminadoVld, txtMsjPermCanceladoVld);
    }
    // Reached only through a break, so id is the id whose lookup failed. For example, if
    // pbr_vialidad is absent, id is R.id.pbr_vialidad, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly filled binding.
    // The message names the one view that failed, not every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
