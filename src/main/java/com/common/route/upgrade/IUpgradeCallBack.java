/*
 * One call, with the type passed as a bare int that no enum guards.
 */
package com.common.route.upgrade;

/**
 * Told once the upgrade check is over: 0 = no update, 1 = forced update, 2 = forced update that
 * can be closed.
 */
public interface IUpgradeCallBack {
    void showDialogCallback(int type);
}
