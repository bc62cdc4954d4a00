/*
 * Implementers receive the tapped row's item and its adapter position.
 */
package app.recycler;

/** Told which row was tapped. */
public interface ItemClickListener {
    void bind(Object item, int position);
}
