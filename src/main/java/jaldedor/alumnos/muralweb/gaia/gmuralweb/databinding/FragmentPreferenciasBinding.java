/*
 * Wraps the fragment_preferencias layout, whose FrameLayout root is the only view it references;
 * bind checks no child ids.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentPreferenciasBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentPreferenciasBinding(
            @NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreferenciasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreferenciasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the FrameLayout root, not the parent, goes to bind.
        View root = inflater.inflate(R.layout.fragment_preferencias, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreferenciasBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would touch rootView before the cast, and casting
        // null succeeds. This explicit check therefore keeps a binding from holding a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new FragmentPreferenciasBinding((FrameLayout) rootView);
    }
}
