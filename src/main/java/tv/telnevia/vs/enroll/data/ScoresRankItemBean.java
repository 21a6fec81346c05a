/*
 * Declares a bean type for score rank items that has no fields or methods.
 */
package tv.telnevia.vs.enroll.data;

public class ScoresRankItemBean {
}
