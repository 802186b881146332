package com.evterio.base.business;

/**
 * The follow state of a user last changed on some screen (userId, now followed or not), for the
 * lists to show when they come back.
 */
public class FocusStateChageUtil {

    private String userId;

    private boolean focusStateChange = false;

    private boolean currentFocusState = false;

    private FocusStateChageUtil() {
    }

    public static FocusStateChageUtil getInstance() {
        return Holder.INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFocusStateChange() {
        return focusStateChange;
    }

    public void setFocusStateChange(boolean focusStateChange) {
        this.focusStateChange = focusStateChange;
    }

    public boolean isCurrentFocusState() {
        return currentFocusState;
    }

    public void setCurrentFocusState(boolean currentFocusState) {
        this.currentFocusState = currentFocusState;
    }

    public void reset() {
        userId = null;
        focusStateChange = false;
        currentFocusState = false;
    }

    private static class Holder {
        private static final FocusStateChageUtil INSTANCE = new FocusStateChageUtil();
    }
}
