/*
 * Carries match state that Gson fills from the keys game_id, icon, match_id, room_name and status,
 * and UltraChannelMemberBean nests it under match_status.
 */
package tv.telnevia.vs.api.model.ultra;

import com.google.gson.annotations.SerializedName;

public class MatchStatusBean {
	@SerializedName("game_id")
	private int gameId;
	@SerializedName("icon")
	private String icon;
	@SerializedName("match_id")
	private int matchId;
	@SerializedName("room_name")
	private String roomName;
	/**
	 * Gson leaves this and the other int fields at 0 when their key is absent, so a 0 cannot be
	 * told apart from a missing value.
	 */
	@SerializedName("status")
	private int status;

	public int getGameId() {
		return gameId;
	}

	public String getIcon()
	{
		return icon;
	}

	public int getMatchId()
	{
		return matchId;
	}

	public String getRoomName()
	{
		return roomName;
	}

	public int getStatus()
	{
		return status;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setMatchId(int matchId)
	{
		this.matchId = matchId;
	}

	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
