/*
 * Gives typed access to a LinearLayout-rooted list item with three ImageViews and three TextViews.
 * inflate creates the views from the layout and always ends in bind, which resolves each child by
 * ID. bind either returns an instance whose fields are all set or stops with an exception naming a
 * missing child. Callers that already hold an inflated row can call bind directly.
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

// View Binding for the list item of invoice "Mis Facturas".
public final class ListMisFacturasBinding implements ViewBinding {
    /**
     * Root of the row; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final ImageView imageView6;

    public final ImageView imgPdfMisFact;

    public final ImageView imgXmlMisFact;

    public final TextView txtCfiMisFa;

    public final TextView txtMisFaFechaFolio;

    public final TextView txtMisFaTitulo;

    /**
     * Only bind calls this, and only with views it has already checked for null.
     */
    private ListMisFacturasBinding(
            LinearLayout rootView,
            ImageView imageView6,
            ImageView imgPdfMisFact,
            ImageView imgXmlMisFact,
            TextView txtCfiMisFa,
            TextView txtMisFaFechaFolio,
            TextView txtMisFaTitulo) {
        this.rootView = rootView;
        this.imageView6 = imageView6;
        this.imgPdfMisFact = imgPdfMisFact;
        this.imgXmlMisFact = imgXmlMisFact;
        this.txtCfiMisFa = txtCfiMisFa;
        this.txtMisFaFechaFolio = txtMisFaFechaFolio;
        this.txtMisFaTitulo = txtMisFaTitulo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    // Inflates the view without attaching it to a ViewGroup.
    public static ListMisFacturasBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the row is neither attached nor given
        // parent-based layout params.
        return inflate(inflater, null, false);
    }

    // Inflates the view and attaches it to the parent ViewGroup if attachToParent is set.
    public static ListMisFacturasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below rather than to the inflater. The inflater still uses
        // parent to build suitable layout params, and attachToParent of true requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.list_mis_facturas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Binds the existing view to the binding class.
    public static ListMisFacturasBinding bind(View rootView) {

        int id;
        // The six lookups run in a fixed order, and the first null breaks out of this labeled
        // block. id then keeps the ID of that view, which the error path uses.
        missingId:
        {
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imgPdfMisFact;
            ImageView imgPdfMisFact = ViewBindings.findChildViewById(rootView, id);
            if (imgPdfMisFact == null) {
                break missingId;
            }

            id = R.id.imgXmlMisFact;
            ImageView imgXmlMisFact = ViewBindings.findChildViewById(rootView, id);
            if (imgXmlMisFact == null) {
                break missingId;
            }

            id = R.id.txtCfiMisFa;
            TextView txtCfiMisFa = ViewBindings.findChildViewById(rootView, id);
            if (txtCfiMisFa == null) {
                break missingId;
            }

            id = R.id.txt_Mis_fa_fecha_folio;
            TextView txtMisFaFechaFolio = ViewBindings.findChildViewById(rootView, id);
            if (txtMisFaFechaFolio == null) {
                break missingId;
            }

            id = R.id.txt_Mis_fa_titulo;
            TextView txtMisFaTitulo = ViewBindings.findChildViewById(rootView, id);
            if (txtMisFaTitulo == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ListMisFacturasBinding((LinearLayout) rootView, imageView6, imgPdfMisFact, imgXmlMisFact,
                    txtCfiMisFa, txtMisFaFechaFolio, txtMisFaTitulo);
        }

        // For example, when imageView6 is found but imgPdfMisFact is not, the loop stops at the
        // second lookup and the message names R.id.imgPdfMisFact. Views after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
