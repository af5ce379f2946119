// Stand-in for the shop API server (ApiManager.HOST) that can't be had here: the app's endpoints on in-memory state.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Answers every path of ApiManager with form POSTs and JSON {code, msg, data}: code 0 on success, 1 with msg when
 * refused, 10 when the user id (token) is unknown. Goods, texts and a demo account come from the seed file
 * (system property shop.seed, default stubs/shopapi/seed.json); everything else lives in memory. SMS codes are
 * printed to the console, and Alipay/WeChat answer with unsigned order data while nothing becomes paid. The shop's
 * own steps (accepting a booking, sending a worker who starts) happen shop.delay seconds (default 0) after the
 * step before, when the order is next looked at.
 */
public class ShopApiServer {
    private interface Api {
        JsonObject call(Map<String, String> p);
    }

    /** A refused call, answered as {code, msg}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String PREFIX = "/admin.php/api/";
    private static final int PAGE = 10;
    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>(), pending = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject seed;
    private final JsonArray users, goods, orders = new JsonArray(), feedback = new JsonArray();
    private final long delay = Long.getLong("shop.delay", 0);
    private final Random random = new Random();
    private int seq = 100000;
    private String base;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8080);
        System.out.println("Shop API stand-in at " + start(port).baseUrl());
    }

    /** Starts a server on the port (0 = a free one) with a fresh copy of the seed. */
    public static ShopApiServer start(int port) {
        try {
            return new ShopApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return sent.get(phone);
    }

    private ShopApiServer(int port) throws IOException {
        String path = System.getProperty("shop.seed", "stubs/shopapi/seed.json");
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        goods = seed.getAsJsonArray("goods");
        JsonObject blank = newUser("", "", "", "");
        users.remove(blank);
        for (JsonElement e : users) {
            for (Map.Entry<String, JsonElement> d : blank.entrySet()) {
                if (!e.getAsJsonObject().has(d.getKey())) {
                    e.getAsJsonObject().add(d.getKey(), d.getValue().deepCopy());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject s = e.getAsJsonObject(), u = find(users, "uid", str(s, "uid"));
            JsonObject o = makeOrder(u, find(arr(u, "addresses"), "id", str(s, "aid")), str(s, "gid"), str(s, "nums"), "2".equals(str(s, "falg")));
            for (Map.Entry<String, JsonElement> f : s.entrySet()) {
                if (!f.getKey().matches("gid|nums|aid|worker")) {
                    o.add(f.getKey(), f.getValue());
                }
            }
            o.addProperty("number", date(o.get("addtime").getAsLong(), "yyyyMMddHHmmss") + str(o, "id"));
            if (s.has("worker")) {
                worker(o, num(s, "worker"));
            }
            orders.add(o);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort());
            String path = ex.getRequestURI().getPath();
            byte[] body = Http.readAll(ex.getRequestBody());
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", Http.png(name));
            } else if (path.startsWith("/upload/") && files.containsKey(name)) {
                byte[] f = files.get(name);
                send(ex, 200, f.length > 1 && f[1] == 'P' ? "image/png" : "image/jpeg", f);
            } else if (path.startsWith("/share/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + str(obj(seed, "share"), "title") + "</h3><p>邀请码："
                        + name.replaceAll("\\W", "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Api api = path.startsWith(PREFIX) ? apis.get(path.substring(PREFIX.length())) : null;
                Map<String, String> p = new HashMap<>();
                Http.form(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    for (Http.Part part : Http.multipart(body, type)) {
                        if (part.filename != null) {
                            String file = id() + (part.filename.endsWith(".png") ? ".png" : ".jpg");
                            files.put(file, part.bytes);
                            p.put(part.name, file);
                        } else {
                            p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                        }
                    }
                } else {
                    Http.form(new String(body, StandardCharsets.UTF_8), p);
                }
                JsonObject r;
                try {
                    if (api == null) {
                        throw new Fail(404, "接口不存在：" + path);
                    }
                    r = api.call(p);
                } catch (Fail f) {
                    r = json("code", f.code, "msg", f.getMessage(), "data", null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = json("code", 1, "msg", "服务器错误：" + e, "data", null);
                }
                send(ex, api == null ? 404 : 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ endpoints

    private void on(String path, Api api) {
        apis.put(path, api);
    }

    private void routes() {
        // accounts
        on("login/getcode", p -> {
            String phone = phone(p);
            String code = String.format("%06d", random.nextInt(1000000));
            sent.put(phone, code);
            pending.put(phone, code);
            System.out.println("[shopapi] SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送");
        });
        on("login/register", p -> {
            String phone = phone(p);
            if (find(users, "mobile", phone) != null) {
                throw fail("该手机号已注册");
            }
            String pwd = need(p, "pwd", "请输入密码");
            JsonObject up = inviter(p.get("yqm"));
            checkCode(phone, p);
            JsonObject u = newUser(phone, pwd, "用户" + phone.substring(7), "avatar");
            u.addProperty("upline", up == null ? null : str(up, "uid"));
            gift(u);
            return ok(null, "注册成功");
        });
        on("login/login", p -> {
            JsonObject u = find(users, "mobile", need(p, "phone", "请输入手机号"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!str(u, "password").equals(p.get("password"))) {
                throw fail("密码错误");
            }
            return ok(loginData(u), "登录成功");
        });
        on("login/logIns", p -> {
            String openid = need(p, "openid", "授权失败");
            JsonObject u = find(users, "openid", openid);
            if (u == null) {
                u = newUser("", "", or(p.get("nickname"), "用户"), or(p.get("avatars"), "avatar"));
                u.addProperty("openid", openid);
            }
            return ok(loginData(u), "登录成功");
        });
        on("login/mobile_bind", p -> {
            JsonObject u = user(p);
            String phone = phone(p), pwd = need(p, "pwd", "请输入密码");
            JsonObject up = inviter(p.get("yqm")), other = find(users, "mobile", phone);
            checkCode(phone, p);
            if (other != null && other != u) {
                // the phone already has an account: the third-party login joins it
                other.add("openid", u.get("openid"));
                users.remove(u);
                u = other;
            } else {
                u.addProperty("mobile", phone);
                gift(u);
                if (up != null && up != u) {
                    u.addProperty("upline", str(up, "uid"));
                }
            }
            u.addProperty("password", pwd);
            return ok(str(u, "uid"), "绑定成功");
        });
        on("glogin/mima", p -> {
            String phone = phone(p);
            JsonObject u = find(users, "mobile", phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            String pwd = need(p, "pwd", "请输入新密码");
            checkCode(phone, p);
            u.addProperty("password", pwd);
            return ok(null, "修改成功");
        });
        on("login/paymentCode", p -> {
            JsonObject u = user(p);
            if (!phone(p).equals(str(u, "mobile"))) {
                throw fail("手机号与当前账号不符");
            }
            String pwd = or(p.get("pwd"), "");
            if (!pwd.matches("\\d{6}")) {
                throw fail("支付密码须为6位数字");
            }
            checkCode(str(u, "mobile"), p);
            u.addProperty("paypwd", pwd);
            return ok(null, "修改成功");
        });
        on("message/cancel", p -> {
            JsonObject u = user(p);
            users.remove(u);
            removeIf(orders, o -> str(o, "uid").equals(str(u, "uid")));
            for (JsonElement e : users) {
                if (str(u, "uid").equals(str(e.getAsJsonObject(), "upline"))) {
                    e.getAsJsonObject().add("upline", JsonNull.INSTANCE);
                }
            }
            return ok(null, "账号已注销");
        });

        // profile
        on("my/personage", p -> {
            JsonObject u = user(p);
            return ok(json("uid", str(u, "uid"), "avatar", url(str(u, "avatar")), "nickname", str(u, "nickname"), "mobile", str(u, "mobile"),
                    "invite_code", str(u, "invite_code"), "qrcode", url("qr_" + str(u, "invite_code")), "vip", num(u, "vip"), "balance", str(u, "balance")));
        });
        on("my/upname", p -> {
            user(p).addProperty("nickname", need(p, "nickname", "请输入昵称"));
            return ok(null, "修改成功");
        });
        on("my/icon", p -> {
            user(p).addProperty("avatar", need(p, "avatar", "请选择头像"));
            return ok(null, "修改成功");
        });
        on("login/more_upload", p -> {
            String file = p.get("image");
            if (file == null || !files.containsKey(file)) {
                throw fail("请选择图片");
            }
            JsonObject r = ok(null, "上传成功");
            r.addProperty("res", base + "/upload/" + file);
            return r;
        });

        // addresses
        on("address/index", p -> ok(arr(user(p), "addresses")));
        on("address/add", p -> {
            JsonArray list = arr(user(p), "addresses");
            JsonObject a = address(new JsonObject(), p);
            a.addProperty("id", id());
            a.addProperty("onlion", list.size() == 0 ? 1 : 0);
            list.add(a);
            return ok(a, "添加成功");
        });
        on("address/update", p -> ok(address(myAddress(p), p), "修改成功"));
        on("address/delete", p -> {
            JsonArray list = arr(user(p), "addresses");
            list.remove(myAddress(p));
            if (list.size() > 0 && defaultAddress(list) == null) {
                list.get(0).getAsJsonObject().addProperty("onlion", 1);
            }
            return ok(null, "删除成功");
        });
        on("address/up", p -> {
            JsonObject a = myAddress(p);
            for (JsonElement e : arr(user(p), "addresses")) {
                e.getAsJsonObject().addProperty("onlion", e == a ? 1 : 0);
            }
            return ok(null, "设置成功");
        });
        on("address/isTure", p -> {
            JsonObject a = defaultAddress(arr(user(p), "addresses"));
            if (a == null) {
                throw fail("暂无默认地址");
            }
            return ok(a);
        });

        // goods, search, collections
        on("system/search", p -> {
            String bid = p.get("bid"), type = p.get("type"), key = p.get("keyword");
            if (!empty(bid) && !brandOpen(bid)) {
                throw fail("该服务暂未开放，敬请期待");
            }
            double lo = 0, hi = Double.MAX_VALUE;
            if (!empty(p.get("price")) || !empty(p.get("money"))) {
                lo = amount(or(p.get("price"), "0"));
                hi = amount(or(p.get("money"), "999999999"));
                if (lo > hi) {
                    double t = lo;
                    lo = hi;
                    hi = t;
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                double price = amount(str(g, "goods_price"));
                if (!"2".equals(str(g, "falge")) && brandOpen(str(g, "bid")) && (empty(bid) || bid.equals(str(g, "bid")))
                        && (empty(type) || type.equals(str(g, "type"))) && (empty(key) || str(g, "goods_name").contains(key.trim()))
                        && price >= lo && price <= hi && region(g, p, "prov", "prov") && region(g, p, "city", "city") && region(g, p, "arae", "area")) {
                    rows.add(goodsRow(g));
                }
            }
            return ok(page(rows, p));
        });
        on("system/recommend", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                if (g.has("recommend") && g.get("recommend").getAsBoolean() && !"2".equals(str(g, "falge")) && brandOpen(str(g, "bid"))) {
                    rows.add(goodsRow(g));
                }
            }
            return ok(page(rows, p));
        });
        on("system/goods", p -> {
            JsonObject g = goods(p.get("gid"));
            if (!brandOpen(str(g, "bid"))) {
                throw fail("该服务暂未开放，敬请期待");
            }
            JsonObject row = goodsRow(g), u = userOpt(p);
            JsonArray images = new JsonArray();
            for (JsonElement e : arr(g, "images")) {
                images.add(url(e.getAsString()));
            }
            row.add("imageurl", images);
            row.addProperty("goods_details", html(str(g, "details")));
            row.addProperty("spsc", u != null && has(arr(u, "collect"), str(g, "id")) ? 1 : 0);
            return ok(row);
        });
        on("system/hot", p -> ok(seed.get("hot")));
        on("system/brand", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                list.add(json("bid", str(b, "bid"), "brand_name", str(b, "brand_name"), "imageurl", url(str(b, "image"))));
            }
            return ok(list);
        });
        on("collect/index", p -> {
            JsonObject u = user(p);
            List<JsonObject> rows = new ArrayList<>();
            JsonArray ids = arr(u, "collect");
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject g = find(goods, "id", ids.get(i).getAsString());
                if (g != null) {
                    rows.add(goodsRow(g));
                }
            }
            return ok(page(rows, p));
        });
        on("collect/add", p -> {
            JsonArray ids = arr(user(p), "collect");
            String gid = str(goods(p.get("gid")), "id");
            if (!has(ids, gid)) {
                ids.add(gid);
            }
            return ok(null, "收藏成功");
        });
        on("collect/delete", p -> {
            JsonArray ids = arr(user(p), "collect");
            for (String gid : need(p, "gid", "请选择要删除的收藏").split(",")) {
                ids.remove(new JsonPrimitive(gid.trim()));
            }
            return ok(null, "已取消收藏");
        });

        // home
        on("banner/index", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                list.add(json("id", str(b, "id"), "image", url(str(b, "image")), "falg", num(b, "falg"), "types", num(b, "types"), "gid", str(b, "gid")));
            }
            return ok(list);
        });
        on("banner/article", p -> {
            JsonObject b = find(seed.getAsJsonArray("banners"), "id", p.get("id"));
            if (b == null || !b.has("content")) {
                throw fail("文章不存在");
            }
            return ok(json("title", str(b, "title"), "content", html(str(b, "content")), "create_time", b.get("create_time")));
        });
        on("index/push", p -> ok(seed.get("notices")));
        on("sive/indexs", p -> {
            JsonObject u = user(p), x = obj(seed, "newuser");
            JsonObject data = json("xr", str(x, "price"), "xnum", str(x, "number"));
            return newUserUsed(u) ? json("code", 1, "msg", "您已使用过新人专享", "data", data) : ok(data);
        });
        on("system/xrGoods", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : goods) {
                if ("2".equals(str(e.getAsJsonObject(), "falge"))) {
                    rows.add(goodsRow(e.getAsJsonObject()));
                }
            }
            JsonObject r = ok(page(rows, p)), x = obj(seed, "newuser");
            r.addProperty("xrprcie", str(x, "price"));
            r.addProperty("number", num(x, "number"));
            return r;
        });
        on("Share/index", p -> {
            JsonObject u = user(p), s = obj(seed, "share");
            return ok(json("url", base + "/share/" + str(u, "invite_code"), "img", url("logo"), "title", str(s, "title"), "content", str(s, "content")));
        });

        // orders
        on("order/order", p -> {
            JsonObject u = user(p);
            JsonObject a = find(arr(u, "addresses"), "id", p.get("aid"));
            if (a == null) {
                throw fail("请选择服务地址");
            }
            boolean xr = "1".equals(p.get("type"));
            if (xr && newUserUsed(u)) {
                throw fail("您已使用过新人专享");
            }
            JsonObject o = makeOrder(u, a, need(p, "gid", "请选择服务项目"), or(p.get("number"), "1"), xr);
            o.addProperty("due", now() + delay);
            orders.add(o);
            JsonObject r = ok(str(o, "id"), "预约成功");
            r.addProperty("bzmoney", str(o, "bzmoney"));
            return r;
        });
        on("order/orderList", p -> {
            JsonObject u = user(p);
            int type = toInt(p.get("type"), 0);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (str(o, "uid").equals(str(u, "uid"))) {
                    advance(o);
                    if (type == 0 || num(o, "type") == type) {
                        rows.add(orderOut(o));
                    }
                }
            }
            return ok(page(rows, p));
        });
        on("order/ordersDetails", p -> ok(orderOut(order(p))));
        on("order/deleteOrder", p -> {
            JsonObject o = order(p);
            if (num(o, "type") > 2) {
                throw fail("订单已在服务中，无法取消");
            }
            orders.remove(o);
            return ok(null, "订单已取消");
        });
        on("order/payment", p -> {
            JsonObject u = user(p), o = order(p);
            String due = dueAmount(o);
            if (empty(str(u, "paypwd"))) {
                throw fail("您还未设置支付密码，请设置支付密码");
            }
            if (!str(u, "paypwd").equals(p.get("pwd"))) {
                throw fail("支付密码错误");
            }
            double amt = amount(due), left = amount(str(u, "balance")) - amt;
            if (left < -0.001) {
                throw fail("余额不足，请先充值");
            }
            u.addProperty("balance", money(left));
            boolean deposit = num(o, "type") == 2;
            arr(u, "wallet").add(json("value", (deposit ? "支付保证金 " : "支付余款 ") + str(o, "number"), "addtime", now(), "price", "-" + due));
            paid(o, "0");
            u.addProperty("spent", money(amount(str(u, "spent")) + amt));
            JsonObject up = find(users, "uid", str(u, "upline"));
            double rate = seed.get("commission").getAsDouble();
            if (up != null && rate > 0) {
                double c = Math.round(amt * rate) / 100.0;
                up.addProperty("earn", money(amount(str(up, "earn")) + c));
                arr(up, "earnings").add(json("type", "0", "nickname", str(u, "nickname"), "name", "团队成员消费返佣", "addtime", now(), "price", money(c)));
            }
            return ok(null, "支付成功");
        });
        on("alpay/payOrder", p -> {
            JsonObject o = order(p);
            return ok(aliOrder(str(o, "number") + "_" + num(o, "type"), dueAmount(o), "订单" + str(o, "number")));
        });
        on("wxpay/wxpay", p -> {
            JsonObject o = order(p);
            return ok(wxOrder(str(o, "number") + "_" + num(o, "type"), dueAmount(o)));
        });
        on("alpyas/payOrder", p -> ok(aliOrder("CZ" + id(), recharge(p), "1".equals(p.get("type")) ? "会员充值" : "余额充值")));
        on("wxpays/wxpay", p -> ok(wxOrder("CZ" + id(), recharge(p))));
        on("pj/upj", p -> {
            JsonObject o = order(p);
            if (num(o, "type") != 5) {
                throw fail("该订单当前不可评价");
            }
            int xx = toInt(p.get("xx"), 0);
            if (xx < 1 || xx > 5) {
                throw fail("请为本次服务打分");
            }
            JsonArray imgs = new JsonArray();
            for (String s : or(p.get("img"), "").split(",")) {
                if (!s.trim().isEmpty() && imgs.size() < 3) {
                    imgs.add(s.trim());
                }
            }
            o.addProperty("type", 6);
            o.addProperty("pj", or(p.get("pj"), ""));
            o.addProperty("xx", xx);
            o.add("pjimg", imgs);
            o.addProperty("pjtime", now());
            return ok(null, "评价成功");
        });
        on("pj/ppjj", p -> {
            JsonObject u = user(p);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (str(o, "uid").equals(str(u, "uid")) && num(o, "type") == 6) {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : arr(orderOut(o), "list")) {
                        list.add(json("goods_image", str(e.getAsJsonObject(), "goods_image"), "goods_name", str(e.getAsJsonObject(), "goods_name")));
                    }
                    rows.add(json("avatar", url(str(u, "avatar")), "nickname", str(u, "nickname"), "create_time", o.get("pjtime"), "xx", num(o, "xx"),
                            "pj", str(o, "pj"), "did", str(o, "id"), "goods", list));
                }
            }
            return pages(page(rows, p));
        });
        on("message/notice", p -> ok(html(str(obj(seed, "texts"), "zysx"))));

