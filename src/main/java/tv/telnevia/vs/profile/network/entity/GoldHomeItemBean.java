/*
 * Declares no fields or methods, so an instance carries no data.
 */
package tv.telnevia.vs.profile.network.entity;

public class GoldHomeItemBean {
}
