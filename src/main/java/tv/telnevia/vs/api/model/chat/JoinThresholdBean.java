/*
 * Holds a chat's join threshold settings: entry type, question, answer, answer way code and its
 * display name, all read by Gson from snake_case keys. canSave has no @SerializedName and is set
 * through its setter.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

public class JoinThresholdBean {
    @SerializedName("answer")
    private String answer;
    @SerializedName("answer_way")
    private int answerWay;
    @SerializedName("answer_way_name")
    private String answerWayName;
    @SerializedName("in_type")
    private int inType;
    @SerializedName("question")
    private String question;
    /**
     * Gson fills this only from a key named canSave; when that key is absent it stays false until
     * setCanSave is called.
     */
    private boolean canSave;

    public String getAnswer() {
        return answer;
    }

    public int getAnswerWay() {
        return answerWay;
    }

    public String getAnswerWayName() {
        return answerWayName;
    }

    public int getInType() {
        return inType;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isCanSave() {
        return canSave;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerWay(int answerWay) {
        this.answerWay = answerWay;
    }

    public void setAnswerWayName(String answerWayName) {
        this.answerWayName = answerWayName;
    }

    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
