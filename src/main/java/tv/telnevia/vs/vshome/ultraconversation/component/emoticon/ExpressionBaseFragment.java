/*
 * Base for the emoji panel pages, whose getExpressionType returns 0 unless a subclass overrides
 * it.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import tv.telnevia.vs.common.BaseFragment;

public class ExpressionBaseFragment extends BaseFragment {

    /**
     * 获取表情类型
     *
     * @return 类型
     */
    public int getExpressionType() {
        return 0;
    }
}
