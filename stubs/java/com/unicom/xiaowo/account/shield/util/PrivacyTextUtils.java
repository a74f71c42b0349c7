// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.PrivacyItem;

import java.util.ArrayList;
import java.util.List;

/** Writes the agreement line under the login button; each agreement title opens its address. */
public class PrivacyTextUtils {

    /** Host-layout page: the items' titles, in order, separated by "、". */
    public static void bindPrivacyList(Context context, TextView textView, List<PrivacyItem> items, LoginPageConfig config) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append("、");
            PrivacyItem item = items.get(i);
            appendLink(sb, item.getTitle(), item.getLink(), item.getColor(), context);
        }
        textView.setText(sb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Bundled page: start text, the operator's agreement, the app's agreements (the last one after
     * "and", the others after the list separator), end text.
     */
    public static void bindPrivacyText(TextView textView, String title, String url, LoginThemeConfig config, Context context) {
        List<String[]> clauses = new ArrayList<String[]>();
        clauses.add(new String[]{title, url});
        String[][] own = {
                {config.getClauseName1(), config.getClauseUrl1()},
                {config.getClauseName2(), config.getClauseUrl2()},
                {config.getClauseName3(), config.getClauseUrl3()}};
        for (String[] clause : own) {
            if (!TextUtils.isEmpty(clause[0])) clauses.add(clause);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text(config.getPrivacyTextStart()));
        for (int i = 0; i < clauses.size(); i++) {
            if (i > 0) {
                sb.append(text(i == clauses.size() - 1 ? config.getPrivacyTextAnd1() : config.getPrivacyTextAnd2()));
            }
            appendLink(sb, clauses.get(i)[0], clauses.get(i)[1], config.getClauseColor(), context);
        }
        sb.append(text(config.getPrivacyTextEnd()));
        textView.setText(sb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The agreement line keeps what was bound at creation, so there is nothing to re-apply on resume. */
    public static void applyConfig(Activity activity, LoginThemeConfig themeConfig, LoginPageConfig pageConfig) {
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static void appendLink(SpannableStringBuilder sb, String title, final String url, final int color, final Context context) {
        int start = sb.length();
        sb.append(text(title));
        if (TextUtils.isEmpty(url)) {
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
