package jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces;

/**
 * Single no-argument callback that implementers run to refresh themselves.
 */
public interface Updateable {
    void update();
}
