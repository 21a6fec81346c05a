/*
 * Declares the single view callback that receives a list of match users.
 */
package tv.telnevia.vs.enroll.data;

import java.util.List;

import tv.telnevia.vs.data.SpecialMatchData;

public interface IMatchingView {
    void updateView(List<SpecialMatchData.MatchUser> users);

}
