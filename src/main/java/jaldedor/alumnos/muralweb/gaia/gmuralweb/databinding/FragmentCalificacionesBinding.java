/*
 * Binds the fragment_calificaciones layout to an object holding its two tables, two ImageViews, a
 * CircleImageView, a ScrollView, three LinearLayouts, a progress bar and three TextViews. inflate
 * creates the tree without attaching it at inflation time and hands it to bind. bind searches for
 * the thirteen child views by id, in field order, and either returns a fully populated binding or
 * throws a NullPointerException naming the first id it could not find. getRoot exposes the
 * RelativeLayout that bind was given.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentCalificacionesBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout calTblPeriodosCalif;

  @NonNull
  public final ImageView imgCicAntarior;

  @NonNull
  public final ImageView imgCicSiguiente;

  /**
   * CircleImageView comes from the de.hdodenhof library. The layout must use that class under
   * imgMaestroTitular for the typed assignment in bind to work.
   */
  @NonNull
  public final CircleImageView imgMaestroTitular;

  /**
   * A ScrollView bound from R.id.layout. Like every field here, it is non-null once the object
   * exists.
   */
  @NonNull
  public final ScrollView layout;

  @NonNull
  public final LinearLayout lytCiclos;

  @NonNull
  public final LinearLayout lytSeccionTitular;

  @NonNull
  public final LinearLayout lytText;

  @NonNull
  public final ProgressBar progressCalif;

  @NonNull
  public final TableLayout tblMateriasCalif;

  @NonNull
  public final TextView txtCicDescripcion;

  @NonNull
  public final TextView txtMsjPublicarValido;

  @NonNull
  public final TextView txtNombreTitular;

  private FragmentCalificacionesBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout calTblPeriodosCalif, @NonNull ImageView imgCicAntarior,
      @NonNull ImageView imgCicSiguiente, @NonNull CircleImageView imgMaestroTitular,
      @NonNull ScrollView layout, @NonNull LinearLayout lytCiclos,
      @NonNull LinearLayout lytSeccionTitular, @NonNull LinearLayout lytText,
      @NonNull ProgressBar progressCalif, @NonNull TableLayout tblMateriasCalif,
      @NonNull TextView txtCicDescripcion, @NonNull TextView txtMsjPublicarValido,
      @NonNull TextView txtNombreTitular) {
    this.rootView = rootView;
    this.calTblPeriodosCalif = calTblPeriodosCalif;
    this.imgCicAntarior = imgCicAntarior;
    this.imgCicSiguiente = imgCicSiguiente;
    this.imgMaestroTitular = imgMaestroTitular;
    this.layout = layout;
    this.lytCiclos = lytCiclos;
    this.lytSeccionTitular = lytSeccionTitular;
    this.lytText = lytText;
    this.progressCalif = progressCalif;
    this.tblMateriasCalif = tblMateriasCalif;
    this.txtCicDescripcion = txtCicDescripcion;
    this.txtMsjPublicarValido = txtMsjPublicarValido;
    this.txtNombreTitular = txtNombreTitular;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root is returned instead of the parent. A
    // true flag is applied afterward by addView, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_calificaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalificacionesBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break means one lookup returned null. The id assigned just
    // before that lookup is what the throw below reports.
    missingId: {
      id = R.id.calTblPeriodosCalif;
      TableLayout calTblPeriodosCalif = ViewBindings.findChildViewById(rootView, id);
      if (calTblPeriodosCalif == null) {
        break missingId;
      }

      id = R.id.imgCicAntarior;
      ImageView imgCicAntarior = ViewBindings.findChildViewById(rootView, id);
      if (imgCicAntarior == null) {
        break missingId;
      }

      id = R.id.imgCicSiguiente;
      ImageView imgCicSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (imgCicSiguiente == null) {
        break missingId;
      }

      id = R.id.imgMaestroTitular;
      CircleImageView imgMaestroTitular = ViewBindings.findChildViewById(rootView, id);
      if (imgMaestroTitular == null) {
        break missingId;
      }

      id = R.id.layout;
      ScrollView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lytCiclos;
      LinearLayout lytCiclos = ViewBindings.findChildViewById(rootView, id);
      if (lytCiclos == null) {
        break missingId;
      }

      // This is the only snake_case id in this method. Renaming any id in the layout means
      // changing its R.id reference here, or the class stops compiling.
      id = R.id.lyt_seccion_titular;
      LinearLayout lytSeccionTitular = ViewBindings.findChildViewById(rootView, id);
      if (lytSeccionTitular == null) {
        break missingId;
      }

      id = R.id.lytText;
      LinearLayout lytText = ViewBindings.findChildViewById(rootView, id);
      if (lytText == null) {
        break missingId;
      }

      id = R.id.progressCalif;
      ProgressBar progressCalif = ViewBindings.findChildViewById(rootView, id);
      if (progressCalif == null) {
        break missingId;
      }

      id = R.id.tblMateriasCalif;
      TableLayout tblMateriasCalif = ViewBindings.findChildViewById(rootView, id);
      if (tblMateriasCalif == null) {
        break missingId;
      }

      id = R.id.txtCicDescripcion;
      TextView txtCicDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtCicDescripcion == null) {
        break missingId;
      }

      // Example: with every earlier view present but txtMsjPublicarValido absent, the break here
      // leaves id at R.id.txtMsjPublicarValido. txtNombreTitular is then never looked up, even if
      // it is also absent.
      id = R.id.txtMsjPublicarValido;
      TextView txtMsjPublicarValido = ViewBindings.findChildViewById(rootView, id);
      if (txtMsjPublicarValido == null) {
        break missingId;
      }

      id = R.id.txtNombreTitular;
      TextView txtNombreTitular = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreTitular == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every argument is non-null.
      return new FragmentCalificacionesBinding((RelativeLayout) rootView, calTblPeriodosCalif,
          imgCicAntarior, imgCicSiguiente, imgMaestroTitular, layout, lytCiclos,
          lytSeccionTitular, lytText, progressCalif, tblMateriasCalif, txtCicDescripcion,
          txtMsjPublicarValido, txtNombreTitular);
    }
    // getResourceName resolves the int id to a readable name for the message, ending in ":id/"
    // plus the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
