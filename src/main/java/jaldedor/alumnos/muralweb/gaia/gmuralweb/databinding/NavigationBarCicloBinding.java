/*
 * Wraps a layout whose root is itself a TextView with no children to look up, so bind only checks
 * the view for null and casts it. inflate creates the view and hands it to bind.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class NavigationBarCicloBinding implements ViewBinding {
    /**
     * The whole layout is this one TextView, returned by getRoot.
     */
    private final TextView rootView;

    private NavigationBarCicloBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static NavigationBarCicloBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationBarCicloBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_bar_ciclo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationBarCicloBinding bind(View rootView) {

        // Here null is rejected explicitly, because there is no child lookup to report a missing
        // ID.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a TextView.
        return new NavigationBarCicloBinding((TextView) rootView);
    }
}
