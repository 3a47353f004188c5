/*
 * Lists the family's students in a horizontal row, one entry per element of Familia.familiaList,
 * built synchronously when the view is created. It makes no network request. The adapter receives
 * this fragment along with the list.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;

import java.util.ArrayList;
import java.util.List;

public class FacturaElectronicaFamiliaMisFacFragment extends Fragment {

    ProgressBar progressBar;
    TextView titulo;
    List<FacturaElectronica> list;
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factura_electronica_mis_fac, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.rcv_factura_mis_fac_alumnos);

        cargar_alumons_header();


        return view;
    }

    /*
                    LLenar el recicler con el listado de los alumnos
                 */
    void cargar_alumons_header() {
        // Each family member is mapped to a FacturaElectronica carrying only a name, a logo path
        // and the numeric student key turned into text (for example, 57 becomes "57"). An empty
        // family list gives an empty row.
        list = new ArrayList<FacturaElectronica>();
        for (int i = 0; i < Familia.familiaList.size(); i++) {
            FacturaElectronica fh = new FacturaElectronica();
            fh.setNombre(Familia.familiaList.get(i).getStrNombre());
            fh.setRuta_logo(Familia.familiaList.get(i).getRutaLogo());
            fh.setLlaveAlumno(Familia.familiaList.get(i).getIntLlaveAlumno() + "");
            list.add(fh);
        }

        // The row is horizontal, and setHasFixedSize tells RecyclerView that item changes will not
        // resize the view itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The fragment itself is passed in, so the adapter can act through this fragment.
        final FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter adaptadorMenu = new FacturaElectronicaFamiliaAlumnosMisFactHeaderAdapter(list, getActivity(),this);
        recyclerView.setAdapter(adaptadorMenu);
    }
}
