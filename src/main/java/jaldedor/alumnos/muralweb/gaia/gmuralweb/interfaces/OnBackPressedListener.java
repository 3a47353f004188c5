/*
 * Single-method callback that implementers use to handle a back action.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces;

public interface OnBackPressedListener {
    void doBack();
}
