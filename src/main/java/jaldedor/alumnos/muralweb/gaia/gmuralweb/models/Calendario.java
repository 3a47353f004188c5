/*
 * Turns one calendar event from JSON into a display row for a day-grouped list, with every value
 * preformatted as a string. mtdItemEventos parses the start timestamp, builds a day key
 * (fecha_api), and calls mtdExiteEvento against the caller's list to decide the row type. If an
 * earlier item already holds that key, the row is a plain detail row; otherwise it also carries
 * the short weekday, day number and fecha_position. When Llave is not positive it builds a bare
 * day row with no time, no detail text and fixed colours. The row is returned as a new object;
 * neither the receiver nor the list is modified.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

import android.content.SharedPreferences;
import android.text.TextUtils;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.ValidacionObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Calendario {
    /**
     * All display values are kept as strings; mtdItemEventos sets every one of them except
     * ruta_image. fecha_evento holds the time-range text such as "08:30 - 10:00", not a date.
     */
    String num_fecha, nombre_fecfha, fecha_evento, color, contenido_evento, llave_evento, fecha_evento_detalle, fecha_api, fecha_position, color_contenido, ruta_image;
    /**
     * Filled together with list_llaves from the same JSON entries, so index i of both lists refers
     * to the same student; both stay null unless the stored TipoUsuario is 2 and the event key is
     * positive.
     */
    List<Alumno> list_alumnos;
    ArrayList<String> list_llaves;

    public void setList_alumnos(List<Alumno> list_alumnos) {
        this.list_alumnos = list_alumnos;
    }

    public void setFecha_evento(String fecha_evento) {
        this.fecha_evento = fecha_evento;
    }

    public void setNombre_fecfha(String nombre_fecfha) {
        this.nombre_fecfha = nombre_fecfha;
    }

    public void setNum_fecha(String num_fecha) {
        this.num_fecha = num_fecha;
    }

    public void setLlave_evento(String llave_evento) {
        this.llave_evento = llave_evento;
    }

    public void setFecha_evento_detalle(String fecha_evento_detalle) {
        this.fecha_evento_detalle = fecha_evento_detalle;
    }

    public void setFecha_position(String fecha_position) {
        this.fecha_position = fecha_position;
    }

    public void setColor_contenido(String color_contenido) {
        this.color_contenido = color_contenido;
    }

    public void setFecha_api(String fecha_api) {
        this.fecha_api = fecha_api;
    }

    public void setList_llaves(ArrayList<String> list_llaves) {
        this.list_llaves = list_llaves;
    }

    public void setContenido_evento(String contenido_evento) {
        this.contenido_evento = contenido_evento;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFecha_position() {
        return fecha_position;
    }

    public String getFecha_api() {
        return fecha_api;
    }

    public String getColor_contenido() {
        return color_contenido;
    }

    public ArrayList<String> getList_llaves() {
        return list_llaves;
    }

    public String getFecha_evento_detalle() {
        return fecha_evento_detalle;
    }

    public String getLlave_evento() {
        return llave_evento;
    }

    public List<Alumno> getList_alumnos() {
        return list_alumnos;
    }

    public String getColor() {
        return color;
    }

    public String getContenido_evento() {
        return contenido_evento;
    }

    public String getNum_fecha() {
        return num_fecha;
    }

    public String getNombre_fecfha() {
        return nombre_fecfha;
    }

    public String getFecha_evento() {
        return fecha_evento;
    }

    /**
     * The 'Z' is quoted, so it is matched as literal text, and the timestamp is read in the
     * formatter's default time zone rather than as UTC. Weekday and month names come out lower
     * case in the es-MX locale, which is why each formatted name is capitalised by hand further
     * down. These formatters belong to the instance and are reused on every call, and
     * SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat sdfFechaFormato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "MX"));
    /**
     * The output of this pattern is the per-day grouping key (fecha_api) that mtdExiteEvento
     * compares with equals, so events on the same calendar day produce identical strings whatever
     * their time.
     */
    private SimpleDateFormat sdfFechaReal = new SimpleDateFormat("dd/MMMM/yyyy", new Locale("es", "MX"));
    private SimpleDateFormat sdfDiaCompleto = new SimpleDateFormat("EEEE", new Locale("es", "MX"));
    private SimpleDateFormat sdfDia = new SimpleDateFormat("dd", new Locale("es", "MX"));
    private SimpleDateFormat sdfMesNombre = new SimpleDateFormat("MMMM", new Locale("es", "MX"));
    private SimpleDateFormat sdf3Dia = new SimpleDateFormat("EEE", new Locale("es", "MX"));
    private ValidacionObject objValida = new ValidacionObject();

    /**
     * Takes its values from json_events, reads TipoUsuario from shared, and uses list_calendar
     * only for the existence check. It returns a fresh Calendario built from the local variables,
     * so the caller decides whether and when to add it to the list.
     */
    public Calendario mtdItemEventos(JSONObject json_events, SharedPreferences shared, List<Calendario> list_calendar) {
        // Both dates start as the current time, so if "Inicio" fails to parse, the row is keyed
        // and labelled with today's date instead of throwing.
        Date fecha_evento = new Date();
        Date date_calendar = new Date();
        int llave_eve = objValida.mtdInt(json_events, "Llave");
        String fecha_evento_string = objValida.mtdString(json_events, "Inicio");
        String fecha_evento_detalle = "", num_fecha = "", nombre_fecha = "", fecha_position = "";
        ArrayList<String> list_llaves = null;
        List<Alumno> list_alumnosy = null;
        String color_evento = objValida.mtdString(json_events, "Color");
        // A missing or empty colour falls back to "#1c90ec", and student items built below receive
        // this resolved value.
        if (TextUtils.isEmpty(color_evento)) {
            color_evento = "#1c90ec";
        }
        String fecha_fran = "";
        try {
            date_calendar = sdfFechaFormato.parse(fecha_evento_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // fecha_fran starts as "" and is only replaced by a formatted string, so items built
            // here never carry a null fecha_api.
            fecha_fran = sdfFechaReal.format(date_calendar).toString();
        } catch (Exception e) {
        }
        String hora = "";
        // A positive key means a real event; zero or a negative key leads to the bare day row in
        // the else branch.
        if (llave_eve > 0) {
            try {
                fecha_evento = sdfFechaFormato.parse(fecha_evento_string);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // La fecha ya tiene un evento en la lista: solo se arma el detalle, sin encabezado de día
            if (mtdExiteEvento(fecha_fran, list_calendar)) {
                String dia = "";
                try {
                    dia = sdfDiaCompleto.format(fecha_evento).toString();
                } catch (Exception e) {
                }
                String dia2 = "";
                try {
                    dia2 = sdfDia.format(fecha_evento).toString();
                } catch (Exception e) {
                }

                String mes = "";
                try {
                    mes = sdfMesNombre.format(fecha_evento).toString();
                } catch (Exception e) {
                }

                // On an empty string, charAt(0) throws StringIndexOutOfBoundsException, which is
                // swallowed and leaves the value empty. dia2 is digits, so the upper-casing
                // changes nothing there.
                try {
                    dia = Character.toUpperCase(dia.charAt(0)) + dia.substring(1, dia.length());
                } catch (Exception e) {
                }

                try {
                    dia2 = Character.toUpperCase(dia2.charAt(0)) + dia2.substring(1, dia2.length());
                } catch (Exception e) {
                }

                try {
                    mes = Character.toUpperCase(mes.charAt(0)) + mes.substring(1, mes.length());
                } catch (Exception e) {
                }
                // For example, a Tuesday on day 05 of March gives "Martes, 05 Marzo".
                fecha_evento_detalle = dia + ", " + dia2 + " " + mes;
                nombre_fecha = "";
            } else {
                // First row for this date: it also gets the capitalised abbreviated weekday and
                // the two-digit day number used for the header.
                try {
                    nombre_fecha = sdf3Dia.format(fecha_evento).toString();
                } catch (Exception e) {
                }

                try {
                    nombre_fecha = Character.toUpperCase(nombre_fecha.charAt(0)) + nombre_fecha.substring(1, nombre_fecha.length());
                } catch (Exception e) {
                }
                try {
                    num_fecha = sdfDia.format(fecha_evento).toString();
                } catch (Exception e) {
                }
                String dia = "";
                try {
                    dia = sdfDiaCompleto.format(fecha_evento).toString();
                } catch (Exception e) {
                }
                String dia2 = "";
                try {
                    dia2 = sdfDia.format(fecha_evento).toString();
                } catch (Exception e) {
                }

                String mes = "";
                try {
                    mes = sdfMesNombre.format(fecha_evento).toString();
                } catch (Exception e) {
                }

                try {
                    dia = Character.toUpperCase(dia.charAt(0)) + dia.substring(1, dia.length());
                } catch (Exception e) {
                }

                try {
                    dia2 = Character.toUpperCase(dia2.charAt(0)) + dia2.substring(1, dia2.length());
                } catch (Exception e) {
                }
                try {
                    mes = Character.toUpperCase(mes.charAt(0)) + mes.substring(1, mes.length());
                } catch (Exception e) {
                }
                fecha_evento_detalle = dia + ", " + dia2 + " " + mes;
                // Only the header row of a day gets fecha_position; detail rows keep the empty
                // string.
                fecha_position = fecha_fran;
            }
            // For timed events both times must contain at least one ':' or the index [1] access
            // throws. For example, "08:30:00" and "10:00:00" give "08:30 - 10:00", because the
            // seconds are dropped.
            if (!objValida.mtdboolean(json_events, "TodoDia")) {
                String tiempoinici = objValida.mtdString(json_events, "TiempoInicio");
                String tiempofin = objValida.mtdString(json_events, "TiempoFin");
                String[] str_date_inicio = tiempoinici.split(":");
                String[] str_date_fin = tiempofin.split(":");
                hora = str_date_inicio[0] + ":" + str_date_inicio[1] + " - " + str_date_fin[0] + ":" + str_date_fin[1] + "";
            } else {
                hora = "Todo el Día";
            }
            // Only when the stored TipoUsuario equals 2 are the "Alumnos" entries turned into
            // Alumno objects and decimal key strings; in every other case both lists stay null.
            if (shared.getInt("TipoUsuario", 0) == 2) {
                JSONArray array_llaves = objValida.mtdJsonArray(json_events, "Alumnos");
                list_llaves = new ArrayList<>();
                list_alumnosy = new ArrayList<>();
                for (int i = 0; i < array_llaves.length(); i++) {
                    JSONObject object_ya = array_llaves.optJSONObject(i);
                    int llave_alumno = objValida.mtdInt(object_ya, "Llave");
                    list_alumnosy.add(new Alumno().mtdItemAlumno(object_ya, color_evento));
                    list_llaves.add(llave_alumno + "");
                }
            }
        } else {
            // The parse and the formatting share one try, so a ParseException leaves both
            // nombre_fecha and num_fecha empty.
            try {
                Date fecha = sdfFechaFormato.parse(fecha_evento_string);
                nombre_fecha = sdf3Dia.format(fecha).toString();
                nombre_fecha = Character.toUpperCase(nombre_fecha.charAt(0)) + nombre_fecha.substring(1, nombre_fecha.length());
                num_fecha = sdfDia.format(fecha).toString();
            } catch (ParseException e) {
                e.printStackTrace();
                num_fecha = "";
            }
            fecha_evento_detalle = "";
            fecha_position = fecha_fran;
            // This hora is not shown, because setFecha_evento below stores "" whenever the key is
            // not positive.
            hora = "Todo el Día";
        }
        Calendario item = new Calendario();
        item.setList_llaves(list_llaves);
        item.setFecha_position(fecha_position);
        item.setFecha_api(fecha_fran);
        // Events get "#fdfcff" for their content and their own colour for the body; bare day rows
        // get "#000000" and "#fdfcff".
        item.setColor_contenido(llave_eve > 0 ? "#fdfcff" : "#000000");
        item.setFecha_evento_detalle(fecha_evento_detalle);
        item.setLlave_evento(llave_eve + "");
        item.setContenido_evento(objValida.mtdString(json_events, "Titulo"));
        item.setNum_fecha(num_fecha);
        item.setNombre_fecfha(nombre_fecha);
        item.setFecha_evento(llave_eve > 0 ? hora : "");
        item.setColor(llave_eve > 0 ? color_evento : "#fdfcff");
        item.setList_alumnos(list_alumnosy);
        return item;
    }

    /**
     * Scans the list in order and stops at the first item whose fecha_api equals date_fran; an
     * empty list gives false. Each element's fecha_api must be non-null, because equals is called
     * on it.
     */
    public boolean mtdExiteEvento(String date_fran, List<Calendario> list) {
        boolean key = false;
        for (int n = 0; n < list.size(); n++) {
            if (list.get(n).getFecha_api().equals(date_fran)) {
                key = true;
                break;
            }
        }
        return key;
    }

}