        // wallet
        on("wallet/all", p -> wallet(p, 0));
        on("wallet/income", p -> wallet(p, 1));
        on("wallet/expend", p -> wallet(p, -1));

        // VIP
        on("vip/hyclass", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("vips")) {
                JsonObject v = e.getAsJsonObject();
                list.add(json("id", num(v, "id"), "names", str(v, "names"), "price", str(v, "price")));
            }
            return ok(list);
        });
        on("vip/index", p -> {
            user(p);
            JsonArray list = new JsonArray();
            list.add(json("vip", html(str(obj(seed, "texts"), "vip"))));
            return ok(list);
        });
        on("generalize/comparison", p -> {
            JsonObject u = user(p), tier = null;
            for (JsonElement e : seed.getAsJsonArray("vips")) {
                JsonObject v = e.getAsJsonObject();
                if (amount(str(u, "spent")) >= amount(str(v, "xf")) && num(v, "id") > num(u, "vip")) {
                    u.addProperty("vip", num(v, "id"));
                }
                if (num(v, "id") == num(u, "vip")) {
                    tier = v;
                }
            }
            boolean up = tier != null && num(u, "vip") > toInt(p.get("dj"), 0);
            return ok(json("type", up ? 1 : 0, "vip", tier == null ? "" : str(tier, "names"), "je", str(u, "spent")));
        });

        // team, earnings, withdrawal
        on("generalize/index", p -> {
            JsonObject u = user(p);
            double total = 0;
            for (JsonElement e : arr(u, "earnings")) {
                if ("0".equals(str(e.getAsJsonObject(), "type"))) {
                    total += amount(str(e.getAsJsonObject(), "price"));
                }
            }
            return ok(json("num", team(u).size(), "money", money(total), "qrcode", url("qr_" + str(u, "invite_code")), "tg", html(str(obj(seed, "texts"), "tg"))));
        });
        on("generalize/num", p -> {
            JsonObject u = user(p), up = find(users, "uid", str(u, "upline"));
            List<JsonObject> team = team(u);
            JsonObject r = pages(page(team, p));
            r.addProperty("num", team.size());
            r.add("superior", up != null ? member(up) : json("avatar", url("avatar"), "nickname", "暂无上级", "mobile", "", "create_time", 0));
            return r;
        });
        on("generalize/money", p -> {
            JsonObject u = user(p);
            String want = "2".equals(p.get("type")) ? "0" : "3".equals(p.get("type")) ? "1" : null;
            List<JsonObject> rows = new ArrayList<>();
            JsonArray list = arr(u, "earnings");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject e = list.get(i).getAsJsonObject().deepCopy();
                if (want == null || want.equals(str(e, "type"))) {
                    e.addProperty("addtime", date(e.get("addtime").getAsLong(), "yyyy-MM-dd HH:mm"));
                    rows.add(e);
                }
            }
            JsonObject data = page(rows, p);
            data.add("total", data.get("last_page"));
            JsonObject r = ok(data);
            r.addProperty("money", str(u, "earn"));
            return r;
        });
        on("generalize/txXi", p -> ok(seed.get("withdraw")));
        on("generalize/applyTx", p -> {
            JsonObject u = user(p), w = obj(seed, "withdraw");
            double amt = amount(need(p, "price", "请输入提现金额"));
            if (amt < amount(str(w, "zdprice"))) {
                throw fail("提现金额不能低于" + str(w, "zdprice") + "元");
            }
            if (amt > amount(str(u, "earn")) + 0.001) {
                throw fail("可提现金额不足");
            }
            String account = need(p, "account", "请输入提现账号");
            String way = "1".equals(p.get("type")) ? "支付宝" : "3".equals(p.get("type")) ? "银行卡" : "微信";
            u.addProperty("earn", money(amount(str(u, "earn")) - amt));
            arr(u, "earnings").add(json("type", "1", "nickname", str(u, "nickname"), "name", "提现到" + way + "（" + account + "）", "addtime", now(),
                    "price", money(amt), "falg", "0"));
            return ok(null, "申请提现已提交");
        });

        // messages, feedback, texts
        on("push/index", p -> {
            JsonObject u = user(p);
            List<JsonObject> rows = new ArrayList<>();
            JsonArray list = arr(u, "msgs");
            for (int i = list.size() - 1; i >= 0; i--) {
                rows.add(list.get(i).getAsJsonObject());
            }
            return pages(page(rows, p));
        });
        on("push/details", p -> {
            JsonObject m = find(arr(user(p), "msgs"), "id", p.get("pid"));
            if (m == null) {
                throw fail("消息不存在");
            }
            m.addProperty("onlion", 1);
            return ok(m);
        });
        on("push/onlion", p -> {
            JsonArray list = arr(user(p), "msgs");
            if (!list.remove(find(list, "id", p.get("pid")))) {
                throw fail("消息不存在");
            }
            return ok(null, "删除成功");
        });
        on("push/dot", p -> {
            JsonObject u = userOpt(p);
            if (u != null && find(arr(u, "msgs"), "onlion", "0") != null) {
                return ok(null, "有未读消息");
            }
            throw fail("暂无未读消息");
        });
        on("idea/add", p -> {
            JsonObject u = user(p);
            feedback.add(json("uid", str(u, "uid"), "ideas", need(p, "ideas", "请输入反馈内容"), "addtime", now()));
            System.out.println("[shopapi] feedback from " + str(u, "uid") + ": " + p.get("ideas"));
            return ok(null, "反馈已提交");
        });
        on("idea/kf", p -> ok(str(obj(seed, "texts"), "kefu")));
        on("idea/index", p -> ok(html(str(obj(seed, "texts"), "question"))));
        on("index/gywm", p -> ok(html(str(obj(seed, "texts"), "about"))));
        on("message/protocol", p -> ok(html(str(obj(seed, "texts"), "yhxy"))));
        on("sive/protocols", p -> ok(html(str(obj(seed, "texts"), "czxy"))));
        on("address/kz", p -> ok(str(seed, "review")));
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject newUser(String mobile, String pwd, String nickname, String avatar) {
        String uid = id();
        JsonObject u = json("uid", uid, "mobile", mobile, "password", pwd, "paypwd", "", "nickname", nickname, "avatar", avatar, "vip", 0,
                "invite_code", "Y" + uid, "upline", null, "openid", null, "balance", "0.00", "earn", "0.00", "spent", "0.00", "create_time", now(),
                "addresses", new JsonArray(), "collect", new JsonArray(), "wallet", new JsonArray(), "earnings", new JsonArray(), "msgs", new JsonArray());
        users.add(u);
        return u;
    }

    /** The shop's welcome credit for a new account (seed "gift"), so that a new user can pay by balance. */
    private void gift(JsonObject u) {
        u.addProperty("balance", str(seed, "gift"));
        arr(u, "wallet").add(json("value", "新用户注册赠送", "addtime", now(), "price", "+" + str(seed, "gift")));
    }

    private JsonObject loginData(JsonObject u) {
        return json("uid", str(u, "uid"), "mobile_bind", empty(str(u, "mobile")) ? "0" : "1", "address", arr(u, "addresses").size() == 0 ? "1" : "2");
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = userOpt(p);
        if (u == null) {
            throw new Fail(10, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The user named by the token: "uid" where the call sends it, else "id". */
    private JsonObject userOpt(Map<String, String> p) {
        String token = p.containsKey("uid") ? p.get("uid") : p.get("id");
        return empty(token) ? null : find(users, "uid", token);
    }

    private JsonObject inviter(String code) {
        if (empty(code)) {
            return null;
        }
        JsonObject up = find(users, "invite_code", code.trim());
        if (up == null) {
            throw fail("邀请码不存在");
        }
        return up;
    }

    private static String phone(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号").trim();
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号码");
        }
        return phone;
    }

    private void checkCode(String phone, Map<String, String> p) {
        if (empty(p.get("code")) || !p.get("code").trim().equals(pending.get(phone))) {
            throw fail("验证码错误");
        }
        pending.remove(phone);
    }

    private List<JsonObject> team(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (str(u, "uid").equals(str(users.get(i).getAsJsonObject(), "upline"))) {
                rows.add(member(users.get(i).getAsJsonObject()));
            }
        }
        return rows;
    }

    private JsonObject member(JsonObject u) {
        return json("uid", str(u, "uid"), "avatar", url(str(u, "avatar")), "nickname", str(u, "nickname"), "mobile", str(u, "mobile"), "create_time", u.get("create_time"));
    }

    private JsonObject wallet(Map<String, String> p, int sign) {
        JsonObject u = user(p);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray list = arr(u, "wallet");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject w = list.get(i).getAsJsonObject();
            if (sign == 0 || (sign < 0) == str(w, "price").startsWith("-")) {
                rows.add(w);
            }
        }
        JsonObject r = ok(page(rows, p));
        r.addProperty("balance", str(u, "balance"));
        return r;
    }

    // ------------------------------------------------------------------ addresses and goods

    private JsonObject myAddress(Map<String, String> p) {
        JsonObject a = find(arr(user(p), "addresses"), "id", p.get("id"));
        if (a == null) {
            throw fail("地址不存在");
        }
        return a;
    }

    private static JsonObject address(JsonObject a, Map<String, String> p) {
        for (String k : new String[]{"name", "phono", "prov", "city", "qu", "map_address"}) {
            a.addProperty(k, need(p, k, "请填写完整的地址信息"));
        }
        a.addProperty("house", empty(p.get("house")) ? null : p.get("house"));
        a.addProperty("jing", or(p.get("jing"), ""));
        a.addProperty("wei", or(p.get("wei"), ""));
        return a;
    }

    private static JsonObject defaultAddress(JsonArray list) {
        return find(list, "onlion", "1");
    }

    private JsonObject goods(String gid) {
        JsonObject g = find(goods, "id", gid);
        if (g == null) {
            throw fail("服务项目不存在");
        }
        return g;
    }

    private boolean brandOpen(String bid) {
        JsonObject b = find(seed.getAsJsonArray("brands"), "bid", bid);
        return b == null || !b.has("open") || b.get("open").getAsBoolean();
    }

    private static boolean region(JsonObject g, Map<String, String> p, String param, String field) {
        return empty(p.get(param)) || p.get(param).equals(str(g, field));
    }

    /** A goods record as the lists read it (VIP price "goods_prices", "vips" "0" when there is none). */
    private JsonObject goodsRow(JsonObject g) {
        String vip = str(g, "goods_prices"), image = url(str(arr(g, "images").get(0).getAsJsonPrimitive()));
        return json("id", str(g, "id"), "gid", str(g, "id"), "goods_name", str(g, "goods_name"), "imageurl", image, "goods_image", image,
                "goods_price", str(g, "goods_price"), "goods_prices", vip == null ? str(g, "goods_price") : vip, "vips", vip == null ? "0" : "1",
                "goods_area", "2".equals(str(g, "type")) ? str(g, "prov") + str(g, "city") + str(g, "area") : null,
                "type", str(g, "type"), "bid", str(g, "bid"), "falge", or(str(g, "falge"), "1"));
    }

    // ------------------------------------------------------------------ orders

    /** A new order in state 1 for the goods ids and counts ("a,b" / "1,2"), priced for the user. */
    private JsonObject makeOrder(JsonObject u, JsonObject a, String gids, String nums, boolean xr) {
        String[] g = gids.split(","), n = nums.split(",");
        if (g.length != n.length) {
            throw fail("服务项目与数量不符");
        }
        JsonArray items = new JsonArray();
        double full = 0, vip = 0;
        int count = 0;
        boolean vipPrice = false;
        for (int i = 0; i < g.length; i++) {
            JsonObject gd = goods(g[i].trim());
            int k = toInt(n[i].trim(), 0);
            if (k < 1) {
                throw fail("数量有误");
            }
            if (xr && !"2".equals(str(gd, "falge"))) {
                throw fail(str(gd, "goods_name") + "不属于新人专享");
            }
            String unit = str(gd, "goods_price");
            full += amount(unit) * k;
            if (!xr && num(u, "vip") > 0 && str(gd, "goods_prices") != null) {
                vipPrice = true;
                unit = str(gd, "goods_prices");
            }
            vip += amount(unit) * k;
            count += k;
            items.add(json("gid", str(gd, "id"), "onumber", String.valueOf(k), "price", unit));
        }
        JsonObject x = obj(seed, "newuser");
        if (xr && count > num(x, "number")) {
            throw fail("新人专享最多选择" + num(x, "number") + "个项目");
        }
        double total = xr ? amount(str(x, "price")) : vipPrice ? vip : full;
        double deposit = Math.round(total * seed.get("deposit_rate").getAsDouble()) / 100.0;
        String id = id();
        return json("id", id, "uid", str(u, "uid"), "number", date(now(), "yyyyMMddHHmmss") + id, "type", 1, "falg", xr ? "2" : "1", "items", items,
                "prve", str(a, "prov"), "ciry", str(a, "city"), "area", str(a, "qu"), "address", str(a, "map_address"), "house", a.get("house"),
                "username", str(a, "name"), "phone", str(a, "phono"), "zprices", money(full), "hyprice", vipPrice ? money(vip) : null,
                "money", money(total), "bzmoney", money(deposit), "wkmoney", money(total - deposit), "create_time", "待安排", "addtime", now(),
                "bzzffs", "", "zfaddtime", 0, "wkzffs", "", "wktime", 0, "avatars", null, "grname", null, "grphone", null,
                "pj", "", "xx", 0, "pjimg", new JsonArray(), "pjtime", 0);
    }

    private JsonObject order(Map<String, String> p) {
        JsonObject u = user(p), o = find(orders, "id", or(p.get("pid"), p.get("did")));
        if (o == null || !str(o, "uid").equals(str(u, "uid"))) {
            throw fail("订单不存在");
        }
        advance(o);
        return o;
    }

    /** The shop's own steps: it accepts a booking (1 -> 2), then sends a worker (3), who starts (3 -> 4). */
    private void advance(JsonObject o) {
        while (o.has("due") && now() >= o.get("due").getAsLong()) {
            o.remove("due");
            if (num(o, "type") == 1) {
                o.addProperty("type", 2);
                o.addProperty("create_time", date(now() + 86400, "yyyy-MM-dd") + " 09:00-12:00");
            } else if (num(o, "type") == 3 && str(o, "grname") == null) {
                worker(o, random.nextInt(seed.getAsJsonArray("workers").size()));
                o.addProperty("due", now() + delay);
            } else if (num(o, "type") == 3) {
                o.addProperty("type", 4);
            }
        }
    }

    private void worker(JsonObject o, int index) {
        JsonObject w = seed.getAsJsonArray("workers").get(index).getAsJsonObject();
        o.addProperty("avatars", str(w, "avatar"));
        o.addProperty("grname", str(w, "name"));
        o.addProperty("grphone", str(w, "phone"));
    }

    /** What the order asks for now: the deposit in state 2, the balance in state 4. */
    private static String dueAmount(JsonObject o) {
        if (num(o, "type") == 2) {
            return str(o, "bzmoney");
        }
        if (num(o, "type") == 4) {
            return str(o, "wkmoney");
        }
        throw fail("该订单当前无需支付");
    }

    /** Records a payment by the way ("0" balance, "1" Alipay, "2" WeChat) and moves the order on. */
    private void paid(JsonObject o, String way) {
        if (num(o, "type") == 2) {
            o.addProperty("bzzffs", way);
            o.addProperty("zfaddtime", now());
            o.addProperty("type", 3);
            o.addProperty("due", now() + delay);
        } else {
            o.addProperty("wkzffs", way);
            o.addProperty("wktime", now());
            o.addProperty("type", 5);
        }
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(o, "items")) {
            JsonObject it = e.getAsJsonObject(), g = find(goods, "id", str(it, "gid"));
            JsonObject row = g != null ? goodsRow(g) : json("goods_image", url("goods"), "goods_name", "已下架项目", "goods_area", null);
            list.add(json("gid", str(it, "gid"), "goods_image", str(row, "goods_image"), "goods_name", str(row, "goods_name"), "price", str(it, "price"),
                    "onumber", str(it, "onumber"), "goods_qu", row.get("goods_area")));
        }
        r.remove("items");
        r.remove("due");
        r.add("list", list);
        r.addProperty("avatars", str(o, "avatars") == null ? null : url(str(o, "avatars")));
        r.add("pjimg", urls(arr(o, "pjimg")));
        return r;
    }

    private boolean newUserUsed(JsonObject u) {
        for (JsonElement e : orders) {
            if (str(e.getAsJsonObject(), "uid").equals(str(u, "uid")) && "2".equals(str(e.getAsJsonObject(), "falg"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ Alipay / WeChat (nothing becomes paid)

    private String recharge(Map<String, String> p) {
        user(p);
        double amt = amount(need(p, "price", "请输入充值金额"));
        if (amt <= 0) {
            throw fail("请输入正确的充值金额");
        }
        if ("1".equals(p.get("type")) && find(seed.getAsJsonArray("vips"), "price", p.get("price")) == null) {
            throw fail("会员充值金额有误");
        }
        return money(amt);
    }

    /** An Alipay app-pay order string; its sign is a SHA-256 digest, as no merchant key exists here. */
    private String aliOrder(String tradeNo, String amount, String subject) {
        JsonObject pay = obj(seed, "pay");
        String biz = json("out_trade_no", tradeNo, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString();
        String s = "app_id=" + str(pay, "alipay_appid") + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(date(now(), "yyyy-MM-dd HH:mm:ss")) + "&version=1.0";
        return s + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", s)));
    }

    /** WeChat app-pay parameters, signed with MD5 over the sorted pairs and the seed's key. */
    private JsonObject wxOrder(String tradeNo, String amount) {
        JsonObject pay = obj(seed, "pay");
        TreeMap<String, String> m = new TreeMap<>();
        m.put("appid", str(pay, "wx_appid"));
        m.put("partnerid", str(pay, "wx_partnerid"));
        // The prepayid is built here from the time, the trade number and the amount, whereas
        // WeChat Pay issues a prepay id from its unified order API.
        m.put("prepayid", "wx" + date(now(), "yyyyMMddHHmmss") + tradeNo.replaceAll("\\W", "") + "_" + amount.replace(".", ""));
        m.put("noncestr", Long.toHexString(random.nextLong()));
        m.put("timestamp", String.valueOf(now()));
        m.put("package", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : digest("MD5", s + "key=" + str(pay, "wx_key"))) {
            sign.append(String.format("%02X", b));
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) {
            r.addProperty(e.getKey(), e.getValue());
        }
        r.addProperty("sign", sign.toString());
        return r;
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ JSON and small helpers

    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject ok(Object data) {
        return ok(data, "操作成功");
    }

    private static JsonObject ok(Object data, String msg) {
        return json("code", 0, "msg", msg, "data", data);
    }

    /** A paged answer with the page count at the top level as "pages" and the rows as "data". */
    private static JsonObject pages(JsonObject page) {
        JsonObject r = ok(page.get("data"));
        r.add("pages", page.get("last_page"));
        return r;
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int pg = Math.max(1, toInt(p.get("page"), 1)), last = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        JsonArray data = new JsonArray();
        for (int i = (pg - 1) * PAGE; i < Math.min(rows.size(), pg * PAGE); i++) {
            data.add(rows.get(i));
        }
        return json("current_page", pg, "last_page", last, "per_page", PAGE, "total", rows.size(), "data", data);
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static String need(Map<String, String> p, String key, String msg) {
        if (empty(p.get(key))) {
            throw fail(msg);
        }
        return p.get(key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void removeIf(JsonArray list, Predicate<JsonObject> test) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (test.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    private static boolean has(JsonArray list, String value) {
        return list.contains(new JsonPrimitive(value));
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) ? null : str(o.get(key));
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return toInt(str(o, key), 0);
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.getAsJsonObject(key);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String or(String s, String other) {
        return empty(s) ? other : s;
    }

    private static int toInt(String s, int other) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return other;
        }
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw fail("金额格式有误");
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(seconds * 1000));
    }

    private String id() {
        return String.valueOf(++seq);
    }

    /** A full URL on this server for a seed image name or a server path; other URLs as given. */
    private String url(String v) {
        if (v == null || v.contains("://")) {
            return v;
        }
        return base + (v.startsWith("/") ? v : "/img/" + v + ".png");
    }

    private JsonArray urls(JsonArray list) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) {
            r.add(url(e.getAsString()));
        }
        return r;
    }

    /** HTML with the seed's server-relative image sources made absolute. */
    private String html(String s) {
        return s == null ? "" : s.replace("src=\"/", "src=\"" + base + "/");
    }
}
