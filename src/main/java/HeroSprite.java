import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HeroSprite extends Sprite {
  public int hp;
  public int mp;
  private static final int[] walkOffsets = new int[] { 0, 1, 0, -1 };
  // Step within the four-frame walk cycle, used as an index into walkOffsets.
  public int walkStep = 1;
  public int frame;
  public int maxHp;
  public int maxMp;
  public int attack;
  public int defense;
  public int magicAttack;
  public int magicDefense;
  public int level;
  public int skillCount = 1;
  public int nextLevelExp;
  public int tick = 0;
  public boolean poisoned = false;
  public int totalMaxHp;
  public int totalMaxMp;
  public int totalAttack;
  public int totalDefense;
  public int totalMagicAttack;
  public int totalMagicDefense;
  public int[] skillIds;
  public int exp;
  // Turns left on a guard or power buff: applyAction sets 5, and each round counts it down.
  public int buffTurns;
  public int[] equipment = new int[] { 0, 0, 0, 0, 0 };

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
    this.setFrame(baseFrame + walkOffsets[this.walkStep]);
    ++this.walkStep;
    // Wraps walkStep back into the range 0 to 3 so that it always indexes walkOffsets.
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
   * values needs at least 8 entries. The hp and mp values also become the maxima that levelUp
   * grows from.
   */
  public final void loadStats(int[] values) {
    this.maxHp = this.hp = values[0];
    this.maxMp = this.mp = values[1];
    this.attack = values[2];
    this.defense = values[3];
    this.magicAttack = values[4];
    this.magicDefense = values[5];
    this.level = values[6];
    this.exp = values[7];
    // raiseNextLevelExp adds 100 + 5 * level * level to nextLevelExp, then exp is added on top. With
    // nextLevelExp 0, level 2 and exp 3, nextLevelExp ends at 123.
    this.nextLevelExp = this.exp + this.raiseNextLevelExp();
  }

  public final void setEquipment(int stat0, int stat1, int stat2, int stat3, int stat4) {
    this.equipment[0] = stat0;
    this.equipment[1] = stat1;
    this.equipment[2] = stat2;
    this.equipment[3] = stat3;
    this.equipment[4] = stat4;
  }

  /**
   * The nextLevelExp gain uses the level after the increment. Going from level 9 to 10 adds 600 to
   * nextLevelExp and raises skillCount.
   */
  public final void levelUp() {
    ++this.level;
    this.maxHp += 10;
    this.hp = this.maxHp;
    this.maxMp += 5;
    this.mp = this.maxMp;
    this.attack += 2;
    this.defense += 2;
    this.magicAttack += 2;
    this.magicDefense += 2;
    this.raiseNextLevelExp();
    if (this.level % 10 == 0) {
      ++this.skillCount;
    }
  }

  private int raiseNextLevelExp() {
    this.nextLevelExp += 100 + this.level * 5 * this.level;
    return this.nextLevelExp;
  }
}
