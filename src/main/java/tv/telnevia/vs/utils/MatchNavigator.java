/*
 * Most public entry points are aliases that end in one of a few paths: a match id or a room id is
 * turned into a GameEvent through EventApi, and the success callback hands it to the private open,
 * which picks the screen. Fetch failures reach showError, which shows a toast only for a non-empty
 * message. Room records follow the same pattern, but openRecord chooses a result screen by game
 * and falls back to open. Sharing and team methods build their content directly, without a fetch.
 * The class holds no state, so calls can come from any screen in any order.
 */
package tv.telnevia.vs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.BrawlArenaEventsDetailActivity;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.enroll.EventsExhibitionActivity;
import tv.telnevia.vs.enroll.PeaceEventDetailActivity;
import tv.telnevia.vs.enroll.data.SelectableTeamItemBean;
import tv.telnevia.vs.enroll.hszz.HSZZEventDetailActivity;
import tv.telnevia.vs.enroll.event.EventApi;
import tv.telnevia.vs.enroll.view.ShareTeamDialog;
import tv.telnevia.vs.game.events.BrawlStarsDataActivity;
import tv.telnevia.vs.game.events.LandlordDataDetailActivity;
import tv.telnevia.vs.game.events.NbaDataDetailActivity;
import tv.telnevia.vs.game.events.PeaceDataDetailActivity;
import tv.telnevia.vs.game.popcart.PopkartDataDetailActivity;
import tv.telnevia.vs.home.InviteFriendActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.TeamMatchListActivity;
import tv.telnevia.vs.team.TeamRecommendActivity;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareUtils;

/**
 * Opens the match screens. A match is known by its id (or by one of its rooms): the event is
 * fetched first, then the screen for its game is opened: Peace (game 1) events open the Peace
 * detail, arena (instant) matches of Brawl Stars the arena detail, series (match type 3) the
 * exhibition with its schedule, and every other event the common event detail. Game records open
 * the result screen of their game.
 */
public class MatchNavigator {

    /**
     * The class has no fields, so the one shared instance carries nothing from one call to the
     * next.
     */
    private static final MatchNavigator INSTANCE = new MatchNavigator();

    private MatchNavigator() {
    }

    public static MatchNavigator getInstance() {
        return INSTANCE;
    }

    // Events

    /**
     * Fetches the match and opens its detail screen.
     */
    public void openMatch(Context context, int matchId) {
        // A leaderId of 0 means no leader, so a common event ends up in the plain
        // EventsDetailActivity.start.
        openMatchWithLeader(context, matchId, 0);
    }

    public void openMatch(Context context, int matchId, int leaderId) {
        openMatchWithLeader(context, matchId, leaderId);
    }

    /**
     * cid and the collection name tell where the match was picked from; the detail is the same.
     */
    public void openMatch(Context context, int matchId, int leaderId, long cid, String collectionName) {
        openMatchWithLeader(context, matchId, leaderId);
    }

    private void openMatchWithLeader(Context context, int matchId, int leaderId) {
        // A null context or a non-positive id is dropped before any request is made, and no
        // message is shown.
        if (context == null || matchId <= 0) {
            return;
        }
        // The screen opens only from the callback, so nothing happens until EventApi reports; the
        // captured context is the one used to start the screen.
        EventApi.fetchMatchGameEvent(matchId, new EventApi.GameEventCallback() {
            @Override
            public void onSuccess(GameEvent event, String msg, int flag) {
                open(context, event, leaderId);
            }

            @Override
            public void onFail(int statusCode, String message) {
                showError(message);
            }
        });
    }

    /**
     * Opens the detail screen of an event already at hand.
     */
    public void navigate(Context context, GameEvent event) {
        open(context, event, 0);
    }

    public void open(Context context, GameEvent event) {
        open(context, event, 0);
    }

