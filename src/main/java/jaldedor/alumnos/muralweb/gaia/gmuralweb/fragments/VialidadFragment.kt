/*
 * Runs a family's student hand-over screen at the school's exit doors. It loads the family's
 * configuration from the server and builds the relatives, cars, exit-door spinner and permit bars
 * from it. From there the family can pick a door, announce arrival, delete relatives or cars, and
 * view, accept, share or cancel permits. CargaConfigVldTask stores the JSON in strDatosVld, and
 * mtdObtieneConfigVialidad rebuilds the lists and bars from it; several successful server actions
 * run that load again instead of patching the screen. Deletes and permit cancels wait 6000 ms on a
 * Handler with an undo link before their AsyncTask starts. TraeDatosCodigoPermisoTask opens one of
 * two permit dialogs, chosen by comparing the permit's FamLlave with the family key from the
 * "guardar_datos" preferences.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AlumnosImagenAdapter
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AlumnosPermisoVldAdapter
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.AutosVialidadAdapter
import jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters.FamiliaresVialidadAdapter
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Autos
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Conexion
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Familiares
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.GeofenceBroadcastReceiver
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Geovalla
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Parentescos
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Puerta
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.CUSTOM_INTENT_GEOFENCE
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.CUSTOM_REQUEST_CODE_GEOFENCE
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * View references are lateinit fields bound in onCreateView, and only when the connection check
 * passes; on the retry layout they stay unset. The inner AsyncTask classes read and write this
 * fragment's fields directly, so a task uses whatever codes and keys the fields hold when it is
 * constructed or runs.
 */
class VialidadFragment : Fragment() {
    private lateinit var btnYaLlegue: Button
    /**
     * Shared by every task: each one shows it in onPreExecute and hides it in onPostExecute. When
     * two tasks overlap, the first to finish hides it while the other is still running.
     */
    private lateinit var progressBar: ProgressBar

    /***Familiares***/
    private lateinit var rvFamiliares: RecyclerView
    private lateinit var spinPuertas: Spinner
    private lateinit var familiaresAdapter: FamiliaresVialidadAdapter
    /**
     * Holds the relatives from the last config load plus one empty Familiares appended at the end.
     * The undo link redraws from this list, and both arrival listeners test its size.
     */
    private lateinit var listFamiliares: MutableList<Familiares>
    /**
     * The copy shown while a relative delete waits. It is rebuilt on each confirm from the
     * adapter's current list, minus the relative that was chosen.
     */
    private lateinit var listFamiliaresAux: MutableList<Familiares>
    private lateinit var rlBarFarEliminadoVld: RelativeLayout
    private lateinit var txtMsjFarEliminadoVld: TextView
    private lateinit var txtDeshacerFarEliminadoVld: TextView
    /**
     * EliminarFamiliarTask copies this key when the task object is constructed. The delayed
     * callback writes its own captured key here just before that happens, so the relative
     * confirmed in that dialog is the one deleted.
     */
    private var intFarLlaveEliminar: Int = 0
    private var runnableEliminarFar = Runnable {
        mtdEliminarFamiliar()
    }
    /**
     * Holds the pending relative-delete callbacks. The undo link clears every message on it, so
     * one undo cancels all relative deletes still waiting, not only the last one. Handler() binds
     * to the looper of the thread that creates the fragment.
     */
    private var handlerEliminarFar = Handler()
    /***Fin Familiares***/

    /*** Autos ***/
    private lateinit var rvAutos: RecyclerView
    private lateinit var autosAdapter: AutosVialidadAdapter
    private lateinit var rlBarAutoEliminadoVld: RelativeLayout
    private lateinit var txtMsjAutoEliminadoVld: TextView
    private lateinit var txtDeshacerAutoEliminadoVld: TextView
    /**
     * Holds the cars from the last config load plus one empty Autos appended at the end. The undo
     * link redraws from this list.
     */
    private lateinit var listAutos: MutableList<Autos>
    private lateinit var listAutosAux: MutableList<Autos>
    private var  intAutoLlaveEliminar:Int=0
    private var runnableEliminarAuto = Runnable {
        mtdEliminarAuto()
    }
    /**
     * Works like handlerEliminarFar, for car deletes: undo removes every pending car delete at
     * once.
     */
    private var handlerEliminarAuto = Handler()
    /*** Fin Autos ***/

    /*** Permiso Aceptado ***/
    private lateinit var rlBarPermAceptadoVld: RelativeLayout
    private lateinit var rvAlumAceptadosPermiso: RecyclerView
    private lateinit var llySolicitudAceptada: LinearLayout
    /*** Fin Permiso Aceptado ***/

    /*** Permisos Aceptados ***/
    private lateinit var rlBarPermisosAceptadosVld: RelativeLayout
    private lateinit var llyPermisosAceptadosVld: LinearLayout
    /*** Fin Permisos Aceptados ***/

    /*** Permiso Generado ***/
    private lateinit var rlBarPermEmitidoVld: RelativeLayout
    private lateinit var rvAlumEmitidoPermiso: RecyclerView
    private lateinit var llySolicitudEmitida: LinearLayout
    private lateinit var imgPermAceptado: ImageView
    private lateinit var imgPermSinAceptar: ImageView
    /*** Fin Permiso Emitido ***/

    /*** Permisos Generados ***/
    private lateinit var rlBarPermisosEmitidosVld: RelativeLayout
    private lateinit var llyPermisosEmitidosVld: LinearLayout
    /*** Fin Permisos Emitidos ***/

    /*** Permiso Cancelado ***/
    private lateinit var rlBarPermCanceladoVld: RelativeLayout
    private lateinit var txtDeshacerPermCanceladoVld: TextView
    /**
     * Starts CancelarPermisoAceptadoTask. That task reads strCodigoPermisoSeleccionado when it is
     * built, so the delayed callback restores that field just before this runs.
     */
    private var runnableCancelarPermiso = Runnable {
        mtdCancelarPermisoAceptado()
    }
    /**
     * One handler serves both the accepted-permit dialog and the generated-permit dialog. An undo
     * in either one clears every cancel still pending on it.
     */
    private var handlerCancelarPermiso = Handler()
    /*** Fin Permiso Cancelado ***/

    /*** Alumnos en proceso de entrega ***/
    private lateinit var rlBarAlumnosEnProcesoVld: RelativeLayout
    /*** Fin Alumnos en proceso de entrega ***/

    private lateinit var listPuertas: MutableList<Puerta>
    /**
     * Spinner items: an optional placeholder at position 0, then the door descriptions in server
     * order. For example, 3 doors with PrtLlave 0 give 4 items, and 3 doors with a saved door give
     * 3 items.
     */
    private lateinit var listPuertasNomCorto: MutableList<String>

    private lateinit var listParentescos: MutableList<Parentescos>

    /**
     * Filled by mtdRegistrarGeovallas from jsonArrayGeovallas, which mtdObtieneConfigVialidad sets.
     */
    private var listGeovallas: MutableList<Geovalla>? = null
    /**
     * The "Geovallas" array from the last config load. mtdRegistrarGeovallas reads it with !!, and
     * it is called only after this field is set.
     */
    private var jsonArrayGeovallas: JSONArray? = null
    private var geofencingClient: GeofencingClient? = null
    private val TAG = "GeofenceManager"
    /**
     * Keyed by uniLlave, which is also the geofence request id, so a fence whose key is already
     * present replaces the earlier entry. mtdRegistrarGeovallas only adds or replaces entries.
     * Fences from earlier loads of this instance therefore stay in the map and are registered
     * again.
     */
    val geofenceList: MutableMap<String, Geofence> = LinkedHashMap()
    /**
     * Used only to stamp the success log line of the geofence registration.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.getDefault())

    /**
     * Set to true only in onCreateView. The spinner listener clears it on its first call, so the
     * selection made while the screen loads does not send a door update.
     */
    private var blnEsInicio: Boolean = false
    /**
     * True only when the screen was opened with a "CodigoEntrega" (argument or preference). It makes
     * mtdMostrarDialogoPermiso reject permits whose status is not 0.
     */
    private var blnEsVinculoDirecto: Boolean = false

    /**
     * Raw config JSON from the last CargaConfigVldTask, null until the first load.
     * mtdObtieneConfigVialidad parses it, and the relative detail screen receives it unchanged as
     * "DatosVialidad".
     */
    private var strDatosVld:String?=null
    /**
     * Permit code used by TraeDatosCodigoPermisoTask to fetch a permit and by AceptarPermisoTask
     * to accept it. It is set from a link code or from the single-permit bar that was tapped.
     */
    private var strCodigoPermisoTraer:String?=null
    /**
     * Bar taps set this flag, but TraeDatosCodigoPermisoTask overwrites it from the fetched
     * FamLlave before anything reads it.
     */
    private var blnEsPermisoEmitido= false

