package tv.telnevia.vs.channel.view;

import tv.telnevia.vs.api.model.chat.ChatUserListBean;

/**
 * The default bodies of {@link RoleSearchMemberDialog.OnMemberSelectListener}'s callbacks that a
 * listener forwards here.
 */
public final class MemberSelectCallbacks {

    private MemberSelectCallbacks() {
    }

    /** One member picked in single-pick mode; a listener that takes the whole list ignores it. */
    public static void onMemberChosen(RoleSearchMemberDialog.OnMemberSelectListener listener,
                                      ChatUserListBean.ListBean member) {
    }
}
