/*
 * Entry screen for family invoicing. On each view creation it asks for storage read and write
 * permissions, then checks connectivity once. When online, it lists the family's students in a
 * horizontal row built from Familia.familiaList; when offline, it shows a retry layout. Retry
 * replaces the content_main container with a new instance of this fragment, so permissions and
 * connectivity are checked again. The permission helpers return at once, without waiting for the
 * user's answer.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.FacturaElectronica;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familia;

import java.util.ArrayList;
import java.util.List;

public class FacturaElectronicaFamiliaPorFacFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView titulo;
    private List<FacturaElectronica> list;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vista;
        // Both return values are ignored, and the view is inflated whatever the permission state
        // is.
        isStoragePermissionGrantedREAD_EXTERNAL_STORAGE();
        isStoragePermissionGrantedWRITE_EXTERNAL_STORAGE();

        // Connectivity is checked only here. Losing the connection later does not switch to the
        // error layout.
        if (new Conexion(getActivity()).mtdIsConnect()) {
            vista = inflater.inflate(R.layout.fragment_factura_electronica_familia_principal, container, false);
            recyclerView = (RecyclerView) vista.findViewById(R.id.rcv_edo_factura_alumnos);
            cargar_alumons_header();
        } else {
            // The error layout replaces the whole screen, and its retry button is the only way
            // back from it.
            vista = inflater.inflate(R.layout.utils_error_internet, container, false);
            Button btnreintentar = (Button) vista.findViewById(R.id.btn_reintentar);
            btnreintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Committing a fresh instance reruns onCreateView, including both permission
                    // requests and the connectivity check.
                    Fragment fragmento = new FacturaElectronicaFamiliaPorFacFragment();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_main, fragmento)
                            .commit();
                }
            });
        }

        return vista;
    }

    /**
     * Even when the first result is granted, the handler takes no further action.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }


    /*
       LLenar el recicler con el listado de los alumnos
    */
    void cargar_alumons_header() {
        // Builds the same per-student entries as the "mis facturas" list (name, logo path, key as
        // text), but the list is handed to the "por facturar" header adapter.
        list = new ArrayList<FacturaElectronica>();
        for (int i = 0; i < Familia.familiaList.size(); i++) {
            FacturaElectronica fh = new FacturaElectronica();
            fh.setNombre(Familia.familiaList.get(i).getStrNombre());
            fh.setRuta_logo(Familia.familiaList.get(i).getRutaLogo());
            fh.setLlaveAlumno(Familia.familiaList.get(i).getIntLlaveAlumno() + "");
            list.add(fh);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // This fragment is passed along so the adapter can act through it.
        final FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter adaptadorMenu = new FacturaElectronicaFamiliaAlumnosPorFactHeaderAdapter(list, getActivity(), this);
        recyclerView.setAdapter(adaptadorMenu);
    }

    /**
     * Returns true when the permission is already granted, or when the SDK is below 23, where
     * runtime permission checks do not exist. Otherwise it starts a request with code 1 and
     * returns false right away.
     */
    boolean isStoragePermissionGrantedREAD_EXTERNAL_STORAGE() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Same flow as the read check, for write access, with the same request code 1. The two
     * requests cannot be told apart by code.
     */
    boolean isStoragePermissionGrantedWRITE_EXTERNAL_STORAGE() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

}
