/*
 * Three static configuration methods for a media3 MediaSource.Factory, each of which returns the
 * factory it was given unchanged. The flag, subtitle parser factory and CMCD configuration
 * arguments are never read or applied. Calls can be chained freely, because the result is always
 * the same object the caller passed in.
 */
package app.bridge;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * Compatibility helpers for MediaSource.Factory 设计兼容助手。
 */
public final class MediaSourceFactoryHelper {

  /**
   * 兼容性旧开关，原样返回工厂。
   */
  @UnstableApi
  @Deprecated
  public static androidx.media3.exoplayer.source.MediaSource.Factory withFlag(androidx.media3.exoplayer.source.MediaSource.Factory factory,
      boolean dropOutOfOrderCues) {
    return factory;
  }

  /**
   * 配置媒体源加载器的字幕解析器工厂。
   */
  @UnstableApi
  public static androidx.media3.exoplayer.source.MediaSource.Factory withSubtitleParserFactory(
      androidx.media3.exoplayer.source.MediaSource.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
    // The subtitle parser factory is ignored, and the same factory object comes back.
    return factory;
  }

  /**
   * 配置媒体源加载器的 CMCD 数据注入工厂。
   *
   * @param factory 目标 MediaSource.Factory。
   * @param configuration 要应用的 CMCD 配置。
   * @return 处理后的工厂实例。
   */
  @UnstableApi
  public static androidx.media3.exoplayer.source.MediaSource.Factory withCmcdConfiguration(androidx.media3.exoplayer.source.MediaSource.Factory factory,
      CmcdConfiguration.Factory configuration) {
    return factory;
  }
}