    /**
     * The checks run in order, so the game decides before the match type and the leader only
     * matters last. Example: a Brawl Stars event of match type 3 with leader 5 is not type 1, so
     * it opens the exhibition and the leader is not passed on; a Peace event of type 3 still opens
     * the Peace detail.
     */
    private void open(Context context, GameEvent event, int leaderId) {
        if (context == null || event == null) {
            return;
        }
        if (event.getGameId() == GameInfo.GAME_PEACE) {
            // Peace detail needs a PeaceEventBean, so a Peace event costs a second request, keyed
            // by its match id.
            openPeaceEvent(context, event.getMatchId());
        } else if (event.getGameId() == GameInfo.GAME_HYLD && event.getMatchType() == 1) {
            BrawlArenaEventsDetailActivity.start(context, event.getMatchId());
        } else if (event.getMatchType() == 3) {
            EventsExhibitionActivity.start(context, event);
        } else if (leaderId > 0) {
            EventsDetailActivity.startWithLeader(context, event, leaderId);
        } else {
            EventsDetailActivity.start(context, event);
        }
    }

    private void openPeaceEvent(Context context, int matchId) {
        EventApi.fetchPeaceEvent(context, matchId, new EventApi.PeaceCallback() {
            @Override
            public void onSuccess(PeaceEventBean event, String msg, int flag) {
                PeaceEventDetailActivity.start(context, event);
            }

            @Override
            public void onFail(int statusCode, String message) {
                showError(message);
            }
        });
    }

