/*
 * Gives typed, non-null references to the views of the fragment_ficha_details layout, so callers
 * need no id lookups of their own. Both inflate overloads build the view tree from
 * R.layout.fragment_ficha_details and pass its root to bind. bind finds the ten required child
 * views by id and constructs an instance only when every one is present; otherwise it throws,
 * naming the first id it could not find. The constructor is private, so each instance comes out of
 * bind with all fields set once and never reassigned.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentFichaDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the incoming view to
     * FrameLayout after all lookups have passed, so a layout whose root is another type fails with
     * ClassCastException at that point.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnImprimirFicha;

    @NonNull
    public final Toolbar idToolbarFicha;

    @NonNull
    public final ImageView imgRegresarFicha;

    /**
     * Typed as CircleImageView, so the view carrying img_student_ficha must be that class or a
     * subclass. A plain ImageView there makes the assignment in bind throw ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final CircleImageView imgStudentFicha;

    @NonNull
    public final ProgressBar pbDetailsFicha;

    @NonNull
    public final RecyclerView rvConceptsListFicha;

    @NonNull
    public final TextView txtStudentGroupFicha;

    @NonNull
    public final TextView txtStudentIdFicha;

    @NonNull
    public final TextView txtStudentNameFicha;

    @NonNull
    public final TextView txtTotalFicha;

    /**
     * Only stores references and needs no null checks, because bind calls it after confirming that
     * each view is non-null.
     */
    private FragmentFichaDetailsBinding(
            @NonNull FrameLayout rootView, @NonNull Button btnImprimirFicha,
            @NonNull Toolbar idToolbarFicha, @NonNull ImageView imgRegresarFicha,
            @NonNull CircleImageView imgStudentFicha, @NonNull ProgressBar pbDetailsFicha,
            @NonNull RecyclerView rvConceptsListFicha,
            @NonNull TextView txtStudentGroupFicha, @NonNull TextView txtStudentIdFicha,
            @NonNull TextView txtStudentNameFicha, @NonNull TextView txtTotalFicha) {
        this.rootView = rootView;
        this.btnImprimirFicha = btnImprimirFicha;
        this.idToolbarFicha = idToolbarFicha;
        this.imgRegresarFicha = imgRegresarFicha;
        this.imgStudentFicha = imgStudentFicha;
        this.pbDetailsFicha = pbDetailsFicha;
        this.rvConceptsListFicha = rvConceptsListFicha;
        this.txtStudentGroupFicha = txtStudentGroupFicha;
        this.txtStudentIdFicha = txtStudentIdFicha;
        this.txtStudentNameFicha = txtStudentNameFicha;
        this.txtTotalFicha = txtTotalFicha;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFichaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root's layout_ attributes are not resolved
        // against any container and the caller places the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFichaDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root gets layout parameters built for it, but keeps attachToRoot
        // false and adds the view below. This makes the inflater return the layout root, not the
        // parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.fragment_ficha_details, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFichaDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the exception message reports.
        int id;
        missingId:
        {
            // Lookups run in this fixed order and stop at the first miss, so only one id is
            // reported. If both id_toolbar_ficha and txt_total_ficha are absent, the message names
            // id_toolbar_ficha.
            id = R.id.btn_imprimir_ficha;
            Button btnImprimirFicha = ViewBindings.findChildViewById(rootView, id);
            if (btnImprimirFicha == null) {
                break missingId;
            }

            id = R.id.id_toolbar_ficha;
            Toolbar idToolbarFicha = ViewBindings.findChildViewById(rootView, id);
            if (idToolbarFicha == null) {
                break missingId;
            }

            id = R.id.img_regresar_ficha;
            ImageView imgRegresarFicha = ViewBindings.findChildViewById(rootView, id);
            if (imgRegresarFicha == null) {
                break missingId;
            }

            id = R.id.img_student_ficha;
            CircleImageView imgStudentFicha = ViewBindings.findChildViewById(rootView, id);
            if (imgStudentFicha == null) {
                break missingId;
            }

            id = R.id.pb_details_ficha;
            ProgressBar pbDetailsFicha = ViewBindings.findChildViewById(rootView, id);
            if (pbDetailsFicha == null) {
                break missingId;
            }

            id = R.id.rv_concepts_list_ficha;
            RecyclerView rvConceptsListFicha = ViewBindings.findChildViewById(rootView, id);
            if (rvConceptsListFicha == null) {
                break missingId;
            }

            id = R.id.txt_student_group_ficha;
            TextView txtStudentGroupFicha = ViewBindings.findChildViewById(rootView, id);
            if (txtStudentGroupFicha == null) {
                break missingId;
            }

            id = R.id.txt_student_id_ficha;
            TextView txtStudentIdFicha = ViewBindings.findChildViewById(rootView, id);
            if (txtStudentIdFicha == null) {
                break missingId;
            }

            id = R.id.txt_student_name_ficha;
            TextView txtStudentNameFicha = ViewBindings.findChildViewById(rootView, id);
            if (txtStudentNameFicha == null) {
                break missingId;
            }

            id = R.id.txt_total_ficha;
            TextView txtTotalFicha = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalFicha == null) {
                break missingId;
            }

            return new FragmentFichaDetailsBinding((FrameLayout) rootView, btnImprimirFicha,
                    idToolbarFicha, imgRegresarFicha, imgStudentFicha, pbDetailsFicha,
                    rvConceptsListFicha, txtStudentGroupFicha, txtStudentIdFicha,
                    txtStudentNameFicha, txtTotalFicha);
        }
        // getResourceName turns the integer id into package:type/entry form. A missing
        // pb_details_ficha therefore yields "Missing required view with ID:
        // <package>:id/pb_details_ficha" instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
