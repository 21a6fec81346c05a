/*
 * Carries a channel's notice, its notice_config text, an edit flag, share info and members grouped
 * by role, as Gson maps them from JSON. The getConfigs method derives a TextBean list from the
 * notice_config text.
 */
package tv.telnevia.vs.api.model.ultra;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.ShareInfoBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.common.utils.ListUtils;

public class UltraChannelDetailBean {
	/**
	 * Stays empty rather than null when the JSON omits notice, because Gson runs this initializer
	 * through the implicit no-argument constructor.
	 */
	@SerializedName("notice")
	private String notice = "";

	@SerializedName("notice_config")
	private String noticeConfig ;

	/**
	 * This cache is filled by getConfigs or setConfigs. Since setNoticeConfig does not clear it, a
	 * later noticeConfig is not parsed once the cache holds items.
	 */
	private ArrayList<TextBean> configs = null;

	@SerializedName("has_edit_channel")
	private int hasEditChannel;
	@SerializedName("role_user_list")
	private List<UltraChannelRoleMembersBean> roleUserList;

	@SerializedName("share_info")
	private ShareInfoBean shareInfo;

	public ArrayList<TextBean> getConfigs() {
		// Parses only while the cache is empty and there is text to parse. Malformed text throws
		// JsonSyntaxException, which is swallowed, so configs stays as it was and may be null.
		if (ListUtils.isEmpty(configs)&&!TextUtils.isEmpty(noticeConfig)) {
			try {
				 configs = new Gson().fromJson(noticeConfig,
						new TypeToken<ArrayList<TextBean>>() {}.getType());
			} catch (JsonSyntaxException ex) {
			}
		}
		return  configs ;
	}

	public int getHasEditChannel()
	{
		return hasEditChannel;
	}

	public String getNotice()
	{
		return notice;
	}

	public String getNoticeConfig() { return noticeConfig; }

	public List<UltraChannelRoleMembersBean> getRoleUserList()
	{
		return roleUserList;
	}

	public ShareInfoBean getShareInfo() {
		return shareInfo;
	}

	public void setConfigs(ArrayList<TextBean> configs) {
		this.configs = configs;
	}

	public void setHasEditChannel(int hasEditChannel)
	{
		this.hasEditChannel = hasEditChannel;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public void setNoticeConfig(String noticeConfig) { this.noticeConfig = noticeConfig; }

	public void setRoleUserList(List<UltraChannelRoleMembersBean> roleUserList)
	{
		this.roleUserList = roleUserList;
	}

	public void setShareInfo(ShareInfoBean shareInfo) {
		this.shareInfo = shareInfo;
	}
}
