/*
 * Binds the list_etiquetas_alumno layout, whose root is a CardView holding a LinearLayout and a
 * text view. Inflation hands the tree to bind. bind takes the card from the root itself, then
 * looks up the two children by id. The cvEtiquetas field and getRoot return the same object.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListEtiquetasAlumnoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvEtiquetas;

  @NonNull
  public final LinearLayout lytpubDeEtiquetas;

  @NonNull
  public final TextView txtEtiquetasAlumno;

  /**
   * rootView and cvEtiquetas receive the same CardView from bind.
   */
  private ListEtiquetasAlumnoBinding(@NonNull CardView rootView, @NonNull CardView cvEtiquetas,
      @NonNull LinearLayout lytpubDeEtiquetas, @NonNull TextView txtEtiquetasAlumno) {
    this.rootView = rootView;
    this.cvEtiquetas = cvEtiquetas;
    this.lytpubDeEtiquetas = lytpubDeEtiquetas;
    this.txtEtiquetasAlumno = txtEtiquetasAlumno;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEtiquetasAlumnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEtiquetasAlumnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree detached; attachment to parent happens only through the explicit addView.
    View root = inflater.inflate(R.layout.list_etiquetas_alumno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEtiquetasAlumnoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, so the card that is the root
      // itself is taken by a cast instead. A root that is not a CardView throws ClassCastException
      // here, before any child lookup.
      CardView cvEtiquetas = (CardView) rootView;

      id = R.id.lytpubDeEtiquetas;
      // Checked before txt_etiquetas_alumno, so if both are absent, the message names
      // lytpubDeEtiquetas.
      LinearLayout lytpubDeEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (lytpubDeEtiquetas == null) {
        break missingId;
      }

      id = R.id.txt_etiquetas_alumno;
      TextView txtEtiquetasAlumno = ViewBindings.findChildViewById(rootView, id);
      if (txtEtiquetasAlumno == null) {
        break missingId;
      }

      // Casting again gives the same object as cvEtiquetas, so both fields refer to one view.
      return new ListEtiquetasAlumnoBinding((CardView) rootView, cvEtiquetas, lytpubDeEtiquetas,
          txtEtiquetasAlumno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
