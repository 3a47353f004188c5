/*
 * Shows one family's students as a horizontal header list and, below it, the grades of the first
 * student, or shows a retry screen when there is no connection. onCreateView checks connectivity
 * first and chooses the layout. Only the connected branch calls cargar_alumons_header. That method
 * reads the shared static Familia.familiaList, builds one Calificaciones per family member for the
 * header adapter, and embeds a CalificacionesFragment as a child fragment.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.CalificacionesFamiliaAlumnosHeaderAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Calificaciones;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;

import java.util.ArrayList;
import java.util.List;

public class CalificacionesFamiliaFragment extends Fragment {

    private List<Calificaciones> listCalificaciones;
    /**
     * Assigned only in the connected branch, so it stays null when the error layout is shown.
     */
    private RecyclerView rcvCalificaciones;

    public CalificacionesFamiliaFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        Conexion conn = new Conexion(getActivity());
        if (conn.mtdIsConnect()) {
            view = inflater.inflate(R.layout.fragment_calificaciones_familia,container,false);

            rcvCalificaciones = (RecyclerView) view.findViewById(R.id.rcv_calificaciones_alumnos);

            // Must run after rcvCalificaciones is looked up, because it sets the layout manager
            // and adapter on that view.
            cargar_alumons_header();
        }else {
            view = inflater.inflate(R.layout.utils_error_internet,container,false);
            Button btnReintentar = (Button) view.findViewById(R.id.btn_reintentar);

            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying replaces this screen in content_main with a fresh instance, so
                    // onCreateView runs again and repeats the connectivity check.
                    CalificacionesFamiliaFragment frag = new CalificacionesFamiliaFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, frag).commit();
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host is an AppCompatActivity with an action bar, and it
        // is reapplied on every resume.
        if(getActivity() instanceof AppCompatActivity){
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if(appCompatActivity.getSupportActionBar() != null){
                appCompatActivity.getSupportActionBar().setTitle("Calificaciones");
            }
        }
    }

    private void cargar_alumons_header() {
        // The list is rebuilt on every load, with one entry per family member in the same order as
        // Familia.familiaList.
        listCalificaciones = new ArrayList<Calificaciones>();

        for (int i = 0; i < Familia.familiaList.size(); i++) {
            Calificaciones cali = new Calificaciones();

            cali.setNombre(Familia.familiaList.get(i).getStrNombre());
            cali.setRuta_logo(Familia.familiaList.get(i).getRutaLogo());
            // The numeric key is turned into text by concatenation, so a key of 15 becomes "15".
            cali.setLlaveAlumno(""+Familia.familiaList.get(i).getIntLlaveAlumno());

            listCalificaciones.add(cali);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvCalificaciones.setLayoutManager(layoutManager);
        rcvCalificaciones.setHasFixedSize(true);
        // The adapter also receives this fragment, not only the activity.
        CalificacionesFamiliaAlumnosHeaderAdapter adapter = new CalificacionesFamiliaAlumnosHeaderAdapter(listCalificaciones, getActivity(), CalificacionesFamiliaFragment.this);
        rcvCalificaciones.setAdapter(adapter);

        // With an empty family list the header is empty and no grades fragment is added.
        if (Familia.familiaList.size() > 0) {
            //Se crea el paquete donde se le pasa el valor a la siguiente interfaz
            Bundle args = new Bundle();
            //se le pasa la llave del primer alumno
            args.putString("llavealumno", ""+Familia.familiaList.get(0).getIntLlaveAlumno());

            Fragment newFragment = new CalificacionesFragment();
            //se le pasan los argumentos al fragmento
            newFragment.setArguments(args);

            // The child fragment manager keeps the grades fragment inside this fragment's
            // frag_witch_calif container, and replace removes any fragment already there, so a
            // reload leaves only one.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            transaction.replace(R.id.frag_witch_calif, newFragment);
            transaction.commit();
        }
    }
}
