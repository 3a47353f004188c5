/*
 * Binds the fragment_calendario layout. inflate creates the tree and passes it to bind, which
 * fetches the progress bar and the RecyclerView by id and returns an object holding them, or
 * throws when either is absent. getRoot gives back the RelativeLayout at the top.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentCalendarioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerCalendario;

  private FragmentCalendarioBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerCalendario) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerCalendario = recyclerCalendario;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root, not the parent, comes back. Attaching, if asked for, is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after progress_bar was found. If recyclerCalendario is absent, id keeps
      // R.id.recyclerCalendario and the exception below names it.
      id = R.id.recyclerCalendario;
      RecyclerView recyclerCalendario = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalendario == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentCalendarioBinding((RelativeLayout) rootView, progressBar,
          recyclerCalendario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
