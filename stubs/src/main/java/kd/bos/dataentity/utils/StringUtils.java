package kd.bos.dataentity.utils;

/**
 * 平台替身：字符串工具（仅含本项目调用的成员）。
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
