/*
 * Shows an ad landing page in a full-screen in-app browser built entirely in code: a back button,
 * a one-line title, a thin progress bar and a WebView stacked vertically. onCreate builds the
 * views first, then reads the ad identifiers and target URL from the launching Intent and loads
 * the URL. The WebView clients keep http and https navigation inside the view and hand other
 * schemes to the system as browsable VIEW intents, reporting each jump. After the first page fully
 * loads, its meta description and keywords come back through a JavaScript bridge into fields.
 * About 1.2 seconds later they are sent, encrypted, with the title, URL and device network details
 * in a page-info request.
 */
package com.jalvorix.ad.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.ApiResponse;
import com.jalvorix.ad.sdk.api.bean.AdRequest;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.CryptoUtil;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import org.json.JSONObject;

public class JalvoRixActivity extends Activity implements View.OnClickListener {

	private final static String TAG = "JalvoRixActivity";
	protected WebView vWebView;
	protected ProgressBar vProgress;
	protected TextView vTitle;
	protected View vClose;
	/**
	 * Ad identifiers copied from the launch Intent in onCreate; they are passed unchanged to the
	 * click, download, jump and page-info reports.
	 */
	private String adid;
	private String codeid;
	/**
	 * Provider code from the "web_provider" extra, -1 when the extra is absent; it is only
	 * forwarded to reportJump.
	 */
	private int adProvider;
	/**
	 * Deserialized from the "web_aditem" extra and null if absent; handed to AdClickHandler when
	 * the page starts a download.
	 */
	private WinaAdItem ad;
	/**
	 * Page title, meta description and keywords gathered for the page-info report; they stay empty
	 * until onReceivedTitle or the bridge callbacks overwrite them.
	 */
	private String tTitle = "";//网页标题
	private String tDesc = "";//网页描述
	private String tKeywords = "";//关键字
	/**
	 * Set at the first finish with 100 percent progress, so the meta scrape and page-info request
	 * run once per activity even though later navigations also finish.
	 */
	private boolean isLoadEnd = false;//加载结束

	public JalvoRixActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setViews must run before show(), because show() writes into vTitle and vWebView; any
		// exception here is only printed, which can leave a blank screen.
		try {
			setViews();
			Intent intent = getIntent();
			String title = intent.getStringExtra("web_title");
			String url = intent.getStringExtra("web_url");
			adid = intent.getStringExtra("web_adid");
			codeid = intent.getStringExtra("web_codeid");
			adProvider = intent.getIntExtra("web_provider", -1);
			ad = (WinaAdItem) intent.getSerializableExtra("web_aditem");
			// A missing code id becomes an empty string so every report receives a non-null value;
			// adid gets no such default.
			if (codeid == null) {
				codeid = "";
			}
			show(title, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the given title at once (empty for null) until onReceivedTitle replaces it with the
	 * page's own non-empty title.
	 */
	public void show(String title, String url) {
		vTitle.setText(title == null ? "" : title);
		vWebView.loadUrl(url);
	}

	@SuppressWarnings("deprecation")
	private void setViews() {

		Context context = getContext();
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);

		// -- top bar

		LinearLayout topbar = new LinearLayout(context);
		topbar.setOrientation(LinearLayout.HORIZONTAL);

		// 透明返回键
		ImageButton back = new ImageButton(context);
		back.setImageResource(R.drawable.zc_ic_back);
		back.setBackgroundColor(Color.TRANSPARENT);

		// 12dp of horizontal padding widens the back button's touch area, while the MATCH_PARENT
		// height fills the 48dp bar.
		int ivBackPadding = DensityUtils.dp2px(context, 12);
		back.setPadding(ivBackPadding, 0, ivBackPadding, 0);

		LinearLayout.LayoutParams ivBackParams =
				new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
		// The back button doubles as the close control; onClick compares the clicked view against
		// vClose to finish the activity.
		vClose = back;
		topbar.addView(vClose, ivBackParams);

		// 文字标题
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.parseColor("#FF999999"));
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		// MATCH_PARENT width fills whatever width the back button leaves, and the end ellipsis
		// keeps long page titles on a single line.
		LinearLayout.LayoutParams tvTitleParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
		vTitle = tv;
		topbar.addView(vTitle, tvTitleParams);

		LinearLayout.LayoutParams topbarParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.dp2px(context, 48));
		ll.addView(topbar, topbarParams);

