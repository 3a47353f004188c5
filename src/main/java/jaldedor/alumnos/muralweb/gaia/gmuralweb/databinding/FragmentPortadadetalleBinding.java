/*
 * Gives typed, non-null references to the six required child views of the fragment_portadadetalle
 * layout, whose root is a LinearLayout. The inflate overloads create the tree from
 * R.layout.fragment_portadadetalle and pass its root to bind. bind checks appBar,
 * img_regresar_portada_detalle, lyt_img_portada_detalle, toolbar, txt_nombre_img_portada and
 * txt_portada_detalle in that order, then either builds the instance or throws naming the first
 * missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentPortadadetalleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the Material components AppBarLayout, so the view carrying id appBar must be that
     * class or a subclass.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView imgRegresarPortadaDetalle;

    @NonNull
    public final LinearLayout lytImgPortadaDetalle;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a platform Toolbar at id
     * toolbar would make bind throw ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtNombreImgPortada;

    @NonNull
    public final TextView txtPortadaDetalle;

    /**
     * Private. bind calls it only after all six lookups return views, so no field is ever null.
     */
    private FragmentPortadadetalleBinding(
            @NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView imgRegresarPortadaDetalle,
            @NonNull LinearLayout lytImgPortadaDetalle, @NonNull Toolbar toolbar,
            @NonNull TextView txtNombreImgPortada, @NonNull TextView txtPortadaDetalle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.imgRegresarPortadaDetalle = imgRegresarPortadaDetalle;
        this.lytImgPortadaDetalle = lytImgPortadaDetalle;
        this.toolbar = toolbar;
        this.txtNombreImgPortada = txtNombreImgPortada;
        this.txtPortadaDetalle = txtPortadaDetalle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortadadetalleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortadadetalleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, which bind then
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_portadadetalle, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortadadetalleBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that a break can report which one failed.
        int id;
        missingId:
        {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.img_regresar_portada_detalle;
            ImageView imgRegresarPortadaDetalle = ViewBindings.findChildViewById(rootView, id);
            if (imgRegresarPortadaDetalle == null) {
                break missingId;
            }

            id = R.id.lyt_img_portada_detalle;
            LinearLayout lytImgPortadaDetalle = ViewBindings.findChildViewById(rootView, id);
            if (lytImgPortadaDetalle == null) {
                break missingId;
            }

            // If this lookup fails after the earlier ones succeeded, the message names toolbar and
            // the later ids are never checked.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_nombre_img_portada;
            TextView txtNombreImgPortada = ViewBindings.findChildViewById(rootView, id);
            if (txtNombreImgPortada == null) {
                break missingId;
            }

            id = R.id.txt_portada_detalle;
            TextView txtPortadaDetalle = ViewBindings.findChildViewById(rootView, id);
            if (txtPortadaDetalle == null) {
                break missingId;
            }

            return new FragmentPortadadetalleBinding((LinearLayout) rootView, appBar,
                    imgRegresarPortadaDetalle, lytImgPortadaDetalle, toolbar, txtNombreImgPortada,
                    txtPortadaDetalle);
        }
        // Converts the failing id to its package:id/name resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
