/*
 * Wraps the mis-fac layout, a LinearLayout root holding one RecyclerView, in a typed holder.
 * inflate turns the layout resource into views and delegates to bind. bind returns a holder only
 * when that RecyclerView is present and otherwise throws, naming the missing id.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFacturaElectronicaMisFacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvFacturaMisFacAlumnos;

  private FragmentFacturaElectronicaMisFacBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvFacturaMisFacAlumnos) {
    this.rootView = rootView;
    this.rcvFacturaMisFacAlumnos = rcvFacturaMisFacAlumnos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacturaElectronicaMisFacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaElectronicaMisFacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because it would then return the parent. Attaching happens
    // in the next step, so bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_factura_electronica_mis_fac, parent, false);
    // If the caller asks to attach, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacturaElectronicaMisFacBinding bind(@NonNull View rootView) {
    // The id is recorded first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.rcv_factura_mis_fac_alumnos;
      // Yields null when no descendant of rootView has this id, which leads to the error path with
      // id already set.
      RecyclerView rcvFacturaMisFacAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (rcvFacturaMisFacAlumnos == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's top element is
      // another type.
      return new FragmentFacturaElectronicaMisFacBinding((LinearLayout) rootView,
          rcvFacturaMisFacAlumnos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
