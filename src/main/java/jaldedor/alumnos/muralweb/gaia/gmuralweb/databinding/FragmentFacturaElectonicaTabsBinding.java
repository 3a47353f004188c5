/*
 * Binds the fragment_factura_electonica_tabs layout, whose CoordinatorLayout root holds an
 * AppBarLayout, a TabLayout and a ViewPager. inflate builds the tree and passes it to bind. bind
 * fetches the three children by id and returns an instance holding them, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFacturaElectonicaTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appLayoutFaEleTabs;

  @NonNull
  public final TabLayout tabsFacturaelectronica;

  @NonNull
  public final ViewPager viewpager;

  private FragmentFacturaElectonicaTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appLayoutFaEleTabs, @NonNull TabLayout tabsFacturaelectronica,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appLayoutFaEleTabs = appLayoutFaEleTabs;
    this.tabsFacturaelectronica = tabsFacturaelectronica;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacturaElectonicaTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaElectonicaTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that the layout's own root, not the parent, is
    // what gets bound. parent is still used for layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_factura_electonica_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacturaElectonicaTabsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // Checked in the order app bar, tabs, pager. If only the pager is absent, id is R.id.viewpager
    // at the break, and that name appears in the exception.
    missingId: {
      id = R.id.appLayoutFaEleTabs;
      AppBarLayout appLayoutFaEleTabs = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutFaEleTabs == null) {
        break missingId;
      }

      id = R.id.tabsFacturaelectronica;
      TabLayout tabsFacturaelectronica = ViewBindings.findChildViewById(rootView, id);
      if (tabsFacturaelectronica == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new FragmentFacturaElectonicaTabsBinding((CoordinatorLayout) rootView,
          appLayoutFaEleTabs, tabsFacturaelectronica, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
