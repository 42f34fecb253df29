// A stand-in, not Google's library: app indexing is a Google service, and no registry serves
// play-services-appindexing. It holds just what MainActivity calls, connects to nothing and
// indexes nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
