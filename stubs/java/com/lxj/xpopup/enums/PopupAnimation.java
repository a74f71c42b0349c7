// Stand-in for XPopup (com.lxj.xpopup line), which is not served: the one animation the app picks.
package com.lxj.xpopup.enums;

/**
 * Only one of XPopup's many animations exists in this stub.
 */
public enum PopupAnimation {
    ScaleAlphaFromRightBottom
}
