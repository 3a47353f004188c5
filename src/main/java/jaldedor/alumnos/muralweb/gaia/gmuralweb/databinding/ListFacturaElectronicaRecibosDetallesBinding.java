/*
 * Holds the five child views of a LinearLayout-rooted list item layout, found once by ID so
 * callers can fill them directly. The inflate overloads create the tree from the layout and pass
 * its root to bind. bind checks the children in a fixed order and either returns a fully populated
 * instance or throws, naming the first absent ID.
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

// View Binding for the factura electronica details list item layout.
public final class ListFacturaElectronicaRecibosDetallesBinding implements ViewBinding {
    /**
     * The same view object bind received, exposed through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView imgTipoFa;

    public final TextView textView4;

    public final TextView txtFechaEdoAluFa;

    public final TextView txtMontoEdoAluFa;

    public final TextView txtTituloEdoAluFa;

    /**
     * Reached only from bind, once every lookup has returned a non-null view.
     */
    private ListFacturaElectronicaRecibosDetallesBinding(
            LinearLayout rootView,
            ImageView imgTipoFa,
            TextView textView4,
            TextView txtFechaEdoAluFa,
            TextView txtMontoEdoAluFa,
            TextView txtTituloEdoAluFa) {
        this.rootView = rootView;
        this.imgTipoFa = imgTipoFa;
        this.textView4 = textView4;
        this.txtFechaEdoAluFa = txtFechaEdoAluFa;
        this.txtMontoEdoAluFa = txtMontoEdoAluFa;
        this.txtTituloEdoAluFa = txtTituloEdoAluFa;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    // Inflates the view without attaching it to a ViewGroup.
    public static ListFacturaElectronicaRecibosDetallesBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the returned root to
        // a hierarchy itself.
        return inflate(inflater, null, false);
    }

    // Inflates the view and attaches it to the parent ViewGroup if attachToParent is set.
    public static ListFacturaElectronicaRecibosDetallesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to shape layout params. The view is attached by
        // addView below, so attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.list_factura_electronica_recibos_detalles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Binds the existing view to the binding class.
    public static ListFacturaElectronicaRecibosDetallesBinding bind(View rootView) {

        int id;
        // A break from this block skips the constructor call and leaves id on the ID that was not
        // found.
        missingId:
        {
            id = R.id.img_tipo_fa;
            ImageView imgTipoFa = ViewBindings.findChildViewById(rootView, id);
            if (imgTipoFa == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.txt_fecha_edo_alu_fa;
            TextView txtFechaEdoAluFa = ViewBindings.findChildViewById(rootView, id);
            if (txtFechaEdoAluFa == null) {
                break missingId;
            }

            id = R.id.txt_monto_edo_alu_fa;
            TextView txtMontoEdoAluFa = ViewBindings.findChildViewById(rootView, id);
            if (txtMontoEdoAluFa == null) {
                break missingId;
            }

            id = R.id.txt_titulo_edo_alu_fa;
            TextView txtTituloEdoAluFa = ViewBindings.findChildViewById(rootView, id);
            if (txtTituloEdoAluFa == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ListFacturaElectronicaRecibosDetallesBinding((LinearLayout) rootView, imgTipoFa, textView4,
                    txtFechaEdoAluFa, txtMontoEdoAluFa, txtTituloEdoAluFa);
        }

        // getResourceName turns the numeric ID into its resource name for the message. For
        // example, if the first three lookups succeed and the fourth fails, the message names
        // R.id.txt_monto_edo_alu_fa.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
