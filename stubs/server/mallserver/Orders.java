// Stand-in for the mall's server, orders part: lists a user's orders by status, confirms receipt, returns the integral of a failed order and answers the tracking of a shipped one (the courier query the real server forwards to kuaidi100); seeded orders come from orders.json (one in each status for user 10001, and a few for a second user, 13800000009, that tests change so that 10001's bills and balance stay as seeded; a run of copies of one order gives a third user, 13800000019, a list long enough to page).
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Exchange records (orders in server.orders), receipt, integral return and logistics. */
final class Orders {

    private final MallServer server;

    Orders(MallServer server) throws IOException {
        this.server = server;
        JSONObject seed = JSON.parseObject(new String(MallServer.resource("orders.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Object u : seed.getJSONArray("users")) server.users.add((JSONObject) u);
        for (Object o : seed.getJSONArray("orders")) server.orders.add((JSONObject) o);
        JSONObject copies = seed.getJSONObject("copies");
        for (Object o : seed.getJSONArray("orders")) {
            if (!((JSONObject) o).getString("orderId").equals(copies.getString("of"))) continue;
            for (int i = 0; i < copies.getIntValue("count"); i++) {
                JSONObject copy = JSON.parseObject(((JSONObject) o).toJSONString(), Feature.OrderedField);
                copy.put("memId", copies.getString("memId"));
                copy.put("orderId", String.valueOf(copies.getLongValue("firstId") + i));
                server.orders.add(copy);
            }
        }

        // status 0 all, 2 to ship {2,3}, 4 to receive, 5 done, 6 failed {6,7,8}; newest first, 20 a page from 1.
        server.routes.put("/3699Mall/shopQuery/integralRecord", r -> {
            String memId = r.user().getString("id");
            int status = r.getInt("status", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = server.orders.size() - 1; i >= 0; i--) {
                JSONObject order = server.orders.get(i);
                int s = order.getIntValue("status");
                if (memId.equals(order.getString("memId")) && (status == 0 || s == status
                        || status == 2 && s == 3 || status == 6 && (s == 7 || s == 8))) rows.add(row(order));
            }
            rows = MallServer.slice(rows, (Math.max(r.getInt("page", 1), 1) - 1) * MallServer.PAGE_SIZE, MallServer.PAGE_SIZE);
            JSONObject data = new JSONObject(true);
            data.put("count", rows.size());
            data.put("list", rows);
            return data;
        });
        server.routes.put("/3699Mall/shopQuery/confirmTheReceiptOfGoods", r -> {
            JSONObject order = order(r.user(), r.get("id"));
            if (order.getIntValue("status") != 4) throw new MallServer.Fail(MallServer.FAIL, "订单不是待收货状态，无法确认收货");
            order.put("status", 5);
            return "确认收货成功";
        });
        server.routes.put("/3699Mall/shopUser/returnIntegral", r -> {
            JSONObject user = r.user();
            JSONObject order = order(user, r.get("orderId"));
            int status = order.getIntValue("status");
            if (status != 6 && status != 7) throw new MallServer.Fail(MallServer.FAIL, "订单不是待退积分状态");
            order.put("status", 8);
            String integral = order.getString("integral");
            MallServer.addIntegral(user, integral);
            String diamonds = order.getString("diamondNum");
            if (diamonds != null && diamonds.matches("\\d+(\\.\\d+)?")) {
                user.put("gold", new BigDecimal(user.getString("gold")).add(new BigDecimal(diamonds)).stripTrailingZeros().toPlainString());
            }
            MallServer.addBill(server.integralBills, user.getString("id"), MallServer.billRow(19, integral,
                    "recReason", "退回积分", "goodsName", order.getString("productName")));
            return "积分已退回";
        });
        // The courier's steps for the order shipped with that company code and number, newest first.
        server.routes.put("/3699Coupon/kuaidi100/findOrder", r -> {
            for (JSONObject order : server.orders) {
                if (r.get("com").equals(order.getString("shippingCode")) && r.get("num").equals(order.getString("invoiceNo"))
                        && !r.get("num").isEmpty()) {
                    JSONObject data = new JSONObject(true);
                    JSONArray steps = order.getJSONArray("tracking");
                    data.put("data", steps == null ? new JSONArray() : steps);
                    return data;
                }
            }
            throw new MallServer.Fail(MallServer.FAIL, "暂无物流信息");
        });
    }

    /** The user's order with that id; a missing one fails. */
    private JSONObject order(JSONObject user, String orderId) {
        for (JSONObject order : server.orders) {
            if (order.getString("orderId").equals(orderId) && user.getString("id").equals(order.getString("memId"))) return order;
        }
        throw new MallServer.Fail(MallServer.FAIL, "订单不存在");
    }

    /** The order as the app's ListBean reads it. */
    private JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.putAll(order);
        row.remove("memId");
        row.remove("tracking");
        row.put("originalImg", server.absolute(order.getString("originalImg")));
        return row;
    }
}
