// Part of the stand-in for the mall's server: what the app asks at start, the switch (tab set, splash
// ad) and the newest version, whose installer is a placeholder file of the seeded size.
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Start {

    Start(MallServer server) throws IOException {
        JSONObject start = JSON.parseObject(new String(MallServer.resource("start.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        JSONObject version = start.getJSONObject("version");
        byte[] installer = new byte[(Integer) version.remove("size")];
        server.pages.put(version.getString("url"), ex -> MallServer.send(ex, 200, "application/vnd.android.package-archive", installer));
        server.routes.put("/3699Version/activity/switch", r -> android(start.getJSONObject("switch")));
        server.routes.put("/3699Version/player/getNewVersion", r -> {
            JSONObject answer = new JSONObject(version);
            answer.put("url", server.absolute(version.getString("url")));
            answer.put("goldMallUrl", server.absolute(version.getString("goldMallUrl")));
            return android(answer);
        });
    }

    private static JSONObject android(JSONObject value) {
        JSONObject data = new JSONObject(true);
        data.put("android", value);
        return data;
    }
}
