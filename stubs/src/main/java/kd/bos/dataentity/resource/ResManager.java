package kd.bos.dataentity.resource;

import java.text.MessageFormat;

/**
 * 平台替身：多语言资源。只有默认（中文）文本，key 与项目名不查任何资源。
 */
public final class ResManager {

    private ResManager() {
    }

    /**
     * 有参数时按 MessageFormat 填充占位符；无参数时原样返回文本。
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        if (args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
