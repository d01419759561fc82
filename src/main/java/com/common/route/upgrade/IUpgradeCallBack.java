package com.common.route.upgrade;

public interface IUpgradeCallBack {
    void showDialogCallback(int type);
}
