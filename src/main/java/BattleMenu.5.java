import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Effect animation state for a battle. drawEffect is called once per frame with the current
 * Graphics, and every position is read from the hero and enemy layers at draw time, so effects
 * follow layers that move between frames.
 */
public final class BattleMenu {

    /**
     * One flag per slot. In effect 1, data case 8, only flagged slots get the overlay.
     */
    private boolean[] activeFlags;
    /**
     * Slots may be null. The loops over every enemy skip null slots, but a slot picked through
     * attackValues is dereferenced directly.
     */
    private Enemy[] enemies;
    private int activeIndex;
    /**
     * Per acting slot, the index of the target. Data cases 2, 5, 7 and 11 use it on
     * Game.screen.heroes, and cases 4, 6, 10 and 12 use it on enemies. The chosen slot must exist
     * and be non-null, because those branches do not skip nulls.
     */
    private int[] attackValues;
    /**
     * Per acting slot, this picks the branch of effect 1 (0 to 14). Through Game.itemTable.kinds
     * it also picks a row of frameSequences for the branches that step the hero sprite.
     */
    private int[] dataIndices;
    /**
     * Slot of the acting character. It indexes Game.screen.heroes, attackValues and dataIndices.
     */
    private int currentIndex;
    /**
     * Two entries, x then y, subtracted from the hero's position at 2 or 4 times their size. With
     * {3, 1}, the *2 frames draw 6 left and 2 up, and the *4 frames 12 left and 4 up. Both entries
     * are also added to the hero's position when a branch puts the hero back.
     */
    private int[] knockback;
    /**
     * Set true by most effect endings in this method.
     */
    private boolean animating;
    /**
     * drawEffect only ever writes 2, when an effect reaches its last frame.
     */
    private int state;

    /**
     * Frames elapsed in the running effect, shared by every effect. Each ending puts it back to 0
     * so the next effect starts at its own frame 0. Changing an effect without resetting it would
     * start the new one partway through, or past its end count, where the == test never matches.
     */
    private int counter=0;
    /**
     * drawEffect reads only the row lengths: 4, 2, 7, 7 and 11. A row is picked by
     * Game.itemTable.kinds, so those values must stay within 0 to 4. Row 0 also fixes the length
     * of effect 0 for slot 0.
     */
    private int[][] frameSequences = {{0, 2, 3, 2}, {0, 1}, {0, 2, 3, 2, 3, 2, 3}, {0, 1, 1, 3, 1, 3, 1},
            {0, 2, 3, 2, 3, 2, 1, 2, 3, 2, 1}};

