import javax.microedition.lcdui.game.Sprite;

/**
 * The actors on the map that TileMap scrolls with its layers: sprites is the party, extraSprites
 * the other actors (entries may be null).
 */
public final class Entity {
    public Sprite[] sprites;
    public Sprite[] extraSprites;
}
