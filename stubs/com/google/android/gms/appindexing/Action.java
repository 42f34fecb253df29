// A stand-in, not Google's library: app indexing is a Google service, and no registry serves
// play-services-appindexing. No action is sent anywhere.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String type, String title, Uri webUri, Uri appUri) {
        return new Action();
    }
}
