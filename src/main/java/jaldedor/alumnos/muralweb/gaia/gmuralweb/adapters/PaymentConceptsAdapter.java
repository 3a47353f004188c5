/*
 * Shows payment concepts as rows with a checkbox, a type icon, a description, an amount and a
 * balance. The checked and enabled states come from each VmPaymentConcept on every bind. Checkbox
 * clicks are forwarded with the row position to the listener set through setOnItemClickListener.
 * The adapter never changes getPagar itself, so the listener must update the model, or the next
 * bind shows the stored value again. The owner can read the marks back through getList.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.VmPaymentConcept;

import java.util.List;

public class PaymentConceptsAdapter extends RecyclerView.Adapter<PaymentConceptsAdapter.ItemConceptViewHolder> {

    private List<VmPaymentConcept> vmPaymentConceptList;
    private FragmentActivity fragmentActivity;

    public PaymentConceptsAdapter(FragmentActivity fragmentActivity, List<VmPaymentConcept> vmPaymentConceptList)
    {
        this.fragmentActivity = fragmentActivity;
        this.vmPaymentConceptList = vmPaymentConceptList;
    }

    @Override
    public ItemConceptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_payment_concept, parent, false);

        PaymentConceptsAdapter.ItemConceptViewHolder itemConceptViewHolder = new PaymentConceptsAdapter.ItemConceptViewHolder(view);
        return itemConceptViewHolder;

    }

    @Override
    public void onBindViewHolder(PaymentConceptsAdapter.ItemConceptViewHolder holder, int position) {

        VmPaymentConcept vmPaymentConcept = vmPaymentConceptList.get(position);

        // Show this concept's own check mark because holders are reused, so a recycled row does
        // not show the previous item's check mark.
        holder.cbxSelect.setChecked(vmPaymentConcept.getPagar());
        // Both branches are needed because a holder disabled for one concept may be reused for an
        // enabled one.
        if(!vmPaymentConcept.getHabilitado()){
            holder.cbxSelect.setEnabled(false);
        }else {
            holder.cbxSelect.setEnabled(true);
        }

        // Only types 1, 2 and 3 load an icon, using the same drawable as the error image; any
        // other type loads nothing, so a recycled row keeps its previous icon.
        switch (vmPaymentConcept.getConcepto().getTipo()){
            case 1:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_calendar_clock_blue)
                        .error(R.drawable.ic_calendar_clock_blue)
                        .into(holder.ivImage);
                break;

            case 2:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_calendar_remove_red)
                        .error(R.drawable.ic_calendar_remove_red)
                        .into(holder.ivImage);
                break;

            case 3:
                Picasso.with(fragmentActivity.getApplicationContext())
                        .load(R.drawable.ic_shopping)
                        .error(R.drawable.ic_shopping)
                        .into(holder.ivImage);
                break;
        }

        holder.txtDescription.setText(vmPaymentConcept.getConcepto().getDescripcion());
        // "%,.2f" uses the default locale's grouping, so 1234.5 shows as "Importe: $1,234.50" in
        // an English locale.
        holder.txtAmount.setText("Importe: $" + String.format("%,.2f", vmPaymentConcept.getImporteMonto()));
        holder.txtBalance.setText("Saldo: $" + String.format("%,.2f", vmPaymentConcept.getImporteSaldo()));

    }

    @Override
    public int getItemCount() {
        return vmPaymentConceptList != null ? vmPaymentConceptList.size() : 0;
    }

    /**
     * Stays null until setOnItemClickListener is called; checkbox clicks call it unconditionally,
     * so it must be set before any row can be tapped.
     */
    OnItemSelectedListener mListener;

    public void setOnItemClickListener(OnItemSelectedListener itemClickListener) {
        mListener = itemClickListener;
    }


    /**
     * Returns the same list the adapter displays, so the caller sees the current getPagar values.
     */
    public List<VmPaymentConcept>  getList(){
        return vmPaymentConceptList;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(View v, int position);
    }

    class ItemConceptViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView ivImage;
        TextView txtDescription;
        TextView txtAmount;
        TextView txtBalance;
        CheckBox cbxSelect;

        ItemConceptViewHolder(View view) {
            super(view);
            this.view = view;
            cbxSelect = (CheckBox) view.findViewById(R.id.cbx_select);
            ivImage= (ImageView) view.findViewById(R.id.img_concept_type);
            txtDescription = (TextView) view.findViewById(R.id.txt_concept_description);
            txtAmount = (TextView) view.findViewById(R.id.txt_concept_amount);
            txtBalance = (TextView) view.findViewById(R.id.txt_concept_balance);


            cbxSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed or has not yet been laid out.
                    mListener.onItemSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
