/*
 * Shows a header of FacturaElectronica entries, each with a name and round logo; it highlights the
 * selected one and swaps the invoice panel. Selection styling uses the same two fields as the
 * account header: primeraVez lets the first bind after creation take the accent, and clicke then
 * holds the tapped position. A tap replaces R.id.fragment_switch_2_MisFacturas inside the host
 * FacturaElectronicaFamiliaMisFacFragment with FacturaElectronicaAlumnosMisFacFragment for that
 * entry's student key. It then rebinds all rows. Every entry's picture loads through
 * dowloadingImg, with no separate family case.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FacturaElectronicaAlumnosMisFacFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.FacturaElectronicaFamiliaMisFacFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter extends RecyclerView.Adapter<FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter.CustumViewHolder> {

    /**
     * Header entries: null counts as no rows, while binding and taps index this list directly.
     */
    List<FacturaElectronica> list;
    FragmentActivity mcontext;
    /**
     * Stays 0 until the first bind, which gets the highlight whatever its position; then it is set
     * to 1 and the highlight follows clicke.
     */
    int primeraVez = 0;
    FacturaElectronicaFamiliaMisFacFragment fragment;
    /**
     * Adapter position of the last tapped row; -1 until a row is tapped.
     */
    private int clicke = -1;

    public FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter(List<FacturaElectronica> list, FragmentActivity mcontext,FacturaElectronicaFamiliaMisFacFragment fragment) {
        this.list = list;
        this.mcontext = mcontext;
        this.fragment = fragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CustumViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Reuses the account header's row layout, so the view ids below come from
        // list_edo_cuenta_header.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_edo_cuenta_header,viewGroup,false);
        CustumViewHolder vh = new CustumViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CustumViewHolder viewHolder, int position) {
        // The accent comes from "ColorAsent" in the "guardar_datos" preferences, with #4D466C as
        // the default, and is reread on each bind.
        SharedPreferences preferences = mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        FacturaElectronica facturaElectronica  = list.get(position);
        viewHolder.nombre.setText(facturaElectronica.getNombre());

        // Example: with entries 0 and 1, entry 0 binds first and is accented while entry 1 binds
        // plain. A tap on 1 sets clicke to 1, and the rebind leaves 0 plain and 1 accented.
        if (primeraVez == 0){
            viewHolder.nombre.setTextColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
            viewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            viewHolder.imageView.setBorderColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
            viewHolder.imageView.setBorderWidth(4);
            primeraVez = 1;
        }else {
            if (clicke == position){
                viewHolder.nombre.setTextColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
                viewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                viewHolder.imageView.setBorderColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
                viewHolder.imageView.setBorderWidth(4);
            }else {
                // Unselected style: dark 14sp text and a near-white border, at the same width of 4
                // as the selected border.
                viewHolder.nombre.setTextColor(Color.parseColor("#FF1B1B1B"));
                viewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                viewHolder.imageView.setBorderColor(Color.parseColor("#fdfcff"));
                viewHolder.imageView.setBorderWidth(4);
            }
        }

        // The logo load starts on every bind, after the styling, whichever branch ran.
        new dowloadingImg(mcontext,facturaElectronica.getRuta_logo(),viewHolder.imageView).pintarimg(0);
    }

    @Override
    public int getItemCount() {
        return (null != list ? list.size() : 0);
    }

    class CustumViewHolder extends RecyclerView.ViewHolder {
        public TextView nombre;
        public CircleImageView imageView;
        public View rooview;

        public CustumViewHolder(View itemView) {
            super(itemView);
            this.rooview = itemView;
            nombre = (TextView) rooview.findViewById(R.id.txt_nombre_edo_h);
            imageView = (CircleImageView)rooview.findViewById(R.id.img_edo_edo_cuenta_h);

            // Only the row root gets a listener; the picture has none of its own, so taps on it
            // reach the row.
            rooview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the entry fetched matches the row as it
                    // stands after any rebinds.
                    int posGet = getAdapterPosition();
                    FacturaElectronica mis = list.get(posGet);
                    try {

                        Bundle _bundle = new Bundle();
                        // The student key is sent as a string under "llavealumno"; concatenation
                        // with "" turns it into text whatever its type, e.g. 7 becomes "7".
                        _bundle.putString("llavealumno",mis.getLlaveAlumno()+"");
                        Fragment misFragment = new FacturaElectronicaAlumnosMisFacFragment();
                        misFragment.setArguments(_bundle);

                        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                        // The replace is committed without a back-stack entry, so Back does not
                        // step through earlier panels.
                        fragmentTransaction.replace(R.id.fragment_switch_2_MisFacturas, misFragment);
                        fragmentTransaction.commit();
                    }catch (Exception w){
                        // A failure while building or committing the panel is only logged; the
                        // tapped row is still highlighted below.
                        w.printStackTrace();
                    }
                    clicke = getAdapterPosition();
                    // A full rebind restyles every row so that only the tapped one carries the
                    // accent.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
