/**
 * Holds fixed game data in public arrays that callers index directly: item names, a nine-column
 * item stat table and six stat labels, then four parallel skill arrays keyed by skill id 0 to 14.
 * Only sortValues runs logic, ordering the 41-slot sortedValues buffer ascending in place. Every
 * other member is set once by its initializer.
 */
public final class ItemTable {
  /**
   * Names are written as Unicode escapes and looked up by item index.
   */
  public String[] itemNames = new String[] { "\u672a\u88c5\u5907", "\u94c1\u5251", "\u94a2\u5251", "\u5f71\u5203", "\u82f1\u96c4\u5251",
      "\u96f7\u9706\u6012", "\u6728\u6756", "\u6a61\u6728\u6756", "\u5e7b\u5f71\u6756", "\u4eae\u6728\u6756",
      "\u7948\u798f\u6756", "\u77ed\u5f13", "\u957f\u5f13", "\u6e38\u4fa0\u5f13", "\u98d3\u98ce",
      "\u7cbe\u7075\u5f13", "\u94c1\u76d4", "\u767d\u94f6\u76d4", "\u9a91\u58eb\u76d4", "\u767e\u6218\u76d4",
      "\u547d\u8fd0\u51a0", "\u7687\u5bb6\u51a0", "\u7075\u98ce\u73af", "\u4e3b\u6559\u51a0",
      "\u5723\u5149\u73af", "\u795e\u4e4b\u5dfe", "\u730e\u4eba\u5e3d", "\u730e\u624b\u76d4",
      "\u9f99\u773c\u9970", "\u653b\u51fb\u51a0", "\u68ee\u6797\u76d4", "\u94c1\u7532", "\u767d\u94f6\u7532",
      "\u5149\u660e\u7532", "\u529b\u91cf\u7532", "\u738b\u8005\u7532", "\u68a6\u7eb9\u8863",
      "\u6d1e\u5bdf\u888d", "\u535a\u5b66\u888d", "\u5723\u5149\u8863", "\u6551\u8d4e\u8863",
      "\u730e\u4eba\u888d", "\u9632\u62a4\u7532", "\u9f99\u9cde\u7532", "\u7bad\u96e8\u7532",
      "\u70c8\u7130\u94e0", "\u94c1\u978b", "\u9a91\u58eb\u978b", "\u591a\u5f69\u9774", "\u6218\u75d5\u9774",
      "\u5f71\u94a2\u9774", "\u4e1d\u5236\u9774", "\u7075\u7eb9\u978b", "\u796d\u7940\u9774",
      "\u9884\u8a00\u9774", "\u5149\u8292\u9774", "\u72e9\u730e\u9774", "\u8fc5\u6377\u9774",
      "\u9cde\u7532\u9774", "\u82cd\u9e70\u9774", "\u98ce\u66b4\u9774", "\u529b\u4e4b\u7b26",
      "\u80dc\u4e4b\u73af", "\u65e0\u754f\u6212", "\u667a\u4e4b\u7b26", "\u5e0c\u671b\u73af",
      "\u5148\u77e5\u6212", "\u4e1b\u6797\u6212", "\u8109\u52a8\u73af", "\u81ea\u7136\u6212" };
  /**
   * Each row holds nine ints. Row 0 is all zeros apart from -1 in columns 6 and 7. Later rows are
   * grouped by column 6 (0 to 4), then by column 7 (0 to 2), and column 8 climbs within each
   * group: for example 1000, 5000, 8000, 12000, 20000 over rows 1 to 5. Groups with column 6 equal
   * to 4 have two rows each, at 1000 and 8000.
   */
  public int[][] itemStats = new int[][] { { 0, 0, 0, 0, 0, 0, -1, -1, 0 }, { 5, 0, 1, 0, 0, 0, 0, 0, 1000 }, { 120, 0, 45, 0, 0, 0, 0, 0, 5000 }, { 180, 0, 90, 0, 0, 0, 0, 0, 8000 }, { 260, 0, 150, 0, 0, 0, 0, 0, 12000 }, { 350, 0, 220, 0, 0, 0, 0, 0, 20000 }, { 0, 0, 6, 0, 0, 0, 0, 1, 1000 }, { 10, 0, 135, 0, 0, 0, 0, 1, 5000 }, { 30, 0, 190, 0, 0, 0, 0, 1, 8000 }, { 60, 0, 280, 0, 0, 0, 0, 1, 12000 }, { 80, 0, 360, 0, 0, 0, 0, 1, 20000 }, { 45, 0, 50, 0, 0, 0, 0, 2, 1000 }, { 110, 0, 125, 0, 0, 0, 0, 2, 5000 }, { 190, 0, 170, 0, 0, 0, 0, 2, 8000 }, { 250, 0, 245, 0, 0, 0, 0, 2, 12000 }, { 330, 0, 320, 0, 0, 0, 0, 2, 20000 }, { 0, 30, 0, 10, 0, 0, 1, 0, 1000 }, { 0, 75, 0, 40, 0, 0, 1, 0, 5000 }, { 0, 125, 0, 80, 0, 0, 1, 0, 8000 }, { 0, 175, 0, 125, 0, 0, 1, 0, 12000 }, { 0, 220, 0, 150, 0, 0, 1, 0, 20000 }, { 0, 10, 0, 25, 0, 0, 1, 1, 1000 }, { 0, 35, 0, 70, 0, 0, 1, 1, 5000 }, { 0, 55, 0, 130, 0, 0, 1, 1, 8000 }, { 0, 80, 0, 170, 0, 0, 1, 1, 12000 }, { 0, 110, 0, 210, 0, 0, 1, 1, 20000 }, { 0, 25, 0, 15, 0, 0, 1, 2, 1000 }, { 0, 65, 0, 50, 0, 0, 1, 2, 5000 }, { 0, 110, 0, 70, 0, 0, 1, 2, 8000 }, { 0, 170, 0, 110, 0, 0, 1, 2, 12000 }, { 0, 210, 0, 145, 0, 0, 1, 2, 20000 }, { 0, 50, 0, 20, 0, 0, 2, 0, 1000 }, { 0, 90, 0, 60, 0, 0, 2, 0, 5000 }, { 0, 155, 0, 115, 0, 0, 2, 0, 8000 }, { 0, 235, 0, 150, 0, 0, 2, 0, 12000 }, { 0, 300, 0, 195, 0, 0, 2, 0, 20000 }, { 0, 30, 0, 50, 0, 0, 2, 1, 1000 }, { 0, 60, 0, 85, 0, 0, 2, 1, 5000 }, { 0, 105, 0, 160, 0, 0, 2, 1, 8000 }, { 0, 150, 0, 245, 0, 0, 2, 1, 12000 }, { 0, 195, 0, 295, 0, 0, 2, 1, 20000 }, { 0, 45, 0, 30, 0, 0, 2, 2, 1000 }, { 0, 75, 0, 70, 0, 0, 2, 2, 5000 }, { 0, 120, 0, 145, 0, 0, 2, 2, 8000 }, { 0, 185, 0, 190, 0, 0, 2, 2, 12000 }, { 0, 260, 0, 245, 0, 0, 2, 2, 20000 }, { 0, 10, 0, 0, 0, 0, 3, 0, 1000 }, { 0, 20, 0, 5, 0, 0, 3, 0, 5000 }, { 0, 45, 0, 15, 0, 0, 3, 0, 8000 }, { 0, 70, 0, 30, 0, 0, 3, 0, 12000 }, { 0, 110, 0, 50, 0, 0, 3, 0, 20000 }, { 0, 5, 0, 15, 0, 0, 3, 1, 1000 }, { 0, 10, 0, 30, 0, 0, 3, 1, 5000 }, { 0, 20, 0, 55, 0, 0, 3, 1, 8000 }, { 0, 35, 0, 70, 0, 0, 3, 1, 12000 }, { 0, 50, 0, 90, 0, 0, 3, 1, 20000 }, { 0, 8, 0, 10, 0, 0, 3, 2, 1000 }, { 0, 15, 0, 20, 0, 0, 3, 2, 5000 }, { 0, 30, 0, 35, 0, 0, 3, 2, 8000 }, { 0, 50, 0, 55, 0, 0, 3, 2, 12000 }, { 0, 85, 0, 75, 0, 0, 3, 2, 20000 }, { 160, 50, 0, 0, 0, 0, 4, 0, 1000 }, { 100, 100, 100, 100, 50, 30, 4, 0, 8000 }, { 0, 0, 170, 0, 0, 0, 4, 1, 1000 }, { 30, 60, 120, 80, 40, 100, 4, 1, 8000 }, { 120, 0, 110, 0, 0, 0, 4, 2, 1000 }, { 90, 90, 90, 90, 70, 70, 4, 2, 8000 } };
  public String[] statLabels = new String[] { "ATK+", "DEF+", "MAT+", "MDF+", "H P+", "M P+" };
  public int pendingCount;
  /**
   * Per skill id 0 to 14: ids 0-4 are the first hero's, 5-9 the second's and 10-14 the third's.
   * kinds: 0 damage one enemy, 1 damage every enemy, 2 damage one enemy and poison it, 3 heal an
   * ally, 4 heal the party, 5 guard an ally, 6 cure an ally's poison, 7 power an ally. powers is
   * the multiplier of kinds 0 to 2, costs the MP spent, and sequenceIndices a frameSequences row.
   */
  public int[] kinds = new int[] { 0, 1, 5, 0, 0, 3, 2, 6, 4, 1, 0, 7, 2, 1, 1 };
  /**
   * A power is zero for exactly the skills whose kind is 3 to 7, so only the damage kinds carry a
   * multiplier. Skill 4 has the largest, 20.
   */
  public int[] powers = new int[] { 10, 8, 0, 14, 20, 0, 8, 0, 0, 10, 12, 0, 10, 14, 18 };
  /**
   * Costs run from 5 for skill 0 up to 30 for skill 14.
   */
  public int[] costs = new int[] { 5, 12, 8, 10, 20, 6, 8, 6, 20, 25, 6, 8, 10, 18, 30 };
  /**
   * Only skills 0 to 4 use rows other than 1 (0, 2, 1, 3, 4); skills 5 to 14 all share row 1.
   */
  public int[] sequenceIndices = new int[] { 0, 2, 1, 3, 4, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
  /**
   * Starts as 41 zeros until written, and sortValues reorders it in place.
   */
  public int[] sortedValues = new int[41];

  /**
   * Exchange sort: pass i compares slot i with every later slot and swaps whenever slot i is
   * larger, so after the pass slot i holds the smallest remaining value. With 41 slots that is 820
   * comparisons. Tracing 3, 1, 2: pass 0 swaps to 1, 3, 2, then pass 1 swaps to 1, 2, 3.
   */
  public final void sortValues() {
    for (int i = 0; i < this.sortedValues.length - 1; ++i) {
      for (int j = 1 + i; j < this.sortedValues.length; ++j) {
        // The strict comparison leaves equal values unswapped, so duplicates cost no writes.
        if (this.sortedValues[i] > this.sortedValues[j]) {
          int tmp = this.sortedValues[j];
          this.sortedValues[j] = this.sortedValues[i];
          this.sortedValues[i] = tmp;
        }
      }
    }

  }
}
