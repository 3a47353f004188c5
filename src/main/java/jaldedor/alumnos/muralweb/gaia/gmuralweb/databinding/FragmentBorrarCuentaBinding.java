/*
 * Holds direct references to the views of the fragment_borrar_cuenta layout, so a fragment can
 * reach its buttons, text field and sections without repeated lookups. Either inflate builds the
 * tree and hands it to bind, or a caller passes an already inflated tree to bind. bind finds all
 * six child views by id and constructs the object only when every one is present; otherwise it
 * throws as soon as one is absent. getRoot returns the FrameLayout at the top of that tree.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentBorrarCuentaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bcBtnBorrarCuenta;

  @NonNull
  public final Button bcBtnSalir;

  @NonNull
  public final EditText bcFraseClave;

  @NonNull
  public final LinearLayout bcLytBorrarCuentaAdvertencia;

  @NonNull
  public final LinearLayout bcLytBorrarCuentaContenido;

  @NonNull
  public final LinearLayout bcLytBorrarCuentaSalir;

  private FragmentBorrarCuentaBinding(@NonNull FrameLayout rootView,
      @NonNull Button bcBtnBorrarCuenta, @NonNull Button bcBtnSalir,
      @NonNull EditText bcFraseClave, @NonNull LinearLayout bcLytBorrarCuentaAdvertencia,
      @NonNull LinearLayout bcLytBorrarCuentaContenido,
      @NonNull LinearLayout bcLytBorrarCuentaSalir) {
    this.rootView = rootView;
    this.bcBtnBorrarCuenta = bcBtnBorrarCuenta;
    this.bcBtnSalir = bcBtnSalir;
    this.bcFraseClave = bcFraseClave;
    this.bcLytBorrarCuentaAdvertencia = bcLytBorrarCuentaAdvertencia;
    this.bcLytBorrarCuentaContenido = bcLytBorrarCuentaContenido;
    this.bcLytBorrarCuentaSalir = bcLytBorrarCuentaSalir;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBorrarCuentaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBorrarCuentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed: with it, LayoutInflater returns the inflated root itself rather
    // than the parent, and bind needs the root. The parent is still used to build the root's
    // layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_borrar_cuenta, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so callers must pass a non-null parent in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBorrarCuentaBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw. id then still holds the id that was just tried.
    missingId: {
      id = R.id.bc_btn_borrar_cuenta;
      Button bcBtnBorrarCuenta = ViewBindings.findChildViewById(rootView, id);
      if (bcBtnBorrarCuenta == null) {
        break missingId;
      }

      id = R.id.bc_btn_salir;
      Button bcBtnSalir = ViewBindings.findChildViewById(rootView, id);
      if (bcBtnSalir == null) {
        break missingId;
      }

      id = R.id.bc_frase_clave;
      EditText bcFraseClave = ViewBindings.findChildViewById(rootView, id);
      if (bcFraseClave == null) {
        break missingId;
      }

      id = R.id.bc_lyt_borrar_cuenta_advertencia;
      LinearLayout bcLytBorrarCuentaAdvertencia = ViewBindings.findChildViewById(rootView, id);
      if (bcLytBorrarCuentaAdvertencia == null) {
        break missingId;
      }

      id = R.id.bc_lyt_borrar_cuenta_contenido;
      LinearLayout bcLytBorrarCuentaContenido = ViewBindings.findChildViewById(rootView, id);
      if (bcLytBorrarCuentaContenido == null) {
        break missingId;
      }

      id = R.id.bc_lyt_borrar_cuenta_salir;
      LinearLayout bcLytBorrarCuentaSalir = ViewBindings.findChildViewById(rootView, id);
      if (bcLytBorrarCuentaSalir == null) {
        break missingId;
      }

      return new FragmentBorrarCuentaBinding((FrameLayout) rootView, bcBtnBorrarCuenta, bcBtnSalir,
          bcFraseClave, bcLytBorrarCuentaAdvertencia, bcLytBorrarCuentaContenido,
          bcLytBorrarCuentaSalir);
    }
    // getResourceName turns the int id into its full resource name. For example, a layout that has
    // both buttons but lacks bc_frase_clave yields a message ending in ":id/bc_frase_clave".
    // Lookups stop at the first missing view, so later absences are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
