/*
 * Carries mute state that Gson maps from the keys mute, mute_time and mute_type, with no logic
 * beyond getters and setters.
 */
package tv.telnevia.vs.api.model.ultra;

import com.google.gson.annotations.SerializedName;

public class MuteStatusBean {
	@SerializedName("mute")
	private int mute;
	/**
	 * Kept as a long, so a value past the int range parses without overflow.
	 */
	@SerializedName("mute_time")
	private long muteTime;
	@SerializedName("mute_type")
	private int muteType;

	public int getMute()
	{
		return mute;
	}

	public long getMuteTime()
	{
		return muteTime;
	}

	public int getMuteType()
	{
		return muteType;
	}

	public void setMute(int mute)
	{
		this.mute = mute;
	}

	public void setMuteTime(long muteTime)
	{
		this.muteTime = muteTime;
	}

	public void setMuteType(int muteType)
	{
		this.muteType = muteType;
	}
}
