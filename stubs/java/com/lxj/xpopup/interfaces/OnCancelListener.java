// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Called when the cancel button of a confirm popup is clicked. */
public interface OnCancelListener {
    void onCancel();
}
