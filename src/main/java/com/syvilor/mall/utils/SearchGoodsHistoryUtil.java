/*
 * Keeps searched keywords most recent first, without duplicates and capped at ten, as a JSON array
 * string under one preference key. Each call reads and rewrites the whole list; nothing is cached
 * in an instance.
 */
package com.syvilor.mall.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索历史：最新的在前，不重复，最多保留10条，存于偏好设置
 */
public class SearchGoodsHistoryUtil {

    private static final String KEY = "search_goods_history";
    private static final int MAX = 10;
    private final Context context;

    private SearchGoodsHistoryUtil(Context context) {
        // Keeping the application context lets an instance outlive the screen that created it.
        this.context = context.getApplicationContext();
    }

    public static SearchGoodsHistoryUtil getInstance(Context context) {
        return new SearchGoodsHistoryUtil(context);
    }

    public List<String> getSearchHistory() {
        String saved = PreferenceUtils.getPrefString(context, KEY, "");
        return saved.isEmpty() ? new ArrayList<>() : JSON.parseArray(saved, String.class);
    }

    public void addSearchHistory(String keyword) {
        List<String> history = getSearchHistory();
        // Removing before inserting at the front moves a repeated keyword to the top instead of
        // listing it twice. For example, [b, a] plus "a" becomes [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // Only the first ten entries are written, so an eleventh, the oldest, is dropped.
        PreferenceUtils.setPrefString(context, KEY, JSON.toJSONString(history.subList(0, Math.min(MAX, history.size()))));
    }

    public void deleteAllSearchHistory() {
        PreferenceUtils.removePerference(context, KEY);
    }
}
