/*
 * Wraps the item_list_alumno_imagen_nombre layout, a LinearLayout root with a CircleImageView and
 * a TextView, and gives both as final fields. inflate produces the view tree and hands it to bind.
 * bind looks up the image first and the text second, and throws if either is absent.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ItemListAlumnoImagenNombreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgAlumno40dpPermVld;

  @NonNull
  public final TextView txtAlumnoNombrePermVld;

  private ItemListAlumnoImagenNombreBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgAlumno40dpPermVld, @NonNull TextView txtAlumnoNombrePermVld) {
    this.rootView = rootView;
    this.imgAlumno40dpPermVld = imgAlumno40dpPermVld;
    this.txtAlumnoNombrePermVld = txtAlumnoNombrePermVld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlumnoImagenNombreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlumnoImagenNombreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root. Adding to parent happens afterwards
    // only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_list_alumno_imagen_nombre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlumnoImagenNombreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.img_alumno_40dp_perm_vld;
      CircleImageView imgAlumno40dpPermVld = ViewBindings.findChildViewById(rootView, id);
      if (imgAlumno40dpPermVld == null) {
        break missingId;
      }

      // Reached only if the image was found, so a layout missing both views reports only the
      // image.
      id = R.id.txt_alumno_nombre_perm_vld;
      TextView txtAlumnoNombrePermVld = ViewBindings.findChildViewById(rootView, id);
      if (txtAlumnoNombrePermVld == null) {
        break missingId;
      }

      return new ItemListAlumnoImagenNombreBinding((LinearLayout) rootView, imgAlumno40dpPermVld,
          txtAlumnoNombrePermVld);
    }
    // getResourceName yields the package:id/entry form of the failing id, which is concatenated
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
