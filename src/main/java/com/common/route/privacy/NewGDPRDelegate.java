/*
 * One completion call that carries a type, a result code and a message.
 */
package com.common.route.privacy;

public interface NewGDPRDelegate {
    void onComplete(int type, int code, String msg);
}
