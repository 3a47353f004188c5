/*
 * Binds the list_aviso_footer layout, whose RelativeLayout root contains one required TextView.
 * inflate creates the view tree and passes it to bind, which checks for that TextView before
 * building the instance. Unlike the other bindings, the root is exposed twice: once privately
 * through getRoot and once as a public field.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListAvisoFooterBinding implements ViewBinding {
  /**
   * Backs getRoot, while the public rootView field below gives direct access to the same root.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvSeeMore;

  private ListAvisoFooterBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull TextView tvSeeMore) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListAvisoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAvisoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_aviso_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAvisoFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before tvSeeMore is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // The same root object is passed for both root parameters, so getRoot() and the public
      // rootView field refer to one view.
      return new ListAvisoFooterBinding(rootView_, rootView_, tvSeeMore);
    }
    // With a single lookup, id here is always R.id.tvSeeMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
