/**
 * The party's items and gold. effects holds the {hp, mp} that each item restores.
 */
public final class Inventory {
    public String[] names = new String[] { "药草", "伤药", "灵药", "魔法水", "魔力水", "圣水" };
    public int[] counts = new int[] { 3, 1, 0, 2, 0, 0 };
    public int[][] effects = new int[][] { { 100, 0 }, { 300, 0 }, { 800, 0 }, { 0, 30 }, { 0, 80 }, { 0, 200 } };
    public int gold;
}
