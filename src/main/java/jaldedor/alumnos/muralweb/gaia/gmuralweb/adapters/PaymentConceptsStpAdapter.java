/*
 * A display-only variant of the payment-concept list: each row shows the concept's type icon, its
 * description in bold and its amount in bold. There is no checkbox, no listener and no way to
 * change the list, so the adapter just renders the list it was given.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmPaymentConcept;

import java.util.List;

public class PaymentConceptsStpAdapter extends RecyclerView.Adapter<PaymentConceptsStpAdapter.ItemConceptStpViewHolder> {

    private List<VmPaymentConcept> vmPaymentConceptList;
    private FragmentActivity fragmentActivity;

    /**
     * Stores the given list itself; it is read on each bind, and a null list gives an empty view.
     */
    public PaymentConceptsStpAdapter(FragmentActivity fragmentActivity, List<VmPaymentConcept> vmPaymentConceptList)
    {
        this.fragmentActivity = fragmentActivity;
        this.vmPaymentConceptList = vmPaymentConceptList;
    }

    @Override
    public ItemConceptStpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_payment_concept_stp, parent, false);

        PaymentConceptsStpAdapter.ItemConceptStpViewHolder itemConceptStpViewHolder = new PaymentConceptsStpAdapter.ItemConceptStpViewHolder(view);
        return itemConceptStpViewHolder;

    }

    @Override
    public void onBindViewHolder(PaymentConceptsStpAdapter.ItemConceptStpViewHolder holder, int position) {

        VmPaymentConcept vmPaymentConcept = vmPaymentConceptList.get(position);

        // Types other than 1, 2 and 3 load no icon, so a recycled holder keeps whatever image it
        // showed before.
        switch (vmPaymentConcept.getConcepto().getTipo()){
            case 1:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_calendar_clock_blue)
                        .error(R.drawable.ic_calendar_clock_blue)
                        .into(holder.imgType);
                break;

            case 2:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_calendar_remove_red)
                        .error(R.drawable.ic_calendar_remove_red)
                        .into(holder.imgType);
                break;

            case 3:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_shopping)
                        .error(R.drawable.ic_shopping)
                        .into(holder.imgType);
                break;
        }

        // Html.fromHtml turns the b tags into bold text; the description is inserted as-is, so any
        // markup it contains is interpreted as well.
        holder.txtDescription.setText(Html.fromHtml("<b>"+vmPaymentConcept.getConcepto().getDescripcion()+"</b>"));
        // With the default locale's grouping, an amount of 1500 becomes "$1,500.00" before it is
        // wrapped in bold.
        String amount="$" + String.format("%,.2f", vmPaymentConcept.getImporteMonto());
        holder.txtAmount.setText(Html.fromHtml("<b>"+amount+"</b>"));

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return vmPaymentConceptList != null ? vmPaymentConceptList.size() : 0;
    }

    class ItemConceptStpViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView imgType;

        TextView txtDescription;
        TextView txtAmount;

        public ItemConceptStpViewHolder(View view) {
            super(view);
            this.view=view;

            imgType = (ImageView) view.findViewById(R.id.img_concept_type_stp);
            txtDescription = (TextView) view.findViewById(R.id.txt_concept_description_stp);
            txtAmount = (TextView) view.findViewById(R.id.txt_concept_amount_stp);

        }
    }
}
