/*
 * Binds the seven required children of the activity_factura_editar_datos_dos layout, whose root is
 * a CoordinatorLayout, to typed final fields. The inflate methods build the tree from the layout
 * and pass its root to bind. bind checks each id in a fixed order, throws on the first missing
 * view, and otherwise calls the private constructor, so every instance has all fields set.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ActivityFacturaEditarDatosDosBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarEditFac2;

  @NonNull
  public final ImageView ivEdiFac2Regresar;

  @NonNull
  public final ProgressBar pgbTabEditDatos;

  /**
   * Holds the TabLayout under the tabs id; bind only finds it and does not connect it to the
   * ViewPager below.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar tbEdiFac2;

  @NonNull
  public final TextView tvEdiFac2Titulo;

  @NonNull
  public final ViewPager vpTabEditDatos;

  /**
   * Private; reached only from bind once all seven lookups have returned non-null views.
   */
  private ActivityFacturaEditarDatosDosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarEditFac2, @NonNull ImageView ivEdiFac2Regresar,
      @NonNull ProgressBar pgbTabEditDatos, @NonNull TabLayout tabs, @NonNull Toolbar tbEdiFac2,
      @NonNull TextView tvEdiFac2Titulo, @NonNull ViewPager vpTabEditDatos) {
    this.rootView = rootView;
    this.appBarEditFac2 = appBarEditFac2;
    this.ivEdiFac2Regresar = ivEdiFac2Regresar;
    this.pgbTabEditDatos = pgbTabEditDatos;
    this.tabs = tabs;
    this.tbEdiFac2 = tbEdiFac2;
    this.tvEdiFac2Titulo = tvEdiFac2Titulo;
    this.vpTabEditDatos = vpTabEditDatos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacturaEditarDatosDosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacturaEditarDatosDosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params, because attaching is always false here; the addView call
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_factura_editar_datos_dos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacturaEditarDatosDosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed, skipping
    // the return.
    missingId: {
      id = R.id.appBar_editFac2;
      AppBarLayout appBarEditFac2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarEditFac2 == null) {
        break missingId;
      }

      id = R.id.iv_edi_fac_2_regresar;
      ImageView ivEdiFac2Regresar = ViewBindings.findChildViewById(rootView, id);
      if (ivEdiFac2Regresar == null) {
        break missingId;
      }

      id = R.id.pgb_tab_edit_datos;
      ProgressBar pgbTabEditDatos = ViewBindings.findChildViewById(rootView, id);
      if (pgbTabEditDatos == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tb_edi_fac_2;
      Toolbar tbEdiFac2 = ViewBindings.findChildViewById(rootView, id);
      if (tbEdiFac2 == null) {
        break missingId;
      }

      id = R.id.tv_edi_fac_2_titulo;
      TextView tvEdiFac2Titulo = ViewBindings.findChildViewById(rootView, id);
      if (tvEdiFac2Titulo == null) {
        break missingId;
      }

      id = R.id.vp_tab_edit_datos;
      ViewPager vpTabEditDatos = ViewBindings.findChildViewById(rootView, id);
      if (vpTabEditDatos == null) {
        break missingId;
      }

      // Reached only if every lookup found its view.
      return new ActivityFacturaEditarDatosDosBinding((CoordinatorLayout) rootView, appBarEditFac2,
          ivEdiFac2Regresar, pgbTabEditDatos, tabs, tbEdiFac2, tvEdiFac2Titulo, vpTabEditDatos);
    }
    // Converts the failing id to its resource name. For example, if tabs is absent, the three
    // lookups before it succeed, id is R.id.tabs, and the thrown message ends with
    // <package>:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
