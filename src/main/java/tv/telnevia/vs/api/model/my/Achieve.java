/*
 * Holds one achievements payload made of a Badge block and an Honor block, read from keys named
 * after the fields, badge and honor.
 */
package tv.telnevia.vs.api.model.my;

public class Achieve {

    /**
     * badge : {"level":110,"show":1,"num":3,"badges":[{"badge_id":1001,"name":"峡谷跳伞","task_progress":1,"level":0,"level_num":4,"new":1,"priority":1}]}
     * honor : {"honors":[{"id":1,"honor_title":"鸿鹄之志","note":"注释","priority":25,"time":"1545031387"}],"notices":["Demo1","Demo2","Demo3"]}
     */

    public Badge badge;
    public Honor honor;

}
