/*
 * Binds a LinearLayout-rooted list item whose eight children mix a CircleImageView from the
 * hdodenhof library, a nested LinearLayout, an ImageView, a WebView and four TextViews. inflate
 * builds the tree from the layout and passes the root to bind. bind finds each child by ID in
 * declaration order and builds the instance. If any lookup fails, it throws instead, naming the
 * first ID that was not found.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

/**
 * The fields are public and final and are set once by the private constructor from bind's results.
 */
public final class ListTareasBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CircleImageView imgAlumnoTareas;

    /**
     * A LinearLayout found by ID inside the root, separate from rootView itself.
     */
    public final LinearLayout lytStatus;

    public final TextView txtContenidoTareas;

    public final TextView txtFechaTareas;

    /**
     * Declared as an ImageView, and bind looks it up as one.
     */
    public final ImageView txtFileTareas;

    public final TextView txtStatus;

    public final TextView txtTituloTareas;

    /**
     * A WebView child; this binding only locates it and sets no content or settings on it.
     */
    public final WebView wbTareas;

    /**
     * Private so callers must go through bind, which guarantees each argument is non-null.
     */
    private ListTareasBinding(
            LinearLayout rootView,
            CircleImageView imgAlumnoTareas,
            LinearLayout lytStatus,
            TextView txtContenidoTareas,
            TextView txtFechaTareas,
            ImageView txtFileTareas,
            TextView txtStatus,
            TextView txtTituloTareas,
            WebView wbTareas) {
        this.rootView = rootView;
        this.imgAlumnoTareas = imgAlumnoTareas;
        this.lytStatus = lytStatus;
        this.txtContenidoTareas = txtContenidoTareas;
        this.txtFechaTareas = txtFechaTareas;
        this.txtFileTareas = txtFileTareas;
        this.txtStatus = txtStatus;
        this.txtTituloTareas = txtTituloTareas;
        this.wbTareas = wbTareas;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListTareasBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the row comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    public static ListTareasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only informs layout params here; the row is added by addView when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.list_tareas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListTareasBinding bind(View rootView) {

        int id;
        // Each null result breaks out of this block with id still holding the failing ID; falling
        // off the end is impossible because the block ends in a return.
        missingId:
        {
            id = R.id.img_alumno_tareas;
            CircleImageView imgAlumnoTareas = ViewBindings.findChildViewById(rootView, id);
            if (imgAlumnoTareas == null) {
                break missingId;
            }

            id = R.id.lyt_status;
            LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
            if (lytStatus == null) {
                break missingId;
            }

            id = R.id.txt_contenido_tareas;
            TextView txtContenidoTareas = ViewBindings.findChildViewById(rootView, id);
            if (txtContenidoTareas == null) {
                break missingId;
            }

            id = R.id.txt_fecha_tareas;
            TextView txtFechaTareas = ViewBindings.findChildViewById(rootView, id);
            if (txtFechaTareas == null) {
                break missingId;
            }

            id = R.id.txt_file_tareas;
            ImageView txtFileTareas = ViewBindings.findChildViewById(rootView, id);
            if (txtFileTareas == null) {
                break missingId;
            }

            id = R.id.txt_status;
            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txt_titulo_tareas;
            TextView txtTituloTareas = ViewBindings.findChildViewById(rootView, id);
            if (txtTituloTareas == null) {
                break missingId;
            }

            id = R.id.wb_tareas;
            WebView wbTareas = ViewBindings.findChildViewById(rootView, id);
            if (wbTareas == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, or a ClassCastException
            // follows.
            return new ListTareasBinding((LinearLayout) rootView, imgAlumnoTareas, lytStatus, txtContenidoTareas,
                    txtFechaTareas, txtFileTareas, txtStatus, txtTituloTareas, wbTareas);
        }

        // With, say, the first five views present and txt_status absent, id still equals
        // R.id.txt_status, and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
