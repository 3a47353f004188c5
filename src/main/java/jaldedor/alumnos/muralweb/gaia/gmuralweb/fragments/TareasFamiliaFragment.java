package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.TareasFamiliaHeaderAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Tareas;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;

import java.util.ArrayList;
import java.util.List;

public class TareasFamiliaFragment extends Fragment {

    private RecyclerView rcvAlumnoTareas;
    private List<Tareas> list;

    public TareasFamiliaFragment() {
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops items added by the activity or by earlier fragments, so only this
        // screen's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the logout item is handled here; returning false for any other item lets other
        // handlers process it.
        switch (item.getItemId()) {

            case R.id.opc_cerrar_sesion:
                LogoutRequest logoutRequest = new LogoutRequest(getActivity());
                logoutRequest.execute();
                return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the two menu callbacks above are never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tareas_familia, container, false);
        rcvAlumnoTareas = (RecyclerView) view.findViewById(R.id.rcvTareasFamilia);

        // Must run after the RecyclerView is looked up, since the loader sets its layout manager
        // and adapter; the list is rebuilt whenever the view is recreated.
        mtdCargarAlumnos();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cambiar el titulo del ActionBar
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setTitle("Tareas");
            }
        }
    }

    void mtdCargarAlumnos() {
        list = new ArrayList<>();
        Tareas tareas = new Tareas();

        tareas.setNombre_alumnos("Todos");
        tareas.setFamilia(true);
        list.add(tareas);
        for (int i = 0; i < Familia.familiaList.size(); i++) {
            Familia familia = Familia.familiaList.get(i);
            Tareas itemTareaFamilia = new Tareas();

            itemTareaFamilia.setNombre_alumnos(familia.getStrNombre());
            itemTareaFamilia.setRuta_logo(familia.getRutaLogo());
            // The student key is an int and is turned into a string by concatenating it with "".
            itemTareaFamilia.setLlave_alumno(familia.getIntLlaveAlumno() + "");
            itemTareaFamilia.setFamilia(false);
            list.add(itemTareaFamilia);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvAlumnoTareas.setLayoutManager(linearLayoutManager);
        rcvAlumnoTareas.setHasFixedSize(true);
        TareasFamiliaHeaderAdapter familiaHeaderAdapterTareas = new TareasFamiliaHeaderAdapter(list, getActivity(), this);
        rcvAlumnoTareas.setAdapter(familiaHeaderAdapterTareas);
    }
}
