// Stand-in for the app's backend: the endpoints of URLPath ("newapi/..."), answered from the
// request and this server's own state. Each method returns the envelope's "data"; a failure is
// thrown as Fail(code, msg). Not thread-safe: BackendServer calls it under its lock.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static backend.Catalog.map;

class Api {

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Order {
        int id;
        String num;
        Account user;
        Catalog.Course course;
        int realPrice;
        Catalog.Coupon coupon;
        String payStatus = UNPAID;
        String payType = "PAY_METHOD_ONLINE_PAY";
        long orderTime;
        long payTime;
    }

    private static final String SUCCESS = "PAY_SUCCESS";
    private static final String UNPAID = "PAY_NON";

    final Catalog cat;
    String baseUrl = "";
    private final Map<String, Account> accounts = new HashMap<>();   // by mobile
    private final Map<String, Account> tokens = new HashMap<>();     // every token issued
    private final Map<String, String> smsSent = new HashMap<>();     // mobile -> last code sent
    private final Map<String, Long> smsTime = new HashMap<>();       // mobile -> when, while unused
    final Set<String> uploadTokens = new HashSet<>();
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 20001;
    private int nextCollectId = 1;
    private int nextRecordId = 1;

    Api(Catalog cat) {
        this.cat = cat;
        for (Catalog.Seed s : cat.accounts) {
            accounts.put(s.mobile, Account.of(s));
        }
    }

    String smsCode(String mobile) {
        return smsSent.get(mobile);
    }

    Map<String, String> pushDevice(String mobile) {
        Account a = accounts.get(mobile);
        return a == null ? new HashMap<String, String>() : new HashMap<>(a.pushDevice);
    }

    /** The envelope's data for path (after "newapi/"), or null for a path it does not answer. */
    Object call(String path, Map<String, String> p) {
        switch (path) {
            // accounts
            case "user/sendSms": return sendSms(p);
            case "user/login": return login(p);
            case "user/checkToken": return profile(user(p));
            case "company/welcome": return welcome(p);
            case "company/reportDataStart": user(p).pushDevice = new HashMap<>(p); return ok();
            case "company/getQnToken": return qnToken(p);
            case "user/changeUserHeadPic": return headPic(p);
            case "user/modifyNickName": user(p).nickName = required(p, "nickName"); return ok();
            case "user/modifySex": return modifySex(p);
            case "user/modifyCurrentEducation": user(p).currentEducation = required(p, "currentEducation"); return ok();
            case "user/modifyExamPostgraduateTime": user(p).examPostgraduateTime = required(p, "examPostgraduateTime"); return ok();
            case "user/modifyUndergraduateCollege": user(p).undergraduateCollege = required(p, "undergraduateCollege"); return ok();
            case "user/modifyUndergraduateMajor": user(p).undergraduateMajor = required(p, "undergraduateMajor"); return ok();
            // courses
            case "company/getNavigation": return cat.navigation;
            case "course/getNavigationCourseList": return navigationCourses(p);
            case "company/getCarouselPic": return cat.banners;
            case "course/getLiveCourseList": return liveCourses();
            case "course/getSpecialCourse": return specialCourses(p);
            case "course/getCourseDetail": return courseDetail(p);
            case "course/getCourseLive": return courseLive(p);
            case "course/goToLesson": return goToLesson(p);
            case "course/goToVideo": return goToVideo(p);
            case "course/getCourseVideo": return courseVideo(p);
            case "collect/collectCourse": return collect(p);
            case "collect/getCollectList": return collectList(p);
            case "collect/cancelCollect": return cancelCollect(p);
            case "course/getMyCourseList": return myCourses(p);
            case "course/getStudentStudyRecord": return studyRecord(p);
            // orders and coupons
            case "order/makeOrderCode": return makeOrder(p);
            case "order/makeOrderCodeZero": return enrolFree(p);
            case "order/getOrderDetail": return orderDetail(order(p));
            case "coupons/getMakeUseCouponsListByOrderCount": return map("count", usable(order(p)).size());
            case "coupons/getMakeUseCouponsListByOrder": return couponViews(usable(order(p)));
            case "coupons/bindCounponsToOrder": return bindCoupon(p);
            case "coupons/exchangeCoupons": return exchange(p);
            case "order/alipayApp": return alipay(p);
            case "order/getOrderList": return orderList(p);
            case "order/getMyNONOrderNum": return unpaidCount(p);
            case "coupons/getCouponsList": return couponsList(p);
            case "coupons/getCouponsNum": return map("couponsNum", couponsOf(user(p), "notUse").size());
            // messages and news
            case "msg/getUserMsg": return messages(p);
            case "msg/getMsgContent": return messageContent(p);
            case "msg/getUnreadMsg": return unreadCount(p);
            case "news/getNewsList": return newsList(p);
            case "news/getNewsDetail": return newsDetail(p);
            // points
            case "user/studentSignIn": return signIn(p);
            case "user/getStudentSignInRecord": return signInRecord(p);
            case "user/getStudentIntegral": return map("totalIntegral", user(p).points);
            case "user/getIntegralDetail": return map("pageNo", pageNo(p), "list", page(user(p).ledger, p));
            case "course/getShareDetail": return shareDetail(p);
            case "course/addShareRecord": return addShare(p);
            case "course/getShareTaskIntegral": return claim(user(p), "1".equals(str(p, "shareType")) ? "shareApp" : "shareCourse");
            case "user/getBuyCourseIntegral": return claim(user(p), "buyCourse");
            case "user/getFreeCourseCompleteIntegral": return claim(user(p), "freeCourse");
            case "user/getUserInfoCompleteIntegral": return claim(user(p), "infoComplete");
            default: return null;
        }
    }

