/*
 * Binds the list_calendario layout: a LinearLayout root with a CardView, a LinearLayout, a
 * RecyclerView and four TextViews. inflate always finishes through bind, which searches for the
 * seven children in a fixed order. bind builds the holder only when every child is found, and
 * otherwise throws with the name of the first missing ID. Every field is final, so the holder
 * keeps pointing at the views of the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListCalendarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvEventos;

  @NonNull
  public final LinearLayout ltyCalendarioEvento;

  /**
   * The nested RecyclerView is only exposed here. Its adapter and layout manager are not set in
   * this class, so whoever uses the binding must configure them.
   */
  @NonNull
  public final RecyclerView recyclerEventosAlumnos;

  @NonNull
  public final TextView txtContenidoCalendarioEvento;

  @NonNull
  public final TextView txtFechaEvento;

  @NonNull
  public final TextView txtNombreFecha;

  @NonNull
  public final TextView txtNumFecha;

  /**
   * Private and called only at the end of bind, so no field of an instance is ever null.
   */
  private ListCalendarioBinding(@NonNull LinearLayout rootView, @NonNull CardView cvEventos,
      @NonNull LinearLayout ltyCalendarioEvento,
      @NonNull RecyclerView recyclerEventosAlumnos,
      @NonNull TextView txtContenidoCalendarioEvento, @NonNull TextView txtFechaEvento,
      @NonNull TextView txtNombreFecha, @NonNull TextView txtNumFecha) {
    this.rootView = rootView;
    this.cvEventos = cvEventos;
    this.ltyCalendarioEvento = ltyCalendarioEvento;
    this.recyclerEventosAlumnos = recyclerEventosAlumnos;
    this.txtContenidoCalendarioEvento = txtContenidoCalendarioEvento;
    this.txtFechaEvento = txtFechaEvento;
    this.txtNombreFecha = txtNombreFecha;
    this.txtNumFecha = txtNumFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalendarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout parameters but never attaches. attachToParent then decides
   * whether addView is called, before bind checks the children.
   */
  @NonNull
  public static ListCalendarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_calendario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalendarioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in order, each setting id first. If, say, cv_eventos,
    // lty_calendario_evento and recyclerEventosAlumnos are found but
    // txt_contenido_calendario_evento is not, id holds R.id.txt_contenido_calendario_evento and
    // the remaining three are skipped.
    missingId: {
      id = R.id.cv_eventos;
      CardView cvEventos = ViewBindings.findChildViewById(rootView, id);
      if (cvEventos == null) {
        break missingId;
      }

      id = R.id.lty_calendario_evento;
      LinearLayout ltyCalendarioEvento = ViewBindings.findChildViewById(rootView, id);
      if (ltyCalendarioEvento == null) {
        break missingId;
      }

      id = R.id.recyclerEventosAlumnos;
      RecyclerView recyclerEventosAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEventosAlumnos == null) {
        break missingId;
      }

      id = R.id.txt_contenido_calendario_evento;
      TextView txtContenidoCalendarioEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtContenidoCalendarioEvento == null) {
        break missingId;
      }

      id = R.id.txt_fecha_evento;
      TextView txtFechaEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaEvento == null) {
        break missingId;
      }

      id = R.id.txt_nombre_fecha;
      TextView txtNombreFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreFecha == null) {
        break missingId;
      }

      id = R.id.txt_num_fecha;
      TextView txtNumFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtNumFecha == null) {
        break missingId;
      }

      // All seven children are present here. The unchecked cast needs the layout's root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ListCalendarioBinding((LinearLayout) rootView, cvEventos, ltyCalendarioEvento,
          recyclerEventosAlumnos, txtContenidoCalendarioEvento, txtFechaEvento, txtNombreFecha,
          txtNumFecha);
    }
    // Reached only by a break, so id names exactly the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
