/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package tv.telnevia.vs.api.model;

public class GeoPoint {
}
