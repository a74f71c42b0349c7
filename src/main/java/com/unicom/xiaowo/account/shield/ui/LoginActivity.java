/*
 * Shows the one-tap login page and reports what the user does to the result listener held by
 * ConfigManager, as a JSON string. onCreate picks one of two build paths: when a LoginPageConfig
 * is registered, the host's own layout is inflated and views are found by the ids it supplies;
 * otherwise a bundled layout is inflated and each view is sized and placed from LoginThemeConfig.
 * initView wires the title, content and bottom sections in that order, then attaches custom views
 * or click handlers. Cancel, switch-account and token results reset AuthSession. PageEventManager
 * callbacks let outside code close the page or end the loading state.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.CustomInterface;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginRegisterViewConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.PrivacyItem;
import com.unicom.xiaowo.account.shield.core.ConfigManager;
import com.unicom.xiaowo.account.shield.res.DimensionUtils;
import com.unicom.xiaowo.account.shield.res.ResourceUtils;
import com.unicom.xiaowo.account.shield.util.AuthSession;
import com.unicom.xiaowo.account.shield.util.IdUtils;
import com.unicom.xiaowo.account.shield.util.PageEventManager;
import com.unicom.xiaowo.account.shield.util.PrivacyTextUtils;
import com.unicom.xiaowo.account.shield.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * Typed as View because in the page-config path the host's "other login" view can be any view;
	 * the theme path casts it to TextView before styling it.
	 */
	private View mTv_switch;
	private TextView mTv_number;

	private TextView mTv_agree, mTv_authProvider;

	/**
	 * Login button container; its background follows the privacy checkbox state, and startLoading
	 * disables it while a login is in progress.
	 */
	private View mSubmitLayout;

	private CheckBox mCb_check;

	private View mImg_back;

	/**
	 * Non-null here is what switches onCreate into the page-config (useXml) path.
	 */
	private LoginPageConfig mLoginPageConfig;

	private UnicomLoadingView mLoadingView;

	private Context mContext;

	/**
	 * Drives every size, offset, colour and text in the bundled-layout path; it is still read in
	 * that path's onExit branch when no page config exists.
	 */
	private LoginThemeConfig mLoginThemeConfig;

	/**
	 * Bound to the main looper so the view changes in startLoading and stopLoading run on the UI
	 * thread, whichever thread calls them.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Both layouts are assigned only in the theme path; bindView and removeView return early in
	 * the page-config path, so they never reach these fields there.
	 */
	private RelativeLayout mTitlelayout;
	private RelativeLayout mContentLayout;

	/**
	 * True when a LoginPageConfig was found in onCreate; every init method branches on it.
	 */
	private boolean useXml = false;

	/**
	 * Scratch layout params, re-read from each view before editing, so no values carry over
	 * between views.
	 */
	private LinearLayout.LayoutParams llParams;
	private RelativeLayout.LayoutParams rlParams;

	/**
	 * Set to true here and not changed in this class; it gates cancel-on-back, the onStart and
	 * onResume styling, and cleanup in onDestroy.
	 */
	private boolean normalLoginMode = true;



	/**
	 * Adds each custom view registered with ConfigManager to the page, forwards its clicks to its
	 * CustomInterface, then calls onShow with the attached view.
	 */
	private void bindView(final Context context) {
		try {
			// The page-config path has no title or content layout fields to add into, so custom
			// views from the map are not used there.
			if (useXml) {
				return;
			}
			final HashMap<String, LoginRegisterViewConfig> map = ConfigManager.getInstance().getCustomViews();
			if (map == null) return;
			for (final String key : map.keySet()) {
				// A per-entry try, so one broken entry is logged and the remaining views are still
				// added.
				try {
					View mView = map.get(key).getView();
					mView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The entry is looked up by key when the click happens, so it uses
							// whatever config is stored under that key at that moment.
							map.get(key).getCustomInterface().onClick(context, v);
						}
					});
					// A root id of 1 puts the view in the title bar; any other value puts it in
					// the main content layout.
					if (map.get(key).getRootViewId() == 1) {
						mTitlelayout.addView(mView);
					} else {
						mContentLayout.addView(mView);
					}
					map.get(key).getCustomInterface().onShow(context, mView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// the token lifetime is given in seconds
	private boolean checkCodeExpires() {
		// The check is strict: with a start of 1,000,000 ms and a lifetime of 300, the code counts
		// as expired only once the current time passes 1,300,000 ms, and is not expired at exactly
		// that time.
		long startTime = AuthSession.getStartTime();
		long ttl = AuthSession.getExpiresIn();
		return (System.currentTimeMillis() - startTime > ttl * 1000);
	}

	/**
	 * Sets up the privacy checkbox and agreement text. In the page-config path the host's views
	 * are used with a merged, sorted list of agreements; in the theme path the bundled views are
	 * sized, placed and given one operator agreement.
	 */
	private void initBottom() {
		try {
			if (useXml) {
				// If the host layout lacks this id, the cast result is null, the next call throws,
				// and the outer catch skips the rest of this method.
				mCb_check = (CheckBox) findViewById(mLoginPageConfig.getPrivacyCbId());
				mCb_check.setChecked(mLoginPageConfig.getCheckState());
				mCb_check.setVisibility(View.VISIBLE);
				// Ticking the box always notifies the privacy-check interface; the button's
				// background is swapped only when both button drawables are configured.
				mCb_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						CustomInterface listener = ConfigManager.getInstance().getPrivacyCheckInterface();
						if (listener != null) listener.onCheckStateChange(isChecked);
						if (mLoginPageConfig.getLoginBtnBgForCheckboxOff() != null && mLoginPageConfig.getLoginBtnBgForCheckboxOn() != null) {
							mSubmitLayout.setBackgroundResource(isChecked ? ResourceUtils.getDrawableId(mContext, mLoginPageConfig.getLoginBtnBgForCheckboxOn()) : ResourceUtils.getDrawableId(mContext, mLoginPageConfig.getLoginBtnBgForCheckboxOff()));
						}
					}
				});
				mTv_agree = (TextView) findViewById(mLoginPageConfig.getPrivacyTxtId());
				mTv_agree.setVisibility(View.VISIBLE);

				// The operator's own agreement always goes first in the list; the host's items are
				// appended after it and then reordered by index.
				List<PrivacyItem> privacyList = new ArrayList<PrivacyItem>();
				PrivacyItem focus = new PrivacyItem();
				// The title is wrapped in book-title marks when the config asks for them. The
				// operator type is matched with exact case, and any type other than CT or CM gets
				// the same title and link as CU.
				if (mLoginPageConfig.hasBookTitleMark()) {
					if ("CU".equals(AuthSession.getOperatorType())) {
						focus.setTitle("《联通统一认证服务条款》");
						focus.setLink("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
					} else if ("CT".equals(AuthSession.getOperatorType())) {
						focus.setTitle("《天翼账号服务与隐私协议》");
						focus.setLink("https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
					} else if ("CM".equals(AuthSession.getOperatorType())) {
						focus.setTitle("《中国移动认证服务条款》");
						focus.setLink("http://wap.cmpassport.com/resources/html/contract.html");
					} else {
						focus.setTitle("《联通统一认证服务条款》");
						focus.setLink("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
					}
				} else {
					if ("CU".equals(AuthSession.getOperatorType())) {
						focus.setTitle("联通统一认证服务条款");
						focus.setLink("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
					} else if ("CT".equals(AuthSession.getOperatorType())) {
						focus.setTitle("天翼账号服务与隐私协议");
						focus.setLink("https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
					} else if ("CM".equals(AuthSession.getOperatorType())) {
						focus.setTitle("中国移动认证服务条款");
						focus.setLink("http://wap.cmpassport.com/resources/html/contract.html");
					} else {
						focus.setTitle("联通统一认证服务条款");
						focus.setLink("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
					}
				}
				// Index 0 puts the operator agreement ahead of host items with positive indexes.
				// Collections.sort is stable, so a host item that also uses index 0 stays after
				// it.
				focus.setIndex(0);
				if (mLoginPageConfig.getPrivacyList() != null && mLoginPageConfig.getPrivacyList().size() > 0) {
					// Takes its colour from the host's first configured item so it blends with
					// that list; with no host items it falls back to black.
					focus.setColor(mLoginPageConfig.getPrivacyList().get(0).getColor());
				} else {
					focus.setColor(Color.BLACK);
				}
				privacyList.add(focus);
				if (mLoginPageConfig.getPrivacyList() != null && mLoginPageConfig.getPrivacyList().size() > 0) {
					privacyList.addAll(mLoginPageConfig.getPrivacyList());
				}
				// Sorts in ascending index order: host items with indexes 2 and 1 end up as
				// operator agreement, index 1, index 2.
				Collections.sort(privacyList, new Comparator<PrivacyItem>() {
					public int compareByIndex(PrivacyItem first, PrivacyItem second) {
						return first.getIndex() - second.getIndex();
					}

					@Override
					public int compare(PrivacyItem o1, PrivacyItem o2) {
						return compareByIndex(o1, o2);
					}
				});
				PrivacyTextUtils.bindPrivacyList(mContext, mTv_agree, privacyList, mLoginPageConfig);
			} else {
				// Theme path: the privacy row's width comes from the theme, and its height wraps
				// its content.
				LinearLayout mLl_number = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_privacy_ll"));
				rlParams = (RelativeLayout.LayoutParams) mLl_number.getLayoutParams();
				rlParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyLayoutWidth());
				rlParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// An X offset of 0 centres the row horizontally; any other value becomes a left
				// margin in dp converted to pixels.
				if (mLoginThemeConfig.getPrivacyOffsetX() == 0) {
					rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				} else {
					rlParams.addRule(RelativeLayout.ALIGN_LEFT);
					rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyOffsetX());
				}
				// A bottom offset of 0 anchors the row to the top using the top offset; otherwise
				// it is anchored to the bottom, for example a bottom offset of 40 gives a bottom
				// margin of dpToPx(40).
				if (mLoginThemeConfig.getPrivacyOffsetY_B() == 0) {
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyOffsetY());
				} else {
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyOffsetY_B());
				}
				mLl_number.setLayoutParams(rlParams);

				mCb_check = (CheckBox) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_check"));
				llParams = (LinearLayout.LayoutParams) mCb_check.getLayoutParams();
				llParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyCheckBoxWidth());
				llParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getPrivacyCheckBoxHeight());
				mCb_check.setLayoutParams(llParams);
				// Unlike the page-config listener, this one always swaps both the checkbox image
				// and the login button image for the new state.
				mCb_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						CustomInterface listener = ConfigManager.getInstance().getPrivacyCheckInterface();
						if (listener != null) listener.onCheckStateChange(isChecked);
						if (isChecked) {
							mCb_check.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getCheckedImgPath()));
							mSubmitLayout.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLoginImgPath()));
						} else {
							mCb_check.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getUnCheckedImgPath()));
							mSubmitLayout.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLoginImgPathForDisableState()));
						}
					}
				});
				// The image is also set directly here because setChecked notifies the listener
				// only when the checked state actually changes.
				if (mLoginThemeConfig.isPrivacyState()) {
					mCb_check.setChecked(true);
					mCb_check.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getCheckedImgPath()));
				} else {
					mCb_check.setChecked(false);
					mCb_check.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getUnCheckedImgPath()));
				}
				mTv_agree = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_param_tv"));
				mTv_agree.setTextColor(mLoginThemeConfig.getBaseClauseColor());
				mTv_agree.setTextSize(mLoginThemeConfig.getPrivacyClausetextSize());
				String copywriterMods;
				String protocolUrl;
				// Only CM and CT get their own agreement; any other operator type, including null,
				// falls through to the CU agreement.
				if ("CM".equals(AuthSession.getOperatorType())) {
					copywriterMods = !mLoginThemeConfig.hasBookTitleMark() ? "中国移动认证服务条款" : "《中国移动认证服务条款》";
					protocolUrl = "http://wap.cmpassport.com/resources/html/contract.html";
					PrivacyTextUtils.bindPrivacyText(mTv_agree, copywriterMods, protocolUrl, mLoginThemeConfig, mContext);
				} else if ("CT".equals(AuthSession.getOperatorType())) {
					copywriterMods = !mLoginThemeConfig.hasBookTitleMark() ? "天翼账号服务与隐私协议" : "《天翼账号服务与隐私协议》";
					protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
					PrivacyTextUtils.bindPrivacyText(mTv_agree, copywriterMods, protocolUrl, mLoginThemeConfig, mContext);
				} else {
					copywriterMods = !mLoginThemeConfig.hasBookTitleMark() ? "联通统一认证服务条款" : "《联通统一认证服务条款》";
					protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
					PrivacyTextUtils.bindPrivacyText(mTv_agree, copywriterMods, protocolUrl, mLoginThemeConfig, mContext);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills in the phone number, operator slogan, login button, loading view, logo and
	 * switch-account link, then attaches the switch and login click handlers shared by both paths.
	 */
	private void initContent() {
		try {
			if (useXml) {
				mTv_number = (TextView) findViewById(mLoginPageConfig.getPhoneTxtId());
				mTv_number.setText(AuthSession.getPhoneNumber());
				mTv_number.setVisibility(View.VISIBLE);
				mTv_authProvider = (TextView) findViewById(mLoginPageConfig.getBrandTxtId());
				// The brand text is optional in a host layout; the phone text and login button are
				// not, so a missing id there throws and the outer catch skips the click handlers
				// further down.
				if (mTv_authProvider != null) {
					// Matched without regard to case here, unlike the agreement selection in
					// initBottom.
					if ("CM".equalsIgnoreCase(AuthSession.getOperatorType())) {
						mTv_authProvider.setText("中国移动提供认证服务");
					} else if ("CT".equalsIgnoreCase(AuthSession.getOperatorType())) {
						mTv_authProvider.setText("天翼账号提供认证服务");
					} else {
						mTv_authProvider.setText("认证服务由联通统一认证提供");
					}
					mTv_authProvider.setVisibility(View.VISIBLE);
				}
				mSubmitLayout = findViewById(mLoginPageConfig.getLoginBtnId());
				mSubmitLayout.setVisibility(View.VISIBLE);
				// The button background is set only when both the on and off drawables are
				// configured; otherwise the host layout's own background stays.
				if (mLoginPageConfig.getLoginBtnBgForCheckboxOff() != null && mLoginPageConfig.getLoginBtnBgForCheckboxOn() != null) {
					mSubmitLayout.setBackgroundResource(mLoginPageConfig.getCheckState() ? ResourceUtils.getDrawableId(mContext, mLoginPageConfig.getLoginBtnBgForCheckboxOn()) : ResourceUtils.getDrawableId(mContext, mLoginPageConfig.getLoginBtnBgForCheckboxOff()));
				}
				mLoadingView = (UnicomLoadingView) findViewById(mLoginPageConfig.getLoginLoadingId());
				mTv_switch = findViewById(mLoginPageConfig.getOtherLoginId());

			} else {
				// Theme path: each view below is found by resource name in the bundled layout,
				// then styled and placed from LoginThemeConfig.
				RelativeLayout mBgLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_bg_layout"));
				mBgLayout.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getAuthBGImgPath()));
				mContentLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_main_layout"));
				mTv_switch = findViewById(ResourceUtils.getId(mContext, "unicom_one_login_switch_tv"));
				mTv_number = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_number_tv"));
				mTv_authProvider = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_login_tv"));
				mLoadingView = (UnicomLoadingView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_submit_iv"));
				mTv_number.setText(AuthSession.getPhoneNumber());
				mTv_number.setTextColor(mLoginThemeConfig.getNumberColor());
				mTv_number.setTextSize(mLoginThemeConfig.getNumberSize());
				mTv_number.setTypeface(mLoginThemeConfig.getNumberViewTypeface());

				rlParams = (RelativeLayout.LayoutParams) mTv_number.getLayoutParams();
				rlParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				rlParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;



				// Placement pattern used for several views: a non-zero X offset pins the view left
				// with that margin, and otherwise no horizontal rule is added, so the inflated
				// layout's placement stays. A non-zero bottom offset anchors to the bottom;
				// otherwise the top offset is used from the top.
				if (mLoginThemeConfig.getNumFieldOffsetX() != 0) {
					rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getNumFieldOffsetX());
					if (mLoginThemeConfig.getNumFieldOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getNumFieldOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getNumFieldOffsetY());
					}
				} else {
					if (mLoginThemeConfig.getNumFieldOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getNumFieldOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getNumFieldOffsetY());
					}
				}
				mTv_number.setLayoutParams(rlParams);

				mTv_authProvider.setTextColor(mLoginThemeConfig.getSloganColor());
				mTv_authProvider.setTextSize(mLoginThemeConfig.getSloganSize());
				mTv_authProvider.setTypeface(mLoginThemeConfig.getSloganViewTypeface());
				if ("CM".equalsIgnoreCase(AuthSession.getOperatorType())) {
					mTv_authProvider.setText("中国移动提供认证服务");
				} else if ("CT".equalsIgnoreCase(AuthSession.getOperatorType())) {
					mTv_authProvider.setText("天翼账号提供认证服务");
				} else {
					mTv_authProvider.setText("认证服务由联通统一认证提供");
				}

				rlParams = (RelativeLayout.LayoutParams) mTv_authProvider.getLayoutParams();
				rlParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				rlParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// Same placement pattern as the number field, using the slogan offsets.
				if (mLoginThemeConfig.getSloganOffsetX() != 0) {
					rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSloganOffsetX());
					if (mLoginThemeConfig.getSloganOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSloganOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSloganOffsetY());
					}
				} else {
					if (mLoginThemeConfig.getSloganOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSloganOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSloganOffsetY());
					}
				}
				mTv_authProvider.setLayoutParams(rlParams);

				mSubmitLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_submit_layout"));
				// The starting background matches the theme's initial privacy state; afterwards
				// the checkbox listener in initBottom keeps it in step.
				if (mLoginThemeConfig.isPrivacyState()) {
					mSubmitLayout.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLoginImgPath()));
				} else {
					mSubmitLayout.setBackgroundResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLoginImgPathForDisableState()));
				}

				rlParams = (RelativeLayout.LayoutParams) mSubmitLayout.getLayoutParams();
				rlParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnWidth());
				rlParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnHeight());
				// Same pattern as above, except that with an X offset of 0 the button is centred
				// horizontally instead of being left where the layout puts it.
				if (mLoginThemeConfig.getLogBtnOffsetX() != 0) {
					rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnOffsetX());
					if (mLoginThemeConfig.getLogBtnOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnOffsetY());
					}
				} else {
					rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					if (mLoginThemeConfig.getLogBtnOffsetY_B() != 0) {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnOffsetY_B());
					} else {
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogBtnOffsetY());
					}
				}
				mSubmitLayout.setLayoutParams(rlParams);

				mLoadingView.setImageResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLoadingView()));
				// The loading view's size and right margin come from the theme; its vertical and
				// horizontal anchoring is left to the layout.
				rlParams = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
				rlParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getLoadingViewWidth());
				rlParams.rightMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLoadingViewOffsetRight());
				rlParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getLoadingViewHeight());
				mLoadingView.setLayoutParams(rlParams);

				ImageView mImg_logo = (ImageView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_logo"));
				// INVISIBLE rather than GONE, so a hidden logo still takes up its space and the
				// other views do not shift.
				if (mLoginThemeConfig.isLogoHidden()) {
					mImg_logo.setVisibility(View.INVISIBLE);
				} else {
					mImg_logo.setImageResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getLogoImgPath()));
					rlParams = (RelativeLayout.LayoutParams) mImg_logo.getLayoutParams();
					rlParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoWidthDip());
					rlParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoHeightDip());
					if (mLoginThemeConfig.getLogoOffsetX() != 0) {
						rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoOffsetX());
						if (mLoginThemeConfig.getLogoOffsetY_B() != 0) {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoOffsetY_B());
						} else {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoOffsetY());
						}
					} else {
						if (mLoginThemeConfig.getLogoOffsetY_B() != 0) {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoOffsetY_B());
						} else {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getLogoOffsetY());
						}
					}
					mImg_logo.setLayoutParams(rlParams);
				}
				((TextView) mTv_switch).setTextColor(mLoginThemeConfig.getSwitchColor());
				((TextView) mTv_switch).setText(mLoginThemeConfig.getSwitchText());
				((TextView) mTv_switch).setTextSize(mLoginThemeConfig.getSwitchSize());
				((TextView) mTv_switch).setTypeface(mLoginThemeConfig.getSwitchViewTypeface());
				boolean isHidden = mLoginThemeConfig.isSwitchAccHidden();
				// A hidden switch link is also kept INVISIBLE, so it keeps its space; note that
				// its top offset comes from getSwitchAccOffsetY, not from a getSwitchOffsetY.
				if (isHidden) {
					mTv_switch.setVisibility(View.INVISIBLE);
				} else {
					rlParams = (RelativeLayout.LayoutParams) mTv_switch.getLayoutParams();
					rlParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					rlParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					if (mLoginThemeConfig.getSwitchOffsetX() != 0) {
						rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSwitchOffsetX());
						if (mLoginThemeConfig.getSwitchOffsetY_B() != 0) {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSwitchOffsetY_B());
						} else {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSwitchAccOffsetY());
						}
					} else {
						if (mLoginThemeConfig.getSwitchOffsetY_B() != 0) {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rlParams.bottomMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSwitchOffsetY_B());
						} else {
							rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rlParams.topMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getSwitchAccOffsetY());
						}
					}
					mTv_switch.setLayoutParams(rlParams);
				}

				TextView mTvSubmit = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_submit_tv"));
				mTvSubmit.setText(mLoginThemeConfig.getLoginButtonText());
				mTvSubmit.setTextColor(mLoginThemeConfig.getLoginButtonColor());
				mTvSubmit.setTextSize(mLoginThemeConfig.getLogBtnTextSize());
				mTvSubmit.setTypeface(mLoginThemeConfig.getLogBtnTextViewTypeface());
			}
			// In the page-config path the host layout may have no other-login view, in which case
			// findViewById returns null and no handler is set.
			if (mTv_switch != null) {
				mTv_switch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendSwitchAccount();
					}
				});
			}

			// mCb_check is assigned later, in initBottom; the listener reads the field when it is
			// tapped, so the order in initView is enough.
			mSubmitLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With the box unchecked, only a toast is shown, with text taken from
					// whichever config drives the page, and no result is sent.
					if (!mCb_check.isChecked()) {
						ToastUtils2.show(mContext, useXml ? mLoginPageConfig.getPrivacyUnCheckedToastText() : mLoginThemeConfig.getPrivacyUnCheckedToastText());
						return;
					}

					// An expired pre-fetch reports code 10007 through the listener and leaves
					// AuthSession as it is; otherwise the token result is built in quickLogin.
					if (AuthSession.isExpired()) {
						sendFail(10007, "预取号过期");
					} else {
						quickLogin(mContext);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the navigation bar and back button; in both paths a back view that exists sends a
	 * cancel result when tapped.
	 */
	private void initTitle() {
		try {
			if (useXml) {
				mImg_back = findViewById(mLoginPageConfig.getNavGobackId());
			} else {
				mTitlelayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_layout"));
				// GONE removes the bar's space from the layout, so content below moves up.
				if (mLoginThemeConfig.isAuthNavGone()) {
					mTitlelayout.setVisibility(View.GONE);
				} else {
					mTitlelayout.setBackgroundColor(mLoginThemeConfig.getNavColor());
					if (mLoginThemeConfig.isAuthNavTransparent()) {
						// The background colour is set first so getBackground returns a drawable;
						// setting its alpha to 0 makes the bar see-through while keeping its
						// height.
						mTitlelayout.getBackground().setAlpha(0);
					}
					ViewGroup.LayoutParams layoutParams = mTitlelayout.getLayoutParams();
					layoutParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getAuthNavHeight());
					mTitlelayout.setLayoutParams(layoutParams);
				}
				// The back button is styled only in the theme path; a hidden button is INVISIBLE
				// and still receives the listener below.
				mImg_back = (ImageButton) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_iv"));
				mImg_back.setBackgroundColor(Color.TRANSPARENT);
				if (mLoginThemeConfig.isNavReturnImgHidden()) {
					mImg_back.setVisibility(View.INVISIBLE);
				} else {
					rlParams = (RelativeLayout.LayoutParams) mImg_back.getLayoutParams();
					rlParams.width = DimensionUtils.dpToPx(mLoginThemeConfig.getReturnImgWidth());
					rlParams.height = DimensionUtils.dpToPx(mLoginThemeConfig.getReturnImgHeight());
					rlParams.leftMargin = DimensionUtils.dpToPx(mLoginThemeConfig.getReturnImgOffsetX());
					rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
					mImg_back.setLayoutParams(rlParams);
					((ImageButton) mImg_back).setImageResource(ResourceUtils.getDrawableId(mContext, mLoginThemeConfig.getNavReturnImgPath()));
				}

				TextView mTv_NavText = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_title"));
				mTv_NavText.setText(mLoginThemeConfig.getNavText());
				mTv_NavText.setTextColor(mLoginThemeConfig.getNavTextColor());
				mTv_NavText.setTextSize(mLoginThemeConfig.getNavTextSize());
				mTv_NavText.setTypeface(mLoginThemeConfig.getNavTextTypeface());

			}

			if (mImg_back != null) {
				mImg_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendCancel();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The order matters: initBottom's listener needs mSubmitLayout from initContent, and bindView
	 * needs mTitlelayout and mContentLayout from initTitle and initContent.
	 */
	private void initView() {

		initTitle();
		initContent();
		initBottom();

		if (useXml) {
			setViewClickListener();
		} else {
			bindView(mContext);
		}
	}

	/**
	 * Calls onShow for each host-registered custom view except the login button, privacy text,
	 * phone text and checkbox. Entries with id 0, a null interface, or an id not present in the
	 * layout are skipped. It runs from onResume, so onShow fires each time the page resumes.
	 */
	private void onCustomViewShowEvent() {
		try {
			SparseArray<CustomInterface> viewArray = mLoginPageConfig.getViewArray();
			for (int i = 0; i < viewArray.size(); i++) {
				int id = viewArray.keyAt(i);
				if (id != mLoginPageConfig.getLoginBtnId() && id != mLoginPageConfig.getPrivacyTxtId() && id != mLoginPageConfig.getPhoneTxtId() && id != mLoginPageConfig.getPrivacyCbId()) {
					final CustomInterface customInterface = viewArray.valueAt(i);
					if (id == 0 || customInterface == null) {
						continue;
					}
					View customView = findViewById(id);
					if (customView != null) {
						customInterface.onShow(this, customView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the login result from AuthSession and hands it to sendTokenResult. A present,
	 * unexpired token gives code 0 with the token, its lifetime and a generated message id;
	 * anything else gives code 10007 with empty data. In both cases operatorType is the literal
	 * CU.
	 */
	private void quickLogin(Context context) {
		try {
			// When a login-click interface is registered, startLoading does nothing, so the
			// spinner and view disabling are left to that interface.
			startLoading();
			if (ConfigManager.getInstance().getLoginClickInterface() != null) {
				ConfigManager.getInstance().getLoginClickInterface().onUserClickLoginBtn(context);
			}
			String JTOKEN = AuthSession.getAccessToken();
			long ttl = AuthSession.getExpiresIn();
			String resultJson = "";
			// The expiry is checked again here, along with whether a token exists at all, even
			// though the click handler already checked for expiry.
			if (AuthSession.hasToken() && !AuthSession.isExpired()) {
				JSONObject jb = new JSONObject();
				jb.put("resultCode", 0);
				jb.put("resultMsg", "登录成功");
				JSONObject data = new JSONObject();
				data.put("access_token", JTOKEN);
				data.put("expires_in", ttl);
				// The message id is derived from the current time in milliseconds, turned into a
				// string.
				data.put("msgId", IdUtils.generateId(System.currentTimeMillis() + ""));
				jb.put("resultData", data);
				jb.put("operatorType", "CU");
				resultJson = jb.toString();
			} else {
				JSONObject jb = new JSONObject();
				jb.put("resultCode", 10007);
				jb.put("resultMsg", "预取号过期");
				jb.put("resultData", "");
				jb.put("operatorType", "CU");
				resultJson = jb.toString();
			}
			sendTokenResult(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes bindView by detaching each custom view from the layout it was added to. A View that
	 * still has a parent cannot be added to another one, so this must run before the views are
	 * reused.
	 */
	private void removeView(Context context) {
		try {
			if (useXml) {
				return;
			}
			HashMap<String, LoginRegisterViewConfig> map = ConfigManager.getInstance().getCustomViews();
			if (map == null) return;
			for (String key : map.keySet()) {
				try {
					View mView = map.get(key).getView();
					if (map.get(key).getRootViewId() == 1) {
						mTitlelayout.removeView(mView);
					} else {
						mContentLayout.removeView(mView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports code 2 with empty data after resetting AuthSession; with no result listener
	 * registered, the result is dropped.
	 */
	private void sendCancel() {
		AuthSession.reset();
		try {
			JSONObject jb = new JSONObject();
			jb.put("resultCode", 2);
			jb.put("resultMsg", "取消登录");
			jb.put("resultData", "");
			jb.put("operatorType", AuthSession.getOperatorType());
			if (ConfigManager.getInstance().getResultListener() != null)
				ConfigManager.getInstance().getResultListener().onResult(jb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the cancel, switch and token senders, this one leaves AuthSession untouched and adds
	 * an empty traceId field.
	 */
	private void sendFail(int code, String msg) {
		try {
			JSONObject jb = new JSONObject();
			jb.put("resultCode", code);
			jb.put("resultMsg", msg);
			jb.put("resultData", "");
			jb.put("traceId", "");
			jb.put("operatorType", AuthSession.getOperatorType());
			if (ConfigManager.getInstance().getResultListener() != null)
				ConfigManager.getInstance().getResultListener().onResult(jb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reports code 3 with empty data after resetting AuthSession, then the host decides what to
	 * show next.
	 */
	private void sendSwitchAccount() {
		AuthSession.reset();
		try {
			JSONObject jb = new JSONObject();
			jb.put("resultCode", 3);
			jb.put("resultMsg", "切换账号");
			jb.put("resultData", "");
			jb.put("operatorType", AuthSession.getOperatorType());
			if (ConfigManager.getInstance().getResultListener() != null)
				ConfigManager.getInstance().getResultListener().onResult(jb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The JSON is built by quickLogin before this reset, so the token it carries is already
	 * captured; exceptions from the listener are caught and logged.
	 */
	private void sendTokenResult(String s) {
		AuthSession.reset();
		try {
			if (ConfigManager.getInstance().getResultListener() != null)
				ConfigManager.getInstance().getResultListener().onResult(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page-config counterpart of bindView: forwards clicks on each registered view, skipping the
	 * same four built-in ids and entries with id 0 or a null interface. An id missing from the
	 * layout makes findViewById return null, and the outer catch then ends the loop for the
	 * remaining ids.
	 */
	private void setViewClickListener() {
		try {
			SparseArray<CustomInterface> viewArray = mLoginPageConfig.getViewArray();
			for (int i = 0; i < viewArray.size(); i++) {
				int id = viewArray.keyAt(i);
				if (id != mLoginPageConfig.getLoginBtnId() && id != mLoginPageConfig.getPrivacyTxtId() && id != mLoginPageConfig.getPhoneTxtId() && id != mLoginPageConfig.getPrivacyCbId()) {
					final CustomInterface customInterface = viewArray.valueAt(i);
					if (id == 0 || customInterface == null) {
						continue;
					}
					findViewById(id).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							customInterface.onClick(LoginActivity.this, v);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the spinner and disables the checkbox, switch link, agreement text and login button
	 * so they cannot be used again while waiting; it is skipped entirely when the host has
	 * registered a login-click interface.
	 */
	private void startLoading() {
		if (ConfigManager.getInstance().getLoginClickInterface() != null) {
			return;
		}
		try {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mLoadingView != null) mLoadingView.startAnimation();
					if (mCb_check != null) mCb_check.setEnabled(false);
					if (mTv_switch != null) mTv_switch.setEnabled(false);
					if (mTv_agree != null) mTv_agree.setEnabled(false);
					if (mSubmitLayout != null) mSubmitLayout.setEnabled(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses startLoading under the same condition; it is reached through PageEventManager's
	 * onStopLoading callback registered in onCreate.
	 */
	private void stopLoading() {
		if (ConfigManager.getInstance().getLoginClickInterface() != null) {
			return;
		}
		try {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mLoadingView != null) mLoadingView.stopAnimation();
					if (mCb_check != null) mCb_check.setEnabled(true);
					if (mTv_switch != null) mTv_switch.setEnabled(true);
					if (mTv_agree != null) mTv_agree.setEnabled(true);
					if (mSubmitLayout != null) mSubmitLayout.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities started from this page, for example by custom view handlers, are
		// passed through to the host's registered interface.
		if (ConfigManager.getInstance().getActivityResultInterface() != null) {
			ConfigManager.getInstance().getActivityResultInterface().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Reports a cancel before the default handling finishes the activity.
		if (normalLoginMode) {
			sendCancel();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = LoginActivity.this;
		// The bars start translucent; onStart may later swap in solid colours.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		mLoginPageConfig = ConfigManager.getInstance().getLoginPageConfig();
		mLoginThemeConfig = ConfigManager.getInstance().getLoginThemeConfig();

		// A registered page config takes precedence over the theme config, even when both are set.
		if (mLoginPageConfig != null) {
			useXml = true;
		}

		setContentView(useXml ? mLoginPageConfig.getAuthLayoutId() : ResourceUtils.getLayoutId(mContext, "unicom_activity_one_login"));

		initView();

		// Lets outside code close the page or end the loading state. On exit, the custom
		// transition is applied only when both animation names are non-empty, with the enter
		// animation first and the exit animation second.
		PageEventManager.getInstance().setListener(new PageEventManager.PageEventListener() {
			@Override
			public void onExit() {
				finish();
				String activityOut = mLoginPageConfig != null ? mLoginPageConfig.getAuthPageActOut() : mLoginThemeConfig.getAuthPageActOut();
				String activityIn = mLoginPageConfig != null ? mLoginPageConfig.getActivityIn() : mLoginThemeConfig.getActivityIn();
				if (!TextUtils.isEmpty(activityOut) && !TextUtils.isEmpty(activityIn)) {
					overridePendingTransition(ResourceUtils.getAnimId(LoginActivity.this, activityIn), ResourceUtils.getAnimId(LoginActivity.this, activityOut));
				}
			}

			@Override
			public void onStopLoading() {
				stopLoading();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// removeView runs before ConfigManager.release because it reads the custom-view map from
		// ConfigManager; any failure here is ignored so super.onDestroy still runs.
		if (normalLoginMode) {
			try {
				removeView(mContext);
				ConfigManager.getInstance().release();
				if (mLoadingView != null) {
					mLoadingView.stopAnimation();
				}
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the privacy text configuration with whichever config is active, passing null
		// for the other, each time the page comes to the foreground.
		if (normalLoginMode) {
			if (useXml) {
				PrivacyTextUtils.applyConfig(this, null, mLoginPageConfig);
			} else {
				PrivacyTextUtils.applyConfig(this, mLoginThemeConfig, null);
			}

			if (useXml) {
				onCustomViewShowEvent();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A colour of 0 keeps the bar translucent; any other value clears the translucent flag and
		// draws that solid colour.
		if (normalLoginMode) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
					int statusColor = useXml ? mLoginPageConfig.getStatusBarColor() : mLoginThemeConfig.getStatusBarColor();
					if (statusColor != 0) {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						getWindow().setStatusBarColor(statusColor);
					}
					int navigationColor = useXml ? mLoginPageConfig.getNavigationBarColor() : mLoginThemeConfig.getNavigationBarColor();
					if (navigationColor != 0) {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
						getWindow().setNavigationBarColor(navigationColor);
					}
				}
				// setSystemUiVisibility replaces all earlier visibility flags: light chooses dark
				// status bar icons, and otherwise the flags are cleared to visible.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (useXml ? mLoginPageConfig.isLightColor() : mLoginThemeConfig.isLightColor()) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					} else {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}
			} catch (Exception e) {
			}
		}
	}


}
