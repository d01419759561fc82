/*
 * Times the splash screen on a 200 ms tick and reports one result through callbackInterface. A
 * java.util.Timer posts message 0 to a main-looper Handler. Each tick adds 200 ms to realCostTime
 * while the page runs, and reaching showMaxTime sets the host state to fail and tries to finish.
 * notifyTaskFinish2 delivers onSuccess or onFail once, only while running and after
 * arriveShowMinTime is true, then clears the store and releases the timer. destroy saves
 * unfinished state to WelcomeActStore so a recreated page can resume the count.
 */
package com.common.common.act;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import app.bridge.LifecycleHost;

import com.common.common.UserApp;
import com.common.dl.R;
import com.common.route.WelcomeActRoute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎页计时辅助：控制显示时间，并在任务完成或超时时回调
 */
public class WelcomeActHelper {

    /**
     * Set by the hosting page and read on each tick and on finish; destroy sets it to null.
     */
    protected LifecycleHost welcomeView;
    protected WelcomeActRoute.WelcomeActCompleteInterface callbackInterface;
    protected boolean timerStarted;// 计时器已启动
    protected long showMinTime = 0;// 最短显示时间
    /**
     * The default of 8000 ms equals 40 counted ticks; notifySplashAdSuccess can only raise it.
     */
    protected long showMaxTime = 8000;// 最长显示时间

    /**
     * Added on top of the ad time when the limit is raised for a splash ad.
     */
    private long extraDelay = 2 * 1000; // 开屏广告额外等待时间
    protected boolean appTaskFinished;// 任务已完成
    protected boolean arriveShowMinTime;// 等到最小显示时间
    protected boolean splashAdReady;

    protected boolean activityRunning = true;// 页面是否处于运行状态
    protected long realCostTime = 0;// 真实花费时间，启动后由timer自动更新

    private TimerTask timerTask;
    private Timer timer;

    /**
     * Runs on the main thread whatever thread sent the message, so the timer thread never touches
     * the page. Message 1 goes to onShowTimeout and message 0 to onTimerTick.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    onShowTimeout();
                    break;
                case 0:
                    if (welcomeView == null) {
                        UserApp.LogD(TAG, "handle timer period message ，but iWelcomeView is null ");
                    } else {
                        onTimerTick();
                    }
                    break;
            }
        }
    };

    private static final String TAG = "COM-WelcomeActHelper";

    public WelcomeActHelper() {
        timer = new Timer();
    }

    /**
     * Requires welcomeView to be set while a callback is pending and no result was sent, because
     * the save reads its state.
     */
    public void destroy() {
        // 已经收到结果，无需保存
        if (!appTaskFinished && callbackInterface != null) {
            // 保存状态，供重建后的界面恢复
            WelcomeActStore.saveHelperState(this, welcomeView.getState());
        }
        releaseTimer();
        welcomeView = null;
    }

    // 每次计时器触发时调用
    protected void onTimerTick() {
        UserApp.LogD(TAG, "定时器打印 realCostTime：" + realCostTime + ",mActivityRunning: " + activityRunning + ",showMaxTime: " + showMaxTime + ",showMinTime: " + showMinTime
                + ",readyState: " + welcomeView.getState()
        );
        if (activityRunning) {// 页面存活时才累计时间
            // Counts a fixed period per tick, not measured wall time, so ticks that arrive while
            // paused are dropped and never made up.
            realCostTime += 200;
            checkTaskTimeout();
        }
    }

    /**
     * 暂停计数
     */
    public void pauseTimer() {
        UserApp.LogD(TAG, "暂停计时器");
        activityRunning = false;
    }

    /**
     * 恢复计数
     */
    public void resumeTimer() {
        UserApp.LogD(TAG, "启动计时器");
        activityRunning = true;
    }

    public void startTimer() {
        // 启动定时器
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // A cancelled java.util.Timer cannot schedule again, and releaseTimer leaves null here, so
        // a fresh one is made. The first tick comes after 200 ms, then one every 200 ms.
        if (timer == null) {
            timer = new Timer();
        }
        // 每200毫秒发送命令
        timer.schedule(timerTask, 200, 200);
        timerStarted = true;
    }

    /**
     * 启动计数器
     */
    public void startCountDown() {
        UserApp.LogD(TAG, "startCountDown 调用mActivityRunning: " + activityRunning);
        startTimer();
    }

    /**
     * The caller's start of the splash (WelcomeActImp): starts the count down.
     */
    public void startSplashTask() {
        startCountDown();
    }

