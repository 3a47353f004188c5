/*
 * Wraps the family-principal layout, whose LinearLayout root must contain one RecyclerView, in a
 * typed holder. The inflate overloads build the tree and call bind. bind either returns a holder
 * with both references set or throws a NullPointerException naming the missing id.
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

public final class FragmentFacturaElectronicaFamiliaPrincipalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvEdoFacturaAlumnos;

  private FragmentFacturaElectronicaFamiliaPrincipalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvEdoFacturaAlumnos) {
    this.rootView = rootView;
    this.rcvEdoFacturaAlumnos = rcvEdoFacturaAlumnos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacturaElectronicaFamiliaPrincipalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaElectronicaFamiliaPrincipalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind receives the inflated root, not the
    // parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_factura_electronica_familia_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacturaElectronicaFamiliaPrincipalBinding bind(@NonNull View rootView) {
    // The id is recorded first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.rcv_edo_factura_alumnos;
      // The search covers only descendants of rootView, so a RecyclerView with this id elsewhere
      // in the screen does not count.
      RecyclerView rcvEdoFacturaAlumnos = ViewBindings.findChildViewById(rootView, id);
      if (rcvEdoFacturaAlumnos == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentFacturaElectronicaFamiliaPrincipalBinding((LinearLayout) rootView,
          rcvEdoFacturaAlumnos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
