/*
 * Binds the list_calif_header layout, whose root is a LinearLayout, and exposes its circular image
 * and its text view as fields. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each child by id and only then constructs the instance. Callers keep the binding
 * and place getRoot in the hierarchy.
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

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListCalifHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgCalifH;

  @NonNull
  public final TextView txtNombreCalifH;

  /**
   * Private, so instances come only from bind, where both children have already been found
   * non-null in the same tree as rootView.
   */
  private ListCalifHeaderBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView imgCalifH,
      @NonNull TextView txtNombreCalifH) {
    this.rootView = rootView;
    this.imgCalifH = imgCalifH;
    this.txtNombreCalifH = txtNombreCalifH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalifHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCalifHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view yet; the add happens next only when attachToParent is set.
    View root = inflater.inflate(R.layout.list_calif_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalifHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.img_calif_h;
      CircleImageView imgCalifH = ViewBindings.findChildViewById(rootView, id);
      // If the image is absent, the text view is never searched, and the exception reports this
      // id.
      if (imgCalifH == null) {
        break missingId;
      }

      id = R.id.txt_nombre_calif_h;
      TextView txtNombreCalifH = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreCalifH == null) {
        break missingId;
      }

      return new ListCalifHeaderBinding((LinearLayout) rootView, imgCalifH, txtNombreCalifH);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
