/*
 * Shows a single-button screen that leads the user either to the fine-location permission prompt
 * or, once granted, to this app's system settings page. The button is tinted with the accent color
 * stored under "ColorAsent" in the "guardar_datos" preferences file, which is read again each time
 * the view is created.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R

class VialidadPermisoUbicacionFragment : Fragment() {

    private lateinit var btnPermisoUbicacion: Button
    private var sPreferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vialidad_permiso_ubicacion, container, false)
        // Opened here rather than in onCreate because requireContext needs the fragment attached,
        // which holds by the time onCreateView runs.
        sPreferences = requireContext().getSharedPreferences("guardar_datos", 0)
        btnPermisoUbicacion = view.findViewById(R.id.btn_quitar_perm_ubicacion);
        // The stored value, or the default when the key is absent, must be a "#RRGGBB"-style
        // string that Color.parseColor accepts, otherwise it throws.
        btnPermisoUbicacion.setBackgroundColor(Color.parseColor(sPreferences?.getString("ColorAsent", "#4D466C")))

        btnPermisoUbicacion.setOnClickListener { abrirConfigPermiso() }
        return view
    }

    private fun mostrarMensaje(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks for fine location with request code 200; once it is granted, opens this app's settings,
     * where the user can remove it.
     */
    private fun abrirConfigPermiso() {
        // When the fragment is detached, neither branch runs, but the toast below is still
        // requested.
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The "package:<name>" URI points the settings screen at this app's own details
                // page.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
            } else {
                // Granting here does not open settings by itself; the next tap finds the
                // permission granted and takes the settings branch.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 200)
            }
        }
        mostrarMensaje("abrir Confg Permiso")
    }
}
