package schoolserver;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the account statement and payment slips (api.md §4.7). Data: data/edocuenta.json –
 * Cargos (one charge of a student in a cycle: Tipo 1 colegiatura / 2 recargo / 3 unitario,
 * Descripcion, Fecha, Vence = due date, Importe, Pagado) and Fichas (a payment slip of a student
 * and cycle: Nombre, Referencia, Cargos = the charge keys it pays).
 */
public final class EdoCuentaRoutes {
    private static final String[] SECCIONES = {"Vencido", "Por vencer", "Pagado"};

    private EdoCuentaRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/movil/v0.1/alumnos/{alu}/estadocuenta", EdoCuentaRoutes::estadoCuenta);
        r.add("GET", "api/v0.1/alumnos/{alu}/fichas", EdoCuentaRoutes::fichas);
        r.add("POST", "api/v0.1/reportes/alumnos/{alu}/ciclos/{cic}/fichas/{fde}", EdoCuentaRoutes::fichaPdf);
    }

    /**
     * The student's charges of the active cycle in sections: unpaid and due before today
     * ("Vencido", showing the balance), unpaid and not yet due ("Por vencer") and paid ("Pagado");
     * StrTotal is the sum of the amounts the section shows. Empty sections are left out.
     */
    static Response estadoCuenta(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave"), ciclo = r.server.cicloActivo();
        LocalDate hoy = LocalDate.now(ZoneOffset.UTC);
        JsonArray[] cuentas = {new JsonArray(), new JsonArray(), new JsonArray()};
        BigDecimal[] totales = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : r.server.data("edocuenta").getAsJsonArray("Cargos")) {
            JsonObject c = e.getAsJsonObject();
            if (integer(c, "AluLlave") != alu || integer(c, "CicLlave") != ciclo) continue;
            BigDecimal saldo = saldo(c);
            int s = saldo.signum() <= 0 ? 2 : LocalDate.parse(str(c, "Vence")).isBefore(hoy) ? 0 : 1;
            cuentas[s].add(cuenta(c, saldo));
            totales[s] = totales[s].add(s == 0 ? saldo : c.get("Importe").getAsBigDecimal());
        }
        JsonArray secciones = new JsonArray();
        for (int s = 0; s < SECCIONES.length; s++) {
            if (cuentas[s].isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Titulo", SECCIONES[s]);
            o.addProperty("StrTotal", pesos(totales[s]));
            o.addProperty("Vencido", s == 0);
            o.add("Cuentas", cuentas[s]);
            secciones.add(o);
        }
        return Response.json(secciones);
    }

    /** One row: Concepto (the date under ColFechaInicio / RcgFechaInicio, or Asignacion for Tipo 3). */
    private static JsonObject cuenta(JsonObject c, BigDecimal saldo) {
        int tipo = integer(c, "Tipo");
        String fecha = str(c, "Fecha");
        JsonObject concepto = new JsonObject();
        concepto.addProperty("Llave", integer(c, "Llave"));
        concepto.addProperty("Tipo", tipo);
        concepto.addProperty("Descripcion", str(c, "Descripcion"));
        if (tipo != 3) concepto.addProperty(tipo == 1 ? "ColFechaInicio" : "RcgFechaInicio", fecha + "Z");
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(c, "Llave"));
        o.addProperty("AluLlave", integer(c, "AluLlave"));
        o.addProperty("CicLlave", integer(c, "CicLlave"));
        o.add("Concepto", concepto);
        o.add("ImporteCobrado", c.get("Importe"));
        o.addProperty("ImporteSaldo", saldo);
        // Like the school's server: fractional seconds except at midnight.
        if (tipo == 3) o.addProperty("Asignacion", fecha + (fecha.contains("00:00:00") ? "Z" : ".00Z"));
        return o;
    }

    /** GET …/alumnos/{alu}/fichas: the student's payment slips {Llave, CicLlave, Nombre}. */
    static Response fichas(Request r) {
        int alu = integer(r.alumno(r.intVar("alu")), "Llave");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.data("edocuenta").getAsJsonArray("Fichas")) {
            JsonObject f = e.getAsJsonObject();
            if (integer(f, "AluLlave") != alu) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(f, "Llave"));
            o.addProperty("CicLlave", integer(f, "CicLlave"));
            o.addProperty("Nombre", str(f, "Nombre"));
            list.add(o);
        }
        return Response.json(list);
    }

    /** POST …/reportes/alumnos/{alu}/ciclos/{cic}/fichas/{fde}: the slip as a PDF with its charges' balances. */
    static Response fichaPdf(Request r) {
        JsonObject alumno = r.alumno(r.intVar("alu"));
        JsonObject data = r.server.data("edocuenta"), session = r.server.data("session");
        JsonObject f = find(data.getAsJsonArray("Fichas"), "Llave", r.intVar("fde"));
        List<String> pago = PagosRoutes.fichaLineas(r, r.intVar("fde"), integer(alumno, "Llave"), r.intVar("cic"));
        if (f == null && pago != null) {
            pago.add(0, "Alumno: " + str(alumno, "Nombre") + " " + str(alumno, "ApPaterno") + " " + str(alumno, "ApMaterno"));
            pago.add(0, "Ficha de deposito");
            pago.add(0, str(session.getAsJsonObject("Escuela"), "Nombre"));
            return Response.file("ficha_" + r.intVar("fde") + ".pdf", SchoolServer.pdf(Collections.singletonList(pago)));
        }
        if (f == null || integer(f, "AluLlave") != integer(alumno, "Llave") || integer(f, "CicLlave") != r.intVar("cic")) {
            throw new HttpError(404, "La ficha no existe.");
        }
        List<String> lines = new ArrayList<>();
        lines.add(str(session.getAsJsonObject("Escuela"), "Nombre"));
        lines.add("Ficha de pago: " + str(f, "Nombre"));
        lines.add("Alumno: " + str(alumno, "Nombre") + " " + str(alumno, "ApPaterno") + " " + str(alumno, "ApMaterno"));
        lines.add("Ciclo: " + str(find(session.getAsJsonArray("Ciclos"), "Llave", integer(f, "CicLlave")), "Codigo"));
        lines.add("Referencia: " + str(f, "Referencia"));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement k : f.getAsJsonArray("Cargos")) {
            JsonObject c = find(data.getAsJsonArray("Cargos"), "Llave", k.getAsInt());
            if (c == null || saldo(c).signum() <= 0) continue;
            lines.add(str(c, "Descripcion") + ": " + pesos(saldo(c)));
            total = total.add(saldo(c));
        }
        lines.add("Total: " + pesos(total));
        return Response.file("ficha_" + integer(f, "Llave") + ".pdf", SchoolServer.pdf(Collections.singletonList(lines)));
    }

    private static BigDecimal saldo(JsonObject c) {
        return c.get("Importe").getAsBigDecimal().subtract(c.get("Pagado").getAsBigDecimal());
    }

    static String pesos(BigDecimal amount) {
        return String.format(Locale.US, "$%,.2f", amount);
    }
}
