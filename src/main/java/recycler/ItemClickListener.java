/*
 * A callback for a tapped list item, given as an untyped object together with its position.
 */
package recycler;

/** Told which list item was tapped, and where. */
public interface ItemClickListener {
    void onItemClick(Object item, int position);
}
