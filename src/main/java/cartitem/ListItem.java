/*
 * Row contract for the cart list; the adapter chooses a holder by getType.
 */
package cartitem;

/** A row of the cart list: its view type and a number the row needs (a height, a type). */
public interface ListItem {
    int getValue();

    int getType();
}
