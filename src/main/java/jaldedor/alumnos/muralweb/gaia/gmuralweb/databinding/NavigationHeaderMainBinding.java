/*
 * Binds a header layout rooted in a RelativeLayout, exposing a CircleImageView, a TextView, and
 * the root again as lytMainNavigation. inflate builds the tree and passes the root to bind. bind
 * looks up the two children by ID and throws with the name of the first one missing.
 * lytMainNavigation needs no lookup because it is the root.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class NavigationHeaderMainBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CircleImageView imgMenu;

    /**
     * The same object as rootView, since bind assigns the root here instead of finding a child.
     */
    public final RelativeLayout lytMainNavigation;

    public final TextView textView3;

    private NavigationHeaderMainBinding(
            RelativeLayout rootView,
            CircleImageView imgMenu,
            RelativeLayout lytMainNavigation,
            TextView textView3) {
        this.rootView = rootView;
        this.imgMenu = imgMenu;
        this.lytMainNavigation = lytMainNavigation;
        this.textView3 = textView3;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NavigationHeaderMainBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent, so the header comes back detached.
        return inflate(inflater, null, false);
    }

    public static NavigationHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params; attachment is done by addView, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.navigation_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationHeaderMainBinding bind(View rootView) {

        int id;
        // Only the two child lookups can break out of this block; the root assignment between them
        // cannot fail as a lookup.
        missingId:
        {
            id = R.id.imgMenu;
            CircleImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
            if (imgMenu == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, before textView3
            // is looked up.
            RelativeLayout lytMainNavigation = (RelativeLayout) rootView;

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            return new NavigationHeaderMainBinding((RelativeLayout) rootView, imgMenu, lytMainNavigation,
                    textView3);
        }

        // If imgMenu is found but textView3 is not, id still holds R.id.textView3, and that name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
