/*
 * Wraps one inflated list item layout whose root is a LinearLayout and exposes its seven child
 * views as final fields, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each child by ID and builds the
 * instance, and it can also be called directly on a view built elsewhere. Instances are not
 * changed after construction.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

// View Binding for the factura electronica list item layout.
public final class ListFacturaElectronicaRecibosBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view object that bind received, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView imageView6;

    public final TextView textView4;

    public final TextView textView41;

    public final TextView txtFaFecha;

    public final TextView txtFaFolio;

    public final TextView txtFaTitulo;

    public final TextView txtFaTotal;

    /**
     * Private, so every instance comes from bind after all child lookups have succeeded, which
     * keeps each public field non-null.
     */
    private ListFacturaElectronicaRecibosBinding(
            LinearLayout rootView,
            ImageView imageView6,
            TextView textView4,
            TextView textView41,
            TextView txtFaFecha,
            TextView txtFaFolio,
            TextView txtFaTitulo,
            TextView txtFaTotal) {
        this.rootView = rootView;
        this.imageView6 = imageView6;
        this.textView4 = textView4;
        this.textView41 = textView41;
        this.txtFaFecha = txtFaFecha;
        this.txtFaFolio = txtFaFolio;
        this.txtFaTitulo = txtFaTitulo;
        this.txtFaTotal = txtFaTotal;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    // Inflates the view without attaching it to a ViewGroup.
    public static ListFacturaElectronicaRecibosBinding inflate(LayoutInflater inflater) {
        // A null parent with false leaves the root detached, and the inflater builds no layout
        // params for it from a parent.
        return inflate(inflater, null, false);
    }

    // Inflates the view and attaches it to the parent ViewGroup if attachToParent is set.
    public static ListFacturaElectronicaRecibosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing false lets the inflater build layout params for the
        // parent's type without attaching. Attachment happens below only when requested, so
        // attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.list_factura_electronica_recibos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Binds the existing view to the binding class.
    public static ListFacturaElectronicaRecibosBinding bind(View rootView) {

        int id;
        // Labeled block: each failed lookup breaks out with id still set to the ID being sought,
        // so the code after the block can name it. Reaching the return means all seven views were
        // found.
        missingId:
        {
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView41;
            TextView textView41 = ViewBindings.findChildViewById(rootView, id);
            if (textView41 == null) {
                break missingId;
            }

            id = R.id.txt_fa_fecha;
            TextView txtFaFecha = ViewBindings.findChildViewById(rootView, id);
            if (txtFaFecha == null) {
                break missingId;
            }

            id = R.id.txt_fa_folio;
            TextView txtFaFolio = ViewBindings.findChildViewById(rootView, id);
            if (txtFaFolio == null) {
                break missingId;
            }

            id = R.id.txt_fa_titulo;
            TextView txtFaTitulo = ViewBindings.findChildViewById(rootView, id);
            if (txtFaTitulo == null) {
                break missingId;
            }

            id = R.id.txt_fa_total;
            TextView txtFaTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtFaTotal == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new ListFacturaElectronicaRecibosBinding((LinearLayout) rootView, imageView6, textView4,
                    textView41, txtFaFecha, txtFaFolio, txtFaTitulo, txtFaTotal);
        }

        // Only the first missing ID is reported. If the first four lookups succeed and
        // txt_fa_folio is absent, id still holds R.id.txt_fa_folio and the message names that
        // resource, even when later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
