import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * The rules that battles rest on, checked on a battle of the running game with every
 * random term at 0. Each check runs under the game loop's lock and ends in a new game.
 */
public class BattleRulesTest {
    private interface Check {
        void run(BattleMenu b);
    }

    private static void check(int[] enemyIds, Check check) {
        BattleMenu b = Emulator.battle(enemyIds);
        synchronized (Emulator.lock()) {
            Game.screen.random = new Random() {
                public int nextInt() {
                    return 0;
                }
            };
            try {
                check.run(b);
            } finally {
                Game.screen.random = new Random();
                Game.screen.loadScene(2);
            }
        }
    }

    private static HeroSprite hero(int i) {
        return Game.screen.heroes[i];
    }

    private static HeroSprite enemy(BattleMenu b, int i) {
        return ((HeroSprite[]) Emulator.get(b, "enemies"))[i];
    }

    private static int[] ints(BattleMenu b, String name) {
        return Emulator.get(b, name);
    }

    /** The current hero's chosen action, as handleKey stores it, applied by applyAction. */
    private static void act(BattleMenu b, int hero, int kind, int data, int target) {
        Emulator.set(b, "currentIndex", hero);
        ints(b, "actionKinds")[hero] = kind;
        ints(b, "actionIds")[hero] = data;
        ints(b, "targets")[hero] = target;
        Emulator.call(b, "applyAction", true);
    }

    private static void enemyActs(BattleMenu b, int enemy, int target) {
        Emulator.set(b, "activeIndex", enemy);
        Emulator.set(b, "enemyTarget", target);
        Emulator.call(b, "resolveAttack", true);
    }

    @Test
    public void equipmentRowsRaiseTheTotals() {
        check(new int[] { 0 }, b -> {
            HeroSprite h = hero(0);
            h.setEquipment(2, 17, 0, 0, 62);
            Game.screen.recalcStats(h);
            assertEquals(220 + 50, h.totalMaxHp);
            assertEquals(40 + 30, h.totalMaxMp);
            assertEquals(48 + 120 + 100, h.totalAttack);
            assertEquals(24 + 75 + 100, h.totalDefense);
            assertEquals(30 + 45 + 100, h.totalMagicAttack);
            assertEquals(20 + 40 + 100, h.totalMagicDefense);
        });
    }

    @Test
    public void heroDamageFormulas() {
        check(new int[] { 0, 3 }, b -> {
            // attack: totalAttack * totalAttack / (totalAttack + defense)
            act(b, 0, 0, 0, 0);
            assertEquals(48 * 48 / (48 + 10), 150 - enemy(b, 0).hp);
            // a powered hero doubles totalAttack in the formula
            ints(b, "rates")[1] = 2;
            act(b, 1, 0, 0, 0);
            assertEquals(60 * 60 / (60 + 10), ints(b, "damageValues")[1]);
            // one-enemy magic: totalMagicAttack / magicDefense * power, and the MP is spent
            act(b, 0, 1, 0, 1);
            assertEquals(30 / 100 * 10, ints(b, "damageValues")[0]);
            assertEquals(40 - 5, hero(0).mp);
            // poison (by the powered hero): damage, and the enemy is poisoned
            act(b, 1, 1, 6, 0);
            assertEquals(52 * 2 / 20 * 8, ints(b, "damageValues")[1]);
            assertTrue(enemy(b, 0).poisoned);
            // every enemy: each takes its own share, the MP is spent once
            int before0 = enemy(b, 0).hp, before1 = enemy(b, 1).hp;
            act(b, 1, 1, 9, 10);
            assertEquals(52 * 2 / 20 * 10, before0 - enemy(b, 0).hp);
            assertEquals(52 * 2 / 100 * 10, before1 - enemy(b, 1).hp);
            assertEquals(90 - 8 - 25, hero(1).mp);
        });
    }

    @Test
    public void healsAreCappedAndSupportSkillsSetTheirState() {
        check(new int[] { 0 }, b -> {
            hero(0).hp = 10;
            hero(2).hp = 185;
            act(b, 1, 1, 5, 0);
            assertEquals(10 + 110, hero(0).hp);
            act(b, 1, 1, 8, 20);
            assertEquals(220, hero(0).hp);
            assertEquals(190, hero(2).hp);
            act(b, 0, 1, 2, 1);
            assertEquals(1, ints(b, "buffs")[1]);
            assertEquals(1, ints(b, "rates")[1]);
            assertEquals(5, hero(1).buffTurns);
            act(b, 2, 1, 11, 1);
            assertEquals(0, ints(b, "buffs")[1]);
            assertEquals(2, ints(b, "rates")[1]);
            hero(0).poisoned = true;
            act(b, 1, 1, 7, 0);
            assertFalse(hero(0).poisoned);
            // items: an hp item restores hp, an mp item mp, both capped
            hero(2).hp = 100;
            hero(2).mp = 50;
            act(b, 0, 3, 0, 2);
            assertEquals(190, hero(2).hp);
            act(b, 0, 3, 3, 2);
            assertEquals(60, hero(2).mp);
        });
    }