    /**
     * Sets the minimum show time in milliseconds; set it before the splash task starts.
     */
    public void setShowTime(long showTime) {
        showMinTime = showTime;
    }

    public void stopTimer() {
        releaseTimer();
    }

    /**
     * 超时检查：超过最长显示时间则按失败结束
     */
    protected void checkTaskTimeout() {
        UserApp.LogD(TAG, "checkTaskTimeout ");
        // Example: with the default 8000 ms and the page running, the 40th tick sets the fail
        // state and calls notifyTaskFinish2.
        if (realCostTime >= showMaxTime) {
            welcomeView.setState(WelcomeAct.WELCOME_ACT_INIT_FAIL_STATE);
            notifyTaskFinish2();
        }
    }

    /**
     * 收到超时消息时回调，由子类实现
     */
    protected void onShowTimeout() {

    }

    public void notifySplashAdSuccess(long adTime) {
        // Example: a 5000 ms ad reported at realCostTime 3000 gives 3000 + 5000 + 2000 = 10000,
        // which raises the default 8000 limit to 10000.
        long maxTime = realCostTime + adTime + extraDelay;
        if (maxTime > showMaxTime) {
            showMaxTime = maxTime;
        }
        UserApp.LogD(TAG, "notifySplashAdSuccess showMaxTime:" + showMaxTime);
    }

    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Also drops queued tick and timeout messages, so none of them runs after release.
        handler.removeCallbacksAndMessages(null);
        UserApp.LogD(TAG, "销毁定时器");
    }

    /**
     * 任务完成通知：满足条件时回调结果并释放计时器
     */
    public void notifyTaskFinish2() {
        UserApp.LogD(TAG, "notifyTaskFinish() -arriveShowMinTime:" + arriveShowMinTime + ",isSplashTaskFinish:" + appTaskFinished + ",mActivityRunning:" + activityRunning);
        if (!activityRunning) {
            return;
        }
        if (appTaskFinished) {
            return;
        }
        if (!arriveShowMinTime) {
            return;
        }

        // Set before the callback, so a nested or later call returns at once and the result goes
        // out only once.
        appTaskFinished = true;
        if (callbackInterface != null) {
            if (welcomeView.getState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
                callbackInterface.onSuccess();
            } else {

                callbackInterface.onFail();
            }
            // Clearing it stops destroy from saving state, and the store is reset for the next
            // page.
            callbackInterface = null;

            WelcomeActStore.clearSavedHelper();
        }

        releaseTimer();
    }

    // 注入界面回调
    public void setWelcomeView(LifecycleHost welcomeView) {
        this.welcomeView = welcomeView;
    }

    /**
     * Fills files/app_show.png from the asset of that name. If the copy throws, the app icon is
     * written there as a full-quality PNG instead, and any error on that path is only printed.
     */
    protected void copySplashImage() {
        Context context = welcomeView.getContext();
        FileOutputStream outStream = null;
        InputStream inStream = null;
        try {
            File imageFile = new File(context.getFilesDir(), "app_show.png");
            // 仅在首次启动该版本或文件不存在时复制
            if (!UserApp.isFirstStartVer(context) && imageFile.exists()) {
                return;
            }

            try {
                inStream = context.getAssets().open("app_show.png");
                outStream = context.openFileOutput("app_show.png", Context.MODE_PRIVATE);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // 复制失败时改用应用图标
                if (null != outStream) {
                    outStream.close();
                }
                Resources res = context.getResources();
                Bitmap bmp = loadSplashBitmap(res, R.drawable.app_icon);
                outStream = context.openFileOutput("app_show.png", Context.MODE_PRIVATE);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
            } finally {
                if (null != outStream) {
                    outStream.close();
                }
                if (null != inStream) {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {// 收尾结束
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != inStream) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes for a target density of 240 dpi first. openRawResource fills value with the
     * resource's own density, which is used for a retry when that decode returns null.
     */
    private Bitmap loadSplashBitmap(Resources res, int resId) {
        TypedValue value = new TypedValue();
        res.openRawResource(resId, value);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = 240; //需要的dpi
        Bitmap bmp = BitmapFactory.decodeResource(res, resId, options);
        if (bmp == null) {
            //解码失败时使用资源自身的密度
            options.inTargetDensity = value.density;
            bmp = BitmapFactory.decodeResource(res, resId, options);
        }
        return bmp;
    }

    /**
     * Must be set for any result to be reported. Without it, notifyTaskFinish2 still marks the
     * task finished and releases the timer.
     */
    public void setCompleteCallback(WelcomeActRoute.WelcomeActCompleteInterface callbackInterface) {
        this.callbackInterface = callbackInterface;
    }

}
