package kd.bos.dataentity.utils;

import java.util.Collection;

/**
 * 平台替身：对象工具（仅含本项目调用的成员）。
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * null、空字符串与空集合均视为空。
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        return value instanceof Collection && ((Collection<?>) value).isEmpty();
    }
}
