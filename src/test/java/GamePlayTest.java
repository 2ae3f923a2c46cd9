import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

/**
 * One test for each thing a player does, played in the running game with the keys a player
 * presses.
 */
public class GamePlayTest {
    private static HeroSprite[] enemies(BattleMenu b) {
        return Emulator.get(b, "enemies");
    }

    private static int[] ints(BattleMenu b, String name) {
        return Emulator.get(b, name);
    }

    private static HeroSprite hero(int i) {
        return Game.screen.heroes[i];
    }

    /** The current hero defends: the command cursor is moved to slot 2 first. */
    static void defend(BattleMenu b) {
        command(b, 2);
    }

    /** Moves the command cursor to slot n (0 attack, 1 skill, 2 defend, 3 item, 4 flee) and picks it. */
    private static void command(BattleMenu b, int n) {
        for (int i = 0; i < 5 && (Integer) Emulator.get(b, "commandCursor") != n; i++) Emulator.press("DOWN");
        assertEquals(n, (int) (Integer) Emulator.get(b, "commandCursor"));
        Emulator.press("SELECT");
    }

    private static void waitForCommand(BattleMenu b) {
        Emulator.waitFor(() -> b.phase == 0 && Game.screenState == 6);
    }

    @Test
    public void startLoadsMapZeroWithItsTitleAndThePartyAtTheAnchor() {
        Emulator.newGame();
        assertEquals(1, Game.screenState);
        assertEquals(0, Game.mapId);
        assertTrue(Game.soundOn);
        assertEquals(14, Game.screen.tileMap.layers[0].getColumns());
        for (int i = 0; i < Game.partySize; i++) {
            assertEquals(72, hero(i).getX());
            assertEquals(96, hero(i).getY());
        }
        assertTrue(Game.screen.messageVisible);
        Emulator.waitFor(() -> !Game.screen.messageVisible);
        assertTrue(Game.screen.timer >= 2000);
    }