    // ---- request helpers ----

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static String required(Map<String, String> p, String key) {
        String v = str(p, key);
        if (v.isEmpty()) {
            throw new Fail(400, key + " missing");
        }
        return v;
    }

    static int num(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static int pageNo(Map<String, String> p) {
        return Math.max(1, num(p, "pageNo", 1));
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Math.max(1, num(p, "pageSize", 10));
        long from = (long) (pageNo(p) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static Map<String, Object> ok() {
        return map();
    }

    /** The user of the token: 1001 for an unknown token, 1002 for one replaced by a newer login. */
    Account user(Map<String, String> p) {
        String t = str(p, "token");
        Account a = tokens.get(t);
        if (a == null) {
            throw new Fail(1001, "token invalid");
        }
        if (!t.equals(a.token)) {
            throw new Fail(1002, "logged in on another device");
        }
        return a;
    }

    /** As user(p), but an empty token means a visitor (null). */
    Account userOrVisitor(Map<String, String> p) {
        return str(p, "token").isEmpty() ? null : user(p);
    }

    Catalog.Course course(Map<String, String> p) {
        Catalog.Course c = cat.course(str(p, "courseId"));
        if (c == null) {
            throw new Fail(3000, "no such course");
        }
        return c;
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    // ---- accounts ----

    private Object sendSms(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(2002, "sms not sent: bad mobile");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsSent.put(mobile, code);
        smsTime.put(mobile, cat.now());
        return ok();
    }

    private Object login(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String pwd = str(p, "pwd");
        Account a = accounts.get(mobile);
        if (!pwd.isEmpty()) {
            if (a == null) {
                throw new Fail(1004, "no such user");
            }
            if (a.pwd.isEmpty()) {
                throw new Fail(1005, "no password set for this user");
            }
            if (!a.pwd.equals(pwd)) {
                throw new Fail(1003, "wrong password");
            }
        } else {
            Long sent = smsTime.get(mobile);
            if (sent == null || !str(p, "validCode").equals(smsSent.get(mobile))) {
                throw new Fail(2001, "wrong code");
            }
            if (cat.now() - sent > cat.smsMinutes * Catalog.MINUTE) {
                throw new Fail(2003, "code expired");
            }
            smsTime.remove(mobile);
            if (a == null) {
                a = new Account(nextUserId++, mobile);
                a.nickName = "学员" + mobile.substring(7);
                accounts.put(mobile, a);
            }
        }
        a.token = "tk" + hex(24);
        tokens.put(a.token, a);
        return profile(a);
    }

    private Object profile(Account a) {
        Map<String, Object> m = map("id", a.id, "token", a.token, "mobile", a.mobile, "nickName", a.nickName,
                "sex", a.sex, "headPicMax", a.headPicMax, "currentEducation", a.currentEducation,
                "examPostgraduateTime", a.examPostgraduateTime, "undergraduateCollege", a.undergraduateCollege,
                "undergraduateMajor", a.undergraduateMajor, "userSign", "", "goldCoin", String.valueOf(a.points));
        m.put("extendInfoStatus", a.infoComplete() ? 1 : 0);
        m.put("freeCourseIntegral", task(a, "freeCourse"));
        m.put("infoCompleteIntegral", task(a, "infoComplete"));
        m.put("buyCourseIntegral", task(a, "buyCourse"));
        m.put("appShare", a.appShare);
        m.put("courseShare", a.courseShare);
        m.put("isShareApp", a.claimed.contains("shareApp") ? 1 : 0);
        m.put("isShareCourse", a.claimed.contains("shareCourse") ? 1 : 0);
        return m;
    }

    private Object welcome(Map<String, String> p) {
        int upgrade = compareVersions(str(p, "appVersion"), cat.latestVersion) < 0 ? cat.upgradeKind : 0;
        return map("isUpgrade", upgrade, "upgradeUrl", cat.upgradeUrl, "upgradeMsg", cat.upgradeMsg,
                "isJump", cat.isJump, "jumpUrl", cat.jumpUrl, "startUrl", cat.startUrl);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object qnToken(Map<String, String> p) {
        user(p);
        String t = "qn" + hex(32);
        uploadTokens.add(t);
        return map("qntoken", t);
    }

    private Object headPic(Map<String, String> p) {
        Account a = user(p);
        a.headPicMax = required(p, "headPicMax");
        return map("headPicMax", a.headPicMax);
    }

    private Object modifySex(Map<String, String> p) {
        Account a = user(p);
        String sex = str(p, "sex");
        if (!sex.equals("0") && !sex.equals("1")) {
            throw new Fail(400, "sex must be 0 or 1");
        }
        a.sex = sex;
        return ok();
    }

    // ---- courses ----

    private Object navigationCourses(Map<String, String> p) {
        String itemId = str(p, "itemId");
        Catalog.Nav nav = cat.nav(itemId);
        List<Object> list = new ArrayList<>();
        for (Catalog.Course c : cat.courses) {
            if (nav != null && ("精选".equals(nav.itemName) ? c.featured : itemId.equals(c.itemId))) {
                list.add(cat.item(c));
            }
        }
        return map("pageNo", pageNo(p), "list", page(list, p));
    }

    /** Courses with a lesson live now or starting within a day, soonest first; times are the lesson's. */
    private Object liveCourses() {
        List<Object[]> found = new ArrayList<>();
        long now = cat.now();
        for (Catalog.Course c : cat.courses) {
            for (Catalog.Lesson l : cat.lessons(c)) {
                if (cat.lessonEnd(l) >= now && cat.lessonStart(l) <= now + Catalog.DAY) {
                    found.add(new Object[]{cat.lessonStart(l), c, l});
                    break;
                }
            }
        }
        Collections.sort(found, new java.util.Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) a[0], (Long) b[0]);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Object[] f : found) {
            Catalog.Lesson l = (Catalog.Lesson) f[2];
            Map<String, Object> m = cat.item((Catalog.Course) f[1]);
            m.put("stime", cat.lessonStart(l));
            m.put("etime", cat.lessonEnd(l));
            m.put("todayStime", Catalog.format("HH:mm", cat.lessonStart(l)));
            m.put("todayEtime", Catalog.format("HH:mm", cat.lessonEnd(l)));
            list.add(m);
        }
        return list;
    }

    private Object specialCourses(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (String id : cat.special) {
            list.add(cat.item(cat.course(id)));
        }
        return map("pageNo", pageNo(p), "list", page(list, p));
    }

    private Object courseDetail(Map<String, String> p) {
        Account a = userOrVisitor(p);
        Catalog.Course c = course(p);
        Long enrolTime = a == null ? null : a.enrolled.get(c.courseId);
        long validUntil = cat.validUntil(c, enrolTime == null ? cat.now() : enrolTime);
        Map<String, Object> m = map("courseId", c.courseId, "name", c.name, "itemOneId", Integer.parseInt(c.itemId),
                "itemName", cat.itemName(c.itemId), "coverUrl", cat.cover(c), "overview", c.name,
                "detailDesc", c.desc != null ? c.desc : "<p>" + c.name + "</p>",
                "courseStartTime", cat.day(c.startDay), "courseEndTime", cat.day(c.endDay),
                "buyNum", c.buyNum, "realPrice", c.price, "originalPrice", c.originPrice);
        m.put("isBuy", enrolTime != null ? 1 : 0);
        m.put("isCollect", a != null && a.collects.containsValue(c.courseId) ? 1 : 0);
        m.put("isLive", c.lessons.isEmpty() ? 0 : 1);
        m.put("isLiveing", cat.anyLive(c) ? 1 : 0);
        m.put("isVideo", cat.lectures(c).isEmpty() ? 0 : 1);
        m.put("isInvalid", cat.closed(c) ? 1 : 0);
        m.put("courseValidTime", validUntil);
        m.put("validTime", validUntil == 0 ? "无限制" : Catalog.format("yyyy-MM-dd", validUntil));
        m.put("protocolIsConf", 0);
        m.put("protocolIsAgree", 0);
        m.put("protocolData", "");
        m.put("teacherList", cat.teacherList(c));
        return m;
    }

    private Object courseLive(Map<String, String> p) {
        Account a = userOrVisitor(p);
        Catalog.Course c = course(p);
        List<Object> current = new ArrayList<>();
        List<Object> followUp = new ArrayList<>();
        for (Catalog.Lesson l : cat.lessons(c)) {
            if (cat.today(l)) {
                current.add(cat.lessonView(c, l));
            } else if (cat.lessonStart(l) > cat.now()) {
                followUp.add(cat.lessonView(c, l));
            }
        }
        List<Object> history = new ArrayList<>();
        for (Catalog.Chapter ch : c.chapters) {
            List<Object> list = new ArrayList<>();
            for (Catalog.Lecture l : ch.lectures) {
                boolean seen = a != null && a.watched.contains(l.lecId);
                list.add(map("lecId", l.lecId, "lecName", l.name, "videoId", String.valueOf(l.lecId),
                        "webVideoId", l.vid, "videoTime", Catalog.duration(l.seconds), "freeFlag", l.free ? 1 : 0,
                        "studyStatus", seen ? 1 : 0, "studyProgress", seen ? "100%" : "0%"));
            }
            history.add(map("chapterId", ch.chapterId, "chapterName", ch.name, "list", list));
        }
        return map("currentLesson", current, "followUpLesson", followUp, "historyLesson", history);
    }

    /** 3006 when not enrolled, 3005 when the user's access has ended. */
    private void checkAccess(Account a, Catalog.Course c) {
        Long enrolTime = a.enrolled.get(c.courseId);
        if (enrolTime == null) {
            throw new Fail(3006, "course not bought");
        }
        long until = cat.validUntil(c, enrolTime);
        if (until != 0 && until <= cat.now()) {
            throw new Fail(3005, "course expired");
        }
    }

    private Object goToLesson(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        int lessonId = num(p, "lessonId", -1);
        for (Catalog.Lesson l : c.lessons) {
            if (l.lessonId == lessonId) {
                checkAccess(a, c);
                a.study(c.courseId);
                return map("liveUrl", cat.liveUrl + l.lessonId);
            }
        }
        throw new Fail(3001, "no such lesson");
    }

    private Object goToVideo(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        Catalog.Lecture l = cat.lecture(c, num(p, "lectureId", -1));
        if (l == null) {
            throw new Fail(3002, "no such lecture");
        }
        if (!l.free || a.enrolled.containsKey(c.courseId)) {
            checkAccess(a, c);
        }
        a.study(c.courseId);
        a.watched.add(l.lecId);
        return map("blvsVideoId", l.vid, "times", l.seconds, "isFree", l.free ? 1 : 0, "recordId", nextRecordId++,
                "recordAllId", a.watched.size(), "playSafe", "", "code", "");
    }

    private Object courseVideo(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        checkAccess(a, c);
        List<Object> list = new ArrayList<>();
        for (Catalog.Lecture l : cat.lectures(c)) {
            list.add(map("lecId", l.lecId, "lecName", l.name, "videoId", String.valueOf(l.lecId), "webVideoId", l.vid));
        }
        return map("videoList", list);
    }

    private Object collect(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        if (a.collects.containsValue(c.courseId)) {
            throw new Fail(3012, "already collected");
        }
        a.collects.put(nextCollectId++, c.courseId);
        c.collectNum++;
        return ok();
    }

    private Object collectList(Map<String, String> p) {
        Account a = user(p);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : a.collects.entrySet()) {
            Map<String, Object> m = cat.item(cat.course(e.getValue()));
            m.put("collectId", e.getKey());
            list.add(0, m);
        }
        return list;
    }

    private Object cancelCollect(Map<String, String> p) {
        Account a = user(p);
        Set<String> ids = new LinkedHashSet<>();
        for (String s : str(p, "ids").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        for (String s : ids) {
            try {
                String courseId = a.collects.remove(Integer.parseInt(s));
                if (courseId != null) {
                    cat.course(courseId).collectNum--;
                }
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad id " + s);
            }
        }
        return ok();
    }

    private Object myCourses(Map<String, String> p) {
        Account a = user(p);
        List<Object> list = new ArrayList<>();
        for (String id : a.enrolled.keySet()) {
            Catalog.Course c = cat.course(id);
            Map<String, Object> m = cat.item(c);
            // 3 live now, 0 a lesson today, 2 not started yet, 1 replays
            m.put("ctype", cat.anyLive(c) ? 3 : cat.anyToday(c) ? 0 : cat.day(c.startDay) > cat.now() ? 2 : 1);
            list.add(0, m);
        }
        return list;
    }

    private Object studyRecord(Map<String, String> p) {
        Account a = user(p);
        List<Object> list = new ArrayList<>();
        for (String id : a.studied) {
            Catalog.Course c = cat.course(id);
            Map<String, Object> m = cat.item(c);
            m.put("courseId", Integer.parseInt(c.courseId));
            // 0 a lesson today (or live), 2 not started yet, 1 replays
            m.put("ctype", cat.anyToday(c) ? 0 : cat.day(c.startDay) > cat.now() ? 2 : 1);
            list.add(0, m);
        }
        return list;
    }

    // ---- orders and coupons ----

    private void enrol(Account a, Catalog.Course c) {
        if (!a.enrolled.containsKey(c.courseId)) {
            a.enrolled.put(c.courseId, cat.now());
            c.buyNum++;
        }
    }

    private Object makeOrder(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        if (a.enrolled.containsKey(c.courseId)) {
            throw new Fail(4004, "course already bought");
        }
        if (cat.closed(c)) {
            throw new Fail(3005, "enrolment closed");
        }
        if (c.price == 0) {
            throw new Fail(4001, "free course: use makeOrderCodeZero");
        }
        for (Order o : orders) {
            if (o.user == a && o.course == c && o.payStatus.equals(UNPAID)) {
                return map("orderId", o.id);
            }
        }
        Order o = new Order();
        o.id = orders.size() + 1;
        o.num = Catalog.format("yyyyMMddHHmmss", cat.now()) + String.format("%04d", o.id);
        o.user = a;
        o.course = c;
        o.realPrice = c.price;
        o.orderTime = cat.now();
        orders.add(o);
        return map("orderId", o.id);
    }

    private Object enrolFree(Map<String, String> p) {
        Account a = user(p);
        Catalog.Course c = course(p);
        if (c.price != 0) {
            throw new Fail(4002, "course is not free");
        }
        if (cat.closed(c) && !a.enrolled.containsKey(c.courseId)) {
            throw new Fail(3005, "enrolment closed");
        }
        enrol(a, c);
        return map("courseId", c.courseId);
    }

    Order order(Map<String, String> p) {
        Account a = user(p);
        int id = num(p, "orderId", 0);
        if (id < 1 || id > orders.size() || orders.get(id - 1).user != a) {
            throw new Fail(4003, "no such order");
        }
        return orders.get(id - 1);
    }

    static int discount(Catalog.Coupon k, int price) {
        if (k == null) {
            return 0;
        }
        switch (k.useWay) {
            case "0": return Math.min(k.insCashNum, price);
            case "1": return price >= k.overNum ? Math.min(k.overCutNum, price) : 0;
            case "2": return price - (int) Math.round(price * k.discountNum / 10);
            default: return 0;
        }
    }

    private Map<String, Object> orderDetail(Order o) {
        int off = discount(o.coupon, o.realPrice);
        return map("orderId", o.id, "orderNum", o.num, "courseId", o.course.courseId, "courseName", o.course.name,
                "realPrice", o.realPrice, "couponsPrice", off, "payPrice", o.realPrice - off,
                "payStatus", o.payStatus, "orderTime", o.orderTime);
    }

    private boolean current(Catalog.Coupon k) {
        return !k.disabled && cat.day(k.startDay) <= cat.now() && cat.now() <= cat.day(k.endDay);
    }

    /** The user's coupons this unpaid order can take. */
    private List<Catalog.Coupon> usable(Order o) {
        List<Catalog.Coupon> list = new ArrayList<>();
        if (!o.payStatus.equals(UNPAID)) {
            return list;
        }
        for (Catalog.Coupon k : cat.coupons) {
            boolean inRange = k.useRange == 0 || (k.useRange == 1 && o.course.itemId.equals(k.itemId))
                    || (k.useRange == 2 && o.course.courseId.equals(k.courseId));
            if (o.user.mobile.equals(k.owner) && !k.used && current(k) && inRange
                    && discount(k, o.realPrice) > 0 && !boundElsewhere(k, o)) {
                list.add(k);
            }
        }
        return list;
    }

    private boolean boundElsewhere(Catalog.Coupon k, Order o) {
        for (Order other : orders) {
            if (other != o && other.coupon == k && other.payStatus.equals(UNPAID)) {
                return true;
            }
        }
        return false;
    }

    private List<Object> couponViews(List<Catalog.Coupon> coupons) {
        List<Object> list = new ArrayList<>();
        for (Catalog.Coupon k : coupons) {
            Catalog.Course c = k.courseId == null ? null : cat.course(k.courseId);
            list.add(map("id", k.id, "useWay", k.useWay, "insCashNum", k.insCashNum, "overCutNum", k.overCutNum,
                    "overNum", k.overNum, "discountNum", k.discountNum, "useRange", k.useRange,
                    "itemName", k.itemId == null ? "" : cat.itemName(k.itemId), "courseName", c == null ? "" : c.name,
                    "startTime", cat.day(k.startDay), "endTime", cat.day(k.endDay)));
        }
        return list;
    }

    private Object bindCoupon(Map<String, String> p) {
        Order o = order(p);
        int cid = num(p, "cid", -1);
        for (Catalog.Coupon k : usable(o)) {
            if (k.id == cid) {
                o.coupon = k;
                return orderDetail(o);
            }
        }
        throw new Fail(5003, "coupon not usable for this order");
    }

    private Object exchange(Map<String, String> p) {
        Account a = user(p);
        String code = str(p, "code");
        for (Catalog.Coupon k : cat.coupons) {
            if (code.equalsIgnoreCase(k.code)) {
                if (cat.day(k.endDay) < cat.now()) {
                    throw new Fail(5001, "coupon expired");
                }
                if (k.used || k.owner != null) {
                    throw new Fail(5002, "coupon already used");
                }
                if (!current(k)) {
                    throw new Fail(5003, "coupon not usable");
                }
                k.owner = a.mobile;
                return ok();
            }
        }
        throw new Fail(5000, "no such coupon code");
    }

    /** "notUse", "used" or "timeout" coupons of the user. */
    private List<Catalog.Coupon> couponsOf(Account a, String state) {
        List<Catalog.Coupon> list = new ArrayList<>();
        for (Catalog.Coupon k : cat.coupons) {
            if (a.mobile.equals(k.owner)) {
                String s = k.used ? "used" : cat.day(k.endDay) < cat.now() ? "timeout" : "notUse";
                if (s.equals(state)) {
                    list.add(k);
                }
            }
        }
        return list;
    }

    private Object couponsList(Map<String, String> p) {
        Account a = user(p);
        return map("notUseList", couponViews(couponsOf(a, "notUse")), "makeUseList", couponViews(couponsOf(a, "used")),
                "timeoutList", couponViews(couponsOf(a, "timeout")));
    }

    private Object alipay(Map<String, String> p) {
        Order o = order(p);
        if (!o.payStatus.equals(UNPAID)) {
            throw new Fail(4005, "order is not awaiting payment");
        }
        int pay = o.realPrice - discount(o.coupon, o.realPrice);
        try {
            return map("payUrl", "out_trade_no=" + o.num + "&total_amount=" + String.format("%d.%02d", pay / 100, pay % 100)
                    + "&subject=" + URLEncoder.encode(o.course.name, "UTF-8")
                    + "&notify_url=" + URLEncoder.encode(baseUrl + "alipay/notify", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The billing notify: the only way an order becomes paid. */
    boolean paid(String orderNum, String status) {
        for (Order o : orders) {
            if (o.num.equals(orderNum) && o.payStatus.equals(UNPAID) && "TRADE_SUCCESS".equals(status)) {
                o.payStatus = SUCCESS;
                o.payType = "PAY_TYPE_ZFB";
                o.payTime = cat.now();
                if (o.coupon != null) {
                    o.coupon.used = true;
                }
                enrol(o.user, o.course);
                return true;
            }
        }
        return false;
    }

    private Object orderList(Map<String, String> p) {
        Account a = user(p);
        String otype = str(p, "otype");
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            boolean done = o.payStatus.equals(SUCCESS);
            if (o.user == a && ("1".equals(otype) ? done : "2".equals(otype) ? !done : true)) {
                Map<String, Object> m = orderDetail(o);
                m.put("payTime", o.payTime);
                m.put("payType", o.payType);
                list.add(0, m);
            }
        }
        return map("count", list.size(), "pageNo", pageNo(p), "list", page(list, p));
    }

    private Object unpaidCount(Map<String, String> p) {
        Account a = user(p);
        int n = 0;
        for (Order o : orders) {
            if (o.user == a && o.payStatus.equals(UNPAID)) {
                n++;
            }
        }
        return map("count", n);
    }

    // ---- messages and news ----

    private Object messages(Map<String, String> p) {
        Account a = user(p);
        List<Object> list = new ArrayList<>();
        for (Catalog.Message m : cat.messages) {
            list.add(map("mid", m.mid, "title", m.title, "content", m.content, "times", cat.min(m.min),
                    "isRead", a.readMessages.contains(m.mid) ? 1 : 0));
        }
        Collections.reverse(list);
        return map("pageNo", pageNo(p), "list", page(list, p));
    }

    private Object messageContent(Map<String, String> p) {
        Account a = user(p);
        int mid = num(p, "mid", -1);
        for (Catalog.Message m : cat.messages) {
            if (m.mid == mid) {
                a.readMessages.add(mid);
                return map("mid", m.mid, "title", m.title, "content", m.content, "times", cat.min(m.min));
            }
        }
        throw new Fail(4404, "no such message");
    }

    private Object unreadCount(Map<String, String> p) {
        Account a = user(p);
        int n = 0;
        for (Catalog.Message m : cat.messages) {
            n += a.readMessages.contains(m.mid) ? 0 : 1;
        }
        return map("count", n);
    }

    private Map<String, Object> newsView(Catalog.News n) {
        return map("id", n.id, "title", n.title, "pic", Account.orEmpty(n.pic), "readCount", n.readCount,
                "times", cat.min(n.min));
    }

    private Object newsList(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Catalog.News n : cat.news) {
            list.add(newsView(n));
        }
        return map("pageNo", pageNo(p), "list", page(list, p));
    }

    private Object newsDetail(Map<String, String> p) {
        int id = num(p, "id", -1);
        for (Catalog.News n : cat.news) {
            if (n.id == id) {
                n.readCount++;
                Map<String, Object> m = newsView(n);
                m.put("content", n.content);
                return m;
            }
        }
        throw new Fail(4404, "no such news");
    }

    // ---- points ----

    private boolean reached(Account a, String task) {
        switch (task) {
            case "infoComplete":
                return a.infoComplete();
            case "buyCourse":
                for (Order o : orders) {
                    if (o.user == a && o.payStatus.equals(SUCCESS)) {
                        return true;
                    }
                }
                return false;
            case "freeCourse": // every lecture of an enrolled free course played
                for (String id : a.enrolled.keySet()) {
                    Catalog.Course c = cat.course(id);
                    List<Integer> ids = new ArrayList<>();
                    for (Catalog.Lecture l : cat.lectures(c)) {
                        ids.add(l.lecId);
                    }
                    if (c.price == 0 && !ids.isEmpty() && a.watched.containsAll(ids)) {
                        return true;
                    }
                }
                return false;
            case "shareApp":
                return a.appShare >= 2;
            case "shareCourse":
                return a.courseShare >= 3;
            default:
                return false;
        }
    }

    /** 0 not reached, 1 reward to claim, 2 claimed. */
    private int task(Account a, String task) {
        return a.claimed.contains(task) ? 2 : reached(a, task) ? 1 : 0;
    }

    private Object claim(Account a, String task) {
        int state = task(a, task);
        if (state != 1) {
            throw new Fail(state == 2 ? 1202 : 1201, state == 2 ? "reward already claimed" : "task not finished");
        }
        a.claimed.add(task);
        a.addPoints(2, cat.rewards.get(task), cat.now());
        return ok();
    }

    private Object signIn(Map<String, String> p) {
        Account a = user(p);
        String today = Catalog.format("yyyyMMdd", cat.now());
        if (today.equals(a.signDay)) {
            throw new Fail(1100, "already signed in today");
        }
        a.streak = Catalog.format("yyyyMMdd", cat.now() - Catalog.DAY).equals(a.signDay) ? a.streak + 1 : 1;
        a.signDay = today;
        int points = cat.rewards.get("signIn");
        a.addPoints(1, points, cat.now());
        return map("currentDaySign", points, "signDay", a.streak, "signRecode", String.valueOf(a.streak));
    }

    private Object signInRecord(Map<String, String> p) {
        Account a = user(p);
        boolean today = Catalog.format("yyyyMMdd", cat.now()).equals(a.signDay);
        boolean yesterday = Catalog.format("yyyyMMdd", cat.now() - Catalog.DAY).equals(a.signDay);
        return map("signStatus", today ? 1 : 0, "signDay", String.valueOf(today || yesterday ? a.streak : 0));
    }

    private Object shareDetail(Map<String, String> p) {
        Account a = user(p);
        return map("appShare", a.appShare, "courseShare", a.courseShare);
    }

    private Object addShare(Map<String, String> p) {
        Account a = user(p);
        String type = str(p, "shareType");
        if (type.equals("1")) {
            a.appShare++;
        } else if (type.equals("0")) {
            a.courseShare++;
        } else {
            throw new Fail(400, "shareType must be 0 or 1");
        }
        return ok();
    }
}
