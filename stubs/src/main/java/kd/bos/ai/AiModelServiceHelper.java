package kd.bos.ai;

/**
 * 平台替身：AI 大模型对话。不调用任何模型，按给定的问题与上下文原样作答。
 */
public final class AiModelServiceHelper {

    private AiModelServiceHelper() {
    }

    public static String chat(String question, String context) {
        return "问题：" + question + "\n参考：" + (context == null ? "无" : context);
    }
}
