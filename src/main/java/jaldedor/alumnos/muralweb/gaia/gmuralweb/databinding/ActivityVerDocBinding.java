/*
 * Binds the three views of the activity_ver_doc layout, whose root is a RelativeLayout, to typed
 * fields. inflate hands the root to bind, which returns an instance only if every view is present.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityVerDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabDoc;

  @NonNull
  public final TextView tvHeaderDoc;

  @NonNull
  public final WebView webViewDoc;

  /**
   * Reached only from bind, with all three views already checked to be non-null.
   */
  private ActivityVerDocBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabDoc, @NonNull TextView tvHeaderDoc,
      @NonNull WebView webViewDoc) {
    this.rootView = rootView;
    this.fabDoc = fabDoc;
    this.tvHeaderDoc = tvHeaderDoc;
    this.webViewDoc = webViewDoc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching, if asked, happens
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ver_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerDocBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If fab_doc is absent, the block exits at once and tv_header_doc and webViewDoc are never
      // looked up.
      id = R.id.fab_doc;
      FloatingActionButton fabDoc = ViewBindings.findChildViewById(rootView, id);
      if (fabDoc == null) {
        break missingId;
      }

      id = R.id.tv_header_doc;
      TextView tvHeaderDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDoc == null) {
        break missingId;
      }

      id = R.id.webViewDoc;
      WebView webViewDoc = ViewBindings.findChildViewById(rootView, id);
      if (webViewDoc == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityVerDocBinding((RelativeLayout) rootView, fabDoc, tvHeaderDoc, webViewDoc);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
