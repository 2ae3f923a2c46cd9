/**
 * Stand-in for the SMS billing service, which is not rebuilt here. It sends nothing and answers
 * unpaid; only a test's own call to answerPaid makes it answer paid.
 */
public final class SmsBilling {
    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static boolean send(int option) {
        return paid;
    }
}
