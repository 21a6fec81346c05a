/*
 * Wraps the list of custom card background image strings read from the key imgs.
 */
package tv.telnevia.vs.api.model.my;

import java.util.List;

public class UserDefBg {

    /**
     * 自定义的名片背景 支持多个背景
     */
    public List<String> imgs;

}
