/*
 * No-argument callback that implementers run when more items are requested.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
