import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;

/**
 * Holds one battle's menu state, the damage and heal formulas and the end-of-battle rewards. For
 * heroes and enemies alike, damage comes off x and skill or item costs come off y. Heals add to x
 * or y and are capped at baseX or baseY.
 */
public final class BattleMenu {
    private int battleSlots;
    /**
     * Menu phases used here: 0 main command, 1 skill list, 3 item list, 4 target choice, 5 set
     * once an action is chosen, 9 after rewards, 15 the extra menu.
     */
    public int phase = 0;
    private int[] frameCounts = {4, 2, 2};
    private Image[] enemyImages;
    private int mode;
    private boolean[] activeFlags;
    private int aliveCount;
    private int enemyCount;
    private int[] enemyIds;
    private HeroSprite[] enemies;
    private int activeIndex = 0;
    /**
     * Per hero, this is the chosen target index. It can also be 10 (all enemies), 20 (whole party)
     * or 30 (set by startDelay), so real target indices must stay below 10.
     */
    private int[] attackValues;
    private int[] actionKinds;
    private int[] dataIndices;
    private int moveType;
    private int currentKind;
    private int cursor = 0;
    private int currentIndex = 0;
    private int moveTick = 0;
    private int[] knockback;
    private int[] damageValues;
    private boolean animating;
    private boolean autoPlay;
    private int state = 0;
    private int totalPower;
    private int cursor2;
    private boolean paused;
    private int damageBuffer;
    private boolean[] criticalFlags;
    private boolean[][] hasActed;
    private int[] speedLevels = {1, 1};
    /**
     * Per hero multiplier. Item kind 5 sets it to 1 and kind 7 sets it to 2.
     */
    private int[] rates = {1, 1, 1};
    /**
     * A buff of 1 adds half of defense. For example, a defense of 40 becomes 40 + 40*1/2 = 60 in
     * resolveAttack.
     */
    private int[] buffs = {0, 0, 0};
    private int[] debuffs = {0, 0, 0};
    private int[][] frameSequences = {{0, 2, 3, 2}, {0, 1}, {0, 2, 3, 2, 3, 2, 3}, {0, 1, 1, 3, 1, 3, 1},
            {0, 2, 3, 2, 3, 2, 1, 2, 3, 2, 1}};
    /**
     * Indexed by enemyIds, so every enemy id must be in 0..16. For ids below 11 the entry is an
     * inventory slot. For higher ids it is a value passed to itemTable.sortedValues.
     */
    private int[] skillMap = {0, 0, 1, 2, 2, 2, 2, 3, 4, 4, 5, 61, 63, 65, 62, 66, 64};
    private int frameDelay;
    /**
     * Multipliers: [0] plain attack, [1] hero defense against level-1 enemies, [2] magic, [3] hero
     * defense against other enemies. applySkill(4) can raise one of [0]..[3] to 2.
     */
    private int[] attackCosts = {1, 1, 1, 1, 1, 1};

