/*
 * Carries the user's honors as HonorInfo entries and a separate list of plain notice strings.
 */
package tv.telnevia.vs.api.model.my;

import java.util.List;

public class Honor {

    /**
     * honors : [{"id":1,"honor_title":"鸿鹄之志","note":"注释","priority":25,"time":"1545031387"}]
     * notices : ["Demo1","Demo2","Demo3"]
     */

    public List<HonorInfo> honors;
    public List<String> notices;

}
