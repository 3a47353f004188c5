/*
 * Loads the preference screen from its XML resource and hooks the custom-icon switch so each
 * toggle is also written to the "guardar_datos" preferences file under
 * "blnUsarIconoPersonalizado", followed by a toast asking the user to sign in again. The
 * preferences file and its editor are opened once in onCreate and reused by the listener.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R

class PreferenciasFragment : PreferenceFragmentCompat() {
    private lateinit var spfPreferencias: SharedPreferences
    private lateinit var spfEditor: SharedPreferences.Editor
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferencias, rootKey)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // PreferenceFragmentCompat builds the preference hierarchy inside super.onCreate through
        // onCreatePreferences, so this call must come first or findPreference below would find
        // nothing.
        super.onCreate(savedInstanceState)

        // Mode 0 is Context.MODE_PRIVATE, the same file and mode the geofence receiver reads and
        // writes.
        spfPreferencias = activity!!.applicationContext.getSharedPreferences("guardar_datos", 0)
        spfEditor = spfPreferencias.edit()

        val switchPreference =
            findPreference<SwitchPreference>(resources.getString(R.string.key_icono_personalizado))
        if (switchPreference != null) {
            switchPreference.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { preference, newValue ->
                        if (newValue == true) {
                            spfEditor.putBoolean("blnUsarIconoPersonalizado", true)
                        } else {
                            spfEditor.putBoolean("blnUsarIconoPersonalizado", false)
                        }
                        Toast.makeText(
                            context,
                            "Es necesario cerrar e iniciar sesión nuevamente.",
                            Toast.LENGTH_LONG
                        ).show()
                        // commit writes synchronously, so the stored flag is on disk before the
                        // toast can lead the user to sign out.
                        spfEditor.commit()
                        // Returning true accepts the change, so the switch also saves its new
                        // state under its own key.
                        true
                    }


        }
    }

}
