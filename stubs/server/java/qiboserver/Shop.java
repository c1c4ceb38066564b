// Stands in for the app's backend (and ad host / fanxin pages): the shop part of the replacement server:
// catalogue, cart, orders and their states, coupons and reviews, kept in memory.
package qiboserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static qiboserver.QiboServer.*;

/**
 * Keeps the shop's catalogue, carts, orders, user coupons and reviews in memory. init must run
 * before any route, because it fills the item and SKU maps from the seed and fixes the time that
 * flash-sale sessions count from. Placing an order prices its lines through quote, marks any
 * coupon used, lowers stock, raises sales and, with fromCart, drops those cart lines; payType 2
 * starts the order paid. Order states are 0 unpaid, 1 paid, 2 shipped and 3 completed, with -1
 * cancelled, 4 refund and a deleted flag. Cancelling returns the stock and frees the coupon.
 */
class Shop {
    final QiboServer s;
    final Map<Long, JSONObject> items = new LinkedHashMap<>(), skus = new HashMap<>();
    final Map<Long, Map<String, JSONObject>> carts = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>(), userCoupons = new ArrayList<>();
    final Map<Long, List<JSONObject>> reviews = new HashMap<>();
    long started, nextOrder = 880000000001L;

    Shop(QiboServer s) { this.s = s; }

    void init() {
        started = now();
        for (JSONObject it : list(s.seed.getJSONArray("items"))) {
            long id = it.getLongValue("itemId");
            it.put("thumbnail", s.url() + "/files/seed-item" + id + ".png");
            it.put("images", Arrays.asList(it.get("thumbnail"), s.url() + "/files/seed-item" + id + "-2.png"));
            items.put(id, it);
            for (JSONObject k : list(it.getJSONArray("skus"))) {
                k.put("itemId", id);
                skus.put(k.getLong("skuId"), k);
            }
        }
    }

    JSONObject item(long id) {
        JSONObject it = items.get(id);
        if (it == null) throw new Fail("商品不存在");
        return it;
    }

    JSONObject row(JSONObject it) {
        return o("itemId", it.get("itemId"), "title", it.get("title"), "thumbnail", it.get("thumbnail"), "displayPrice", it.get("displayPrice"),
                "displayMarketPrice", it.get("displayMarketPrice"), "sales", it.get("sales"), "rebate", it.get("rebate"));
    }

    JSONObject gift(int gid) {
        for (JSONObject g : list(s.seed.getJSONArray("gifts"))) if (g.getIntValue("gid") == gid) return g;
        return null;
    }

    int parent(int catId) {
        for (JSONObject c : list(s.seed.getJSONArray("categories"))) if (c.getIntValue("catId") == catId) return c.getIntValue("parent");
        return 0;
    }

    List<JSONObject> navs(int parent) {
        return list(s.seed.getJSONArray("categories")).stream().filter(c -> c.getIntValue("parent") == parent)
                .map(c -> o("catId", c.get("catId"), "catName", c.get("catName"), "url", c.get("url"), "content", c.get("content"))).collect(Collectors.toList());
    }

    List<JSONObject> find(Req r, Predicate<JSONObject> f) {
        return page(items.values().stream().filter(f).map(this::row).collect(Collectors.toList()), r.i("page", 1), r.i("num", 20));
    }

    boolean matches(JSONObject it, String kw) {
        if (kw == null) return true;
        if (it.getString("title").contains(kw)) return true;
        int cat = it.getIntValue("catId"), parentCat = parent(cat);
        for (JSONObject c : list(s.seed.getJSONArray("categories")))
            if (c.getString("catName").contains(kw) && (c.getIntValue("catId") == cat || c.getIntValue("catId") == parentCat)) return true;
        return false;
    }

    boolean tagNamed(int tagId, String kw) {
        for (JSONObject t : list(s.seed.getJSONArray("tags"))) if (t.getIntValue("tagId") == tagId && t.getString("name").contains(kw)) return true;
        return false;
    }

