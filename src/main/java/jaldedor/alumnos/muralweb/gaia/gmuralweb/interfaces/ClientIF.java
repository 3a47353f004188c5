/*
 * Callback through which an implementer is handed a RespuestaApi response.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.RespuestaApi;

public interface ClientIF {
    void onResponseReceived(RespuestaApi respuesta);
}
