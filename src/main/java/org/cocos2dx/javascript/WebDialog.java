/*
 * Shows a modal dialog with a WebView that loads the bundled agreement.html, plus two buttons that
 * report clicks to an OnClickBottomListener. onCreate inflates the layout and configures the
 * WebView and buttons. show() then loads the page after super.show(), because Dialog runs onCreate
 * during its first show and the WebView only exists from then on. The listener is read at click
 * time, so it can be set before or after showing.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.minelio.tank.R;

public class WebDialog extends Dialog {

    public OnClickBottomListener onClickBottomListener;

    public WebDialog(Context context) {
        super(context, R.style.WebDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_dialog);
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        final WebView webView = (WebView) findViewById(R.id.dialog_web);
        // Followed links open inside the dialog's WebView instead of leaving the app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在加载需要跳转的链接时，给WebView指定跳转的链接
                view.loadUrl(url);
                // 返回false，当前WebView处理响应，点击响应后在当前的WebView中打开新链接
                // 返回true，以底层浏览器或者第三方应用程序处理并且响应点击
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        webView.setLongClickable(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and database storage are turned on, and zoom is disabled by
        // every setting below.
        settings.setJavaScriptEnabled(true);// 支持Javascript
        settings.setDisplayZoomControls(false);// 隐藏缩放按钮
        settings.setSupportZoom(false);

        settings.setBuiltInZoomControls(false);// 不支持缩放

        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);

        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the dialog.
        settings.setUseWideViewPort(true);// 图片适应屏幕(设置此属性，可任意比例缩放。大视图模式)
        settings.setLoadWithOverviewMode(true);// 图片适应屏幕(设置WebView使用内置缩放机制，缩放比例是自适应的)

        Button negative = (Button) findViewById(R.id.dialog_negtive);
        Button positive = (Button) findViewById(R.id.dialog_positive);

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set; neither button dismisses the dialog
                // itself, so the listener has to do that.
                if(onClickBottomListener != null){
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener != null){
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Looked up again here rather than kept in a field, and reloaded on every show, so the
        // page starts fresh each time.
        WebView webView = (WebView) findViewById(R.id.dialog_web);
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Returns this so setup can be chained, as in new
     * WebDialog(ctx).setOnClickBottomListener(l).show().
     */
    public WebDialog setOnClickBottomListener( OnClickBottomListener onClickBottomListener ) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
