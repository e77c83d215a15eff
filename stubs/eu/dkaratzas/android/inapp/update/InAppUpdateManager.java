/* Stand-in for the Play store's in-app update library, which needs Google Play: no update is ever downloaded. */
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private InAppUpdateHandler handler;

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resume) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager useCustomNotification(boolean custom) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Answers at once, inside this call, with a status that is never downloaded; the library asks
     * Google Play first.
     */
    public void checkForAppUpdate() {
        handler.onInAppUpdateStatus(new InAppUpdateStatus());
    }

    public void completeUpdate() {
    }
}
