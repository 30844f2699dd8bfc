// Stand-in for the app's back end: in-memory state seeded from seed.json, served with com.sun.net.httpserver.
package com.solreren.didupark.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StubServer {
    static final String NO_USER = "9999999999";
    static final String WAIT = "待确认", PROCESSING = "进行中";
    static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Charge { String time; double charge; String type; double count; }

    static class Park {
        String sellerId, name, addressInfo, iphoneNumber, cityCode, memo, pic, isfree1, isfree2, price1, price2;
        double lat, lon;
        int parkSum, parkSurplus;
        boolean isPartner;
        List<Charge> serviceItems = new ArrayList<Charge>();
    }

    static class Coupon { String couponsNo, endDay, memo; double amount; boolean used; }

    static class Binding { String bindId, bindType, bindNo, bindName; }

    static class User {
        String userId, phone, pwd, nickName, userplate = "", picUrl = "", managerSid = "", referCode, thirdId;
        double balance;
        boolean firstLogin;
        List<Coupon> coupons = new ArrayList<Coupon>();
        List<Binding> bindings = new ArrayList<Binding>();
    }

    static class Order {
        String orderNO, userId, sellerId, times, type, contact, licensePlate, reserveStatus, parkingType,
                createDate, startTime, endTime;
        double count, charge, coupons, actual;
    }

    static class Seed {
        List<User> users;
        List<Park> parks;
        List<Order> orders;
        Map<String, Map<String, String>> weather;
        Map<String, String> upgrade;
    }

    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private HttpServer server;
    private Seed data;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> codeEnds = new HashMap<String, Long>();
    private final Map<String, List<String>> history = new HashMap<String, List<String>>();
    private final Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();
    private final Random random = new Random();
    private int seq = 1;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        try {
            s.data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } finally {
            in.close();
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer self = s;
        s.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    self.handle(ex);
                } finally {
                    ex.close();
                }
            }
        });
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The current code sent to a mobile (the SMS gateway is outside), or null. */
    public synchronized String validCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        if (path.startsWith("/pic/") && path.indexOf('/', 5) < 0) {
            InputStream in = StubServer.class.getResourceAsStream("pic/" + path.substring(5));
            if (in == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    send(ex, 200, "image/png", in.readAllBytes());
                } finally {
                    in.close();
                }
            }
            return;
        }
        String page = page(path);
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        int status = 200;
        try {
            Map<String, Object> result;
            synchronized (this) {
                result = api(path, p);
            }
            if (result == null) {
                status = 404;
                throw new Fail("未知的接口: " + path);
            }
            reply.put("success", true);
            reply.put("result", result);
            reply.put("exceptions", new ArrayList<Object>());
        } catch (Fail f) {
            Map<String, String> e = new LinkedHashMap<String, String>();
            e.put("message", f.getMessage());
            reply.put("success", false);
            reply.put("result", new LinkedHashMap<String, Object>());
            reply.put("exceptions", Collections.singletonList(e));
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> api(String path, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        User u;
        Park k;
        Order o;
        switch (path) {
        case "/login":
            return login(p);
        case "/login3rd":
            String thirdId = p.get("userType") + ":" + p.get("thirdId");
            if (empty(p.get("thirdId"))) throw new Fail("第三方帐号错误");
            u = null;
            for (User x : data.users) {
                if (thirdId.equals(x.thirdId)) u = x;
            }
            if (u == null) {
                u = newUser();
                u.thirdId = thirdId;
                u.phone = "";
                if (!empty(p.get("userNickname"))) u.nickName = p.get("userNickname");
            }
            return userView(u);
        case "/validcode":
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail("手机号错误");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(mobile, code);
            codeEnds.put(mobile, System.currentTimeMillis() + CODE_MILLIS);
            System.out.println(mobile + " " + code);
            r.put("isSuccess", "0");
            return r;
        case "/bindmobile":
            u = me(p);
            checkCode(p.get("mobile"), p.get("validCode"));
            User other = byPhone(p.get("mobile"));
            if (other != null && other != u) throw new Fail("该手机号已被其他帐号使用");
            u.phone = p.get("mobile");
            return r;
        case "/weather":
            Map<String, String> w = data.weather.get(p.get("city"));
            if (w == null) throw new Fail("暂无该城市的天气");
            Map<String, Object> info = new LinkedHashMap<String, Object>(w);
            info.put("curDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            boolean wet = w.get("weather").contains("雨") || w.get("weather").contains("雪");
            info.put("carSuggestion", wet ? "不宜洗车" : "适宜洗车");
            r.put("weatherInfo", info);
            return r;
        case "/upgrade":
            String version = p.get("version") == null ? "" : p.get("version");
            r.put("needupdate", older(version, data.upgrade.get("oldest")));
            r.put("update", older(version, data.upgrade.get("latest")));
            r.put("downloadUrl", base() + data.upgrade.get("downloadUrl"));
            r.put("descrip", data.upgrade.get("descrip"));
            return r;
        case "/parklist":
            List<Map<String, Object>> named = new ArrayList<Map<String, Object>>();
            for (Park x : data.parks) {
                if (empty(p.get("keyWord")) || x.name.contains(p.get("keyWord"))) named.add(parkView(x, p));
            }
            int from = Math.max(num(p.get("startNum"), 1), 1) - 1;
            r.put("parkList", slice(named, from, num(p.get("endNum"), named.size()) - from));
            return r;
        case "/nearparking":
            r.put("parkList", slice(views(partners(p, false), p), num(p.get("startNum"), 0), num(p.get("endNum"), 10)));
            return r;
        case "/recommendpark":
            r.put("recommendPark", parkView(recommend(num(p.get("position"), 1), p), p));
            return r;
        case "/partnerpark":
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Park x : partners(p, false)) {
                boolean city = empty(p.get("cityCode")) || empty(x.cityCode) || x.cityCode.equals(p.get("cityCode"));
                if (city && (empty(p.get("keyword")) || x.name.contains(p.get("keyword")))) found.add(parkView(x, p));
            }
            r.put("parkArray", slice(found, (Math.max(num(p.get("page"), 1), 1) - 1) * 10, 10));
            return r;
        case "/nearhelpinfo":
            k = park(p.get("sellerId"));
            if (empty(k.pic)) throw new Fail("暂无该车场的图片");
            Map<String, Object> help = new LinkedHashMap<String, Object>();
            help.put("pic1", picUrl(k));
            r.put("helpInfo", help);
            return r;
        case "/parkinfo":
            r.put("parkInfo", parkView(park(p.get("sellerId")), p));
            return r;
        case "/parkinfocharges":
            r.put("auditPark", parkView(park(p.get("sellerId")), p));
            return r;
        case "/parkcharges":
            r.put("parkArray", views(partners(p, true), p));
            boolean begun = false;
            for (Order x : data.orders) {
                if (x.userId.equals(p.get("userId")) && PROCESSING.equals(x.reserveStatus)) begun = true;
            }
            r.put("isBegin", begun);
            return r;
        case "/park/correct":
            me(p);
            k = park(p.get("sellerId"));
            int sum = k.parkSum;
            if (!empty(p.get("parkSum"))) {
                sum = num(p.get("parkSum"), -1);
                if (sum < 0) throw new Fail("车位总数错误");
            }
            if (!empty(p.get("name"))) k.name = p.get("name");
            if (!empty(p.get("addressInfo"))) k.addressInfo = p.get("addressInfo");
            if (p.get("memo") != null) k.memo = p.get("memo");
            k.parkSum = sum;
            k.parkSurplus = Math.min(k.parkSurplus, sum);
            r.put("isSuccess", "0");
            return r;
        case "/searchhistory":
            List<String> h = history(p.get("userId"));
            r.put("searchContext", h.subList(0, Math.min(h.size(), Math.max(num(p.get("count"), h.size()), 0))));
            return r;
        case "/searchhistory/add":
            if (empty(p.get("content"))) throw new Fail("搜索内容为空");
            history(p.get("userId")).add(0, p.get("content"));
            r.put("searchhistoryid", String.valueOf(seq++));
            return r;
        case "/renewcharges":
            o = myOrder(me(p), p.get("orderNO"));
            r.put("charges", park(o.sellerId).serviceItems);
            return r;
        case "/reneworder":
            o = myOrder(me(p), p.get("orderNo"));
            if (!PROCESSING.equals(o.reserveStatus)) throw new Fail("只有进行中的订单可以续费");
            double hours = dbl(p.get("count"));
            Charge item = null;
            for (Charge c : park(o.sellerId).serviceItems) {
                if (item == null && c.count == hours) item = c;
            }
            if (item == null) throw new Fail("没有该续费项");
            o.endTime = LocalTime.parse(o.endTime).plusMinutes(Math.round(hours * 60)).toString();
            if (o.endTime.length() == 5) o.endTime += ":00";
            o.count += hours;
            if ("1".equals(o.type)) o.times = money(o.count) + "小时";
            o.charge += item.charge;
            o.actual += item.charge;
            r.put("userOrderInfo", orderView(o));
            return r;
        case "/bindinglist":
            r.put("pay3rdBindingList", me(p).bindings);
            return r;
        case "/cancelbinding":
            u = me(p);
            Binding b = binding(u, p.get("bindId"));
            u.bindings.remove(b);
            r.put("msg", "已解除绑定帐号" + b.bindNo);
            return r;
        case "/bind/alipay":
        case "/bind/wechat":
            u = me(p);
            if (empty(p.get("bindNo")) || empty(p.get("bindName"))) throw new Fail("帐号和姓名不能为空");
            Binding nb = new Binding();
            nb.bindType = path.equals("/bind/alipay") ? "1" : "0";
            for (Binding x : new ArrayList<Binding>(u.bindings)) {
                if (x.bindType.equals(nb.bindType)) u.bindings.remove(x);
            }
            nb.bindId = "B" + (seq++);
            nb.bindNo = p.get("bindNo");
            nb.bindName = p.get("bindName");
            u.bindings.add(nb);
            r.put("msg", ("1".equals(nb.bindType) ? "支付宝帐号" : "微信帐号") + nb.bindNo + "绑定成功");
            return r;
        case "/withdrawcash":
            u = me(p);
            double amount = dbl(p.get("cashSum"));
            if (!(amount > 0)) throw new Fail("转出金额错误");
            if (amount > u.balance) throw new Fail("余额不足");
            Binding to = binding(u, p.get("bindId"));
            u.balance = round(u.balance - amount);
            r.put("msg", "已转出" + money(amount) + "元到" + ("1".equals(to.bindType) ? "支付宝帐号" : "微信帐号")
                    + to.bindNo);
            return r;
        case "/balance":
            r.put("balance", money(me(p).balance));
            return r;
        case "/coupons":
            List<Map<String, Object>> unused = new ArrayList<Map<String, Object>>();
            for (Coupon c : me(p).coupons) {
                if (!c.used) unused.add(couponView(c));
            }
            r.put("couponsList", unused);
            return r;
        case "/coupon":
            r.put("couponsItem", couponView(coupon(me(p), p.get("couponsNo"))));
            return r;
        case "/setting":
            r.put("userSetting", setting(p.get("userId")));
            return r;
        case "/setting/update":
            if (empty(p.get("name"))) throw new Fail("设置项为空");
            setting(p.get("userId")).put(p.get("name"), p.get("value"));
            r.put("isSuccess", "0");
            return r;
        case "/managepark":
            u = me(p);
            if (empty(u.managerSid)) throw new Fail("您还没有管理的车场");
            r.put("parkList", parkView(park(u.managerSid), p));
            return r;
        case "/manager/apply":
            u = me(p);
            u.managerSid = park(p.get("sellerId")).sellerId;
            r.put("isSuccess", "0");
            return r;
        case "/manager/remove":
            u = me(p);
            if (empty(u.managerSid) || !u.managerSid.equals(p.get("sellerId"))) throw new Fail("您不是该车场的管理员");
            u.managerSid = "";
            r.put("isSuccess", "0");
            return r;
        case "/parksurplus":
            u = me(p);
            if (empty(u.managerSid)) throw new Fail("您还没有管理的车场");
            k = park(u.managerSid);
            int surplus = num(p.get("parkSurplus"), -1);
            if (surplus < 0 || surplus > k.parkSum) throw new Fail("车位数应在0到" + k.parkSum + "之间");
            k.parkSurplus = surplus;
            r.put("isSuccess", "0");
            return r;
        case "/log":
            System.out.println("LOG " + p.get("userId") + ": " + p.get("msg"));
            return r;
        case "/orders":
            u = me(p);
            List<Order> mine = new ArrayList<Order>();
            for (Order x : data.orders) {
                if (x.userId.equals(u.userId)) mine.add(x);
            }
            Collections.sort(mine, new Comparator<Order>() {
                @Override
                public int compare(Order a, Order b) {
                    return (b.createDate + b.startTime).compareTo(a.createDate + a.startTime);
                }
            });
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order x : mine) {
                list.add(orderView(x));
            }
            r.put("userOrderList", list);
            return r;
        case "/order/create":
            return createOrder(me(p), p);
        default:
            return null;
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        String mobile = p.get("mobile"), pwd = p.get("pwd");
        User u = byPhone(mobile);
        if (!empty(p.get("validCode"))) {
            checkCode(mobile, p.get("validCode"));
            if (u == null) {
                u = newUser();
                u.phone = mobile;
            }
            if (!empty(pwd)) u.pwd = pwd;
        } else {
            if (u == null) throw new Fail("该手机号未注册");
            if (empty(pwd) || !pwd.equals(u.pwd)) throw new Fail("密码错误");
        }
        return userView(u);
    }

    private Map<String, Object> createOrder(User u, Map<String, String> p) {
        Park k = park(p.get("sellerId"));
        double count = dbl(p.get("count"));
        Charge item = null;
        for (Charge c : k.serviceItems) {
            if (item == null && c.type.equals(p.get("type")) && c.count == count) item = c;
        }
        if (item == null) throw new Fail("该车场没有这个收费项");
        Coupon coupon = null;
        if (!empty(p.get("couponsNo"))) {
            coupon = coupon(u, p.get("couponsNo"));
            if (coupon.used) throw new Fail("该优惠券已使用");
        }
        Order o = new Order();
        o.orderNO = String.valueOf(200000 + seq++);
        o.userId = u.userId;
        o.sellerId = k.sellerId;
        o.times = item.time;
        o.type = item.type;
        o.count = item.count;
        o.contact = p.get("contact");
        o.licensePlate = p.get("licensePlate");
        o.charge = item.charge;
        o.coupons = coupon == null ? 0 : coupon.amount;
        o.actual = Math.max(0, round(item.charge - o.coupons));
        o.reserveStatus = WAIT;
        o.parkingType = "0";
        Date now = new Date();
        o.createDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
        o.startTime = new SimpleDateFormat("HH:mm:ss").format(now);
        o.endTime = new SimpleDateFormat("HH:mm:ss").format(new Date(now.getTime() + Math.round(count * 3600000)));
        if (coupon != null) coupon.used = true;
        data.orders.add(o);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("userOrderInfo", orderView(o));
        r.put("msg", "预约成功,请等待车场确认");
        return r;
    }

    private Park recommend(int position, Map<String, String> p) {
        List<Park> near = partners(p, false);
        if (near.isEmpty()) throw new Fail("附近没有车场");
        Park best = near.get(0);
        if (position == 2) return best;
        List<Park> pool = position == 1 ? near.subList(0, Math.min(3, near.size())) : near;
        for (Park x : pool) {
            if (position == 3 && price(x) < price(best)) best = x;
            if (position != 3 && x.parkSurplus > best.parkSurplus) best = x;
        }
        return best;
    }

    private double price(Park k) {
        return "0".equals(k.isfree1) ? 0 : dbl(k.price1);
    }

    /** Partner parks, nearest to the request's lat/lon first (seed order when it has none). */
    private List<Park> partners(final Map<String, String> p, boolean withItems) {
        List<Park> list = new ArrayList<Park>();
        for (Park x : data.parks) {
            if (x.isPartner && (!withItems || !x.serviceItems.isEmpty())) list.add(x);
        }
        Collections.sort(list, new Comparator<Park>() {
            @Override
            public int compare(Park a, Park b) {
                return Double.compare(distance(a, p), distance(b, p));
            }
        });
        return list;
    }

    private List<Map<String, Object>> views(List<Park> parks, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Park x : parks) {
            list.add(parkView(x, p));
        }
        return list;
    }

    private double distance(Park k, Map<String, String> p) {
        double lat = dbl(p.get("lat")), lon = dbl(p.get("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) return 0;
        double dLat = Math.toRadians(k.lat - lat), dLon = Math.toRadians(k.lon - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(k.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> parkView(Park k, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("sellerId", k.sellerId);
        m.put("sellerID", k.sellerId);
        m.put("name", k.name);
        m.put("sellerName", k.name);
        m.put("addressInfo", k.addressInfo);
        m.put("sellerAddressInfo", k.addressInfo);
        m.put("iphoneNumber", k.iphoneNumber);
        m.put("lat", k.lat);
        m.put("lon", k.lon);
        m.put("distance", String.valueOf(Math.round(distance(k, p))));
        m.put("isPartner", k.isPartner);
        m.put("isfree1", k.isfree1);
        m.put("isfree2", k.isfree2);
        m.put("price1", k.price1);
        m.put("price2", k.price2);
        m.put("parkSum", String.valueOf(k.parkSum));
        m.put("sum", String.valueOf(k.parkSum));
        m.put("parkSurplus", String.valueOf(k.parkSurplus));
        m.put("surplus", String.valueOf(k.parkSurplus));
        m.put("pic1", picUrl(k));
        m.put("memo", k.memo);
        m.put("serviceItems", k.serviceItems);
        return m;
    }

    private Map<String, Object> orderView(Order o) {
        Park k = park(o.sellerId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderNO", o.orderNO);
        m.put("parkName", k.name);
        m.put("parkPic", picUrl(k));
        m.put("times", o.times);
        m.put("contact", o.contact);
        m.put("licensePlate", o.licensePlate);
        m.put("coupons", o.coupons > 0 ? money(o.coupons) : "");
        m.put("actual", money(o.actual));
        m.put("reserveStatus", o.reserveStatus);
        m.put("parkingType", o.parkingType);
        m.put("createDate", o.createDate);
        m.put("startTime", o.startTime);
        m.put("endTime", o.endTime);
        return m;
    }

    private Map<String, Object> userView(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("userId", u.userId);
        m.put("nickName", u.nickName);
        m.put("phone", u.phone);
        m.put("userplate", u.userplate);
        m.put("picUrl", u.picUrl);
        m.put("managerSid", u.managerSid);
        m.put("referCode", u.referCode);
        m.put("isFirstLogin", u.firstLogin);
        u.firstLogin = false;
        return m;
    }

    private Map<String, Object> couponView(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("couponsNo", c.couponsNo);
        m.put("amount", money(c.amount));
        m.put("endDay", c.endDay);
        m.put("memo", c.memo);
        return m;
    }

    private User newUser() {
        User u = new User();
        u.userId = String.valueOf(20000000 + seq++);
        u.nickName = "未设置";
        u.referCode = "R" + u.userId;
        u.firstLogin = true;
        data.users.add(u);
        return u;
    }

    private User me(Map<String, String> p) {
        String id = p.get("userId");
        for (User u : data.users) {
            if (!NO_USER.equals(id) && u.userId.equals(id)) return u;
        }
        throw new Fail("请先登录");
    }

    private User byPhone(String mobile) {
        for (User u : data.users) {
            if (!empty(mobile) && mobile.equals(u.phone)) return u;
        }
        return null;
    }

    private void checkCode(String mobile, String code) {
        Long end = codeEnds.get(mobile);
        if (end == null || end < System.currentTimeMillis() || !codes.get(mobile).equals(code)) {
            throw new Fail("验证码错误");
        }
        codes.remove(mobile);
        codeEnds.remove(mobile);
    }

    private Park park(String sellerId) {
        for (Park k : data.parks) {
            if (k.sellerId.equals(sellerId)) return k;
        }
        throw new Fail("车场不存在");
    }

    private Order myOrder(User u, String orderNO) {
        for (Order o : data.orders) {
            if (o.orderNO.equals(orderNO) && o.userId.equals(u.userId)) return o;
        }
        throw new Fail("订单不存在");
    }

    private Binding binding(User u, String bindId) {
        for (Binding b : u.bindings) {
            if (b.bindId.equals(bindId)) return b;
        }
        throw new Fail("请先绑定转出帐号");
    }

    private Coupon coupon(User u, String couponsNo) {
        for (Coupon c : u.coupons) {
            if (c.couponsNo.equals(couponsNo)) return c;
        }
        throw new Fail("优惠券不存在");
    }

    private List<String> history(String key) {
        if (!history.containsKey(key)) history.put(key, new ArrayList<String>());
        return history.get(key);
    }

    private Map<String, String> setting(String key) {
        if (!settings.containsKey(key)) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            m.put("push", "true");
            settings.put(key, m);
        }
        return settings.get(key);
    }

    private String picUrl(Park k) {
        return empty(k.pic) ? "" : base() + "/pic/" + k.pic;
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private String page(String path) {
        switch (path) {
        case "/forum":
            return html("车友互动", "<p>车友互动区暂无新帖。</p><p><a href=\"" + base() + "/forum/end\">返回</a></p>");
        case "/forum/end":
            return html("车友互动", "<p>已退出车友互动。</p>");
        case "/agreement":
            return html("用户协议", "<p>使用本应用即表示您同意:如实填写车牌号与联系电话;预约成功后按车场收费标准付费;"
                    + "不得利用本应用从事违法活动。</p>");
        case "/help":
            return html("帮助指南", "<p>找车位:在地图上查看附近车场及空车位。</p><p>预约:选择合作车场和停车时间后提交订单,"
                    + "车场确认后订单进入进行中,可在订单详情中续费。</p><p>钱包:绑定支付宝或微信后可转出余额。</p>");
        case "/about":
            return html("关于我们", "<p>停车助手 1.0</p><p>帮助车主查找车位、预约停车。</p>");
        default:
            return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String name = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static <T> List<T> slice(List<T> list, int from, int count) {
        from = Math.max(0, Math.min(from, list.size()));
        return new ArrayList<T>(list.subList(from, Math.max(from, Math.min(list.size(), from + count))));
    }

    /** True when version a is older than b, comparing dotted numbers. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? num(x[i], 0) : 0, n = i < y.length ? num(y[i], 0) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
