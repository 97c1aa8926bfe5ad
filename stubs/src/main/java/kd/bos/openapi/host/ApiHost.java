package kd.bos.openapi.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.api.plugin.ApiSavePlugin;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiRequestBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.websocket.WebSocketPushServer;

/**
 * 平台替身：宿主程序的启动类。在 localhost 上提供开放接口（端口取设置 pbd.port，默认 8080）：
 * POST /kapi/v2/{app}/{mapping}/{method} 调用 openapi.properties 中注册的控制器方法；
 * POST /kapi/v2/{app}/{formId}/save 以 {"data":[{...}]} 先运行表单注册的保存插件，再保存每条记录。
 * 同时启动向会话推送消息的 WebSocket 服务（端口取设置 pbd.wsPort，默认 8081）。
 */
public final class ApiHost {

    private static final Properties REGISTRATION = new Properties();

    static {
        try (InputStream in = ApiHost.class.getResourceAsStream("/openapi.properties")) {
            REGISTRATION.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("openapi.properties 读取失败", e);
        }
    }

    private ApiHost() {
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("pbd.port", 8080);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/kapi/v2/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .lines().collect(Collectors.joining("\n"));
            int status = 200;
            String reply;
            try {
                reply = call(path, body);
                if (reply == null) {
                    status = 404;
                    reply = JSON.toJSONString(CustomApiResult.fail("404", "接口不存在：" + path));
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                reply = JSON.toJSONString(CustomApiResult.fail("500", String.valueOf(e.getCause() != null ? e.getCause() : e)));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        WebSocketPushServer.start(Integer.getInteger("pbd.wsPort", 8081));
        System.err.println("pbd open API on http://localhost:" + port + "/kapi/v2/");
    }

    /**
     * 处理一次接口调用，返回 JSON 应答；没有这个接口时为 null。
     */
    public static String call(String path, String body) throws Exception {
        String[] parts = path.split("/");
        if (parts.length != 6 || !"kapi".equals(parts[1]) || !"v2".equals(parts[2])) {
            return null;
        }
        JSONObject json = body == null || body.trim().isEmpty() ? null : JSON.parseObject(body);
        for (String name : REGISTRATION.getProperty("controllers").split(",")) {
            Class<?> type = Class.forName(name.trim());
            if (!type.getAnnotation(ApiController.class).value().equals(parts[3])
                    || !type.getAnnotation(ApiMapping.class).value().equals(parts[4])) {
                continue;
            }
            for (Method method : type.getMethods()) {
                ApiPostMapping mapping = method.getAnnotation(ApiPostMapping.class);
                if (mapping != null && mapping.value().equals(parts[5])) {
                    return JSON.toJSONString(method.invoke(type.newInstance(), arguments(method, json)));
                }
            }
        }
        return "save".equals(parts[5]) ? JSON.toJSONString(save(parts[4], json)) : null;
    }

    /**
     * 请求体整体绑定到 @ApiRequestBody 参数；其余参数取请求体中同名字段。
     */
    private static Object[] arguments(Method method, JSONObject json) {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; json != null && i < parameters.length; i++) {
            args[i] = parameters[i].isAnnotationPresent(ApiRequestBody.class)
                    ? json.toJavaObject(parameters[i].getParameterizedType())
                    : json.getObject(parameters[i].getName(), parameters[i].getParameterizedType());
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    private static CustomApiResult<List<Object>> save(String formId, JSONObject json) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object row : json.getJSONArray("data")) {
            rows.add((Map<String, Object>) row);
        }
        String plugin = REGISTRATION.getProperty(formId + ".saveplugin");
        if (plugin != null) {
            rows = ((ApiSavePlugin) Class.forName(plugin).newInstance()).preHandleRequestData(rows);
        }
        List<Object> ids = new ArrayList<>();
        for (DynamicObject record : SaveServiceHelper.save(rows.stream()
                .map(row -> new DynamicObject(formId, row)).toArray(DynamicObject[]::new))) {
            ids.add(record.getPkValue());
        }
        return CustomApiResult.success(ids);
    }
}