    public void openMatchDetail(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openMatchDetail(Context context, int matchId, int leaderId, long cid, String collectionName) {
        openMatch(context, matchId, leaderId, cid, collectionName);
    }

    public void openOtherMatchDetail(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openInstantMatch(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openMatchForGameOne(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openGame1Match(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openGameOneMatch(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openGame9Match(Context context, int matchId) {
        // Opens the detail by id without fetching the event, unlike openGameNineMatch, which goes
        // through openMatch and the game dispatch.
        HSZZEventDetailActivity.start(context, matchId);
    }

    public void openGameNineMatch(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void openGameDetail(Context context, int matchId, int leaderId) {
        openMatch(context, matchId, leaderId);
    }

    public void openMatchRoom(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void joinMatch(Context context, int matchId) {
        openMatch(context, matchId);
    }

    /**
     * An invitation to a match: opens it with the inviting leader, so the user joins that team.
     */
    public void enterMatch(Context context, int matchId) {
        openMatch(context, matchId);
    }

    public void enterMatch(Context context, int matchId, int leaderId) {
        openMatch(context, matchId, leaderId);
    }

    /**
     * An invitation to a room: the room's event is fetched and opened with the inviter as leader.
     */
    public void enterRoom(Context context, int roomId) {
        enterRoom(context, roomId, 0);
    }

    public void enterRoom(Context context, int roomId, int leaderId) {
        if (context == null || roomId <= 0) {
            return;
        }
        // A room id resolves to its event, after which the dispatch is the same as for a match id,
        // with the inviter passed as leaderId.
        EventApi.fetchRoomGameEvent(roomId, new EventApi.GameEventCallback() {
            @Override
            public void onSuccess(GameEvent event, String msg, int flag) {
                open(context, event, leaderId);
            }

            @Override
            public void onFail(int statusCode, String message) {
                showError(message);
            }
        });
    }

    public void enterRoomWithInviter(Context context, int roomId, int inviterUid) {
        enterRoom(context, roomId, inviterUid);
    }

    /**
     * The events recommended to the user: the team recommendations page.
     */
    public void open(Context context) {
        TeamRecommendActivity.start(null);
    }

    // Records of played rooms

    /**
     * Opens the result screen of a played room, chosen by the room's game.
     */
    public void openRoomRecord(Context context, int roomId, int type) {
        if (context == null || roomId <= 0) {
            return;
        }
        // The event is fetched only to learn its game and match id; the result screens themselves
        // are opened with the roomId given here, and type plays no part.
        EventApi.fetchRoomGameEvent(roomId, new EventApi.GameEventCallback() {
            @Override
            public void onSuccess(GameEvent event, String msg, int flag) {
                openRecord(context, event, roomId);
            }

            @Override
            public void onFail(int statusCode, String message) {
                showError(message);
            }
        });
    }

    private void openRecord(Context context, GameEvent event, int roomId) {
        // Every result screen is keyed by the room id; the Popkart screen also receives the
        // event's match id through its intent extras.
        switch (event.getGameId()) {
            case GameInfo.GAME_PEACE:
                PeaceDataDetailActivity.start(context, roomId);
                break;
            case GameInfo.GAME_PAOPAO:
                Intent intent = new Intent(context, PopkartDataDetailActivity.class);
                intent.putExtra("match_id", event.getMatchId());
                intent.putExtra("room_id", roomId);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            case GameInfo.GAME_NBA:
                NbaDataDetailActivity.start(context, roomId);
                break;
            case GameInfo.GAME_DDZ:
                LandlordDataDetailActivity.start(context, roomId);
                break;
            case GameInfo.GAME_HYLD:
                BrawlStarsDataActivity.start(context, roomId);
                break;
            default:
                // Games without a result screen show their event instead.
                open(context, event, 0);
                break;
        }
    }

    public void showMatchDetail(Context context, int roomId, int type) {
        openRoomRecord(context, roomId, type);
    }

    public void showPeaceMatchDetail(Context context, int roomId) {
        // Opens the Peace result screen directly, without a fetch, so the caller must already know
        // that the room belongs to Peace.
        PeaceDataDetailActivity.start(context, roomId);
    }

    public void openMatchDetail(Context context, int roomId, int type) {
        openRoomRecord(context, roomId, type);
    }

    public void openClassicRoomRecord(Context context, int roomId) {
        // Goes through openRoomRecord, so the screen still depends on the game fetched for the
        // room.
        openRoomRecord(context, roomId, 0);
    }

    // Sharing and teams

    /**
     * Shares the event's page through the share sheet; with a uid the link carries the sharer.
     */
    public void share(Activity activity, SimpleEventBean event) {
        share(activity, event, 0);
    }

    public void share(Activity activity, SimpleEventBean event, int uid) {
        if (activity == null || event == null) {
            return;
        }
        // share_url is preferred, and invite_url is used only when share_url is empty.
        String url = event.getShare_url();
        if (TextUtils.isEmpty(url)) {
            url = event.getInvite_url();
        }
        // When both URLs are empty no uid is added, and the content is built with that empty url.
        if (uid > 0 && !TextUtils.isEmpty(url)) {
            // Example: "page?id=7" with uid 42 becomes "page?id=7&uid=42", while "page" becomes
            // "page?uid=42".
            url = url + (url.contains("?") ? "&" : "?") + "uid=" + uid;
        }
        // The room name is the title when present; otherwise the generic match title string is
        // used.
        String title = TextUtils.isEmpty(event.getRoomName())
                ? activity.getString(R.string.share_title_match) : event.getRoomName();
        ShareUtils.showShareDialog(new ShareContent.ShareBuilder()
                .setTitle(title)
                .setText(activity.getString(R.string.share_content_match))
                .setImageUrl(event.getMatchIcon())
                .setUrl(url)
                .build());
    }

    public void shareEvent(Activity activity, SimpleEventBean event) {
        share(activity, event, 0);
    }

    public void shareMatch(Activity activity, SimpleEventBean event, int uid) {
        share(activity, event, uid);
    }

    public void shareTeam(Activity activity, TeamItemBean team) {
        if (activity == null || team == null) {
            return;
        }
        // A team is shared through its own dialog, bound to the activity, rather than through the
        // share sheet used for events.
        ShareTeamDialog dialog = new ShareTeamDialog(activity);
        dialog.setTeam(team);
        dialog.show();
    }

    /**
     * Invites friends into the team.
     */
    public void inviteMembers(Context context, TeamItemBean team) {
        if (context != null && team != null) {
            InviteFriendActivity.start(context, team);
        }
    }

    public void openTeamInvite(Context context, SelectableTeamItemBean team) {
        inviteMembers(context, team);
    }

    /**
     * The team's matches.
     */
    public void startMatch(Context context, TeamItemBean team) {
        if (context != null) {
            TeamMatchListActivity.start(context);
        }
    }

    public void openUserProfile(Context context, int uid) {
        if (context != null) {
            UserActivity.start(context, uid);
        }
    }

    public void openUserProfile(Context context, String uid) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so such a uid opens nothing.
            openUserProfile(context, Integer.parseInt(uid));
        } catch (NumberFormatException ignored) {
        }
    }

    private static void showError(String message) {
        // A failure without a message, whether null or empty, shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
