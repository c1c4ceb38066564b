// Stands in for the Easemob chat SDK 2.x (com.easemob): told when the chat connection comes and goes.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
