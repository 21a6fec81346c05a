/*
 * Carries a user's authentication state as read from JSON by Gson: whether face and ID card
 * verification passed, whether a mobile number is bound, and the ID card number and name. Each
 * SerializedName maps a snake_case key onto a camelCase field.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class AuthStateBean {
	
	@SerializedName("face_idcard_verified")
	private boolean faceIdCardVerified;
	
	@SerializedName("mobile_bound")
	private boolean mobileBound;
	
	@SerializedName("idcard")
	private String idCard;
	
	@SerializedName("idname")
	private String idName;
	
	/**
	 * matchId has no SerializedName, so Gson fills it only from a key spelled exactly "matchId";
	 * otherwise it stays 0.
	 */
	private int matchId;
	
	public boolean isFaceIdCardVerified() {
		return faceIdCardVerified;
	}
	
	public void setFaceIdCardVerified(boolean faceIdCardVerified) {
		this.faceIdCardVerified = faceIdCardVerified;
	}
	
	public boolean isMobileBound() {
		return mobileBound;
	}
	
	public void setMobileBound(boolean mobileBound) {
		this.mobileBound = mobileBound;
	}
	
	public String getIdCard() {
		return idCard;
	}
	
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getIdName() {
		return idName;
	}
	
	public void setIdName(String idName) {
		this.idName = idName;
	}
	
	public int getMatchId() {
		return matchId;
	}
	
	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}
}
