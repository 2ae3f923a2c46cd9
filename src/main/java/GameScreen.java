import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The game loop and its scenes: the map, the battle and the game-over screen.
 */
public final class GameScreen extends GameCanvas implements Runnable {
    public static int fontHeight;
    /**
     * Start rows for loadStats: hp, mp, attack, defense, magic attack, magic defence, level, exp.
     */
    private static final int[][] heroStats = new int[][] { { 220, 40, 48, 24, 30, 20, 1, 0 }, { 170, 90, 30, 16, 52, 34, 1, 0 },
            { 190, 60, 40, 20, 42, 26, 1, 0 } };
    public Image[] images = new Image[15];
    public HeroSprite[] heroes;
    public int blink;
    public int timer;
    public long frameDelay = 100;
    public Random random = new Random();
    public BattleMenu battle;
    public boolean inBattle;
    public boolean specialMode;
    public int[] savedX;
    public int[] savedY;
    public int pendingMessage;
    public boolean messageVisible;
    public TileMap tileMap = new TileMap();
    public MusicPlayer music = new MusicPlayer();
    private Graphics graphics;
    private final Object lock = new Object();

    public GameScreen() {
        super(false);
        setFullScreenMode(true);
        try {
            for (int i = 0; i < images.length; i++) images[i] = Image.createImage("/res/ui/" + i + ".png");
        } catch (IOException e) {
            System.out.println("GameScreen类缺图");
        }
    }

    public static boolean sendSms(int option) {
        return SmsBilling.send(option);
    }

    public void run() {
        graphics = getGraphics();
        fontHeight = graphics.getFont().getHeight();
        synchronized (lock) {
            loadScene(2);
        }
        while (true) {
            synchronized (lock) {
                // Read every frame, so that a key released since the last frame no longer counts.
                int keys = getKeyStates();
                if (Game.screenState == 1) walk(keys);
                paintScene(graphics);
            }
            flushGraphics();
            try {
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void keyPressed(int keyCode) {
        synchronized (lock) {
            if (Game.screenState == 6) battle.handleKey(keyCode);
            else if (Game.screenState == 0) loadScene(Game.nextScene);
        }
    }

    /**
     * The leader walks while the map and the party scroll the other way, so the party stays at the
     * anchor. Now and then a step on a map with enemies opens a battle.
     */
    private void walk(int keys) {
        if ((keys & UP_PRESSED) != 0) {
            heroes[0].moveUp();
            TileMap.moveDown(tileMap.layers);
        } else if ((keys & DOWN_PRESSED) != 0) {
            heroes[0].moveDown();
            TileMap.moveUp(tileMap.layers);
        } else if ((keys & LEFT_PRESSED) != 0) {
            heroes[0].moveLeft();
            TileMap.moveRight(tileMap.layers);
        } else if ((keys & RIGHT_PRESSED) != 0) {
            heroes[0].moveRight();
            TileMap.moveLeft(tileMap.layers);
        } else {
            return;
        }
        int[] ids = tileMap.encounterIds[Game.mapId];
        if (ids.length > 0 && random.nextInt(20) == 0) {
            int[] enemyIds = new int[1 + random.nextInt(3)];
            for (int i = 0; i < enemyIds.length; i++) enemyIds[i] = ids[random.nextInt(ids.length)];
            tileMap.unload();
            battle = new BattleMenu(enemyIds);
        }
    }

    private void paintScene(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (Game.screenState) {
            case 1:
                TiledLayer[] layers = tileMap.layers;
                layers[0].paint(g);
                layers[1].paint(g);
                heroes[0].paint(g);
                if (layers[2] != null) layers[2].paint(g);
                if (messageVisible) {
                    drawOutlinedText(tileMap.mapTitles[Game.mapId], 8, 8, 0xFFFFFF, 0);
                    timer += frameDelay;
                    if (timer > 2000) messageVisible = false;
                }
                break;
            case 6:
                battle.paintScreen(g);
                break;
            case 0:
                drawOutlinedText("游戏结束", (getWidth() - 4 * fontHeight) / 2, getHeight() / 2 - fontHeight, 0xFFFFFF, 0);
                break;
        }
    }

    /**
     * 1: back to the map from a battle. 0: game over, until a key goes on to Game.nextScene. 2: a
     * new game on map 0.
     */
    public void loadScene(int scene) {
        Game.screenState = 1;
        switch (scene) {
            case 0:
                Game.screenState = 0;
                break;
            case 1:
                for (int i = 0; i < Game.partySize; i++) {
                    heroes[i].setImage(images[i], 24, 24);
                    heroes[i].setFrameSequence(null);
                    heroes[i].setTransform(Sprite.TRANS_NONE);
                    heroes[i].setPosition(savedX[i], savedY[i]);
                }
                tileMap.restorePosition();
                battle = null;
                inBattle = false;
                break;
            case 2:
                heroes = new HeroSprite[Game.partySize];
                for (int i = 0; i < Game.partySize; i++) {
                    heroes[i] = new HeroSprite(images[i], 24, 24);
                    heroes[i].loadStats(heroStats[i]);
                    heroes[i].skillIds = new int[] { 5 * i, 5 * i + 1, 5 * i + 2, 5 * i + 3, 5 * i + 4 };
                    heroes[i].setPosition(72, 96);
                }
                Game.inventory = new Inventory();
                Game.mapActors.sprites = new Sprite[] { heroes[0] };
                battle = null;
                inBattle = false;
                tileMap.loadMap(0, true, true);
                tileMap.centerView(6, 20);
                if (Game.soundOn) music.play(0, -1);
                break;
        }
    }

    /**
     * The totals that a battle reads: each of the hero's own values plus that column of
     * ItemTable.itemStats summed over the five items in h.stats.
     */
    public void recalcStats(HeroSprite h) {
        int[] sum = new int[6];
        for (int i = 0; i < h.equipment.length; i++)
            for (int c = 0; c < sum.length; c++) sum[c] += Game.itemTable.itemStats[h.equipment[i]][c];
        h.totalMaxHp = h.maxHp + sum[4];
        h.totalMaxMp = h.maxMp + sum[5];
        h.totalAttack = h.attack + sum[0];
        h.totalDefense = h.defense + sum[1];
        h.totalMagicAttack = h.magicAttack + sum[2];
        h.totalMagicDefense = h.magicDefense + sum[3];
    }

    public void drawOutlinedText(String s, int x, int y, int color, int outline) {
        graphics.setColor(outline);
        graphics.drawString(s, x - 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(s, x + 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(s, x, y - 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(s, x, y + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(color);
        graphics.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
