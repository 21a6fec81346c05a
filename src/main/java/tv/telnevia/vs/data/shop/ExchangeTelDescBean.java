package tv.telnevia.vs.data.shop;

import java.io.Serializable;

/**
 * The text of a phone-credit good.
 */
public class ExchangeTelDescBean implements Serializable {
}
