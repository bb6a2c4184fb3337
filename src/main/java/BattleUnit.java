/*
 * Holds one battle unit's stats, position, turn state and flags, along with one or two animation
 * players. Each constructor builds its players and starts them with play(0, 0).
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BattleUnit {
    int hp;
    int mp;
    int attack;
    int defense;
    int speed;
    int x;
    int y;
    int direction;
    AnimationPlayer primaryAnim;
    AnimationPlayer secondaryAnim;
    int formationSlot;
    int actionCount;
    int damageDealt;
    int damageTaken;
    int stance;
    boolean isAlive;
    int targetId;
    int cooldown;
    int moveRange;
    Vector skillList;
    boolean canAct;
    boolean canMove;
    boolean isSelected;
    boolean isHighlighted;
    int turnOrder;
    int queuedAction;
    int lastAction;
    boolean isVisible;
    boolean isFlipped;

    public BattleUnit(DataLoader dl, Image[] images) {
        this.primaryAnim = new AnimationPlayer(dl, images, 0);
        this.primaryAnim.play(0, 0);
        this.formationSlot = 0;
    }

    /**
     * Builds a second player from its own loader and images. formationSlot keeps Java's default of
     * 0, so both constructors start units in the same slot.
     */
    public BattleUnit(DataLoader dl1, Image[] images1, DataLoader dl2, Image[] images2) {
        this.primaryAnim = new AnimationPlayer(dl1, images1, 0);
        this.primaryAnim.play(0, 0);
        this.secondaryAnim = new AnimationPlayer(dl2, images2, 0);
        this.secondaryAnim.play(0, 0);
    }
}