    /** A session runs from start to start + hours (hours after the server started): not started -1, selling 0, ended 1 (FlashSaleEnum). */
    JSONObject panic(JSONObject p) {
        long start = started + p.getIntValue("start") * 3600_000L, end = start + p.getIntValue("hours") * 3600_000L, t = now();
        return o("panicBuyId", p.get("panicBuyId"), "name", p.get("name"), "state", t < start ? -1 : t < end ? 0 : 1,
                "retime", Math.max(0, (t < start ? start : end) - t));
    }

    JSONObject couponByCode(String code) {
        for (JSONObject c : list(s.seed.getJSONArray("coupons"))) if (c.getString("code").equalsIgnoreCase(String.valueOf(code))) return c;
        return null;
    }

    JSONObject coupon(long couponId) {
        for (JSONObject c : list(s.seed.getJSONArray("coupons"))) if (c.getLongValue("couponId") == couponId) return c;
        throw new Fail("优惠券不存在");
    }

    JSONObject couponRow(JSONObject c, JSONObject uc) {
        long end = uc == null ? now() + c.getIntValue("days") * DAY : uc.getLongValue("endTime");
        return o("couponId", c.get("couponId"), "userCouponId", uc == null ? 0 : uc.get("userCouponId"), "name", c.get("name"), "desc", c.get("desc"),
                "price", c.get("price"), "endTime", end, "expired", end < now(), "receive", uc != null, "used", uc != null && uc.getBooleanValue("used"));
    }

    List<JSONObject> mine(JSONObject u) {
        return userCoupons.stream().filter(x -> u != null && x.getLongValue("userId") == u.getLongValue("userId")).collect(Collectors.toList());
    }

    JSONObject give(JSONObject u, JSONObject c) {
        if (mine(u).stream().anyMatch(x -> x.getLongValue("couponId") == c.getLongValue("couponId"))) throw new Fail("已领取过该优惠券");
        JSONObject uc = o("userCouponId", s.nextId++, "couponId", c.get("couponId"), "userId", u.get("userId"),
                "endTime", now() + c.getIntValue("days") * DAY, "used", false);
        userCoupons.add(uc);
        return uc;
    }

    long unpaid(long uid) {
        return orders.stream().filter(o -> o.getLongValue("userId") == uid && o.getIntValue("state") == 0 && !o.getBooleanValue("deleted")).count();
    }

    JSONObject order(JSONObject u, long orderNum) {
        for (JSONObject o : orders)
            if (o.getLongValue("orderNum") == orderNum && o.getLongValue("userId") == u.getLongValue("userId") && !o.getBooleanValue("deleted")) return o;
        throw new Fail("订单不存在");
    }

    void paid(long orderNum) {
        for (JSONObject o : orders)
            if (o.getLongValue("orderNum") == orderNum && o.getIntValue("state") == 0) {
                o.put("state", 1);
                o.put("payTime", date(now()));
            }
    }

    boolean ship(long orderNum) {
        for (JSONObject o : orders)
            if (o.getLongValue("orderNum") == orderNum && o.getIntValue("state") == 1) {
                o.put("state", 2);
                o.put("shippedTime", date(now()));
                o.put("express", o("company", "顺丰速运", "number", "SF" + orderNum));
                return true;
            }
        return false;
    }

    /** Prices a compute/place body: the order lines, the item total and the freight. */
    JSONObject quote(JSONObject body) {
        JSONArray lines = new JSONArray();
        double total = 0;
        for (JSONObject l : list(body.getJSONArray("orderItems"))) {
            JSONObject k = skus.get(l.getLong("skuId"));
            int num = l.getIntValue("num");
            if (k == null || num <= 0) throw new Fail("商品不存在");
            if (num > k.getIntValue("quantity")) throw new Fail("库存不足");
            JSONObject it = items.get(k.getLong("itemId"));
            lines.add(o("itemId", it.get("itemId"), "skuId", k.get("skuId"), "title", it.get("title"), "imageUrl", it.get("thumbnail"),
                    "price", k.get("price"), "num", num, "desc", k.get("value")));
            total += k.getDoubleValue("price") * num;
        }
        if (lines.isEmpty()) throw new Fail("请选择商品");
        JSONObject f = s.seed.getJSONObject("freight");
        double freight = total >= f.getDoubleValue("freeOver") ? 0 : f.getDoubleValue("price");
        return o("items", lines, "total", total, "freight", freight);
    }

