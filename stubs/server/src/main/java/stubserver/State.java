/*
 * Stand-in for the delivery backend's data and rules (the ASMX services AKFLoginInfoWS, AKFOrderInfoWS,
 * AKFPayWS, AKFPublicWS, AKFActivityWS, AKFCityInfoWS, ZDPersonInfoWS, ZDorderinfoWS), written from what the
 * rider app sends and reads. Everything lives in memory and starts from seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class State {

    /** A refusal: becomes {"code":code,"msg":msg}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form fields, the address the client used, and the signed-in rider (auth routes). */
    static final class Req {
        final Map<String, String> f;
        final String base;
        Rider me;

        Req(Map<String, String> f, String base) {
            this.f = f;
            this.base = base;
        }

        String get(String k) {
            String v = f.get(k);
            return v == null ? "" : v;
        }
    }

    static final class Rider {
        String id, account, password, name, jgPushId = "";
        boolean insured, disabled;
        double jd = Double.NaN, wd = Double.NaN;
        LocalDateTime approvedAt;
        JsonObject status, tl;
        final List<Rec> income = new ArrayList<>(), cz = new ArrayList<>(), tx = new ArrayList<>();
        JsonObject refund;
    }

    /** A wallet record (TranLog, CZInfo or TXInfo) with its time and amount. */
    static final class Rec {
        LocalDateTime t;
        double money;
        boolean fromBalance;
        JsonObject j;
    }

    static final class Log {
        String id, guid, state, code, person, tel, msg;
        LocalDateTime t;
        double jd = Double.NaN, wd = Double.NaN;
    }

    static final class Order {
        String id, stationId, state;
        JsonObject e;
        LocalDateTime created, plan, orderTime, closed;
        Rider rider;
        final List<Log> logs = new ArrayList<>();
        final List<JsonObject> goods = new ArrayList<>();
    }

    static final class Payment {
        String bizOrderNo, orderNo, type, payType, status = "1";
        int fen;
        Rider rider;
        LocalDateTime t;
    }

    private static final class Sms {
        String code;
        LocalDateTime expires;
    }

    private static final class Session {
        Rider r;
        LocalDateTime lastUsed;
    }

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter MDHM = DateTimeFormatter.ofPattern("MM/dd HH:mm");
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("待接单", "5999");
        CODES.put("已指派", "7020");
        CODES.put("骑士已到店", "7030");
        CODES.put("骑士已取餐", "8000");
        CODES.put("骑士离店开始配送", "8010");
        CODES.put("配送失败", "0");
        CODES.put("骑手取消", "10000");
        CODES.put("订单已完成", "9100");
        CODES.put("用户取消", "10010");
        CODES.put("调度取消", "10020");
    }

    private static final Duration SESSION_TTL = Duration.ofDays(7);
    private static final Duration SMS_TTL = Duration.ofMinutes(5);

    private final Random random = new Random();
    private int seq = 1000;

    JsonObject baseSetting, appVersion;
    final Map<String, JsonObject> stations = new LinkedHashMap<>();
    final Map<String, Rider> riders = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, JsonObject> texts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Rider> signTokens = new HashMap<>();

    // ------------------------------------------------------------------ seed

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the classpath");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            State s = new State();
            s.fill(seed);
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fill(JsonObject seed) {
        LocalDateTime now = now();
        baseSetting = seed.getAsJsonObject("baseSetting");
        appVersion = seed.getAsJsonObject("appVersion");
        for (JsonElement el : seed.getAsJsonArray("stations")) {
            JsonObject st = el.getAsJsonObject();
            stations.put(s(st, "StationID"), st);
        }
        for (JsonElement el : seed.getAsJsonArray("riders")) {
            JsonObject j = el.getAsJsonObject();
            Rider r = new Rider();
            r.id = s(j, "PersonID");
            r.account = s(j, "Account");
            r.password = s(j, "Password");
            r.name = s(j, "PersonName");
            r.insured = j.has("Insured") && j.get("Insured").getAsBoolean();
            r.status = j.getAsJsonObject("Status").deepCopy();
            r.status.addProperty("PersonID", r.id);
            r.status.addProperty("Tel", r.account);
            JsonObject st = stations.get(s(r.status, "StationID"));
            if (st != null) {
                r.status.addProperty("StationName", s(st, "StationName"));
                r.status.addProperty("CityCode", s(st, "CityCode"));
                r.status.addProperty("CityName", s(st, "CityName"));
            }
            if ("已审核".equals(s(r.status, "CheckState"))) r.approvedAt = now.minusDays(30);
            r.tl = newTl(r);
            if (j.has("TL")) j.getAsJsonObject("TL").entrySet().forEach(en -> r.tl.add(en.getKey(), en.getValue()));
            riders.put(r.id, r);
        }
        for (JsonElement el : seed.getAsJsonArray("orders")) seedOrder(el.getAsJsonObject(), now);
        LocalDate today = now.toLocalDate();
        for (JsonElement el : seed.getAsJsonArray("events")) {
            JsonObject ev = el.getAsJsonObject().deepCopy();
            ev.addProperty("StartDate", today.plusDays(ev.remove("StartInDays").getAsInt()).format(DAY));
            ev.addProperty("EndDate", today.plusDays(ev.remove("EndInDays").getAsInt()).format(DAY));
            ev.addProperty("CreateTime", now.minusDays(ev.remove("CreatedDaysAgo").getAsInt()).format(DT));
            JsonObject st = stations.get(s(ev, "StationID"));
            ev.addProperty("StationName", st == null ? "全部站点" : s(st, "StationName"));
            events.add(ev);
        }
        seed.getAsJsonObject("texts").entrySet().forEach(en -> texts.put(en.getKey(), en.getValue().getAsJsonObject()));
    }

    /** Builds a seeded order and replays its history (accept, arrive, pick up, finish or cancel) in the past. */
    private void seedOrder(JsonObject j, LocalDateTime now) {
        Order o = new Order();
        o.e = j.deepCopy();
        o.id = s(j, "Isyscode");
        o.stationId = s(j, "StationID");
        o.created = now.minusMinutes(j.get("CreatedMinutesAgo").getAsLong());
        o.plan = o.created.plusMinutes(j.get("PlanMinutes").getAsLong());
        if (j.has("OrderInMinutes")) {
            o.orderTime = now.plusMinutes(j.get("OrderInMinutes").getAsLong());
            o.e.addProperty("IsOrder", "是");
        } else {
            o.e.addProperty("IsOrder", "否");
        }
        if (j.has("Goods")) {
            int row = 1;
            for (JsonElement g : j.getAsJsonArray("Goods")) {
                JsonObject line = g.getAsJsonObject().deepCopy();
                line.addProperty("RowNum", String.valueOf(row++));
                o.goods.add(line);
            }
        }
        for (String k : new String[]{"StationID", "CreatedMinutesAgo", "PlanMinutes", "OrderInMinutes", "Goods", "Rider", "State", "ClosedMinutesAgo"}) {
            o.e.remove(k);
        }
        JsonObject st = stations.get(o.stationId);
        o.e.addProperty("CityCode", s(st, "CityCode"));
        o.e.addProperty("CityName", s(st, "CityName"));
        if (!o.e.has("Guid")) o.e.addProperty("Guid", UUID.randomUUID().toString());
        o.state = "待接单";
        log(o, "待接单", o.created, null, "订单已发布", Double.NaN, Double.NaN);
        orders.put(o.id, o);

        String target = j.has("State") ? s(j, "State") : "待接单";
        if ("待接单".equals(target)) return;
        Rider r = byPhone(s(j, "Rider"));
        LocalDateTime end = j.has("ClosedMinutesAgo") ? now.minusMinutes(j.get("ClosedMinutesAgo").getAsLong()) : now;
        long span = Duration.between(o.created, end).getSeconds();
        double[] send = send(o), get = get(o);
        o.rider = r;
        log(o, "已指派", o.created.plusSeconds(span / 10), r, null, Double.NaN, Double.NaN);
        if ("已指派".equals(target)) return;
        if ("骑手取消".equals(target)) {
            cancel(o, r, end);
            return;
        }
        log(o, "骑士已到店", o.created.plusSeconds(span * 3 / 10), r, null, send[0], send[1]);
        if ("骑士已到店".equals(target)) return;
        log(o, "骑士已取餐", o.created.plusSeconds(span / 2), r, null, send[0], send[1]);
        log(o, "骑士离店开始配送", o.created.plusSeconds(span / 2), r, null, send[0], send[1]);
        if ("骑士离店开始配送".equals(target)) return;
        complete(o, end, get[0], get[1]);
    }

    // ------------------------------------------------------------------ helpers

    LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    static double d(JsonObject o, String k) {
        double v = num(s(o, k));
        return Double.isNaN(v) ? 0 : v;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = obj("code", 0, "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok("操作成功", data);
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static <T> List<T> page(List<T> all, Req q) {
        int size = (int) num(q.get("PageSize"));
        int cur = (int) num(q.get("PageCurrent"));
        if (size <= 0) size = 20;
        if (cur < 0) cur = 0;
        int from = (int) Math.min((long) cur * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Great-circle distance in metres between two (longitude, latitude) points. */
    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double[] send(Order o) {
        return new double[]{d(o.e, "SendJD"), d(o.e, "SendWD")};
    }

    static double[] get(Order o) {
        return new double[]{d(o.e, "GetJD"), d(o.e, "GetWD")};
    }

    double[] position(Rider r) {
        if (!Double.isNaN(r.jd)) return new double[]{r.jd, r.wd};
        JsonObject st = stations.get(s(r.status, "StationID"));
        if (st == null) st = stations.values().iterator().next();
        return new double[]{d(st, "JD"), d(st, "WD")};
    }

    private double jl() {
        return d(baseSetting, "JL");
    }

    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static boolean validBankCard(String no) {
        if (no == null || !no.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int dgt = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                dgt *= 2;
                if (dgt > 9) dgt -= 9;
            }
            sum += dgt;
        }
        return sum % 10 == 0;
    }

    static boolean validPhone(String tel) {
        return tel.matches("1\\d{10}");
    }

    Rider byPhone(String phone) {
        for (Rider r : riders.values()) if (!r.disabled && r.account.equals(phone)) return r;
        return null;
    }

    private Rider byWorkingCode(String code) {
        for (Rider r : riders.values()) if (!r.disabled && s(r.status, "WorkingCode").equals(code)) return r;
        return null;
    }

    private JsonObject newTl(Rider r) {
        boolean approved = "已审核".equals(s(r.status, "CheckState"));
        return obj("BankCard", "", "GUID", "", "QSID", r.id, "TLBindBankCard", "否", "TLBindPhone", "否",
                "TLCreateMember", "否", "TLIDCard", approved ? s(r.status, "IDCard") : "",
                "TLName", approved ? s(r.status, "DeliveryName") : "", "TLSetRealName", "否",
                "TLSignAcctProtocol", "否", "TLSignAcctProtocolCode", "", "TLTel", r.account);
    }

    /** True when the picture URL points at an image uploaded to this server. */
    private boolean uploaded(String url) {
        try {
            String path = URI.create(url.trim()).getPath();
            return path != null && path.startsWith("/upload/") && uploads.containsKey(path.substring(8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ sessions and SMS

    String newSession(Rider r) {
        String key = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        Session s = new Session();
        s.r = r;
        s.lastUsed = now();
        sessions.put(key, s);
        return key;
    }

    /** The rider behind a TKey, or -999 when the key is unknown, expired or its account was closed. */
    Rider sessionRider(String tkey) {
        Session s = tkey == null ? null : sessions.get(tkey);
        LocalDateTime now = now();
        if (s == null || s.r.disabled || s.lastUsed.plus(SESSION_TTL).isBefore(now)) {
            if (s != null) sessions.remove(tkey);
            throw new Fail(-999, "登录已失效，请重新登录");
        }
        s.lastUsed = now;
        return s.r;
    }

    private String sendSms(String tel, String purpose) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.expires = now().plus(SMS_TTL);
        codes.put(tel + "|" + purpose, s);
        lastCode.put(tel, s.code);
        // Nothing is sent: the code is printed to standard output and kept for lastSmsCode, while
        // the real service texts it to the phone.
        System.out.println("[stub-server sms] to " + tel + " (" + purpose + "): code " + s.code);
        return s.code;
    }

    private void verify(String tel, String purpose, String code) {
        Sms s = codes.get(tel + "|" + purpose);
        if (s == null || s.expires.isBefore(now()) || !s.code.equals(code.trim())) {
            throw new Fail(-1, "验证码错误或已过期");
        }
        codes.remove(tel + "|" + purpose);
    }

    String lastSmsCode(String phone) {
        return lastCode.get(phone);
    }

    // ------------------------------------------------------------------ AKFLoginInfoWS

    JsonObject checkCode(Req q) {
        String tel = q.get("Tel").trim(), types = q.get("Types");
        if (!validPhone(tel)) throw new Fail(-1, "手机号格式不正确");
        Rider r = byPhone(tel);
        switch (types) {
            case "Login":
            case "RePwd":
            case "ChangeOld":
                if (r == null) throw new Fail(-1, "该手机号未注册");
                break;
            case "Reg":
                if (r != null) throw new Fail(-1, "该手机号已注册");
                break;
            case "Change":
                if (r != null) throw new Fail(-1, "该手机号已被使用");
                break;
            default:
                throw new Fail(-1, "验证码类型错误");
        }
        String code = sendSms(tel, types);
        return ok("验证码已发送", obj("CheckJson", obj("Code", code, "Tel", tel, "Types", types)));
    }

    private JsonObject userInfo(Rider r, String tkey) {
        JsonObject st = stations.get(s(r.status, "StationID"));
        return obj("Account", r.account, "Code", s(r.status, "WorkingCode"), "Company", st == null ? "" : s(st, "StationName"),
                "IsLogin", "是", "LoginInfo", now().format(DT), "PersonID", r.id, "PersonName", r.name,
                "RoleName", "骑手", "TKey", tkey, "PersonType", "骑手", "PersonSales", 1.0);
    }

    private JsonObject loginReply(Rider r) {
        String key = newSession(r);
        return ok("登录成功", obj("LoginJson", userInfo(r, key), "RoleJson", new JsonArray()));
    }

    JsonObject loginQueryAll(Req q) {
        Rider r = byPhone(q.get("Account").trim());
        if (r == null || r.password == null || r.password.isEmpty() || !r.password.equals(q.get("Password"))) {
            throw new Fail(-1, "账号或密码错误");
        }
        return loginReply(r);
    }

    JsonObject loginQueryYZAll(Req q) {
        String tel = q.get("Account").trim();
        Rider r = byPhone(tel);
        if (r == null) throw new Fail(-1, "该手机号未注册");
        verify(tel, "Login", q.get("Code"));
        return loginReply(r);
    }

    private static JsonObject withKey(JsonObject reply, Rider r, String key) {
        reply.addProperty("BillID", r.id);
        reply.addProperty("TKey", key);
        return reply;
    }

    JsonObject register(Req q) {
        String tel = q.get("Account").trim();
        if (!validPhone(tel)) throw new Fail(-1, "手机号格式不正确");
        if (byPhone(tel) != null) throw new Fail(-1, "该手机号已注册");
        verify(tel, "Reg", q.get("Code"));
        Rider r = new Rider();
        long max = 10000;
        for (String k : riders.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(k));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        r.id = String.valueOf(max + 1);
        r.account = tel;
        r.password = "";
        r.name = "骑手" + tel.substring(7);
        int n = riders.size() + 1001;
        while (byWorkingCode("QS" + n) != null) n++;
        r.status = obj("UploadState", "未上传", "CheckState", "", "CityCode", "", "CityName", "", "DeliveryName", "",
                "DeliveryType", "众包", "Gender", "", "IsOnLine", "否", "IsWorking", "休息", "PersonID", r.id,
                "WorkingCode", "QS" + n, "QSLevel", "青铜", "PersonState", "正常", "Tel", tel, "IsYJ", "未交",
                "StationID", "", "StationName", "", "IDCard", "", "PicIDCard1", "", "PicIDCard2", "",
                "ReturnMsg", "请完善骑手资料", "InvitationCode", "", "HealthCardEndTime", "", "PicHealthCardZM", "",
                "PicHealthCardBM", "", "HealthCheckState", "", "HealthUploadState", "未上传", "FKAmount", 0.0,
                "FKType", "", "TXDaysQty", "1", "YKDays", "1");
        r.tl = newTl(r);
        riders.put(r.id, r);
        return withKey(ok("注册成功", null), r, newSession(r));
    }

    JsonObject reChangeCheck(Req q) {
        String tel = q.get("Tel").trim();
        Rider r = byPhone(tel);
        if (r == null) throw new Fail(-1, "该手机号未注册");
        verify(tel, "RePwd", q.get("Code"));
        String key = newSession(r);
        return withKey(ok("验证成功", userInfo(r, key)), r, key);
    }

    JsonObject changePwd(Req q) {
        String pwd = q.get("newpwd");
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail(-1, "密码长度6-20位");
        q.me.password = pwd;
        return ok("密码设置成功", null);
    }

    JsonObject oldTelChangeCheck(Req q) {
        String tel = q.get("Tel").trim();
        if (!tel.equals(q.me.account)) throw new Fail(-1, "手机号与当前账号不一致");
        verify(tel, "ChangeOld", q.get("Code"));
        return ok("验证成功", null);
    }

    JsonObject newTelChangeCheck(Req q) {
        String tel = q.get("Tel").trim();
        if (!validPhone(tel)) throw new Fail(-1, "手机号格式不正确");
        if (byPhone(tel) != null) throw new Fail(-1, "该手机号已被使用");
        verify(tel, "Change", q.get("Code"));
        q.me.account = tel;
        q.me.status.addProperty("Tel", tel);
        return ok("更换成功", null);
    }

    JsonObject jgPushPersonId(Req q) {
        q.me.jgPushId = q.get("JGPushID");
        return ok(null);
    }

    JsonObject offPerson(Req q) {
        Rider r = q.me;
        r.disabled = true;
        r.status.addProperty("PersonState", "注销");
        r.status.addProperty("IsWorking", "休息");
        r.status.addProperty("IsOnLine", "否");
        sessions.values().removeIf(s -> s.r == r);
        return ok("账号已注销", null);
    }

    // ------------------------------------------------------------------ rider status and registration

    JsonObject getQsStatus(Req q) {
        JsonObject st = q.me.status.deepCopy();
        if ("已上传".equals(s(st, "HealthUploadState"))) {
            try {
                if (LocalDate.parse(s(st, "HealthCardEndTime"), DAY).isBefore(now().toLocalDate())) {
                    st.addProperty("HealthUploadState", "已过期");
                }
            } catch (DateTimeParseException ignored) {
                // an unreadable date keeps the stored state
            }
        }
        return ok(st);
    }

    JsonObject regPersonInfo(Req q) {
        Rider r = q.me;
        JsonObject st = r.status;
        if ("已上传".equals(s(st, "UploadState")) && !"审核未通过".equals(s(st, "CheckState"))) {
            throw new Fail(-1, "资料已审核通过，无需重复提交");
        }
        for (String k : new String[]{"DeliveryName", "Gender", "IDCard", "InvitationCode"}) st.addProperty(k, q.get(k).trim());
        st.addProperty("PicIDCard1", q.get("PicIDCardZM"));
        st.addProperty("PicIDCard2", q.get("PicIDCardBM"));
        JsonObject station = stations.get(q.get("StationID"));
        st.addProperty("StationID", q.get("StationID"));
        st.addProperty("StationName", station == null ? q.get("StationName") : s(station, "StationName"));
        st.addProperty("CityCode", station == null ? q.get("CityCode") : s(station, "CityCode"));
        st.addProperty("CityName", station == null ? q.get("CityName") : s(station, "CityName"));
        st.addProperty("UploadState", "已上传");

        List<String> reasons = new ArrayList<>();
        if (s(st, "DeliveryName").isEmpty()) reasons.add("姓名不能为空");
        if (!"男".equals(s(st, "Gender")) && !"女".equals(s(st, "Gender"))) reasons.add("性别不正确");
        if (!validIdCard(s(st, "IDCard"))) reasons.add("身份证号码无效");
        if (!uploaded(s(st, "PicIDCard1")) || !uploaded(s(st, "PicIDCard2"))) reasons.add("身份证照片未上传");
        if (station == null) reasons.add("所选站点不存在");
        String inv = s(st, "InvitationCode");
        if (!inv.isEmpty() && (byWorkingCode(inv) == null || byWorkingCode(inv) == r)) reasons.add("邀请码无效");
        if (reasons.isEmpty()) {
            st.addProperty("CheckState", "已审核");
            st.addProperty("ReturnMsg", "审核通过");
            r.approvedAt = now();
            r.name = s(st, "DeliveryName");
            if (!"是".equals(s(r.tl, "TLSetRealName"))) {
                r.tl.addProperty("TLName", s(st, "DeliveryName"));
                r.tl.addProperty("TLIDCard", s(st, "IDCard"));
            }
        } else {
            st.addProperty("CheckState", "审核未通过");
            st.addProperty("ReturnMsg", "审核未通过：" + String.join("；", reasons));
        }
        return ok("提交成功", null);
    }

    JsonObject regHealthInfo(Req q) {
        JsonObject st = q.me.status;
        LocalDate end;
        try {
            end = LocalDate.parse(q.get("HealthCardEndTime").trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(-1, "请选择健康证有效期");
        }
        st.addProperty("HealthCardEndTime", end.format(DAY));
        st.addProperty("PicHealthCardZM", q.get("PicHealthCardZM"));
        st.addProperty("PicHealthCardBM", q.get("PicHealthCardBM"));
        st.addProperty("HealthUploadState", "已上传");
        boolean good = !end.isBefore(now().toLocalDate()) && uploaded(q.get("PicHealthCardZM")) && uploaded(q.get("PicHealthCardBM"));
        st.addProperty("HealthCheckState", good ? "已审核" : "审核未通过");
        return ok("提交成功", null);
    }

    JsonObject uploadPic(Req q) {
        String b64 = q.get("PicData").replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail(-1, "图片数据无效");
        }
        if (bytes.length == 0) throw new Fail(-1, "图片数据为空");
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? ".png" : ".jpg";
        String name = q.me.id + "_" + nextId("") + ext;
        uploads.put(name, bytes);
        return ok("上传成功", obj("url", q.base + "/upload/" + name));
    }

    JsonObject beginWorking(Req q) {
        JsonObject st = q.me.status;
        if (!"已上传".equals(s(st, "UploadState")) || !"已审核".equals(s(st, "CheckState"))) {
            throw new Fail(-1, "请先完善骑手资料并通过审核");
        }
        if ("未交".equals(s(st, "IsYJ"))) throw new Fail(-1, "请先缴纳押金");
        if (d(st, "FKAmount") > 0) throw new Fail(-1, "请先缴纳罚款：" + s(st, "FKType"));
        if (q.f.containsKey("Temperature")) {
            double t = num(q.get("Temperature"));
            if (Double.isNaN(t)) throw new Fail(-1, "请填写体温");
            if (t >= 37.3) throw new Fail(-1, "体温异常，暂不能上岗");
        }
        st.addProperty("IsWorking", "在岗");
        st.addProperty("IsOnLine", "是");
        return ok("上岗成功", null);
    }

    JsonObject getOffWork(Req q) {
        q.me.status.addProperty("IsWorking", "休息");
        q.me.status.addProperty("IsOnLine", "否");
        return ok("下岗成功", null);
    }

    JsonObject getServiceTel(Req q) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject mine = stations.get(s(q.me.status, "StationID"));
        for (JsonObject st : mine != null ? List.of(mine) : new ArrayList<>(stations.values())) {
            list.add(obj("StationName", s(st, "StationName"), "ContactTel", s(st, "ContactTel")));
        }
        return ok(arr(list));
    }

    JsonObject updateQsPath(Req q) {
        double jd = num(q.get("JD")), wd = num(q.get("WD"));
        if (Double.isNaN(jd) || Double.isNaN(wd) || jd == 0 || wd == 0) throw new Fail(-1, "坐标无效");
        q.me.jd = jd;
        q.me.wd = wd;
        return ok(null);
    }

    JsonObject personQuery(Req q) {
        Rider r = q.me;
        return ok(obj("PersonJson", obj("Account", r.account, "Guid", r.id, "Isyscode", r.id, "PersonMemo", "",
                "PersonName", r.name, "PersonTel", r.account, "Sex", s(r.status, "Gender"), "PersonType", "骑手",
                "PersonSales", 1.0)));
    }

    JsonObject baseSetting(Req q) {
        return ok(baseSetting.deepCopy());
    }

    // ------------------------------------------------------------------ orders

    private void log(Order o, String state, LocalDateTime t, Rider by, String msg, double jd, double wd) {
        Log l = new Log();
        l.id = nextId("L");
        l.guid = UUID.randomUUID().toString();
        l.state = state;
        l.code = CODES.get(state);
        l.t = t;
        l.person = by == null ? "" : by.name;
        l.tel = by == null ? "" : by.account;
        l.msg = msg;
        l.jd = jd;
        l.wd = wd;
        o.logs.add(l);
        o.state = state;
    }

    private Log lastLog(Order o, String code) {
        for (int i = o.logs.size() - 1; i >= 0; i--) if (code.equals(o.logs.get(i).code)) return o.logs.get(i);
        return null;
    }

    static double earning(Order o) {
        double m = d(o.e, "QSMoney");
        if ("有".equals(s(o.e, "AddmoneyFlag"))) m += d(o.e, "Addmoney");
        return round(m, 2);
    }

    private void complete(Order o, LocalDateTime t, double jd, double wd) {
        log(o, "订单已完成", t, o.rider, null, jd, wd);
        o.closed = t;
        Rec rec = new Rec();
        rec.t = t;
        rec.money = earning(o);
        String info = "订单收入 " + s(o.e, "BillCode") + ("有".equals(s(o.e, "AddmoneyFlag")) ? "（含小费" + s(o.e, "Addmoney") + "元）" : "");
        rec.j = obj("BillDate", t.format(DT), "BillInfo", info, "BillMoney", money(rec.money), "Isyscode", nextId("SR"),
                "PayType", "配送收入", "PersonID", o.rider.id);
        o.rider.income.add(rec);
    }

    private void cancel(Order o, Rider r, LocalDateTime t) {
        log(o, "骑手取消", t, r, "骑手取消订单", Double.NaN, Double.NaN);
        o.closed = t;
        o.e.addProperty("CancelDate", t.format(DT));
        o.e.addProperty("CancelMemo", "骑手取消");
        o.e.addProperty("Iscancel", "是");
    }

    /** The order as the app's OrderEntity reads it, with distances seen from the given rider. */
    JsonObject view(Order o, Rider me) {
        JsonObject v = o.e.deepCopy();
        LocalDateTime now = now();
        v.addProperty("SFActionState", o.state);
        v.addProperty("SFActionStateCode", CODES.get(o.state));
        v.addProperty("BillStates", o.state);
        v.addProperty("PersonID", o.rider == null ? "" : o.rider.id);
        v.addProperty("SFPerson", o.rider == null ? "" : o.rider.name);
        v.addProperty("SFPersonTel", o.rider == null ? "" : o.rider.account);
        v.addProperty("BillDate", o.created.format(DT));
        v.addProperty("InputDate", o.created.format(DT));
        v.addProperty("PlanTime", o.plan.format(DT));
        boolean sameDay = o.plan.toLocalDate().equals(now.toLocalDate());
        v.addProperty("PlanDateString", (sameDay ? o.plan.format(HM) : o.plan.format(MDHM)) + "前送达");
        v.addProperty("ArrivalTime", o.closed != null && "订单已完成".equals(o.state) ? o.closed.format(DT) : o.plan.format(HM));
        LocalDateTime ref = o.closed != null ? o.closed : now;
        v.addProperty("SYTime", String.valueOf(Duration.between(ref, o.plan).toMinutes()));
        if (o.orderTime != null) v.addProperty("OrderTime", o.orderTime.format(DT));
        Rider seen = me != null ? me : o.rider;
        JsonObject st = stations.get(o.stationId);
        double[] send = send(o), get = get(o), pos = seen != null ? position(seen) : new double[]{d(st, "JD"), d(st, "WD")};
        v.addProperty("JLNum", String.valueOf(Math.round(dist(send[0], send[1], get[0], get[1]))));
        v.addProperty("QSSendJL", money(dist(pos[0], pos[1], send[0], send[1]) / 1000));
        v.addProperty("QSGetJL", money(dist(pos[0], pos[1], get[0], get[1]) / 1000));
        return v;
    }

    private Order order(String id) {
        Order o = orders.get(id.trim());
        if (o == null) throw new Fail(-1, "订单不存在");
        return o;
    }

    private Order myOrder(Req q) {
        Order o = order(q.get("OrderID"));
        if (o.rider != q.me) throw new Fail(-1, "该订单不属于您");
        return o;
    }

    private static void need(Order o, String... states) {
        for (String st : states) if (st.equals(o.state)) return;
        throw new Fail(-1, "订单当前状态为" + o.state + "，不能执行此操作");
    }

    private void requireInsured(Rider r) {
        if (!r.insured) throw new Fail(-800, "您还未购买保险，请先购买保险");
    }

    private JsonObject taskRes(List<Order> all, Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : page(all, q)) rows.add(view(o, q.me));
        return ok(obj("OrderQty", all.size(), "OrderInfo", arr(rows)));
    }

    private List<Order> mine(Rider r, String... states) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.rider != r) continue;
            for (String st : states) if (st.equals(o.state)) list.add(o);
        }
        list.sort(Comparator.comparing(o -> o.plan));
        return list;
    }

    JsonObject taskOrderHall(Req q) {
        if (!"在岗".equals(s(q.me.status, "IsWorking"))) throw new Fail(-1, "您当前未上岗，请先上岗");
        String station = s(q.me.status, "StationID");
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if ("待接单".equals(o.state) && o.rider == null && o.stationId.equals(station)) list.add(o);
        }
        list.sort(Comparator.comparing(o -> o.plan));
        return taskRes(list, q);
    }

    JsonObject myTaskOrderDqh(Req q) {
        return taskRes(mine(q.me, "已指派", "骑士已到店"), q);
    }

    JsonObject myTaskOrderDsd(Req q) {
        return taskRes(mine(q.me, "骑士已取餐", "骑士离店开始配送"), q);
    }

    /** The rider's open orders as a route: nearest next stop first, each drop only after its pickup. */
    JsonObject myTaskOrderPlan(Req q) {
        List<Object[]> todo = new ArrayList<>(); // {order, isPickup}
        for (Order o : mine(q.me, "已指派", "骑士已到店", "骑士已取餐", "骑士离店开始配送")) {
            if ("已指派".equals(o.state) || "骑士已到店".equals(o.state)) todo.add(new Object[]{o, true});
            todo.add(new Object[]{o, false});
        }
        List<JsonObject> stops = new ArrayList<>();
        double[] pos = position(q.me);
        while (!todo.isEmpty()) {
            Object[] best = null;
            double bestD = Double.MAX_VALUE;
            for (Object[] t : todo) {
                Order o = (Order) t[0];
                boolean pickup = (Boolean) t[1];
                if (!pickup && todo.stream().anyMatch(x -> x[0] == o && (Boolean) x[1])) continue;
                double[] p = pickup ? send(o) : get(o);
                double dd = dist(pos[0], pos[1], p[0], p[1]);
                if (dd < bestD) {
                    bestD = dd;
                    best = t;
                }
            }
            todo.remove(best);
            Order o = (Order) best[0];
            boolean pickup = (Boolean) best[1];
            double[] p = pickup ? send(o) : get(o);
            JsonObject v = view(o, q.me);
            v.addProperty("JD", p[0]);
            v.addProperty("WD", p[1]);
            v.addProperty("PlanNO", String.valueOf(stops.size() + 1));
            v.addProperty("PlanType", pickup ? "取" : "送");
            v.addProperty("SJL", money(bestD / 1000));
            stops.add(v);
            pos = p;
        }
        return ok(arr(stops));
    }

    /** Test hook: a customer places a new order like an existing one (same station, addresses and goods); it waits in the hall. */
    String publishOrder(String likeId) {
        Order like = order(likeId);
        Order o = new Order();
        o.e = like.e.deepCopy();
        o.id = nextId("N");
        o.e.addProperty("Isyscode", o.id);
        o.e.addProperty("BillCode", "PT" + o.id);
        o.e.addProperty("BillCodeInfo", "PT" + o.id + " " + s(o.e, "GoodsName"));
        o.e.addProperty("Guid", UUID.randomUUID().toString());
        o.stationId = like.stationId;
        o.created = now();
        o.plan = o.created.plus(Duration.between(like.created, like.plan));
        like.goods.forEach(g -> o.goods.add(g.deepCopy()));
        log(o, "待接单", o.created, null, "订单已发布", Double.NaN, Double.NaN);
        orders.put(o.id, o);
        return o.id;
    }

    JsonObject qsReceivingOrder(Req q) {
        Rider r = q.me;
        Order o = order(q.get("OrderID"));
        if (!"在岗".equals(s(r.status, "IsWorking"))) throw new Fail(-1, "您当前未上岗，请先上岗");
        requireInsured(r);
        if (!"待接单".equals(o.state) || o.rider != null) throw new Fail(-1, "手慢了，订单已被接走");
        if (!o.stationId.equals(s(r.status, "StationID"))) throw new Fail(-1, "该订单不属于您的站点");
        o.rider = r;
        log(o, "已指派", now(), r, "骑手接单", Double.NaN, Double.NaN);
        return ok("接单成功", null);
    }

    JsonObject orderAppoint(Req q) {
        Rider r = q.me;
        Order o = myOrder(q);
        requireInsured(r);
        double jd = num(q.get("JD")), wd = num(q.get("WD"));
        if (!Double.isNaN(jd) && !Double.isNaN(wd) && jd != 0 && wd != 0) {
            r.jd = jd;
            r.wd = wd;
        }
        LocalDateTime now = now();
        switch (q.get("SFStateCode").trim()) {
            case "7030":
                need(o, "已指派");
                log(o, "骑士已到店", now, r, null, jd, wd);
                break;
            case "8000":
                need(o, "骑士已到店");
                log(o, "骑士已取餐", now, r, null, jd, wd);
                log(o, "骑士离店开始配送", now, r, null, jd, wd);
                break;
            case "8010":
                need(o, "骑士已取餐");
                log(o, "骑士离店开始配送", now, r, null, jd, wd);
                break;
            case "9100":
                need(o, "骑士离店开始配送");
                complete(o, now, jd, wd);
                break;
            default:
                throw new Fail(-1, "不支持的订单状态");
        }
        return ok("操作成功", null);
    }

    JsonObject qsCancelOrder(Req q) {
        Order o = myOrder(q);
        need(o, "已指派", "骑士已到店", "骑士已取餐");
        cancel(o, q.me, now());
        return ok("订单已取消", null);
    }

    JsonObject qsTransferOrder(Req q) {
        Order o = myOrder(q);
        need(o, "已指派", "骑士已到店", "骑士已取餐", "骑士离店开始配送");
        Rider to = byWorkingCode(q.get("WorkingCode").trim());
        if (to == null) throw new Fail(-1, "骑手号不存在");
        if (to == q.me) throw new Fail(-1, "不能转单给自己");
        if (!s(to.status, "StationID").equals(o.stationId)) throw new Fail(-1, "只能转单给本站点骑手");
        if (!"在岗".equals(s(to.status, "IsWorking"))) throw new Fail(-1, "对方骑手未上岗");
        String memo = q.get("TransferMemo").trim();
        o.rider = to;
        log(o, o.state, now(), q.me, "转单给" + to.name + "（" + s(to.status, "WorkingCode") + "）" + (memo.isEmpty() ? "" : "：" + memo),
                Double.NaN, Double.NaN);
        return ok("转单成功", null);
    }

    JsonObject orderDetail(Req q) {
        Order o = order(q.get("Isyscode"));
        List<JsonObject> states = new ArrayList<>();
        for (int i = o.logs.size() - 1; i >= 0; i--) {
            Log l = o.logs.get(i);
            states.add(obj("Isyscode", l.id, "Guid", l.guid, "BillID", o.id, "order_id", s(o.e, "BillCode"),
                    "shop_code", s(o.e, "ShopCode"), "SFStates", l.state, "SFStatesCode", l.code,
                    "SFStatesDate", l.t.format(DT), "SFPerson", l.person, "SFPersonTel", l.tel,
                    "push_time", l.t.format(DT), "InputPerson", l.person.isEmpty() ? "系统" : l.person,
                    "InputDate", l.t.format(DT)));
        }
        List<JsonObject> goods = new ArrayList<>();
        o.goods.forEach(g -> goods.add(g.deepCopy()));
        return ok(obj("OrderInfo", arr(List.of(view(o, q.me))), "OrderSFState", arr(states), "GoodsInfo", arr(goods)));
    }

    JsonObject orderLog(Req q) {
        Order o = order(q.get("Isyscode"));
        List<JsonObject> all = new ArrayList<>();
        for (int i = o.logs.size() - 1; i >= 0; i--) {
            Log l = o.logs.get(i);
            all.add(obj("Isyscode", l.id, "Guid", l.guid, "BillID", o.id, "InputDate", l.t.format(DT),
                    "SFPerson", l.person, "SFPersonTel", l.tel, "SFStates", l.state, "SFStatesCode", l.code,
                    "SFStatesDate", l.t.format(DT), "InputPerson", l.person.isEmpty() ? "系统" : l.person,
                    "Msg", l.msg == null ? "" : l.msg));
        }
        return ok(arr(page(all, q)));
    }

    private LocalDate date(Req q, boolean withDay) {
        try {
            return LocalDate.of((int) num(q.get("Year")), (int) num(q.get("Month")), withDay ? (int) num(q.get("Day")) : 1);
        } catch (RuntimeException e) {
            throw new Fail(-1, "日期不正确");
        }
    }

    JsonObject orderHistory(Req q) {
        LocalDate day = date(q, true);
        boolean done = "完成".equals(q.get("BillState"));
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.rider != q.me || o.closed == null || !o.closed.toLocalDate().equals(day)) continue;
            boolean cancelled = o.state.endsWith("取消");
            if (done ? "订单已完成".equals(o.state) : cancelled) list.add(o);
        }
        list.sort(Comparator.comparing((Order o) -> o.closed).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : page(list, q)) rows.add(view(o, q.me));
        return ok(arr(rows));
    }

    // ------------------------------------------------------------------ performance and ranking

    /** Figures for one rider's orders closed between two days (inclusive). */
    private final class Stat {
        int bill, fin, cancel, late, dd, lk, sd;
        double finMoney, cancelMoney;

        Stat(Rider r, LocalDate from, LocalDate to) {
            for (Order o : orders.values()) {
                if (o.rider != r || o.closed == null) continue;
                LocalDate day = o.closed.toLocalDate();
                if (day.isBefore(from) || day.isAfter(to)) continue;
                if ("订单已完成".equals(o.state)) {
                    fin++;
                    finMoney += earning(o);
                    if (o.closed.isAfter(o.plan)) late++;
                } else if ("骑手取消".equals(o.state)) {
                    cancel++;
                    cancelMoney += earning(o);
                } else {
                    continue;
                }
                bill++;
                if (far(lastLog(o, "7030"), send(o))) dd++;
                if (far(lastLog(o, "8000"), send(o))) lk++;
                if (far(lastLog(o, "9100"), get(o))) sd++;
            }
        }

        private boolean far(Log l, double[] p) {
            return l != null && !Double.isNaN(l.jd) && !Double.isNaN(l.wd) && dist(l.jd, l.wd, p[0], p[1]) > jl();
        }

        double rate(int n) {
            return bill == 0 ? 0 : round(n * 100.0 / bill, 1);
        }

        double punctuality() {
            return fin == 0 ? 0 : round((fin - late) * 100.0 / fin, 1);
        }
    }

    JsonObject myPerformanceList(Req q) {
        LocalDate day = date(q, true);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = day.minusDays(i);
            Stat st = new Stat(q.me, d, d);
            list.add(obj("BillQty", String.valueOf(st.bill), "Date", d.format(MD), "IDay", String.valueOf(d.getDayOfMonth()),
                    "IMonth", String.valueOf(d.getMonthValue()), "IYear", String.valueOf(d.getYear()),
                    "Week", WEEK[d.getDayOfWeek().getValue() - 1]));
        }
        return ok(arr(list));
    }

    JsonObject myPerformance(Req q) {
        LocalDate d = date(q, true);
        Stat st = new Stat(q.me, d, d);
        return ok(obj("BillQty", String.valueOf(st.bill), "CancelQty", String.valueOf(st.cancel), "CancelMoney", money(st.cancelMoney),
                "DDQHDQty", String.valueOf(st.dd), "DDQHDRate", st.rate(st.dd), "Date", d.format(DAY),
                "FinishedQty", String.valueOf(st.fin), "FinishedMoney", money(st.finMoney),
                "LKQHDQty", String.valueOf(st.lk), "LKQHDRate", st.rate(st.lk), "Punctuality", st.punctuality(),
                "SDQty", String.valueOf(st.sd), "SDRate", st.rate(st.sd), "Week", WEEK[d.getDayOfWeek().getValue() - 1]));
    }

    JsonObject monthPerformance(Req q) {
        YearMonth ym = YearMonth.from(date(q, false));
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            YearMonth m = ym.minusMonths(i);
            Stat st = new Stat(q.me, m.atDay(1), m.atEndOfMonth());
            list.add(obj("BillQty", String.valueOf(st.bill), "CancelMoney", money(st.cancelMoney), "CancelQty", String.valueOf(st.cancel),
                    "DDQHDQty", String.valueOf(st.dd), "DDQHDRate", String.valueOf(st.rate(st.dd)),
                    "FinishedMoney", money(st.finMoney), "FinishedQty", String.valueOf(st.fin),
                    "LKQHDQty", String.valueOf(st.lk), "LKQHDRate", String.valueOf(st.rate(st.lk)),
                    "Punctuality", String.valueOf(st.punctuality()), "SDQty", String.valueOf(st.sd),
                    "SDRate", String.valueOf(st.rate(st.sd)), "cMonth", m.getYear() + "-" + String.format("%02d", m.getMonthValue())));
        }
        return ok(arr(list));
    }

    JsonObject orderRanking(Req q) {
        LocalDate today = now().toLocalDate();
        LocalDate from;
        switch (q.get("DateType")) {
            case "本日":
                from = today;
                break;
            case "本周":
                from = today.with(DayOfWeek.MONDAY);
                break;
            case "本月":
                from = today.withDayOfMonth(1);
                break;
            default:
                throw new Fail(-1, "统计类型不正确");
        }
        String station = s(q.me.status, "StationID");
        List<Object[]> rows = new ArrayList<>();
        for (Rider r : riders.values()) {
            if (r.disabled || !s(r.status, "StationID").equals(station)) continue;
            int n = new Stat(r, from, today).fin;
            if (n > 0) rows.add(new Object[]{r.name, n});
        }
        rows.sort((a, b) -> (Integer) b[1] != (Integer) a[1] ? (Integer) b[1] - (Integer) a[1] : ((String) a[0]).compareTo((String) b[0]));
        List<JsonObject> list = new ArrayList<>();
        for (Object[] row : rows) list.add(obj("index", String.valueOf(list.size() + 1), "SFPerson", row[0], "Qty", String.valueOf(row[1])));
        return ok(arr(list));
    }

    // ------------------------------------------------------------------ wallet

    private double personMoney(Rider r) {
        double m = 0;
        for (Rec x : r.income) m += x.money;
        for (Rec x : r.tx) m -= x.money;
        for (Rec x : r.cz) if (x.fromBalance) m -= x.money;
        return round(m, 2);
    }

    /** Income younger than the settlement period (YKDays) cannot be withdrawn yet. */
    private double frozen(Rider r) {
        LocalDateTime limit = now().minusDays((long) d(r.status, "YKDays"));
        double m = 0;
        for (Rec x : r.income) if (x.t.isAfter(limit)) m += x.money;
        return round(Math.min(m, Math.max(personMoney(r), 0)), 2);
    }

    private double withdrawable(Rider r) {
        return round(Math.max(personMoney(r) - frozen(r), 0), 2);
    }

    JsonObject personAccountMoney(Req q) {
        return ok(obj("PersonMoney", personMoney(q.me), "BKTXMoney", frozen(q.me), "KTXMoney", withdrawable(q.me)));
    }

    private List<Rec> month(List<Rec> all, Req q) {
        YearMonth ym = YearMonth.from(date(q, false));
        List<Rec> list = new ArrayList<>();
        for (Rec x : all) if (YearMonth.from(x.t).equals(ym)) list.add(x);
        list.sort(Comparator.comparing((Rec x) -> x.t).reversed());
        return list;
    }

    private static double sum(List<Rec> list) {
        double m = 0;
        for (Rec x : list) m += x.money;
        return round(m, 2);
    }

    private static JsonArray json(List<Rec> list) {
        JsonArray a = new JsonArray();
        list.forEach(x -> a.add(x.j.deepCopy()));
        return a;
    }

    JsonObject walletSrList(Req q) {
        List<Rec> list = month(q.me.income, q);
        return ok(obj("SumMoney", sum(list), "BillInfo", json(page(list, q))));
    }

    JsonObject walletCzList(Req q) {
        List<Rec> list = month(q.me.cz, q);
        return ok(obj("CZInfo", json(page(list, q)), "SumMoney", money(sum(list))));
    }

    JsonObject walletTxList(Req q) {
        List<Rec> list = month(q.me.tx, q);
        return ok(obj("SumMoney", money(sum(list)), "TXInfo", json(page(list, q))));
    }

    private Rec cz(Rider r, double yuan, String info, String payType, String id, boolean fromBalance) {
        Rec rec = new Rec();
        rec.t = now();
        rec.money = yuan;
        rec.fromBalance = fromBalance;
        rec.j = obj("BillDate", rec.t.format(DT), "BillInfo", info, "BillMoney", money(fromBalance ? -yuan : yuan),
                "CreateTime", rec.t.format(DT), "Isyscode", id, "PayType", payType, "PersonID", r.id);
        r.cz.add(rec);
        return rec;
    }

    JsonObject addTkRecharge(Req q) {
        String account = q.get("AccountCode").trim();
        double yuan = round(num(q.get("BillMoney")), 2);
        if (account.isEmpty()) throw new Fail(-1, "请填写支付宝账号");
        if (Double.isNaN(yuan) || yuan <= 0) throw new Fail(-1, "退款金额不正确");
        if (yuan > withdrawable(q.me)) throw new Fail(-1, "可退余额不足");
        cz(q.me, yuan, "余额退款至支付宝" + account, "支付宝", nextId("TK"), true);
        return ok("操作成功", null);
    }

    // ------------------------------------------------------------------ AKFPayWS: TL account

    JsonObject getQsBankCard(Req q) {
        return ok(q.me.tl.deepCopy());
    }

    private void needTl(Rider r, String flag, String msg) {
        if (!"是".equals(s(r.tl, flag))) throw new Fail(-1, msg);
    }

    JsonObject createMember(Req q) {
        q.me.tl.addProperty("TLCreateMember", "是");
        if (s(q.me.tl, "GUID").isEmpty()) q.me.tl.addProperty("GUID", UUID.randomUUID().toString());
        return ok("会员创建成功", null);
    }

    JsonObject setRealName(Req q) {
        needTl(q.me, "TLCreateMember", "请先创建会员");
        String name = q.get("TLName").trim(), id = q.get("TLIDCard").trim();
        if (name.isEmpty()) throw new Fail(-1, "请填写姓名");
        if (!validIdCard(id)) throw new Fail(-1, "身份证号码无效");
        q.me.tl.addProperty("TLName", name);
        q.me.tl.addProperty("TLIDCard", id.toUpperCase(Locale.ROOT));
        q.me.tl.addProperty("TLSetRealName", "是");
        return ok("实名认证通过", null);
    }

    JsonObject sendVerificationCode(Req q) {
        String tel = q.get("Tel").trim();
        if (!validPhone(tel)) throw new Fail(-1, "手机号格式不正确");
        sendSms(tel, "TL");
        return ok("验证码已发送", null);
    }

    JsonObject bindPhone(Req q) {
        needTl(q.me, "TLSetRealName", "请先完成实名认证");
        String tel = q.get("Tel").trim();
        verify(tel, "TL", q.get("Code"));
        q.me.tl.addProperty("TLTel", tel);
        q.me.tl.addProperty("TLBindPhone", "是");
        return ok("已绑定手机号", null);
    }

    JsonObject applyBindBankCard(Req q) {
        needTl(q.me, "TLBindPhone", "请先绑定手机号");
        String card = q.get("CardNo").replace(" ", "");
        if (!validBankCard(card)) throw new Fail(-1, "银行卡号无效");
        if (!q.get("phone").trim().equals(s(q.me.tl, "TLTel"))) throw new Fail(-1, "预留手机号与绑定手机号不一致");
        q.me.tl.addProperty("BankCard", card);
        q.me.tl.addProperty("TLBindBankCard", "是");
        return ok("银行卡绑定成功", null);
    }

    JsonObject signAcctProtocol(Req q) {
        needTl(q.me, "TLBindBankCard", "请先绑定银行卡");
        String token = UUID.randomUUID().toString().replace("-", "");
        signTokens.put(token, q.me);
        return ok(obj("url", q.base + "/tl/sign?QSID=" + q.me.id + "&token=" + token));
    }

    /** The signing page the app opens in its WebView: visiting it signs the withdrawal agreement. */
    String signPage(String token) {
        Rider r = token == null ? null : signTokens.remove(token);
        if (r == null) return "<html><body><h3>签约链接无效或已使用</h3></body></html>";
        r.tl.addProperty("TLSignAcctProtocol", "是");
        r.tl.addProperty("TLSignAcctProtocolCode", nextId("XY" + now().format(STAMP)));
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>提现协议签约成功</h3><p>签约人：" + s(r.tl, "TLName") + "</p><p>请返回继续操作。</p></body></html>";
    }

    JsonObject unbindBankCard(Req q) {
        needTl(q.me, "TLBindBankCard", "您还未绑定银行卡");
        if (!q.get("CardNo").trim().equals(s(q.me.tl, "BankCard"))) throw new Fail(-1, "银行卡号不一致");
        q.me.tl.addProperty("BankCard", "");
        q.me.tl.addProperty("TLBindBankCard", "否");
        return ok("解绑成功", null);
    }

    JsonObject withdrawApply(Req q) {
        Rider r = q.me;
        needTl(r, "TLBindBankCard", "请先绑定银行卡");
        needTl(r, "TLSignAcctProtocol", "请先签约提现协议");
        if (!q.get("bankCardNo").trim().equals(s(r.tl, "BankCard"))) throw new Fail(-1, "银行卡信息不一致");
        double fen = num(q.get("amount"));
        if (Double.isNaN(fen) || fen <= 0 || fen != Math.floor(fen)) throw new Fail(-1, "提现金额不正确");
        double yuan = fen / 100;
        double min = d(stations.get(s(r.status, "StationID")), "TXAmount");
        if (yuan < min) throw new Fail(-1, "最低提现金额为" + money(min) + "元");
        if (yuan > withdrawable(r)) throw new Fail(-1, "可提现余额不足");
        LocalDate today = now().toLocalDate();
        long times = r.tx.stream().filter(x -> x.t.toLocalDate().equals(today)).count();
        if (times >= (long) d(r.status, "TXDaysQty")) throw new Fail(-1, "今日提现次数已用完");
        if (q.f.containsKey("Code")) verify(q.get("Tel").trim(), "TL", q.get("Code"));
        Rec rec = new Rec();
        rec.t = now();
        rec.money = round(yuan, 2);
        String card = s(r.tl, "BankCard");
        rec.j = obj("BillDate", rec.t.format(DT), "BillInfo", "提现至银行卡（尾号" + card.substring(card.length() - 4) + "）",
                "BillMoney", money(rec.money), "CreateTime", rec.t.format(DT), "Isyscode", nextId("TX" + rec.t.format(STAMP)),
                "PayType", "银行卡", "PersonID", r.id, "orderStatus", "99");
        r.tx.add(rec);
        return ok("提现申请已提交", null);
    }

    // ------------------------------------------------------------------ AKFPayWS: payments (billing stand-in)

    JsonObject payParamete(Req q) {
        JsonObject st = stations.get(s(q.me.status, "StationID"));
        if (st == null) throw new Fail(-1, "请先完善骑手资料");
        return ok(obj("BXAmount", d(st, "BXAmount"), "TXAmount", d(st, "TXAmount"), "TXFee", d(st, "TXFee"),
                "YJAmount", d(st, "YJAmount"), "StationName", s(st, "StationName"),
                "FKAmount", d(q.me.status, "FKAmount"), "FKType", s(q.me.status, "FKType")));
    }

    /** consumeApplyYJ / BX / FK: opens an unpaid payment order with the billing service. */
    JsonObject consumeApply(Req q, String type) {
        Rider r = q.me;
        JsonObject st = stations.get(s(r.status, "StationID"));
        if (st == null) throw new Fail(-1, "请先完善骑手资料");
        String payType = q.get("strPayType");
        if (!"ALIPAY".equals(payType) && !"WECHATPAY".equals(payType)) throw new Fail(-1, "不支持的支付方式");
        double due;
        String body;
        switch (type) {
            case "YJ":
                if (!"未交".equals(s(r.status, "IsYJ"))) throw new Fail(-1, "押金已缴纳");
                due = d(st, "YJAmount");
                body = "骑手押金";
                break;
            case "BX":
                if (r.insured) throw new Fail(-1, "保险已购买");
                due = d(st, "BXAmount");
                body = "骑手保险";
                break;
            default:
                due = d(r.status, "FKAmount");
                if (due <= 0) throw new Fail(-1, "没有待缴罚款");
                body = "罚款：" + s(r.status, "FKType");
        }
        int fen = (int) Math.round(due * 100);
        if (num(q.get("Amount")) != fen) throw new Fail(-1, "支付金额不正确，应付" + money(due) + "元");
        Payment p = new Payment();
        p.t = now();
        p.bizOrderNo = nextId(type + p.t.format(STAMP));
        p.orderNo = nextId("TL" + p.t.format(STAMP));
        p.type = type;
        p.payType = payType;
        p.fen = fen;
        p.rider = r;
        payments.put(p.bizOrderNo, p);

        JsonObject reply = obj("code", 0, "msg", "下单成功", "bizOrderNo", p.bizOrderNo,
                "payinfo", URLEncoder.encode("bizOrderNo=" + p.bizOrderNo + "&amount=" + fen, StandardCharsets.UTF_8));
        if ("WECHATPAY".equals(payType)) {
            String random = UUID.randomUUID().toString().replace("-", "");
            JsonObject w = obj("appid", "", "body", body, "cusid", "", "innerappid", "", "notify_url", "",
                    "paytype", "W06", "randomstr", random, "reqsn", p.bizOrderNo, "signtype", "MD5",
                    "trxamt", String.valueOf(fen), "version", "12");
            w.addProperty("sign", md5("body=" + body + "&paytype=W06&randomstr=" + random + "&reqsn=" + p.bizOrderNo + "&trxamt=" + fen));
            reply.add("data", w);
        }
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject getOrderStatus(Req q) {
        Payment p = payments.get(q.get("bizOrderNo").trim());
        if (p == null || p.rider != q.me) throw new Fail(-1, "支付订单不存在");
        return ok(obj("amount", String.valueOf(p.fen), "bizOrderNo", p.bizOrderNo, "orderNo", p.orderNo, "orderStatus", p.status));
    }

    /** Test hook: the billing service reports the payment as paid, and the rider gets what was paid for. */
    void markPaid(String orderNo) {
        Payment p = payments.get(orderNo);
        if (p == null) {
            for (Payment x : payments.values()) if (x.orderNo.equals(orderNo)) p = x;
        }
        if (p == null) throw new IllegalArgumentException("no payment order " + orderNo);
        if ("4".equals(p.status)) return;
        p.status = "4";
        Rider r = p.rider;
        String info;
        switch (p.type) {
            case "YJ":
                r.status.addProperty("IsYJ", "已交");
                info = "缴纳押金";
                break;
            case "BX":
                r.insured = true;
                info = "购买保险";
                break;
            default:
                info = "缴纳罚款：" + s(r.status, "FKType");
                r.status.addProperty("FKAmount", 0.0);
                r.status.addProperty("FKType", "");
        }
        cz(r, p.fen / 100.0, info, "ALIPAY".equals(p.payType) ? "支付宝" : "微信", p.bizOrderNo, false);
    }

    JsonObject applyRefundYj(Req q) {
        Rider r = q.me;
        if (!"已交".equals(s(r.status, "IsYJ"))) throw new Fail(-1, "您还未缴纳押金");
        if (r.refund != null) throw new Fail(-1, "退押金申请已提交，请勿重复申请");
        double yj = depositPaid(r), fk = d(r.status, "FKAmount");
        r.refund = obj("BizOrderNo", nextId("TYJ" + now().format(STAMP)), "CreateTime", now().format(DT), "FKAmount", money(fk),
                "OrderStatus", "审核中", "QSID", r.id, "QSName", r.name, "TKAmount", money(Math.max(yj - fk, 0)),
                "TKType", "原路退回", "YJAmount", money(yj));
        return ok("提交成功", null);
    }

    private double depositPaid(Rider r) {
        double paid = 0;
        for (Payment p : payments.values()) if (p.rider == r && "YJ".equals(p.type) && "4".equals(p.status)) paid += p.fen / 100.0;
        return paid > 0 ? paid : d(stations.get(s(r.status, "StationID")), "YJAmount");
    }

    JsonObject refundYjInfo(Req q) {
        Rider r = q.me;
        if (r.refund != null) return ok(r.refund.deepCopy());
        if (!"已交".equals(s(r.status, "IsYJ"))) throw new Fail(-1, "您还未缴纳押金");
        throw new Fail(-9, "可申请退还押金" + money(depositPaid(r)) + "元");
    }

    // ------------------------------------------------------------------ public texts, stations, events

    JsonObject text(String name) {
        JsonObject t = texts.get(name);
        if (t == null) throw new Fail(-1, "内容不存在");
        String memo = Base64.getEncoder().encodeToString(s(t, "Html").getBytes(StandardCharsets.UTF_8));
        return ok(obj("Detail", obj("GuID", s(t, "GuID"), "InputDate", s(t, "InputDate"), "InputPerson", "管理员",
                "IsUsed", "是", "Isyscode", s(t, "GuID"), "MemoTxt", memo, "Tltle", s(t, "Tltle"))));
    }

    JsonObject stationQuery(Req q) {
        String city = q.get("CityCode").trim(), name = q.get("StationName").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : stations.values()) {
            if (!city.isEmpty() && !city.equals(s(st, "CityCode"))) continue;
            if (!name.isEmpty() && !s(st, "StationName").contains(name) && !s(st, "CityName").contains(name)) continue;
            list.add(obj("StationID", s(st, "StationID"), "StationName", s(st, "StationName"), "CityCode", s(st, "CityCode"),
                    "CityName", s(st, "CityName")));
        }
        return ok(arr(page(list, q)));
    }

    private List<JsonObject> visibleEvents(Rider r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ev : events) {
            String st = s(ev, "StationID");
            if (st.isEmpty() || st.equals(s(r.status, "StationID"))) list.add(ev);
        }
        return list;
    }

    private JsonObject event(Req q) {
        for (JsonObject ev : visibleEvents(q.me)) if (s(ev, "ActivityID").equals(q.get("ActivityID").trim())) return ev;
        throw new Fail(-1, "活动不存在");
    }

    /** Bonuses this rider has earned in an event: daily order-count tiers (冲单) or approved invitees (拉新). */
    private List<JsonObject> bonuses(JsonObject ev, Rider r) {
        List<JsonObject> list = new ArrayList<>();
        LocalDate start = LocalDate.parse(s(ev, "StartDate"), DAY), end = LocalDate.parse(s(ev, "EndDate"), DAY);
        LocalDate today = now().toLocalDate();
        JsonArray rules = ev.getAsJsonArray("Rules");
        if ("冲单".equals(s(ev, "ActivityType"))) {
            for (LocalDate d = start; !d.isAfter(end) && !d.isAfter(today); d = d.plusDays(1)) {
                int n = new Stat(r, d, d).fin;
                double best = 0;
                for (JsonElement ru : rules) {
                    JsonObject rule = ru.getAsJsonObject();
                    if (n >= d(rule, "Qty")) best = Math.max(best, d(rule, "RuleMoney"));
                }
                if (best > 0) list.add(obj("BounsDate", d.format(DAY), "BounsMoney", money(best)));
            }
        } else if ("拉新".equals(s(ev, "ActivityType"))) {
            double each = rules.isEmpty() ? 0 : d(rules.get(0).getAsJsonObject(), "RuleMoney");
            for (Rider x : riders.values()) {
                if (x.approvedAt == null || !s(x.status, "InvitationCode").equals(s(r.status, "WorkingCode"))) continue;
                LocalDate d = x.approvedAt.toLocalDate();
                if (!d.isBefore(start) && !d.isAfter(end)) list.add(obj("BounsDate", d.format(DAY), "BounsMoney", money(each)));
            }
        }
        return list;
    }

    JsonObject activityList(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ev : visibleEvents(q.me)) {
            double total = 0;
            for (JsonObject b : bonuses(ev, q.me)) total += d(b, "BounsMoney");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"ActivityID", "ActivityName", "ActivityType", "CreateTime", "EndDate", "EndTime",
                    "Remark", "StartDate", "StartTime", "StationID", "StationName"}) {
                row.addProperty(k, s(ev, k));
            }
            row.addProperty("Bonus", money(total));
            list.add(row);
        }
        return ok(arr(list));
    }

    JsonObject activityDetail(Req q) {
        JsonObject ev = event(q);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ActivityID", "ActivityName", "ActivityType", "Remark", "StartDate", "EndDate",
                "StartTime", "EndTime", "StationID", "StationName", "CreateName", "CreateTime"}) {
            v.addProperty(k, s(ev, k));
        }
        v.addProperty("ShareContent", s(ev, "ShareContent").replace("{WorkingCode}", s(q.me.status, "WorkingCode")));
        v.addProperty("RuleUrl", q.base + "/activity/rule?ActivityID=" + s(ev, "ActivityID"));
        List<JsonObject> mx = new ArrayList<>();
        for (JsonElement ru : ev.getAsJsonArray("Rules")) {
            JsonObject rule = ru.getAsJsonObject();
            mx.add(obj("ID", s(rule, "ID"), "RuleMoney", s(rule, "RuleMoney"), "RuleTitle", s(rule, "RuleTitle")));
        }
        v.add("ActivityMX", arr(mx));
        v.add("BonusMX", arr(bonuses(ev, q.me)));
        return ok(v);
    }

    /** The rule page behind EventsDetailEntity.RuleUrl. */
    String rulePage(String activityId) {
        for (JsonObject ev : events) {
            if (s(ev, "ActivityID").equals(activityId)) {
                return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>"
                        + s(ev, "ActivityName") + "</h3>" + s(ev, "RuleHtml") + "</body></html>";
            }
        }
        return null;
    }
}