		// -- 分割线
		View line = new View(context);
		line.setBackgroundColor(Color.GRAY);
		// A 1-pixel divider, not density-scaled, unlike the 48dp bar and the 2dp progress bar.
		ll.addView(line, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));

		// -- progress bar
		ProgressBar pb = new ProgressBar(
				context, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams pbParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.dp2px(context, 2));
		// The horizontal style set above lets onProgressChanged show the 0-100 load progress as a
		// filled bar.
		vProgress = pb;
		ll.addView(pb, pbParams);

		// -- webview
		WebView wv = new WebView(context);
		LinearLayout.LayoutParams wvParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
		vWebView = wv;
		ll.addView(vWebView, wvParams);

		setContentView(ll, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		WebSettings webSetting = vWebView.getSettings();
		webSetting.setUseWideViewPort(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true);
		// Pages are always fetched from the network rather than from the HTTP cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setAppCacheEnabled(true);
		webSetting.setTextSize(WebSettings.TextSize.NORMAL);
		webSetting.setSupportZoom(true);//支持缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			vWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Exposes InJavaScriptLocalObj to page scripts as window.java_obj; the scripts injected in
		// onPageFinished call it by this exact name.
		vWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
		vWebView.setHorizontalScrollBarEnabled(false);//去掉网页的水平、垂直滚动条
		vWebView.setVerticalScrollBarEnabled(false);
		vWebView.setDownloadListener (new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
										long contentLength) {
				// A download link is treated as an ad click: the URL goes to AdClickHandler with
				// the stored ad item, and a download event is reported.
				AdClickHandler.handleClick(context, codeid, adid, url, false, ad);
				AdApi.reportEvent(context, SdkConfig.configIntDownload, codeid, adid);
			}
		});
		vWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				vProgress.setProgress(newProgress);
				// Hides the bar from 97 percent on; shouldOverrideUrlLoading shows it again and
				// resets it to 0 for each new http or https navigation.
				if (newProgress >= 97) {
					ViewUtil.setVisibility(View.GONE, vProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title is stored even when empty, so the report carries the last title
				// received, while the label keeps its previous text for empty titles.
				tTitle = title;
				ZCLogger.i(TAG, "title----->" + title);
				if (!TextUtils.isEmpty(title)) {
					vTitle.setText(title);
				}
			}
		});
		vWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pre-Lollipop callback: http and https URLs load in this WebView, and anything
				// else goes to the system. Returning true means the WebView never loads the URL on
				// its own.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					vProgress.setVisibility(View.VISIBLE);
					vProgress.setProgress(0);
					view.loadUrl(url);
				} else {
					try {
						// Clearing component and selector leaves resolution to action, category
						// and data; NEW_TASK starts the target outside this task. If no app
						// accepts the scheme, startActivity throws and no jump is reported,
						// because reportJump comes after it.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						AdApi.reportJump(context, adid, url, adProvider, codeid);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				return true;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				try {
					// Same routing as the string overload; below Lollipop, or when the request has
					// no URL, it returns false so the WebView handles the request itself.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						return false;
					}
					if (request.getUrl() == null || request.getUrl().toString() == null) {
						return false;
					}
					if (request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:")) {
						vProgress.setVisibility(View.VISIBLE);
						vProgress.setProgress(0);
						view.loadUrl(request.getUrl().toString());
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							AdApi.reportJump(context, adid, request.getUrl().toString(), adProvider, codeid);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every routed URL, and any exception during routing, ends with true, so the
				// WebView does not load it by itself.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the WebView is hidden, leaving the top bar with its close button
				// on the white background.
				if (vWebView != null) {
					vWebView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (view != null) {
					try {
						// Two gates guard the scrape: the page must report 100 percent progress,
						// and isLoadEnd limits the work to the first such finish.
						if (view.getProgress() == 100 && !isLoadEnd) {
							isLoadEnd = true;
							// Each script reads a meta tag's content and passes it to java_obj. If
							// the tag is missing, querySelector returns null, the script throws
							// inside the page and the field keeps its previous value.
							view.loadUrl("javascript:window.java_obj.getDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
							view.loadUrl("javascript:window.java_obj.getKeywords(document.querySelector('meta[name=\"keywords\"]').getAttribute('content'));");
							// The 1200 ms delay gives the bridge callbacks time to fill tDesc and
							// tKeywords before the body is built; values that arrive later are not
							// sent.
							UIThread.getInstance().postDelayed(new Runnable() {
								@Override
								public void run() {
									AdRequest adRequest = new AdRequest(context);
									adRequest.put("k", "k5");
									//加密内容信息
									JSONObject body = new JSONObject();
									// The body holds the page-info event code, network type, IP,
									// device model, ad id, title, description, keywords, the
									// finished URL and screen density, and is encrypted into the p
									// parameter.
									JsonArrayUtil.put(body, SdkConfig.configKeyConfigInt, SdkConfig.configIntPageInfo);
									JsonArrayUtil.put(body, SdkConfig.configKeyNetwork, NetworkUtils.getNetworkType(context));
									JsonArrayUtil.put(body, SdkConfig.configKeyNetworkIp, NetworkUtils.getIpAddress(context));
									JsonArrayUtil.put(body, SdkConfig.configKeyDevice, NetworkUtils.getModel());
									JsonArrayUtil.put(body, SdkConfig.configKeyRequestId, adid);
									JsonArrayUtil.put(body, SdkConfig.configKeyTitle, tTitle);
									JsonArrayUtil.put(body, SdkConfig.configKeyBri, tDesc);
									JsonArrayUtil.put(body, SdkConfig.configKeyKeywords, tKeywords);
									JsonArrayUtil.put(body, SdkConfig.configKeyUrl, url);
									JsonArrayUtil.put(body, SdkConfig.configKeyDensity, NetworkUtils.getScreenDensity(context));
									adRequest.put("p", CryptoUtil.encrypt(body.toString()));

									// Both callbacks are empty, so the outcome of the page-info
									// request is ignored.
									AdApi.request(adRequest, new APICallback<ApiResponse>() {
										@Override
										public void onSuccess(ApiResponse response) {

										}

										@Override
										public void onFail(int code, String s) {

										}
									});
								}
							}, 1200L);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
		// 移除系统注入的 searchBoxJavaBridge_ 接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Removes the searchBoxJavaBridge_ interface that older system WebViews inject into
			// pages.
			vWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		webSetting.setDomStorageEnabled(true);
		vClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == vClose) {
			finish(); // quit
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (vWebView != null) {
				// The WebView is detached from its parent and stopped before destroy(), and the
				// field is nulled, which onReceivedError's null check allows for.
				ViewParent parent = vWebView.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(vWebView);
				}
				vWebView.stopLoading();
				vWebView.getSettings().setJavaScriptEnabled(false);
				vWebView.removeAllViews();
				vWebView.destroy();
				vWebView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onDestroy runs last, after the WebView teardown, even when teardown throws.
		super.onDestroy();
	}

	/**
	 * Returns the activity itself; the anonymous WebView callbacks capture this context for their
	 * reports and requests.
	 */
	private Context getContext() {
		return this;
	}

	//定义 js 需要调用的方法
	final class InJavaScriptLocalObj {
		/**
		 * WebView calls these from a background thread, not the UI thread; they only store strings
		 * that the delayed page-info task reads later.
		 */
		@JavascriptInterface
		public void getDescription(String desc) {
			tDesc = desc;
			ZCLogger.i(TAG,"desc----->" + desc);
		}

		@JavascriptInterface
		public void getKeywords(String keywords) {
			tKeywords = keywords;
			ZCLogger.i(TAG,"keywords----->" + keywords);
		}
	}

}
