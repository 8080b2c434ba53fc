/*
 * Receives the old and new adapter positions of a dragged row.
 */
package app.modules;

public interface ItemMoveListener {

    void onItemMove(int oldPosition, int newPosition);

}
