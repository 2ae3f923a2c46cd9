import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Per-frame battle animation state. counter is the tick within the current animation, and state is
 * used differently by each draw method.
 */
public final class BattleMenu {
	private int cursor;
	private int state = 0;
	private int battleSlots = 0;
	private int moveType;
	public int phase = 0;
	private boolean[] activeFlags;
	private int[] knockback;
	private HeroSprite[] enemies;
	private int activeIndex = 0;
	private int counter = 0;
	/**
	 * Only the length of row 1, which is 2, is read in this file.
	 */
	private int[][] frameSequences = {
			{ 0, 2, 3, 2 }, { 0, 1 }, { 0, 2, 3, 2, 3, 2, 3 }, { 0, 1, 1, 3, 1, 3, 1 },
			{ 0, 2, 3, 2, 3, 2, 1, 2, 3, 2, 1 } };
	private boolean autoPlay;

	/**
	 * Draws one tick of the given effect and advances counter. After the effect's last tick,
	 * counter returns to 0 and state becomes 2. Call once per frame until then; unknown effect
	 * values draw nothing and leave counter as it is.
	 */
	private void drawSkillEffect(Graphics graphics, int effect) {
		// Effects that end with break frame skip the shared projectile block. Only effects 2 and 3
		// leave the switch with a plain break and reach it.
		frame: {
			switch (effect) {
			case 0: {
				// frameSequences[1] has length 2, so the enemy sprite steps only on ticks 0 and 1.
				if (this.counter < this.frameSequences[1].length) {
					((Sprite) this.enemies[this.activeIndex]).nextFrame();
				}
				switch (this.counter) {
				case 0:
				case 1:
					// In drawRegion, transform 2 is Sprite.TRANS_MIRROR, and an anchor of 0 is
					// treated as TOP|LEFT.
					graphics.drawRegion(Game.canvas.images[11], 233, 113, 15, 15, 2,
							((Layer) Game.canvas.actors[this.moveType]).getX() + ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 3,
							((Layer) Game.canvas.actors[this.moveType]).getY() + ((Layer) Game.canvas.actors[this.moveType]).getHeight() / 3,
							0);
					break;
				}
				this.counter += 1;
				if (this.counter == 2) {
					this.state = 2;
					this.counter = 0;
					((Layer) this.enemies[this.activeIndex]).move(-this.knockback[0]
							+ ((Layer) this.enemies[this.activeIndex]).getWidth(), -this.knockback[1]);
					((Sprite) this.enemies[this.activeIndex]).setTransform(2);
					((Sprite) this.enemies[this.activeIndex]).setFrame(0);
				}
				break frame;
			}
			case 1: {
				if (this.counter < this.frameSequences[1].length) {
					((Sprite) this.enemies[this.activeIndex]).nextFrame();
				}
				// Tick 0 draws nothing. Ticks 1-2 and tick 3 draw the same strip 15 pixels apart
				// at the enemy's right edge.
				switch (this.counter) {
				case 1:
				case 2:
					graphics.drawRegion(Game.canvas.images[11], 233, 129, 49, 5, 2,
							((Layer) this.enemies[this.activeIndex]).getX()
									+ ((Layer) this.enemies[this.activeIndex]).getWidth() - 15,
							((Layer) this.enemies[this.activeIndex]).getY() + 16, 0);
					break;
				case 3:
					graphics.drawRegion(Game.canvas.images[11], 233, 129, 49, 5, 2,
							((Layer) this.enemies[this.activeIndex]).getX()
									+ ((Layer) this.enemies[this.activeIndex]).getWidth(),
							((Layer) this.enemies[this.activeIndex]).getY() + 16, 0);
				}
				this.counter += 1;
				if (this.counter == 4) {
					this.state = 2;
					this.counter = 0;
					((Layer) this.enemies[this.activeIndex]).move(-this.knockback[0]
							+ ((Layer) this.enemies[this.activeIndex]).getWidth(), -this.knockback[1]);
					((Sprite) this.enemies[this.activeIndex]).setTransform(2);
					((Sprite) this.enemies[this.activeIndex]).setFrame(0);
				}
				break frame;
			}
			case 2: {
				// Effect 2 increments counter here and again in the shared projectile block, so in
				// one call both animations read the same counter.
				switch (this.counter) {
				case 0:
				case 1:
					graphics.drawRegion(Game.canvas.images[11], 36, 0, 14, 19, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 + 5,
							((Layer) Game.canvas.actors[this.moveType]).getY() - 2, 0);
					break;
				case 2:
				case 3:
					graphics.drawRegion(Game.canvas.images[11], 51, 0, 11, 19, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2,
							((Layer) Game.canvas.actors[this.moveType]).getY(), 0);
					break;
				case 4:
				case 5:
					graphics.drawRegion(Game.canvas.images[11], 36, 0, 14, 19, 2,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 6,
							((Layer) Game.canvas.actors[this.moveType]).getY() - 3, 0);
					break;
				case 7:
				case 8:
					graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 6,
							((Layer) Game.canvas.actors[this.moveType]).getY(), 0);
					break;
				case 9:
				case 10:
					graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 6,
							((Layer) Game.canvas.actors[this.moveType]).getY() + 10, 0);
				}
				this.counter += 1;
				// Level-3 enemies run to tick 11, so frames 7 to 10 play. Other levels stop at 6
				// and never reach them. Tick 6 draws nothing in either case.
				if (this.enemies[this.activeIndex].level == 3) {
					if (this.counter == 11) {
						this.state = 2;
						this.counter = 0;
					}
				} else if (this.counter == 6) {
					this.state = 2;
					this.counter = 0;
				}
				// goes on to the projectile animation below the switch
				break;
			}
			// Effect 3 draws nothing of its own and only plays the shared five-tick projectile.
			case 3:
				break;
			case 4: {
				switch (this.counter) {
				case 0:
					graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
							((Layer) this.enemies[this.activeIndex]).getX()
									+ ((Layer) this.enemies[this.activeIndex]).getWidth(),
							((Layer) this.enemies[this.activeIndex]).getY(), 0);
					break;
				case 1:
					graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
							((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 2,
							((Layer) this.enemies[this.activeIndex]).getY()
									- (((Layer) this.enemies[this.activeIndex]).getY()
											- ((Layer) Game.canvas.actors[this.moveType]).getY()) / 2,
							0);
					break;
				case 2:
					graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
							((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 4,
							((Layer) this.enemies[this.activeIndex]).getY()
									- (((Layer) this.enemies[this.activeIndex]).getY()
											- ((Layer) Game.canvas.actors[this.moveType]).getY()),
							0);
					break;
				case 3:
				case 4:
					graphics.drawRegion(Game.canvas.images[11], 286, 110, 20, 16, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2,
							((Layer) Game.canvas.actors[this.moveType]).getY()
									+ ((Layer) Game.canvas.actors[this.moveType]).getHeight() / 3,
							0);
				}
				this.counter += 1;
				if (this.counter == 5) {
					this.state = 2;
					this.counter = 0;
				}
				break frame;
			}
			case 5: {
				switch (this.counter) {
				case 0:
				case 1:
					graphics.drawRegion(Game.canvas.images[11], 212, 0, 42, 24, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 21,
							((Layer) Game.canvas.actors[this.moveType]).getY() + 10, 0);
					break;
				case 2:
				case 3:
					graphics.drawRegion(Game.canvas.images[11], 173, 95, 57, 37, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 28,
							((Layer) Game.canvas.actors[this.moveType]).getY() - 3, 0);
					break;
				case 4:
				case 5:
					graphics.drawRegion(Game.canvas.images[11], 260, 18, 20, 25, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2,
							((Layer) Game.canvas.actors[this.moveType]).getY()
									+ ((Layer) Game.canvas.actors[this.moveType]).getHeight() / 3,
							0);
					break;
				case 7:
				case 8:
					graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 6,
							((Layer) Game.canvas.actors[this.moveType]).getY(), 0);
					break;
				case 9:
				case 10:
					graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
							((Layer) Game.canvas.actors[this.moveType]).getX()
									+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2 - 6,
							((Layer) Game.canvas.actors[this.moveType]).getY() + 10, 0);
				}
				this.counter += 1;
				// Same length rule as effect 2: 11 ticks for level 3, otherwise 6.
				if (this.enemies[this.activeIndex].level == 3) {
					if (this.counter == 11) {
						this.state = 2;
						this.counter = 0;
					}
				} else if (this.counter == 6) {
					this.state = 2;
					this.counter = 0;
				}
				break frame;
			}
			case 6: {
				switch (this.counter) {
				case 0:
				case 1:
					// Effect 6 draws on every actor whose activeFlags entry is set, so activeFlags
					// must have at least Game.actorCount entries. It lasts 26 ticks.
					for (int i = 0; i < Game.actorCount; i++) {
						if (!this.activeFlags[i]) {
							continue;
						}
						graphics.drawRegion(Game.canvas.images[12], 36, 0, 14, 19, 0,
								((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2 + 5,
								((Layer) Game.canvas.actors[i]).getY() - 2, 0);
					}
					break;
				case 2:
				case 3:
					for (int i = 0; i < Game.actorCount; i++) {
						if (!this.activeFlags[i]) {
							continue;
						}
						graphics.drawRegion(Game.canvas.images[12], 51, 0, 11, 19, 0,
								((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2,
								((Layer) Game.canvas.actors[i]).getY(), 0);
					}
					break;
				case 4:
				case 5:
					for (int i = 0; i < Game.actorCount; i++) {
						if (!this.activeFlags[i]) {
							continue;
						}
						graphics.drawRegion(Game.canvas.images[12], 36, 0, 14, 19, 2,
								((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2 - 6,
								((Layer) Game.canvas.actors[i]).getY() - 3, 0);
					}
					break;
				// Ticks 6 and 11 draw the launch at the enemy once. Ticks 7-8 and 12-13 then draw
				// one projectile per flagged actor along the same arc as the shared block.
				case 6:
					graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
							((Layer) this.enemies[this.activeIndex]).getX()
									+ ((Layer) this.enemies[this.activeIndex]).getWidth(),
							((Layer) this.enemies[this.activeIndex]).getY(), 0);
					break;
				case 7:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
									((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 2,
									((Layer) this.enemies[this.activeIndex]).getY()
											- (((Layer) this.enemies[this.activeIndex]).getY()
													- ((Layer) Game.canvas.actors[i]).getY()) / 2,
									0);
						}
					}
					break;
				case 8:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
									((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 4,
									((Layer) this.enemies[this.activeIndex]).getY()
											- (((Layer) this.enemies[this.activeIndex]).getY()
													- ((Layer) Game.canvas.actors[i]).getY()),
									0);
						}
					}
					break;
				case 9:
				case 10:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 260, 18, 20, 25, 0,
									((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2,
									((Layer) Game.canvas.actors[i]).getY()
											+ ((Layer) Game.canvas.actors[i]).getHeight() / 4,
									0);
						}
					}
					break;
				case 11:
					graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
							((Layer) this.enemies[this.activeIndex]).getX()
									+ ((Layer) this.enemies[this.activeIndex]).getWidth(),
							((Layer) this.enemies[this.activeIndex]).getY(), 0);
					break;
				case 12:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
									((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 2,
									((Layer) this.enemies[this.activeIndex]).getY()
											- (((Layer) this.enemies[this.activeIndex]).getY()
													- ((Layer) Game.canvas.actors[i]).getY()) / 2,
									0);
						}
					}
					break;
				case 13:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[12], 0, 0, 36, 13, 0,
									((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 4,
									((Layer) this.enemies[this.activeIndex]).getY()
											- (((Layer) this.enemies[this.activeIndex]).getY()
													- ((Layer) Game.canvas.actors[i]).getY()),
									0);
						}
					}
					break;
				case 14:
				case 15:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 286, 110, 20, 16, 0,
									((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2,
									((Layer) Game.canvas.actors[i]).getY()
											+ ((Layer) Game.canvas.actors[i]).getHeight() / 3,
									0);
						}
					}
					break;
				case 16:
				case 17:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 212, 0, 42, 24, 0,
									((Layer) Game.canvas.actors[i]).getX()
											+ ((Layer) Game.canvas.actors[i]).getWidth() / 2 - 21,
									((Layer) Game.canvas.actors[i]).getY() + 10, 0);
						}
					}
					break;
				case 18:
				case 19:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 173, 95, 57, 37, 0,
									((Layer) Game.canvas.actors[i]).getX()
											+ ((Layer) Game.canvas.actors[i]).getWidth() / 2 - 28,
									((Layer) Game.canvas.actors[i]).getY() - 3, 0);
						}
					}
					break;
				case 20:
				case 21:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 260, 18, 20, 25, 0,
									((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2,
									((Layer) Game.canvas.actors[i]).getY()
											+ ((Layer) Game.canvas.actors[i]).getHeight() / 3,
									0);
						}
					}
					break;
				case 22:
				case 23:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
									((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2 - 6,
									((Layer) Game.canvas.actors[i]).getY(), 0);
						}
					}
					break;
				case 24:
				case 25:
					for (int i = 0; i < Game.actorCount; i++) {
						if (this.activeFlags[i]) {
							graphics.drawRegion(Game.canvas.images[11], 233, 46, 17, 28, 0,
									((Layer) Game.canvas.actors[i]).getX() + ((Layer) Game.canvas.actors[i]).getWidth() / 2 - 6,
									((Layer) Game.canvas.actors[i]).getY() + 10, 0);
						}
					}
				}
				this.counter += 1;
				if (this.counter == 26) {
					this.state = 2;
					this.counter = 0;
				}
				break frame;
			}
			default:
				break frame;
			}
			// projectile animation shared by effects 2 and 3
			switch (this.counter) {
			case 0:
				graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
						((Layer) this.enemies[this.activeIndex]).getX()
								+ ((Layer) this.enemies[this.activeIndex]).getWidth(),
						((Layer) this.enemies[this.activeIndex]).getY(), 0);
				break;
			case 1:
				graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
						((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 2,
						((Layer) this.enemies[this.activeIndex]).getY()
								- (((Layer) this.enemies[this.activeIndex]).getY()
										- ((Layer) Game.canvas.actors[this.moveType]).getY()) / 2,
						0);
				break;
			case 2:
				graphics.drawRegion(Game.canvas.images[12], 0, 13, 23, 6, 0,
						((Layer) this.enemies[this.activeIndex]).getX() + (this.knockback[0] + 25) * 4,
						((Layer) this.enemies[this.activeIndex]).getY()
								- (((Layer) this.enemies[this.activeIndex]).getY()
										- ((Layer) Game.canvas.actors[this.moveType]).getY()),
						0);
				break;
			case 3:
			case 4:
				graphics.drawRegion(Game.canvas.images[11], 260, 18, 20, 25, 0,
						((Layer) Game.canvas.actors[this.moveType]).getX()
								+ ((Layer) Game.canvas.actors[this.moveType]).getWidth() / 2,
						((Layer) Game.canvas.actors[this.moveType]).getY()
								+ ((Layer) Game.canvas.actors[this.moveType]).getHeight() / 4,
						0);
				break;
			}
			// Five ticks (0 to 4) end the projectile, and state 2 marks the effect as finished.
			this.counter += 1;
			if (this.counter == 5) {
				this.state = 2;
				this.counter = 0;
			}
		}
		// autoPlay is set whenever state is 2 on exit, including when it was already 2 on entry.
		if (this.state == 2) {
			this.autoPlay = true;
		}
	}

	private boolean[][] hasActed;
	private boolean paused;

	/**
	 * Walks state through actor indices, two calls per actor. At counter 0, an actor with
	 * hasActed[0] set starts beginAction(6). At counter 1, state moves to the next actor. While
	 * paused, neither advances.
	 */
	private void drawSkillLearned(Graphics graphics) {
		if (!this.paused) {
			switch (this.counter) {
			case 0:
				if (this.hasActed[0][this.state]) {
					if (this.state < Game.actorCount) {
						beginAction(6);
					}
				}
				this.counter += 1;
				break;
			case 1:
				this.state += 1;
				this.counter = 0;
			}
		}
		if (this.state < Game.actorCount) {
			// While paused on an actor with hasActed[1] set, the box and text are drawn on every
			// call and the walk does not move on.
			if ((this.hasActed[1][this.state]) && (this.paused)) {
				graphics.setColor(12422943);
				graphics.fillRect(27, 92, 150, 38);

				graphics.drawImage(Game.canvas.images[3], 25, 90, 0);

				// The border is built from images[3] tiles 14 pixels tall. There are 42-wide
				// corners at x 25 and 137, five edge tiles from x 67 to 123 between them, side
				// tiles at y 104 and the bottom row at y 118, with orientation set by the
				// transform argument.
				graphics.drawRegion(Game.canvas.images[3], 0, 0, 42, 14, 2, 137, 90, 0);
				for (int m = 0; m < 5; m++) {
					graphics.drawRegion(Game.canvas.images[3], 28, 0, 14, 14, 0, 25 + 14 * (3 + m), 90, 0);
					graphics.drawRegion(Game.canvas.images[3], 28, 0, 14, 14, 1, 25 + 14 * (3 + m), 118, 0);
				}
				graphics.drawRegion(Game.canvas.images[3], 28, 0, 14, 14, 4, 25, 104, 0);
				graphics.drawRegion(Game.canvas.images[3], 28, 0, 14, 14, 5, 165, 104, 0);

				graphics.drawRegion(Game.canvas.images[3], 0, 0, 42, 14, 1, 25, 118, 0);
				graphics.drawRegion(Game.canvas.images[3], 0, 0, 42, 14, 3, 137, 118, 0);
				graphics.drawRegion(Game.canvas.images[3], 28, 0, 14, 14, 1, 67, 118, 0);

				// 16777215 is 0xFFFFFF, white.
				Game.canvas.drawText("学会新技能", 39, 104, 16777215, 0);
				return;
			}
		} else {
			// After the last actor, control leaves through setMode(1).
			Game.canvas.setMode(1);
		}
	}

}
