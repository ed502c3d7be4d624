/*
 * Stand-in for the Gensee SDK (com.gensee.taskret.OnTaskRet), not served by any registry: told
 * whether a task ended well, with a code and a message.
 */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
