/*
 * Binds the list_edo_cuenta_items layout, a LinearLayout root holding one image and four text
 * views. The inflate overloads create the tree and always hand it to bind. bind looks up
 * imageView4, textView8, txt_fecha_edo, txt_monto_edo and txt_titulo_edo in order and builds the
 * binding only when every lookup succeeds. The public final fields then give callers direct access
 * to each view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListEdoCuentaItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView txtFechaEdo;

  @NonNull
  public final TextView txtMontoEdo;

  @NonNull
  public final TextView txtTituloEdo;

  /**
   * Called only from bind with five non-null views found under rootView.
   */
  private ListEdoCuentaItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView textView8, @NonNull TextView txtFechaEdo, @NonNull TextView txtMontoEdo,
      @NonNull TextView txtTituloEdo) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textView8 = textView8;
    this.txtFechaEdo = txtFechaEdo;
    this.txtMontoEdo = txtMontoEdo;
    this.txtTituloEdo = txtTituloEdo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEdoCuentaItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEdoCuentaItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the same code serves both the attach and no-attach cases.
    View root = inflater.inflate(R.layout.list_edo_cuenta_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEdoCuentaItemsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The first lookup that returns null ends the search. For example, with txt_fecha_edo
      // missing, imageView4 and textView8 have already been found, but txt_monto_edo and
      // txt_titulo_edo are never checked.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.txt_fecha_edo;
      TextView txtFechaEdo = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaEdo == null) {
        break missingId;
      }

      id = R.id.txt_monto_edo;
      TextView txtMontoEdo = ViewBindings.findChildViewById(rootView, id);
      if (txtMontoEdo == null) {
        break missingId;
      }

      id = R.id.txt_titulo_edo;
      TextView txtTituloEdo = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloEdo == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, which the layout's root must be.
      return new ListEdoCuentaItemsBinding((LinearLayout) rootView, imageView4, textView8,
          txtFechaEdo, txtMontoEdo, txtTituloEdo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first absent child, which ties the failure to
    // the layout id directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
