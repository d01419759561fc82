/*
 * Main activity base that starts the app and registers itself with UserAppHelper in onCreate, then
 * may show a rating prompt. The prompt keeps three values in shared preferences: the request
 * count, the count of shows after a comment was made, and the time of the last show. Each is
 * cached in a field that starts at -1, meaning not yet loaded. A comment request started from the
 * dialog sets done_comment in onActivityResult, and finishing this activity also exits the app.
 */
package com.common.common.act;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.PriceUtil;
import app.bridge.UpgradeHelper;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.dl.R;

import java.util.Date;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActAppCompat extends AppCompatActivity {
    /**
     * Must be true by the time initMainAct runs from onCreate. While it is false the prompt never
     * shows and comment results are not recorded.
     */
    protected boolean reputationEnabled = false;

    private int reputationReqTimes = -1;
    private int reputationTimes = -1;
    private long reputationTime = -1;
    private Dialog reputationDialog = null;

    private void showReputationDialogIfNeeded() {
        if (!reputationEnabled) {
            return;
        }

        if (reputationReqTimes < 0) {
            reputationReqTimes = Integer.parseInt(UserApp.curApp().getSharePrefParamValue("reputation_req_times", "0"));
        }

        // Each call counts one request and stores it. With a stored value of "1" this call makes 2
        // and returns, and the next call makes 3 and goes on.
        ++reputationReqTimes;
        UserApp.curApp().setSharePrefParamValue("reputation_req_times", PriceUtil.toStringValue(reputationReqTimes));

        if (reputationReqTimes < 3) {
            return;
        }

        if (reputationTimes < 0) {
            reputationTimes = Integer.parseInt(UserApp.curApp().getSharePrefParamValue("reputation_times", "0"));
        }

        // Stops for good once three shows have been counted after done_comment became "1".
        if (reputationTimes >= 3) {
            return;
        }

        if (reputationTime < 0) {
            reputationTime = Long.parseLong(UserApp.curApp().getSharePrefParamValue("reputation_time", "0"));
        }

        final long DAY_MS = 86400000L;
        long cTime = new Date().getTime();// 当前时间
        // Shows at most once per 24 hours. With no stored time the value is 0, so the first
        // eligible call always shows.
        if (cTime > reputationTime + DAY_MS) {
            if (reputationDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View layout = View.inflate(this, R.layout.dialog_reputation, null);
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setView(layout)
                        .setCancelable(false);
                reputationDialog = builder.create();
            }

            reputationDialog.show();

            // 记录当前时间
            reputationTime = cTime;
            UserApp.curApp().setSharePrefParamValue("reputation_time", PriceUtil.toStringValue(reputationTime));

            // A show counts toward the limit of three only once done_comment is "1".
            if ("1".equals(UserApp.curApp().getSharePrefParamValue("done_comment", "0"))) {
                ++reputationTimes;
                UserApp.curApp().setSharePrefParamValue("reputation_times", PriceUtil.toStringValue(reputationTimes));
            }

            // 清零计数
            reputationReqTimes = 0;
            // Resetting the request count means three more calls are needed before the next check.
            UserApp.curApp().setSharePrefParamValue("reputation_req_times", PriceUtil.toStringValue(reputationReqTimes));
        }
    }

    /**
     * Click handler for the dialog buttons; any view other than btn_reputation_yes just closes the
     * dialog.
     */
    public void clickReputation(View view) {
        if (view.getId() == R.id.btn_reputation_yes) {
            reputationDialog.dismiss();
            BaseActivityHelper.showCommentForResult(this);
        } else {
            reputationDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        UserApp.curApp().doAppExit();
    }

    protected boolean initMainAct() {
        UserApp.curApp().onAppStart();
        UserAppHelper.getInstance().setMainAct(this);
        UpgradeHelper.loadConfig(this);

        showReputationDialogIfNeeded();

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reputationEnabled) {
            // Any result with this request code counts as a done comment, whatever resultCode
            // says.
            if (BaseActivityHelper.COMMENT_REQUEST_CODE == requestCode) {
                UserApp.curApp().setSharePrefParamValue("done_comment", "1");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainAct();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
