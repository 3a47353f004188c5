/*
 * Gives typed access to the views of the list_archivos_avisos layout: a RelativeLayout root
 * holding a name TextView, an ImageView and a LinearLayout. inflate builds the view tree and
 * always hands it to bind. bind finds the three children by ID and builds the instance only if all
 * three exist; otherwise it throws and names the first ID it could not find.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListArchivosAvisosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adjNombre;

  @NonNull
  public final ImageView icAdjBoleta;

  @NonNull
  public final LinearLayout lytpubDeAdjunto;

  /**
   * Private, so bind is the only way to get an instance, and bind runs it only once every child is
   * non-null.
   */
  private ListArchivosAvisosBinding(@NonNull RelativeLayout rootView, @NonNull TextView adjNombre,
      @NonNull ImageView icAdjBoleta, @NonNull LinearLayout lytpubDeAdjunto) {
    this.rootView = rootView;
    this.adjNombre = adjNombre;
    this.icAdjBoleta = icAdjBoleta;
    this.lytpubDeAdjunto = lytpubDeAdjunto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListArchivosAvisosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call. When attachToParent is true, the root is
   * added to parent explicitly, and the parent's layout parameters still apply in both cases.
   */
  @NonNull
  public static ListArchivosAvisosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_archivos_avisos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListArchivosAvisosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order adjNombre, icAdjBoleta, lytpubDeAdjunto and stop at the first miss.
    // If icAdjBoleta is absent, id holds R.id.icAdjBoleta, and lytpubDeAdjunto is never searched.
    missingId: {
      id = R.id.adjNombre;
      TextView adjNombre = ViewBindings.findChildViewById(rootView, id);
      if (adjNombre == null) {
        break missingId;
      }

      id = R.id.icAdjBoleta;
      ImageView icAdjBoleta = ViewBindings.findChildViewById(rootView, id);
      if (icAdjBoleta == null) {
        break missingId;
      }

      id = R.id.lytpubDeAdjunto;
      LinearLayout lytpubDeAdjunto = ViewBindings.findChildViewById(rootView, id);
      if (lytpubDeAdjunto == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new ListArchivosAvisosBinding((RelativeLayout) rootView, adjNombre, icAdjBoleta,
          lytpubDeAdjunto);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
