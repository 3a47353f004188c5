/*
 * Binds the list_calendario_header layout, a LinearLayout root with one required TextView. Both
 * inflate overloads inflate the layout and call bind. bind checks that the TextView exists and
 * either returns the holder or throws naming its ID.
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

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListCalendarioHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMesCalendarioEvento;

  private ListCalendarioHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtMesCalendarioEvento) {
    this.rootView = rootView;
    this.txtMesCalendarioEvento = txtMesCalendarioEvento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalendarioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCalendarioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_calendario_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalendarioHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is looked up, so whenever the block is left early, id is
    // R.id.txt_mes_calendario_evento.
    missingId: {
      id = R.id.txt_mes_calendario_evento;
      TextView txtMesCalendarioEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtMesCalendarioEvento == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ListCalendarioHeaderBinding((LinearLayout) rootView, txtMesCalendarioEvento);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
