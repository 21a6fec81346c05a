package tv.telnevia.vs.im.model;

/**
 * One choice of a customer-service evaluation: a score and the words that explain it.
 */
public class SealCSEvaluateItem {
    private final int score;
    private final String scoreExplain;

    public SealCSEvaluateItem(int score, String scoreExplain) {
        this.score = score;
        this.scoreExplain = scoreExplain;
    }

    public int getScore() {
        return score;
    }

    public String getScoreExplain() {
        return scoreExplain;
    }
}