    /**
     * Does nothing unless showResult has set paused. The panel hides itself after the timer passes
     * 2000.
     */
    private void drawResultPanel(Graphics graphics, int code) {
        String s = "";
        if (paused) {
            graphics.setColor(12422943);
            graphics.fillRect(12, 52, 150, 38);
            graphics.drawImage(game.screen.images[3], 10, 50, 0);
            graphics.drawRegion(game.screen.images[3], 0, 0, 42, 14, 2, 122, 50, 0);
            for (int n = 0; n < 5; n++) {
                graphics.drawRegion(game.screen.images[3], 28, 0, 14, 14, 0, 10 + 14 * (3 + n), 50, 0);
                graphics.drawRegion(game.screen.images[3], 28, 0, 14, 14, 1, 10 + 14 * (3 + n), 78, 0);
            }
            graphics.drawRegion(game.screen.images[3], 28, 0, 14, 14, 4, 10, 64, 0);
            graphics.drawRegion(game.screen.images[3], 28, 0, 14, 14, 5, 150, 64, 0);
            graphics.drawRegion(game.screen.images[3], 0, 0, 42, 14, 1, 10, 78, 0);
            graphics.drawRegion(game.screen.images[3], 0, 0, 42, 14, 3, 122, 78, 0);
            graphics.drawRegion(game.screen.images[3], 28, 0, 14, 14, 1, 52, 78, 0);
            switch (code) {
                case 0:
                    s = "魔法不足";
                    break;
                case 1:
                    s = "无法逃跑";
                    break;
                case 2:
                    s = "逃跑失败";
                    break;
                case 3:
                    // aliveCount must be nonzero here. For example, 300 split among 3 heroes shows
                    // 100.
                    s = "获得经验：" + (totalPower / aliveCount);
                    break;
                case 4:
                    s = "获得金钱：" + totalPower;
                    break;
                case 5:
                    s = "获得道具";
                    break;
                case 6:
                    s = game.heroNames[state] + "升级了！";
                    break;
            }
            game.screen.drawOutlinedText(s, 24, 64, 16777215, 0);
            GameScreen gameScreen = game.screen;
            gameScreen.timer = (int) (gameScreen.timer + game.screen.frameDelay);
            // the message stays up for about two seconds
            if (game.screen.timer > 2000) {
                paused = false;
                game.screen.timer = 0;
            }
        }
    }

