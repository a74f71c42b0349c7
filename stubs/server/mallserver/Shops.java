// Stand-in for the mall server's nearby-shops part: the seeded merchants (shops.json) by distance from the sent position, a store's detail, complaints, and exchanging a store's ware for a voucher order.
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static mallserver.MallServer.FAIL;

final class Shops {

    /** How far a shop may be to count as nearby. */
    private static final double NEARBY_METRES = 50_000;
    private static final String[] SUMMARY = {"merchantsId", "merchantsName", "productIcon", "remark", "juli"};
    private final MallServer server;
    private final JSONArray merchants;
    private final JSONArray reasons = new JSONArray();
    /** Complaints sent by users: memId, merchantsId, reason, createTime. */
    final List<JSONObject> complaints = new ArrayList<>();
    private int sequence;

    Shops(MallServer server) throws IOException {
        this.server = server;
        JSONObject seed = JSON.parseObject(new String(MallServer.resource("shops.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        merchants = seed.getJSONArray("merchants");
        for (Object reason : seed.getJSONArray("complaintReasons")) {
            reasons.add(new JSONObject().fluentPut("reason", reason));
        }
        // Shops within 50 km, nearest first, 20 a page from page 0; without a position the app is told to locate again.
        server.routes.put("/3699Mall/merchants/get/Merchants", r -> {
            double[] at = position(r.get("lat"), r.get("lng"));
            if (at == null) return "定位失败，请开启定位后重试";
            List<JSONObject> rows = new ArrayList<>();
            for (Object m : merchants) {
                JSONObject row = new JSONObject(true);
                for (String key : SUMMARY) row.put(key, ((JSONObject) m).get(key));
                row.put("productIcon", icon((JSONObject) m));
                row.put("metres", metres(at, (JSONObject) m));
                if (row.getDoubleValue("metres") <= NEARBY_METRES) rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(row -> row.getDoubleValue("metres")));
            rows = MallServer.slice(rows, r.getInt("page", 0) * MallServer.PAGE_SIZE, MallServer.PAGE_SIZE);
            for (JSONObject row : rows) row.put("juli", juli(row.remove("metres")));
            return rows;
        });
        server.routes.put("/3699Mall/merchants/get/getByIdMerchants", r -> {
            JSONObject m = merchant(r.get("merchants_id"));
            if (m == null) return "商家不存在";
            JSONObject detail = (JSONObject) m.clone();
            detail.put("productIcon", icon(m));
            double[] at = position(r.get("lat"), r.get("lng"));
            detail.put("juli", at == null ? "未知" : juli(metres(at, m)));
            detail.put("imgArrarys", urls(m.getJSONArray("imgArrarys")));
            detail.put("merchantsPromotions", withImages(m.getJSONArray("merchantsPromotions"), m));
            detail.put("merchantsGoods", withImages(m.getJSONArray("merchantsGoods"), m));
            return detail;
        });
        server.routes.put("/3699Mall/gain/getComplaint", r -> reasons);
        server.routes.put("/3699Mall/gain/addComplaint", r -> {
            JSONObject user = r.user();
            if (merchant(r.get("merchantsId")) == null) throw new MallServer.Fail(FAIL, "商家不存在");
            if (r.get("reason").trim().isEmpty()) throw new MallServer.Fail(FAIL, "请选择投诉原因");
            JSONObject row = new JSONObject(true);
            row.put("memId", user.getString("id"));
            row.put("merchantsId", r.get("merchantsId"));
            row.put("reason", r.get("reason").trim());
            row.put("createTime", MallServer.now());
            complaints.add(row);
            return "投诉已提交，我们会尽快核实处理";
        });
        server.routes.put("/3699Mall/shopUser/exchange", this::exchange);
    }

    /** Checks the pay password and balance, deducts the ware's price, bills it and creates a voucher order (type 2, status 9). */
    private Object exchange(MallServer.Request r) {
        JSONObject user = r.user();
        JSONObject m = merchant(r.get("merchantsId"));
        JSONObject ware = null;
        for (Object g : m == null ? new JSONArray() : m.getJSONArray("merchantsGoods")) {
            if (((JSONObject) g).getString("id").equals(r.get("goodsId"))) ware = (JSONObject) g;
        }
        if (ware == null) throw new MallServer.Fail(FAIL, "商品不存在");
        if (user.getIntValue("isPayPwd") != 1) throw new MallServer.Fail(FAIL, "请先设置支付密码");
        if (!user.getString("payPassword").equals(r.get("payPassword"))) throw new MallServer.Fail(FAIL, "支付密码错误");
        String price = ware.getString("pointsPrice");
        if (new BigDecimal(user.getString("integral")).compareTo(new BigDecimal(price)) < 0) {
            throw new MallServer.Fail(FAIL, "积分不足");
        }
        MallServer.addIntegral(user, "-" + price);
        MallServer.addBill(server.integralBills, user.getString("id"), MallServer.billRow(1, price, "goodsName", ware.getString("name")));
        JSONObject order = new JSONObject(true);
        order.put("memId", user.getString("id"));
        order.put("orderId", "S" + System.currentTimeMillis() + (++sequence));
        order.put("status", 9);
        order.put("orderType", 2);
        for (String key : new String[]{"shippingCode", "shippingName", "invoiceNo", "remark", "consignee", "mobile",
                "province", "city", "district", "address", "diamondNum"}) {
            order.put(key, "");
        }
        order.put("rulesOfUse", ware.getString("rulesOfUse"));
        order.put("originalImg", ware.getString("img"));
        order.put("productName", ware.getString("name"));
        order.put("attributeValue", new JSONArray());
        order.put("price", price);
        order.put("num", 1);
        order.put("sumPrice", price);
        order.put("integral", price);
        order.put("payMoney", "0");
        order.put("createTime", MallServer.now());
        server.orders.add(order);
        return "兑换成功，请在兑换记录中查看券码";
    }

    private JSONObject merchant(String id) {
        for (Object m : merchants) {
            if (((JSONObject) m).getString("merchantsId").equals(id)) return (JSONObject) m;
        }
        return null;
    }

    private String icon(JSONObject m) {
        return server.absolute("/img/" + m.getString("merchantsId") + ".png");
    }

    private JSONArray urls(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (Object p : paths == null ? new JSONArray() : paths) out.add(server.absolute((String) p));
        return out;
    }

    /** Copies of the rows with absolute image URLs (and, for wares, their merchant's id). */
    private JSONArray withImages(JSONArray rows, JSONObject m) {
        JSONArray out = new JSONArray();
        for (Object o : rows == null ? new JSONArray() : rows) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            row.put("img", server.absolute(row.getString("img")));
            if (row.containsKey("pointsPrice")) row.put("merchantsId", m.getString("merchantsId"));
            out.add(row);
        }
        return out;
    }

    private static double[] position(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] at, JSONObject m) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(m.getDoubleValue("lat"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(m.getDoubleValue("lng") - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String juli(Object metres) {
        double d = ((Number) metres).doubleValue();
        return d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000);
    }
}
