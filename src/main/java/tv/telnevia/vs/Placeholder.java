/*
 * Declares an empty public class with no fields or methods.
 */
package tv.telnevia.vs;

public class Placeholder {
}
