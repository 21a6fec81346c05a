/*
 * Declares an empty public class with no fields, methods or state.
 */
package tv.telnevia.vs.game.events.network;

public class EventNetwork {
}
