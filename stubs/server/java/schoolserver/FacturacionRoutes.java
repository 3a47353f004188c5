package schoolserver;

import static schoolserver.SchoolServer.bool;
import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.integer;
import static schoolserver.SchoolServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Routes of the electronic invoicing (api.md §4.8): billing data (two records a student), the CFDI
 * catalogues, receipts still to invoice, invoicing a receipt (the invoice takes the receipt's lines and
 * the active billing data), e-mail, and the invoice's XML and PDF made from that data.
 * Data: data/facturacion.json.
 */
public final class FacturacionRoutes {
    private FacturacionRoutes() {}

    static void register(Router r) {
        r.add("GET", "api/v0.2/alumnos/{alu}/datosfacturacion", FacturacionRoutes::datos);
        r.add("PUT", "api/v0.2/alumnos/{alu}/datosfacturacion", req -> guardarDatos(req, true));
        r.add("PUT", "api/v0.1/alumnos/{alu}/datosfacturacion", req -> guardarDatos(req, false));
        r.add("GET", "api/v0.1/cfd/usos", req -> Response.json(data(req).getAsJsonArray("UsosCFDI").deepCopy()));
        r.add("GET", "api/v0.1/cfd/regimenfiscal", req -> Response.json(data(req).getAsJsonArray("RegimenesFiscales").deepCopy()));
        r.add("GET", "api/v0.1/alumnos/{alu}/recibos/facturar", FacturacionRoutes::porFacturar);
        r.add("GET", "api/v0.1/alumnos/{alu}/facturas", FacturacionRoutes::facturas);
        r.add("POST", "api/v0.1/alumnos/{alu}/series/{ser}/recibos/{rec}/facturar", FacturacionRoutes::facturar);
        r.add("POST", "api/v0.1/alumnos/{alu}/seriescfd/{scf}/facturas/{cfd}/email", FacturacionRoutes::email);
        r.add("POST", "api/v0.1/alumnos/{alu}/seriescfd/{scf}/facturas/{cfd}/xml", req -> archivo(req, "xml"));
        r.add("POST", "api/v0.1/alumnos/{alu}/seriescfd/{scf}/facturas/{cfd}/pdf", req -> archivo(req, "pdf"));
    }

    private static JsonObject data(Request r) {
        return r.server.data("facturacion");
    }

    /** The caller's student of the path ({alu}); 403 for another. */
    private static int alumno(Request r) {
        int alu = r.intVar("alu");
        r.alumno(alu);
        return alu;
    }

