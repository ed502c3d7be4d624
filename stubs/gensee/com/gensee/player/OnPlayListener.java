/* Stand-in for the Gensee SDK (com.gensee.player.OnPlayListener), not served by any registry. */
package com.gensee.player;

public interface OnPlayListener {
    void onJoin(boolean success);

    void onErr(int errCode);

    void onLeave(int reason);

    void onVideoBegin();

    void onVideoEnd();
}