    /**
     * Applies the current hero's chosen action once, only when initial is true, and then clears
     * autoPlay.
     */
    private void applyAction(boolean initial) {
        if (initial) {
            if (attackValues[currentIndex] == 10) {
                // skill that hits every enemy
                for (int n = 0; n < enemies.length; n++) {
                    if (enemies[n] != null) {
                        // The division comes before the multiply by power, so it truncates. For
                        // example, magicPower 90 and maxMp 40 give 90/40 = 2, and times power 10
                        // that is 20.
                        damageValues[n] = game.screen.heroes[currentIndex].magicPower * attackCosts[2] * rates[currentIndex] / enemies[n].maxMp * game.itemTable.powers[dataIndices[currentIndex]];
                        enemies[n].x -= damageValues[n];
                        game.screen.heroes[currentIndex].y -= game.itemTable.costs[dataIndices[currentIndex]];
                    }
                }
            } else if (attackValues[currentIndex] == 20) {
                // skill that heals the whole party
                damageValues[currentIndex] = 150 + game.screen.heroes[currentIndex].level * 10;
                for (int n = 0; n < game.partySize; n++) {
                    if (activeFlags[n]) {
                        game.screen.heroes[n].x += damageValues[currentIndex];
                        if (game.screen.heroes[n].x > game.screen.heroes[n].baseX) {
                            game.screen.heroes[n].x = game.screen.heroes[n].baseX;
                        }
                    }
                }
                game.screen.heroes[currentIndex].y -= game.itemTable.costs[dataIndices[currentIndex]];
            } else if (actionKinds[currentIndex] == 0) {
                // With attack 50, every multiplier 1, zero bonuses and defense 50, this is
                // 50*50/(50+50) = 25. Raising defense lowers the damage but never makes it
                // negative.
                damageValues[currentIndex] = (game.screen.heroes[currentIndex].attackPower * attackCosts[0] * attackCosts[0] * rates[currentIndex] + randomBonus()) * (game.screen.heroes[currentIndex].attackPower * rates[currentIndex] + randomBonus())
                        / (game.screen.heroes[currentIndex].attackPower * attackCosts[0] * rates[currentIndex] + enemies[attackValues[currentIndex]].defense + randomBonus());
                enemies[attackValues[currentIndex]].x -= damageValues[currentIndex];
            } else if (actionKinds[currentIndex] == 3) {
                // A nonzero first effect restores x and a zero one restores the second effect to
                // y. criticalFlags records which of the two happened.
                if (game.inventory.effects[dataIndices[currentIndex]][0] != 0) {
                    damageValues[currentIndex] = game.inventory.effects[dataIndices[currentIndex]][0];
                    game.screen.heroes[attackValues[currentIndex]].x += damageValues[currentIndex];
                    if (game.screen.heroes[attackValues[currentIndex]].x > game.screen.heroes[attackValues[currentIndex]].baseX) {
                        game.screen.heroes[attackValues[currentIndex]].x = game.screen.heroes[attackValues[currentIndex]].baseX;
                    }
                    criticalFlags[currentIndex] = true;
                } else {
                    damageValues[currentIndex] = game.inventory.effects[dataIndices[currentIndex]][1];
                    game.screen.heroes[attackValues[currentIndex]].y += damageValues[currentIndex];
                    if (game.screen.heroes[attackValues[currentIndex]].y > game.screen.heroes[attackValues[currentIndex]].baseY) {
                        game.screen.heroes[attackValues[currentIndex]].y = game.screen.heroes[attackValues[currentIndex]].baseY;
                    }
                    criticalFlags[currentIndex] = false;
                }
            } else {
                // Kinds 1 and 4 never reach this switch, because handleKey sends them to
                // attackValues 10 and 20.
                switch (game.itemTable.kinds[dataIndices[currentIndex]]) {
                    case 0:
                        damageValues[currentIndex] = game.screen.heroes[currentIndex].magicPower * attackCosts[2] * rates[currentIndex] / enemies[attackValues[currentIndex]].maxMp * game.itemTable.powers[dataIndices[currentIndex]] + randomBonus();
                        enemies[attackValues[currentIndex]].x -= damageValues[currentIndex];
                        break;
                    case 2:
                        damageValues[currentIndex] = game.screen.heroes[currentIndex].magicPower * attackCosts[2] * rates[currentIndex] / enemies[attackValues[currentIndex]].maxMp * game.itemTable.powers[dataIndices[currentIndex]] + randomBonus();
                        enemies[attackValues[currentIndex]].x -= damageValues[currentIndex];
                        enemies[attackValues[currentIndex]].bonusEnabled = true;
                        break;
                    case 3:
                        damageValues[currentIndex] = 100 + game.screen.heroes[currentIndex].level * 10;
                        game.screen.heroes[attackValues[currentIndex]].x += damageValues[currentIndex];
                        if (game.screen.heroes[attackValues[currentIndex]].x > game.screen.heroes[attackValues[currentIndex]].baseX) {
                            game.screen.heroes[attackValues[currentIndex]].x = game.screen.heroes[attackValues[currentIndex]].baseX;
                        }
                        break;
                    case 5:
                        rates[attackValues[currentIndex]] = 1;
                        buffs[attackValues[currentIndex]] = 1;
                        game.screen.heroes[attackValues[currentIndex]].buffTurns = 5;
                        break;
                    case 6:
                        game.screen.heroes[attackValues[currentIndex]].bonusEnabled = false;
                        break;
                    case 7:
                        rates[attackValues[currentIndex]] = 2;
                        buffs[attackValues[currentIndex]] = 0;
                        game.screen.heroes[attackValues[currentIndex]].buffTurns = 5;
                        break;
                }
                game.screen.heroes[currentIndex].y -= game.itemTable.costs[dataIndices[currentIndex]];
            }
            autoPlay = false;
        }
    }

