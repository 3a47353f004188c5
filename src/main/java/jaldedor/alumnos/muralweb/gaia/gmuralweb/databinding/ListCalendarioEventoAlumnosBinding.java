/*
 * Binds the list_calendario_evento_alumnos layout: a LinearLayout root holding a CircleImageView
 * and a nested LinearLayout. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up both children and builds the holder only when both are present; a missing one
 * makes it throw a NullPointerException that names the ID.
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

public final class ListCalendarioEventoAlumnosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgCalendarioEventoAlumnos;

  @NonNull
  public final LinearLayout lytEventoAlumno;

  private ListCalendarioEventoAlumnosBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgCalendarioEventoAlumnos, @NonNull LinearLayout lytEventoAlumno) {
    this.rootView = rootView;
    this.imgCalendarioEventoAlumnos = imgCalendarioEventoAlumnos;
    this.lytEventoAlumno = lytEventoAlumno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalendarioEventoAlumnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses attachToRoot false. The explicit addView happens only when attachToParent is
   * true, and bind runs in both cases, so a missing child still throws after the root has been
   * added.
   */
  @NonNull
  public static ListCalendarioEventoAlumnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_calendario_evento_alumnos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalendarioEventoAlumnosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The image is looked up first, so if both children are missing, the exception names
    // img_calendario_evento_alumnos.
    missingId: {
      id = R.id.img_calendario_evento_alumnos;
      CircleImageView imgCalendarioEventoAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendarioEventoAlumnos == null) {
        break missingId;
      }

      id = R.id.lyt_evento_alumno;
      LinearLayout lytEventoAlumno = ViewBindings.findChildViewById(rootView, id);
      if (lytEventoAlumno == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root is cast to LinearLayout unchecked, and a different
      // root type raises ClassCastException.
      return new ListCalendarioEventoAlumnosBinding((LinearLayout) rootView,
          imgCalendarioEventoAlumnos, lytEventoAlumno);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
