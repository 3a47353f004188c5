/*
 * Binds R.layout.utils_dialog, a RelativeLayout holding an image, a button and a text view, to
 * typed fields. inflate builds the layout and hands its root to bind, which resolves the three ids
 * in order and throws on the first one missing.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class UtilsDialogBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a RelativeLayout, so getRoot
   * returns that type and bind's cast fails for any other root class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final Button btnDialog;

  @NonNull
  public final TextView textDialog;

  private UtilsDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDialog,
      @NonNull Button btnDialog, @NonNull TextView textDialog) {
    this.rootView = rootView;
    this.imgDialog = imgDialog;
    this.btnDialog = btnDialog;
    this.textDialog = textDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.utils_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true; the one-argument inflate always
    // passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.btn_dialog;
      Button btnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      // Only reached after imgDialog, btnDialog and textDialog all resolved, so the instance holds
      // no null views.
      return new UtilsDialogBinding((RelativeLayout) rootView, imgDialog, btnDialog, textDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
