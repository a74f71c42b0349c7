// Stand-in for XPopup (com.lxj.xpopup line), which is not served: the builder WriteOffActivity uses to show its centred popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    public static class Builder {
        private PopupAnimation popupAnimation;

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation animation) {
            popupAnimation = animation;
            return this;
        }

        /** The popups shown here hold no input field, so there is no soft input to open. */
        public Builder autoOpenSoftInput(boolean autoOpen) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupOptions(popupAnimation);
            return popupView;
        }
    }
}
