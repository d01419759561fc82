package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助解析 JSON 数据的类。
 * 这个类提供了一种便捷的方式来处理可能的 JSON 字符串中的值。
 */

public class JsonValue {

    private final Object value;

    /**
     * value holds whatever org.json produced: JSONObject, JSONArray, String, Integer, Boolean and
     * so on.
     */
    public JsonValue(@NonNull Object value) {
        this.value = value;
    }

    /**
     * 解析给定的 JSON 字符串，尝试提取预期的值。
     *
     * @param jsonString 可能包含预期值的 JSON 字符串。
     * @return 一个包含提取值的 JsonValue 实例，如果解析失败，则返回 null。
     */
    @Nullable
    public static JsonValue parse(@Nullable String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            // Wrapping the input in an object lets bare scalars parse too. For example, "5"
            // becomes {"p":5} and yields Integer 5. Malformed input throws JSONException and
            // returns null.
            JSONObject jsonObject = new JSONObject("{\"p\":" + jsonString + "}");
            return new JsonValue(jsonObject.get("p"));
        } catch (JSONException unused) {
            return null;
        }
    }

    public static String fiveSlotId() {
        return "FIVE_SLOT_ID";
    }

    /**
     * 尝试将存储的对象转换为 JSONObject。
     *
     * @return 如果存储的对象是 JSONObject 类型，则返回该对象，否则返回 null。
     */
    @Nullable
    private JSONObject asJsonObject() {
        // JSONArray and scalar values give null here, so the getters fall back.
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        } else {
            return null;
        }
    }

    /**
     * 从 JSONObject 中获取字符串值。
     *
     * @param name 字段名
     * @return 如果存在则返回该值的字符串形式，否则返回 null。
     */
    @Nullable
    public String getString(@NonNull String name) {
        JSONObject json = asJsonObject();
        if (json == null) {
            return null;
        }
        try {
            return json.getString(name);
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * 从 JSONObject 中获取整数值。
     *
     * @param name         字段名
     * @param defaultValue 如果字段不存在或格式错误时返回的默认值
     * @return 如果存在且为整数类型则返回该值，否则返回默认值。
     */
    public int getIntOr(@NonNull String name, int defaultValue) {
        JSONObject json = asJsonObject();
        if (json == null) {
            return defaultValue;
        }
        try {
            // getInt coerces numeric strings, so "7" gives 7; anything else non-numeric gives
            // defaultValue.
            return json.getInt(name);
        } catch (JSONException unused) {
            return defaultValue;
        }
    }

    /**
     * 尝试将存储的 JSON 数据转换为字符串形式的预期值。
     *
     * @return 提取的字符串值，如果不存在或类型不匹配则返回 null。
     */
    @Nullable
    public String asString() {
        // A JSONObject carrying FIVE_SLOT_ID wins. Otherwise only Integer or String values
        // convert, so 1.5 or true gives null.
        String fiveSlotValue = getString(fiveSlotId());
        if (fiveSlotValue != null) {
            return fiveSlotValue;
        }
        if (value instanceof Integer) {
            return value.toString();
        }
        return value instanceof String ? value.toString() : null;
    }
}
