package schoolserver;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the online payments, STP and deposit slips (api.md §4.9). Data: data/pagos.json —
 * the school's payment settings, payment forms per cycle (FdpLlave 1 = slip, 12 = STP) with the
 * series they take, the concept catalogue, the students' receivables (balance = ImporteMonto -
 * ImporteCobrado), e-mails, STP CLABEs per (student, cost centre) and the transactions made here.
 * The slip PDF (POST api/v0.1/reportes/alumnos/{a}/ciclos/{c}/fichas/{f}) is EdoCuentaRoutes' route.
 */
public final class PagosRoutes {
    private PagosRoutes() {}

    static final int FICHA = 1, STP = 12;

    static void register(Router r) {
        r.add("GET", "api/movil/v0.1/alumnos/{alu}/cfgpagoenlinea", PagosRoutes::cfgPagoEnLinea);
        r.add("GET", "api/movil/v0.1/ciclos/{cic}/cfgformasdepago", PagosRoutes::formasDePago);
        r.add("GET", "api/v0.1/ciclos/{cic}/alumnos/{alu}/estadocuenta/porcobrar", PagosRoutes::porCobrar);
        r.add("POST", "api/v0.1/ciclos/{cic}/alumnos/{alu}/stp", req -> transaccion(req, STP));
        r.add("POST", "api/v0.1/ciclos/{cic}/alumnos/{alu}/fichas", req -> transaccion(req, FICHA));
        r.add("GET", "api/movil/v0.1/cfgformasdepago/{cfp}", req -> Response.json(forma(req, req.intVar("cfp")).deepCopy()));
        r.add("GET", "api/v0.1/transacciones/{tra}", PagosRoutes::verTransaccion);
        r.add("GET", "api/v0.1/alumnos/{alu}/CorreosAlumnoSTP", PagosRoutes::correos);
        r.add("POST", "api/movil/v0.1/cfgformasdepago/{cfp}/alumnos/{alu}/centroCosto/{cec}/clabeSTP", PagosRoutes::asignarClabe);
    }

    private static JsonObject data(Request r) {
        return r.server.data("pagos");
    }

    private static JsonArray list(Request r, String name) {
        return data(r).getAsJsonArray(name);
    }

