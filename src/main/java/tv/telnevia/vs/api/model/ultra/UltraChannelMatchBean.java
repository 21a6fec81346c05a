/*
 * Carries a channel's match entry as Gson maps it from JSON. It holds a name, chat room name and
 * icon, and a link described by id, image, type and URL. It also holds one CommonEventBean under
 * match_info and a list of them under match_list.
 */
package tv.telnevia.vs.api.model.ultra;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.CommonEventBean;

public class UltraChannelMatchBean {
	/**
	 * The field uses chatRoom camel case while the JSON key is chatroom_name, and the annotation
	 * ties the two together.
	 */
	@SerializedName("chatroom_name")
	private String chatRoomName;
	@SerializedName("icon_url")
	private String iconUrl;
	@SerializedName("link_id")
	private String linkId;
	@SerializedName("link_img")
	private String linkImg;
	/**
	 * Stays 0 when link_type is absent; nothing in this class reads it to choose how the link is
	 * used.
	 */
	@SerializedName("link_type")
	private int linkType;
	@SerializedName("link_url")
	private String linkUrl;
	@SerializedName("match_info")
	private CommonEventBean matchInfo;
	/**
	 * Null, not empty, when match_list is missing, so callers must check before iterating.
	 */
	@SerializedName("match_list")
	private List<CommonEventBean> matchList;
	@SerializedName("name")
	private String name;

	public String getChatRoomName() {
		return chatRoomName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getLinkImg() {
		return linkImg;
	}

	public int getLinkType() {
		return linkType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public CommonEventBean getMatchInfo() {
		return matchInfo;
	}

	public List<CommonEventBean> getMatchList() {
		return matchList;
	}

	public String getName()
	{
		return name;
	}

	public void setChatRoomName(String chatRoomName) {
		this.chatRoomName = chatRoomName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setLinkImg(String linkImg) {
		this.linkImg = linkImg;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setMatchInfo(CommonEventBean matchInfo) {
		this.matchInfo = matchInfo;
	}

	public void setMatchList(List<CommonEventBean> matchList) {
		this.matchList = matchList;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