    /**
     * Set from "blnTieneEntregaEnProceso" on each load. When true, mtdObtieneConfigVialidad locks
     * the door spinner and the arrival button.
     */
    var blnTieneEntregaEnProceso = false
    /**
     * Key of the family's exit door, from the config's "PrtLlave". A value of 0 adds the
     * placeholder as the first spinner item. AgregaPuertaFamiliaTask sets it to the door the user
     * picked.
     */
    private var intPrtLlaveFamilia = 0
    /**
     * Family key from the "Llave_familia" preference, 0 when absent. It appears in every request
     * path, and TraeDatosCodigoPermisoTask never treats 0 as a match.
     */
    private var intFamLlave: Int = 0
    private var JSObjDatosVerificaYaLlegue: JSONObject? = null
    /**
     * The permit last opened in either dialog. The share button reads its "Link" at tap time, not
     * when the dialog was built.
     */
    private var JSObjDatosPermisoVld: JSONObject? = null
    /**
     * JSON text of the permit for the accepted-permit dialog. It holds the single accepted permit
     * from a load, or a fetched permit whose FamLlave is not this family's.
     */
    private var strDtsPermAceptadoSeleccionado: String? = null
    /**
     * JSON text of the permit for the generated-permit dialog. It holds the single generated
     * permit from a load, or a fetched permit that belongs to this family.
     */
    private var strDtsPermGeneradoSeleccionado: String? = null
    /**
     * Set by both dialogs to the opened permit's "Codigo". CancelarPermisoAceptadoTask reads it
     * when the task is constructed.
     */
    private var strCodigoPermisoSeleccionado: String? = null
    private var dateNow: Date? = null

