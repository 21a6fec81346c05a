package tv.telnevia.vs.vshome.i;

import java.util.List;

import okhttp3.Call;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.data.vshome.VoiceRoomBean;
import tv.telnevia.vs.team.model.TeamChatMember;

/**
 * The callbacks of {@link tv.telnevia.vs.VoiceRoomManager}.
 */
public interface VoiceRoomCallbacks {

    interface Listener {
        /** The voice channel's details and members; silent: refresh the details only. */
        default void onRoomInfoLoaded(VoiceRoomBean room, boolean silent) {}
        /** Members that joined the voice channel. */
        default void onMembersLoaded(List<TeamChatMember> members) {}
        default void onUserLoaded(MKUser user) {}
        /** targetUid 0: the current user's rights in the channel, else a member's. */
        default void onAuthoritiesLoaded(int targetUid, AuthoritiesBean authorities, boolean showToast) {}
        /** The server let the user in; the voice engine joins next. */
        default void onJoinSuccess(Object room) {}
        default void onRequestError(int code, String message) {}
        default void onToastMessage(String message) {}
        default void onHintShown(String hint) {}
        default void onEventPosted(Object event) { RoomEventDispatcher.dispatch(this, event); }
        default void showLoading() {}
        default void hideLoading() {}
        default void onRequestCreated(Call call) {}
        default void showTip(String title, String message) {}
        default void showError(String message) {}
        default void showErrorWithCode(String message, int code, String detail) {}
        default void onDataLoaded(Object data) {}
        default void onDataChanged(Object changes) {}
    }
}