    @Test
    public void eachDirectionAnimatesTheLeaderAndScrollsTheMapSixPixelsAStep() {
        Emulator.newGame();
        synchronized (Emulator.lock()) {
            // map 1 has no enemies, so no step opens a battle
            Game.screen.tileMap.loadMap(1, false, false);
            Game.screen.tileMap.centerView(6, 6);
        }
        String[] keys = { "UP", "DOWN", "LEFT", "RIGHT" };
        int[][] scroll = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 } };
        int[] baseFrame = { 4, 1, 7, 10 };
        for (int k = 0; k < keys.length; k++) {
            TiledLayer layer = Game.screen.tileMap.layers[0];
            int x = layer.getX(), y = layer.getY();
            Emulator.press(keys[k]);
            int dx = layer.getX() - x, dy = layer.getY() - y;
            int steps = Math.abs(dx + dy) / 6;
            assertTrue(keys[k], steps >= 1);
            assertEquals(keys[k], 6 * steps * scroll[k][0], dx);
            assertEquals(keys[k], 6 * steps * scroll[k][1], dy);
            assertEquals(72, hero(0).getX());
            assertEquals(96, hero(0).getY());
            assertEquals(baseFrame[k], hero(0).frame);
            assertTrue(Math.abs(hero(0).getFrame() - baseFrame[k]) <= 1);
        }
    }

    @Test
    public void walkingOnMapZeroOpensABattleWithItsEnemies() {
        Emulator.newGame();
        for (int i = 0; i < 400 && Game.screenState == 1; i++) Emulator.press(i % 2 == 0 ? "UP" : "DOWN");
        assertEquals(6, Game.screenState);
        BattleMenu b = Game.screen.battle;
        assertNotNull(b);
        assertNull(Game.screen.tileMap.layers);
        int[] ids = ints(b, "enemyIds");
        assertTrue(ids.length >= 1 && ids.length <= 3);
        for (int id : ids) assertEquals(0, id);
        int[] slots = { 0x68, 0x0a, 0x80, 0x3a, 0x84, 0x6a };
        for (int i = 0; i < Game.partySize; i++) {
            assertEquals(slots[2 * i], hero(i).getX());
            assertEquals(slots[2 * i + 1], hero(i).getY());
        }
    }

    @Test
    public void anAttackShakesTheEnemyUnderItsDamageAndADefeatedEnemyLeaves() {
        BattleMenu b = Emulator.battle(13, 0);
        int heroX = hero(0).getX();
        int enemyX = enemies(b)[0].getX();
        Emulator.press("SELECT");
        assertEquals(4, b.phase);
        Emulator.press("SELECT");
        defend(b);
        defend(b);
        int heroMinX = heroX;
        boolean shook = false;
        while (enemies(b)[0] != null) {
            heroMinX = Math.min(heroMinX, hero(0).getX());
            HeroSprite e = enemies(b)[0];
            if (e != null && e.getX() != enemyX) shook = true;
            Emulator.sleep(5);
        }
        assertTrue(heroMinX < heroX);
        assertTrue(shook);
        int damage = ints(b, "damageValues")[0];
        // (48 + r) * (48 + r) / (48 + 115 + r), r in 0..10
        assertTrue(damage >= 13 && damage <= 20);
        assertEquals(1, (int) (Integer) Emulator.get(b, "enemyCount"));
        waitForCommand(b);
        assertEquals(1, (int) (Integer) Emulator.get(b, "enemyCursor"));
    }

    @Test
    public void aSkillSpendsMpAndTooLittleMpShowsTheMessage() {
        BattleMenu b = Emulator.battle(0);
        synchronized (Emulator.lock()) {
            hero(0).mp = 4;
        }
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        assertEquals(1, b.phase);
        Emulator.press("SELECT");
        assertEquals(1, b.phase);
        assertTrue((Boolean) Emulator.get(b, "messageShown"));
        assertEquals(0, (int) (Integer) Emulator.get(b, "messageCode"));
        assertEquals(4, hero(0).mp);
        synchronized (Emulator.lock()) {
            hero(0).mp = 40;
        }
        Emulator.press("SELECT");
        assertEquals(4, b.phase);
        Emulator.press("SELECT");
        defend(b);
        defend(b);
        Emulator.waitFor(() -> b.phase == 7);
        assertEquals(40 - Game.itemTable.costs[0], hero(0).mp);
        int damage = 150 - enemies(b)[0].hp;
        // totalMagicAttack 30 / magicDefense 20 * power 10 + r, r in 0..10
        assertTrue(damage >= 10 && damage <= 20);
    }

    @Test
    public void defendHoldsThroughTheEnemyTurnAndIsClearedAfterIt() {
        BattleMenu b = Emulator.battle(0);
        defend(b);
        defend(b);
        defend(b);
        Emulator.waitFor(() -> b.phase == 7);
        int[] defending = ints(b, "defending");
        for (int d : defending) assertEquals(1, d);
        waitForCommand(b);
        assertEquals(0, defending[0] + defending[1] + defending[2]);
    }

    @Test
    public void anItemHealsAnAllyAndBackingOutGivesItBack() {
        BattleMenu b = Emulator.battle(0);
        synchronized (Emulator.lock()) {
            hero(0).hp = 50;
        }
        command(b, 3);
        assertEquals(3, b.phase);
        assertEquals(3, (int) (Integer) Emulator.get(b, "itemRows"));
        Emulator.press("SELECT");
        Emulator.press("SELECT");
        assertEquals(2, Game.inventory.counts[0]);
        assertEquals(1, (int) (Integer) Emulator.get(b, "currentIndex"));
        Emulator.press("SOFT2");
        assertEquals(0, (int) (Integer) Emulator.get(b, "currentIndex"));
        assertEquals(3, Game.inventory.counts[0]);
        command(b, 3);
        Emulator.press("SELECT");
        Emulator.press("SELECT");
        defend(b);
        defend(b);
        Emulator.waitFor(() -> b.phase == 7);
        assertEquals(2, Game.inventory.counts[0]);
        assertEquals(150, hero(0).hp);
        // Back on the first hero, an item spent last round is not given back; going back from
        // the third hero gives back both items that the two before it took.
        waitForCommand(b);
        Emulator.press("SOFT2");
        assertEquals(2, Game.inventory.counts[0]);
        for (int i = 0; i < 2; i++) {
            command(b, 3);
            Emulator.press("SELECT");
            Emulator.press("SELECT");
        }
        assertEquals(0, Game.inventory.counts[0]);
        Emulator.press("SOFT2");
        assertEquals(0, (int) (Integer) Emulator.get(b, "currentIndex"));
        assertEquals(2, Game.inventory.counts[0]);
        // With every item spent, SELECT on the empty list leaves it open and spends nothing.
        synchronized (Emulator.lock()) {
            java.util.Arrays.fill(Game.inventory.counts, 0);
        }
        command(b, 3);
        Emulator.press("SELECT");
        assertEquals(3, b.phase);
        Emulator.press("SELECT");
        assertEquals(0, Game.inventory.counts[0]);
    }

    @Test
    public void fleeingGoesBackToTheSameMapPlaceUnlessTheFightCannotBeFled() {
        Emulator.newGame();
        int x = Game.screen.tileMap.layers[0].getX(), y = Game.screen.tileMap.layers[0].getY();
        BattleMenu b;
        synchronized (Emulator.lock()) {
            Game.screen.tileMap.unload();
            b = Game.screen.battle = new BattleMenu(new int[] { 0 });
        }
        Emulator.press("UP");
        Emulator.press("SELECT");
        assertEquals(1, Game.screenState);
        assertNull(Game.screen.battle);
        assertEquals(0, Game.mapId);
        assertEquals(x, Game.screen.tileMap.layers[0].getX());
        assertEquals(y, Game.screen.tileMap.layers[0].getY());
        for (int i = 0; i < Game.partySize; i++) {
            assertEquals(72, hero(i).getX());
            assertEquals(96, hero(i).getY());
            assertEquals(24, hero(i).getWidth());
        }
        b = Emulator.battle(0);
        Progress.chapter = 4;
        Emulator.press("UP");
        Emulator.press("SELECT");
        assertEquals(6, Game.screenState);
        assertTrue((Boolean) Emulator.get(b, "messageShown"));
        assertEquals(1, (int) (Integer) Emulator.get(b, "messageCode"));
    }

    @Test
    public void everyLivingEnemyActsOnAHero() {
        // enemy 3 attacks with effect 2, whose ticks run in two blocks
        BattleMenu b = Emulator.battle(0, 3);
        int before = hero(0).hp + hero(1).hp + hero(2).hp;
        defend(b);
        defend(b);
        defend(b);
        Emulator.waitFor(() -> b.phase == 7);
        waitForCommand(b);
        int[] damage = ints(b, "damageValues");
        assertEquals(before - damage[0] - damage[1], hero(0).hp + hero(1).hp + hero(2).hp);
        assertTrue(damage[0] > 0 && damage[1] > 0);
    }

    @Test
    public void victorySharesExpLevelsUpAndGoesBackToTheMap() {
        BattleMenu b = Emulator.battle(13);
        synchronized (Emulator.lock()) {
            hero(1).level = 9;
        }
        Emulator.press("SELECT");
        Emulator.press("SELECT");
        defend(b);
        defend(b);
        Emulator.waitFor(() -> b.phase == 9);
        assertEquals(500, Game.inventory.gold);
        assertEquals(2, hero(0).level);
        assertEquals(10, hero(1).level);
        assertEquals(2, hero(1).skillCount);
        boolean[][] acted = Emulator.get(b, "levelUpFlags");
        assertTrue(acted[0][0] && acted[0][1] && acted[0][2]);
        assertTrue(acted[1][1]);
        assertFalse(acted[1][0]);
        Emulator.waitFor(() -> (Boolean) Emulator.get(b, "messageShown"));
        assertEquals(6, (int) (Integer) Emulator.get(b, "messageCode"));
        Emulator.waitFor(() -> Game.screenState == 1);
        assertNotNull(Game.screen.tileMap.layers);
    }

    @Test
    public void theLastHeroDownEndsTheGameAndAKeyStartsANewOne() {
        BattleMenu b = Emulator.battle(15);
        synchronized (Emulator.lock()) {
            for (int i = 0; i < Game.partySize; i++) hero(i).hp = 1;
        }
        defend(b);
        defend(b);
        defend(b);
        Emulator.waitFor(() -> Game.screenState == 0);
        assertNull(Game.screen.battle);
        Emulator.press("SELECT");
        assertEquals(1, Game.screenState);
        assertEquals(0, Game.mapId);
        assertEquals(220, hero(0).hp);
    }

    @Test
    public void thePurchaseMenuAppliesAnOptionOnlyWhenPaid() {
        BattleMenu b = Emulator.battle(0);
        synchronized (Emulator.lock()) {
            hero(0).hp = 10;
        }
        Emulator.press("0");
        assertEquals(15, b.phase);
        Emulator.press("DOWN");
        assertEquals(1, (int) (Integer) Emulator.get(b, "frameDelay"));
        Emulator.press("SELECT");
        assertEquals(1, (int) (Integer) Emulator.get(b, "state"));
        Emulator.press("SOFT1");
        assertEquals(15, b.phase);
        assertEquals(10, hero(0).hp);
        Emulator.press("SOFT2");
        assertEquals(0, b.phase);
        SmsBilling.answerPaid(true);
        Emulator.press("0");
        Emulator.press("SELECT");
        Emulator.press("SOFT1");
        SmsBilling.answerPaid(false);
        assertEquals(0, b.phase);
        assertEquals(hero(0).totalMaxHp, hero(0).hp);
    }

    @Test
    public void everyMapLoadsStaysInViewAndKeepsItsScrollAcrossAnUnload() {
        Emulator.newGame();
        synchronized (Emulator.lock()) {
            TileMap map = Game.screen.tileMap;
            int w = Game.screen.getWidth(), h = Game.screen.getHeight();
            for (int id = 0; id < 23; id++) {
                map.loadMap(id, false, false);
                boolean twoLayers = id == 6 || id == 9 || id == 12 || id == 16 || id == 17 || id == 20 || id == 21;
                assertEquals(twoLayers, map.layers[2] == null);
                TiledLayer l = map.layers[0];
                assertEquals(1, l.getCell(0, 0));
                assertEquals(0, map.layers[1].getCell(0, 0));
                int[][] corners = { { 0, 0 }, { l.getColumns() - 1, l.getRows() - 1 } };
                for (int[] c : corners) {
                    map.centerView(c[0], c[1]);
                    assertTrue(id + " x", l.getX() <= 0 && l.getX() + l.getWidth() >= w);
                    assertTrue(id + " y", l.getY() <= 0 && l.getY() + l.getHeight() >= h);
                }
                map.layers[0].move(-6, 12);
                map.layers[1].move(-6, 12);
                int x = map.layers[0].getX(), y = map.layers[0].getY();
                map.unload();
                assertNull(map.layers);
                map.restorePosition();
                assertEquals(id, Game.mapId);
                assertEquals(x, map.layers[0].getX());
                assertEquals(y, map.layers[1].getY());
            }
        }
    }

    /** A map whose resource stream gives at most 100 bytes a read, as a phone's may, loads whole. */
    @Test
    public void aMapReadInShortPiecesLoadsWhole() throws Exception {
        ClassLoader parent = GamePlayTest.class.getClassLoader();
        ClassLoader loader = new ClassLoader(parent) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals("TileMap")) return super.loadClass(name, resolve);
                Class<?> c = findLoadedClass(name);
                if (c != null) return c;
                try {
                    byte[] b = Files.readAllBytes(Paths.get(parent.getResource("TileMap.class").toURI()));
                    return defineClass(name, b, 0, b.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }

            public InputStream getResourceAsStream(String name) {
                return new FilterInputStream(parent.getResourceAsStream(name)) {
                    public int read(byte[] b, int off, int len) throws IOException {
                        return super.read(b, off, Math.min(len, 100));
                    }
                };
            }
        };
        Object map = loader.loadClass("TileMap").getDeclaredConstructor().newInstance();
        int[][] tiles = (int[][]) Emulator.call(map, "readTiles", "xiaolu_0", 14, 32);
        assertEquals(1, tiles[31][13]);
    }
}