    /**
     * Enemy turn. Level-1 enemies use attack against defense with attackCosts[1]. Every other
     * level uses maxHp against maxMp with attackCosts[3]. Level 3 also sets bonusEnabled on each
     * hero hit.
     */
    private void resolveAttack(boolean defendFirst) {
        if (defendFirst) {
            if (enemies[activeIndex].level == 1) {
                // The first random term is nextInt() % 11 without abs, so it ranges over -10..10,
                // unlike randomBonus.
                damageValues[activeIndex] = (enemies[activeIndex].attack + game.screen.random.nextInt() % 11) * (enemies[activeIndex].attack + randomBonus()) / (enemies[activeIndex].attack + randomBonus()
                        + (game.screen.heroes[moveType].defense + game.screen.heroes[moveType].defense * buffs[moveType] / 2 + debuffs[moveType] * game.screen.heroes[moveType].debuffAmount / 10) * attackCosts[1]);
                game.screen.heroes[moveType].x -= damageValues[activeIndex];
            } else if (moveType == 10) {
                // target 10 means the whole party
                for (int n = 0; n < game.partySize; n++) {
                    if (activeFlags[n]) {
                        damageValues[n] = (enemies[activeIndex].maxHp + randomBonus()) * (enemies[activeIndex].maxHp + randomBonus()) / (enemies[activeIndex].maxHp + randomBonus()
                                + (game.screen.heroes[n].maxMp + game.screen.heroes[n].maxMp * buffs[n] / 2 + debuffs[n] * game.screen.heroes[n].bonusF / 10) * attackCosts[3]);
                        game.screen.heroes[n].x -= damageValues[n];
                        if (enemies[activeIndex].level == 3) {
                            game.screen.heroes[n].bonusEnabled = true;
                        }
                    }
                }
            } else {
                damageValues[activeIndex] = (enemies[activeIndex].maxHp + randomBonus()) * (enemies[activeIndex].maxHp + randomBonus()) / (enemies[activeIndex].maxHp + randomBonus() + (game.screen.heroes[moveType].maxMp
                        + game.screen.heroes[moveType].maxMp * buffs[moveType] / 2 + debuffs[moveType] * game.screen.heroes[moveType].bonusF / 10) * attackCosts[3]);
                game.screen.heroes[moveType].x -= damageValues[activeIndex];
                if (enemies[activeIndex].level == 3) {
                    game.screen.heroes[moveType].bonusEnabled = true;
                }
            }
        }
        autoPlay = false;
    }

    private void startDelay(boolean isHero, int idx) {
        if (isHero) {
            // Takes a sixtieth of baseX. For example, a baseX of 600 loses 10.
            damageValues[idx] = game.screen.heroes[idx].baseX / 60;
            game.screen.heroes[idx].x -= damageValues[idx];
            attackValues[idx] = 30;
            animating = true;
            return;
        }
        damageValues[idx] = enemies[idx].baseX / 60;
        enemies[idx].x -= damageValues[idx];
        moveType = 30;
        animating = true;
    }

    private void showResult(int type) {
        paused = true;
        cursor2 = type;
    }

    private static int randomBonus() {
        // Applying % 11 before abs keeps the value in -10..10, so abs always returns 0..10.
        return Math.abs(game.screen.random.nextInt() % 11);
    }

    /**
     * Enemy ids 18 and 15 target the whole party. Other enemies pick a random hero, and partySize
     * must be positive.
     */
    private void pickTarget() {
        if (enemyIds[activeIndex] != 18 && enemyIds[activeIndex] != 15) {
            moveType = Math.abs(game.screen.random.nextInt() % game.partySize);
        } else {
            moveType = 10;
        }
        if (moveType != 10) {
            if (!activeFlags[moveType]) {
                // Overwrites on every match, so the highest-indexed active hero with x below 999
                // wins. If none match, the inactive hero stays the target.
                for (int n = 0; n < game.partySize; n++) {
                    if (activeFlags[n] && game.screen.heroes[n].x < 999) {
                        moveType = n;
                    }
                }
            }
            computeKnockback(false, moveType);
        }
        currentKind = enemies[activeIndex].extraStats[0];
    }

    /**
     * Leaves currentIndex unchanged when no active hero exists at or after from.
     */
    private void findNextAlive(int from) {
        if (from < game.partySize) {
            for (int n = from; n < game.partySize; n++) {
                if (activeFlags[n]) {
                    currentIndex = n;
                    return;
                }
            }
        }
    }

