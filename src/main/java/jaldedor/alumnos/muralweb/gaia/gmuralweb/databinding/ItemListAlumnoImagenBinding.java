/*
 * Wraps the item_list_alumno_imagen layout, a LinearLayout root holding one CircleImageView, so an
 * item view can be inflated and its image reached as a field.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ItemListAlumnoImagenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgAlumno30dp;

  private ItemListAlumnoImagenBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgAlumno30dp) {
    this.rootView = rootView;
    this.imgAlumno30dp = imgAlumno30dp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlumnoImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlumnoImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; when given, it only supplies layout parameters, because attaching is
    // done separately below so that bind gets the item root.
    View root = inflater.inflate(R.layout.item_list_alumno_imagen, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlumnoImagenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // With a single lookup, id always holds img_alumno_30dp's id when the block is left by break,
    // so the message can only name that view.
    missingId: {
      id = R.id.img_alumno_30dp;
      CircleImageView imgAlumno30dp = ViewBindings.findChildViewById(rootView, id);
      if (imgAlumno30dp == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a LinearLayout.
      return new ItemListAlumnoImagenBinding((LinearLayout) rootView, imgAlumno30dp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
