/*
 * Gives typed, non-null references to the twenty-one required child views of the fragment_portada
 * layout, whose root is a LinearLayout. Both inflate overloads create the view tree from
 * R.layout.fragment_portada and pass its root to bind. bind looks up each child by id in a fixed
 * sequence and builds the instance through the private constructor only once every lookup
 * succeeds. The first absent id stops the sequence and is reported in a NullPointerException, so a
 * layout that drops or renames any of these ids breaks every call to bind.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentPortadaBinding implements ViewBinding {
    /**
     * The LinearLayout root returned by getRoot. It is distinct from the linearLayout field, which
     * is a child found by its own id.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * contenidoPortada and imgPortada are both WebView fields, so the views carrying those ids
     * must be WebViews. An ImageView at imgPortada would throw ClassCastException in bind.
     */
    @NonNull
    public final WebView contenidoPortada;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView8a;

    @NonNull
    public final ImageView imgEstatusPortada;

    @NonNull
    public final ImageView imgFacebook;

    @NonNull
    public final ImageView imgInstagram;

    @NonNull
    public final WebView imgPortada;

    @NonNull
    public final ImageView imgTwitter;

    @NonNull
    public final ImageView imgWhatsaap;

    @NonNull
    public final ImageView imgYoutube;

    /**
     * Child LinearLayout found under the id linearLayout, separate from rootView even though both
     * have the same type.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Typed as the androidx LinearLayoutCompat, not the platform LinearLayout, so the view with id
     * lyt_cuestionario must be that class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat lytCuestionario;

    @NonNull
    public final LinearLayout lytPhone;

    @NonNull
    public final LinearLayout lytWeb;

    @NonNull
    public final LinearLayout lytportada;

    @NonNull
    public final ProgressBar progressBar2Portada;

    @NonNull
    public final TextView txtCtoDescripcion;

    @NonNull
    public final TextView txtCtoTitulo;

    @NonNull
    public final TextView txtPhone;

    @NonNull
    public final TextView txtTituloPortda;

    @NonNull
    public final TextView txtWeb;

    /**
     * Private and assignment-only. bind is its sole caller and passes 22 views it has already
     * checked, rootView first, in the same order as the fields.
     */
    private FragmentPortadaBinding(
            @NonNull LinearLayout rootView, @NonNull WebView contenidoPortada,
            @NonNull ImageView imageView8, @NonNull ImageView imageView8a,
            @NonNull ImageView imgEstatusPortada, @NonNull ImageView imgFacebook,
            @NonNull ImageView imgInstagram, @NonNull WebView imgPortada,
            @NonNull ImageView imgTwitter, @NonNull ImageView imgWhatsaap,
            @NonNull ImageView imgYoutube, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayoutCompat lytCuestionario, @NonNull LinearLayout lytPhone,
            @NonNull LinearLayout lytWeb, @NonNull LinearLayout lytportada,
            @NonNull ProgressBar progressBar2Portada, @NonNull TextView txtCtoDescripcion,
            @NonNull TextView txtCtoTitulo, @NonNull TextView txtPhone,
            @NonNull TextView txtTituloPortda, @NonNull TextView txtWeb) {
        this.rootView = rootView;
        this.contenidoPortada = contenidoPortada;
        this.imageView8 = imageView8;
        this.imageView8a = imageView8a;
        this.imgEstatusPortada = imgEstatusPortada;
        this.imgFacebook = imgFacebook;
        this.imgInstagram = imgInstagram;
        this.imgPortada = imgPortada;
        this.imgTwitter = imgTwitter;
        this.imgWhatsaap = imgWhatsaap;
        this.imgYoutube = imgYoutube;
        this.linearLayout = linearLayout;
        this.lytCuestionario = lytCuestionario;
        this.lytPhone = lytPhone;
        this.lytWeb = lytWeb;
        this.lytportada = lytportada;
        this.progressBar2Portada = progressBar2Portada;
        this.txtCtoDescripcion = txtCtoDescripcion;
        this.txtCtoTitulo = txtCtoTitulo;
        this.txtPhone = txtPhone;
        this.txtTituloPortda = txtTituloPortda;
        this.txtWeb = txtWeb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortadaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortadaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here. attachToRoot stays false,
        // so the inflater returns the LinearLayout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_portada, parent, false);
        // Attaching is done by hand after inflation and needs a non-null parent; with a null
        // parent and attachToParent true, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPortadaBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the code after the block knows which lookup failed.
        int id;
        missingId:
        {
            // Each lookup assigns id before searching, so at a break id names exactly the view
            // that was not found. With 21 checks in this order, a layout missing both
            // contenido_portada and txt_web reports only contenido_portada.
            id = R.id.contenido_portada;
            WebView contenidoPortada = ViewBindings.findChildViewById(rootView, id);
            if (contenidoPortada == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView8a;
            ImageView imageView8a = ViewBindings.findChildViewById(rootView, id);
            if (imageView8a == null) {
                break missingId;
            }

            id = R.id.img_estatus_portada;
            ImageView imgEstatusPortada = ViewBindings.findChildViewById(rootView, id);
            if (imgEstatusPortada == null) {
                break missingId;
            }

            id = R.id.imgFacebook;
            ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
            if (imgFacebook == null) {
                break missingId;
            }

            id = R.id.imgInstagram;
            ImageView imgInstagram = ViewBindings.findChildViewById(rootView, id);
            if (imgInstagram == null) {
                break missingId;
            }

            // imgPortada is searched as a WebView. The generic lookup result is cast to the
            // variable type, so a different widget with this id surfaces as ClassCastException,
            // not as a missing view.
            id = R.id.imgPortada;
            WebView imgPortada = ViewBindings.findChildViewById(rootView, id);
            if (imgPortada == null) {
                break missingId;
            }

            id = R.id.imgTwitter;
            ImageView imgTwitter = ViewBindings.findChildViewById(rootView, id);
            if (imgTwitter == null) {
                break missingId;
            }

            id = R.id.imgWhatsaap;
            ImageView imgWhatsaap = ViewBindings.findChildViewById(rootView, id);
            if (imgWhatsaap == null) {
                break missingId;
            }

            id = R.id.imgYoutube;
            ImageView imgYoutube = ViewBindings.findChildViewById(rootView, id);
            if (imgYoutube == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.lyt_cuestionario;
            LinearLayoutCompat lytCuestionario = ViewBindings.findChildViewById(rootView, id);
            if (lytCuestionario == null) {
                break missingId;
            }

            id = R.id.lytPhone;
            LinearLayout lytPhone = ViewBindings.findChildViewById(rootView, id);
            if (lytPhone == null) {
                break missingId;
            }

            id = R.id.lytWeb;
            LinearLayout lytWeb = ViewBindings.findChildViewById(rootView, id);
            if (lytWeb == null) {
                break missingId;
            }

            id = R.id.lytportada;
            LinearLayout lytportada = ViewBindings.findChildViewById(rootView, id);
            if (lytportada == null) {
                break missingId;
            }

            // progress_bar2_portada is required like the rest; a layout without it makes bind
            // throw even if every other view exists.
            id = R.id.progress_bar2_portada;
            ProgressBar progressBar2Portada = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2Portada == null) {
                break missingId;
            }

            id = R.id.txt_cto_descripcion;
            TextView txtCtoDescripcion = ViewBindings.findChildViewById(rootView, id);
            if (txtCtoDescripcion == null) {
                break missingId;
            }

            id = R.id.txt_cto_titulo;
            TextView txtCtoTitulo = ViewBindings.findChildViewById(rootView, id);
            if (txtCtoTitulo == null) {
                break missingId;
            }

            id = R.id.txt_phone;
            TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            id = R.id.txt_titulo_portda;
            TextView txtTituloPortda = ViewBindings.findChildViewById(rootView, id);
            if (txtTituloPortda == null) {
                break missingId;
            }

            id = R.id.txt_web;
            TextView txtWeb = ViewBindings.findChildViewById(rootView, id);
            if (txtWeb == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeeded; the cast to LinearLayout requires the
            // layout root to be that type.
            return new FragmentPortadaBinding((LinearLayout) rootView, contenidoPortada, imageView8,
                    imageView8a, imgEstatusPortada, imgFacebook, imgInstagram, imgPortada, imgTwitter,
                    imgWhatsaap, imgYoutube, linearLayout, lytCuestionario, lytPhone, lytWeb, lytportada,
                    progressBar2Portada, txtCtoDescripcion, txtCtoTitulo, txtPhone, txtTituloPortda,
                    txtWeb);
        }
        // Builds the message from the resource name; for example, a missing txt_phone gives
        // "Missing required view with ID: <package>:id/txt_phone".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
