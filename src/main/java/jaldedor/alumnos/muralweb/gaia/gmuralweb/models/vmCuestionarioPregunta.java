package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

/**
 * One answered question of the questionnaire, sent with Gson inside vmCtoAluMovil, so the field
 * names are the JSON keys.
 */
public class vmCuestionarioPregunta {
    private int Llave;
    /**
     * Respuesta is a primitive, so an unset answer is sent as 0.
     */
    private int Respuesta;

    public void setLlave(int llave) {
        Llave = llave;
    }

    public void setRespuesta(int respuesta) {
        Respuesta = respuesta;
    }
}
