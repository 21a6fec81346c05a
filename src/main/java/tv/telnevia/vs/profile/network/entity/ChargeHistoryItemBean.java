/*
 * Declares an empty class that holds no fields or methods.
 */
package tv.telnevia.vs.profile.network.entity;

public class ChargeHistoryItemBean {
}
