/*
 * Exposes the two children of a LinearLayout-rooted header layout: a CircleImageView and a
 * TextView. inflate creates the views and passes the root to bind. bind either returns an instance
 * with both fields set or throws naming the missing ID.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class ListTareasHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CircleImageView imgTareasH;

    public final TextView txtNombreTareasH;

    private ListTareasHeaderBinding(
            LinearLayout rootView,
            CircleImageView imgTareasH,
            TextView txtNombreTareasH) {
        // All three references are set here once and never replaced.
        this.rootView = rootView;
        this.imgTareasH = imgTareasH;
        this.txtNombreTareasH = txtNombreTareasH;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListTareasHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and leaves the header detached.
        return inflate(inflater, null, false);
    }

    public static ListTareasHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent shapes layout params only; addView below attaches, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.list_tareas_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListTareasHeaderBinding bind(View rootView) {

        int id;
        // A break leaves id on whichever of the two IDs was not found, skipping construction.
        missingId:
        {
            id = R.id.img_tareas_h;
            CircleImageView imgTareasH = ViewBindings.findChildViewById(rootView, id);
            if (imgTareasH == null) {
                break missingId;
            }

            id = R.id.txt_nombre_tareas_h;
            TextView txtNombreTareasH = ViewBindings.findChildViewById(rootView, id);
            if (txtNombreTareasH == null) {
                break missingId;
            }

            return new ListTareasHeaderBinding((LinearLayout) rootView, imgTareasH, txtNombreTareasH);
        }

        // If img_tareas_h is missing, the message names it, and txt_nombre_tareas_h is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
