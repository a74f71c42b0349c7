// Stand-in for the mall's server, which can't be had: a small local server (JDK httpserver + fastjson) that answers the app's account, bill, diamond, feedback, share, cooperation and gift-card calls from in-memory state loaded from seed.json.
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mall's server for local runs and tests. Every API call is a POST with a JSON (or multipart)
 * body; the reply is always HTTP 200 with {"code":"01","msg":..,"data":..} on success and
 * {"code":..,"msg":..} on failure. The login token comes in the header "token". Requests are handled one at a time on the server's dispatcher thread, so the
 * state needs no locking. SMS codes are not sent anywhere: they are written to the log.
 */
public final class MallServer {

    static final int PAGE_SIZE = 20;
    static final String OK = "01";
    static final String FAIL = "02";
    private static final String[] BILL_KEYS =
            {"goodsName", "memName", "byMemName", "cardKey", "questNum", "recReason", "createTime"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The app registers this WeChat app id (RechargeDiamondsActivity), so the pay request carries it. */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = new ArrayList<>();
    final Map<String, Endpoint> routes = new HashMap<>();
    /** GET paths an endpoint area serves itself (pages, files). */
    final Map<String, HttpHandler> pages = new HashMap<>();
    private final byte[] placeholder;

    // State, loaded from seed.json at start.
    private final JSONObject newUser;
    final List<JSONObject> users = new ArrayList<>();
    final Map<String, List<JSONObject>> integralBills = new HashMap<>();
    final Map<String, List<JSONObject>> diamondBills = new HashMap<>();
    private final JSONArray diamondTiers;
    private final JSONArray giftCards;
    /** The whole seed, for the endpoint areas that read their own part of it. */
    final JSONObject seed;
    /** Every order (exchanged goods, store vouchers), seeded and created, oldest first; each holds its memId. */
    final List<JSONObject> orders = new ArrayList<>();
    /** The catalogue and the favourites (Goods.java). */
    final Goods goods;
    // State the app creates.
    private final Map<String, String> tokens = new HashMap<>();          // token -> user id
    private final Map<String, String> loginCodes = new HashMap<>();      // phone -> code
    private final Map<String, String> payPwdCodes = new HashMap<>();     // phone -> code
    private final Set<String> payPwdVerifiedPhones = new HashSet<>();
    private final List<JSONObject> rechargeOrders = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> cooperation = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextUserId = 10001;
    private int sequence;

    private MallServer(HttpServer http) throws IOException {
        this.http = http;
        this.placeholder = resource("placeholder.png");
        seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        newUser = seed.getJSONObject("newUser");
        for (Object u : seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) u;
            users.add(user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.getString("id")) + 1);
        }
        loadBills(seed.getJSONObject("integralBills"), integralBills);
        loadBills(seed.getJSONObject("diamondBills"), diamondBills);
        diamondTiers = seed.getJSONArray("diamondTiers");
        giftCards = seed.getJSONArray("giftCards");
        defineRoutes();
        // Endpoint areas in files of their own, each putting its routes into `routes`:
        new Orders(this);
        new TaskWall(this);
        goods = new Goods(this);
        new Cards(this);
        new MeCounts(this);
        new Shops(this);
    }

    // ---------------------------------------------------------------- public API

    /** Binds 127.0.0.1 on the port (0 = a free one), loads seed.json afresh and starts serving. */
    public static MallServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MallServer server;
        try {
            server = new MallServer(http);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", server::handle);
        http.start();
        server.log("started at " + server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    /** Every log line so far, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("mall server at " + server.baseUrl());
        // The server's dispatcher thread keeps the JVM running until it is killed.
    }

    // ---------------------------------------------------------------- endpoints

    private void defineRoutes() {
        // Login by SMS code.
        routes.put("/3699MallLogin/mobilePhone/send", r -> sendCode(r.phone(), loginCodes));
        routes.put("/3699MallLogin/mobilePhone/login", r -> {
            String phone = r.phone();
            takeCode(loginCodes, phone, r.get("code"));
            return login(phone);
        });
        // One-click login: the carrier stand-in's access code is "unicom-" + the phone.
        routes.put("/3699MallLogin/auth/getMobile", r -> {
            Matcher m = Pattern.compile("unicom-(1\\d{10})").matcher(r.get("accessCode"));
            if (!m.matches()) throw new Fail(FAIL, "一键登录失败，请使用验证码登录");
            return login(m.group(1));
        });

        routes.put("/3699MallLogin/user/userDetails", r -> userInfo(r.user(), r.token));
        routes.put("/3699Mall/query/updateName", r -> {
            JSONObject user = r.user();
            String name = r.get("name").trim();
            if (name.isEmpty()) throw new Fail(FAIL, "昵称不能为空");
            if (name.length() > 20) throw new Fail(FAIL, "昵称不能超过20个字");
            user.put("nickname", name);
            return "修改成功";
        });
        routes.put("/3699Mall/query/updateHeadPortrait", this::uploadHead);
        routes.put("/3699MallLogin/user/logout", r -> {
            JSONObject user = r.user();
            String id = user.getString("id");
            users.remove(user);
            tokens.values().removeIf(id::equals);
            integralBills.remove(id);
            diamondBills.remove(id);
            payPwdVerifiedPhones.remove(user.getString("phone"));
            return "账号已注销";
        });

        // Pay password: SMS code, check, set.
        routes.put("/3699MallLogin/mobile/send", r -> sendCode(r.phone(), payPwdCodes));
        routes.put("/3699MallLogin/mobile/check", r -> {
            String phone = r.phone();
            takeCode(payPwdCodes, phone, r.get("code"));
            payPwdVerifiedPhones.add(phone);
            return "验证成功，请设置支付密码";
        });
        routes.put("/3699MallLogin/mobile/addUserVerificationCode", r -> {
            JSONObject user = r.user();
            String password = r.get("payPassword");
            if (!password.matches("\\d{6}")) throw new Fail(FAIL, "支付密码须为6位数字");
            if (!payPwdVerifiedPhones.remove(user.getString("phone"))) {
                throw new Fail(FAIL, "请先获取并校验短信验证码");
            }
            user.put("payPassword", password);
            user.put("isPayPwd", 1);
            return "支付密码设置成功";
        });

        // Bills, newest first, 20 a page, page counted from 1.
        routes.put("/3699Mall/redPacket/getUserIntegralBills", r -> billPage(integralBills, r.user(), r.getInt("page", 1)));
        routes.put("/3699Mall/redPacket/userDiamondBill", r -> billPage(diamondBills, r.user(), r.getInt("page", 1)));

        // Diamonds.
        routes.put("/3699Mall/mall/buysDiamonds", r -> {
            JSONObject data = new JSONObject(true);
            data.put("msg", diamondTiers);
            return data;
        });
        routes.put("/3699YXPay/pay/AggregatePayment", this::aggregatePayment);

        routes.put("/3699Mall/add/feedback", r -> {
            String text = r.get("msg").trim();
            if (text.isEmpty()) throw new Fail(FAIL, "请填写反馈内容");
            JSONObject row = new JSONObject(true);
            row.put("memId", r.get("memId"));
            row.put("tel", r.get("tel"));
            row.put("msg", text);
            row.put("createTime", now());
            feedback.add(row);
            return "提交成功，感谢您的反馈";
        });
        routes.put("/3699Mall/myShare/pageList", r -> {
            JSONObject user = r.user();
            // A user has one invite link; offset/pageSize page over that one-entry list.
            List<JSONObject> links = new ArrayList<>();
            JSONObject link = new JSONObject(true);
            link.put("url", baseUrl() + "/invite?memId=" + user.getString("id"));
            links.add(link);
            JSONObject data = new JSONObject(true);
            data.put("pageList", slice(links, r.getInt("offset", 0), r.getInt("pageSize", 10)));
            return data;
        });
        routes.put("/3699Mall/merchantsUnion/insert", r -> {
            int style = r.getInt("style", 0);
            if (style < 1 || style > 3) throw new Fail(FAIL, "请选择合作类型");
            if (r.get("realName").trim().isEmpty()) throw new Fail(FAIL, "请填写姓名");
            if (r.get("tel").trim().isEmpty()) throw new Fail(FAIL, "请填写联系电话");
            if (r.get("provincialAndUrbanAreas").trim().isEmpty()) throw new Fail(FAIL, "请填写所在地区");
            JSONObject row = new JSONObject(true);
            row.put("style", style);
            row.put("type", r.get("type"));
            row.put("realName", r.get("realName").trim());
            row.put("tel", r.get("tel").trim());
            row.put("provincialAndUrbanAreas", r.get("provincialAndUrbanAreas").trim());
            row.put("createTime", now());
            cooperation.add(row);
            return "提交成功，我们会尽快与您联系";
        });
        routes.put("/3699Coupon/add/addUserBindingCard", this::bindCard);
    }

    private Object sendCode(String phone, Map<String, String> codes) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        log("SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    /** Checks the code last sent to the phone and uses it up; a wrong or missing code fails. */
    private static void takeCode(Map<String, String> codes, String phone, String code) {
        if (code.isEmpty()) throw new Fail(FAIL, "请输入验证码");
        if (!code.equals(codes.get(phone))) throw new Fail(FAIL, "验证码错误");
        codes.remove(phone);
    }

    /** Finds the user with the phone, or creates one, and issues a new token. */
    private JSONObject login(String phone) {
        JSONObject user = null;
        for (JSONObject u : users) {
            if (phone.equals(u.getString("phone"))) user = u;
        }
        if (user == null) {
            String id = String.valueOf(nextUserId++);
            user = new JSONObject(true);
            user.put("id", id);
            user.put("phone", phone);
            user.put("nickname", "用户" + phone.substring(phone.length() - 4));
            user.put("headImgUrl", newUser.getString("headImgUrl"));
            user.put("integral", "0");
            user.put("gold", newUser.getString("gold"));
            user.put("isExist", 0);
            user.put("isPayPwd", 0);
            user.put("payPassword", "");
            users.add(user);
            String welcome = newUser.getString("integral");
            if (new BigDecimal(welcome).signum() > 0) {
                addIntegral(user, welcome);
                addBill(integralBills, id, billRow(4, welcome, "memName", newUser.getString("welcomeBill")));
            }
            log("new user " + id + " for " + phone);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        return userInfo(user, token);
    }

    /** The UserInfoBean the app reads. */
    private JSONObject userInfo(JSONObject user, String token) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", user.getString("id"));
        bean.put("nickname", user.getString("nickname"));
        bean.put("phone", user.getString("phone"));
        bean.put("headImgUrl", absolute(user.getString("headImgUrl")));
        bean.put("token", token);
        bean.put("integral", user.getString("integral"));
        bean.put("gold", user.getString("gold"));
        bean.put("isExist", user.getIntValue("isExist"));
        bean.put("isPayPwd", user.getIntValue("isPayPwd"));
        return bean;
    }

    private Object uploadHead(Request r) {
        JSONObject user = r.user();
        Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) throw new Fail(FAIL, "没有收到图片");
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(file.fileName);
        String name = "head_" + user.getString("id") + "_" + (++sequence) + (ext.find() ? "." + ext.group(1).toLowerCase() : ".jpg");
        uploads.put(name, file);
        user.put("headImgUrl", "/upload/" + name);
        return new Success("上传成功", absolute("/upload/" + name));
    }

    private Object billPage(Map<String, List<JSONObject>> bills, JSONObject user, int page) {
        List<JSONObject> rows = new ArrayList<>(bills.getOrDefault(user.getString("id"), Collections.emptyList()));
        Collections.reverse(rows); // stored oldest first
        JSONObject data = new JSONObject(true);
        data.put("count", rows.size());
        data.put("list", slice(rows, (Math.max(page, 1) - 1) * PAGE_SIZE, PAGE_SIZE));
        return data;
    }

    /** Creates an unpaid recharge order and answers the pay parameters the chosen SDK takes. */
    private Object aggregatePayment(Request r) {
        JSONObject user = r.user();
        int payType = r.getInt("code", 0);
        if (payType != 1 && payType != 2) throw new Fail(FAIL, "不支持的支付方式");
        JSONObject tier = null;
        for (Object t : diamondTiers) {
            if (((JSONObject) t).getString("id").equals(r.get("id"))) tier = (JSONObject) t;
        }
        if (tier == null) throw new Fail(FAIL, "充值档位不存在");

        LocalDateTime now = LocalDateTime.now();
        String orderId = "R" + now.format(ORDER_TIME) + String.format("%04d", ++sequence);
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("memId", user.getString("id"));
        order.put("tierId", tier.getString("id"));
        order.put("diamond", tier.getString("diamond"));
        order.put("amount", tier.getString("amount"));
        order.put("payType", payType);
        order.put("status", "unpaid");
        order.put("createTime", now.format(TIME));
        rechargeOrders.add(order);
        log("recharge order " + orderId + " (unpaid): user " + user.getString("id") + ", "
                + tier.getString("diamond") + " diamonds for " + tier.getString("amount") + " yuan");

        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String response;
        if (payType == 1) {
            JSONObject wx = new JSONObject(true);
            wx.put("appId", WX_APP_ID);
            wx.put("partnerid", "mall-local");
            wx.put("prepayid", "wx" + orderId);
            wx.put("nonceStr", hex(randomBytes(16)));
            wx.put("timeStamp", timeStamp);
            wx.put("signType", "MD5");
            String signed = "appid=" + WX_APP_ID + "&noncestr=" + wx.getString("nonceStr")
                    + "&package=Sign=WXPay&partnerid=mall-local&prepayid=" + wx.getString("prepayid")
                    + "&timestamp=" + timeStamp + "&key=mall-local";
            wx.put("paySign", hex(digest("MD5", signed)).toUpperCase());
            response = wx.toJSONString();
        } else {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", orderId);
            biz.put("total_amount", tier.getString("amount"));
            biz.put("subject", tier.getString("diamond") + "钻石");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", "mall-local");
            p.put("biz_content", biz.toJSONString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", now.format(TIME));
            p.put("version", "1.0");
            StringBuilder unsigned = new StringBuilder();
            StringBuilder encoded = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                unsigned.append(unsigned.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            // Not a real RSA signature: a digest of the signed text, which nobody here verifies.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", unsigned.toString()));
            response = encoded + "sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
        }
        JSONObject data = new JSONObject(true);
        data.put("response", response);
        return data;
    }

    /** Binds an unused gift card: credits its value (pice) as integral and writes a type-6 bill row. */
    private Object bindCard(Request r) {
        JSONObject user = r.user();
        String cardKey = r.get("cardKey").trim();
        String cardPwd = r.get("cardPwd").trim();
        if (cardKey.isEmpty() || cardPwd.isEmpty()) throw new Fail(FAIL, "请输入卡号和卡密");
        JSONObject card = null;
        for (Object c : giftCards) {
            if (((JSONObject) c).getString("cardKey").equalsIgnoreCase(cardKey)) card = (JSONObject) c;
        }
        if (card == null) throw new Fail(FAIL, "卡号不存在");
        if (!card.getString("boundMemId").isEmpty()) throw new Fail(FAIL, "该卡已被绑定");
        if (!card.getString("cardPwd").equals(cardPwd)) throw new Fail(FAIL, "卡密错误");
        card.put("boundMemId", user.getString("id"));
        card.put("bindTime", now());
        String value = card.getString("pice");
        addIntegral(user, value);
        addBill(integralBills, user.getString("id"),
                billRow(6, value, "goodsName", card.getString("cardField"), "cardKey", card.getString("cardKey")));
        return "绑卡成功，" + value + "积分已到账";
    }

    // ---------------------------------------------------------------- state helpers

    private static void loadBills(JSONObject seeded, Map<String, List<JSONObject>> bills) {
        for (String id : seeded.keySet()) {
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : seeded.getJSONArray(id)) rows.add(completeBill((JSONObject) row));
            bills.put(id, rows);
        }
    }

    /** A bill row with every key the app reads; the others are "". */
    static JSONObject billRow(int type, String integral, String... keyValues) {
        JSONObject row = new JSONObject(true);
        row.put("type", type);
        row.put("integral", integral);
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        row.put("createTime", now());
        return completeBill(row);
    }

    private static JSONObject completeBill(JSONObject row) {
        for (String key : BILL_KEYS) {
            if (row.getString(key) == null) row.put(key, "");
        }
        return row;
    }

    static void addBill(Map<String, List<JSONObject>> bills, String userId, JSONObject row) {
        bills.computeIfAbsent(userId, k -> new ArrayList<>()).add(row);
    }

    static void addIntegral(JSONObject user, String amount) {
        BigDecimal sum = new BigDecimal(user.getString("integral")).add(new BigDecimal(amount));
        user.put("integral", sum.stripTrailingZeros().toPlainString());
    }

    JSONObject findUser(String id) {
        for (JSONObject u : users) {
            if (u.getString("id").equals(id)) return u;
        }
        return null;
    }

    static <T> List<T> slice(List<T> rows, int from, int size) {
        int start = Math.min(Math.max(from, 0), rows.size());
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + Math.max(size, 0))));
    }

    String absolute(String url) {
        return url != null && url.startsWith("/") ? baseUrl() + url : url;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.err.println("[mall-server] " + line);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                serveFile(ex, path);
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                log(method + " " + path + " -> 404");
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!method.equals("POST")) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = parse(ex);
            JSONObject reply = new JSONObject(true);
            try {
                Object data = endpoint.call(request);
                reply.put("code", OK);
                if (data instanceof Success) {
                    reply.put("msg", ((Success) data).msg);
                    reply.put("data", ((Success) data).data);
                } else {
                    reply.put("msg", data instanceof String ? data : "成功");
                    reply.put("data", data);
                }
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
            log("POST " + path + " " + request.params + " -> " + reply.getString("code") + " " + reply.getString("msg"));
            send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET: an area's page, /img/... the placeholder image, /upload/<name> an uploaded file; anything else 404. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (pages.containsKey(path)) {
            pages.get(path).handle(ex);
            return;
        }
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", placeholder);
            return;
        }
        Upload upload = path.startsWith("/upload/") ? uploads.get(path.substring("/upload/".length())) : null;
        if (upload != null) {
            send(ex, 200, upload.contentType, upload.bytes);
            return;
        }
        log("GET " + path + " -> 404");
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE)
                    .matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) parseMultipart(body, b.group(1), r);
        } else {
            JSONObject json = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getValue() != null) r.params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String header = ex.getRequestHeaders().getFirst("token");
        r.token = header == null ? "" : header.trim();
        return r;
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // skip the CRLF after the delimiter ("--" ends it)
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, next - 2); // CRLF before delimiter
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                Matcher ct = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)").matcher(headers);
                String contentType = ct.find() ? ct.group(1) : "";
                if (!contentType.startsWith("image/")) {
                    String guessed = URLConnection.guessContentTypeFromName(fileName);
                    contentType = guessed != null ? guessed : "application/octet-stream";
                }
                r.files.put(name, new Upload(fileName, contentType, content));
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = MallServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException(name + " not found beside MallServer.class");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------- small types

    interface Endpoint {
        Object call(Request r);
    }

    /** A success whose msg differs from its data (a plain String answer is both msg and data). */
    static final class Success {
        final String msg;
        final Object data;

        Success(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A failure answered as {"code":code,"msg":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One call's parameters (all values as text), uploaded files and token. */
    final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String token;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int fallback) {
            try {
                return new BigDecimal(get(key).trim()).intValueExact();
            } catch (NumberFormatException | ArithmeticException e) {
                return fallback;
            }
        }

        String phone() {
            String phone = get("phone").trim();
            if (!phone.matches("1\\d{10}")) throw new Fail(FAIL, "请输入正确的手机号");
            return phone;
        }

        /** The token's user; -100 without a token, 9003 for an unknown one. */
        JSONObject user() {
            if (token.isEmpty()) throw new Fail("-100", "您还未登录");
            JSONObject user = findUser(tokens.get(token));
            if (user == null) throw new Fail("9003", "token过期");
            String memId = get("memId").trim();
            if (!memId.isEmpty() && !memId.equals(user.getString("id"))) {
                throw new Fail(FAIL, "memId与登录用户不符");
            }
            return user;
        }
    }
}
