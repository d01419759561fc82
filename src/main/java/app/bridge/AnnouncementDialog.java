/*
 * Dialog that holds an announcement response and acts on its click behavior when closed. With no
 * announcement set through setAnnouncement, handleClick returns without reporting anything.
 * getClickBehavior2 reads the behavior from the response and gives 0 when none is set. handleClick
 * reports that value to AnnouncementStats and then dismisses the dialog, or dismisses it and also
 * finishes the game. show reports each display after the dialog appears.
 */
package app.bridge;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.act.v2.AgentActController;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.Logger;

public class AnnouncementDialog extends Dialog {
    private static String TAG = "AnnouncementBaseDialog";
    private AnnouncementGetInfoResponse announcement;

    public AnnouncementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void attachContext(Context activity){
        throw null;
    }

    /**
     * 获取点击行为
     * @return 1 关闭游戏 2 不退出游戏，无公告时为0
     */
    public int getClickBehavior2(){
        logDebug("getClickBehavior" );
        int clickBehavior=0;

        if (announcement != null){
            clickBehavior = announcement.getData().getAnnouncementInfoDTO().getClickBehavior();
        }

        logDebug("getClickBehavior---result:" + clickBehavior);
        return clickBehavior;
    }


    // 处理关闭事件
    public void handleClick() {
        if (announcement!=null){
            int clickBehavior = getClickBehavior2();
            AnnouncementStats.onClose(clickBehavior);

            // Value 1 dismisses the dialog and also finishes the Unity player's activity when a
            // player exists. Value 2 only dismisses. Any other value leaves the dialog open,
            // although onClose has already been reported.
            if (clickBehavior==1) {
                dismiss();
                if (AgentActController.getInstance().getUnityPlayer()!=null) {
                    AgentActController.getInstance().getUnityPlayer().finishAct();//关闭游戏
                }
            } else if (clickBehavior == 2) {
                dismiss();
            }
        }
    }

    public void logDebug(String content){
        String formatContent = TAG + "-" + content;
        Logger.LogD(TAG, formatContent);
    }

    /**
     * 设置公告
     * @param announcement 公告数据
     */
    public void setAnnouncement(AnnouncementGetInfoResponse announcement) {
        this.announcement = announcement;
    }

    @Override
    public void show() {
        super.show();
        AnnouncementStats.onShow();
    }

    public AnnouncementGetInfoResponse getAnnouncement() {
        return announcement;
    }
}
