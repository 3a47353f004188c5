/*
 * Shows a student's earlier notices. When its view is created, it hides the host activity's action
 * bar, gives its own toolbar the saved primary colour, registers a back-press listener on the
 * activity, and starts a background request for the student key passed in its arguments. The
 * toolbar's home item is routed to the activity's back handling.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.InicioActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AvisosAlumnoAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces.BaseBackPressedListener;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.ApisUrl;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Avisos;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.RequestApiAsyncTask;

public class AvisosAnterioresFragment extends Fragment implements AvisosAlumnoAdapter.AvisosAdapterListener {
    public AvisosAnterioresFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the toolbar's up arrow; it is handed to the activity's back-press path,
        // which this fragment has already hooked.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If no colour was saved under "ColorPrimary", "#4D466C" is used; a malformed saved string
        // makes Color.parseColor throw.
        SharedPreferences pfrPreferences = getContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        View vista = inflater.inflate(R.layout.fragment_avisos_anteriores, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((InicioActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()));
        Toolbar toolbar = vista.findViewById(R.id.toolbaravisosanterior);
        toolbar.setBackgroundColor(Color.parseColor(pfrPreferences.getString("ColorPrimary", "#4D466C")));
        // Arguments must be set before the fragment is shown; a missing key gives 0.
        int intUsuario = getArguments().getInt("llave_alumno");
        // execute() returns at once, so the view is returned before the request has finished.
        new RequestApiAsyncTask(new ApisUrl().ApiAvisosAnterior(intUsuario, 20, 1), "GetApis", "frgAvisosAnterior", getActivity(), vista, this).execute();

        return vista;
    }

    @Override
    public void onAvisostSelected(Avisos objAviso) {

    }
}
