/*
 * Keeps reply input state with the Android Editable itself rather than a String copy, so spans
 * stay with the text, and later edits to that Editable show through getContent; picUrl and replyId
 * sit beside it.
 */
package tv.telnevia.vs.api.model.chat;

import android.text.Editable;

public class ReplyInputInfoBean {
	private int replyId;
	private Editable content;
	private String picUrl;
	public Editable getContent() {
		return content;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public int getReplyId() {
		return replyId;
	}
	public void setContent(Editable content) {
		this.content = content;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	
	
}
