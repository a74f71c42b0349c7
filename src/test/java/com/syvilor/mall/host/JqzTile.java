package com.syvilor.mall.host;

import android.app.Activity;
import android.os.Bundle;

import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.utils.PreferenceUtils;
import com.xyxcpl.sdk.OBREVIO;

/**
 * GameFragment's 聚趣赚 tile (jqzLayout) until the diamond tab is brought in: opens the task wall
 * with the stored player id and OAID, exactly as that tile's click does.
 */
public class JqzTile extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
        String playerId = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");
        OBREVIO.init("YOUR_XYX_APP_ID","YOUR_XYX_APP_KEY",playerId);
        OBREVIO.show(this,oaid);
    }
}
