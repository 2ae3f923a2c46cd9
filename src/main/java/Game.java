import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet, and the state that the screen, the map and the battle share.
 */
public final class Game extends MIDlet {
    public static GameScreen screen;
    public static int partySize = 3;
    // A set flag doubles what a won battle gives; BattleMenu reads them from index 1 (exp).
    public static boolean[] doubledRewards = new boolean[] { false, false, false };
    public static ItemTable itemTable = new ItemTable();
    public static Inventory inventory;
    public static String[] heroNames = new String[] { "亚瑟", "莉娜", "卡尔" };
    public static int maxPending = itemTable.sortedValues.length;
    public static int nextScene;
    public static Entity mapActors = new Entity();
    public static int mapId;
    public static boolean soundOn;
    public static int gameState;
    // The scene that the loop paints and that keys go to: 1 the map, 6 a battle, 0 game over.
    public static int screenState;

    protected void startApp() {
        if (screen == null) {
            screen = new GameScreen();
            Display.getDisplay(this).setCurrent(screen);
            new Thread(screen).start();
        }
    }

    protected void pauseApp() {
        screen.music.stopAll();
    }

    protected void destroyApp(boolean unconditional) {
        screen.music.stopAll();
    }
}
