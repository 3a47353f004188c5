/*
 * Binds the list_etiqueta_footer layout, whose RelativeLayout root contains one RecyclerView. Both
 * inflate overloads pass the new tree to bind. bind requires that RecyclerView before constructing
 * the binding.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListEtiquetaFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rcvAvisosVw2EtiquetasAlumFooter;

  /**
   * The root and the list are stored as given; bind has already verified the list exists.
   */
  private ListEtiquetaFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcvAvisosVw2EtiquetasAlumFooter) {
    this.rootView = rootView;
    this.rcvAvisosVw2EtiquetasAlumFooter = rcvAvisosVw2EtiquetasAlumFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEtiquetaFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEtiquetaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attachment waits for the attachToParent
    // check.
    View root = inflater.inflate(R.layout.list_etiqueta_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEtiquetaFooterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.rcv_avisos_vw2_etiquetas_alum_footer;
      // With a single child, any failure here reports rcv_avisos_vw2_etiquetas_alum_footer.
      RecyclerView rcvAvisosVw2EtiquetasAlumFooter = ViewBindings.findChildViewById(rootView, id);
      if (rcvAvisosVw2EtiquetasAlumFooter == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Binding a root of another type fails with
      // ClassCastException.
      return new ListEtiquetaFooterBinding((RelativeLayout) rootView,
          rcvAvisosVw2EtiquetasAlumFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
