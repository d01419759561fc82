/*
 * Forwards share initialization and share requests to the ShareProvider looked up from
 * ServiceLocator on each call, and does nothing when none is registered. shareAppWithCode behaves
 * like shareApp but also passes a request code to the provider's six-argument overload.
 */
package app.bridge;

import com.common.route.share.ShareProvider;

/**
 * 分享助手类，负责处理应用程序的分享功能。
 * 通过 ServiceLocator 获取 ShareProvider 实例，并调用其方法进行分享操作。
 */
public class ShareHelper {


    /**
     * 分享应用程序内容。
     * <p>
     * 将分享参数委托给 ShareProvider 实例进行处理。
     * 如果没有找到 ShareProvider 实例，则直接结束此方法。
     *
     * @param platform 分享平台的代码，用于指定分享的目标平台。
     * @param title    分享内容的标题。
     * @param content  分享内容的详细描述。
     * @param url      分享内容的链接。
     * @param image    分享内容的图片路径数组。
     */
    public static void shareApp(int platform,
                                String title,
                                String content,
                                String url,
                                String[] image) {
        ShareProvider shareProvider =
                ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (shareProvider == null) {
            return;
        }
        shareProvider.shareApp(platform, title, content, url, image);
    }
    /**
     * Has no effect when no provider is registered. Nothing here records whether init ran, so the
     * share methods do not check it first.
     */
    public static void initShare(){
        ShareProvider shareProvider =
                ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (shareProvider == null) {
            return;
        }
        shareProvider.init();
    }
    public static void shareAppWithCode(int platform,
                                String title,
                                String content,
                                String url,
                                String[] image,
                                int requestCode) {
        ShareProvider shareProvider =
                ServiceLocator.getInstance().getProvider(ShareProvider.class);
        if (shareProvider == null) {
            // A missing provider ends the call silently, and the caller gets no signal that the
            // share was skipped.
            return;
        }
        shareProvider.shareApp(
                platform,
                title,
                content,
                url,
                image,
                requestCode
        );
    }
}