    private void computeKnockback(boolean isHero, int idx) {
        if (isHero) {
            // Stores a quarter of the offset between the two sprites. For example, a hero at x 120
            // and an enemy at x 40 with width 32 give (120 - 40 - 16)/4 = 16.
            knockback[0] = (( (Layer)game.screen.heroes[currentIndex] ).getX() - ( (Layer)enemies[idx] ).getX() - ( (Layer)enemies[idx] ).getWidth() / 2) / 4;
            knockback[1] = (( (Layer)game.screen.heroes[currentIndex] ).getY() - ( (Layer)enemies[idx] ).getY()
                    + (( (Layer)game.screen.heroes[currentIndex] ).getHeight() - ( (Layer)enemies[idx] ).getHeight())) / 4;
            return;
        }
        knockback[0] = (( (Layer)game.screen.heroes[idx] ).getX() - ( (Layer)enemies[activeIndex] ).getX() - ( (Layer)enemies[activeIndex] ).getWidth() / 2) / 4;
        knockback[1] = (( (Layer)game.screen.heroes[idx] ).getY() - ( (Layer)enemies[activeIndex] ).getY()
                + (( (Layer)game.screen.heroes[idx] ).getHeight() - ( (Layer)enemies[activeIndex] ).getHeight())) / 4;
    }

