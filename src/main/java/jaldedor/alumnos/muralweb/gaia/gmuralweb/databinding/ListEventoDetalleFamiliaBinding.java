/*
 * Binds the list_evento_detalle_familia layout: a LinearLayout root with a circular image, a
 * nested LinearLayout and a text view. The inflate overloads create the tree and pass it to bind.
 * bind resolves the three children in order and constructs the binding only when all are found.
 * The child id lytpubDeEtiquetas is also used by ListEtiquetasAlumnoBinding, but each bind
 * searches only under its own root, so the two layouts do not share views.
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

public final class ListEventoDetalleFamiliaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgEventoDetalle;

  @NonNull
  public final LinearLayout lytpubDeEtiquetas;

  @NonNull
  public final TextView txtEventoDetalle;

  /**
   * bind supplies all three children non-null, drawn from the same tree as rootView.
   */
  private ListEventoDetalleFamiliaBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgEventoDetalle, @NonNull LinearLayout lytpubDeEtiquetas,
      @NonNull TextView txtEventoDetalle) {
    this.rootView = rootView;
    this.imgEventoDetalle = imgEventoDetalle;
    this.lytpubDeEtiquetas = lytpubDeEtiquetas;
    this.txtEventoDetalle = txtEventoDetalle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEventoDetalleFamiliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEventoDetalleFamiliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while attachToRoot stays false so attachToParent
    // decides attachment.
    View root = inflater.inflate(R.layout.list_evento_detalle_familia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEventoDetalleFamiliaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups go image, then nested layout, then text. If img_evento_detalle is absent, neither
      // later id is searched and the exception names img_evento_detalle.
      id = R.id.img_evento_detalle;
      CircleImageView imgEventoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (imgEventoDetalle == null) {
        break missingId;
      }

      id = R.id.lytpubDeEtiquetas;
      LinearLayout lytpubDeEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (lytpubDeEtiquetas == null) {
        break missingId;
      }

      id = R.id.txt_evento_detalle;
      TextView txtEventoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventoDetalle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown
      // after all children were found.
      return new ListEventoDetalleFamiliaBinding((LinearLayout) rootView, imgEventoDetalle,
          lytpubDeEtiquetas, txtEventoDetalle);
    }
    // id still holds the failing lookup's value, which is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
