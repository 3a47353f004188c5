/*
 * Binds the fragment_factura_electronica_alumnos_mis_fac layout: a RelativeLayout root with a
 * progress bar, a RecyclerView and a SwipeRefreshLayout. The one-argument inflate delegates to the
 * three-argument one with no parent. That overload inflates the layout and passes the root to
 * bind, which resolves each child by id and either returns a complete instance or throws naming
 * the missing id.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFacturaElectronicaAlumnosMisFacBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarMisFact;

  @NonNull
  public final RecyclerView rcvAluMisFact;

  @NonNull
  public final SwipeRefreshLayout srlContentMisFact;

  private FragmentFacturaElectronicaAlumnosMisFacBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarMisFact, @NonNull RecyclerView rcvAluMisFact,
      @NonNull SwipeRefreshLayout srlContentMisFact) {
    this.rootView = rootView;
    this.progressBarMisFact = progressBarMisFact;
    this.rcvAluMisFact = rcvAluMisFact;
    this.srlContentMisFact = srlContentMisFact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacturaElectronicaAlumnosMisFacBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaElectronicaAlumnosMisFacBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when asked, so bind always receives the layout's
    // root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_factura_electronica_alumnos_mis_fac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacturaElectronicaAlumnosMisFacBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // The resource id is progress_barMisFact while the field is progressBarMisFact. The layout
    // must keep the id spelled this way, or this lookup returns null and bind throws.
    missingId: {
      id = R.id.progress_barMisFact;
      ProgressBar progressBarMisFact = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMisFact == null) {
        break missingId;
      }

      id = R.id.rcvAluMisFact;
      RecyclerView rcvAluMisFact = ViewBindings.findChildViewById(rootView, id);
      if (rcvAluMisFact == null) {
        break missingId;
      }

      id = R.id.srlContentMisFact;
      SwipeRefreshLayout srlContentMisFact = ViewBindings.findChildViewById(rootView, id);
      if (srlContentMisFact == null) {
        break missingId;
      }

      // The cast runs only after all three children are found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentFacturaElectronicaAlumnosMisFacBinding((RelativeLayout) rootView,
          progressBarMisFact, rcvAluMisFact, srlContentMisFact);
    }
    // id still holds the lookup that returned null, so the message names exactly that view's
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
