/*
 * Binds R.layout.utils_modal_imagen, a LinearLayout around one ImageView, to typed fields, either
 * via inflate or directly via bind on an existing view.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsModalImagenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single child bound. Its type is checked by the assignment in bind, so a non-ImageView
   * under img_modal_imagen throws ClassCastException.
   */
  @NonNull
  public final ImageView imgModalImagen;

  private UtilsModalImagenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgModalImagen) {
    this.rootView = rootView;
    this.imgModalImagen = imgModalImagen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsModalImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsModalImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching happens only if asked.
    View root = inflater.inflate(R.layout.utils_modal_imagen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsModalImagenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, if the view is absent, the throw below can name
      // img_modal_imagen.
      id = R.id.img_modal_imagen;
      ImageView imgModalImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgModalImagen == null) {
        break missingId;
      }

      return new UtilsModalImagenBinding((LinearLayout) rootView, imgModalImagen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
