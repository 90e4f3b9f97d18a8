// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder collected for one popup. */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean isTouchThrough = false;
    public boolean isClickThrough = false;
    public boolean isDestroyOnDismiss = false;
    public boolean isViewMode = false;
    public boolean isCenterHorizontal = false;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isLightNavigationBar = false;
    public boolean isDarkTheme = false;
    public View atView;
    public int offsetY = 0;
    public int popupWidth = 0;
    /** Corner radius in pixels of the built-in popups' background; negative means the default. */
    public float borderRadius = -1f;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
