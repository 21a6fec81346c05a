/*
 * Declares an empty class with no fields, constructors or methods.
 */
package tv.telnevia.vs.login.model;

public class Captcha {
}
