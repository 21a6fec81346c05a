package tv.telnevia.vs.utils;

/**
 * Grade (rank tier) icons; the tier is read from its name as in AppUtils.getRankIcon.
 */
public class GradeUtils extends AppUtils {

    public static int getGradeIcon(String grade) {
        return getRankIcon(grade);
    }
}
