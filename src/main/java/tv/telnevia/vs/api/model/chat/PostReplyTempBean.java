/*
 * Holds a reply being composed: its reply id, the text as a plain String and an optional picture
 * URL, each read and written through plain accessors.
 */
package tv.telnevia.vs.api.model.chat;

public class PostReplyTempBean {
	private int replyId;
	private String text;
	private String picUrl;
	public String getPicUrl() {
		return picUrl;
	}
	public int getReplyId() {
		return replyId;
	}
	public String getText() {
		return text;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	public void setText(String text) {
		this.text = text;
	}

	
	
}
