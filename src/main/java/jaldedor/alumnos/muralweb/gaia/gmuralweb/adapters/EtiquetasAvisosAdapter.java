/*
 * Shows notice tags with their totals and, on tap, opens the notices filtered by that tag.
 * onBindViewHolder colours each row from its tag and sets a click listener that passes the bound
 * Etiqueta to abrirListaAvisos. That method packs the adapter's student key and the tag's key,
 * name and colour into a Bundle. It then replaces R.id.content_main in the activity with
 * AvisosPorEtiquetaFragment and adds the change to the back stack.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.AvisosPorEtiquetaFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Etiqueta;

import java.util.List;

public class EtiquetasAvisosAdapter extends RecyclerView.Adapter<EtiquetasAvisosAdapter.ItemEtiquetasViewHolder>  {

    private FragmentActivity fragmentActivity;
    private List<Etiqueta> etiquetasList;
    /**
     * The student key is given once at construction; every tag row passes this same value to the
     * list it opens.
     */
    private int AluLlave;


    public EtiquetasAvisosAdapter(FragmentActivity fragmentActivity, List<Etiqueta> etiquetasList, int aluLlave) {
        this.fragmentActivity = fragmentActivity;
        this.etiquetasList = etiquetasList;
        this.AluLlave = aluLlave;
    }

    @Override
    public ItemEtiquetasViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_etiqueta_aviso,viewGroup,false);
        ItemEtiquetasViewHolder vh = new ItemEtiquetasViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ItemEtiquetasViewHolder holder, int position) {

        Etiqueta _etiqueta = etiquetasList.get(position);
        // The tag's colour must be a form that Color.parseColor accepts, such as #RRGGBB;
        // otherwise binding throws IllegalArgumentException.
        holder.lyt_etiqueta.setBackgroundColor(Color.parseColor(_etiqueta.getColor()));
        holder.txtNombre.setText(_etiqueta.getNombre());
        holder.txtTotal.setText(_etiqueta.getTotal().toString());

        // Each bind sets a new listener, replacing the one left from the holder's previous row, so
        // a recycled row opens the tag it currently shows.
        holder.view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                abrirListaAvisos(_etiqueta);
            }
        });


    }

    @Override
    public int getItemCount() {
        return (null != etiquetasList ? etiquetasList.size() : 0);
    }

    private void abrirListaAvisos(Etiqueta etiqueta) {
        try {

            Fragment _avisoPorEtiquetaFragment;
            _avisoPorEtiquetaFragment = new AvisosPorEtiquetaFragment();

            Bundle bundle = new Bundle();
            // All arguments are strings; concatenation turns the int key into text, e.g. 42
            // becomes "42".
            bundle.putString("AluLlave", AluLlave + "");
            bundle.putString("EtqLlave", etiqueta.getLlave());
            bundle.putString("EtqNombre", etiqueta.getNombre());
            bundle.putString("EtqColor", etiqueta.getColor());

            _avisoPorEtiquetaFragment.setArguments(bundle);

            FragmentManager manager = this.fragmentActivity.getSupportFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content_main, _avisoPorEtiquetaFragment);
            // The back-stack entry lets Back return from the filtered list to the screen that was
            // replaced.
            transaction.addToBackStack(null);
            transaction.commit();

        } catch (Exception e) {
            // Any failure while building or committing the transaction is only logged, and the
            // current screen stays in place.
            e.printStackTrace();
        }


    }

    class ItemEtiquetasViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lyt_etiqueta;
        TextView txtNombre;
        TextView txtTotal;
        View view;

        public ItemEtiquetasViewHolder(View view) {
            super(view);
            this.view = view;

            lyt_etiqueta         = (LinearLayout) view.findViewById(R.id.lyt_item_list_etiqueta_aviso);
            txtNombre            = (TextView) view.findViewById(R.id.tv_etiq_nombre);
            txtTotal             = (TextView) view.findViewById(R.id.tv_etiq_total_no_leido);

        }
    }
}
