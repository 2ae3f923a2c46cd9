/**
 * Battle menu state. advanceFrame plays a six-frame shake on the targets of one action and draws
 * the action's damage numbers over them.
 */
public final class BattleMenu {

    public int phase = 0;

    private boolean[] activeFlags;

    private HeroSprite[] enemies;
    private int activeIndex = 0;
    private int[] attackValues;
    private int[] actionKinds;
    private int[] dataIndices;
    private int moveType;

    private int cursor = 0;
    private int currentIndex = 0;
    private int[] damageValues;
    private boolean animating;
    private int frameCount = 0;
    private boolean[] criticalFlags;

    private int[][] frameSequences = {
        {0,2,3,2}, 
        {0,1},
        {0,2,3,2,3,2,3}, 
        {0,1,1,3,1,3,1}, 
        {0,2,3,2,3,2,1,2,3,2,1} 
    };

    /**
     * Animates attack effects on sprites, alternating positions and drawing
     * damage text. Handles both enemy and hero animations based on targeting.
     *
     * @param active Whether animation should update.
     * @param forward If true, animates the action at currentIndex; otherwise the one at activeIndex.
     */
    private void advanceFrame(boolean active, boolean forward) {
        // When inactive, nothing is drawn and frameCount stays as it is, so the animation resumes
        // on the same step.
        if (active) {
            if (forward) {
                // target codes: 10 = every enemy, 20 = every flagged hero, 30 = the acting hero
                if ((frameCount % 2) == 0) {
                    // The codes 10, 20 and 30 are tested before attackValues is used as an index,
                    // so a real target index can never be 10, 20 or 30 without being taken as a
                    // code.
                    if (attackValues[currentIndex] == 10) {
                        for (int i = 0; i < enemies.length; i++) {
                            if (enemies[i] != null) {
                                enemies[i].move(-2, 0);
                                // The sprite has just moved 2 left, so the +2 puts the number at
                                // the same x as on odd frames, where the sprite is back and no
                                // offset is added. The number holds still while the sprite shakes,
                                // provided getX reflects the move at once. Each enemy shows its
                                // own damageValues[i], so damageValues must be at least as long as
                                // enemies.
                                Game.screen.drawOutlinedText(String.valueOf(damageValues[i]), enemies[i].getX() + (enemies[i].getWidth() / 2) + 2, enemies[i].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                            }
                        }
                    } else {
                        if (attackValues[currentIndex] == 20) {
                            // Heroes are not moved here, and every flagged hero shows the same
                            // damageValues[currentIndex]. The loop bound means activeFlags and
                            // heroes need at least Game.enemyCount entries.
                            for (int i = 0; i < Game.enemyCount; i++) {
                                if (activeFlags[i] == true) {
                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[i].getX() + (Game.screen.heroes[i].getWidth() / 2), Game.screen.heroes[i].getY(), 0xFFFFFF, 0x0000FF);
                                }
                            }
                        } else {
                            if (attackValues[currentIndex] == 30) {
                                // Heroes shake right first (+2, then -2), and the text takes -2 to
                                // stay fixed, the mirror of the enemy case.
                                Game.screen.heroes[currentIndex].move(2, 0);
                                Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[currentIndex].getX() + (Game.screen.heroes[currentIndex].getWidth() / 2) - 2, Game.screen.heroes[currentIndex].getY(), 0xFFFFFF, 0xFF0000);
                            } else {
                                // For kind 3 the target is a hero and is not shaken. criticalFlags
                                // picks a blue outline, otherwise green.
                                if (actionKinds[currentIndex] == 3) {
                                    if (criticalFlags[currentIndex] == true) {
                                        Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2) - 2, Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x0000FF);
                                    } else {
                                        Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2) - 2, Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x00FF00);
                                    }
                                } else {
                                    // Kinds other than 0, 1 and 3 draw nothing, though the frame
                                    // still counts toward the six.
                                    switch (actionKinds[currentIndex]) {
                                        case 0: 
                                            // The enemy at the target index must be non-null here.
                                            // Unlike the code-10 loop, there is no null check.
                                            enemies[attackValues[currentIndex]].move(-2, 0);
                                            Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), enemies[attackValues[currentIndex]].getX() + (enemies[attackValues[currentIndex]].getWidth() / 2) + 2, enemies[attackValues[currentIndex]].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                                            break;

                                        case 1:
                                            // The item's type, not the action kind, decides the
                                            // side. Types 0 and 2 shake the enemy target, type 3
                                            // labels a hero without shaking, and any other type
                                            // draws nothing.
                                            switch (Game.itemTable.types[(dataIndices[currentIndex])]) {
                                                case 0:
                                                case 2:
                                                    enemies[attackValues[currentIndex]].move(-2, 0);
                                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), enemies[attackValues[currentIndex]].getX() + (enemies[attackValues[currentIndex]].getWidth() / 2) + 2, enemies[attackValues[currentIndex]].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                                                    break;
                                                case 3:
                                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2), Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x0000FF);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Odd frames undo the even-frame move, so after each pair every sprite is back
                    // where it started.
                    if (attackValues[currentIndex] == 10) {
                        for (int i = 0; i < enemies.length; i++) {
                            if (enemies[i] != null) {
                                enemies[i].move(2, 0);
                                Game.screen.drawOutlinedText(String.valueOf(damageValues[i]), enemies[i].getX() + (enemies[i].getWidth() / 2), enemies[i].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                            }
                        }
                    } else {
                        if (attackValues[currentIndex] == 20) {
                            for (int i = 0; i < Game.enemyCount; i++) {
                                if (activeFlags[i] == true) {
                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[i].getX() + (Game.screen.heroes[i].getWidth() / 2), Game.screen.heroes[i].getY(), 0xFFFFFF, 0x0000FF);
                                }
                            }
                        } else {
                            if (attackValues[currentIndex] == 30) {
                                Game.screen.heroes[currentIndex].move(-2, 0);
                                Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[currentIndex].getX() + (Game.screen.heroes[currentIndex].getWidth() / 2), Game.screen.heroes[currentIndex].getY(), 0xFFFFFF, 0xFF0000);
                            } else {
                                if (actionKinds[currentIndex] == 3) {
                                    if (criticalFlags[currentIndex] == true) {
                                        Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2) - 2, Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x0000FF);
                                    } else {
                                        Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2) - 2, Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x00FF00);
                                    }
                                } else {
                                    switch (actionKinds[currentIndex]) {
                                        case 0:
                                            enemies[attackValues[currentIndex]].move(2, 0);
                                            Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), enemies[attackValues[currentIndex]].getX() + (enemies[attackValues[currentIndex]].getWidth() / 2), enemies[attackValues[currentIndex]].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                                            break;

                                        case 1:
                                            switch (Game.itemTable.types[(dataIndices[currentIndex])]) {
                                                case 0:
                                                case 2:
                                                    enemies[attackValues[currentIndex]].move(2, 0);
                                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), enemies[attackValues[currentIndex]].getX() + (enemies[attackValues[currentIndex]].getWidth() / 2), enemies[attackValues[currentIndex]].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                                                    break;
                                                case 3:
                                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[currentIndex]), Game.screen.heroes[attackValues[currentIndex]].getX() + (Game.screen.heroes[attackValues[currentIndex]].getWidth() / 2), Game.screen.heroes[attackValues[currentIndex]].getY(), 0xFFFFFF, 0x0000FF);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // move types: 30 = the enemy at activeIndex, 10 = every flagged hero, else the hero at that index
                if ((frameCount % 2) == 0) {
                    // Damage here is read at activeIndex, except in the code-10 loop, which reads
                    // each hero's own slot.
                    if (moveType == 30) {
                        enemies[activeIndex].move(-2, 0);
                        Game.screen.drawOutlinedText(String.valueOf(damageValues[activeIndex]), enemies[activeIndex].getX() + (enemies[activeIndex].getWidth() / 2) + 2, enemies[activeIndex].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                    } else {
                        if (moveType == 10) {
                            for (int i = 0; i < Game.enemyCount; i++) {
                                if (activeFlags[i] == true) {
                                    Game.screen.heroes[i].move(2, 0);
                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[i]), Game.screen.heroes[i].getX() + (Game.screen.heroes[i].getWidth() / 2) - 2, Game.screen.heroes[i].getY(), 0xFFFFFF, 0xFF0000);
                                }
                            }
                        } else {
                            // Any moveType other than 30 and 10 is taken as a hero index, so it
                            // must be a valid index into heroes.
                            Game.screen.heroes[moveType].move(2, 0);
                            Game.screen.drawOutlinedText(String.valueOf(damageValues[activeIndex]), Game.screen.heroes[moveType].getX() + (Game.screen.heroes[moveType].getWidth() / 2) - 2, Game.screen.heroes[moveType].getY(), 0xFFFFFF, 0xFF0000);
                        }
                    }
                } else {
                    if (moveType == 30) {
                        enemies[activeIndex].move(2, 0);
                        Game.screen.drawOutlinedText(String.valueOf(damageValues[activeIndex]), enemies[activeIndex].getX() + (enemies[activeIndex].getWidth() / 2), enemies[activeIndex].getY() - GameScreen.fontHeight, 0xFFFFFF, 0xFF0000);
                    } else {
                        if (moveType == 10) {
                            for (int i = 0; i < Game.enemyCount; i++) {
                                if (activeFlags[i] == true) {
                                    Game.screen.heroes[i].move(-2, 0);
                                    Game.screen.drawOutlinedText(String.valueOf(damageValues[i]), Game.screen.heroes[i].getX() + (Game.screen.heroes[i].getWidth() / 2), Game.screen.heroes[i].getY(), 0xFFFFFF, 0xFF0000);
                                }
                            }
                        } else {
                            Game.screen.heroes[moveType].move(-2, 0);
                            Game.screen.drawOutlinedText(String.valueOf(damageValues[activeIndex]), Game.screen.heroes[moveType].getX() + (Game.screen.heroes[moveType].getWidth() / 2), Game.screen.heroes[moveType].getY(), 0xFFFFFF, 0xFF0000);
                        }
                    }
                }
            }
            frameCount++;
            // Six calls give three left-right pairs. Because the count is even, each sprite ends
            // at its starting x; an odd limit would leave the targets 2 pixels off. Clearing
            // animating then ends the action's animation, and frameCount is back at 0 for the next
            // one.
            if (frameCount == 6) {
                frameCount = 0;
                animating = false;
            }
        }
    }
}
