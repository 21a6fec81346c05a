// Stand-in for the RalneZo install-attribution SDK (not served): context of an attribution answer.
package com.ralnezo.model;

public class AppInfoContext {
}
