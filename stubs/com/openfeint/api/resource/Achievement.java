package com.openfeint.api.resource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the OpenFeint SDK's achievement, which no registry serves: unlocking records the
 * achievement's id on this device, with no network, and tells the callback whether it was new.
 */
public class Achievement {
    /** The ids unlocked so far, in order. */
    public static final Set<String> unlocked = new LinkedHashSet<String>();

    private final String resourceID;

    public Achievement(String resourceID) {
        this.resourceID = resourceID;
    }

    public void unlock(UnlockCB cb) {
        boolean newUnlock;
        synchronized (unlocked) {
            newUnlock = unlocked.add(resourceID);
        }
        cb.onSuccess(newUnlock);
    }

    /** Told how an unlock ended. */
    public abstract static class UnlockCB {
        public abstract void onSuccess(boolean newUnlock);

        public void onFailure(String exceptionMessage) {
        }
    }
}
