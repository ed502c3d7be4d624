/*
 * Stand-in for the CC video SDK (com.bokecc.sdk.mobile.drm.DRMServer), not served by any registry.
 * The real one decrypts the vendor's encrypted video files for the player through a local port.
 * Here DWMediaPlayer plays local files directly, so nothing is served: start() only takes a free
 * port on this machine for the player to be told of, and stop() lets it go.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {
    private int port;
    private int requestRetryCount;

    public void setRequestRetryCount(int count) {
        this.requestRetryCount = count;
    }

    public void start() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            port = socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    public int getPort() {
        return port;
    }

    /** No stream is ever served, so there is none to cut. */
    public void disconnectCurrentStream() {
    }

    public void stop() {
        port = 0;
    }
}
