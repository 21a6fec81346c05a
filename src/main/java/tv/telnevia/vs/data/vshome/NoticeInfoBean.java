/*
 * Holds a channel notice: its text, plus a JSON string, noticeConfig, that getConfigs parses into
 * TextBean items on first use and then keeps.
 */
package tv.telnevia.vs.data.vshome;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.common.utils.ListUtils;

public class NoticeInfoBean {

    @SerializedName("chan_id")
    private int chanId;
    @SerializedName("name")
    private String name;
    /**
     * 频道公告文本
     */
    @SerializedName("notice")
    private String notice = "";
    /**
     * Arrives as a JSON string nested inside the JSON, so Gson keeps it as text; getConfigs parses
     * it later.
     */
    @SerializedName("notice_config")
    private String noticeConfig;

    /**
     * Cache filled by getConfigs; it is null until then.
     */
    private ArrayList<TextBean> configs = null;

    public int getChanId() {
        return chanId;
    }

    public ArrayList<TextBean> getConfigs() {
        // Parses only when the cache is empty and there is text to parse. Once a non-empty list is
        // cached, a later setNoticeConfig does not change what is returned. If a parse yields an
        // empty list, every call parses again.
        if (ListUtils.isEmpty(configs) && !TextUtils.isEmpty(noticeConfig)) {
            Gson gson = new Gson();
            try {
                // On malformed JSON the exception is caught and configs keeps its old value,
                // possibly null, so callers must handle a null result.
                configs = gson.fromJson(noticeConfig, new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // malformed config: leave configs as they are
            }
        }
        return configs;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeConfig() {
        return noticeConfig;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNoticeConfig(String noticeConfig) {
        this.noticeConfig = noticeConfig;
    }
}
