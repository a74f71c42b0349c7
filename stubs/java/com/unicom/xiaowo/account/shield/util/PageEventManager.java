// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.util;

/** Lets UniAccountHelper reach the open sign-in page, which registers itself here. */
public class PageEventManager {
    private static final PageEventManager INSTANCE = new PageEventManager();

    private PageEventListener listener;

    public static PageEventManager getInstance() {
        return INSTANCE;
    }

    public PageEventListener getListener() {
        return listener;
    }

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    public interface PageEventListener {
        void onExit();

        void onStopLoading();
    }
}
