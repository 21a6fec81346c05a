/*
 * Declares a serializable callback that receives a verify result code and message.
 */
package tv.telnevia.vs.login.helper;

import java.io.Serializable;

public interface IVerifyPopupDialog extends Serializable {
    void verifyResult(int code,String msg);
}
