package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A prize option of a created event, as typed.
 */
public class PrizeSettingBean implements Serializable {
    private String input;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
