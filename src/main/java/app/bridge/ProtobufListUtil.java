package app.bridge;

import com.google.protobuf.Internal;

/**
 * ProtobufListUtil 类提供了一些实用方法，用于处理 Protobuf 列表。
 */
public final class ProtobufListUtil {

    /**
     * 创建一个新的 Protobuf 列表，其容量为指定值，并填充原列表中的所有元素。
     *
     * @param list        原始的 DoubleList 对象。
     * @param minCapacity 新列表的最小容量
     * @return 新创建的 Protobuf 列表。
     */
    public static Internal.ProtobufList copyDoubleListWithCapacity(Internal.DoubleList list, int minCapacity) {
        // Returns a separate mutable copy and leaves the source list unmodified, even when the
        // source is immutable.
        return list.mutableCopyWithCapacity(minCapacity);
    }
}
