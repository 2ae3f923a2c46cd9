import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HeroSprite extends Sprite {
  public int x;
  public int y;
  private static final int[] deltaF;
  // Step within the four-frame walk cycle, used as an index into deltaF.
  public int walkStep = 1;
  public int frame;
  public int baseX;
  public int baseY;
  public int attack;
  public int defense;
  public int maxHp;
  public int maxMp;
  public int level;
  public int stage = 1;
  public int exp;
  public int tick = 0;
  public boolean bonusEnabled = false;
  public int bonusA;
  public int bonusB;
  public int bonusC;
  public int bonusD;
  public int bonusE;
  public int bonusF;
  public int[] extraStats;
  public int tier;
  // Turns left on a guard or power buff: applyAction sets 5, and each round counts it down.
  public int buffTurns;
  public int[] stats = new int[] { 0, 0, 0, 0, 0 };

  static {
    deltaF = new int[] { 0, 1, 0, -1 };
  }

  public HeroSprite(Image image, int frameWidth, int frameHeight) {
    super(image, frameWidth, frameHeight);
  }

  /**
   * Shows one walk-cycle frame offset from baseFrame. Starting at walkStep 1, the offsets run +1,
   * 0, -1, 0 and repeat. So baseFrame must be at least 1, and the image needs a frame at baseFrame
   * + 1.
   */
  private void animate(int baseFrame) {
    this.frame = baseFrame;
    this.setFrame(baseFrame + deltaF[this.walkStep]);
    ++this.walkStep;
    // Wraps walkStep back into the range 0 to 3 so that it always indexes deltaF.
    if (this.walkStep > 3) {
      this.walkStep = 0;
    }
  }

  /**
   * Each move shifts the sprite 6 pixels. Bases 4, 1, 7 and 10 keep every frame used within 0 to
   * 11.
   */
  public final void moveUp() {
    this.move(0, -6);
    this.animate(4);
    this.frame = 4;
  }

  public final void moveDown() {
    this.move(0, 6);
    this.animate(1);
    this.frame = 1;
  }

  public final void moveLeft() {
    this.move(-6, 0);
    this.animate(7);
    this.frame = 7;
  }

  public final void moveRight() {
    this.move(6, 0);
    this.animate(10);
    this.frame = 10;
  }

  /**
   * values needs at least 8 entries. The x and y values also become the base position that
   * advanceTurn grows from.
   */
  public final void loadStats(int[] values) {
    int value = this.x = values[0];
    this.baseX = value;
    value = this.y = values[1];
    this.baseY = value;
    this.attack = values[2];
    this.defense = values[3];
    this.maxHp = values[4];
    this.maxMp = values[5];
    this.level = values[6];
    this.tier = values[7];
    // updateExp runs first and adds 100 + 5 * level * level, then tier is added on top. With exp
    // 0, level 2 and tier 3, exp ends at 123.
    this.exp = this.tier + this.updateExp();
  }

  public final void setStats(int stat0, int stat1, int stat2, int stat3, int stat4) {
    this.stats[0] = stat0;
    this.stats[1] = stat1;
    this.stats[2] = stat2;
    this.stats[3] = stat3;
    this.stats[4] = stat4;
  }

  /**
   * The exp gain uses the level after the increment. Going from level 9 to 10 adds 600 exp and
   * raises stage.
   */
  public final void advanceTurn() {
    ++this.level;
    this.baseX += 10;
    this.x = this.baseX;
    this.baseY += 5;
    this.y = this.baseY;
    this.attack += 2;
    this.defense += 2;
    this.maxHp += 2;
    this.maxMp += 2;
    this.updateExp();
    if (this.level % 10 == 0) {
      ++this.stage;
    }
  }

  private int updateExp() {
    this.exp += 100 + this.level * 5 * this.level;
    return this.exp;
  }
}
