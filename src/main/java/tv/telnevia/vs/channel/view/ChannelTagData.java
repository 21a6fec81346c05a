package tv.telnevia.vs.channel.view;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What one tag in an editor stands for: a mentioned member or role, a linked channel, a link or
 * an emoji. Its type is the one written to the content config (TextBean.type).
 */
public class ChannelTagData {
    /** A mentioned member ("@nick "). */
    public static final int TYPE_USER = 1;
    /** A mentioned role ("@role "). */
    public static final int TYPE_ROLE = 2;
    /** A linked channel ("#channel "). */
    public static final int TYPE_CHANNEL = 3;
    /** A link with a title. */
    public static final int TYPE_LINK = 4;
    /** A chat emoji. */
    public static final int TYPE_EMOJI = 5;

    /** The member mentions, under the names the editors use. */
    public static final int TYPE_MENTION = TYPE_USER;
    public static final int TYPE_AT = TYPE_USER;
    public static final int TYPE_MENTION_USER = TYPE_USER;
    public static final int TYPE_MENTION_ROLE = TYPE_ROLE;
    public static final int TYPE_CHANNEL_LINK = TYPE_CHANNEL;

    private int type;
    private String text;
    private String url;
    private int id;
    private List<Integer> roleUserIds = new ArrayList<>();

    public ChannelTagData(int type, String text, String url, int id) {
        this.type = type;
        this.text = text;
        this.url = url;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** The tag's text; the same as getText(). */
    public String getContent() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /** The member or role a mention names. */
    public int getMentionId() {
        return type == TYPE_USER || type == TYPE_ROLE ? id : 0;
    }

    public int getAtId() {
        return getMentionId();
    }

    public int getUid() {
        return type == TYPE_USER ? id : 0;
    }

    public int getRoleId() {
        return type == TYPE_ROLE ? id : 0;
    }

    /** The members of a mentioned role, when the editor knows them. */
    public List<Integer> getRoleUserIds() {
        return roleUserIds;
    }

    public void setRoleUserIds(List<Integer> roleUserIds) {
        this.roleUserIds = roleUserIds == null ? new ArrayList<>() : roleUserIds;
    }

    /** The linked channel: the id given, else the chan_id of its route url. */
    public int getChannelId() {
        if (type != TYPE_CHANNEL) {
            return 0;
        }
        if (id > 0 || url == null) {
            return id;
        }
        try {
            String chanId = Uri.parse(url).getQueryParameter("chan_id");
            return chanId == null ? 0 : Integer.parseInt(chanId);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getLinkedId() {
        return getChannelId();
    }

    public int getEmojiId() {
        return type == TYPE_EMOJI ? id : 0;
    }
}