    public final void handleKey(int keyCode) {
        // Bits of getKeyStates: 2 is UP_PRESSED, 0x40 DOWN_PRESSED, 4 LEFT_PRESSED, 0x20
        // RIGHT_PRESSED and 0x100 FIRE_PRESSED.
        if ((((GameCanvas) game.screen).getKeyStates() & 2) != 0) {
            switch (phase) {
                case 0:
                    if (battleSlots > 0) {
                        battleSlots--;
                        break;
                    }
                    battleSlots = 4;
                    break;
                case 1:
                    if (mode > 0) {
                        mode--;
                        break;
                    }
                    // Wraps to the last learned skill. stage is used as the count of entries in
                    // skills.
                    mode = game.screen.heroes[currentIndex].stage - 1;
                    break;
                case 3:
                    if (mode > 0) {
                        mode--;
                        break;
                    }
                    // damageBuffer is used as the count of entries in the item list.
                    mode = damageBuffer - 1;
                    break;
                case 4:
                    // Ally-targeting actions move moveTick across active heroes, while attacks and
                    // kind 0 or 2 skills move cursor across enemies. Each loop exits only on a
                    // match, so at least one active hero or remaining enemy must exist.
                    if (actionKinds[currentIndex] != 0 && (actionKinds[currentIndex] != 1 || game.itemTable.kinds[dataIndices[currentIndex]] != 0 && game.itemTable.kinds[dataIndices[currentIndex]] != 2)) {
                        while (true) {
                            moveTick--;
                            if (moveTick > -1) {
                                if (activeFlags[moveTick]) {
                                    return;
                                }
                            } else {
                                // Set to partySize because the next pass decrements it before
                                // testing, which lands on the last hero.
                                moveTick = game.partySize;
                            }
                        }
                    }
                    while (true) {
                        cursor--;
                        if (cursor > -1) {
                            if (enemies[cursor] != null) {
                                return;
                            }
                        } else {
                            cursor = enemies.length;
                        }
                    }
                case 15:
                    if (frameDelay > 0) {
                        frameDelay--;
                        break;
                    }
                    frameDelay = 4;
                    break;
            }
            return;
        }
        if ((((GameCanvas) game.screen).getKeyStates() & 0x40) != 0) {
            switch (phase) {
                case 0:
                    if (battleSlots < 4) {
                        battleSlots++;
                        break;
                    }
                    battleSlots = 0;
                    break;
                case 1:
                    if (mode < game.screen.heroes[currentIndex].stage - 1) {
                        mode++;
                        break;
                    }
                    mode = 0;
                    break;
                case 3:
                    if (mode < damageBuffer - 1) {
                        mode++;
                        break;
                    }
                    mode = 0;
                    break;
                case 4:
                    if (actionKinds[currentIndex] != 0 && (actionKinds[currentIndex] != 1 || game.itemTable.kinds[dataIndices[currentIndex]] != 0 && game.itemTable.kinds[dataIndices[currentIndex]] != 2)) {
                        while (true) {
                            moveTick++;
                            if (moveTick < game.partySize) {
                                if (activeFlags[moveTick]) {
                                    return;
                                }
                            } else {
                                moveTick = -1;
                            }
                        }
                    }
                    while (true) {
                        cursor++;
                        if (cursor < enemies.length) {
                            if (enemies[cursor] != null) {
                                return;
                            }
                        } else {
                            cursor = -1;
                        }
                    }
                case 15:
                    if (frameDelay < 4) {
                        frameDelay++;
                        break;
                    }
                    frameDelay = 0;
                    break;
            }
            return;
        }
        if ((((GameCanvas) game.screen).getKeyStates() & 4) != 0) {
            return;
        }
        if ((((GameCanvas) game.screen).getKeyStates() & 0x20) != 0) {
            return;
        }
        // Without FIRE and without key code -6, only -7 and 48 (KEY_NUM0) do anything.
        if ((((GameCanvas) game.screen).getKeyStates() & 0x100) == 0 && keyCode != -6) {
            if (keyCode == -7) {
                switch (phase) {
                    case 0:
                        // Ends on the lowest active index below currentIndex.
                        for (int n = currentIndex - 1; n >= 0; n--) {
                            if (activeFlags[n]) {
                                currentIndex = n;
                            }
                        }
                        // Gives back the item that was taken when the target was confirmed in
                        // phase 4.
                        if (actionKinds[currentIndex] == 3) {
                            game.inventory.counts[dataIndices[currentIndex]]++;
                            actionKinds[currentIndex] = 0;
                        }
                        battleSlots = 0;
                        phase = 0;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    case 3:
                        phase = 0;
                        break;
                    case 4:
                        phase = 0;
                        break;
                    case 15:
                        phase = 0;
                        state = 0;
                        break;
                }
                return;
            }
            if (keyCode == 48 && phase == 0) {
                phase = 15;
            }
            return;
        }
        switch (phase) {
            case 0:
                switch (battleSlots) {
                    case 0:
                        phase = 4;
                        actionKinds[currentIndex] = 0;
                        break;
                    case 1:
                        actionKinds[currentIndex] = 1;
                        phase = 1;
                        mode = 0;
                        break;
                    case 2:
                        phase = 2;
                        actionKinds[currentIndex] = 2;
                        // This choice adds debuffs[n] * debuffAmount / 10 to the hero's defense in
                        // resolveAttack.
                        debuffs[currentIndex] = 1;
                        break;
                    case 3:
                        phase = 3;
                        actionKinds[currentIndex] = 3;
                        mode = 0;
                        break;
                    case 4:
                        if (script.step != 4) {
                            game.screen.loadScene(1);
                            break;
                        }
                        showResult(1);
                        break;
                }
                break;
            case 1:
                dataIndices[currentIndex] = game.screen.heroes[currentIndex].skills[mode];
                // The skill's cost is checked against y. If y is short, the player gets message 0
                // and the phase does not change.
                if (game.screen.heroes[currentIndex].y >= game.itemTable.costs[dataIndices[currentIndex]]) {
                    if (game.itemTable.kinds[dataIndices[currentIndex]] == 1) {
                        attackValues[currentIndex] = 10;
                        phase = 5;
                        break;
                    }
                    if (game.itemTable.kinds[dataIndices[currentIndex]] == 4) {
                        attackValues[currentIndex] = 20;
                        phase = 5;
                        break;
                    }
                    phase = 4;
                    if (game.itemTable.kinds[dataIndices[currentIndex]] != 3 && game.itemTable.kinds[dataIndices[currentIndex]] != 5 && game.itemTable.kinds[dataIndices[currentIndex]] != 6 && game.itemTable.kinds[dataIndices[currentIndex]] != 7) {
                        break;
                    }
                    // Ally skills start their target on the first active hero.
                    int n = 0;
                    while (true) {
                        if (n >= game.partySize) {
                            break;
                        }
                        if (activeFlags[n]) {
                            moveTick = n;
                            break;
                        }
                        n++;
                    }
                } else {
                    showResult(0);
                    break;
                }
                break;
            case 3:
                // mode counts only slots with a nonzero count. For example, counts {0,3,0,1} with
                // mode 1 picks slot 3. If nothing matches, the previous dataIndices value stays.
                int n = 0;
                for (int m = 0; m < game.inventory.counts.length; m++) {
                    if (game.inventory.counts[m] != 0) {
                        if (mode == n) {
                            dataIndices[currentIndex] = m;
                            break;
                        }
                        n++;
                    }
                }
                phase = 4;
                break;
            case 4:
                switch (actionKinds[currentIndex]) {
                    case 0:
                        attackValues[currentIndex] = cursor;
                        phase = 5;
                        break;
                    case 1:
                        switch (game.itemTable.kinds[dataIndices[currentIndex]]) {
                            case 0:
                            case 2:
                                attackValues[currentIndex] = cursor;
                                phase = 5;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                                attackValues[currentIndex] = moveTick;
                                phase = 5;
                                break;
                        }
                        break;
                    case 3:
                        attackValues[currentIndex] = moveTick;
                        // The item is spent at confirmation. Backing out in phase 0 refunds it.
                        game.inventory.counts[dataIndices[currentIndex]]--;
                        phase = 5;
                        break;
                }
                break;
            case 9:
                game.screen.loadScene(1);
                break;
            case 15:
                switch (state) {
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // Runs applySkill with the value chosen by up and down, only when key -6
                        // was used and sendSms(0) returned true.
                        if (keyCode == -6 && GameScreen.sendSms(0)) {
                            state = 0;
                            phase = 0;
                            applySkill(frameDelay);
                        }
                        break;
                }
                break;
        }
    }

