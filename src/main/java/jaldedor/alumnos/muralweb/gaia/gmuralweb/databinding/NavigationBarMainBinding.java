/*
 * Binds a layout rooted in a CoordinatorLayout that contains an AppBarLayout and a Toolbar, both
 * found by ID. inflate builds the tree from the layout and passes its root to bind. bind returns
 * an instance only when both children exist; otherwise it throws an exception naming the first
 * missing ID.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class NavigationBarMainBinding implements ViewBinding {
    /**
     * The CoordinatorLayout root, returned as-is by getRoot.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    /**
     * Private; bind calls it only after both lookups return non-null views.
     */
    private NavigationBarMainBinding(
            CoordinatorLayout rootView,
            AppBarLayout appBar,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static NavigationBarMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller receives a detached view.
        return inflate(inflater, null, false);
    }

    public static NavigationBarMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.navigation_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationBarMainBinding bind(View rootView) {

        int id;
        // appBar is checked before toolbar, so if both are absent only R.id.appBar is reported.
        missingId:
        {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout.
            return new NavigationBarMainBinding((CoordinatorLayout) rootView, appBar, toolbar);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
