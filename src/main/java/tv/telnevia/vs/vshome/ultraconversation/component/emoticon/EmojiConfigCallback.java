package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import tv.telnevia.vs.api.model.ChatExpressionListBean;
import tv.telnevia.vs.data.DataManager;

/**
 * Hands the chat rooms' expression config to the expression page that asked for it.
 */
public class EmojiConfigCallback implements DataManager.IGetData<ChatExpressionListBean> {
    private final ExpressionFragment fragment;

    public EmojiConfigCallback(ExpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getData(ChatExpressionListBean data) {
        fragment.onEmojiConfigLoaded(data);
    }
}