    /*** SharedPreferences ***/
    private var sPreferences: SharedPreferences? = null
    private lateinit var spfEditor: SharedPreferences.Editor
    /*** Fin SharedPreferences ***/
    private var objConexion: Conexion? = null
    private val objValidacion= ValidacionObject()
    /**
     * Copied from the "VialidadGeovallas" preference in onCreateView. It turns geofence
     * registration on for each load and decides the "blnYaLlegueDesdeGeovalla" value written by
     * the arrival button.
     */
    private var blnVialidadGeovallas: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true) // Permite agregar opciones al menu de este fragment
    }


    /**
     * Reads the preferences, then builds either the full screen or a retry screen, depending on
     * Conexion.mtdIsConnect. The full branch binds the views and sets the two arrival listeners.
     * It then queues the config load and handles a notification or a permit code passed in the
     * arguments or the preferences. blnEsInicio and blnEsVinculoDirecto are reset on every view
     * creation, so a return from the back stack starts them fresh.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View?
        var conexion: Conexion = Conexion(activity)
        // This private preferences file supplies the family key, the accent colour, the geofence
        // switch and a pending permit code.
        sPreferences = requireContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE)
        spfEditor = sPreferences!!.edit()
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar!!.title="Vialidad"

        intFamLlave = sPreferences?.getInt("Llave_familia", 0) ?: 0
        blnVialidadGeovallas=sPreferences?.getBoolean("VialidadGeovallas",false) ?: false
        blnEsInicio = true
        blnEsVinculoDirecto = false

        if (conexion.mtdIsConnect()){
            view = inflater.inflate(R.layout.fragment_vialidad, container, false)

            btnYaLlegue = view!!.findViewById(R.id.btn_ya_llegue) as Button
            // Color.parseColor throws IllegalArgumentException for a badly formed stored value.
            // The default colour applies only when the key is absent.
            btnYaLlegue.setBackgroundColor(Color.parseColor(sPreferences?.getString("ColorAsent","#4D466C")))
            progressBar = view!!.findViewById(R.id.pbr_vialidad) as ProgressBar

            //Familiares
            rvFamiliares= view!!.findViewById(R.id.rv_familiares_vld) as RecyclerView
            rvAutos= view!!.findViewById(R.id.rv_autos_vld) as RecyclerView
            spinPuertas= view!!.findViewById(R.id.spin_puerta_fam) as Spinner

            rlBarFarEliminadoVld= view!!.findViewById(R.id.rl_bar_far_eliminado_vld) as RelativeLayout
            txtMsjFarEliminadoVld= view!!.findViewById(R.id.txt_far_eliminado_vld) as TextView
            txtDeshacerFarEliminadoVld= view!!.findViewById(R.id.txt_deshacer_far_elimiando_vld) as TextView

            //Autos
            rlBarAutoEliminadoVld= view!!.findViewById(R.id.rl_bar_auto_eliminado_vld) as RelativeLayout
            txtMsjAutoEliminadoVld= view!!.findViewById(R.id.txt_auto_eliminado_vld) as TextView
            txtDeshacerAutoEliminadoVld= view!!.findViewById(R.id.txt_deshacer_auto_elimiando_vld) as TextView
            /***Permiso Aceptado ***/
            rlBarPermAceptadoVld= view!!.findViewById(R.id.rl_bar_perm_aceptado_vld) as RelativeLayout
            rvAlumAceptadosPermiso= view!!.findViewById(R.id.rv_alum_perm_aceptado_vld) as RecyclerView
            llySolicitudAceptada= view!!.findViewById(R.id.lly_perm_aceptado_vld) as LinearLayout
            /***Fin Permiso Aceptado ***/

            /***Permisos Aceptados ***/
            rlBarPermisosAceptadosVld= view!!.findViewById(R.id.rl_bar_permisos_aceptados_vld) as RelativeLayout
            llyPermisosAceptadosVld= view!!.findViewById(R.id.lly_permisos_aceptados_vld) as LinearLayout
            /***Fin Permisos Aceptados ***/

            /***Permiso Emitido ***/
            rlBarPermEmitidoVld= view!!.findViewById(R.id.rl_bar_perm_emitido_vld) as RelativeLayout
            rvAlumEmitidoPermiso= view!!.findViewById(R.id.rv_alum_perm_emitido_vld) as RecyclerView
            llySolicitudEmitida= view!!.findViewById(R.id.lly_perm_emitido_vld) as LinearLayout
            imgPermAceptado=view!!.findViewById(R.id.img_perm_aceptado) as ImageView
            imgPermSinAceptar=view!!.findViewById(R.id.img_perm_sin_aceptar) as ImageView
            /***Fin Permiso Emitido***/

            /***Permisos Emitidos ***/
            rlBarPermisosEmitidosVld= view!!.findViewById(R.id.rl_bar_permisos_emitidos_vld) as RelativeLayout
            llyPermisosEmitidosVld= view!!.findViewById(R.id.lly_permisos_emitidos_vld) as LinearLayout
            /***Fin Permisos Emitidos***/

            /***Permiso Cancelado ***/
            rlBarPermCanceladoVld= view!!.findViewById(R.id.rl_bar_perm_cancelado_vld) as RelativeLayout
            txtDeshacerPermCanceladoVld= view!!.findViewById(R.id.txt_deshacer_perm_cancelado_vld) as TextView
            /***Fin Permiso Cancelado ***/

            /***Alumnos en proceso de entrega  ***/
            rlBarAlumnosEnProcesoVld= view!!.findViewById(R.id.rl_bar_alumnos_en_proceso_vld) as RelativeLayout
            rlBarAlumnosEnProcesoVld.setBackgroundColor(Color.parseColor(sPreferences?.getString("ColorAsent","#4D466C")))
            // Makes the same checks as the arrival button. A selected placeholder blocks it.
            // listFamiliares must hold more than one item, because its last item is always the
            // empty Familiares appended on load; a size of 2 means one real relative. Unlike the
            // button, this listener does not write "blnYaLlegueDesdeGeovalla".
            rlBarAlumnosEnProcesoVld.setOnClickListener(){
                val ctx: Context=requireContext()
                val familiares: MutableList<Familiares> = listFamiliares
                if (spinPuertas.getSelectedItem()=="Selecione una opción"){
                    Toast.makeText(ctx, "Debe de seleccionar la puerta de salida", Toast.LENGTH_SHORT).show()
                }else {
                    if (familiares.size > 1) {

                        val fragment: Fragment = VialidadSolicitarAlumnosFragment()
                        val fragmentTag: String = VialidadSolicitarAlumnosFragment::class.java.name
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        transaction.replace(R.id.content_main, fragment)
                        transaction.addToBackStack(fragmentTag)
                        transaction.commit()
                    } else {
                        Toast.makeText(ctx, "Debe tener al menos un familiar .", Toast.LENGTH_LONG).show()
                    }
                }
            }
            /***Fin Alumnos en proceso de entrega  ***/
            btnYaLlegue.setOnClickListener(){
                // Opens VialidadSolicitarAlumnosFragment directly, without a server call. The
                // listener reads listFamiliares, which is assigned only once the config load has
                // been parsed.
                val ctx: Context=requireContext()
                val familiares: MutableList<Familiares> = listFamiliares

                if (spinPuertas.getSelectedItem()=="Selecione una opción"){
                    Toast.makeText(ctx, "Debe de seleccionar la puerta de salida", Toast.LENGTH_SHORT).show()
                }else {
                    if (familiares.size>1){
                            val fragment: Fragment = VialidadSolicitarAlumnosFragment()
                            val fragmentTag: String = VialidadSolicitarAlumnosFragment::class.java.name
                            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                            transaction.replace(R.id.content_main, fragment)
                            transaction.addToBackStack(fragmentTag)
                            transaction.commit()

                            // Both branches write the flag, so a value left by an earlier visit
                            // never carries into the next screen. commit() on the editor writes
                            // synchronously.
                            if (blnVialidadGeovallas){
                                spfEditor.putBoolean("blnYaLlegueDesdeGeovalla",true).commit()

                            }else{
                                spfEditor.putBoolean("blnYaLlegueDesdeGeovalla",false).commit()
                            }
                    }else{
                        Toast.makeText(ctx, "Debe tener al menos un familiar .", Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Queued before any permit fetch below. AsyncTask.execute runs tasks one at a time in
            // order, so the config request finishes its background work before a permit fetch
            // starts.
            CargaConfigVldTask().execute()

            // VialidadPermisoFragment leaves the code it generated in the preferences. It is
            // taken once, the same way as a "CodigoEntrega" argument.
            if (arguments != null || sPreferences!!.contains("CodigoEntrega")) {
                // With no arguments an empty Bundle is used, so the code then comes only from the
                // preference.
                var bundle: Bundle? = arguments ?: Bundle()
                // The notification path shows the message and ignores permit codes. A code stored
                // in the preferences stays there for a later visit, because only the else branch
                // removes it.
                if (bundle!!.getBoolean("Notificacion", false)) {
                    val  strMensaje  : CharSequence = bundle!!.getString("MensajePermiso", "Notificación de permiso")
                    val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), strMensaje, Snackbar.LENGTH_LONG)
                    val sbView: View = snackbar.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_person_here, 0)
                    textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.spacing_large)
                    // Only type 30 (green background) and type 31 (red background) show the
                    // snackbar. Any other type shows nothing.
                    when(bundle!!.getInt("tipo")){
                        30 -> {
                            sbView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green))
                            snackbar.show()
                        }
                        31 -> {
                            sbView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.red))
                            snackbar.show()
                        }
                    }

                }else {
                    // getString with a default returns the preference value when the argument has
                    // no "CodigoEntrega". The preference entry is removed whether or not a code
                    // was found. An empty code skips the fetch.
                    strCodigoPermisoTraer = bundle!!.getString("CodigoEntrega", sPreferences!!.getString("CodigoEntrega", ""))
                    spfEditor.remove("CodigoEntrega").commit()
                    if (strCodigoPermisoTraer != "") {
                        blnEsVinculoDirecto = true
                        TraeDatosCodigoPermisoTask().execute()
                    }
                }
            }

        }else{
            // Retry layout: none of the lateinit views or lists are bound on this path.
            view = inflater.inflate(R.layout.utils_error_internet, container, false)
            var btnActualiza = view.findViewById(R.id.btn_reintentar) as Button

            // Retrying swaps in a new instance of this fragment with the same arguments, so the
            // connection check runs again. No back-stack entry is added.
            btnActualiza.setOnClickListener {
                try {
                    val fragment: Fragment = VialidadFragment()
                    fragment.arguments = arguments
                    val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.content_main, fragment).commit()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clears the items already in the menu before inflating, so only this fragment's menu resource
     * shows while it is on screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_opc_vld, menu)
    }

    /**
     * The two screens are pushed with a null back-stack name, so Back returns here and builds a
     * new view. Handled ids return true; any other id returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.opc_permiso_vialidad -> {
                try {
                    val fragment: Fragment = VialidadPermisoFragment()
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.content_main, fragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
            R.id.opc_permiso_ubicacion_vialidad -> {
                try {
                    val fragment: Fragment = VialidadPermisoUbicacionFragment()
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.content_main, fragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
            R.id.opc_cerrar_sesion -> {//Se cierra sesión
                LogoutRequest(activity).execute()
                true
            }
            else -> false
        }
    }


    /**
     * Request code 1000 belongs to the share chooser started from the generated-permit dialog.
     * Only RESULT_OK shows the confirmation, and view?.let skips it when the fragment has no view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    val snackbar: Snackbar? = view?.let { Snackbar.make(it, "El código de permiso fue enviado.", Snackbar.LENGTH_LONG) }
                    val sbView: View? = snackbar?.view
                    val textView: TextView? = sbView?.findViewById(R.id.snackbar_text)
                    textView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bus_alert_white, 0)
                    textView?.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.spacing_large)
                    snackbar?.show()
                }
            }
        }
    }

    /**
     * Parses strDatosVld and rebuilds the whole screen from it: geofences, the locked state,
     * relatives, relationships, cars, doors and spinner, then the permit bars. A JSONException
     * stops at the failing step. Anything already hidden stays hidden, and lists not yet reached
     * keep their earlier contents.
     */
    private fun mtdObtieneConfigVialidad() {
        val objDatos: JSONObject
        try {
            objDatos= JSONObject(strDatosVld)
            blnTieneEntregaEnProceso=objValidacion.mtdboolean(objDatos,"blnTieneEntregaEnProceso")
            val blnPermisosEmitidos=objValidacion.mtdboolean(objDatos,"blnPermisosEmitidos") //Se utiliza.
            val cantPermisosEmitidos=objValidacion.mtdInt(objDatos,"cantPermisosEmitidos")   //Se utiliza
            val blnPermisosAceptados=objValidacion.mtdboolean(objDatos,"blnPermisosAceptados") //Se utiliza
            val cantPermisosAceptados=objValidacion.mtdInt(objDatos,"cantPermisosAceptados")   //Se utiliza

            val arrFamiliares=objValidacion.mtdJsonArray(objDatos, "Familiares")
            val arrParentescos=objValidacion.mtdJsonArray(objDatos, "Parentescos")
            val arrPuertas=objValidacion.mtdJsonArray(objDatos, "Puertas")
            intPrtLlaveFamilia=objValidacion.mtdInt(objDatos,"PrtLlave")
            val arrPermisos=objValidacion.mtdJsonArray(objDatos, "Permisos")
            val arrPermisosAceptados=objValidacion.mtdJsonArray(objDatos, "PermisosAceptados") //Se utiliza
            val arrAutos=objValidacion.mtdJsonArray(objDatos, "Autos")
            jsonArrayGeovallas = objValidacion.mtdJsonArray(objDatos,"Geovallas")
            // Registration runs on every load while the preference is on, and before the lists
            // below are built.
            if (blnVialidadGeovallas) mtdRegistrarGeovallas()

            //Mostrar u Ocultar barras
            rlBarPermAceptadoVld.visibility = View.GONE
            // Every bar is hidden first and shown again only by the branches below. A bar left
            // from an earlier load therefore disappears when the new data no longer needs it.
            rlBarPermisosAceptadosVld.visibility = View.GONE
            rlBarPermEmitidoVld.visibility = View.GONE
            rlBarPermisosEmitidosVld.visibility= View.GONE
            rlBarAlumnosEnProcesoVld.visibility= View.GONE
            // A hand-over already in process greys out and disables the spinner and the button,
            // and shows the in-process bar. That bar still opens the student screen after the same
            // checks.
            if (blnTieneEntregaEnProceso){
                spinPuertas.setEnabled(false)
                btnYaLlegue.setEnabled(false)
                rlBarAlumnosEnProcesoVld.visibility= View.VISIBLE
                btnYaLlegue.setBackgroundColor(resources.getColor(R.color.colorgris))
            }
            //Familiares
            var far: Familiares
            listFamiliares = ArrayList(arrFamiliares.length())
            for(i in 0..(arrFamiliares.length()-1)){
                far= Familiares().mtdItemFamiliar(objValidacion.mtdOptJsonArray(arrFamiliares,i))
                listFamiliares.add(far)
            }
            // An empty Familiares follows the server items. For example, two relatives from the
            // server make a list of three, which passes the size > 1 checks in the arrival
            // listeners.
            far= Familiares()
            listFamiliares.add(far)
            //Parentescos
            var par: Parentescos
            listParentescos = ArrayList(arrParentescos.length())
            for(i in 0..(arrParentescos.length()-1)){
                par= Parentescos().mtdItemParentesco(objValidacion.mtdOptJsonArray(arrParentescos,i))
                listParentescos.add(par)
            }
            //Autos
            var auto: Autos
            listAutos = ArrayList(arrAutos.length())
            for(i in 0..(arrAutos.length()-1)){
                auto= Autos().mtdItemAuto(objValidacion.mtdOptJsonArray(arrAutos,i))
                listAutos.add(auto)
            }
            // An empty Autos follows the server items, the same way as for relatives.
            auto=Autos()
            listAutos.add(auto)
            //Puertas
            var prt: Puerta
            listPuertas = ArrayList(arrPuertas.length())
            for(i in 0..(arrPuertas.length()-1)){
                prt= Puerta().mtdItemPuerta(objValidacion.mtdOptJsonArray(arrPuertas,i))
                listPuertas.add(prt)
            }

            listPuertasNomCorto = ArrayList()
            // The placeholder appears only when the family has no saved door, so a family with a
            // door cannot select "none" from the spinner.
            if (intPrtLlaveFamilia==0){
                listPuertasNomCorto.add("Selecione una opción")
            }

            // Spinner positions follow listPuertas, shifted by one when the placeholder is
            // present. AgregaPuertaFamiliaTask maps the choice back by description, not by
            // position.
            for(i in 0..(arrPuertas.length()-1)){
                listPuertasNomCorto.add(listPuertas[i].descripcion)
            }

            val ctx: Context=requireContext()
            val adapter: ArrayAdapter<String>? = ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_dropdown_item, listPuertasNomCorto)
            adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinPuertas.adapter = adapter
            // Setting the adapter and this listener can report a selection. Because of
            // blnEsInicio, the first report after onCreateView only clears the flag. Later picks
            // of a real door send the PUT. A later pick of the placeholder shows an error toast
            // and restores the saved door through inicializarSpinner.
            spinPuertas.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The view is null when the notice comes after a reload emptied the spinner.
                override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                    if (spinPuertas.selectedItem != "Selecione una opción") {
                        if (!blnEsInicio) {
                            AgregaPuertaFamiliaTask().execute()
                        }
                        else{
                            blnEsInicio = false
                        }
                    }
                    else{
                        if (!blnEsInicio){
                            Toast.makeText(ctx, "Opción no valida", Toast.LENGTH_SHORT).show()
                        }
                        blnEsInicio = false
                        inicializarSpinner()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            }
            // Selects the family's saved door. With PrtLlave 0, or a key that matches no door, it
            // lands on position 0.
            inicializarSpinner()

            // The lists are handed over as they are, so the adapters show the appended empty items
            // as the last entries.
            mtdCargaListaFamiliaresVld(listFamiliares)
            mtdCargaListaAutosVld(listAutos)

            // Undo cancels every pending relative delete and redraws the full listFamiliares, so
            // items hidden by any waiting delete come back.
            txtDeshacerFarEliminadoVld.setOnClickListener{
                handlerEliminarFar.removeCallbacksAndMessages(null)
                rlBarFarEliminadoVld.visibility = View.GONE
                mtdCargaListaFamiliaresVld(listFamiliares)
            }

            // Car undo works the same way: it clears all pending car deletes and redraws the full
            // listAutos.
            txtDeshacerAutoEliminadoVld.setOnClickListener{
                handlerEliminarAuto.removeCallbacksAndMessages(null)
                rlBarAutoEliminadoVld.visibility = View.GONE
                mtdCargaListaAutosVld(listAutos)
            }

            /*** Permiso Aceptado ***/
            if (blnPermisosAceptados) {
                // With exactly one accepted permit, its JSON is kept for the detail dialog and its
                // students appear in the bar. Any other count, including 0 with the flag set,
                // shows the summary bar that opens the list screen.
                if (cantPermisosAceptados == 1) {
                    strDtsPermAceptadoSeleccionado=objValidacion.mtdOptJsonArray(arrPermisosAceptados,0).toString() //Los datos se guardan aqui
                    val arrAlumnos=objValidacion.mtdJsonArray(objValidacion.mtdOptJsonArray(arrPermisosAceptados,0), "Alumnos")
                    var listAlumnos = mutableListOf<Alumno>()
                    var alumno: Alumno
                    for (i in 0..(arrAlumnos.length() - 1)) {
                        alumno = Alumno().mtdItemAlumno(objValidacion.mtdOptJsonArray(arrAlumnos, i))
                        listAlumnos.add(alumno)
                    }
                    MostrarBarraPermisoAceptado(listAlumnos)
                } else {
                    MostrarBarraPermisosAceptados()
                }
            }
            /*** Fin Permiso Aceptado ***/

            /*** Permisos Emitidos **/
            if (blnPermisosEmitidos) {
                // The generated-permit branch follows the same rule: one permit is drawn with its
                // students, and any other count shows the summary bar.
                if (cantPermisosEmitidos == 1) {
                    strDtsPermGeneradoSeleccionado=objValidacion.mtdOptJsonArray(arrPermisos,0).toString() //Los datos se guardan aqui
                    val objPermisoTmp: JSONObject = JSONObject(strDtsPermGeneradoSeleccionado)
                    // An accepted generated permit (Estatus 100) also locks the door spinner. The
                    // arrival button stays as it is.
                    if (objPermisoTmp.getInt("Estatus") == 100){
                        spinPuertas.setEnabled(false)

                    }
                    val arrAlumnos=objValidacion.mtdJsonArray(objValidacion.mtdOptJsonArray(arrPermisos,0), "Alumnos")
                    var listAlumnos = mutableListOf<Alumno>()
                    var alumno: Alumno
                    for (i in 0..(arrAlumnos.length() - 1)) {
                        alumno = Alumno().mtdItemAlumno(objValidacion.mtdOptJsonArray(arrAlumnos, i))
                        listAlumnos.add(alumno)
                    }
                    MostrarBarraPermisoEmitido(listAlumnos)

                } else {
                    MostrarBarraPermisosEmitidos()
                }
            }
            /*** Fin Permisos Emitidos***/
            btnYaLlegue.visibility = View.VISIBLE
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the school's geofences (entering and leaving each one) with a PendingIntent to
     * GeofenceBroadcastReceiver. Without location permission or Play services the registration
     * fails, and the failure is only logged.
     */
    private fun mtdRegistrarGeovallas() {
        // listGeovallas is rebuilt on each call, while geofenceList keeps its earlier entries. For
        // example, a second load with the same fences replaces each entry by its uniLlave and
        // registers the same set again.
        listGeovallas = ArrayList()
        for (i in 0..(jsonArrayGeovallas!!.length() - 1)) {
            val geovalla = Geovalla().mtdItemGeovalla(objValidacion.mtdOptJsonArray(jsonArrayGeovallas, i))
            listGeovallas!!.add(geovalla)
            // The radius is converted to Float because the builder takes a float in metres. Each
            // fence never expires and reports both entering and leaving.
            geofenceList["${geovalla.uniLlave}"] = Geofence.Builder().setRequestId("${geovalla.uniLlave}")
                .setCircularRegion(geovalla.latitud, geovalla.longitud, geovalla.radio.toFloat())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        }
        // With no fences at all, no request is made and no geofencing client is created.
        if (geofenceList.isEmpty()) return
        val intent = Intent(requireContext(), GeofenceBroadcastReceiver::class.java).setAction(CUSTOM_INTENT_GEOFENCE)
        // FLAG_MUTABLE lets the geofencing service add its event data to the broadcast.
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code, so every
        // registration targets the same receiver intent.
        val pendingIntent = PendingIntent.getBroadcast(requireContext(), CUSTOM_REQUEST_CODE_GEOFENCE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        // INITIAL_TRIGGER_ENTER makes the service report an enter at once for any fence the device
        // is already inside.
        val request = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofenceList.values.toList()).build()
        geofencingClient = LocationServices.getGeofencingClient(requireContext())
        // The call is asynchronous and the method returns before the outcome. Adding a request id
        // that is already registered replaces that fence.
        geofencingClient!!.addGeofences(request, pendingIntent)
            .addOnSuccessListener { Log.d(TAG, "Geovallas registradas " + dateFormat.format(Date())) }
            .addOnFailureListener { e -> Log.e(TAG, "No fue posible registrar las geovallas", e) }
    }

    /**
     * Builds a new adapter over the given list on each call. It receives listFamiliares for a full
     * draw and listFamiliaresAux while a delete waits. Item clicks index
     * familiaresAdapter.listFar, the list on screen, so the position matches what the user tapped.
     */
    private fun mtdCargaListaFamiliaresVld(lstFar: List<Familiares>){
        familiaresAdapter= FamiliaresVialidadAdapter(lstFar, listParentescos, activity)
        rvFamiliares.layoutManager= LinearLayoutManager(requireActivity().applicationContext, RecyclerView.HORIZONTAL, false)
        rvFamiliares.setHasFixedSize(true)
        rvFamiliares.itemAnimator= DefaultItemAnimator()
        rvFamiliares.adapter= familiaresAdapter
        familiaresAdapter.setOnItemClickListener(object : FamiliaresVialidadAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: View, position: Int) {
                var familiares: Familiares = familiaresAdapter.listFar[position]
                var bunlde: Bundle= Bundle()
                bunlde.putInt("FarLlave",familiares.llave)
                bunlde.putInt("FamLlave",familiares.famLlave)
                // The whole config JSON goes along with the keys, so the detail screen receives
                // the same loaded data this screen was built from.
                bunlde.putString("DatosVialidad",strDatosVld)

                val fragment: Fragment = VialidadFarDetalleFragment()
                fragment.arguments=bunlde
                val fragmentTag: String = VialidadFarDetalleFragment::class.java.name
                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                transaction.replace(R.id.content_main, fragment)
                transaction.addToBackStack(fragmentTag)
                transaction.commit()
            }

        })
        familiaresAdapter.setOnEliminarClickListener(object : FamiliaresVialidadAdapter.OnEliminarSelectedListener {
            override fun onEliminarSelected(view: View, position: Int) {
                // This only opens the confirm dialog; nothing changes until the user accepts.
                mtdPreEliminarFar(position)
            }

        })
    }

    /**
     * Works like mtdCargaListaFamiliaresVld, for cars. The detail bundle carries only the car and
     * family keys, not the config JSON.
     */
    private fun mtdCargaListaAutosVld(lstAutos: List<Autos>) {
        autosAdapter = AutosVialidadAdapter(lstAutos,activity)
        rvAutos.layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.HORIZONTAL, false)
        rvAutos.setHasFixedSize(true)
        rvAutos.itemAnimator = DefaultItemAnimator()
        rvAutos.adapter = autosAdapter

        autosAdapter.setOnItemCliclListener(object: AutosVialidadAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: View, position: Int) {
                val auto: Autos = autosAdapter.listAutos[position]
                val bunlde: Bundle =Bundle()
                bunlde.putInt("AutLlave",auto.llave)
                bunlde.putInt("FamLlave",auto.famLlave)

                val fragment: Fragment = VialidadAutoDetalleFragment()
                fragment.arguments=bunlde
                val fragmentTag: String = VialidadAutoDetalleFragment::class.java.name
                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                transaction.replace(R.id.content_main, fragment)
                transaction.addToBackStack(fragmentTag)
                transaction.commit()
            }

        })
        autosAdapter.setOnCLickListenerEliminar(object : AutosVialidadAdapter.OnItemEliminarListener {
            override fun onEliminarSelected(view: View, position: Int) {
                mtdPreEliminarAuto(position)
            }

        })
    }

    /**
     * Maps intPrtLlaveFamilia to a spinner position in two steps: from key to description through
     * listPuertas, then from description to position among the spinner items. For example, doors A
     * (key 5) and B (key 9), no placeholder and PrtLlave 9 give description B and position 1. When
     * no door has the key, the name stays empty and position 0 is used.
     */
    private fun inicializarSpinner() {
        var strNomPuerta: String =""
        for(i in 0..(listPuertas.size-1)){
            if (listPuertas[i].llave == intPrtLlaveFamilia) {
                strNomPuerta = listPuertas[i].descripcion
                break
            }
        }

        var intPosicion: Int = 0
        for (i in 0 until spinPuertas.count) {
            if (spinPuertas.getItemAtPosition(i).toString() == strNomPuerta) {
                intPosicion = i
                break
            }
        }
        spinPuertas.setSelection(intPosicion)
    }

    /**
     * Asks the user to confirm the selected door. Continuar starts VerificaYaLlegueTask; Cancelar
     * only closes the dialog.
     */
    private fun mtdConfirmarPuerta() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage("La puerta seleccionada es " + spinPuertas.getSelectedItem().toString() + ". ¿Desea continuar?")
            .setPositiveButton(
                "Continuar",DialogInterface.OnClickListener { dialog, id ->
                    VerificaYaLlegueTask().execute()
                })
            .setNegativeButton(
                "Cancelar",DialogInterface.OnClickListener { dialog, id ->
                })
        builder.show()
    }

    /**
     * Confirms a relative delete. On Aceptar it hides the relative from the list at once, shows
     * the undo bar, and sends the delete only after 6000 ms. Cancelar leaves everything as it was.
     */
    private fun mtdPreEliminarFar(posicion: Int){
        var familiares: Familiares = familiaresAdapter.listFar[posicion]
        intFarLlaveEliminar = familiares.llave
        var strNombre: String?=familiares.nombre
        var strParentesco:String=""
        // Looks up the relationship name by tipo. With no match, the message shows empty
        // parentheses.
        for(i in 0..(listParentescos.size-1)){
            if (listParentescos[i].llave == familiares.tipo) {
                strParentesco = listParentescos[i].descripcion
                break
            }
        }
        var message= "Se eliminará la persona responsable: $strNombre ($strParentesco)"

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage("¿Eliminar familiar?")
            .setPositiveButton(
                "Aceptar",DialogInterface.OnClickListener { dialog, id ->
                    listFamiliaresAux= mutableListOf<Familiares>()
                    // The copy is built from the list the adapter shows, full or filtered, and
                    // leaves out the chosen relative.
                    val lstMostrada = familiaresAdapter.listFar
                    for(i in 0..(lstMostrada.size-1)){
                        // !== compares identity, so only the chosen object is left out, even if
                        // another entry holds the same values.
                        if (lstMostrada[i] !== familiares){
                            listFamiliaresAux.add(lstMostrada[i])
                        }
                    }
                    // The reduced list shows at once. The server is called only when the 6000 ms
                    // delay ends without an undo.
                    mtdCargaListaFamiliaresVld(listFamiliaresAux)
                    txtMsjFarEliminadoVld.text=message
                    rlBarFarEliminadoVld.visibility= View.VISIBLE
                    // The key is captured now and written back to intFarLlaveEliminar right before
                    // the task is built, because a second delete confirmed in between overwrites
                    // that field. For example, if A and then B are deleted within 6 s, A's
                    // callback still sends A's key.
                    val intLlave = familiares.llave
                    handlerEliminarFar.postDelayed({
                        intFarLlaveEliminar = intLlave
                        runnableEliminarFar.run()
                    }, 6000)
                })
            .setNegativeButton(
                "Cancelar",DialogInterface.OnClickListener { dialog, id ->
                })
        builder.show()
    }

    private fun mtdEliminarFamiliar(){
        EliminarFamiliarTask().execute()
    }

    private fun mtdEliminarAuto() {
        EliminarAutoTask().execute()
    }

    /**
     * Works like mtdPreEliminarFar, for cars: identity filtering, an immediate redraw, an undo
     * bar, and a delete sent after 6000 ms with the car key captured at confirm time.
     */
    private fun mtdPreEliminarAuto(posicion: Int) {
        var auto: Autos = autosAdapter.listAutos[posicion]
        intAutoLlaveEliminar=auto.llave
        var strModelo: String?=auto.modelo
        var strPlacas: String?=auto.placas
        var message= "Se eliminará la el auto: $strModelo con placas: $strPlacas."

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

        builder.setMessage("¿Eliminar auto?")
            .setPositiveButton(
                "Aceptar",DialogInterface.OnClickListener { dialog, id ->
                    listAutosAux= mutableListOf<Autos>()
                    val lstMostrada = autosAdapter.listAutos
                    for(i in 0..(lstMostrada.size-1)){
                        if (lstMostrada[i] !== auto){
                            listAutosAux.add(lstMostrada[i])
                        }
                    }
                    mtdCargaListaAutosVld(listAutosAux)
                    txtMsjAutoEliminadoVld.text=message
                    rlBarAutoEliminadoVld.visibility= View.VISIBLE
                    val intLlave = auto.llave
                    handlerEliminarAuto.postDelayed({
                        intAutoLlaveEliminar = intLlave
                        runnableEliminarAuto.run()
                    }, 6000)
                })
            .setNegativeButton(
                "Cancelar",DialogInterface.OnClickListener { dialog, id ->
                })
        builder.show()
    }

    private fun mtdCancelarPermisoAceptado(){
        CancelarPermisoAceptadoTask().execute()
    }

    /**
     * Opens the dialog for a permit issued by another family, from strDtsPermAceptadoSeleccionado.
     * It also sets JSObjDatosPermisoVld and strCodigoPermisoSeleccionado. The buttons depend on
     * Estatus: 0 can be accepted, 100 can be cancelled with a delay, and other values are
     * read-only. Any exception, such as a missing "Estatus" or "Codigo", is logged and no dialog
     * opens.
     */
    private fun mtdMostrarDialogoPermiso(){
        try {
            var strDtsPermiso = strDtsPermAceptadoSeleccionado
            // Null or empty data shows a snackbar and stops before any parsing.
            if (strDtsPermiso==null || strDtsPermiso==""){
                val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "No hay datos del permiso.", Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }
            var objPermiso: JSONObject=JSONObject(strDtsPermiso)
            JSObjDatosPermisoVld=objPermiso
            val arrAlumnos=objValidacion.mtdJsonArray(objPermiso, "Alumnos")
            val intEstatusPermiso=objPermiso.getInt("Estatus")
            strCodigoPermisoSeleccionado = objPermiso.getString("Codigo")

            // When the permit came from a link, Estatus 100, 50 and any other non-zero value are
            // each refused with a toast and a config reload. Only 0 goes on to the dialog.
            if (blnEsVinculoDirecto){
                if (intEstatusPermiso==100){
                    Toast.makeText(context, "El codigo de permiso ya ha sido aceptado.", Toast.LENGTH_LONG).show()
                    CargaConfigVldTask().execute()
                    return
                }else if (intEstatusPermiso==50){
                    Toast.makeText(context, "El codigo de permiso ya ha sido cancelado.", Toast.LENGTH_LONG).show()
                    CargaConfigVldTask().execute()
                    return
                }else if (intEstatusPermiso!=0){
                    CargaConfigVldTask().execute()
                    Toast.makeText(context, "Código de permiso no valido.", Toast.LENGTH_LONG).show()
                    return
                }
            }
            var listAlumnos = mutableListOf<Alumno>()
            var alumno: Alumno
            // isSeleccionado is cleared for every student, so the list starts unselected and,
            // being non-clickable, stays that way.
            for(i in 0..(arrAlumnos.length()-1)){
                alumno= Alumno().mtdItemAlumno(objValidacion.mtdOptJsonArray(arrAlumnos,i))
                listAlumnos.add(alumno)
                listAlumnos[i].isSeleccionado=false
            }

            // A permit with no students opens no dialog.
            if (listAlumnos.size<1){
                val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "No hay alumnos en el permiso", Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }

            val formBuilder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater
            var dialogView =  inflater.inflate(R.layout.utils_dialog_permiso_vialidad,null)

            var txtFamila: TextView = dialogView.findViewById<View>(R.id.txt_familia) as TextView
            var txtEtiqueta: TextView = dialogView.findViewById<View>(R.id.txt_etiqueta_det_permiso) as TextView
            var rvAlumnos: RecyclerView = dialogView.findViewById<View>(R.id.rv_alum_perm__ent_vld) as RecyclerView
            var progressBar: ProgressBar=dialogView.findViewById<View>(R.id.pbr_perm_ent_vld) as ProgressBar
            var imgAceptar: ImageView=dialogView.findViewById<View>(R.id.img_aceptar_perm_ent_vld) as ImageView
            var imgRechazar: ImageView=dialogView.findViewById<View>(R.id.img_rechazar_perm_ent_vld) as ImageView

            formBuilder.setView(dialogView)
            val dialog: AlertDialog = formBuilder.create()

            txtFamila.text="La familia: "+objPermiso.getString("FamEmisora")+" genero un código de permiso para los siguientes alumnos: "
            progressBar.visibility=View.GONE

            var objAlumnoAdapter= AlumnosPermisoVldAdapter(listAlumnos, activity)
            objAlumnoAdapter.setBlnItemClickeable(false)
            objAlumnoAdapter.setOnItemClickListener(object : AlumnosPermisoVldAdapter.OnItemSelectedListener {
                override fun onItemSelected(view: View, position: Int) {
                }
            })
            rvAlumnos.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
            rvAlumnos.setHasFixedSize(true)
            rvAlumnos.itemAnimator = DefaultItemAnimator()
            rvAlumnos.adapter = objAlumnoAdapter
            // The buttons get their listeners after show(). Both run in one pass on the main
            // thread, so the listeners are in place before any tap is handled. The status is
            // compared as text, and every value other than 0 and 100 reaches else.
            dialog.show()

            when("$intEstatusPermiso"){
                "0"-> {//Por aprobar
                    // Accept sends AceptarPermisoTask for strCodigoPermisoTraer, the code that was
                    // fetched. The snackbar appears before the server answers.
                    imgAceptar.setOnClickListener{
                        val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "Solicitud aceptada.", Snackbar.LENGTH_LONG)
                        snackbar.show()
                        dialog.dismiss()
                        AceptarPermisoTask().execute()
                    }

                    // Rejecting a pending permit only closes the dialog; no request is sent.
                    imgRechazar.setOnClickListener{
                        val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "Solicitud no aceptada.", Snackbar.LENGTH_LONG)
                        snackbar.show()
                        dialog.dismiss()
                    }
                }
                "100" ->{//Aprobado
                    txtEtiqueta.text="Solicitud aceptada."
                    imgAceptar.visibility=View.VISIBLE
                    imgAceptar.setImageResource(R.drawable.ic_check_circle_gray)
                    imgAceptar.setOnClickListener(){//Solo se cierra el dialog
                        dialog.dismiss()
                    }
                    // Hides the accepted bar, shows the cancel bar with undo, and waits 6000 ms.
                    // Undo clears every pending cancel and brings the accepted bar back. The code
                    // is captured now and written to strCodigoPermisoSeleccionado just before the
                    // task is built, since opening another permit in between overwrites that
                    // field.
                    imgRechazar.setOnClickListener(){//Se cancela la solicitud de permiso
                        rlBarPermAceptadoVld.visibility=View.GONE
                        rlBarPermCanceladoVld.visibility=View.VISIBLE
                        txtDeshacerPermCanceladoVld.setOnClickListener(){
                            handlerCancelarPermiso.removeCallbacksAndMessages(null)
                            rlBarPermCanceladoVld.visibility=View.GONE
                            rlBarPermAceptadoVld.visibility=View.VISIBLE
                        }
                        dialog.dismiss()
                        val strCodigo = objPermiso.getString("Codigo")
                        handlerCancelarPermiso.postDelayed({
                            strCodigoPermisoSeleccionado = strCodigo
                            runnableCancelarPermiso.run()
                        }, 6000)
                    }
                }
                else->{
                    // Other statuses make the dialog read-only: accept is hidden and reject
                    // becomes a close button.
                    imgAceptar.visibility=View.GONE
                    imgRechazar.setImageResource(R.drawable.ic_close_circle_gray)
                    imgRechazar.setOnClickListener(){
                        dialog.dismiss()
                    }
                }
            }

        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Opens the dialog for a permit issued by this family, from strDtsPermGeneradoSeleccionado.
     * Estatus 0 and 100 allow a delayed cancel. Status 0 also shows the code and a share button,
     * and status 100 shows who accepted the permit. Any other status only lets the dialog close.
     */
    private fun mtdMostrarDialogoPermisoGenerado(){
        try {
            var strDtsPermiso = strDtsPermGeneradoSeleccionado
            if (strDtsPermiso==null || strDtsPermiso==""){
                val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "No hay datos del permiso.", Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }
            var objPermiso: JSONObject=JSONObject(strDtsPermiso)
            JSObjDatosPermisoVld=objPermiso
            val arrAlumnos=objValidacion.mtdJsonArray(objPermiso, "Alumnos")
            val intEstatusPermiso=objPermiso.getInt("Estatus")
            strCodigoPermisoSeleccionado = objPermiso.getString("Codigo")

            var listAlumnos = mutableListOf<Alumno>()
            var alumno: Alumno
            for(i in 0..(arrAlumnos.length()-1)){
                alumno= Alumno().mtdItemAlumno(objValidacion.mtdOptJsonArray(arrAlumnos,i))
                listAlumnos.add(alumno)
                listAlumnos[i].isSeleccionado=false
            }

            if (listAlumnos.size<1){
                val snackbar: Snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "No hay alumnos en el permiso", Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }

            val formBuilder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater
            var dialogView =  inflater.inflate(R.layout.utils_dialog_permiso_vialidad,null)

            var txtFamila: TextView = dialogView.findViewById<View>(R.id.txt_familia) as TextView
            var txtEtiqueta: TextView = dialogView.findViewById<View>(R.id.txt_etiqueta_det_permiso) as TextView
            var rvAlumnos: RecyclerView = dialogView.findViewById<View>(R.id.rv_alum_perm__ent_vld) as RecyclerView
            var progressBar: ProgressBar=dialogView.findViewById<View>(R.id.pbr_perm_ent_vld) as ProgressBar
            var imgAceptar: ImageView=dialogView.findViewById<View>(R.id.img_aceptar_perm_ent_vld) as ImageView
            var imgRechazar: ImageView=dialogView.findViewById<View>(R.id.img_rechazar_perm_ent_vld) as ImageView
            var imgCompartir: ImageView=dialogView.findViewById<View>(R.id.img_compartir_perm_ent_vld) as ImageView

            formBuilder.setView(dialogView)
            val dialog: AlertDialog = formBuilder.create()

            txtFamila.text="Permiso para los siguientes alumnos: "
            progressBar.visibility=View.GONE

            var objAlumnoAdapter= AlumnosPermisoVldAdapter(listAlumnos, activity)
            objAlumnoAdapter.setBlnItemClickeable(false)
            objAlumnoAdapter.setOnItemClickListener(object : AlumnosPermisoVldAdapter.OnItemSelectedListener {
                override fun onItemSelected(view: View, position: Int) {
                }
            })
            rvAlumnos.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
            rvAlumnos.setHasFixedSize(true)
            rvAlumnos.itemAnimator = DefaultItemAnimator()
            rvAlumnos.adapter = objAlumnoAdapter
            dialog.show()

            // Both 0 and 100 can be cancelled. The check button only closes, and the delayed
            // cancel works the same way as in the accepted-permit dialog, but toggles the
            // generated bar.
            if (intEstatusPermiso==0 || intEstatusPermiso==100){
                imgAceptar.setImageResource(R.drawable.ic_check_circle_gray)
                imgAceptar.setOnClickListener{
                    dialog.dismiss()
                }

                imgRechazar.setOnClickListener(){
                    rlBarPermEmitidoVld.visibility=View.GONE
                    rlBarPermCanceladoVld.visibility=View.VISIBLE
                    txtDeshacerPermCanceladoVld.setOnClickListener(){
                        handlerCancelarPermiso.removeCallbacksAndMessages(null)
                        rlBarPermCanceladoVld.visibility=View.GONE
                        rlBarPermEmitidoVld.visibility=View.VISIBLE
                    }
                    dialog.dismiss()
                    val strCodigo = objPermiso.getString("Codigo")
                    handlerCancelarPermiso.postDelayed({
                        strCodigoPermisoSeleccionado = strCodigo
                        runnableCancelarPermiso.run()
                    }, 6000)
                }
                if (intEstatusPermiso==0){//Por aprobar

                    txtEtiqueta.text="Código de permiso: "+objPermiso.getString("Codigo")
                    imgCompartir.visibility=View.VISIBLE
                    // Shares the "Link" value of JSObjDatosPermisoVld as plain text, read at tap
                    // time, or an empty text when it is missing. The chooser uses request code
                    // 1000, which onActivityResult answers.
                    imgCompartir.setOnClickListener(){
                        var strLinkPermiso: String
                        try {
                            strLinkPermiso=JSObjDatosPermisoVld!!.getString("Link")
                        }catch (e: JSONException){
                            strLinkPermiso=""
                            e.printStackTrace()
                        }
                        var intent: Intent = Intent()
                        intent.setAction(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_TEXT, strLinkPermiso)
                        intent.type = "text/plain"
                        startActivityForResult(Intent.createChooser(intent,null),1000)
                        dialog.dismiss()
                    }

                }
                if (intEstatusPermiso==100){//Aprobado
                    // Tipo 1 names the family that accepted the permit, and 2 uses "Nombre". Any
                    // other value leaves the label as the layout set it.
                    var tipoAceptado= objPermiso.getInt("Tipo")
                    when (tipoAceptado){
                        1->{//Por la familia
                            txtEtiqueta.text="Permiso aceptado por la familia: "+objPermiso.getString("FamAceptado")
                        }
                        2->{
                            txtEtiqueta.text="Permiso aceptado: "+objPermiso.getString("Nombre")
                        }
                    }
                }
            }else {
                // Statuses other than 0 and 100 hide reject, and the check icon only closes.
                imgAceptar.setImageResource(R.drawable.ic_check_circle_gray)
                imgAceptar.setOnClickListener(){//Solo se cierra el dialog
                    dialog.dismiss()
                }
                imgRechazar.setVisibility(View.GONE)
            }

        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Draws the students of the single accepted permit in a horizontal row. A tap on the bar
     * fetches that permit again by its code instead of reusing strDtsPermAceptadoSeleccionado, so
     * the fresh response decides which dialog opens.
     */
    private fun MostrarBarraPermisoAceptado(listAlumnos: List<Alumno>){
        val objAlumnosAdapter= AlumnosImagenAdapter(listAlumnos, activity)
        rvAlumAceptadosPermiso.layoutManager= LinearLayoutManager(requireActivity().applicationContext, RecyclerView.HORIZONTAL, false)
        rvAlumAceptadosPermiso.setHasFixedSize(true)
        rvAlumAceptadosPermiso.itemAnimator= DefaultItemAnimator()
        rvAlumAceptadosPermiso.adapter=objAlumnosAdapter

        llySolicitudAceptada.setOnClickListener(){ //Para ver a detalle los permisos
            val objPermiso=objValidacion.mtdExistObject(strDtsPermAceptadoSeleccionado)
            try {
                // If "Codigo" is missing, the code becomes empty and the fetch goes to the permits
                // path without a code.
                strCodigoPermisoTraer=objPermiso.getString("Codigo")
            }catch (e: JSONException){
                strCodigoPermisoTraer=""
                e.printStackTrace()
            }
            // Both flags are reset here. blnEsPermisoEmitido is then decided again from the
            // response's FamLlave.
            blnEsPermisoEmitido=false
            blnEsVinculoDirecto=false
            TraeDatosCodigoPermisoTask().execute()
        }
        rlBarPermAceptadoVld.visibility = View.VISIBLE
    }

    /**
     * Shows the summary bar for several accepted permits. A tap opens the list screen with
     * "PermisoAceptado" as its type.
     */
    private fun MostrarBarraPermisosAceptados() {
        rlBarPermisosAceptadosVld.visibility=View.VISIBLE
        llyPermisosAceptadosVld.setOnClickListener(){
            try {
                val bundle: Bundle = Bundle()
                bundle.putString("TipoPermiso", "PermisoAceptado")
                bundle.putString("Titulo", "Solicitudes aceptadas")

                val fragment: Fragment = VialidadListaPermisosFragment()
                fragment.arguments=bundle
                val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_main, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Draws the students of the single generated permit and picks the status icon. Estatus 100
     * shows the accepted icon and any other value shows the not-accepted one. When Estatus cannot
     * be read, the error is logged and both icons keep their previous state.
     */
    private fun MostrarBarraPermisoEmitido(listAlumnos: List<Alumno>){
        var objPermiso=objValidacion.mtdExistObject(strDtsPermGeneradoSeleccionado)
        val objAlumnosAdapter= AlumnosImagenAdapter(listAlumnos, activity)
        rvAlumEmitidoPermiso.layoutManager= LinearLayoutManager(requireActivity().applicationContext, RecyclerView.HORIZONTAL, false)
        rvAlumEmitidoPermiso.setHasFixedSize(true)
        rvAlumEmitidoPermiso.itemAnimator= DefaultItemAnimator()
        rvAlumEmitidoPermiso.adapter=objAlumnosAdapter

        try {
            val intEstatus=objPermiso.getInt("Estatus")
            if (intEstatus==100){
                imgPermAceptado.visibility=View.VISIBLE
                imgPermSinAceptar.visibility=View.GONE
            }else{
                imgPermAceptado.visibility=View.GONE
                imgPermSinAceptar.visibility=View.VISIBLE
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }

        // A tap fetches the permit again by code. TraeDatosCodigoPermisoTask then chooses the
        // dialog from FamLlave, whatever flag is set here.
        llySolicitudEmitida.setOnClickListener(){ //Para ver a detalle los permisos emitidos
            try {
                strCodigoPermisoTraer=objPermiso.getString("Codigo")
            }catch (e: JSONException){
                strCodigoPermisoTraer=""
                e.printStackTrace()
            }
            blnEsPermisoEmitido=true
            blnEsVinculoDirecto=false
            TraeDatosCodigoPermisoTask().execute()
        }
        rlBarPermEmitidoVld.visibility = View.VISIBLE
    }

    /**
     * Shows the summary bar for several generated permits. A tap opens the list screen with
     * "PermisoGenerado" as its type.
     */
    private fun MostrarBarraPermisosEmitidos() {
        rlBarPermisosEmitidosVld.visibility=View.VISIBLE
        llyPermisosEmitidosVld.setOnClickListener(){
            try {
                val bundle: Bundle = Bundle()
                bundle.putString("TipoPermiso", "PermisoGenerado")
                bundle.putString("Titulo", "Permisos Generados")

                val fragment: Fragment = VialidadListaPermisosFragment()
                fragment.arguments=bundle
                val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_main, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun MostrarMensaje(strMensaje: String){
        Toast.makeText(context,strMensaje, Toast.LENGTH_SHORT).show()
    }

    /**
     * Saves the door picked in the spinner as the family's door. The key is found by matching the
     * selected text to a door description; with no match, intAuxPrtLlave stays 0 and that 0 goes
     * into the path. intPrtLlaveFamilia takes the new key before the request is sent, whatever the
     * response.
     */
    inner class AgregaPuertaFamiliaTask : AsyncTask<Void, Void, String>() {
        var strResultado=""
        var strNomPuerta: String?=null
        var intAuxTamLista: Int=0
        var intAuxPrtLlave: Int=0

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                strNomPuerta= spinPuertas.getSelectedItem().toString()
                intAuxTamLista= listPuertas.size
                if (intPrtLlaveFamilia == 0) {
                    intAuxTamLista = intAuxTamLista + 1
                }
                for(i in 0..intAuxTamLista-1){
                    if (listPuertas[i].descripcion==strNomPuerta){
                        intAuxPrtLlave=listPuertas[i].llave
                        intPrtLlaveFamilia=intAuxPrtLlave
                        break
                    }
                }

                objConexion= Conexion()
                var strParams="api/v0.1/familia/$intFamLlave/puerta/$intAuxPrtLlave"
                strResultado=objConexion!!.mtdPutPuertaFamilia(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            // Any result other than "204", including the empty string left by an exception, shows
            // the failure toast. The spinner keeps the new choice.
            if (strResul != "204"){
                Toast.makeText(context, "No fue posible actualizar selección de puerta.", Toast.LENGTH_SHORT).show()
            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Fetches the config into strDatosVld in the background. "true" means only that mtdGetApis did
     * not throw; the body is parsed afterwards on the main thread. On "false" the screen keeps its
     * earlier state and no message appears.
     */
    private inner class CargaConfigVldTask : AsyncTask<Void, Void, String>() {
        var strResultado=""

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.2/familia/$intFamLlave/vialidad"
                strDatosVld= objConexion!!.mtdGetApis(strParams,activity)
                strResultado="true"
            } catch (e: Exception) {
                strResultado="false"
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            if (strResul=="true"){
                mtdObtieneConfigVialidad()
            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Asks the server whether sending the arrival affects active permits, then sends it at once or
     * after a confirmation. The response is the HTTP code and a JSON body joined by "-".
     */
    private inner class VerificaYaLlegueTask : AsyncTask<Void, Void, String>() {
        var strResultado=""

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/familia/$intFamLlave/verificarpush"
                strResultado=objConexion!!.mtdPostVerifiaYaLlegueVld(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            // dropLastWhile removes trailing empty parts, so "200-" becomes ["200"], and a 200
            // with no body does nothing. Element 1 is the text between the first and second "-".
            val arrResul = strResul.split("-".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()
            val strCodigoHTTP:String=arrResul.getOrElse(0) { "" }
            when(strCodigoHTTP){
                "200"->{
                    if (arrResul.size>1){
                        try {
                            JSObjDatosVerificaYaLlegue = JSONObject(arrResul[1])
                            val objVerifica: JSONObject = JSObjDatosVerificaYaLlegue!!
                            // When blnPermiso is true, the server's Mensaje becomes the title of a
                            // confirmation dialog; otherwise the arrival is sent at once. Either
                            // way the button reads "En fila" and ignores taps until a new view is
                            // created. Code 201 is accepted silently.
                            if (objVerifica.getBoolean("blnPermiso")){
                                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                                builder.setTitle(objVerifica.getString("Mensaje")).setMessage("Al continuar, los permisos activos dejaran de ser válidos")
                                        .setPositiveButton(
                                                "Continuar",DialogInterface.OnClickListener { dialog, id ->
                                                    EnviarYaLlegueTask().execute()
                                                    MostrarMensaje("Enviando...")
                                                    btnYaLlegue.text = "En fila"
                                                    btnYaLlegue.isClickable = false
                                                })
                                        .setNegativeButton(
                                                "Cancelar",DialogInterface.OnClickListener { dialog, id ->
                                                })
                                val alert: AlertDialog = builder.create()
                                alert.show()
                            } else {
                                EnviarYaLlegueTask().execute()
                                MostrarMensaje("Enviando...")
                                btnYaLlegue.text = "En fila"
                                btnYaLlegue.isClickable = false
                            }
                        } catch (e: JSONException) {
                            Toast.makeText(context, "Datos incorrectos de permiso.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                "201"->{

                }
                "500"->{//Error en el servidor
                    Toast.makeText(context, "Error en el servidor", Toast.LENGTH_SHORT).show()
                }
                else->{//No fue posible verificar
                    Toast.makeText(context, "No fue posible Verificar alumnos enlistados.", Toast.LENGTH_SHORT).show()
                }
            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Sends the arrival. A "204" reloads the config, so the in-process bar and the locked controls
     * come from the new data; any other result only shows a toast.
     */
    private inner class EnviarYaLlegueTask : AsyncTask<Void, Void, String>() {
        var strResultado=""

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/familia/$intFamLlave/push"
                strResultado=objConexion!!.mtdPostYaLlegueVld(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            if (strResul == "204"){
                Toast.makeText(context, "Solicitud agregada.", Toast.LENGTH_SHORT).show()
                CargaConfigVldTask().execute()
            }
            else{
                Toast.makeText(context, "No fue posible registrar solicitud.", Toast.LENGTH_SHORT).show()
            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * intLlave is copied from intFarLlaveEliminar when the task object is built, which the delayed
     * callback does right after restoring that field. The undo bar hides on every result. On
     * failure the reduced list stays on screen until the next load.
     */
    private inner class EliminarFamiliarTask : AsyncTask<Void, Void, String>() {
        var strResultado=""
        private val intLlave = intFarLlaveEliminar

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/familiar/$intLlave"
                strResultado=objConexion!!.mtdEliminarFamiliar(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            if ("204" == strResul){
                CargaConfigVldTask().execute()
            }else{
                Toast.makeText(context, "No fue posible eliminar familiar.", Toast.LENGTH_LONG).show()
            }
            progressBar.visibility = View.GONE
            rlBarFarEliminadoVld.visibility= View.GONE
        }
    }

    /**
     * Works like EliminarFamiliarTask, with the key copied at construction. Its path also carries
     * the family key.
     */
    private inner class EliminarAutoTask : AsyncTask<Void, Void, String>() {
        var strResultado=""
        private val intLlave = intAutoLlaveEliminar

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strurl="api/v0.1/familia/$intFamLlave/autos/$intLlave"
                strResultado=objConexion!!.mtdEliminarElemento(strurl,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            if ("204" == strResul){
                CargaConfigVldTask().execute()
            }else{
                Toast.makeText(context, "No fue posible eliminar el auto.", Toast.LENGTH_LONG).show()
            }
            progressBar.visibility = View.GONE
            rlBarAutoEliminadoVld.visibility= View.GONE
        }
    }

    /**
     * Fetches a permit by strCodigoPermisoTraer and opens the matching dialog. An empty response,
     * which is also the result after an exception, counts as an invalid code: the config reloads
     * and a toast appears.
     */
    private inner class TraeDatosCodigoPermisoTask : AsyncTask<Void, Void, String>() {
        var strResultado=""
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/permisos/$strCodigoPermisoTraer"
                strResultado=objConexion!!.mtdGetApis(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            if (strResul!=""){
                var intFamilaPermiso=0
                try {
                    intFamilaPermiso=JSONObject(strResul).getInt("FamLlave")
                }catch (e:JSONException){
                    e.printStackTrace()
                }
                // For example, with family key 12, a permit whose FamLlave is 12 opens the
                // generated-permit dialog. A FamLlave of 7, or a missing one read as 0, opens the
                // accepted-permit dialog. With family key 0, every permit takes the accepted path.
                if (intFamilaPermiso == intFamLlave && intFamLlave !=0){
                    blnEsPermisoEmitido=true
                }else{
                    blnEsPermisoEmitido=false
                }

                if (blnEsPermisoEmitido){
                    strDtsPermGeneradoSeleccionado = strResul
                    mtdMostrarDialogoPermisoGenerado()
                }else{
                    strDtsPermAceptadoSeleccionado = strResul
                    mtdMostrarDialogoPermiso()
                }
            }else{
                CargaConfigVldTask().execute()
                Toast.makeText(context, "Código de permiso no valido.", Toast.LENGTH_LONG).show()
            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Accepts the fetched permit for this family. The response is split on "~" into the code and a
     * JSON body. On 200, a server Mensaje is only shown, without a reload; with no message the
     * config reloads. Any other code hides the accepted bar, and codes other than 500 show
     * Mensaje, which can be empty.
     */
    private inner class AceptarPermisoTask : AsyncTask<Void, Void, String>() {
        var strResultado=""

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/familias/$intFamLlave/permisos/$strCodigoPermisoTraer"
                strResultado=objConexion!!.mtdPostAceptarPermiso(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            // For example, "200~" followed by a JSON body with Mensaje gives code "200" and a
            // message. A bare "200" gives one part and an empty message, so the config reloads.
            val arrResul = strResul.split("~".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()
            var strMensaje=""
            if (arrResul.size>1){
                try {
                    strMensaje= JSONObject(arrResul[1]).getString("Mensaje")
                }catch (e:JSONException){
                    e.printStackTrace()
                }
            }
            val strCodigoHTTP=arrResul.getOrElse(0) { "" }
            when(strCodigoHTTP){
                "200"->{
                    if ("" != strMensaje){
                        Toast.makeText(context, strMensaje, Toast.LENGTH_LONG).show()
                    }else{
                        CargaConfigVldTask().execute()
                    }
                }
                "500"->{
                    Toast.makeText(context, "Error en el servidor.", Toast.LENGTH_LONG).show()
                    rlBarPermAceptadoVld.visibility=View.GONE
                }
                else->{
                    Toast.makeText(context, strMensaje, Toast.LENGTH_LONG).show()
                    rlBarPermAceptadoVld.visibility=View.GONE
                }

            }
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Cancels the permit in strCodigoPermisoSeleccionado when the task is created, which the
     * delayed cancel sets to the permit the user cancelled. The response is "<code>~<json>".
     */
    private inner class CancelarPermisoAceptadoTask : AsyncTask<Void, Void, String>() {
        var strResultado=""
        private val strCodigoCancelar = strCodigoPermisoSeleccionado

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                objConexion= Conexion()
                val strParams="api/v0.1/familias/$intFamLlave/permisos/$strCodigoCancelar"
                strResultado=objConexion!!.mtdCancelarPermiso(strParams,activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return strResultado
        }

        override fun onPostExecute(strResul: String) {
            super.onPostExecute(strResul)
            val arrResul = strResul.split("~".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()
            var strMensaje=""

            if (arrResul.size>1){
                try {
                    strMensaje= JSONObject(arrResul[1]).getString("Mensaje")
                }catch (e:JSONException){
                    e.printStackTrace()
                }
                // When a body is present, its raw text is shown before the status toast, so one
                // response can produce two toasts.
                Toast.makeText(context, arrResul[1], Toast.LENGTH_LONG).show()
            }
            val strCodigoHTTP=arrResul.getOrElse(0) { "" }
            // Only "204" hides the cancel bar. Any other result leaves the bar and its undo link
            // in place; with nothing left to cancel, undo then only switches the bars back.
            when(strCodigoHTTP){
                "204"->{
                    Toast.makeText(context, "Permiso cancelado", Toast.LENGTH_LONG).show()
                    rlBarPermCanceladoVld.visibility=View.GONE
                }
                "500"->{
                    Toast.makeText(context, "Error en el servidor", Toast.LENGTH_LONG).show()
                }
                else->{
                    Toast.makeText(context, strMensaje, Toast.LENGTH_LONG).show()
                }
            }
            progressBar.visibility = View.GONE
        }
    }
}
