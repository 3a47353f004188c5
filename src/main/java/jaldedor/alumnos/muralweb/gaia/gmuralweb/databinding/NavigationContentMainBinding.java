/*
 * Wraps a layout whose root is a RelativeLayout and exposes that same root twice: through getRoot
 * and through the contentMain field. bind performs no child lookup, only a null check and casts.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class NavigationContentMainBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns the root to both.
     */
    public final RelativeLayout contentMain;

    private NavigationContentMainBinding(
            RelativeLayout rootView,
            RelativeLayout contentMain) {
        this.rootView = rootView;
        this.contentMain = contentMain;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NavigationContentMainBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static NavigationContentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationContentMainBinding bind(View rootView) {

        // Explicit null check, since no ID lookup exists here to report a missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is taken as contentMain instead of being searched for among its
        // children.
        RelativeLayout contentMain = (RelativeLayout) rootView;

        return new NavigationContentMainBinding((RelativeLayout) rootView, contentMain);
    }
}
