// Part of the stand-in for the mall's server: the Me tab's badge counts, computed from the user's orders and favourites.
package mallserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/** The Me tab's counts: the user's diamonds, favourites, orders to ship (status 2/3) and to receive (status 4). */
final class MeCounts {

    MeCounts(MallServer server) {
        server.routes.put("/3699Mall/shopQuery/userCollectListCountOrderList", r -> {
            JSONObject user = r.user();
            int toShip = 0, toReceive = 0;
            for (JSONObject order : server.orders) {
                if (!order.getString("memId").equals(user.getString("id"))) continue;
                int status = order.getIntValue("status");
                if (status == 2 || status == 3) toShip++;
                if (status == 4) toReceive++;
            }
            JSONObject data = new JSONObject(true);
            data.put("gold", user.getBigDecimal("gold").intValue());
            data.put("count", server.goods.favourites.getOrDefault(user.getString("id"), Collections.emptySet()).size());
            data.put("Consignment", toShip);
            data.put("Shipped", toReceive);
            return data;
        });
    }
}
