/*
 * Empty Serializable base, so subclasses can be passed wherever Serializable is required.
 */
package tv.telnevia.vs.common;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public BaseBean() {

    }

}
