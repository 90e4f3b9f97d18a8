// Stand-in for the XPopup library (not served on Maven Central): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Called with the position and text of the item picked in a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
