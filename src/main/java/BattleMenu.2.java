import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds one battle's turn state; the phase value picks what paintScreen draws and how the turn
 * moves on.
 */
public final class BattleMenu {
    private int iconIndex;
    public int phase = 0;
    private int mode;
    private boolean[] activeFlags;
    private int[] enemyIds;
    private HeroSprite[] enemies;
    private int activeIndex = 0;
    private int[] attackValues;
    private int[] actionKinds;
    private int[] dataIndices;
    private int currentKind;
    private int cursor = 0;
    private int currentIndex = 0;
    private int heroIndex = 0;
    private int[] knockback;
    private boolean animating;
    private boolean autoPlay;
    private int state = 0;
    private int hoverState;
    private int cursor2;
    private int damageBuffer;
    private int frameDelay;

    /**
     * Paints one frame of the battle. Painting also changes state: phases 0, 1, 3 and 4 toggle the
     * blink, phase 2 becomes 5, phase 5 moves to the next hero, and phase 3 stores the shown row
     * count.
     */
    public final void paintScreen(Graphics graphics) {
        // battle background
        graphics.drawImage(Game.screen.images[13], 0, 0, 0);
        graphics.setColor(12422943);
        // lower status panel and its frame
        graphics.fillRect(2, ((Displayable) Game.screen).getHeight() - 62, 172, 58);

        // The frame is built from 14-pixel tiles of images[3], and the transform argument lets one
        // corner tile and one edge tile serve every side.
        graphics.drawImage(Game.screen.images[3], 0, ((Displayable) Game.screen).getHeight() - 64, 0);
        graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 2, ((Displayable) Game.screen).getWidth() - 42, ((Displayable) Game.screen).getHeight() - 64, 0);
        graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 4, 0, ((Displayable) Game.screen).getHeight() - 50, 0);
        graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 5, ((Displayable) Game.screen).getWidth() - 14, ((Displayable) Game.screen).getHeight() - 50, 0);
        graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 6, 0, ((Displayable) Game.screen).getHeight() - 42, 0);
        graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 7, ((Displayable) Game.screen).getWidth() - 14, ((Displayable) Game.screen).getHeight() - 42, 0);
        graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 1, 0, ((Displayable) Game.screen).getHeight() - 14, 0);

        int i;
        // Seven 14-pixel edge tiles from x 42 fill the top and bottom edges up to x 140.
        for (i = 0; i < 7; ++i) {
            graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 0, 42 + 14 * i, ((Displayable) Game.screen).getHeight() - 64, 0);
            graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 1, 42 + 14 * i, ((Displayable) Game.screen).getHeight() - 14, 0);
        }

        graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 3, ((Displayable) Game.screen).getWidth() - 42, ((Displayable) Game.screen).getHeight() - 14, 0);

        // hero portraits with their red and blue bars
        for (i = 0; i < Game.heroCount; ++i) {
            // Each hero takes a 45-pixel column, with a portrait above its red and blue bars.
            graphics.drawRegion(Game.screen.images[i], 24, 0, 24, 16, 0, 14 + 45 * i, 166, 0);
            graphics.setColor(16777215);
            graphics.fillRect(12 + 45 * i, 185, 37, 5);
            graphics.setColor(16711680);
            // The bar fill is 35 * x / baseX pixels inside a 37-pixel white frame; for example x
            // 50 of baseX 100 gives 17 pixels.
            graphics.fillRect(13 + 45 * i, 186, 35 * Game.screen.heroes[i].x / Game.screen.heroes[i].baseX, 3);
            graphics.setColor(16777215);
            graphics.fillRect(12 + 45 * i, 192, 37, 5);
            graphics.setColor(255);
            graphics.fillRect(13 + 45 * i, 193, 35 * Game.screen.heroes[i].y / Game.screen.heroes[i].baseY, 3);
        }

        Image image = null;
        // Only values 0 to 4 select an icon; any other value leaves image null for the draw below.
        switch (this.iconIndex) {
            case 0:
                image = Game.screen.images[6];
                break;
            case 1:
                image = Game.screen.images[9];
                break;
            case 2:
                image = Game.screen.images[7];
                break;
            case 3:
                image = Game.screen.images[8];
                break;
            case 4:
                image = Game.screen.images[10];
        }

        graphics.drawImage(image, ((Displayable) Game.screen).getWidth() - 34, ((Displayable) Game.screen).getHeight() - 40, 0);
        // The two arrows move in opposite directions by the blink offset, so they pulse on
        // alternate frames.
        graphics.drawRegion(Game.screen.images[5], 0, 0, 8, 15, 4, ((Displayable) Game.screen).getWidth() - 30, ((Displayable) Game.screen).getHeight() - 50 - Game.screen.blink, 0);
        graphics.drawRegion(Game.screen.images[5], 0, 0, 8, 15, 6, ((Displayable) Game.screen).getWidth() - 30, ((Displayable) Game.screen).getHeight() - 14 + Game.screen.blink, 0);
        // Paint order decides overlap: in phase 7 enemies are painted last and appear on top, and
        // in other phases heroes are painted last.
        if (this.phase == 7) {
            for (i = 0; i < Game.heroCount; ++i) {
                if (this.activeFlags[i]) {
                    ((Sprite) Game.screen.heroes[i]).paint(graphics);
                }
            }

            for (i = 0; i < this.enemies.length; ++i) {
                if (this.enemies[i] != null) {
                    ((Sprite) this.enemies[i]).paint(graphics);
                }
            }
        } else {
            // The label is centred under the current hero: x + (width - 38) / 2. hoverState 1 and
            // 2 take different source rows (46 and 59).
            if (this.hoverState == 1) {
                graphics.drawRegion(Game.screen.images[11], 174, 46, 38, 13, 0, ((Layer) Game.screen.heroes[this.currentIndex]).getX() + (((Layer) Game.screen.heroes[this.currentIndex]).getWidth() - 38) / 2, ((Layer) Game.screen.heroes[this.currentIndex]).getY() + ((Layer) Game.screen.heroes[this.currentIndex]).getHeight() - 6, 0);
            } else if (this.hoverState == 2) {
                graphics.drawRegion(Game.screen.images[11], 174, 59, 38, 13, 0, ((Layer) Game.screen.heroes[this.currentIndex]).getX() + (((Layer) Game.screen.heroes[this.currentIndex]).getWidth() - 38) / 2, ((Layer) Game.screen.heroes[this.currentIndex]).getY() + ((Layer) Game.screen.heroes[this.currentIndex]).getHeight() - 6, 0);
            }

            for (i = 0; i < this.enemies.length; ++i) {
                if (this.enemies[i] != null) {
                    ((Sprite) this.enemies[i]).paint(graphics);
                }
            }

            for (i = 0; i < Game.heroCount; ++i) {
                if (this.activeFlags[i]) {
                    ((Sprite) Game.screen.heroes[i]).paint(graphics);
                }
            }
        }

        // This hint is drawn on every frame, but phase 15 fills the whole screen afterwards and
        // hides it.
        Game.screen.drawOutlinedText("0键进入购买菜单", 0, ((Displayable) Game.screen).getHeight() - GameScreen.fontHeight, 16777215, 0);
        switch (this.phase) {
            case 0:
                // The blink flips on each paint, so the cursor flashes at the repaint rate.
                if (Game.screen.blink == 0) {
                    Game.screen.blink = 1;
                } else {
                    Game.screen.blink = 0;
                }

                graphics.drawRegion(Game.screen.images[4], 0, 0, Game.screen.images[4].getWidth(), Game.screen.images[4].getHeight(), 4, ((Layer) Game.screen.heroes[this.currentIndex]).getX() - 12, ((Layer) Game.screen.heroes[this.currentIndex]).getY() + Game.screen.images[4].getHeight() - 6, 0);
                break;
            case 1:
                graphics.setColor(12422943);
                graphics.fillRect(43, 53, 150, 128);
                int n;
                graphics.drawImage(Game.screen.images[3], 40, 50, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 2, 154, 50, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 4, 40, 64, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 5, 182, 64, 0);

                for (i = 0; i < 5; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 4, 40, 78 + i * 14, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 5, 182, 78 + i * 14, 0);
                }

                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 6, 40, 144, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 7, 182, 144, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 1, 40, 172, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 3, 154, 172, 0);

                for (i = 0; i < 6; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 0, 82 + 14 * i, 50, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 1, 82 + 14 * i, 172, 0);
                }

                // A hero with no extraStats shows an empty list. Otherwise, stage entries are
                // read, so extraStats must hold at least stage items.
                if (Game.screen.heroes[this.currentIndex].extraStats != null) {
                    for (i = 0; i < Game.screen.heroes[this.currentIndex].stage; ++i) {
                        Game.screen.drawOutlinedText(Game.itemTable.itemNames[Game.screen.heroes[this.currentIndex].extraStats[i]], 80, 62 + GameScreen.fontHeight * i, 16777215, 0);
                    }
                }

                if (Game.screen.blink == 0) {
                    Game.screen.blink = 1;
                    graphics.setColor(16711680);
                } else {
                    Game.screen.blink = 0;
                    graphics.setColor(255);
                }

                // The highlight spans four characters and sits on row mode.
                graphics.drawRect(78, 61 + GameScreen.fontHeight * this.mode, GameScreen.fontHeight * 4, GameScreen.fontHeight);
                break;
            case 2:
                // Phase 2 draws nothing of its own and only passes on to phase 5.
                this.phase = 5;
                break;
            case 3:
                graphics.setColor(12422943);
                graphics.fillRect(43, 53, 150, 128);
                graphics.drawImage(Game.screen.images[3], 40, 50, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 2, 154, 50, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 4, 40, 64, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 5, 182, 64, 0);

                for (i = 0; i < 5; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 4, 40, 78 + i * 14, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 5, 182, 78 + i * 14, 0);
                }

                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 6, 40, 144, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 7, 182, 144, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 1, 40, 172, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 3, 154, 172, 0);

                for (i = 0; i < 6; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 0, 82 + 14 * i, 50, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 1, 82 + 14 * i, 172, 0);
                }

                // list the owned items with their counts; i counts the rows shown
                i = 0;

                // Only items with a positive count get a row, so a row number can differ from the
                // inventory index.
                for (n = 0; n < Game.inventory.counts.length; ++n) {
                    if (Game.inventory.counts[n] > 0) {
                        Game.screen.drawOutlinedText(Game.inventory.names[n], 52, 60 + GameScreen.fontHeight * i, 16777215, 0);
                        Game.screen.drawOutlinedText(Integer.toString(Game.inventory.counts[n]), 66 + GameScreen.fontHeight * 5, 60 + GameScreen.fontHeight * i, 16777215, 0);
                        ++i;
                    }
                }

                // Records how many rows were drawn in this frame.
                this.damageBuffer = i;
                if (Game.screen.blink == 0) {
                    Game.screen.blink = 1;
                    graphics.setColor(16711680);
                } else {
                    Game.screen.blink = 0;
                    graphics.setColor(255);
                }

                graphics.drawRect(50, 59 + GameScreen.fontHeight * this.mode, GameScreen.fontHeight * 4, GameScreen.fontHeight);
                break;
            case 4:
                if (Game.screen.blink == 0) {
                    Game.screen.blink = 1;
                } else {
                    Game.screen.blink = 0;
                }

                // Kind 3 actions, and kind 1 items of types 3, 5, 6 or 7, point at a hero
                // (heroIndex). Everything else points at the enemy under cursor.
                if (this.actionKinds[this.currentIndex] == 3 || this.actionKinds[this.currentIndex] == 1 && (Game.itemTable.types[this.dataIndices[this.currentIndex]] == 3 || Game.itemTable.types[this.dataIndices[this.currentIndex]] == 5 || Game.itemTable.types[this.dataIndices[this.currentIndex]] == 6 || Game.itemTable.types[this.dataIndices[this.currentIndex]] == 7)) {
                    graphics.drawRegion(Game.screen.images[4], 0, 0, Game.screen.images[4].getWidth(), Game.screen.images[4].getHeight(), 4, ((Layer) Game.screen.heroes[this.heroIndex]).getX() - 12 + Game.screen.blink, ((Layer) Game.screen.heroes[this.heroIndex]).getY() + Game.screen.images[4].getHeight() - 6, 0);
                    break;
                }

                graphics.drawRegion(Game.screen.images[4], 0, 0, Game.screen.images[4].getWidth(), Game.screen.images[4].getHeight(), 5, ((Layer) this.enemies[this.cursor]).getX() + ((Layer) this.enemies[this.cursor]).getWidth() + Game.screen.blink, ((Layer) this.enemies[this.cursor]).getY() + ((Layer) this.enemies[this.cursor]).getHeight() / 2, 0);
                // The title is centred above the enemy, with each character counted as one font
                // height wide.
                Game.screen.drawOutlinedText(this.unitTitles[this.enemyIds[this.cursor]], ((Layer) this.enemies[this.cursor]).getX() + (((Layer) this.enemies[this.cursor]).getWidth() - this.unitTitles[this.enemyIds[this.cursor]].length() * GameScreen.fontHeight) / 2, ((Layer) this.enemies[this.cursor]).getY() - GameScreen.fontHeight, 16777215, 0);
                break;
            case 5:
                // move on to the next active hero
                ++this.currentIndex;
                this.phase = 0;
                if (this.currentIndex < Game.heroCount && !this.activeFlags[this.currentIndex]) {
                    // The loop increments currentIndex along with i, so if no later hero is active
                    // it ends at heroCount.
                    for (i = this.currentIndex; i < Game.heroCount; ++i) {
                        if (this.activeFlags[i]) {
                            this.currentIndex = i;
                            break;
                        }

                        ++this.currentIndex;
                    }
                }

                // Once every hero has chosen, the turn resolves in phase 6. From here on the
                // arrays are read at index heroCount, so they hold one entry past the last hero.
                if (this.currentIndex == Game.heroCount) {
                    this.phase = 6;
                    this.applyHit(0);
                    if (this.actionKinds[this.currentIndex] == 1 && Game.itemTable.types[this.dataIndices[this.currentIndex]] == 1) {
                        // A kind 1 item of type 1 sets a fixed knockback of 20 and -20 instead of
                        // an attack.
                        this.knockback[0] = 20;
                        this.knockback[1] = -20;
                    } else if (this.actionKinds[this.currentIndex] != 2 && this.actionKinds[this.currentIndex] != 3 && (this.actionKinds[this.currentIndex] != 1 || Game.itemTable.types[this.dataIndices[this.currentIndex]] != 3 && Game.itemTable.types[this.dataIndices[this.currentIndex]] != 5 && Game.itemTable.types[this.dataIndices[this.currentIndex]] != 6 && Game.itemTable.types[this.dataIndices[this.currentIndex]] != 7)) {
                        this.applyAttack(true, this.attackValues[this.currentIndex]);
                    }
                }
                break;
            case 6:
                // Phase 6 animates the hero side (advanceFrame gets true), and phase 7 animates
                // the enemy side (false).
                this.setAutoPlay(this.autoPlay);
                this.animate(graphics, this.actionKinds[this.currentIndex]);
                this.advanceFrame(this.animating, true);
                break;
            case 7:
                this.finishAutoPlay(this.autoPlay);
                this.animateEnemy(graphics, this.currentKind);
                this.advanceFrame(this.animating, false);
                break;
            case 9:
                this.drawSkillLearnPanel(graphics);
                break;
            case 11:
                // Phase 11 ends the battle on the paint that reaches it.
                endBattle();
                System.out.println("game over");
                break;
            case 15:
                // purchase menu
                String[] options = new String[]{"一击必杀", "全员满血", "全员满魔", "购买药水", "提升能力"};
                graphics.setColor(12422943);
                graphics.fillRect(0, 0, ((Displayable) Game.screen).getWidth(), ((Displayable) Game.screen).getHeight());
                // frameDelay is the selected option row; the marker is drawn at that row, and a
                // mirrored copy is drawn four font heights to the right.
                graphics.drawImage(Game.screen.images[14], 58, 15 + GameScreen.fontHeight * this.frameDelay, 0);
                graphics.drawRegion(Game.screen.images[14], 0, 0, 10, 14, 2, 58 + GameScreen.fontHeight * 4, 15 + GameScreen.fontHeight * this.frameDelay, 0);

                // Options are drawn one font height apart from y 15, matching the marker rows
                // above.
                for (i = 0; i < options.length; ++i) {
                    Game.screen.drawOutlinedText(options[i], 70, 15 + GameScreen.fontHeight * i, 16777215, 0);
                }

                // frame around the option list
                graphics.drawRegion(Game.screen.images[3], 0, 0, 28, 14, 0, 0, 0, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 4, 0, 14, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 28, 14, 6, 0, 90, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 1, 14, 104, 0);

                for (i = 0; i < 9; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 0, 28 + 14 * i, 0, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 1, 28 + 14 * i, 104, 0);
                }

                for (i = 0; i < 4; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 4, 0, 42 + 14 * i, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 5, 162, 42 + 14 * i, 0);
                }

                graphics.drawRegion(Game.screen.images[3], 0, 0, 28, 14, 2, 148, 0, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 5, 162, 14, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 28, 14, 7, 162, 90, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 3, 148, 104, 0);
                // frame around the message box at the bottom
                graphics.drawImage(Game.screen.images[3], 0, ((Displayable) Game.screen).getHeight() - 92, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 2, ((Displayable) Game.screen).getWidth() - 42, ((Displayable) Game.screen).getHeight() - 92, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 4, 0, ((Displayable) Game.screen).getHeight() - 78, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 14, 14, 5, ((Displayable) Game.screen).getWidth() - 14, ((Displayable) Game.screen).getHeight() - 78, 0);

                for (i = 0; i < 2; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 4, 0, ((Displayable) Game.screen).getHeight() - 56 - i * 14, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 5, ((Displayable) Game.screen).getWidth() - 14, ((Displayable) Game.screen).getHeight() - 56 - i * 14, 0);
                }

                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 6, 0, ((Displayable) Game.screen).getHeight() - 42, 0);
                graphics.drawRegion(Game.screen.images[3], 14, 0, 28, 14, 7, ((Displayable) Game.screen).getWidth() - 14, ((Displayable) Game.screen).getHeight() - 42, 0);
                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 1, 0, ((Displayable) Game.screen).getHeight() - 14, 0);

                for (i = 0; i < 8; ++i) {
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 0, 42 + 14 * i, ((Displayable) Game.screen).getHeight() - 92, 0);
                    graphics.drawRegion(Game.screen.images[3], 28, 0, 14, 14, 1, 42 + 14 * i, ((Displayable) Game.screen).getHeight() - 14, 0);
                }

                graphics.drawRegion(Game.screen.images[3], 0, 0, 42, 14, 3, ((Displayable) Game.screen).getWidth() - 42, ((Displayable) Game.screen).getHeight() - 14, 0);
                // messages for the player inside the bottom box
                switch (this.state) {
                    case 0:
                        // The description text follows the selected option; a frameDelay outside 0
                        // to 4 shows only the lines below.
                        switch (this.frameDelay) {
                            case 0:
                                Game.screen.drawOutlinedText("游戏已破解", 12, 130, 16777215, 0);
                                Game.screen.drawOutlinedText("能让恐怖的敌人倒下！", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                                break;
                            case 1:
                                Game.screen.drawOutlinedText("游戏已破解", 12, 130, 16777215, 0);
                                Game.screen.drawOutlinedText("能让队友神采奕奕！", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                                break;
                            case 2:
                                Game.screen.drawOutlinedText("游戏已破解", 12, 130, 16777215, 0);
                                Game.screen.drawOutlinedText("能魔力无穷，威力无边", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                                break;
                            case 3:
                                Game.screen.drawOutlinedText("游戏已破解", 12, 130, 16777215, 0);
                                Game.screen.drawOutlinedText("可以得到随机药水2瓶", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                                break;
                            case 4:
                                Game.screen.drawOutlinedText("游戏已破解", 12, 130, 16777215, 0);
                                Game.screen.drawOutlinedText("能让队友进入疯狂状态", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                        }

                        Game.screen.drawOutlinedText("游戏已破解", 12, 130 + GameScreen.fontHeight * 2, 16777215, 0);
                        this.drawPhase(graphics, this.cursor2);
                        return;
                    case 1:
                        Game.screen.drawOutlinedText("是否确认此项操作？", 12, 130, 16777215, 0);
                        Game.screen.drawOutlinedText("左键确认，右键取消", 12, 130 + GameScreen.fontHeight, 16777215, 0);
                        this.drawPhase(graphics, this.cursor2);
                        return;
                    default:
                        this.drawPhase(graphics, this.cursor2);
                        return;
                }
            default:
                break;
        }
        // Every phase other than 15 ends with drawPhase on cursor2, after its own drawing.
        this.drawPhase(graphics, this.cursor2);
    }
}
