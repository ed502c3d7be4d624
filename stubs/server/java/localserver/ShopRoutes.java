package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Req;
import localserver.Store.Address;
import localserver.Store.Order;
import localserver.Store.Section;
import localserver.Store.User;
import localserver.Store.UserCoupon;

/**
 * Part of the local stand-in for the app's server: buying. Orders (an order of total 0 completes
 * at once; any other stays unpaid until a test calls LocalServer.markOrderPaid, the payment paths
 * only report the state), coupons, delivery addresses with the province/city/county lists, and the
 * user's book deliveries.
 */
final class ShopRoutes {
    private final Store store;

    private ShopRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer server) {
        ShopRoutes s = new ShopRoutes(server.store);
        server.on("port/video/createOrder", s::createOrder);
        server.on("port/video/pay_change", s::orderState);
        server.on("app_tobuy", s::payCode);
        server.on("app_order_find", s::orderState);
        server.on("port/video/change_address", s::orderAddress);
        server.on("port/user/gain_useabled_coupons", s::usableCoupons);
        server.on("port/Ucenter/get_discount", s::myCoupons);
        server.on("port/address/get_provinces", s::provinces);
        server.on("port/address/get_cities", s::cities);
        server.on("port/address/get_counties", s::counties);
        server.on("port/address/getAddress", s::addresses);
        server.on("port/address/receive_area", s::addresses);
        server.on("port/address/saveaddress", s::saveAddress);
        server.on("port/address/address_update", s::defaultAddress);
        server.on("port/address/address_del", s::deleteAddress);
        server.on("port/book/getExpressList", s::books);
    }

    // ---------------------------------------------------------------- orders

    /**
     * The id as an order item: course:, album:, or jie: for a section of a course sold by section
     * (a section of any other course stands for its whole course); null when unknown.
     */
    private String item(String id, boolean album) {
        Section s = store.sections.get(id);
        if (album) {
            return store.albums.containsKey(id) ? "album:" + id : null;
        } else if (s != null) {
            return Json.n(s.course, "can_buy_section") != 0 ? "jie:" + id : "course:" + s.courseId();
        }
        return store.courses.containsKey(id) ? "course:" + id : null;
    }

    /**
     * The first section a user takes of a course sold by section costs nothing: the app offers it
     * as a 0-yuan buy while the user holds no section of the course (bought or expired). True for
     * the order's first section of such a course; sectionCourses collects the courses seen.
     */
    private boolean isFreeFirstSection(User u, String item, List<String> sectionCourses) {
        if (!item.startsWith("jie:")) {
            return false;
        }
        Section s = store.sections.get(item.substring(4));
        if (sectionCourses.contains(s.courseId())) {
            return false;
        }
        sectionCourses.add(s.courseId());
        for (Section other : store.sectionsOf(s.courseId())) {
            if (store.sectionPurchase(u, other) != null) {
                return false;
            }
        }
        return true;
    }

    private BigDecimal priceOf(String item) {
        String id = item.substring(item.indexOf(':') + 1);
        if (item.startsWith("album:")) {
            return new BigDecimal(Json.s(store.albums.get(id), "price"));
        } else if (item.startsWith("jie:")) {
            String p = Json.s(store.sections.get(id).course, "p_price");
            return new BigDecimal(p.isEmpty() ? "0" : p);
        }
        return Store.price(store.courses.get(id));
    }

    /** Whether u already holds the item, unexpired (books may be bought again). */
    private boolean holds(User u, String item) {
        String id = item.substring(item.indexOf(':') + 1);
        if (item.startsWith("album:")) {
            return CourseRoutes.owns(store.albumPurchase(u, id));
        } else if (item.startsWith("jie:")) {
            return CourseRoutes.owns(store.sectionPurchase(u, store.sections.get(id)));
        }
        return !"3".equals(Json.s(store.courses.get(id), "kctype")) && CourseRoutes.owns(store.coursePurchase(u, id));
    }

    /**
     * vids: {"course":[ids],"album":[ids],"coupon":[codes]}, where a "course" id may also name a
     * single section; or the book/offline form {"0":{"0":"id"}} whose values are course ids.
     */
    private Object createOrder(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<String> items = new ArrayList<>();
        List<String> coupons = new ArrayList<>();
        JsonObject vids;
        try {
            vids = JsonParser.parseString(r.p("vids")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return Json.fail(0, "订单参数错误");
        }
        boolean listed = vids.has("course") || vids.has("album");
        for (Map.Entry<String, JsonElement> e : vids.entrySet()) {
            for (String value : leaves(e.getValue())) {
                if (e.getKey().equals("coupon")) {
                    coupons.add(value);
                } else {
                    String item = item(value, listed && e.getKey().equals("album"));
                    if (item == null) {
                        return Json.fail(0, "商品不存在：" + value);
                    } else if (holds(u, item)) {
                        return Json.fail(0, "您已购买过该课程");
                    } else if (!items.contains(item)) {
                        items.add(item);
                    }
                }
            }
        }
        if (items.isEmpty()) {
            return Json.fail(0, "请选择要购买的课程");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<String> sectionCourses = new ArrayList<>();
        for (String item : items) {
            if (!isFreeFirstSection(u, item, sectionCourses)) {
                total = total.add(priceOf(item));
            }
        }
        UserCoupon coupon = null;
        for (String code : coupons) {
            coupon = findCoupon(u, code);
            if (coupon == null || !coupon.usable() || !fits(coupon, total, items)) {
                return Json.fail(0, "优惠券不可用");
            }
        }
        Order o = new Order();
        o.rechargeid = String.valueOf(900000 + Integer.parseInt(store.newId()));
        o.uid = u.uid;
        o.items.addAll(items);
        o.coupon = coupon;
        o.price = coupon == null ? total : discounted(coupon, total);
        o.ctime = Store.now();
        store.orders.put(o.rechargeid, o);
        if (o.price.signum() == 0) {
            store.pay(o);
        }
        return Json.ok(o.paid ? "购买成功" : "订单已创建", Json.obj("rechargeid", o.rechargeid, "price", o.price,
                "order_state", o.paid ? 1 : 0));
    }

    private static List<String> leaves(JsonElement e) {
        List<String> values = new ArrayList<>();
        if (e.isJsonPrimitive()) {
            values.add(e.getAsString());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                values.addAll(leaves(x));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                values.addAll(leaves(x.getValue()));
            }
        }
        return values;
    }

    private Order ownOrder(Req r, String id) {
        Order o = store.orders.get(id.startsWith("TN") ? id.substring(2) : id);
        return o != null && (r.p("uid").isEmpty() || String.valueOf(o.uid).equals(r.p("uid"))) ? o : null;
    }

    /** pay_change and app_order_find: report whether the order is paid; they never pay it. */
    private Object orderState(Req r) {
        String id = !r.p("id").isEmpty() ? r.p("id") : !r.p("orderId").isEmpty() ? r.p("orderId") : r.p("tn");
        Order o = ownOrder(r, id);
        if (o == null) {
            return Json.fail(0, "订单不存在");
        }
        JsonObject data = Json.obj("rechargeid", o.rechargeid, "price", o.price, "order_state", o.paid ? 1 : 0);
        return o.paid ? Json.ok("支付成功", data) : Json.obj("flag", 0, "msg", "订单尚未支付", "data", data);
    }

    /** The payment code (tn) the app hands to the payment plug-in for an unpaid order. */
    private Object payCode(Req r) {
        Order o = ownOrder(r, r.p("merchart_id"));
        if (o == null) {
            return Json.fail(0, "订单不存在");
        } else if (o.paid) {
            return Json.fail(0, "订单已支付");
        }
        return Json.ok(Json.obj("tn", "TN" + o.rechargeid, "rechargeid", o.rechargeid, "price", o.price));
    }

    private Object orderAddress(Req r) {
        Order o = ownOrder(r, r.p("rechargeid"));
        if (o == null) {
            return Json.fail(0, "订单不存在");
        } else if (findAddress(o.uid, r.p("address_id")) == null) {
            return Json.fail(0, "地址不存在");
        }
        o.addressId = r.p("address_id");
        return Json.ok("修改成功", null);
    }

    /** The user's paid orders that hold books, as deliveries. */
    private Object books(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            List<JsonObject> books = new ArrayList<>();
            for (String item : o.items) {
                JsonObject c = item.startsWith("course:") ? store.courses.get(item.substring(7)) : null;
                if (o.paid && o.uid == u.uid && c != null && "3".equals(Json.s(c, "kctype"))) {
                    books.add(Json.obj("id", Json.s(c, "id"), "video_title", Json.s(c, "video_title"),
                            "price", Json.plain(Store.price(c)), "img", Json.s(c, "imgurl")));
                }
            }
            if (!books.isEmpty()) {
                list.add(Json.obj("rechargeid", o.rechargeid, "delivery_number", "SF" + o.rechargeid,
                        "ctime", String.valueOf(o.paidTime), "videodata", books));
            }
        }
        return Json.ok(list);
    }

    // ---------------------------------------------------------------- coupons

    private UserCoupon findCoupon(User u, String codeOrId) {
        for (UserCoupon c : u.coupons) {
            if (Json.s(c.coupon, "code").equals(codeOrId) || Json.s(c.coupon, "id").equals(codeOrId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean fits(UserCoupon c, BigDecimal total, List<String> items) {
        String limit = Json.s(c.coupon, "limit_goods_id");
        return total.compareTo(new BigDecimal(Json.s(c.coupon, "min_expense"))) >= 0
                && (limit.isEmpty() || items.contains("course:" + limit));
    }

    /** A coupon takes its discount off the total (type "1", the only kind the data file has). */
    private static BigDecimal discounted(UserCoupon c, BigDecimal total) {
        BigDecimal v = total.subtract(new BigDecimal(Json.s(c.coupon, "discount")));
        return v.signum() < 0 ? BigDecimal.ZERO : v;
    }

    private static JsonObject couponJson(UserCoupon c) {
        JsonObject o = Json.pick(c.coupon, "id", "code", "name", "type", "discount", "min_expense", "application_type",
                "coverage", "limit_goods_id");
        o.addProperty("bat_id", Json.s(c.coupon, "id"));
        o.addProperty("batid", Json.s(c.coupon, "id"));
        o.addProperty("info_id", Json.s(c.coupon, "id"));
        o.addProperty("expire_time", String.valueOf(c.expire));
        o.addProperty("using_the_deadline", Store.date("yyyy-MM-dd", c.expire));
        o.addProperty("is_use", c.used ? "2" : "1");
        return o;
    }

    /** The user's unused coupons for an order of total_price over goods_id; coupon_code first redeems a code. */
    private Object usableCoupons(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        String code = r.p("coupon_code");
        if (!code.isEmpty() && findCoupon(u, code) == null) {
            JsonObject c = Json.find(Json.list(store.data, "coupons"), "code", code);
            if (c == null) {
                return Json.fail(0, "优惠码无效");
            }
            u.coupons.add(new UserCoupon(c, Store.now()));
        }
        BigDecimal total = new BigDecimal(r.p("total_price").isEmpty() ? "0" : r.p("total_price"));
        List<String> goods = new ArrayList<>();
        for (String id : r.p("goods_id").split(",")) {
            goods.add("course:" + id.trim());
        }
        List<JsonObject> list = new ArrayList<>();
        for (UserCoupon c : u.coupons) {
            if (c.usable()) {
                JsonObject o = couponJson(c);
                o.addProperty("is_do", fits(c, total, goods) ? 1 : 0);
                list.add(o);
            }
        }
        return Json.ok(list);
    }

    /** status 1: unused, 2: used, 3: expired. */
    private Object myCoupons(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (UserCoupon c : u.coupons) {
            String status = c.used ? "2" : c.usable() ? "1" : "3";
            if (status.equals(r.p("status").isEmpty() ? "1" : r.p("status"))) {
                list.add(couponJson(c));
            }
        }
        return Json.ok(list);
    }

    // ---------------------------------------------------------------- regions

    /** Names of a province, city and county id chain ("" for empty ids), or null if they don't belong together. */
    static String[] regionNames(Store store, String province, String city, String area) {
        String[] names = {"", "", ""};
        if (province.isEmpty()) {
            return city.isEmpty() && area.isEmpty() ? names : null;
        }
        JsonObject p = Json.find(Json.list(store.data, "provinces"), "provinceID", province);
        JsonObject c = p == null ? null : Json.find(Json.list(p, "cities"), "cityID", city);
        JsonObject a = c == null ? null : Json.find(Json.list(c, "areas"), "areaID", area);
        if (p == null || !city.isEmpty() && c == null || !area.isEmpty() && a == null) {
            return null;
        }
        names[0] = Json.s(p, "province");
        names[1] = Json.s(c, "city");
        names[2] = Json.s(a, "area");
        return names;
    }

    private Object provinces(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(store.data, "provinces")) {
            list.add(Json.pick(e.getAsJsonObject(), "provinceID", "province"));
        }
        return Json.ok(list);
    }

    private Object cities(Req r) {
        JsonObject p = Json.find(Json.list(store.data, "provinces"), "provinceID", r.p("provinceID"));
        return p == null ? Json.fail(0, "省份不存在") : Json.ok(children(Json.list(p, "cities"), "cityID", "city", r.p("provinceID")));
    }

    private Object counties(Req r) {
        for (JsonElement p : Json.list(store.data, "provinces")) {
            JsonObject c = Json.find(Json.list(p.getAsJsonObject(), "cities"), "cityID", r.p("cityID"));
            if (c != null) {
                return Json.ok(children(Json.list(c, "areas"), "areaID", "area", r.p("cityID")));
            }
        }
        return Json.fail(0, "城市不存在");
    }

    private static List<JsonObject> children(JsonArray list, String idKey, String nameKey, String father) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = Json.pick(e.getAsJsonObject(), idKey, nameKey);
            o.addProperty("father", father);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- addresses

    private Address findAddress(int uid, String id) {
        for (Address a : store.addresses) {
            if (a.uid == uid && a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject addressJson(Address a) {
        String[] names = regionNames(store, a.province, a.city, a.area);
        return Json.obj("id", a.id, "uid", String.valueOf(a.uid), "consignee", a.consignee, "mobile", a.mobile,
                "province", a.province, "city", a.city, "area", a.area,
                "province_name", names[0], "city_name", names[1], "area_name", names[2],
                "address", a.address, "is_default", a.isDefault ? "1" : "0");
    }

    private Object addresses(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (Address a : store.addresses) {
            if (a.uid == u.uid) {
                list.add(addressJson(a));
            }
        }
        return Json.ok(list);
    }

    /** Adds an address, or edits the one named by address_id. */
    private Object saveAddress(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (r.p("consignee").isEmpty() || r.p("address").isEmpty()) {
            return Json.fail(0, "请填写收货人和详细地址");
        } else if (!r.p("mobile").matches("1\\d{10}")) {
            return Json.fail(0, "请输入正确的手机号码");
        } else if (regionNames(store, r.p("province"), r.p("city"), r.p("area")) == null) {
            return Json.fail(0, "地区不存在");
        }
        Address a = r.p("address_id").isEmpty() ? null : findAddress(u.uid, r.p("address_id"));
        if (a == null && !r.p("address_id").isEmpty()) {
            return Json.fail(0, "地址不存在");
        } else if (a == null) {
            a = new Address();
            a.id = store.newId();
            a.uid = u.uid;
            a.isDefault = findDefault(u.uid) == null;
            store.addresses.add(a);
        }
        a.consignee = r.p("consignee");
        a.mobile = r.p("mobile");
        a.province = r.p("province");
        a.city = r.p("city");
        a.area = r.p("area");
        a.address = r.p("address");
        if ("1".equals(r.p("is_default"))) {
            makeDefault(a);
        }
        return Json.ok("保存成功", Json.obj("address_id", a.id));
    }

    private Address findDefault(int uid) {
        for (Address a : store.addresses) {
            if (a.uid == uid && a.isDefault) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(Address chosen) {
        for (Address a : store.addresses) {
            if (a.uid == chosen.uid) {
                a.isDefault = a == chosen;
            }
        }
    }

    private Object defaultAddress(Req r) {
        User u = store.user(r.p("uid"));
        Address a = u == null ? null : findAddress(u.uid, r.p("id"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (a == null) {
            return Json.fail(0, "地址不存在");
        }
        makeDefault(a);
        return Json.ok("设置成功", null);
    }

    private Object deleteAddress(Req r) {
        User u = store.user(r.p("uid"));
        Address a = u == null ? null : findAddress(u.uid, r.p("id"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (a == null) {
            return Json.fail(0, "地址不存在");
        }
        store.addresses.remove(a);
        if (a.isDefault) {
            for (Address other : store.addresses) {
                if (other.uid == u.uid) {
                    makeDefault(other);
                    break;
                }
            }
        }
        return Json.ok("删除成功", null);
    }
}
