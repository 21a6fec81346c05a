/*
 * Empty class with no fields or methods; it holds no data.
 */
package tv.telnevia.vs.profile.network.entity;

public class ProfileShopTicketBean {
}