    static double money(double d) { return Math.round(d * 100) / 100.0; }

    JSONObject orderRow(JSONObject o) {
        return o("orderNum", o.get("orderNum"), "state", o.get("state"), "orderPrice", o.get("orderPrice"), "expressPrice", o.get("expressPrice"),
                "review", o.get("review"), "items", o.get("items"));
    }

    JSONObject op(Req r, int from1, int from2, int to, String timeKey) {
        JSONObject o = order(s.user(r), r.l("orderNum"));
        int st = o.getIntValue("state");
        if (st != from1 && st != from2) throw new Fail("订单状态不允许该操作");
        if (to == 99) o.put("deleted", true);
        else o.put("state", to);
        if (timeKey != null) o.put(timeKey, date(now()));
        return o;
    }

    void routes() {
        s.on("/api/adver/main/get", r -> {
            Map<Long, JSONObject> ads = new HashMap<>();
            for (JSONObject a : list(s.seed.getJSONArray("advers"))) ads.put(a.getLong("id"), a);
            List<JSONObject> apms = new ArrayList<>(), top = navs(0);
            for (JSONObject a : list(s.seed.getJSONArray("apms")))
                apms.add(o("nav", top.stream().filter(n -> n.getIntValue("catId") == a.getIntValue("catId")).findFirst().orElse(null),
                        "skus", a.getJSONArray("advers").stream().map(id -> ads.get(((Number) id).longValue())).collect(Collectors.toList())));
            return o("skus", s.seed.getJSONArray("advers"), "banners", s.seed.getJSONArray("banners"), "apms", apms);
        });
        s.on("/api/banner/main/get", r -> s.seed.getJSONArray("banners"));
        s.on("/api/item/list", r -> {
            int cat = r.i("catId", 0);
            String kw = cat == 0 ? r.s("keywords") : null;
            return o("items", find(r, it -> cat == 0 ? matches(it, kw) : it.getIntValue("catId") == cat || parent(it.getIntValue("catId")) == cat),
                    "banners", s.seed.getJSONArray("banners"), "navs", navs(0), "ctime", now());
        });
        s.on("/api/item/search", r -> o("items", find(r, it -> matches(it, r.s("keywords")))));
        s.on("/api/item/taglist", r -> o("items", find(r, it -> it.getJSONArray("tags").contains(r.i("tagid", 0))
                && (matches(it, r.s("keywords")) || tagNamed(r.i("tagid", 0), r.s("keywords"))))));
        s.on("/api/category/list", r -> o("navs", navs(0)));
        s.on("/api/strawberry/mall/nav", r -> o("navs", navs(r.i("catId", 0))));
        s.on("/api/item/detail", r -> {
            JSONObject it = item(r.l("itemId"));
            long id = it.getLongValue("itemId");
            JSONObject pk = list(s.seed.getJSONArray("packages")).stream().filter(p -> p.getJSONArray("items").contains((int) id)).findFirst().orElse(null);
            JSONObject pn = list(s.seed.getJSONArray("panics")).stream().filter(p -> p.getJSONArray("items").contains((int) id)).findFirst().orElse(null);
            JSONObject f = s.seed.getJSONObject("freight");
            return o("itemId", id, "title", it.get("title"), "images", it.get("images"), "displayPrice", it.getString("displayPrice"),
                    "displayMarketPrice", it.getString("displayMarketPrice"), "sales", it.get("sales"),
                    "freePacket", "运费" + f.getIntValue("price") + "元", "fullPacket", "满" + f.getIntValue("freeOver") + "元包邮",
                    "quantity", list(it.getJSONArray("skus")).stream().mapToInt(k -> k.getIntValue("quantity")).sum(),
                    "perks", !s.seed.getJSONArray("coupons").isEmpty(), "itemPanic", pn == null ? null : panic(pn),
                    "review", cursor(reviews.getOrDefault(id, new ArrayList<>()).stream(), "time", 0, 3),
                    "pack", pk == null ? null : o("items", pk.getJSONArray("items").stream().map(x -> row(item(((Number) x).longValue()))).collect(Collectors.toList())),
                    "desc", it.get("desc"), "meas", it.get("skus"));
        });
        s.on("/api/strawberry/item/packages", r -> {
            long id = item(r.l("itemId")).getLongValue("itemId");
            List<JSONObject> index = new ArrayList<>(), packs = new ArrayList<>();
            for (JSONObject p : list(s.seed.getJSONArray("packages")))
                if (p.getJSONArray("items").contains((int) id)) {
                    index.add(o("name", p.get("name")));
                    packs.add(o("items", p.getJSONArray("items").stream().map(x -> {
                        JSONObject it = item(((Number) x).longValue()), row = row(it);
                        row.put("skus", it.get("skus"));
                        row.put("index", 0);
                        return row;
                    }).collect(Collectors.toList())));
                }
            return o("index", index, "packages", packs);
        });
        s.on("/api/panic/list", r -> list(s.seed.getJSONArray("panics")).stream().map(this::panic).collect(Collectors.toList()));
        s.on("/api/item/panicList", r -> {
            JSONObject p = list(s.seed.getJSONArray("panics")).stream().filter(x -> x.getLongValue("panicBuyId") == r.l("panicid")).findFirst().orElse(null);
            if (p == null) throw new Fail("活动不存在");
            return o("itemPanic", panic(p), "itemModels", find(r, it -> p.getJSONArray("items").contains(it.getIntValue("itemId"))));
        });
        s.on("/api/user/item/review/get", r -> page(cursor(reviews.getOrDefault(r.l("itemId"), new ArrayList<>()).stream(), "time", 0, 100000),
                r.i("page", 1), r.i("num", 20)));
        s.on("/api/user/item/review/add", r -> {
            JSONObject u = s.user(r), p = JSON.parseObject(r.s("param", "{}"));
            JSONObject o = order(u, p.getLongValue("orderNum"));
            if (o.getIntValue("state") != 3 || o.getIntValue("review") == 1) throw new Fail("该订单不能评价");
            for (JSONObject e : list(p.getJSONArray("evaluations"))) {
                long t = s.tick();
                reviews.computeIfAbsent(e.getLong("itemId"), k -> new ArrayList<>()).add(o("time", t,
                        "eva", o("content", e.getString("content"), "hide", e.getIntValue("hide"), "ctime", t, "stars", e.getIntValue("stars")),
                        "user", o("nick", e.getIntValue("hide") == 1 ? "匿名用户" : u.get("nick"))));
            }
            o.put("review", 1);
            return null;
        });

        // cart
        s.on("/api/user/cart/add", r -> {
            JSONObject u = s.user(r), k = skus.get(r.l("skuId"));
            if (k == null || k.getLongValue("itemId") != r.l("itemId")) throw new Fail("商品不存在");
            Map<String, JSONObject> cart = carts.computeIfAbsent(u.getLong("userId"), x -> new LinkedHashMap<>());
            JSONObject line = cart.computeIfAbsent(r.l("itemId") + ":" + r.l("skuId"), x -> o("itemId", r.l("itemId"), "skuId", r.l("skuId"), "count", 0));
            int n = line.getIntValue("count") + Math.max(1, r.i("count", 1));
            if (n > k.getIntValue("quantity")) throw new Fail("库存不足");
            line.put("count", n);
            return null;
        });
        s.on("/api/user/cart/get", r -> carts.getOrDefault(s.user(r).getLong("userId"), new LinkedHashMap<>()).values().stream().map(l -> {
            JSONObject k = skus.get(l.getLong("skuId")), it = items.get(l.getLong("itemId"));
            return o("itemId", it.get("itemId"), "skuId", k.get("skuId"), "itemTitle", it.get("title"), "mainImage", it.get("thumbnail"),
                    "meas", k.get("value"), "price", k.get("price"), "quantity", k.get("quantity"), "cartCount", l.get("count"));
        }).collect(Collectors.toList()));
        s.on("/api/user/cart/count/update", r -> {
            JSONObject line = carts.getOrDefault(s.user(r).getLong("userId"), new HashMap<>()).get(r.l("itemId") + ":" + r.l("skuId"));
            if (line == null) throw new Fail("购物车中没有该商品");
            if (r.i("count", 1) < 1 || r.i("count", 1) > skus.get(r.l("skuId")).getIntValue("quantity")) throw new Fail("数量不正确");
            line.put("count", r.i("count", 1));
            return null;
        });
        s.on("/api/user/cart/delete", r -> {
            carts.getOrDefault(s.user(r).getLong("userId"), new HashMap<>()).remove(r.l("itemId") + ":" + r.l("skuId"));
            return null;
        });

        // orders
        s.on("/api/user/order/compute", r -> {
            JSONObject u = s.user(r), q = quote(r.json);
            double total = q.getDoubleValue("total");
            List<JSONObject> usable = mine(u).stream().filter(uc -> !uc.getBooleanValue("used") && uc.getLongValue("endTime") > now()
                    && coupon(uc.getLongValue("couponId")).getDoubleValue("min") <= total)
                    .map(uc -> couponRow(coupon(uc.getLongValue("couponId")), uc)).collect(Collectors.toList());
            return o("expressPrice", q.get("freight"), "orderPrice", money(total + q.getDoubleValue("freight")), "coupons", usable);
        });
        s.on("/api/user/order/place", r -> {
            JSONObject u = s.user(r), b = r.json, q = quote(b);
            JSONObject addr = b.getJSONObject("address");
            if (addr == null || addr.getString("consignee") == null) throw new Fail("请填写收货地址");
            int payType = b.getIntValue("payType");
            double couponPrice = 0;
            JSONObject uc = null;
            if (b.getLongValue("userCouponId") != 0) {
                uc = mine(u).stream().filter(x -> x.getLongValue("userCouponId") == b.getLongValue("userCouponId")).findFirst().orElse(null);
                if (uc == null || uc.getBooleanValue("used") || uc.getLongValue("endTime") < now()
                        || coupon(uc.getLongValue("couponId")).getDoubleValue("min") > q.getDoubleValue("total")) throw new Fail("优惠券不可用");
                uc.put("used", true);
                couponPrice = coupon(uc.getLongValue("couponId")).getDoubleValue("price");
            }
            Map<String, JSONObject> cart = carts.getOrDefault(u.getLong("userId"), new HashMap<>());
            for (JSONObject l : list(q.getJSONArray("items"))) {
                JSONObject k = skus.get(l.getLong("skuId")), it = items.get(l.getLong("itemId"));
                k.put("quantity", k.getIntValue("quantity") - l.getIntValue("num"));
                it.put("sales", it.getIntValue("sales") + l.getIntValue("num"));
                if (b.getBooleanValue("fromCart")) cart.remove(l.get("itemId") + ":" + l.get("skuId"));
            }
            long num = nextOrder++;
            JSONObject placed = o("orderNum", num, "userId", u.get("userId"), "state", payType == 2 ? 1 : 0,
                    "orderPrice", money(Math.max(0.01, q.getDoubleValue("total") + q.getDoubleValue("freight") - couponPrice)),
                    "expressPrice", q.get("freight"), "couponPrice", couponPrice, "userCouponId", uc == null ? null : uc.get("userCouponId"),
                    "payway", payType, "orderTime", date(now()), "address", addr, "items", q.get("items"), "review", 0, "comment", b.getString("commonts"));
            orders.add(placed);
            if (payType == 2) return o("orderNum", num, "payType", 2);
            return s.payload(String.valueOf(num), "mall", u, placed.getDoubleValue("orderPrice"), payType);
        });
        s.on("/api/user/order/get", r -> {
            long uid = s.user(r).getLongValue("userId");
            List<JSONObject> mine = orders.stream().filter(o -> o.getLongValue("userId") == uid && !o.getBooleanValue("deleted")).map(this::orderRow)
                    .collect(Collectors.toList());
            Collections.reverse(mine);
            return o("orders", page(mine, r.i("page", 1), r.i("num", 10)));
        });
        s.on("/api/strawberry/order/detail", r -> {
            JSONObject o = order(s.user(r), r.l("orderNum"));
            JSONObject d = o("orderNum", o.get("orderNum"), "state", o.get("state"), "orderPrice", String.valueOf(o.get("orderPrice")));
            for (String k : new String[]{"expressPrice", "couponPrice", "payway", "orderTime", "payTime", "shippedTime", "completeTime", "express", "address", "items"})
                d.put(k, o.get(k));
            return d;
        });
        s.on("/api/user/strawberry/mall/order/cancel", r -> {
            JSONObject o = op(r, 0, 0, -1, null);
            for (JSONObject l : list(o.getJSONArray("items"))) {
                JSONObject k = skus.get(l.getLong("skuId"));
                k.put("quantity", k.getIntValue("quantity") + l.getIntValue("num"));
            }
            userCoupons.stream().filter(uc -> uc.get("userCouponId") != null && uc.get("userCouponId").equals(o.get("userCouponId"))).forEach(uc -> uc.put("used", false));
            return null;
        });
        s.on("/api/user/strawberry/mall/order/confirm", r -> {
            op(r, 2, 2, 3, "completeTime");
            return null;
        });
        s.on("/api/user/strawberry/mall/order/delete", r -> {
            op(r, 3, -1, 99, null);
            return null;
        });
        s.on("/api/user/strawberry/mall/order/refund", r -> {
            op(r, 1, 2, 4, null);
            return null;
        });
        s.on("/api/user/strawberry/mall/order/pay", r -> {
            JSONObject u = s.user(r), o = order(u, r.l("orderNum"));
            if (o.getIntValue("state") != 0) throw new Fail("订单已支付或已关闭");
            o.put("payway", r.i("payType", 0));
            return s.payload(String.valueOf(o.get("orderNum")), "mall", u, o.getDoubleValue("orderPrice"), r.i("payType", 0) == 0 ? 0 : 1);
        });

        // coupons
        s.on("/api/user/coupon/list/mine", r -> page(mine(s.opt(r)).stream().map(uc -> couponRow(coupon(uc.getLongValue("couponId")), uc))
                .collect(Collectors.toList()), r.i("page", 1), r.i("num", 20)));
        s.on("/api/user/coupon/list/get", r -> {
            List<JSONObject> have = mine(s.opt(r));
            return page(list(s.seed.getJSONArray("coupons")).stream().map(c -> couponRow(c, have.stream()
                    .filter(uc -> uc.getLongValue("couponId") == c.getLongValue("couponId")).findFirst().orElse(null))).collect(Collectors.toList()),
                    r.i("page", 1), r.i("num", 20));
        });
        s.on("/api/user/coupon/pick", r -> {
            give(s.user(r), coupon(r.l("couponId")));
            return null;
        });
        s.on("/api/user/strawberry/coupon/bind", r -> {
            JSONObject c = couponByCode(r.s("code"));
            if (c == null) throw new Fail("兑换码无效");
            give(s.user(r), c);
            return null;
        });
    }
}
