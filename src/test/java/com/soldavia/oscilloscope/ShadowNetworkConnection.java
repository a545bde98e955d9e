/*
 * Replaces Network.openConnection for Robolectric, so any URL the app opens through a Network goes
 * straight to the JVM's own URL.openConnection on the host.
 */
package com.soldavia.oscilloscope;

import android.net.Network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/** The host's network: Network.openConnection opens the URL on this machine's own stack. */
@Implements(Network.class)
public class ShadowNetworkConnection extends ShadowNetwork {
    @Implementation
    protected URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
