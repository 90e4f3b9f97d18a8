// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup window enters and leaves. */
public enum PopupAnimation {
    /** The window's default dialog animation (the stand-in's default for every popup). */
    ScaleAlphaFromCenter,
    /** No window animation at all. */
    NoAnimation
}
