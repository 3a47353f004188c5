/*
 * Shows the screen named by the NombreFrg argument and gives it an options menu in which logout is
 * the one entry handled. Only frgPortada is recognized: its layout is inflated and passed, with
 * this fragment, to a RequestApiAsyncTask for the portada api. Any other or missing name returns a
 * null view, so the fragment has no layout.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.ApisUrl;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RequestApiAsyncTask;

/**
 * Contenedor de pantallas elegidas por el argumento "NombreFrg"; "frgPortada" es la portada, que
 * ControllerViews.mtdFrgPortada llena con la respuesta de la api.
 */
public class MainFragment extends Fragment {

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes entries left by other screens, so only this fragment's options show.
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.opc_cerrar_sesion) {
            new LogoutRequest(getActivity()).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = null;
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Shows the bar again, because screens such as FichaDetailsFragment hide it.
        appCompatActivity.getSupportActionBar().show();
        appCompatActivity.getSupportActionBar().setTitle("Inicio");

        // No arguments and no NombreFrg key both give an empty name, which matches no screen.
        String strNombreFrg = getArguments() != null ? getArguments().getString("NombreFrg", "") : "";
        if (strNombreFrg.equals("frgPortada")) {
            vista = inflater.inflate(R.layout.fragment_portada, container, false);
            new RequestApiAsyncTask(new ApisUrl().ApiPortada(), "GetApis", "frgPortada", getActivity(), vista, this).execute();
        }
        return vista;
    }
}
