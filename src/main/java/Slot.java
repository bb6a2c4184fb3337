/**
 * Stores only the second coordinate, as index; row and col stay 0.
 */
public final class Slot {
    int index;
    int row;
    int col;

    public Slot(GameState gs, int xx, int yy) {

        this.index = yy;
    }
}
