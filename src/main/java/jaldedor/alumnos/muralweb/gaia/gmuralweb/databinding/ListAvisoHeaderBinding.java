/*
 * Binds the list_aviso_header layout: a LinearLayout root holding a CircleImageView from the
 * hdodenhof circleimageview library and two TextViews. Either inflate overload inflates the layout
 * and defers to bind. bind requires all three children, checks them in declaration order, and
 * either returns a fully populated holder or throws naming the first absent ID. Fields are final,
 * so one instance always refers to the views of one inflated tree.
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

public final class ListAvisoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView, so the layout element with this ID must be that class or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final CircleImageView imageView2;

  @NonNull
  public final TextView txtNombreAlumno;

  @NonNull
  public final TextView txtNombreEscuela;

  private ListAvisoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imageView2, @NonNull TextView txtNombreAlumno,
      @NonNull TextView txtNombreEscuela) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.txtNombreAlumno = txtNombreAlumno;
    this.txtNombreEscuela = txtNombreEscuela;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAvisoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent without attaching. addView then attaches it only when
   * attachToParent is true, and bind validates the tree either way.
   */
  @NonNull
  public static ListAvisoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_aviso_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAvisoHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is imageView2, then txt_nombre_alumno, then txt_nombre_escuela. A miss at
    // txt_nombre_alumno leaves id at R.id.txt_nombre_alumno, and txt_nombre_escuela is not looked
    // up.
    missingId: {
      id = R.id.imageView2;
      CircleImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.txt_nombre_alumno;
      TextView txtNombreAlumno = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreAlumno == null) {
        break missingId;
      }

      id = R.id.txt_nombre_escuela;
      TextView txtNombreEscuela = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreEscuela == null) {
        break missingId;
      }

      // This point is reached only if all three lookups returned non-null. The root is then cast
      // to LinearLayout without a check.
      return new ListAvisoHeaderBinding((LinearLayout) rootView, imageView2, txtNombreAlumno,
          txtNombreEscuela);
    }
    // The message uses the resource name of the failing ID, not its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
