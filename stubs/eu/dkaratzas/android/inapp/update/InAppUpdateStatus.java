/* Stand-in for the in-app update library's status (see InAppUpdateManager). */
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {

    public boolean isDownloaded() {
        return false;
    }
}
