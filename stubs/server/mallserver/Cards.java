// Stand-in for the mall's server, card-collection area: the activity banner, the prize ticker, the cards a user holds (from cards.json), the ad network's reward report that grants one, and redeeming a full set for diamonds.
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * One card activity; each user holds some copies (mum) of its cards, as the ad network granted them
 * (seeded by phone: the seeded user 13800000001, and a user that first logs in as 13900000141).
 * A full set (every card at least once) is redeemed for the activity's diamond reward.
 */
final class Cards {

    private final MallServer server;
    private final JSONObject activity;
    private final JSONArray prizeNotes;
    /** user phone -> cardFieldId -> {mum, isShow}. */
    private final JSONObject held;

    Cards(MallServer server) throws IOException {
        this.server = server;
        JSONObject seed = JSON.parseObject(new String(MallServer.resource("cards.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        activity = seed.getJSONObject("activity");
        prizeNotes = seed.getJSONArray("prizeNotes");
        held = seed.getJSONObject("held");
        JSONArray banner = new JSONArray();
        for (Object b : seed.getJSONArray("banner")) {
            JSONObject row = new JSONObject(true);
            row.put("imgurl", server.absolute(((JSONObject) b).getString("imgurl")));
            banner.add(row);
        }
        server.routes.put("/3699Coupon/query/getPicturesActivities", r -> banner);
        server.routes.put("/3699Coupon/query/getShufflingInformation", r -> prizeNotes);
        server.routes.put("/3699Coupon/query/eventsnewList", r -> record(r.user()));
        server.routes.put("/3699Coupon/user/sendDiamonds", this::redeem);
        server.routes.put("/xw08/reward", this::grant);
    }

    /**
     * The xw08 ad network's report of a watched reward video (a path of the stand-in's own): the ext's
     * memId gains one more copy of its cardFieldId, whose play button then hides (isShow 1).
     */
    private Object grant(MallServer.Request r) {
        JSONObject user = server.findUser(r.get("memId"));
        if (user == null) throw new MallServer.Fail(MallServer.FAIL, "用户不存在");
        String cardFieldId = r.get("cardFieldId");
        boolean known = false;
        for (Object c : activity.getJSONArray("cards")) known |= ((JSONObject) c).getString("cardFieldId").equals(cardFieldId);
        if (!known) throw new MallServer.Fail(MallServer.FAIL, "卡片不存在");
        JSONObject mine = cards(user);
        JSONObject card = mine.getJSONObject(cardFieldId);
        if (card == null) mine.put(cardFieldId, card = new JSONObject(true));
        card.put("mum", card.getIntValue("mum") + 1);
        card.put("isShow", 1);
        return card;
    }

    private JSONObject cards(JSONObject user) {
        JSONObject mine = held.getJSONObject(user.getString("phone"));
        if (mine == null) held.put(user.getString("phone"), mine = new JSONObject(true));
        return mine;
    }

    private boolean complete(JSONObject mine) {
        for (Object c : activity.getJSONArray("cards")) {
            JSONObject card = mine.getJSONObject(((JSONObject) c).getString("cardFieldId"));
            if (card == null || card.getIntValue("mum") < 1) return false;
        }
        return true;
    }

    /** The CardEntity the tab reads: the activity, whether the set is complete, and every card with the copies held. */
    private JSONObject record(JSONObject user) {
        JSONObject mine = cards(user);
        JSONArray drawRecor = new JSONArray();
        for (Object c : activity.getJSONArray("cards")) {
            JSONObject card = (JSONObject) c;
            JSONObject own = mine.getJSONObject(card.getString("cardFieldId"));
            JSONObject row = new JSONObject(true);
            row.put("cardFieldId", card.getString("cardFieldId"));
            row.put("pictureUrl", server.absolute(card.getString("pictureUrl")));
            row.put("mum", own == null ? 0 : own.getIntValue("mum"));
            row.put("isShow", own == null ? 0 : own.getIntValue("isShow"));
            drawRecor.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("activityId", activity.getString("activityId"));
        data.put("taskId", activity.getString("taskId"));
        data.put("isCollect", complete(mine));
        data.put("drawRecor", drawRecor);
        return data;
    }

    /** Consumes one of each card, credits the reward as diamonds, writes a diamond bill row and a prize note. */
    private Object redeem(MallServer.Request r) {
        JSONObject user = r.user();
        if (!activity.getString("activityId").equals(r.get("activityId"))) throw new MallServer.Fail(MallServer.FAIL, "活动不存在");
        JSONObject mine = cards(user);
        if (!complete(mine)) throw new MallServer.Fail(MallServer.FAIL, "卡片未集齐，暂不能兑换");
        for (Object c : activity.getJSONArray("cards")) {
            JSONObject card = mine.getJSONObject(((JSONObject) c).getString("cardFieldId"));
            card.put("mum", card.getIntValue("mum") - 1);
        }
        String reward = activity.getString("reward");
        String name = activity.getString("activityName");
        user.put("gold", new BigDecimal(user.getString("gold")).add(new BigDecimal(reward)).stripTrailingZeros().toPlainString());
        MallServer.addBill(server.diamondBills, user.getString("id"),
                MallServer.billRow(18, reward, "goodsName", name, "recReason", "集卡奖励："));
        String phone = user.getString("phone");
        String masked = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        JSONObject note = new JSONObject(true);
        note.put("phone", masked);
        note.put("contentCard", name);
        note.put("joint", "恭喜 " + masked + " 集齐" + name + "，获得" + reward + "钻石");
        prizeNotes.add(0, note);
        return "兑换成功，" + reward + "钻石已到账";
    }
}
