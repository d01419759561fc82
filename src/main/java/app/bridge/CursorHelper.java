package app.bridge;

import io.bidmachine.media3.exoplayer.offline.DownloadCursor;

/**
 * CursorHelper 类提供用于与 DownloadCursor 交互的辅助方法。
 * 这个类封装了与 DownloadCursor 相关的常见操作。
 */
public final class CursorHelper {

  /**
   * 将游标移动到上一个位置。
   *
   * @param cursor 需要移动的 DownloadCursor 对象
   * @return 如果成功移动到上一个位置则返回 true，否则返回 false。
   */
  public static boolean moveToPrevious(DownloadCursor cursor) {
    // From position 0 this requests -1, the before-first position.
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }

  /**
   * 将游标移动到下一个位置。
   *
   * @param cursor 需要移动的 DownloadCursor 对象
   * @return 如果成功移动到下一个位置则返回 true，否则返回 false。
   */
  public static boolean moveToNext(DownloadCursor cursor) {
    // From the last row this requests count, the after-last position.
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  /**
   * 将游标移动到第一个位置。
   *
   * @param cursor 需要移动的 DownloadCursor 对象
   * @return 如果成功移动到第一个位置则返回 true，否则返回 false。
   */
  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  /**
   * 检查游标是否在第一个位置之前。
   *
   * @param cursor 需要检查的 DownloadCursor 对象
   * @return 如果游标在第一个位置之前则返回 true，否则返回 false。
   */
  public static boolean isBeforeFirst(DownloadCursor cursor) {
    // An empty cursor counts as both before first and after last.
    if (cursor.getCount() == 0) {
      return true;
    }
    return cursor.getPosition() == -1;
  }

  /**
   * 检查游标是否在最后一个位置之后。
   *
   * @param cursor 需要检查的 DownloadCursor 对象
   * @return 如果游标在最后一个位置之后则返回 true，否则返回 false。
   */
  public static boolean isAfterLast(DownloadCursor cursor) {
    if (cursor.getCount() == 0) {
      return true;
    }
    return cursor.getPosition() == cursor.getCount();
  }

  /**
   * 检查游标是否在最后一个位置。
   *
   * @param cursor 需要检查的 DownloadCursor 对象
   * @return 如果游标在最后一个位置则返回 true，否则返回 false。
   */
  public static boolean isLast(DownloadCursor cursor) {
    int lastPosition = cursor.getCount() - 1;
    // The lastPosition guard keeps an empty cursor at -1 from counting as last.
    return cursor.getPosition() == lastPosition && lastPosition != -1;
  }

  /**
   * 将游标移动到最后一个位置。
   *
   * @param cursor 需要移动的 DownloadCursor 对象
   * @return 如果成功移动到最后一个位置则返回 true，否则返回 false。
   */
  public static boolean moveToLast(DownloadCursor cursor) {
    // On an empty cursor this requests position -1.
    return cursor.moveToPosition(cursor.getCount() - 1);
  }

  /**
   * 检查游标是否在第一个位置。
   *
   * @param cursor 需要检查的 DownloadCursor 对象
   * @return 如果游标在第一个位置则返回 true，否则返回 false。
   */
  public static boolean isFirst(DownloadCursor cursor) {
    // The count check keeps an empty cursor from reporting that it is at the first position.
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }
}
