package app.bridge;

import com.google.common.collect.ImmutableListMultimap;

import io.bidmachine.media3.exoplayer.upstream.CmcdConfiguration;

/**
 * 请求配置辅助类
 * 此类用于处理与 CMCD（Common Media Client Data）相关的配置和逻辑。
 */
public final class CmcdRequestHelper {

  /**
   * 获取 CMCD 配置中的默认限制值
   *
   * @param requestConfig 请求配置对象
   * @param temp 传入的值（未使用）
   * @return 固定返回 -2147483647
   */
  public static int getDefaultLimit(CmcdConfiguration.RequestConfig requestConfig, int temp) {
    // Both arguments are ignored, and the same constant is returned on every call.
    return -2147483647;
  }

  /**
   * 检查键是否允许使用
   *
   * @param requestConfig 请求配置对象
   * @param key 需要验证的键
   * @return 始终返回 true
   */
  public static boolean isKeyAllowed(CmcdConfiguration.RequestConfig requestConfig, String key) {
    // Every key passes, regardless of config.
    return true;
  }

  /**
   * 获取自定义数据
   *
   * @param requestConfig 请求配置对象
   * @return 空的 ImmutableListMultimap 对象
   */
  public static ImmutableListMultimap<String, String> getCustomData(
      CmcdConfiguration.RequestConfig requestConfig) {
    // The config is ignored, and the result is always an empty, immutable multimap.
    return ImmutableListMultimap.of();
  }
}
