// Stand-in for the business server: users in memory, other GETs serve FOLDER's files.
// The codes it would text are printed and kept in SMS (phone -> code).
// Start: java stubs/BackendStub.java PORT FOLDER
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendStub {
    public static final Map<String, String> SMS = new HashMap<>();

    public static HttpServer start(int port, File folder) throws IOException {
        Map<String, String> users = new LinkedHashMap<>(); // phone -> password
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> handle(ex, users, folder));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    private static synchronized void handle(HttpExchange ex, Map<String, String> users, File folder) throws IOException {
        String path = ex.getRequestURI().getPath().replace("/businessperationService/userAccount/", "");
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), "UTF-8");
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String phone = form.get("phone");
        String json = null;
        if (path.equals("getCodeByPhone")) {
            SMS.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
            System.out.println(phone + " " + SMS.get(phone));
            json = answer("0", "验证码已发送");
        } else if (path.equals("register")) {
            json = !form.getOrDefault("verifyCode", "").equals(SMS.get(phone)) ? answer("1", "验证码输入不对")
                    : users.putIfAbsent(phone, form.get("newPwd")) == null ? answer("0", "注册成功") : answer("1", "该手机号已注册");
        } else if (path.equals("login")) {
            int id = 1 + new ArrayList<>(users.keySet()).indexOf(phone);
            json = id == 0 || !users.get(phone).equals(form.get("pwd")) ? answer("1", "手机号或密码错误")
                    : "{\"code\":\"0\",\"data\":{\"id\":\"" + id + "\",\"userName\":\"" + phone + "\",\"enterpriseId\":\"1\"}}";
        }
        File file = new File(folder, path);
        byte[] body = json != null ? json.getBytes("UTF-8") : file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String answer(String code, String message) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}";
    }
}
