// Stand-in for the mall's server, goods part: the catalogue seeded from goods.json (home banners, category tree,
// home tags, goods by tag, by category and by name, 20 a page from 0; runs of copies of one goods make the lists long enough to page, and one in no category or tag gives a search exactly 20 long), goods detail, SKUs, the can-buy check, favourites, and exchanging goods for integral (an order in the server's order list).
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import mallserver.MallServer.Fail;
import mallserver.MallServer.Request;

/** Goods (with their SKUs and categoryId), the favourites set and the goods exchange. */
final class Goods {

    /** The IntegralGoodsModel keys the app reads, taken from a seeded goods as they are. */
    private static final String[] MODEL_KEYS = {"goodsId", "goodsName", "ptbPrice", "numberPurchased", "diamondNum",
            "goodsContent", "cIntegralMallAttrs", "isReal", "otherId", "liveId", "goodsSource"};

    private final MallServer server;
    /** Every goods of goods.json, in seed order; each holds its skus [{id, otherSkuId, attrs, canBuy}]. */
    final List<JSONObject> goods = new ArrayList<>();
    /** memId -> goods ids, in the order added. */
    final Map<String, Set<String>> favourites = new HashMap<>();
    private int sequence;

    Goods(MallServer server) throws IOException {
        this.server = server;
        JSONObject seed = JSON.parseObject(new String(MallServer.resource("goods.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Object g : seed.getJSONArray("goods")) goods.add((JSONObject) g);
        for (Object run : seed.getJSONArray("copies")) {
            JSONObject copies = (JSONObject) run;
            for (int i = 0; i < copies.getIntValue("count"); i++) {
                JSONObject copy = JSON.parseObject(find(copies.getString("of")).toJSONString(), Feature.OrderedField);
                copy.put("goodsId", String.valueOf(copies.getIntValue("firstId") + i));
                copy.put("goodsName", String.format(copies.getString("goodsName"), i + 1));
                copy.put("categoryId", copies.get("categoryId"));
                copy.put("tagIds", copies.get("tagIds"));
                goods.add(copy);
            }
        }
        catalogue(seed);

        // An unknown goods answers with a message instead of a goods, which the detail screen shows and closes on.
        server.routes.put("/3699Mall/shopQuery/goodsDetails", r -> {
            JSONObject g = find(r.get("goodId"));
            if (g == null) return "商品不存在或已下架";
            return model(g, r.get("memId").isEmpty() ? "" : r.user().getString("id"));
        });
        server.routes.put("/3699Mall/shopQuery/addUserCollect", r -> {
            String memId = r.user().getString("id");
            favourites.computeIfAbsent(memId, k -> new LinkedHashSet<>()).add(found(r.get("goodId")).getString("goodsId"));
            return "收藏成功";
        });
        server.routes.put("/3699Mall/shopQuery/cancelcollection", r -> {
            favourites.getOrDefault(r.user().getString("id"), new LinkedHashSet<>()).remove(r.get("goodId"));
            return "已取消收藏";
        });
        server.routes.put("/3699Mall/shopQuery/userCollectList", r -> {
            String memId = r.user().getString("id");
            JSONArray list = new JSONArray();
            for (String id : favourites.getOrDefault(memId, Collections.emptySet())) list.add(model(find(id), memId));
            return list;
        });
        server.routes.put("/3699Mall/cIntegralMallSku/load", r -> {
            JSONObject g = found(r.get("goodsId"));
            JSONArray list = new JSONArray();
            for (Object s : g.getJSONArray("skus")) {
                JSONObject sku = (JSONObject) s;
                JSONObject bean = new JSONObject(true);
                bean.put("id", sku.getString("id"));
                bean.put("otherSkuId", sku.getString("otherSkuId"));
                bean.put("otherGoodId", g.getString("otherId"));
                bean.put("attributeValue", attributes(sku).toJSONString());
                list.add(bean);
            }
            return list;
        });
        server.routes.put("/3699Mall/shopUser/isbuy", r -> {
            JSONObject sku = sku(found(r.get("goodsId")), "otherSkuId", r.get("otherSkuId"));
            JSONObject data = new JSONObject(true);
            data.put("isbuy", sku != null && sku.getBooleanValue("canBuy"));
            return data;
        });
        server.routes.put("/3699Mall/shopUser/addUserOrder", this::exchange);
    }

    /** Banners, categories (children of parentId, "0" the top), home tags and the goods lists. */
    private void catalogue(JSONObject seed) {
        Map<String, String> parents = new HashMap<>();
        for (Object c : seed.getJSONArray("categories")) parents.put(((JSONObject) c).getString("id"), ((JSONObject) c).getString("parentId"));
        server.routes.put("/3699Mall/get/benner", r -> withImages(seed.getJSONArray("banners"), "imgurl", "url"));
        server.routes.put("/3699Mall/shopQuery/category", r -> children(seed, r.get("parentId")));
        server.routes.put("/3699Mall/cIntegralMallTag/shopQuery/homeTagClassification", r -> withImages(seed.getJSONArray("tags"), "icon"));
        server.routes.put("/3699Mall/cIntegralMallTag/shopQuery/labelGoods", r -> {
            List<String> tagIds = List.of(r.get("tagIds").split(","));
            return page(r, g -> !Collections.disjoint(g.getJSONArray("tagIds"), tagIds));
        });
        // A category's goods are those of it and of its sub-categories; list holds its sub-categories.
        server.routes.put("/3699Mall/shopQuery/goods", r -> {
            String category = r.get("belongCategory");
            JSONObject data = new JSONObject(true);
            data.put("list", children(seed, category));
            data.put("cGoodsList", page(r, g -> {
                for (String c = g.getString("categoryId"); c != null; c = parents.get(c)) {
                    if (c.equals(category)) return true;
                }
                return false;
            }));
            return data;
        });
        server.routes.put("/3699Mall/shopQuery/querySearch", r -> page(r, g -> g.getString("goodsName").contains(r.get("goodsName").trim())));
    }

    /** The page (from 0) of the goods that match, as models with the favourite flag of the memId sent. */
    private JSONArray page(Request r, Predicate<JSONObject> match) {
        String memId = r.get("memId").isEmpty() ? "" : r.user().getString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : goods) {
            if (match.test(g)) rows.add(g);
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : MallServer.slice(rows, r.getInt("page", 0) * MallServer.PAGE_SIZE, MallServer.PAGE_SIZE)) list.add(model(g, memId));
        return list;
    }

    private JSONArray children(JSONObject seed, String parentId) {
        JSONArray list = new JSONArray();
        for (Object c : seed.getJSONArray("categories")) {
            JSONObject category = (JSONObject) c;
            if (!category.getString("parentId").equals(parentId)) continue;
            JSONObject model = new JSONObject(true);
            model.put("id", category.getString("id"));
            model.put("cateName", category.getString("cateName"));
            model.put("cateIcon", server.absolute("/img/cate_" + category.getString("id") + ".png"));
            list.add(model);
        }
        return list;
    }

    /** Copies of the seeded rows with the image paths in the keys made full URLs. */
    private JSONArray withImages(JSONArray rows, String... keys) {
        JSONArray list = new JSONArray();
        for (Object row : rows) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) row);
            for (String key : keys) copy.put(key, server.absolute(copy.getString(key)));
            list.add(copy);
        }
        return list;
    }

    JSONObject find(String goodsId) {
        for (JSONObject g : goods) {
            if (g.getString("goodsId").equals(goodsId)) return g;
        }
        return null;
    }

    private JSONObject found(String goodsId) {
        JSONObject g = find(goodsId);
        if (g == null) throw new Fail(MallServer.FAIL, "商品不存在或已下架");
        return g;
    }

    /** The IntegralGoodsModel of a goods, with the user's favourite flag (memId "" for a guest). */
    JSONObject model(JSONObject g, String memId) {
        JSONObject model = new JSONObject(true);
        for (String key : MODEL_KEYS) model.put(key, g.get(key));
        model.put("originalImg", server.absolute(g.getString("originalImg")));
        boolean favourite = favourites.getOrDefault(memId, Collections.emptySet()).contains(g.getString("goodsId"));
        model.put("isCollection", favourite);
        model.put("collection", favourite);
        return model;
    }

    private static JSONObject sku(JSONObject g, String key, String value) {
        for (Object s : g.getJSONArray("skus")) {
            if (((JSONObject) s).getString(key).equals(value)) return (JSONObject) s;
        }
        return null;
    }

    /** A SKU's attributes as [{attributeValue}]. */
    private static JSONArray attributes(JSONObject sku) {
        JSONArray values = new JSONArray();
        for (Object a : sku.getJSONArray("attrs")) values.add(new JSONObject(Map.of("attributeValue", a)));
        return values;
    }

    /**
     * Exchanges goods for integral (and diamonds where the goods cost some): checks the SKU, the
     * address or remark, the pay password and the balances, deducts them with a bill row each, counts
     * the purchase and creates the order (orderType 1, status 2 to ship).
     */
    private Object exchange(Request r) {
        JSONObject user = r.user();
        JSONObject g = found(r.get("goodsId"));
        int num = r.getInt("num", 0);
        if (num < 1) throw new Fail(MallServer.FAIL, "请选择兑换数量");
        JSONObject sku = sku(g, "id", r.get("skuId"));
        if (sku == null && !g.getJSONArray("skus").isEmpty()) throw new Fail(MallServer.FAIL, "请选择商品规格");
        if (sku != null && !sku.getBooleanValue("canBuy")) throw new Fail(MallServer.FAIL, "该商品暂时不可购买");
        boolean real = g.getIntValue("isReal") == 2;
        if (real && (r.get("consignee").trim().isEmpty() || r.get("mobile").trim().isEmpty() || r.get("address").trim().isEmpty())) {
            throw new Fail(MallServer.FAIL, "请选择收货地址");
        }
        if (!real && r.get("remark").trim().isEmpty()) throw new Fail(MallServer.FAIL, "请填写备注信息");
        if (user.getIntValue("isPayPwd") == 0) throw new Fail(MallServer.FAIL, "请先设置支付密码");
        if (!user.getString("payPassword").equals(r.get("payPassword"))) throw new Fail(MallServer.FAIL, "支付密码错误");
        BigDecimal count = BigDecimal.valueOf(num);
        String total = new BigDecimal(g.getString("ptbPrice")).multiply(count).toPlainString();
        String diamonds = new BigDecimal(g.getString("diamondNum")).multiply(count).toPlainString();
        if (new BigDecimal(user.getString("integral")).compareTo(new BigDecimal(total)) < 0) throw new Fail(MallServer.FAIL, "积分余额不足");
        if (new BigDecimal(user.getString("gold")).compareTo(new BigDecimal(diamonds)) < 0) throw new Fail(MallServer.FAIL, "钻石余额不足");

        String memId = user.getString("id");
        String name = g.getString("goodsName");
        MallServer.addIntegral(user, "-" + total);
        MallServer.addBill(server.integralBills, memId, MallServer.billRow(1, total, "goodsName", name));
        if (new BigDecimal(diamonds).signum() > 0) {
            user.put("gold", new BigDecimal(user.getString("gold")).subtract(new BigDecimal(diamonds)).stripTrailingZeros().toPlainString());
            MallServer.addBill(server.diamondBills, memId, MallServer.billRow(1, diamonds, "goodsName", "兑换 " + name));
        }
        g.put("numberPurchased", String.valueOf(g.getIntValue("numberPurchased") + num));

        JSONObject order = new JSONObject(true);
        order.put("memId", memId);
        order.put("orderId", "JF" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++sequence));
        order.put("status", 2);
        order.put("orderType", 1);
        for (String key : new String[]{"shippingCode", "shippingName", "invoiceNo", "rulesOfUse"}) order.put(key, "");
        order.put("remark", real ? "" : r.get("remark").trim());
        order.put("consignee", real ? r.get("consignee") : "");
        order.put("mobile", real ? r.get("mobile") : "");
        order.put("province", real ? r.get("province") : "");
        order.put("city", real ? r.get("city") : "");
        order.put("district", real ? r.get("district") : "");
        order.put("address", real ? (r.get("street") + " " + r.get("address")).trim() : "");
        order.put("originalImg", server.absolute(g.getString("originalImg")));
        order.put("productName", name);
        order.put("attributeValue", sku == null ? new JSONArray() : attributes(sku));
        order.put("price", g.getString("ptbPrice"));
        order.put("num", num);
        order.put("sumPrice", total);
        order.put("integral", total);
        order.put("diamondNum", diamonds);
        order.put("payMoney", "0");
        order.put("createTime", MallServer.now());
        server.orders.add(order);
        server.log("order " + order.getString("orderId") + " for " + memId + ": " + num + " x " + name);
        return "兑换成功";
    }
}
