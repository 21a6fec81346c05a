package tv.telnevia.vs.login.model;

/**
 * A number that passed the captcha, with the ticket the captcha gave for it.
 */
public class VerificationInfo {
    private String phoneNum;
    private String countryCode;
    private String ticket;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