    @Test
    public void enemyDamageFormulasGuardDefendAndPoison() {
        check(new int[] { 0, 3, 12 }, b -> {
            // level 1: attack * attack / (attack + defense + defend bonus), guard adds half
            enemyActs(b, 0, 0);
            assertEquals(40 * 40 / (40 + 24), 220 - hero(0).hp);
            ints(b, "defending")[1] = 1;
            enemyActs(b, 0, 1);
            assertEquals(40 * 40 / (40 + 16 + 16 / 10), 170 - hero(1).hp);
            ints(b, "buffs")[2] = 1;
            enemyActs(b, 0, 2);
            assertEquals(40 * 40 / (40 + 20 + 10), 190 - hero(2).hp);
            // other levels: magic attack against magic defence; level 3 poisons
            hero(0).hp = 220;
            enemyActs(b, 1, 0);
            assertEquals(100 * 100 / (100 + 20), 220 - hero(0).hp);
            assertFalse(hero(0).poisoned);
            enemyActs(b, 2, 0);
            assertTrue(hero(0).poisoned);
            // poison takes a sixtieth of the top hit points
            int x = hero(0).hp;
            Emulator.call(b, "applyPoison", true, 0);
            assertEquals(220 / 60, x - hero(0).hp);
            assertEquals(30, ints(b, "targets")[0]);
        });
    }

    @Test
    public void enemiesFifteenAndEighteenHitTheWholePartyOthersRetargetTheLiving() {
        check(new int[] { 18, 0 }, b -> {
            Emulator.set(b, "activeIndex", 0);
            Emulator.call(b, "pickTarget");
            assertEquals(10, (int) (Integer) Emulator.get(b, "enemyTarget"));
            Emulator.call(b, "resolveAttack", true);
            for (int i = 0; i < Game.partySize; i++) assertTrue(hero(i).hp < hero(i).maxHp);
            // the random pick (0) is down, so the last living hero is taken
            boolean[] active = Emulator.get(b, "activeFlags");
            active[0] = false;
            Emulator.set(b, "activeIndex", 1);
            Emulator.call(b, "pickTarget");
            assertEquals(2, (int) (Integer) Emulator.get(b, "enemyTarget"));
            // findNextAlive skips the fallen and stays put past the last hero
            Emulator.call(b, "findNextAlive", 0);
            assertEquals(1, (int) (Integer) Emulator.get(b, "currentIndex"));
            active[2] = false;
            Emulator.call(b, "findNextAlive", 2);
            assertEquals(1, (int) (Integer) Emulator.get(b, "currentIndex"));
        });
    }

    @Test
    public void theRoundGoesHeroByHeroThenEnemyByEnemyAndAFallenTargetIsRetargeted() {
        BattleMenu b = Emulator.battle(13, 0, 0);
        synchronized (Emulator.lock()) {
            hero(1).hp = 0;
            ((boolean[]) Emulator.get(b, "activeFlags"))[1] = false;
            Emulator.set(b, "aliveCount", 2);
        }
        Emulator.press("SELECT");
        Emulator.press("SELECT");
        assertEquals(2, (int) (Integer) Emulator.get(b, "currentIndex"));
        Emulator.press("SELECT");
        Emulator.press("SELECT");
        StringBuilder order = new StringBuilder();
        int[] targets = ints(b, "targets");
        int last = -1;
        boolean retargeted = false;
        while (b.phase >= 5 || order.length() == 0) {
            int who = b.phase == 6 ? (Integer) Emulator.get(b, "currentIndex") : b.phase == 7 ? 10 + (Integer) Emulator.get(b, "activeIndex") : -1;
            if (who >= 0 && who != last) order.append(who).append(' ');
            if (who >= 0) last = who;
            if (who == 2 && targets[2] == 1) retargeted = true;
            Emulator.sleep(5);
        }
        assertEquals("0 2 11 12 ", order.toString());
        assertTrue(retargeted);
    }

    @Test
    public void poisonTakesItsShareEachTurnAndAPoisonedHeroCanStillDefend() {
        BattleMenu b = Emulator.battle(12);
        synchronized (Emulator.lock()) {
            for (int i = 0; i < Game.partySize; i++) hero(i).poisoned = true;
        }
        for (int round = 0; round < 2; round++) {
            int x = hero(2).hp;
            for (int h = 0; h < Game.partySize; h++) GamePlayTest.defend(b);
            Emulator.waitFor(() -> b.phase == 7);
            // the poison share is taken in the hero's own turn, before the enemy acts
            assertEquals(190 / 60, x - hero(2).hp);
            Emulator.waitFor(() -> b.phase == 0 || Game.screenState != 6);
            assertEquals(6, Game.screenState);
        }
    }

    @Test
    public void victoryExpGoesToTheLivingOnlyAndDropsFillTheInventory() {
        check(new int[] { 0, 0, 0 }, b -> {
            ((boolean[]) Emulator.get(b, "activeFlags"))[2] = false;
            Emulator.set(b, "aliveCount", 2);
            int[] counts = Game.inventory.counts.clone();
            Emulator.call(b, "winBattle");
            assertEquals(150 / 2, hero(0).exp);
            assertEquals(0, hero(2).exp);
            assertEquals(150, Game.inventory.gold);
            assertEquals(9, b.phase);
            // nextInt() % 3 is 0 here, so nothing drops
            assertEquals(counts[0], Game.inventory.counts[0]);
        });
    }

    @Test
    public void purchaseOptionsWhenPaid() {
        check(new int[] { 0, 0 }, b -> {
            hero(0).hp = 1;
            hero(1).mp = 0;
            Emulator.call(b, "applySkill", 1);
            Emulator.call(b, "applySkill", 2);
            assertEquals(hero(0).totalMaxHp, hero(0).hp);
            assertEquals(hero(1).totalMaxMp, hero(1).mp);
            Emulator.call(b, "applySkill", 3);
            assertEquals(3 + 2, Game.inventory.counts[0]);
            Emulator.call(b, "applySkill", 4);
            assertEquals(2, ints(b, "multipliers")[0]);
            Emulator.call(b, "applySkill", 0);
            assertEquals(null, enemy(b, 1));
            assertEquals(9, b.phase);
        });
    }
}
