// Stand-in for the channel's sign-in and billing server (not available here): serves the SDK on 127.0.0.1.
package channel.server;

import com.google.gson.Gson;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A stand-in for the channel's sign-in and billing server, for local runs and tests. It keeps
 * accounts, sessions, SMS codes, vouchers and orders in memory and answers the endpoints that
 * net.GameApi calls with {"code","message","result"} built from that state.
 *
 * The SDK sends absolute-URI requests to it as an HTTP proxy (params form-encoded in the body,
 * headers appid/token); WebView pages (service, web pay, privacy, agreement, gift) are plain GETs.
 */
public class ChannelServer implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private static final Set<String> NO_SESSION = new HashSet<>(java.util.Arrays.asList(
            "/scada/active", "/oauth2/sendReq", "/oauth2/login", "/oauth2/accountReg", "/oauth2/new_mobileReg",
            "/oauth2/mobile_login", "/oauth2/refresh_token", "/code/sendcode", "/oauth2/logout",
            "/user/retUser", "/user/retUp"));

    static class Account {
        String uid, username, mobile, passwd, name, cardid;
        int fcm, platmoney;
        List<Map<String, Object>> suser = new ArrayList<>();
    }

    static class Session {
        Account account;
        String token, secrect;
        boolean expired;
    }

    static class Voucher {
        String id, owner, name;
        int money, status; // money in yuan; status 0 usable, 1 used, 2 expired
    }

    static class Order {
        String orderid, uid, cporder, itemId, itemName, ctime, payid, vouchers = "";
        int amount, platmoney, due;
        boolean paid;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 10001;

    private final Map<String, Object> initConfig = new LinkedHashMap<>();
    private int initFailCode;
    private String initFailMessage;
    private boolean conflictOnce;
    private boolean roleDataRefused;
    private String failOncePath;
    private boolean alipayPaid;
    private String opennews = "";
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> authCodes = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Voucher> vouchers = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String lastOrderId;
    private Map<String, String> lastPayParams;
    private final List<Map<String, String>> roleReports = new ArrayList<>();
    private final List<Map<String, Object>> services = new ArrayList<>();

    private ChannelServer() {
        initConfig.put("openreg", 1);
        initConfig.put("openmobilereg", 1);
        initConfig.put("openaccountreg", 1);
        initConfig.put("checkgifturl", "");
        initConfig.put("newsUrlPath", "");
        initConfig.put("complainUrlPath", "");
        initConfig.put("gifturlPath", "/common/gift");
        initConfig.put("realname", 0);
        initConfig.put("openfcm", 1);
        initConfig.put("opensuser", 1);
        initConfig.put("enableOnlineService", 1);
        initConfig.put("tplType", 1);
        services.add(map("name", "客服电话", "content", "400-000-0000"));
        services.add(map("name", "客服QQ", "content", "800000000"));
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static ChannelServer start(int port) throws IOException {
        ChannelServer s = new ChannelServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ---- switches and state for tests ----

    /** A non-zero code makes /scada/active fail with this code and message. */
    public synchronized void setInitFailure(int code, String message) {
        initFailCode = code;
        initFailMessage = message;
    }

    /** Sets one InitBean field of the init answer, e.g. ("opensuser", 0). */
    public synchronized void setInitValue(String field, Object value) {
        initConfig.put(field, value);
    }

    /** Notice URL sent as LoginBean.opennews. */
    public synchronized void setOpennews(String url) {
        opennews = url;
    }

    /** The next request that needs a session is answered with code 101 (logged in elsewhere). */
    public synchronized void setConflictOnce(boolean conflict) {
        conflictOnce = conflict;
    }

    /** Every current token expires: requests answer 100 until the token is refreshed. */
    public synchronized void expireTokens() {
        for (Session s : sessions.values()) s.expired = true;
    }

    public synchronized void setRoleDataRefused(boolean refused) {
        roleDataRefused = refused;
    }

    /** Last SMS code sent to the mobile, or null. */
    public synchronized String getLastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Map<String, String>> getRoleReports() {
        return new ArrayList<>(roleReports);
    }

    /** Gives the account (username or mobile) a voucher of money yuan; status 0 usable, 1 used, 2 expired. */
    public synchronized void addVoucher(String account, String name, int money, int status) {
        Voucher v = new Voucher();
        v.id = "V" + (nextId++);
        v.owner = findAccount(account).uid;
        v.name = name;
        v.money = money;
        v.status = status;
        vouchers.add(v);
    }

    /** Gives the account (username or mobile) one more sub-account; status 0 banned, 1 usable, 2 on sale. */
    public synchronized void addSubAccount(String account, String sname, int status) {
        findAccount(account).suser.add(map("suid", String.valueOf(nextId++), "sname", sname, "status", status));
    }

    /** Sets the account's platform money balance, in fen. */
    public synchronized void setPlatmoney(String account, int fen) {
        findAccount(account).platmoney = fen;
    }

    public synchronized String getLastOrderId() {
        return lastOrderId;
    }

    /** The params of the last /payment/pay request (amounts in fen), or null. */
    public synchronized Map<String, String> getLastPayParams() {
        return lastPayParams;
    }

    /** Alipay pays every order sent to it and tells this server at once (tests pair it with PayTask.nextResult). */
    public synchronized void setAlipayPaid(boolean paid) {
        alipayPaid = paid;
    }

    /** The next request to this path (e.g. "/user/userCenter") answers code 1, 服务器繁忙. */
    public synchronized void setFailOnce(String path) {
        failOncePath = path;
    }

    /** Settles the order as the payment channel would after a successful payment. */
    public synchronized void setOrderPaid(String orderid) {
        settle(orders.get(orderid));
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if ("GET".equals(ex.getRequestMethod())) {
                page(ex, path, p);
                return;
            }
            Object answer;
            if (path.equals(failOncePath)) {
                failOncePath = null;
                answer = fail(1, "服务器繁忙");
            } else if (path.equals("/Common/service")) {
                answer = services;
            } else if (path.equals("/common/userDesc")) {
                answer = map("name", "小号说明", "content", "一个账号可创建多个小号，小号之间数据互不相通。\\n小号数据跟随账号保存。");
            } else if (NO_SESSION.contains(path)) {
                answer = open(path, p, ex.getRequestHeaders().getFirst("appid"));
            } else {
                Session s = sessions.get(ex.getRequestHeaders().getFirst("token"));
                if (s == null) {
                    answer = fail(1, "请先登录");
                } else if (conflictOnce) {
                    conflictOnce = false;
                    answer = fail(101, "账号已在其他设备登录");
                } else if (s.expired) {
                    answer = fail(100, "token已过期");
                } else {
                    answer = user(path, p, s, ex.getRequestHeaders().getFirst("appid"));
                }
            }
            send(ex, 200, "application/json", gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Endpoints that need no session. */
    private Object open(String path, Map<String, String> p, String appid) {
        String mobile = p.get("mobile");
        Account a;
        switch (path) {
            case "/scada/active":
                if (initFailCode != 0) return fail(initFailCode, initFailMessage);
                return ok("初始化成功", new LinkedHashMap<>(initConfig));
            case "/oauth2/sendReq":
                String code = hex(16);
                authCodes.add(code);
                return ok("ok", map("code", code));
            case "/code/sendcode":
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail(1, "手机号码格式不正确");
                a = findAccount(mobile);
                String type = p.get("type");
                if (a != null && ("reg".equals(type) || "bind".equals(type))) return fail(1, "该手机号已注册");
                if (a == null && ("ret".equals(type) || "unbind".equals(type) || "cancel".equals(type))) return fail(1, "该手机号未注册");
                smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
                return ok("验证码已发送", null);
            case "/oauth2/login":
                if (!authCodes.remove(p.get("authcode"))) return fail(1, "授权码无效");
                a = findAccount(p.get("username"));
                if (a == null || a.passwd == null || !a.passwd.equals(p.get("passwd"))) return fail(1, "账号或密码错误");
                return ok("登录成功", loginBean(newSession(a), appid));
            case "/oauth2/accountReg":
                String username = p.get("username");
                if (username == null || username.isEmpty()) return fail(1, "用户名不能为空");
                if (findAccount(username) != null) return fail(1, "用户名已存在");
                a = newAccount(username, null, p.get("passwd"));
                return ok("注册成功", loginBean(newSession(a), appid));
            case "/oauth2/new_mobileReg":
                if (!checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                if (findAccount(mobile) != null) return fail(1, "该手机号已注册");
                a = newAccount(null, mobile, p.get("passwd"));
                return ok("注册成功", loginBean(newSession(a), appid));
            case "/oauth2/mobile_login":
                if (!authCodes.remove(p.get("authcode"))) return fail(1, "授权码无效");
                if (!checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                a = findAccount(mobile);
                if (a == null) a = newAccount(null, mobile, null);
                return ok("登录成功", loginBean(newSession(a), appid));
            case "/oauth2/refresh_token":
                Session old = sessions.get(p.get("token"));
                if (old == null || !old.account.uid.equals(p.get("uid"))) return fail(1, "登录已失效，请重新登录");
                sessions.remove(old.token);
                Session s = newSession(old.account);
                s.secrect = old.secrect;
                return ok("ok", loginBean(s, appid));
            case "/oauth2/logout":
                endSessions(p.get("uid"));
                return ok("退出成功", null);
            case "/user/retUser":
                if (!checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                List<String> names = new ArrayList<>();
                for (Account x : accounts) {
                    if (mobile.equals(x.mobile)) names.add(x.username != null ? x.username : x.mobile);
                }
                return ok("ok", map("user", names));
            case "/user/retUp":
                if (!checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                a = findAccount(p.get("username"));
                if (a == null || !mobile.equals(a.mobile)) return fail(1, "账号不存在");
                a.passwd = p.get("passwd");
                return ok("重置成功", null);
        }
        return fail(404, "未知接口");
    }

    /** Endpoints of a logged-in session. */
    private Object user(String path, Map<String, String> p, Session s, String appid) {
        Account a = s.account;
        Order o;
        switch (path) {
            case "/user/mod":
                if (a.passwd == null || !a.passwd.equals(CryptoUtils.hashPassword(CryptoUtils.decrypt(p.get("oldpw"))))) return fail(1, "原密码错误");
                a.passwd = CryptoUtils.hashPassword(CryptoUtils.decrypt(p.get("newpw")));
                return ok("修改成功", loginBean(s, appid));
            case "/oauth2/mobileBind": {
                String mobile = CryptoUtils.decrypt(p.get("mobile"), s.secrect);
                if (!checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                if (findAccount(mobile) != null) return fail(1, "该手机号已绑定其他账号");
                a.mobile = mobile;
                return ok("绑定成功", loginBean(s, appid));
            }
            case "/oauth2/mobileUnbind": {
                String mobile = CryptoUtils.decrypt(p.get("mobile"), s.secrect);
                if (mobile == null || !mobile.equals(a.mobile) || !checkCode(mobile, p.get("code"))) return fail(1, "验证码错误");
                if (a.username == null) return fail(1, "解绑手机请先绑定账号");
                a.mobile = null;
                return ok("解绑成功", loginBean(s, appid));
            }
            case "/oauth2/accountBind":
                if (a.username != null) return fail(1, "已绑定账号");
                if (findAccount(p.get("username")) != null) return fail(1, "用户名已存在");
                a.username = p.get("username");
                a.passwd = p.get("passwd");
                return ok("绑定成功", loginBean(s, appid));
            case "/user/userCenter":
                String card = a.cardid == null ? "" : a.cardid.substring(0, 4) + "**********" + a.cardid.substring(14);
                return ok("ok", map("name", a.name == null ? "" : a.name, "cardid", card, "isadult", isAdult(a.cardid) ? 1 : 0,
                        "mobile", a.mobile == null ? "" : a.mobile, "voucher_unused", countVouchers(a, 0),
                        "voucher_used", countVouchers(a, 1), "voucher_expire", countVouchers(a, 2),
                        "service", services, "menuItem", new ArrayList<>()));
            case "/voucher/myVoucher": {
                int type = Integer.parseInt(p.get("type"));
                List<Object> list = new ArrayList<>();
                for (Voucher v : vouchers) {
                    if (v.owner.equals(a.uid) && v.status == type) {
                        list.add(map("money", String.valueOf(v.money), "name", v.name, "desc", "满" + v.money + "元可用", "etime", "2099-12-31"));
                    }
                }
                return ok("ok", map("voucher", page(list, p.get("page")), "total", list.size()));
            }
            case "/payment/myOrder": {
                String month = p.get("month") == null || p.get("month").isEmpty() ? "" : String.format("%s-%02d", p.get("year"), Integer.parseInt(p.get("month")));
                List<Object> list = new ArrayList<>();
                for (Order x : orders.values()) {
                    if (x.paid && x.uid.equals(a.uid) && x.ctime.startsWith(month)) {
                        list.add(0, map("orderid", x.orderid, "ctime", x.ctime, "money", x.amount,
                                "nomal", map("amount", String.valueOf(x.due), "payid", payName(x.payid)),
                                "voucher", map("amount", String.valueOf(x.amount - x.due), "payid", "代金券")));
                    }
                }
                // total is the page size: the SDK stops paging when a page holds fewer rows.
                return ok("ok", map("order", page(list, p.get("page")), "total", PAGE_SIZE));
            }
            case "/user/verification":
                String cardid = p.get("cardid");
                if (p.get("name") == null || p.get("name").isEmpty()) return fail(1, "请输入真实姓名");
                if (cardid == null || !cardid.matches("\\d{17}[\\dXx]")) return fail(1, "身份证号码不正确");
                a.name = p.get("name");
                a.cardid = cardid;
                a.fcm = 1;
                return ok("认证成功", map("fcm", 1));
            case "/payment/create":
                int amount = p.get("amount") == null ? 0 : (int) Double.parseDouble(p.get("amount"));
                if (amount <= 0) return fail(1, "金额不正确");
                o = new Order();
                o.orderid = "JJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
                o.uid = a.uid;
                o.cporder = p.get("cporder");
                o.amount = amount;
                o.itemId = p.get("item_id");
                o.itemName = p.get("item_name");
                o.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                orders.put(o.orderid, o);
                lastOrderId = o.orderid;
                List<Object> usable = new ArrayList<>();
                for (Voucher v : vouchers) {
                    if (v.owner.equals(a.uid) && v.status == 0) usable.add(map("desc", v.name, "money", v.money, "voucherid", v.id));
                }
                Map<String, Object> paylist = new LinkedHashMap<>();
                paylist.put("wx", map("name", "微信支付", "enabled", 1, "note", "", "icon", "", "hide", 0, "payid", "wx"));
                paylist.put("ali", map("name", "支付宝", "enabled", 1, "note", "", "icon", "", "hide", 0, "payid", "ali"));
                paylist.put("bank", map("name", "银联支付", "enabled", 1, "note", "", "icon", "", "hide", 0, "payid", "bank"));
                return ok("下单成功", map("orderid", o.orderid, "platmoney", a.platmoney, "amount", o.amount, "paylist", paylist,
                        "voucher", map("voucherlist", usable, "enabled", 1), "cpOrder", o.cporder, "item_name", o.itemName,
                        "item_id", o.itemId, "fcm", a.fcm));
            case "/payment/pay":
                lastPayParams = new HashMap<>(p);
                o = orders.get(p.get("orderid"));
                if (o == null || !o.uid.equals(a.uid)) return fail(1, "订单不存在");
                if (o.paid) return fail(1, "订单已支付");
                int cover = 0;
                String ids = p.get("voucher") == null ? "" : p.get("voucher");
                for (String id : ids.split("_")) {
                    if (id.isEmpty()) continue;
                    Voucher v = findVoucher(id);
                    if (v == null || !v.owner.equals(a.uid) || v.status != 0) return fail(1, "代金券不可用");
                    cover += v.money * 100;
                }
                int plat = p.get("platmoney") == null ? 0 : (int) Double.parseDouble(p.get("platmoney"));
                if (plat > a.platmoney) return fail(1, "平台币余额不足");
                o.vouchers = ids;
                o.platmoney = plat;
                o.due = Math.max(0, o.amount - cover - plat);
                o.payid = p.get("payid");
                String base = "http://127.0.0.1:" + getPort();
                String callback = CryptoUtils.encryptParam(base + "/payment/return");
                if (o.due == 0) {
                    o.payid = "voucher";
                    settle(o);
                    return ok("支付成功", map("pay", map("payid", "voucher", "iswap", 0, "payurl", "", "callbackurl", callback)));
                }
                if ("ali".equals(o.payid)) {
                    if (alipayPaid) settle(o);
                    String info = String.format("out_trade_no=%s&total_amount=%.2f&subject=%s", o.orderid, o.due / 100.0, o.itemName);
                    return ok("ok", map("pay", map("payid", "ali", "iswap", 0, "payurl", CryptoUtils.encryptParam(info), "callbackurl", callback)));
                }
                if ("wx".equals(o.payid) || "bank".equals(o.payid)) {
                    String url = base + "/payment/h5?orderid=" + o.orderid;
                    return ok("ok", map("pay", map("payid", o.payid, "iswap", 1, "payurl", CryptoUtils.encryptParam(url), "callbackurl", callback)));
                }
                return fail(1, "不支持的支付方式");
            case "/payment/orderQuery":
                o = orders.get(p.get("orderid"));
                if (o == null || !o.uid.equals(a.uid)) return fail(1, "订单不存在");
                return o.paid ? ok("支付成功", map("status", 1)) : ok("订单未支付", map("status", 2));
            case "/scada/gameDatav2":
                if (roleDataRefused) return fail(1, "角色数据上报失败");
                Map<String, String> report = new LinkedHashMap<>(p);
                report.put("uid", a.uid);
                roleReports.add(report);
                return ok("上报成功", null);
            case "/oauth2/addSacount":
                String sname = p.get("sname");
                if (sname == null || sname.isEmpty() || sname.length() > 10) return fail(1, "小号名称不正确");
                Map<String, Object> sub = map("suid", String.valueOf(nextId++), "sname", sname, "status", 1);
                a.suser.add(sub);
                return ok("添加成功", map("suser", sub));
            case "/user/actCannel":
                if (a.mobile != null) {
                    String mobile = CryptoUtils.decrypt(p.get("mobile"), s.secrect);
                    if (!a.mobile.equals(mobile) || !checkCode(mobile, p.get("cancel"))) return fail(1, "验证码错误");
                }
                accounts.remove(a);
                endSessions(a.uid);
                return ok("注销成功", null);
        }
        return fail(404, "未知接口");
    }

    /** Web pages opened in the SDK's WebViews. */
    private void page(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        StringBuilder body = new StringBuilder();
        String title;
        if (path.equals("/Common/service")) {
            title = "在线客服";
            for (Map<String, Object> m : services) body.append("<p>").append(m.get("name")).append(": ").append(m.get("content")).append("</p>");
            if (p.get("role_name") != null) body.append("<p>").append(p.get("sname")).append(" ").append(p.get("role_name")).append("</p>");
        } else if (path.equals("/payment/h5") && orders.containsKey(p.get("orderid"))) {
            // A payment page that takes no payment: the order is settled only by setOrderPaid,
            // the payment channel's notice, which tests alone send.
            Order o = orders.get(p.get("orderid"));
            title = payName(o.payid);
            body.append(String.format("<p>%s ￥%.2f</p><a href=\"/payment/return?orderid=%s\">返回游戏</a>", o.itemName, o.due / 100.0, o.orderid));
        } else if (path.equals("/payment/return")) {
            title = "支付完成";
        } else if (path.equals("/common/privacy")) {
            title = "隐私政策";
        } else if (path.equals("/common/agreement")) {
            title = "用户协议";
        } else if (path.equals("/common/gift")) {
            title = "福利中心";
        } else {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    // ---- state helpers ----

    private Account newAccount(String username, String mobile, String passwd) {
        Account a = new Account();
        a.uid = String.valueOf(nextId++);
        a.username = username;
        a.mobile = mobile;
        a.passwd = passwd;
        a.suser.add(map("suid", String.valueOf(nextId++), "sname", "小号1", "status", 1));
        accounts.add(a);
        return a;
    }

    private Account findAccount(String name) {
        for (Account a : accounts) {
            if (name != null && (name.equals(a.username) || name.equals(a.mobile))) return a;
        }
        return null;
    }

    private Voucher findVoucher(String id) {
        for (Voucher v : vouchers) {
            if (v.id.equals(id)) return v;
        }
        return null;
    }

    private int countVouchers(Account a, int status) {
        int n = 0;
        for (Voucher v : vouchers) {
            if (v.owner.equals(a.uid) && v.status == status) n++;
        }
        return n;
    }

    private Session newSession(Account a) {
        Session s = new Session();
        s.account = a;
        s.token = hex(32);
        s.secrect = hex(16);
        sessions.put(s.token, s);
        return s;
    }

    private void endSessions(String uid) {
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().account.uid.equals(uid)) it.remove();
        }
    }

    private boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && code.equals(smsCodes.get(mobile));
    }

    private void settle(Order o) {
        if (o.paid) return;
        o.paid = true;
        Account a = null;
        for (Account x : accounts) {
            if (x.uid.equals(o.uid)) a = x;
        }
        if (a != null) a.platmoney -= o.platmoney;
        for (String id : o.vouchers.split("_")) {
            Voucher v = findVoucher(id);
            if (v != null) v.status = 1;
        }
    }

    /** LoginBean: the user JSON encrypted with the session secret. */
    private Map<String, Object> loginBean(Session s, String appid) {
        Account a = s.account;
        int type = a.username != null && a.mobile != null ? 3 : a.mobile != null ? 2 : 1;
        Map<String, Object> user = map("appid", appid, "type", type, "uid", a.uid, "token", s.token,
                "expires", System.currentTimeMillis() / 1000 + 7 * 24 * 3600,
                "nickname", a.username != null ? a.username : a.mobile, "username", a.username != null ? a.username : a.mobile, "mobile", a.mobile,
                "avatar", "", "fcm", a.fcm, "extra", "", "suser", a.suser);
        return map("user", CryptoUtils.encrypt(gson.toJson(user), s.secrect), "secrect", s.secrect, "opennews", opennews);
    }

    private static boolean isAdult(String cardid) {
        if (cardid == null) return false;
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        return cardid.substring(6, 14).compareTo(new SimpleDateFormat("yyyyMMdd").format(adult.getTime())) <= 0;
    }

    private static String payName(String payid) {
        return "wx".equals(payid) ? "微信" : "ali".equals(payid) ? "支付宝" : "bank".equals(payid) ? "银联" : "代金券";
    }

    private static List<Object> page(List<Object> list, String page) {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    // ---- wire helpers ----

    private String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private static Map<String, Object> ok(String message, Object result) {
        return map("code", 0, "message", message, "result", result);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message, "result", null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return m;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
