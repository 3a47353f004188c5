/*
 * Binds the list_aviso layout, which has a LinearLayout root and twelve required child views: a
 * CardView, three ImageViews, three LinearLayouts and five TextViews. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves every child by ID in a fixed order
 * and builds the immutable holder only when all twelve are present. If any child is missing, no
 * instance is returned and a NullPointerException names the missing view.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListAvisoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other eleven child fields are final and public, set once in the constructor.
   * Callers read and update the views through them but cannot replace them.
   */
  @NonNull
  public final CardView cvEtiquetas;

  @NonNull
  public final ImageView iconStar;

  @NonNull
  public final LinearLayout idaqui;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imgAvisoFijo;

  @NonNull
  public final LinearLayout lytContenidoAvisos;

  @NonNull
  public final LinearLayout lytFiles;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtContenido;

  @NonNull
  public final TextView txtEtiquetaAviso;

  @NonNull
  public final TextView txtTituloAviso;

  /**
   * The argument order matches the order in which bind finds the views, so a changed layout needs
   * both places kept in step.
   */
  private ListAvisoBinding(@NonNull LinearLayout rootView, @NonNull CardView cvEtiquetas,
      @NonNull ImageView iconStar, @NonNull LinearLayout idaqui, @NonNull ImageView imageView7,
      @NonNull ImageView imgAvisoFijo, @NonNull LinearLayout lytContenidoAvisos,
      @NonNull LinearLayout lytFiles, @NonNull TextView textView16, @NonNull TextView textView5,
      @NonNull TextView txtContenido, @NonNull TextView txtEtiquetaAviso,
      @NonNull TextView txtTituloAviso) {
    this.rootView = rootView;
    this.cvEtiquetas = cvEtiquetas;
    this.iconStar = iconStar;
    this.idaqui = idaqui;
    this.imageView7 = imageView7;
    this.imgAvisoFijo = imgAvisoFijo;
    this.lytContenidoAvisos = lytContenidoAvisos;
    this.lytFiles = lytFiles;
    this.textView16 = textView16;
    this.textView5 = textView5;
    this.txtContenido = txtContenido;
    this.txtEtiquetaAviso = txtEtiquetaAviso;
    this.txtTituloAviso = txtTituloAviso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout parameters
   * from. A caller that later adds the root to a container must supply them.
   */
  @NonNull
  public static ListAvisoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true, addView runs before bind, so a
   * bind failure leaves the root already added to parent.
   */
  @NonNull
  public static ListAvisoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_aviso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAvisoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twelve lookups sets id before searching, so on the first null the block is left
    // with id naming that view. For example, if the first six views are found but lyt_files is
    // not, id equals R.id.lyt_files and the last five are never searched.
    missingId: {
      id = R.id.cv_etiquetas;
      CardView cvEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (cvEtiquetas == null) {
        break missingId;
      }

      id = R.id.icon_star;
      ImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.idaqui;
      LinearLayout idaqui = ViewBindings.findChildViewById(rootView, id);
      if (idaqui == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.img_aviso_fijo;
      ImageView imgAvisoFijo = ViewBindings.findChildViewById(rootView, id);
      if (imgAvisoFijo == null) {
        break missingId;
      }

      id = R.id.lyt_contenido_avisos;
      LinearLayout lytContenidoAvisos = ViewBindings.findChildViewById(rootView, id);
      if (lytContenidoAvisos == null) {
        break missingId;
      }

      id = R.id.lyt_files;
      LinearLayout lytFiles = ViewBindings.findChildViewById(rootView, id);
      if (lytFiles == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_contenido;
      TextView txtContenido = ViewBindings.findChildViewById(rootView, id);
      if (txtContenido == null) {
        break missingId;
      }

      id = R.id.txt_etiqueta_aviso;
      TextView txtEtiquetaAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtEtiquetaAviso == null) {
        break missingId;
      }

      id = R.id.txt_titulo_aviso;
      TextView txtTituloAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloAviso == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a LinearLayout; any other root raises
      // ClassCastException, not the missing-view exception.
      return new ListAvisoBinding((LinearLayout) rootView, cvEtiquetas, iconStar, idaqui, imageView7,
          imgAvisoFijo, lytContenidoAvisos, lytFiles, textView16, textView5, txtContenido,
          txtEtiquetaAviso, txtTituloAviso);
    }
    // Only reached through a break, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