    /** GET cfgpagoenlinea: the cycles that have payment forms (newest first) and the school's settings. */
    static Response cfgPagoEnLinea(Request r) {
        r.alumno(r.intVar("alu"));
        List<JsonObject> ciclos = new ArrayList<>();
        for (JsonElement e : r.server.data("session").getAsJsonArray("Ciclos")) {
            JsonObject c = e.getAsJsonObject();
            if (find(list(r, "FormasPago"), "CicLlave", integer(c, "Llave")) != null) ciclos.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("Ciclos", SchoolServer.ciclosJson(ciclos));
        o.add("CfgPagoEnLinea", data(r).getAsJsonObject("CfgPagoEnLinea").deepCopy());
        return Response.json(o);
    }

    /** GET ciclos/{cic}/cfgformasdepago: the cycle's payment forms and the series each one takes. */
    static Response formasDePago(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r, "FormasPago")) {
            JsonObject f = e.getAsJsonObject();
            if (integer(f, "CicLlave") != r.intVar("cic")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(f, "Llave"));
            o.addProperty("FdpLlave", integer(f, "FdpLlave"));
            o.addProperty("Descripcion", str(f, "Descripcion"));
            JsonArray series = new JsonArray();
            for (JsonElement s : f.getAsJsonArray("Series")) {
                JsonObject so = new JsonObject();
                so.addProperty("Llave", s.getAsInt());
                series.add(so);
            }
            o.add("Series", series);
            out.add(o);
        }
        return Response.json(out);
    }

    /** A payment form by key; 404 when unknown. */
    private static JsonObject forma(Request r, int llave) {
        JsonObject f = find(list(r, "FormasPago"), "Llave", llave);
        if (f == null) throw new HttpError(404, "La forma de pago no existe.");
        return f;
    }

    private static double saldo(JsonObject cuenta) {
        return cuenta.get("ImporteMonto").getAsDouble() - cuenta.get("ImporteCobrado").getAsDouble();
    }

    /** The student's receivables of a cycle that still have a balance, in the school's order. */
    private static List<JsonObject> pendientes(Request r, int cic, int alu) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(r, "CuentasCobrar")) {
            JsonObject c = e.getAsJsonObject();
            if (integer(c, "CicLlave") == cic && integer(c, "AluLlave") == alu && saldo(c) > 0.005) out.add(c);
        }
        return out;
    }

    private static JsonObject concepto(Request r, int conLlave) {
        return find(list(r, "Conceptos"), "Llave", conLlave);
    }

    /** GET estadocuenta/porcobrar: the pending receivables with their concept and balance. */
    static Response porCobrar(Request r) {
        int alu = r.intVar("alu"), cic = r.intVar("cic");
        r.alumno(alu);
        JsonArray out = new JsonArray();
        for (JsonObject c : pendientes(r, cic, alu)) {
            JsonObject o = c.deepCopy();
            o.add("Concepto", concepto(r, integer(c, "ConLlave")).deepCopy());
            o.addProperty("ImporteSaldo", saldo(c));
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * POST ciclos/{cic}/alumnos/{alu}/stp|fichas: records a transaction for the chosen receivables
     * with the cycle's STP or slip form. The concepts must be pending receivables of this student
     * and cycle, of one series the form takes, each for at most its balance, and follow the
     * school's selection order (0: the earliest pending ones of the series; 2: the same, except
     * Tipo 3 concepts; 1: any). Answers the transaction as transacciones/{t} does; 400 otherwise.
     */
    static Response transaccion(Request r, int fdpLlave) {
        int alu = r.intVar("alu"), cic = r.intVar("cic");
        r.alumno(alu);
        JsonObject body = r.json();
        JsonObject forma = find(list(r, "FormasPago"), "Llave", integer(body, "CfpLlave"));
        if (forma == null || integer(forma, "FdpLlave") != fdpLlave || integer(forma, "CicLlave") != cic
                || integer(body, "CicLlave") != cic) {
            throw new HttpError(400, "La forma de pago no corresponde al ciclo.");
        }
        JsonArray pedidos = body.has("Conceptos") && body.get("Conceptos").isJsonArray() ? body.getAsJsonArray("Conceptos") : new JsonArray();
        if (pedidos.isEmpty()) throw new HttpError(400, "Debe seleccionar al menos un concepto.");
        List<JsonObject> pendientes = pendientes(r, cic, alu);
        List<JsonObject> elegidas = new ArrayList<>();
        JsonArray conceptos = new JsonArray();
        int serie = 0;
        double monto = 0;
        for (JsonElement e : pedidos) {
            JsonObject p = e.getAsJsonObject();
            JsonObject cuenta = null;
            for (JsonObject c : pendientes) {
                if (integer(c, "ConLlave") == integer(p, "ConLlave") && integer(c, "Consecutivo") == integer(p, "Consecutivo")) cuenta = c;
            }
            if (cuenta == null || integer(p, "AluLlave") != alu || integer(p, "CicLlave") != cic || elegidas.contains(cuenta)) {
                throw new HttpError(400, "El concepto no tiene saldo por cobrar.");
            }
            double tranMonto = p.has("TranMonto") ? p.get("TranMonto").getAsDouble() : 0;
            if (tranMonto <= 0 || tranMonto > saldo(cuenta) + 0.005) throw new HttpError(400, "El importe no corresponde al saldo.");
            int s = integer(concepto(r, integer(cuenta, "ConLlave")), "SerLlave");
            if (serie != 0 && s != serie) throw new HttpError(400, "Los conceptos deben ser de una sola serie.");
            serie = s;
            elegidas.add(cuenta);
            JsonObject c = new JsonObject();
            for (String k : new String[] {"CicLlave", "AluLlave", "ConLlave", "Consecutivo"}) c.addProperty(k, integer(cuenta, k));
            c.addProperty("TranMonto", tranMonto);
            conceptos.add(c);
            monto += tranMonto;
        }
        boolean aceptaSerie = false;
        for (JsonElement s : forma.getAsJsonArray("Series")) aceptaSerie |= s.getAsInt() == serie;
        if (!aceptaSerie) throw new HttpError(400, "La forma de pago no acepta la serie de los conceptos.");
        int orden = integer(data(r).getAsJsonObject("CfgPagoEnLinea"), "OrdenSeleccion");
        if (orden != 1) {
            boolean hueco = false;
            for (JsonObject c : pendientes) {
                JsonObject con = concepto(r, integer(c, "ConLlave"));
                if (integer(con, "SerLlave") != serie || (orden == 2 && integer(con, "Tipo") == 3)) continue;
                if (!elegidas.contains(c)) hueco = true;
                else if (hueco) throw new HttpError(400, "Los conceptos deben pagarse en orden.");
            }
        }

        JsonArray transacciones = list(r, "Transacciones");
        JsonObject t = new JsonObject();
        t.addProperty("Llave", Math.max(1000, SchoolServer.nextKey(transacciones, "Llave")));
        t.addProperty("CicLlave", cic);
        t.addProperty("AluLlave", alu);
        t.addProperty("CfpLlave", integer(forma, "Llave"));
        t.addProperty("FdpLlave", fdpLlave);
        t.addProperty("Fecha", SchoolServer.now());
        t.addProperty("Monto", Math.round(monto * 100) / 100.0);
        t.add("Conceptos", conceptos);
        transacciones.add(t);
        return Response.json(transaccionJson(r, t));
    }

    /** The lines of a deposit slip made here (POST fichas), which the statement's slip PDF prints; null when there is none. */
    static List<String> fichaLineas(Request r, int tra, int alu, int cic) {
        JsonObject t = find(list(r, "Transacciones"), "Llave", tra);
        if (t == null || integer(t, "FdpLlave") != 1 || integer(t, "AluLlave") != alu || integer(t, "CicLlave") != cic) return null;
        List<String> lines = new ArrayList<>();
        lines.add("Referencia: " + tra);
        for (JsonElement e : t.getAsJsonArray("Conceptos")) {
            JsonObject c = e.getAsJsonObject();
            lines.add(str(concepto(r, integer(c, "ConLlave")), "Descripcion") + ": " + EdoCuentaRoutes.pesos(c.get("TranMonto").getAsBigDecimal()));
        }
        lines.add("Total: " + EdoCuentaRoutes.pesos(t.get("Monto").getAsBigDecimal()));
        return lines;
    }

    /** GET transacciones/{tra}: one of the caller's students' transactions; 404 when unknown. */
    static Response verTransaccion(Request r) {
        JsonObject t = find(list(r, "Transacciones"), "Llave", r.intVar("tra"));
        if (t == null) throw new HttpError(404, "La transacción no existe.");
        r.alumno(integer(t, "AluLlave"));
        return Response.json(transaccionJson(r, t));
    }

    /** A transaction with its student, its concepts (CuentaCobrar.Concepto) and the student's CLABE for the form's cost centre. */
    private static JsonObject transaccionJson(Request r, JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject alumno = SessionRoutes.alumnoJson(r.server, r.alumno(integer(t, "AluLlave")));
        o.add("Alumno", alumno);
        for (JsonElement e : o.getAsJsonArray("Conceptos")) {
            JsonObject cuenta = new JsonObject();
            cuenta.add("Concepto", concepto(r, integer(e.getAsJsonObject(), "ConLlave")).deepCopy());
            e.getAsJsonObject().add("CuentaCobrar", cuenta);
        }
        JsonObject clabe = clabe(r, integer(t, "AluLlave"), integer(forma(r, integer(t, "CfpLlave")), "StpCeCLlave"));
        JsonObject c = new JsonObject();
        c.addProperty("Clabe", clabe == null ? "" : str(clabe, "Clabe"));
        c.addProperty("Email", clabe == null ? "" : str(clabe, "Email"));
        o.add("clabeSTP", c);
        return o;
    }

    private static JsonObject clabe(Request r, int alu, int cec) {
        for (JsonElement e : list(r, "ClabesSTP")) {
            JsonObject c = e.getAsJsonObject();
            if (cec != 0 && integer(c, "AluLlave") == alu && integer(c, "CeCLlave") == cec) return c;
        }
        return null;
    }

    /** GET alumnos/{alu}/CorreosAlumnoSTP: the student's e-mails, then "Otro" (the app shows a field for it). */
    static Response correos(Request r) {
        int alu = r.intVar("alu");
        r.alumno(alu);
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r, "Correos")) {
            if (integer(e.getAsJsonObject(), "AluLlave") == alu) out.add(e.getAsJsonObject().deepCopy());
        }
        JsonObject otro = new JsonObject();
        otro.addProperty("AluLlave", alu);
        otro.addProperty("Correo", "Otro");
        out.add(otro);
        return Response.json(out);
    }

    /**
     * POST …/clabeSTP {Correo}: gives the student an 18-digit CLABE of the STP form's cost centre
     * (bank 646, plaza 180, centre, student, check digit), or answers the one already given.
     */
    static Response asignarClabe(Request r) {
        int alu = r.intVar("alu"), cec = r.intVar("cec");
        r.alumno(alu);
        JsonObject forma = forma(r, r.intVar("cfp"));
        if (integer(forma, "FdpLlave") != STP || integer(forma, "StpCeCLlave") != cec) {
            throw new HttpError(404, "El centro de costo no corresponde a la forma de pago.");
        }
        String correo = str(r.json(), "Correo").trim();
        if (!correo.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "El correo electrónico no es válido.");
        JsonObject c = clabe(r, alu, cec);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("AluLlave", alu);
            c.addProperty("CeCLlave", cec);
            c.addProperty("Clabe", clabe(String.format("646180%04d%07d", cec, alu)));
            c.addProperty("Email", correo);
            list(r, "ClabesSTP").add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Clabe", str(c, "Clabe"));
        o.addProperty("Email", str(c, "Email"));
        return Response.json(o);
    }

    /** The 17 digits plus their CLABE check digit (weights 3, 7, 1; products mod 10). */
    static String clabe(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) sum += (digits.charAt(i) - '0') * new int[] {3, 7, 1}[i % 3] % 10;
        return digits + (10 - sum % 10) % 10;
    }
}