    private static List<JsonObject> registros(Request r, int alu) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data(r).getAsJsonArray("DatosFacturacion")) {
            if (integer(e.getAsJsonObject(), "AluLlave") == alu) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** GET v0.2 datosfacturacion: always two records; the ones not saved yet have Llave 0. */
    static Response datos(Request r) {
        int alu = alumno(r);
        JsonArray out = new JsonArray();
        for (JsonObject d : registros(r, alu)) out.add(d.deepCopy());
        while (out.size() < 2) {
            JsonObject d = new JsonObject();
            d.addProperty("Llave", 0);
            d.addProperty("AluLlave", alu);
            for (String k : new String[] {"RecRFC", "RecNombre", "RecCP", "RecEmail", "RecUsoCFDI", "RecRegimenFiscal"}) d.addProperty(k, "");
            d.addProperty("RecActivo", false);
            out.add(d);
        }
        return Response.json(out);
    }

    /**
     * PUT datosfacturacion. v0.2: the record of Llave (0 = a new one, at most two a student), RecActivo 1/0;
     * an active record makes the student's other one inactive. v0.1: name, RFC, e-mail and CFDI use of the
     * active record (made active when there is none). 400 with the reason for data the SAT would refuse.
     */
    static Response guardarDatos(Request r, boolean v2) {
        int alu = alumno(r);
        JsonObject body = r.json();
        List<JsonObject> propios = registros(r, alu);
        JsonObject d = null;
        if (v2 && integer(body, "Llave") != 0) {
            for (JsonObject p : propios) if (integer(p, "Llave") == integer(body, "Llave")) d = p;
            if (d == null) throw new HttpError(404, "Los datos de facturación no existen.");
        } else if (!v2) {
            for (JsonObject p : propios) if (d == null || bool(p, "RecActivo")) d = p;
        } else if (propios.size() >= 2) {
            throw new HttpError(400, "El alumno ya tiene dos datos de facturación.");
        }
        String rfc = str(body, "RecRFC").trim().toUpperCase();
        String cp = v2 ? str(body, "RecCP").trim() : str(d, "RecCP");
        String regimen = v2 ? str(body, "RecRegimenFiscal") : str(d, "RecRegimenFiscal");
        boolean moral = rfc.length() == 12;
        if (!rfc.matches("[A-ZÑ&]{3,4}[0-9]{6}[A-Z0-9]{3}")) throw new HttpError(400, "El RFC no es válido.");
        if (str(body, "RecNombre").trim().isEmpty()) throw new HttpError(400, "Escriba el nombre o la razón social.");
        if (!str(body, "RecEmail").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "El correo electrónico no es válido.");
        JsonObject uso = catalogo(r, "UsosCFDI", str(body, "RecUsoCFDI"));
        if (uso == null || (moral && !bool(uso, "Moral"))) throw new HttpError(400, "Seleccione un uso de CFDI válido para el RFC.");
        if (v2) {
            if (!cp.matches("[0-9]{5}")) throw new HttpError(400, "El código postal debe tener 5 dígitos.");
            JsonObject reg = catalogo(r, "RegimenesFiscales", regimen);
            if (reg == null || bool(reg, "Moral") != moral) throw new HttpError(400, "Seleccione un régimen fiscal válido para el RFC.");
        }
        if (d == null) {
            JsonArray all = data(r).getAsJsonArray("DatosFacturacion");
            d = new JsonObject();
            d.addProperty("Llave", SchoolServer.nextKey(all, "Llave"));
            d.addProperty("AluLlave", alu);
            all.add(d);
        }
        boolean activo = !v2 || integer(body, "RecActivo") == 1;
        d.addProperty("RecRFC", rfc);
        d.addProperty("RecNombre", str(body, "RecNombre").trim());
        d.addProperty("RecCP", cp);
        d.addProperty("RecEmail", str(body, "RecEmail").trim());
        d.addProperty("RecUsoCFDI", str(uso, "Llave"));
        d.addProperty("RecRegimenFiscal", regimen);
        d.addProperty("RecActivo", activo);
        if (activo) for (JsonObject p : propios) if (p != d) p.addProperty("RecActivo", false);
        return Response.json(d.deepCopy());
    }

    private static JsonObject catalogo(Request r, String name, String llave) {
        for (JsonElement e : data(r).getAsJsonArray(name)) {
            if (str(e.getAsJsonObject(), "Llave").equals(llave)) return e.getAsJsonObject();
        }
        return null;
    }

    /** GET recibos/facturar: the student's receipts not invoiced yet, with their lines (Conceptos). */
    static Response porFacturar(Request r) {
        int alu = alumno(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : data(r).getAsJsonArray("Recibos")) {
            JsonObject rec = e.getAsJsonObject();
            if (integer(rec, "AluLlave") != alu || integer(rec, "CfdLlave") != 0) continue;
            JsonArray conceptos = rec.getAsJsonArray("Conceptos");
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(rec, "Llave"));
            o.addProperty("SerLlave", integer(rec, "SerLlave"));
            o.addProperty("RecCodigo", str(serie(r, rec), "Codigo") + "-" + str(rec, "Folio"));
            o.addProperty("Fecha", str(rec, "Fecha"));
            o.addProperty("TotalConceptos", conceptos.size());
            o.addProperty("ConceptoDescripcion", conceptos.isEmpty() ? "" : str(conceptos.get(0).getAsJsonObject(), "Descripcion"));
            o.addProperty("Total", total(rec));
            o.add("Conceptos", conceptos.deepCopy());
            out.add(o);
        }
        return Response.json(out);
    }

    private static JsonObject serie(Request r, JsonObject recibo) {
        return find(data(r).getAsJsonArray("Series"), "Llave", integer(recibo, "SerLlave"));
    }

    private static BigDecimal total(JsonObject recibo) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement c : recibo.getAsJsonArray("Conceptos")) t = t.add(c.getAsJsonObject().get("Monto").getAsBigDecimal());
        return t.setScale(2);
    }

    /** GET facturas: the student's invoices, newest first. */
    static Response facturas(Request r) {
        int alu = alumno(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data(r).getAsJsonArray("Facturas")) {
            JsonObject f = e.getAsJsonObject();
            if (integer(f, "AluLlave") != alu) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Llave", integer(f, "Llave"));
            o.addProperty("ScfLlave", integer(f, "ScfLlave"));
            o.addProperty("AluLlave", alu);
            o.addProperty("Codigo", codigo(r, f));
            o.addProperty("Fecha", str(f, "Fecha"));
            o.addProperty("ReceptorRFC", str(f, "ReceptorRFC"));
            list.add(o);
        }
        list.sort((a, b) -> str(b, "Fecha").compareTo(str(a, "Fecha")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return Response.json(out);
    }

    private static String codigo(Request r, JsonObject factura) {
        return str(find(data(r).getAsJsonArray("SeriesCFD"), "Llave", integer(factura, "ScfLlave")), "Codigo");
    }

    /**
     * POST facturar: makes the invoice of the receipt for the student's active billing data (next folio,
     * the CFD series of the receipt's series) and answers {Llave, ScfLlave}; 409 when the receipt was
     * invoiced already or the student has no active billing data.
     */
    static Response facturar(Request r) {
        int alu = alumno(r);
        JsonObject rec = find(data(r).getAsJsonArray("Recibos"), "Llave", r.intVar("rec"));
        if (rec == null || integer(rec, "AluLlave") != alu || integer(rec, "SerLlave") != r.intVar("ser")) {
            throw new HttpError(404, "El recibo no existe.");
        }
        if (integer(rec, "CfdLlave") != 0) throw new HttpError(409, "El recibo ya está facturado.");
        JsonObject datos = null;
        for (JsonObject d : registros(r, alu)) if (bool(d, "RecActivo")) datos = d;
        if (datos == null) throw new HttpError(409, "El alumno no tiene datos de facturación activos.");
        JsonArray facturas = data(r).getAsJsonArray("Facturas");
        JsonObject f = new JsonObject();
        f.addProperty("Llave", SchoolServer.nextKey(facturas, "Llave"));
        f.addProperty("ScfLlave", integer(serie(r, rec), "ScfLlave"));
        f.addProperty("AluLlave", alu);
        f.addProperty("RecLlave", integer(rec, "Llave"));
        f.addProperty("Fecha", SchoolServer.now().replace("Z", ".000Z"));
        f.addProperty("Uuid", UUID.randomUUID().toString());
        f.addProperty("ReceptorRFC", str(datos, "RecRFC"));
        f.addProperty("ReceptorNombre", str(datos, "RecNombre"));
        f.addProperty("ReceptorCP", str(datos, "RecCP"));
        f.addProperty("ReceptorRegimenFiscal", str(datos, "RecRegimenFiscal"));
        f.addProperty("UsoCFDI", str(datos, "RecUsoCFDI"));
        f.addProperty("Email", str(datos, "RecEmail"));
        facturas.add(f);
        rec.addProperty("CfdLlave", integer(f, "Llave"));
        JsonObject o = new JsonObject();
        o.addProperty("Llave", integer(f, "Llave"));
        o.addProperty("ScfLlave", integer(f, "ScfLlave"));
        return Response.json(o);
    }

    private static JsonObject factura(Request r) {
        int alu = alumno(r);
        JsonObject f = find(data(r).getAsJsonArray("Facturas"), "Llave", r.intVar("cfd"));
        if (f == null || integer(f, "AluLlave") != alu || integer(f, "ScfLlave") != r.intVar("scf")) {
            throw new HttpError(404, "La factura no existe.");
        }
        return f;
    }

    /** POST email: records the sending to the invoice's e-mail; 204. */
    static Response email(Request r) {
        JsonObject f = factura(r);
        JsonArray envios = f.has("Envios") ? f.getAsJsonArray("Envios") : new JsonArray();
        envios.add(str(f, "Email") + " " + SchoolServer.now());
        f.add("Envios", envios);
        return Response.empty(204);
    }

    /** POST xml / pdf: the invoice's CFDI or its printout, made from the invoice and its receipt. */
    static Response archivo(Request r, String tipo) {
        JsonObject f = factura(r);
        JsonObject rec = find(data(r).getAsJsonArray("Recibos"), "Llave", integer(f, "RecLlave"));
        JsonObject em = data(r).getAsJsonObject("Emisor");
        String serie = codigo(r, f), folio = str(f, "Llave"), fecha = str(f, "Fecha").substring(0, 19), total = total(rec).toPlainString();
        StringBuilder x = new StringBuilder(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cfdi:Comprobante"
                + " xmlns:cfdi=\"http://www.sat.gob.mx/cfd/4\" Version=\"4.0\" Serie=\"%s\" Folio=\"%s\" Fecha=\"%s\" SubTotal=\"%s\""
                + " Total=\"%s\" Moneda=\"MXN\" TipoDeComprobante=\"I\" LugarExpedicion=\"%s\">\n"
                + "  <cfdi:Emisor Rfc=\"%s\" Nombre=\"%s\" RegimenFiscal=\"%s\"/>\n  <cfdi:Receptor Rfc=\"%s\" Nombre=\"%s\""
                + " DomicilioFiscalReceptor=\"%s\" RegimenFiscalReceptor=\"%s\" UsoCFDI=\"%s\"/>\n  <cfdi:Conceptos>\n",
                serie, folio, fecha, total, total, esc(em, "CP"), esc(em, "RFC"), esc(em, "Nombre"), esc(em, "RegimenFiscal"),
                esc(f, "ReceptorRFC"), esc(f, "ReceptorNombre"), esc(f, "ReceptorCP"), esc(f, "ReceptorRegimenFiscal"), esc(f, "UsoCFDI")));
        List<String> lines = new ArrayList<>(List.of("Factura " + serie + "-" + folio + "   " + fecha.replace('T', ' '),
                str(em, "Nombre") + "  RFC " + str(em, "RFC"), "Receptor: " + str(f, "ReceptorNombre") + "  RFC " + str(f, "ReceptorRFC"),
                "Uso CFDI " + str(f, "UsoCFDI") + "  Regimen " + str(f, "ReceptorRegimenFiscal") + "  CP " + str(f, "ReceptorCP"), ""));
        for (JsonElement e : rec.getAsJsonArray("Conceptos")) {
            String monto = e.getAsJsonObject().get("Monto").getAsBigDecimal().setScale(2).toPlainString();
            x.append(String.format("    <cfdi:Concepto ClaveProdServ=\"86121500\" Cantidad=\"1\" ClaveUnidad=\"E48\" Descripcion=\"%s\""
                    + " ValorUnitario=\"%s\" Importe=\"%s\" ObjetoImp=\"01\"/>\n", esc(e.getAsJsonObject(), "Descripcion"), monto, monto));
            lines.add(str(e.getAsJsonObject(), "Descripcion") + "   $" + monto);
        }
        x.append(String.format("  </cfdi:Conceptos>\n  <cfdi:Complemento>\n    <tfd:TimbreFiscalDigital xmlns:tfd=\"http://www.sat.gob.mx/"
                + "TimbreFiscalDigital\" Version=\"1.1\" UUID=\"%s\" FechaTimbrado=\"%s\"/>\n  </cfdi:Complemento>\n</cfdi:Comprobante>\n",
                str(f, "Uuid"), fecha));
        lines.add("Total MXN $" + total);
        lines.add("Folio fiscal " + str(f, "Uuid"));
        String name = serie + folio + "." + tipo;
        return Response.file(name, tipo.equals("xml") ? x.toString().getBytes(StandardCharsets.UTF_8) : SchoolServer.pdf(Collections.singletonList(lines)));
    }

    private static String esc(JsonObject o, String key) {
        return str(o, key).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
