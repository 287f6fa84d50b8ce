package com.telbeza.testzapp.repository;

/**
 * Told on the main thread when SkyscapeTitleManager has (or no longer has) a title API to hand out.
 */
public interface ConnectionCallback {
    void onConnected();

    void onDisconnected();
}