    private void finishTurn() {
        for (int n = 0; n < game.partySize; n++) {
            if (activeFlags[n]) {
                // Each active hero gets an equal share. For example, 300 * 1 / 3 = 100, and
                // aliveCount must be nonzero.
                game.screen.heroes[n].tier += totalPower * speedLevels[1] / aliveCount;
                if (game.screen.heroes[n].tier >= game.screen.heroes[n].exp) {
                    game.screen.heroes[n].advanceTurn();
                    hasActed[0][n] = true;
                    // hasActed[1] is set only once per hero, at a level that is a multiple of 10.
                    if (!hasActed[1][n] && game.screen.heroes[n].level % 10 == 0) {
                        hasActed[1][n] = true;
                    }
                }
            }
        }
        // enemyIds must have at least as many entries as enemies.
        for (int n = 0; n < enemies.length; n++) {
            if (enemyIds[n] < 11) {
                // nextInt() % 3 can be negative, so this equals 1 on roughly one call in six.
                if (game.screen.random.nextInt() % 3 == 1) {
                    game.inventory.counts[skillMap[enemyIds[n]]]++;
                }
            } else if (game.screen.itemTable.pendingCount < game.maxPending) {
                game.screen.itemTable.sortedValues[0] = skillMap[enemyIds[n]];
                game.screen.itemTable.sortValues();
            }
        }
        game.inventory.gold += totalPower * speedLevels[0];
        phase = 9;
    }

    private static void endBattle() {
        game.screen.loadScene(0);
        game.nextScene = 2;
        game.screen.battle = null;
    }

    /**
     * skill is 0..4. Case 3 needs at least 6 inventory slots, and case 0 needs enemyCount no
     * larger than enemies.length.
     */
    private void applySkill(int skill) {
        switch (skill) {
            case 0:
                for (int n = 0; n < enemyCount; n++) {
                    if (enemies != null) {
                        enemies[n] = null;
                    }
                }
                finishTurn();
                return;
            case 1:
                for (int n = 0; n < game.partySize; n++) {
                    if (!activeFlags[n]) {
                        activeFlags[n] = true;
                        // Revived heroes get action kind 2.
                        actionKinds[n] = 2;
                    }
                    game.screen.heroes[n].x = game.screen.heroes[n].bonusA;
                }
                return;
            case 2:
                for (int n = 0; n < game.partySize; n++) {
                    if (activeFlags[n]) {
                        game.screen.heroes[n].y = game.screen.heroes[n].bonusB;
                    }
                }
                return;
            case 3:
                game.inventory.counts[Math.abs(game.screen.random.nextInt() % 6)] += 2;
                return;
            case 4:
                attackCosts[Math.abs(game.screen.random.nextInt() % 4)] = 2;
                break;
        }
    }
}
