package com.zk.chameleon.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor's servers: the agent server (api.sdkvendor.example), the track, user and
 * pay APIs (trackapi.example, userapi.example, payapi.example), the demo channel's platform
 * (userapi.demo-platform.example) and the dcproxy host's server (dcproxy.example). It listens on
 * 127.0.0.1 and routes by path only; the code reaches it through the setting zk.server, which keeps
 * path and query. It issues authorize codes, tokens, user ids, sessions and order numbers, remembers
 * what it issued and refuses what it does not know. Nothing outlives the process.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<Received> received = new ArrayList<>();
    private long counter = 10000;
    private boolean purchase = true;
    private boolean hostLoginOpen = true;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> agentUsers = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, Object>> agentOrders = new HashMap<>();
    private final Map<String, Map<String, Object>> payOrders = new HashMap<>();
    private final Set<String> reported = new HashSet<>();
    private final Set<String> devices = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> hostUsers = new HashMap<>();
    private final Map<String, String> hostTokens = new HashMap<>();

    /** A request as it arrived: its path and the parameters of its query and body. */
    public static final class Received {
        public final String path;
        public final Map<String, Object> params;

        Received(String path, Map<String, Object> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + GSON.toJson(params);
        }
    }

    private static final class Account {
        String userId;
        String userName;
        String password;
        String openId;
        String phone = "";
        String realName = "";
        String idNumber = "";
    }

    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for the setting zk.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The az_purchase answer: on, the channel's own pay; off, the H5 pay page. On by default. */
    public synchronized void setPurchase(boolean on) {
        purchase = on;
    }

    /** The dcproxy host's partner login: on, it checks the agent session; off, it refuses every login. On by default. */
    public synchronized void setHostLogin(boolean on) {
        hostLoginOpen = on;
    }

    public synchronized List<Received> requests() {
        return new ArrayList<>(received);
    }

    public synchronized List<Received> requests(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last verification code texted to the phone number, null when none was. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> params = new LinkedHashMap<>();
        String answer;
        int status = 200;
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") || body.trim().startsWith("{")) {
                params.putAll(toMap(JsonParser.parseString(body).getAsJsonObject()));
            } else {
                parseForm(body, params);
            }
            received.add(new Received(path, params));
            answer = route(path, params);
        } catch (RuntimeException e) {
            answer = fail("请求无法解析: " + e.getMessage());
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(String path, Map<String, Object> p) {
        try {
            switch (path) {
                // agent server
                case "/activate/init":
                    return ok(agentActivate(p));
                case "/user/authorize":
                    return ok(agentAuthorize(p));
                case "/user/custom/login":
                    return ok(agentCustomLogin(p));
                case "/role/role_change":
                    return ok(agentRoleChange(p));
                case "/game/server_access":
                    return ok(agentServerAccess(p));
                case "/game/game_access":
                    return ok(agentGameAccess(p));
                case "/order/":
                    return ok(agentOrder(p));
                // track, user and pay APIs
                case "/v2/sdkinit":
                    return ok(sdkInit(p));
                case "/oauth2":
                    return ok(oauth2(p));
                case "/token":
                    return token(p);
                case "/user/center":
                    return ok(userCenter(p));
                case "/role/report":
                    return ok(roleReport(p));
                case "/phone/code":
                    return ok(phoneCode(p), "验证码已发送");
                case "/phone/bind":
                    return ok(phoneBind(p), "绑定成功");
                case "/user/certify":
                    return ok(certify(p), "认证成功");
                case "/payments":
                    return ok(payments(p));
                case "/config":
                    return ok(config(p));
                case "/report/check":
                    return ok(reportCheck(p));
                // demo channel platform
                case "/authorize":
                    return ok(demoAuthorize(p));
                // dcproxy host server (form posts from DcHttp)
                case "/sdk/partner/login":
                    return ok(hostLogin(p));
                case "/sdk/pay/order":
                    return ok(hostOrder(p));
                case "/sdk/event":
                    return ok(hostEvent(p));
                default:
                    return fail("未知接口 " + path);
            }
        } catch (Refused e) {
            return fail(e.getMessage());
        }
    }

    // ---- agent server (form posts from ZKEventAnalysisCenter) ----

    private Map<String, Object> agentActivate(Map<String, Object> p) throws Refused {
        require(p, "game_id", "package_id", "chl_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("game_id", p.get("game_id"));
        data.put("is_new_device", devices.add("agent:" + p.get("package_id") + ":" + str(p, "client_info")) ? 1 : 0);
        return data;
    }

    private Map<String, Object> agentAuthorize(Map<String, Object> p) throws Refused {
        require(p, "game_id", "package_id", "chl_id", "chl_info");
        Map<String, Object> chl = json(str(p, "chl_info"), "chl_info");
        require(chl, "code");
        Account account = codes.remove(str(chl, "code"));
        if (account == null) {
            throw new Refused("授权码无效或已使用");
        }
        String token = newKey();
        tokens.put(token, account);
        Map<String, Object> chlInfo = new LinkedHashMap<>();
        chlInfo.put("user_id", account.userId);
        chlInfo.put("user_name", account.userName);
        chlInfo.put("access_token", token);
        Map<String, Object> data = agentLogin(str(p, "chl_id") + ":" + account.userId);
        data.put("chl_info", chlInfo);
        return data;
    }

    private Map<String, Object> agentCustomLogin(Map<String, Object> p) throws Refused {
        require(p, "game_id", "package_id", "chl_id", "chl_info");
        Map<String, Object> chl = json(str(p, "chl_info"), "chl_info");
        String channelUser = !str(chl, "user_id").isEmpty() ? str(chl, "user_id") : str(chl, "open_id");
        if (channelUser.isEmpty()) {
            throw new Refused("chl_info 缺少 user_id 或 open_id");
        }
        return agentLogin(str(p, "chl_id") + ":" + channelUser);
    }

    private Map<String, Object> agentLogin(String channelUser) {
        String userId = agentUsers.get(channelUser);
        boolean isNew = userId == null;
        if (isNew) {
            userId = newId();
            agentUsers.put(channelUser, userId);
        }
        String session = newKey();
        sessions.put(session, userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        data.put("session_id", session);
        data.put("is_new_user", isNew ? 1 : 0);
        return data;
    }

    private String agentUser(Map<String, Object> p) throws Refused {
        require(p, "game_id", "package_id", "chl_id", "user_id");
        String userId = str(p, "user_id");
        if (!agentUsers.containsValue(userId)) {
            throw new Refused("未知用户 " + userId);
        }
        return userId;
    }

    private Map<String, Object> agentRoleChange(Map<String, Object> p) throws Refused {
        String userId = agentUser(p);
        require(p, "server_id", "role_info", "action_type");
        String action = str(p, "action_type");
        if (!action.equals("0") && !action.equals("1")) {
            throw new Refused("action_type 只能是 0(创建) 或 1(升级)");
        }
        Map<String, Object> role = json(str(p, "role_info"), "role_info");
        require(role, "role_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        data.put("role_id", role.get("role_id"));
        data.put("role_level", role.get("role_level"));
        data.put("action_type", action);
        return data;
    }

    private Map<String, Object> agentServerAccess(Map<String, Object> p) throws Refused {
        String userId = agentUser(p);
        require(p, "server_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        data.put("server_id", p.get("server_id"));
        return data;
    }

    private Map<String, Object> agentGameAccess(Map<String, Object> p) throws Refused {
        String userId = agentUser(p);
        require(p, "server_id", "role_info");
        Map<String, Object> role = json(str(p, "role_info"), "role_info");
        require(role, "role_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        data.put("server_id", p.get("server_id"));
        data.put("role_id", role.get("role_id"));
        return data;
    }

    private Map<String, Object> agentOrder(Map<String, Object> p) throws Refused {
        String userId = agentUser(p);
        require(p, "order_info");
        Map<String, Object> info = json(str(p, "order_info"), "order_info");
        require(info, "out_trade_no", "total_fee");
        if (number(info, "total_fee") <= 0) {
            throw new Refused("金额必须大于 0");
        }
        String orderNo = "ZK" + newId();
        Map<String, Object> order = new LinkedHashMap<>(info);
        order.put("user_id", userId);
        order.put("chl_id", p.get("chl_id"));
        agentOrders.put(orderNo, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", orderNo);
        data.put("out_trade_no", info.get("out_trade_no"));
        data.put("total_fee", info.get("total_fee"));
        data.put("callback_url", "https://api.sdkvendor.example/order/notify/" + p.get("chl_id"));
        return data;
    }

    // ---- track, user and pay APIs (JSON posts) ----

    private Map<String, Object> sdkInit(Map<String, Object> p) throws Refused {
        require(p, "app_id", "action_type");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_id", p.get("app_id"));
        data.put("is_new_device", devices.add("track:" + p.get("app_id") + ":" + str(p, "clientid")) ? 1 : 0);
        return data;
    }

    private Map<String, Object> oauth2(Map<String, Object> p) throws Refused {
        require(p, "app_id", "scope");
        Account account;
        if (p.containsKey("login_username")) {
            account = passwordAccount("union", p);
        } else {
            require(p, "oauth_type", "open_id");
            String key = str(p, "oauth_type") + ":" + str(p, "open_id");
            account = accounts.get(key);
            if (account == null) {
                account = newAccount(key, str(p, "oauth_type") + "_" + str(p, "open_id"));
                account.openId = str(p, "open_id");
            }
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", account.userId);
        user.put("user_name", account.userName);
        user.put("open_id", account.openId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authorize_code", newCode(account));
        data.put("user", user);
        return data;
    }

    private Map<String, Object> demoAuthorize(Map<String, Object> p) throws Refused {
        require(p, "app_id", "scope");
        Account account = passwordAccount("demo", p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authorize_code", newCode(account));
        return data;
    }

    private Account passwordAccount(String kind, Map<String, Object> p) throws Refused {
        require(p, "login_username", "login_password");
        String key = kind + ":" + str(p, "login_username");
        Account account = accounts.get(key);
        if (account == null) {
            account = newAccount(key, str(p, "login_username"));
            account.password = str(p, "login_password");
            account.openId = account.userId;
        } else if (!account.password.equals(str(p, "login_password"))) {
            throw new Refused("账号或密码错误");
        }
        return account;
    }

    private String token(Map<String, Object> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Account account = codes.remove(str(p, "authorize_code"));
        if (str(p, "authorize_code").isEmpty() || account == null) {
            answer.put("code", "400");
            answer.put("msg", str(p, "authorize_code").isEmpty() ? "缺少 authorize_code" : "授权码无效或已使用");
            return GSON.toJson(answer);
        }
        String token = newKey();
        tokens.put(token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("user_name", account.userName);
        data.put("access_token", token);
        answer.put("code", "200");
        answer.put("msg", "ok");
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    private Account tokenAccount(Map<String, Object> p) throws Refused {
        require(p, "access_token");
        Account account = tokens.get(str(p, "access_token"));
        if (account == null) {
            throw new Refused("access_token 无效，请重新登录");
        }
        if (!str(p, "user_id").isEmpty() && !str(p, "user_id").equals(account.userId)) {
            throw new Refused("user_id 与 access_token 不符");
        }
        return account;
    }

    private Map<String, Object> userCenter(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("user_name", account.userName);
        data.put("phone", account.phone);
        data.put("is_bind_phone", account.phone.isEmpty() ? 0 : 1);
        data.put("real_name", account.realName);
        data.put("is_certify", account.idNumber.isEmpty() ? 0 : 1);
        return data;
    }

    private Map<String, Object> roleReport(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        require(p, "role_id", "server_id", "type");
        String type = str(p, "type");
        if (!type.equals("0") && !type.equals("1")) {
            throw new Refused("type 只能是 0(创建) 或 1(升级)");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("role_id", p.get("role_id"));
        data.put("role_level", p.get("role_level"));
        data.put("type", type);
        return data;
    }

    private Map<String, Object> phoneCode(Map<String, Object> p) throws Refused {
        tokenAccount(p);
        require(p, "phone");
        String phone = str(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("手机号格式错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return data;
    }

    private Map<String, Object> phoneBind(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        require(p, "phone", "code");
        String phone = str(p, "phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(p, "code"))) {
            throw new Refused("验证码错误");
        }
        smsCodes.remove(phone);
        account.phone = phone;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("phone", phone);
        return data;
    }

    private Map<String, Object> certify(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        require(p, "real_name", "id_number");
        String idNumber = str(p, "id_number").toUpperCase();
        if (!idNumber.matches("\\d{17}[\\dX]")) {
            throw new Refused("身份证号格式错误");
        }
        account.realName = str(p, "real_name");
        account.idNumber = idNumber;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", account.userId);
        data.put("real_name", account.realName);
        data.put("id_number", idNumber.substring(0, 3) + "***********" + idNumber.substring(14));
        return data;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> payments(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        if (!(p.get("order") instanceof Map)) {
            throw new Refused("缺少 order");
        }
        Map<String, Object> order = (Map<String, Object>) p.get("order");
        require(order, "out_trade_no", "total_charge", "pay_type");
        Map<String, Object> agentOrder = agentOrders.get(str(order, "out_trade_no"));
        if (agentOrder == null) {
            throw new Refused("订单不存在 " + str(order, "out_trade_no"));
        }
        if (number(order, "total_charge") != number(agentOrder, "total_fee")) {
            throw new Refused("金额与订单不符");
        }
        String payType = str(order, "pay_type");
        String orderNo = "P" + newId();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", orderNo);
        data.put("out_trade_no", order.get("out_trade_no"));
        data.put("total_charge", order.get("total_charge"));
        data.put("pay_type", payType);
        switch (payType) {
            case "10":
                data.put("h5_pay_url", "https://payapi.example/h5/alipay?order_no=" + orderNo);
                break;
            case "20":
                data.put("h5_pay_url", "weixin://wap/pay?order_no=" + orderNo);
                break;
            case "91":
                data.put("access_key", md5(orderNo + "&" + account.userId));
                break;
            case "93":
                data.put("zk_orderno", orderNo);
                data.put("signature", md5("cpOrderNumber=" + orderNo + "&orderAmount=" + order.get("total_charge")));
                break;
            default:
                throw new Refused("不支持的 pay_type " + payType);
        }
        Map<String, Object> payOrder = new LinkedHashMap<>(order);
        payOrder.put("user_id", account.userId);
        payOrders.put(orderNo, payOrder);
        return data;
    }

    private Map<String, Object> config(Map<String, Object> p) throws Refused {
        if (!"az_purchase".equals(str(p, "_action"))) {
            throw new Refused("未知配置项 " + str(p, "_action"));
        }
        tokenAccount(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("az_purchase", purchase ? 1 : 0);
        return data;
    }

    private Map<String, Object> reportCheck(Map<String, Object> p) throws Refused {
        Account account = tokenAccount(p);
        if (!(p.get("order_no_l") instanceof List)) {
            throw new Refused("缺少 order_no_l");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Object no : (List<?>) p.get("order_no_l")) {
            Map<String, Object> payOrder = payOrders.get(String.valueOf(no));
            boolean need = payOrder != null && account.userId.equals(payOrder.get("user_id"))
                    && reported.add(String.valueOf(no));
            data.put(String.valueOf(no), need ? 1 : 0);
        }
        return data;
    }

    // ---- dcproxy host server ----

    private Map<String, Object> hostLogin(Map<String, Object> p) throws Refused {
        require(p, "partner_session_id", "partner_user_id");
        String agentUser = sessions.get(str(p, "partner_session_id"));
        if (!hostLoginOpen || agentUser == null || !agentUser.equals(str(p, "partner_user_id"))) {
            throw new Refused("渠道登录校验失败");
        }
        String uid = hostUsers.get(agentUser);
        if (uid == null) {
            uid = newId();
            hostUsers.put(agentUser, uid);
        }
        String token = newKey();
        hostTokens.put(token, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", uid);
        data.put("token", token);
        data.put("username", "u" + uid);
        return data;
    }

    private Map<String, Object> hostOrder(Map<String, Object> p) throws Refused {
        require(p, "uid", "token", "money", "product_id");
        if (!str(p, "uid").equals(hostTokens.get(str(p, "token")))) {
            throw new Refused("登录已失效，请重新登录");
        }
        if (number(p, "money") <= 0) {
            throw new Refused("金额必须大于 0");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", "DC" + newId());
        data.put("payType", 1);
        data.put("money", p.get("money"));
        return data;
    }

    private Map<String, Object> hostEvent(Map<String, Object> p) throws Refused {
        require(p, "event_name");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event_name", p.get("event_name"));
        return data;
    }

    // ---- helpers ----

    private Account newAccount(String key, String userName) {
        Account account = new Account();
        account.userId = newId();
        account.userName = userName;
        accounts.put(key, account);
        return account;
    }

    private String newCode(Account account) {
        String code = newKey();
        codes.put(code, account);
        return code;
    }

    private String newId() {
        return String.valueOf(++counter);
    }

    private String newKey() {
        return new BigInteger(128, random).toString(16);
    }

    private static void require(Map<String, Object> p, String... keys) throws Refused {
        for (String key : keys) {
            if (str(p, key).isEmpty()) {
                throw new Refused("缺少参数 " + key);
            }
        }
    }

    private static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null || "null".equals(value) ? "" : String.valueOf(value);
    }

    private static double number(Map<String, Object> p, String key) throws Refused {
        try {
            return Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            throw new Refused(key + " 不是数字");
        }
    }

    private static Map<String, Object> json(String text, String name) throws Refused {
        try {
            return toMap(JsonParser.parseString(text).getAsJsonObject());
        } catch (RuntimeException e) {
            throw new Refused(name + " 不是 JSON 对象");
        }
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
        }
        return map;
    }

    private static Object toJava(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(item.isJsonNull() ? null : toJava(item));
            }
            return list;
        }
        return element.getAsString();
    }

    private static void parseForm(String text, Map<String, Object> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(Map<String, Object> data) {
        return ok(data, "ok");
    }

    private static String ok(Map<String, Object> data, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", 1);
        answer.put("msg", msg);
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    private static String fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", 0);
        answer.put("msg", msg);
        return GSON.toJson(answer);
    }
}
