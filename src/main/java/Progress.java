/**
 * Story progress. Chapter 4 is the fight that cannot be fled; nothing in this program moves the
 * story on, so it stays at 0.
 */
public final class Progress {
    public static int chapter;
}
