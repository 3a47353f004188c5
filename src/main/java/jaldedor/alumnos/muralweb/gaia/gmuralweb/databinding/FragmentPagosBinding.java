/*
 * Gives typed, non-null references to the seven required views of the fragment_pagos layout: two
 * buttons, a progress bar, a RecyclerView, two spinners and a text view. Either inflate overload
 * turns R.layout.fragment_pagos into a view tree and hands its root to bind. bind looks up each
 * child by id and builds the instance only if all of them are found; otherwise it throws with the
 * name of the first missing id.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public final class FragmentPagosBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, which returns the view that bind cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btFichaDeposito;

    @NonNull
    public final Button btSpeiTransfer;

    @NonNull
    public final ProgressBar pbPayments;

    @NonNull
    public final RecyclerView rvPaymentsConceptsList;

    @NonNull
    public final Spinner spPaymentsCyclesList;

    @NonNull
    public final Spinner spPaymentsStudentsList;

    @NonNull
    public final TextView txtTotalToPay;

    /**
     * Private, so bind is the only way to obtain an instance, and every public field is non-null
     * by the time a caller can see it.
     */
    private FragmentPagosBinding(
            @NonNull FrameLayout rootView, @NonNull Button btFichaDeposito,
            @NonNull Button btSpeiTransfer, @NonNull ProgressBar pbPayments,
            @NonNull RecyclerView rvPaymentsConceptsList, @NonNull Spinner spPaymentsCyclesList,
            @NonNull Spinner spPaymentsStudentsList, @NonNull TextView txtTotalToPay) {
        this.rootView = rootView;
        this.btFichaDeposito = btFichaDeposito;
        this.btSpeiTransfer = btSpeiTransfer;
        this.pbPayments = pbPayments;
        this.rvPaymentsConceptsList = rvPaymentsConceptsList;
        this.spPaymentsCyclesList = spPaymentsCyclesList;
        this.spPaymentsStudentsList = spPaymentsStudentsList;
        this.txtTotalToPay = txtTotalToPay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPagosBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so no container's layout
        // parameters are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPagosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the returned view is the layout root. Attaching, when
        // requested, is done separately and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pagos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPagosBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup lands after this block with id still set to the failing
        // id. Success leaves only through the return inside the block.
        missingId:
        {
            id = R.id.bt_ficha_deposito;
            Button btFichaDeposito = ViewBindings.findChildViewById(rootView, id);
            if (btFichaDeposito == null) {
                break missingId;
            }

            id = R.id.bt_spei_transfer;
            Button btSpeiTransfer = ViewBindings.findChildViewById(rootView, id);
            if (btSpeiTransfer == null) {
                break missingId;
            }

            id = R.id.pb_payments;
            ProgressBar pbPayments = ViewBindings.findChildViewById(rootView, id);
            if (pbPayments == null) {
                break missingId;
            }

            id = R.id.rv_payments_concepts_list;
            RecyclerView rvPaymentsConceptsList = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentsConceptsList == null) {
                break missingId;
            }

            // The two Spinner ids are checked in sequence. If sp_payments_cycles_list is missing,
            // sp_payments_students_list is never searched and the error names
            // sp_payments_cycles_list.
            id = R.id.sp_payments_cycles_list;
            Spinner spPaymentsCyclesList = ViewBindings.findChildViewById(rootView, id);
            if (spPaymentsCyclesList == null) {
                break missingId;
            }

            id = R.id.sp_payments_students_list;
            Spinner spPaymentsStudentsList = ViewBindings.findChildViewById(rootView, id);
            if (spPaymentsStudentsList == null) {
                break missingId;
            }

            id = R.id.txt_total_to_pay;
            TextView txtTotalToPay = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalToPay == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the cast requires the layout
            // root to be a FrameLayout.
            return new FragmentPagosBinding((FrameLayout) rootView, btFichaDeposito, btSpeiTransfer,
                    pbPayments, rvPaymentsConceptsList, spPaymentsCyclesList, spPaymentsStudentsList,
                    txtTotalToPay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
