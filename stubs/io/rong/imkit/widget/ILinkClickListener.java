// Stand-in for RongCloud IMKit (not served): told about a tapped link; returns true when it handled it.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