    // Draws one frame of an effect and advances counter; when the effect is over, state becomes 2.
    private void drawEffect(Graphics graphics, int effect) {
        // Any effect value other than 0, 1 or 3 matches no case here. Nothing is drawn and counter
        // does not move, so this method never sets state to 2 for that effect.
        switch (effect) {
            case 0: { // chosen by the acting character's index
                // Only slots 0, 1 and 2 are handled. Any other currentIndex leaves counter
                // unchanged, so the effect never finishes.
                switch (currentIndex) {
                    case 0: {
                        ((Sprite)Game.screen.heroes[currentIndex]).nextFrame();
                        ++counter;
                        // The mark is drawn only on the final frame, 6 pixels left of the hero, in
                        // the same call that moves and mirrors it.
                        if (counter == frameSequences[0].length) {
                            graphics.drawRegion(Game.screen.images[11], 232, 113, 15, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 6, ((Layer)Game.screen.heroes[currentIndex]).getY(), 0);
                            ((Layer)Game.screen.heroes[currentIndex]).move(((Layer)Game.screen.heroes[currentIndex]).getWidth() + knockback[0], knockback[1]);
                            ((Sprite)Game.screen.heroes[currentIndex]).setTransform(Sprite.TRANS_MIRROR);
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 1: {
                        // Five frames, 0 to 4. Frame 0 draws beside the hero. Frames 1 and 2 draw
                        // at 2 and 4 times knockback away from the hero, on the side opposite its
                        // sign. Frames 3 and 4 hold a larger image there.
                        switch (counter) {
                            case 0: {
                                // Anchor 0 is taken as TOP|LEFT by Graphics, so every offset in
                                // this method places the top-left corner of the region.
                                graphics.drawRegion(Game.screen.images[11], 15, 0, 10, 9, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 15, ((Layer)Game.screen.heroes[currentIndex]).getY() + 10, 0);
                                break;
                            }
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 248, 113, 10, 9, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*2, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*2, 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 248, 113, 10, 9, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                            case 3:
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 258, 113, 11, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 5) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 2: {
                        // Frames 0 and 1 draw on the hero, and frame 2 at 4 times knockback.
                        // Frames 3 and 4 draw a wider image at the same offset, shifted another 6
                        // left.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 269, 113, 12, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX(), ((Layer)Game.screen.heroes[currentIndex]).getY(), 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                            case 3: 
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4 - 6, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 5) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                }
                break;
            }
            case 1: { // chosen by the acting character's entry in dataIndices
                // dataIndices[currentIndex] must be 0 to 14. Any other value matches no branch,
                // counter never advances, and the effect never ends.
                switch (dataIndices[currentIndex]) {
                    case 0: {
                        // The same mirrored region slides 20 pixels left each frame, at -15, -35
                        // and -55 from the hero's x. The closing block runs at counter 3.
                        switch (counter) {
                            case 0: {
                                graphics.drawRegion(Game.screen.images[11], 174, 72, 35, 25, Sprite.TRANS_MIRROR, ((Layer)Game.screen.heroes[currentIndex]).getX() - 15, ((Layer)Game.screen.heroes[currentIndex]).getY() + 6, 0);
                                break;
                            }
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 174, 72, 35, 25, Sprite.TRANS_MIRROR, ((Layer)Game.screen.heroes[currentIndex]).getX() - 35, ((Layer)Game.screen.heroes[currentIndex]).getY() + 6, 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 174, 72, 35, 25, Sprite.TRANS_MIRROR, ((Layer)Game.screen.heroes[currentIndex]).getX() - 55, ((Layer)Game.screen.heroes[currentIndex]).getY() + 6, 0);
                                break;
                            }
                        }
                        ++counter;
                        // Every branch that puts the hero back uses this same sequence: move, then
                        // mirror, then frame 0. Sprite.setTransform turns the sprite about its
                        // reference pixel, so changing the order or dropping a step changes where
                        // the hero ends up. With a width of 24 and knockback {-4, 2}, the move is
                        // 20 right and 2 down.
                        if (counter == 3) {
                            ((Layer)Game.screen.heroes[currentIndex]).move(((Layer)Game.screen.heroes[currentIndex]).getWidth() + knockback[0], knockback[1]);
                            ((Sprite)Game.screen.heroes[currentIndex]).setTransform(Sprite.TRANS_MIRROR);
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 1: {
                        // The hero steps one frame per call while counter is below the row length
                        // minus one, and later frames hold the last pose. A row of length 7 gives
                        // six nextFrame calls, at counters 0 to 5. Game.itemTable.kinds for this
                        // entry must index a row of frameSequences.
                        if (counter < frameSequences[Game.itemTable.kinds[dataIndices[currentIndex]]].length-1) {
                            ((Sprite)Game.screen.heroes[currentIndex]).nextFrame();
                        }
                        // Two images swap every two frames over every enemy. Counter 0 draws
                        // nothing, and frames 1 to 12 alternate, giving thirteen frames in all.
                        switch (counter) {
                            case 1:
                            case 2:
                            case 5: 
                            case 6:
                            case 9:
                            case 10: {
                                // Null enemy slots are skipped.
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 212, 47, 17, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/4, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 30, 0);
                                    }
                                }
                                break;
                            }
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 11:
                            case 12: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 0, 17, 17, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/4, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 30, 0);
                                    }
                                }
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 13) {
                            ((Layer)Game.screen.heroes[currentIndex]).move(((Layer)Game.screen.heroes[currentIndex]).getWidth() + knockback[0], knockback[1]);
                            ((Sprite)Game.screen.heroes[currentIndex]).setTransform(Sprite.TRANS_MIRROR);
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 2: {
                        // Drawn first on every frame, centred on the target hero, so the moving
                        // piece below lands on top of it.
                        graphics.drawRegion(Game.screen.images[11], 259, 85, 18, 21, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 9, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY(), 0);
                        // The small piece rises 8 pixels every two frames, at y + 14, y + 6 and y
                        // - 2. The effect ends after six frames.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 7, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + 14, 0);
                                break;
                            }
                            case 2:
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 7, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + 6, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 7, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 2, 0);
                                break;
                            }
                        }
                        ++counter;
                        // Only the pose of the acting hero is reset here. This branch neither
                        // moves nor mirrors it.
                        if (counter == 6) {
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 3: {
                        // Each step also jolts the hero 10 pixels: left on even counters, right on
                        // odd ones. An even number of steps leaves no net shift, and an odd number
                        // leaves the hero 10 to the left until the closing move. A row of length 4
                        // gives 3 steps: -10, +10, -10.
                        if (counter < frameSequences[Game.itemTable.kinds[dataIndices[currentIndex]]].length-1) {
                            ((Sprite)Game.screen.heroes[currentIndex]).nextFrame();
                            if (counter % 2 == 0) {
                                ((Layer)Game.screen.heroes[currentIndex]).move(-10, 0);
                            } else {
                                ((Layer)Game.screen.heroes[currentIndex]).move(10, 0);
                            }
                        }
                        // Streaks start near the hero and slide left by about 40 pixels a frame.
                        // From frame 2 on, several are drawn at once at different heights. Seven
                        // frames, 0 to 6.
                        switch (counter) {
                            case 0: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 15, ((Layer)Game.screen.heroes[currentIndex]).getY() + 16, 0);
                                break;
                            }
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 55, ((Layer)Game.screen.heroes[currentIndex]).getY() + 16, 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 95, ((Layer)Game.screen.heroes[currentIndex]).getY() + 16, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 8, ((Layer)Game.screen.heroes[currentIndex]).getY() + 8, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 16, ((Layer)Game.screen.heroes[currentIndex]).getY() + 24, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 30, ((Layer)Game.screen.heroes[currentIndex]).getY() + 16, 0);
                                break;
                            }
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 48, ((Layer)Game.screen.heroes[currentIndex]).getY() + 8, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 56, ((Layer)Game.screen.heroes[currentIndex]).getY() + 24, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 12, ((Layer)Game.screen.heroes[currentIndex]).getY() + 8, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 20, ((Layer)Game.screen.heroes[currentIndex]).getY() + 24, 0);
                                break;
                            }
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 90, ((Layer)Game.screen.heroes[currentIndex]).getY() + 8, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 92, ((Layer)Game.screen.heroes[currentIndex]).getY() + 24, 0);
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 18, ((Layer)Game.screen.heroes[currentIndex]).getY() + 18, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 52, ((Layer)Game.screen.heroes[currentIndex]).getY() + 8, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 60, ((Layer)Game.screen.heroes[currentIndex]).getY() + 24, 0);
                                break;
                            }
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 58, ((Layer)Game.screen.heroes[currentIndex]).getY() + 18, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 30, ((Layer)Game.screen.heroes[currentIndex]).getY() + 20, 0);
                                break;
                            }
                            case 6: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 49, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 98, ((Layer)Game.screen.heroes[currentIndex]).getY() + 18, 0);
                                graphics.drawRegion(Game.screen.images[11], 282, 128, 27, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - 70, ((Layer)Game.screen.heroes[currentIndex]).getY() + 20, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 7) {
                            ((Layer)Game.screen.heroes[currentIndex]).move(((Layer)Game.screen.heroes[currentIndex]).getWidth() + knockback[0], knockback[1]);
                            ((Sprite)Game.screen.heroes[currentIndex]).setTransform(Sprite.TRANS_MIRROR);
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 4: {
                        // Same stepping rule as data case 1. A row of length 11 gives ten
                        // nextFrame calls, at counters 0 to 9.
                        if (counter < frameSequences[Game.itemTable.kinds[dataIndices[currentIndex]]].length-1) {
                            ((Sprite)Game.screen.heroes[currentIndex]).nextFrame();
                        }
                        // Thirty frames on a single target, enemies[attackValues[currentIndex]].
                        // Counter 0 draws nothing. Frames 1 to 20 swap two images every two
                        // frames, and frames 21 to 29 move on to other images around the same
                        // enemy.
                        switch (counter) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                            case 9:
                            case 10:
                            case 13:
                            case 14:
                            case 17:
                            case 18: {
                                graphics.drawRegion(Game.screen.images[11], 212, 47, 17, 25, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/4, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 30, 0);
                                break;
                            }
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 11:
                            case 12:
                            case 15:
                            case 16:
                            case 19: 
                            case 20: {
                                graphics.drawRegion(Game.screen.images[11], 260, 0, 17, 17, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/4, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 30, 0);
                                break;
                            }
                            case 21:
                            case 22: {
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/4, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 30, 0);
                                break;
                            }
                            case 23: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/4, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 30, 0);
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX(), ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                            case 24: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/4, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 30, 0);
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX(), ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 20, 0);
                                break;
                            }
                            case 25: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX(), ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 20, 0);
                                break;
                            }
                            case 26: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX(), ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 20, 0);
                                break;
                            }
                            case 27: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 15, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight() - 20, 0);
                                graphics.drawRegion(Game.screen.images[11], 250, 42, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 20, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/2 - 10, 0);
                                break;
                            }
                            case 28:
                            case 29: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 20, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/2 - 10, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 30) {
                            ((Layer)Game.screen.heroes[currentIndex]).move(((Layer)Game.screen.heroes[currentIndex]).getWidth() + knockback[0], knockback[1]);
                            ((Sprite)Game.screen.heroes[currentIndex]).setTransform(Sprite.TRANS_MIRROR);
                            ((Sprite)Game.screen.heroes[currentIndex]).setFrame(0);
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 5: {
                        // The tall image drops 10 pixels every two frames onto the target hero, at
                        // y - 28, y - 18 and y - 8. Frames 6 and 7 show a second image. Small
                        // pieces then rise 10 to 20 pixels a frame for frames 8 to 12, giving
                        // thirteen frames in all.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 28, 0);
                                break;
                            }
                            case 2: 
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 18, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 8, 0);
                                break;
                            }
                            case 6:
                            case 7: {
                                graphics.drawRegion(Game.screen.images[11], 233, 75, 26, 38, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 13, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 8, 0);
                                break;
                            }
                            case 8: {
                                graphics.drawRegion(Game.screen.images[11], 218, 36, 6, 9, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/2, 0);
                                break;
                            }
                            case 9: {
                                graphics.drawRegion(Game.screen.images[11], 219, 37, 6, 9, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/2 - 10, 0);
                                graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/3, 0);
                                break;
                            }
                            case 10: {
                                graphics.drawRegion(Game.screen.images[11], 218, 36, 6, 9, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/2 - 20, 0);
                                graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/3 - 20, 0);
                                graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                            case 11: {
                                graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getHeight()/3 - 40, 0);
                                graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 16, 0);
                                break;
                            }
                            case 12: {
                                graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 32, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 13) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 6: {
                        // Ten frames on one enemy, two per position. At frames 2 to 5 the offset
                        // of 14 and 13 equals the size of the 14 by 13 region, so the image sits
                        // just past the first one's corner.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 269, 52, 14, 13, 0, ((Layer)enemies[attackValues[currentIndex]]).getX(), ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                            case 2:
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 269, 52, 14, 13, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + 14, ((Layer)enemies[attackValues[currentIndex]]).getY() + 13, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 249, 41, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + 14, ((Layer)enemies[attackValues[currentIndex]]).getY() + 13, 0);
                                break;
                            }
                            case 6:
                            case 7: {
                                graphics.drawRegion(Game.screen.images[11], 258, 64, 23, 19, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/3, 0);
                                break;
                            }
                            case 8:
                            case 9: {
                                graphics.drawRegion(Game.screen.images[11], 258, 64, 23, 19, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 23, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/3 + 19, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 10) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 7: {
                        // Nine frames on the target hero, three for each image.
                        switch (counter) {
                            case 0:
                            case 1:
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 280, 2, 27, 27, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 14, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                            case 3:
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 281, 28, 26, 25, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 14, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + 2, 0);
                                break;
                            }
                            case 6:
                            case 7:
                            case 8: {
                                graphics.drawRegion(Game.screen.images[11], 284, 53, 22, 18, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 14, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                        }
                        ++counter;
                        // This ending resets state and counter but leaves animating as it was,
                        // unlike most other endings in this method.
                        if (counter == 9) {
                            state = 2;
                            counter = 0;
                        }
                        break;
                    }
                    case 8: { // same frames as case 5, drawn on every flagged character
                        switch (counter) {
                            case 0:
                            case 1: {
                                // The loop is bounded by Game.enemyCount but indexes activeFlags
                                // and Game.screen.heroes. Both must have at least that many
                                // entries.
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[i]).getY() - 28, 0);
                                    }
                                }
                                break;
                            }
                            case 2: 
                            case 3: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[i]).getY() - 18, 0);
                                    }
                                }
                                break;
                            }
                            case 4:
                            case 5: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 280, 71, 29, 40, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 15, ((Layer)Game.screen.heroes[i]).getY() - 8, 0);
                                    }
                                }
                                break;
                            }
                            case 6:
                            case 7: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 233, 75, 26, 38, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 13, ((Layer)Game.screen.heroes[i]).getY() - 8, 0);
                                    }
                                }
                                break;
                            }
                            case 8: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 218, 36, 6, 9, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/2, 0);
                                    }
                                }
                                break;
                            }
                            case 9: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 219, 37, 6, 9, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/2 - 10, 0);
                                        graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/3, 0);
                                    }
                                }
                                break;
                            }
                            case 10: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 218, 36, 6, 9, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/2 - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/3 - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[i]).getY(), 0);
                                    }
                                }
                                break;
                            }
                            case 11: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 224, 40, 5, 6, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[i]).getY() + ((Layer)Game.screen.heroes[i]).getHeight()/3 - 40, 0);
                                        graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[i]).getY() - 16, 0);
                                    }
                                }
                                break;
                            }
                            case 12: {
                                for (int i = 0; i < Game.enemyCount; ++i) {
                                    if (activeFlags[i]) {
                                        graphics.drawRegion(Game.screen.images[11], 230, 41, 3, 4, 0, ((Layer)Game.screen.heroes[i]).getX() + ((Layer)Game.screen.heroes[i]).getWidth()/2 + 8, ((Layer)Game.screen.heroes[i]).getY() - 32, 0);
                                    }
                                }
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 13) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 9: {
                        // These positions are fixed on screen and tied to no layer. The tall image
                        // falls 60 pixels a frame (y = -50, 10, 70), a lower piece joins at y 124,
                        // and smaller images follow near (44, 140). From frame 10 on, bursts are
                        // drawn on every non-null enemy, and the effect ends after fifteen frames.
                        switch (counter) {
                            case 0: {
                                graphics.drawRegion(Game.screen.images[11], 120, 0, 53, 94, 0, 40, -50, 0);
                                break;
                            }
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 120, 0, 53, 94, 0, 40, 10, 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 120, 0, 53, 94, 0, 40, 70, 0);
                                break;
                            }
                            case 3:
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 120, 0, 53, 94, 0, 40, 70, 0);
                                graphics.drawRegion(Game.screen.images[11], 120, 94, 53, 40, 0, 40, 124, 0);
                                break;
                            }
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 120, 94, 53, 40, 0, 40, 124, 0);
                                break;
                            }
                            case 6:
                            case 7: {
                                graphics.drawRegion(Game.screen.images[11], 174, 0, 37, 20, 0, 48, 144, 0);
                                break;
                            }
                            case 8:
                            case 9: {
                                graphics.drawRegion(Game.screen.images[11], 174, 20, 45, 26, 0, 44, 140, 0);
                                break;
                            }
                            case 10: {
                                // Null enemy slots are skipped.
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 12, 0);
                                    }
                                }
                                break;
                            }
                            case 11: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 12, 0);
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/3 - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 30, 0);
                                    }
                                }
                                break;
                            }
                            case 12: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/3 - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 30, 0);
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight(), 0);
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2, 0);
                                    }
                                }
                                break;
                            }
                            case 13: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight(), 0);
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 10, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2, 0);
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + 10, ((Layer)enemies[i]).getY() + 10, 0);
                                    }
                                }
                                break;
                            }
                            case 14: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[i]).getX() + 10, ((Layer)enemies[i]).getY() + 10, 0);
                                    }
                                }
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 15) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 10: {
                        // Frames 0 to 3 draw around the acting hero, using 2 and 4 times
                        // knockback. Frames 4 to 7 move to the target enemy, giving eight frames
                        // in all.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 269, 113, 12, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX(), ((Layer)Game.screen.heroes[currentIndex]).getY(), 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 29, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*2, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*2, 0);
                                break;
                            }
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 233, 129, 29, 5, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 249, 41, 19, 20, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/2 - 10, 0);
                                break;
                            }
                            case 6:
                            case 7: {
                                graphics.drawRegion(Game.screen.images[11], 260, 17, 20, 25, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)enemies[attackValues[currentIndex]]).getY() + ((Layer)enemies[attackValues[currentIndex]]).getHeight()/2 - 10, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 8) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 11: {
                        // Drawn first on every frame, centred on the target hero, with the same
                        // rising piece as data case 2 placed 10 left of centre.
                        graphics.drawRegion(Game.screen.images[11], 209, 72, 24, 24, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 12, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY(), 0);
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + 14, 0);
                                break;
                            }
                            case 2:
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() + 6, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 261, 105, 14, 7, 0, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getX() + ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getWidth()/2 - 10, ((Layer)Game.screen.heroes[attackValues[currentIndex]]).getY() - 2, 0);
                                break;
                            }
                        }
                        ++counter;
                        // As in data case 7, this ending leaves animating untouched.
                        if (counter == 6) {
                            state = 2;
                            counter = 0;
                        }
                        break;
                    }
                    case 12: {
                        // Frames 0 to 2 draw around the acting hero. Frames 3 to 6 draw on the
                        // target enemy, rising 14 pixels for the last two.
                        switch (counter) {
                            case 0:
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 269, 113, 12, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX(), ((Layer)Game.screen.heroes[currentIndex]).getY(), 0);
                                break;
                            }
                            case 2: {
                                graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX() - knockback[0]*4, ((Layer)Game.screen.heroes[currentIndex]).getY() - knockback[1]*4, 0);
                                break;
                            }
                            case 3:
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 233, 46, 17, 28, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 14, ((Layer)enemies[attackValues[currentIndex]]).getY(), 0);
                                break;
                            }
                            case 5:
                            case 6: {
                                graphics.drawRegion(Game.screen.images[11], 233, 46, 17, 28, 0, ((Layer)enemies[attackValues[currentIndex]]).getX() + ((Layer)enemies[attackValues[currentIndex]]).getWidth()/2 - 14, ((Layer)enemies[attackValues[currentIndex]]).getY() - 14, 0);
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 7) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 13: {
                        // Counters 1, 3 and 5 match no case and draw nothing, so the image on the
                        // hero blinks through the first six frames. Bursts over every non-null
                        // enemy follow from frame 6 to 14.
                        switch (counter) {
                            case 0: 
                            case 2: 
                            case 4: {
                                graphics.drawRegion(Game.screen.images[11], 269, 113, 12, 16, 0, ((Layer)Game.screen.heroes[currentIndex]).getX(), ((Layer)Game.screen.heroes[currentIndex]).getY(), 0);
                                break;
                            }
                            case 6: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth(), ((Layer)enemies[i]).getY() - 9, 0);
                                    }
                                }
                                break;
                            }
                            case 7: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 12, ((Layer)enemies[i]).getY() + 9, 0);
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX(), ((Layer)enemies[i]).getY() - 9, 0);
                                    }
                                }
                                break;
                            }
                            case 8: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() - 6, ((Layer)enemies[i]).getY(), 0);
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2, ((Layer)enemies[i]).getY() - 2, 0);
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth(), ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/3, 0);
                                    }
                                }
                                break;
                            }
                            case 9: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 6, ((Layer)enemies[i]).getY() + 7, 0);
                                        graphics.drawRegion(Game.screen.images[11], 281, 113, 6, 9, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 12, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/3 + 18, 0);
                                    }
                                }
                                break;
                            }
                            case 10: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + 2, ((Layer)enemies[i]).getY() + 2, 0);
                                    }
                                }
                                break;
                            }
                            case 11: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + 2, ((Layer)enemies[i]).getY() + 2, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 20, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 + 3, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/5, 0);
                                    }
                                }
                                break;
                            }
                            case 12: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 20, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 + 3, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/5, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 8, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 6, 0);
                                    }
                                }
                                break;
                            }
                            case 13: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 8, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 6, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + 3, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                    }
                                }
                                break;
                            }
                            case 14: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + 3, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                    }
                                }
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 15) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                    case 14: {
                        // A 121 by 134 region drawn at a fixed y of 50 sweeps left, its x dropping
                        // 80 every two frames from 230 to -90. Bursts on every non-null enemy
                        // follow for frames 10 to 14.
                        switch (counter) {
                            case 0: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, 241, 50, 0);
                            }
                            case 1: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, 230, 50, 0);
                                break;
                            }
                            case 2:
                            case 3: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, 150, 50, 0);
                                break;
                            }
                            case 4:
                            case 5: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, 70, 50, 0);
                                break;
                            }
                            case 6:
                            case 7: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, -10, 50, 0);
                                break;
                            }
                            case 8:
                            case 9: {
                                graphics.drawRegion(Game.screen.images[11], 0, 0, 121, 134, 0, -90, 50, 0);
                                break;
                            }
                            case 10: {
                                // Null enemy slots are skipped.
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2, ((Layer)enemies[i]).getY() + 2, 0);
                                    }
                                }
                                break;
                            }
                            case 11: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2, ((Layer)enemies[i]).getY() + 2, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 40, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 20, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                    }
                                }
                                break;
                            }
                            case 12: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 40, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth() - 20, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight() - 20, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 8, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 6, 0);
                                    }
                                }
                                break;
                            }
                            case 13: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 8, ((Layer)enemies[i]).getY() + ((Layer)enemies[i]).getHeight()/2 - 6, 0);
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 10, ((Layer)enemies[i]).getY() + 3, 0);
                                    }
                                }
                                break;
                            }
                            case 14: {
                                for (int i = 0; i < enemies.length; ++i) {
                                    if (enemies[i] != null) {
                                        graphics.drawRegion(Game.screen.images[11], 287, 111, 20, 16, 0, ((Layer)enemies[i]).getX() + ((Layer)enemies[i]).getWidth()/2 - 10, ((Layer)enemies[i]).getY() + 3, 0);
                                    }
                                }
                                break;
                            }
                        }
                        ++counter;
                        if (counter == 15) {
                            state = 2;
                            counter = 0;
                            animating = true;
                        }
                        break;
                    }
                }
                break;
            }
            case 3: { // nothing drawn, ends after three frames
                ++counter;
                if (counter == 3) {
                    state = 2;
                    counter = 0;
                    animating = true;
                }
                break;
            }
        }
    }

}
