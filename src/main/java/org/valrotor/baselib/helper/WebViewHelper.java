/*
 * Loads localized HTML from the assets folder and shows HTML in a WebView. The view stays hidden
 * until the page has finished loading. http and https links open in another app through a VIEW
 * intent.
 */
package org.valrotor.baselib.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FileUtils;

public class WebViewHelper {
    public static final String BASE_DRAWABLE = "file:///android_res/drawable/";
    public static final String BASE_ASSETS = "file:///android_asset/";

    public static StringBuilder loadAssetsHtmlContent(final String rawHtmlFile, final Context context) {
        String preferedLanguage = AppPreferencesManager.getPreferedLanguage(context);
        // For rawHtmlFile "about" and language "de", this reads "html/about_de.html".
        String htmlFileVersion = "html/" + rawHtmlFile + "_" + preferedLanguage + ".html";
        return FileUtils.readAssetsContent(htmlFileVersion, context);
    }

    public static void loadHtmlContentIntoWebView(final WebView webView, final String baseUrl, final String htmlBody) {
        // make invisible on beginning
        webView.setVisibility(View.INVISIBLE);

        // An alpha of 1 out of 255 gives an almost fully transparent background.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        // A new client is set on every load and replaces any earlier one on this WebView.
        webView.setWebViewClient(new BaseLibWebViewClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadDataWithBaseURL(baseUrl, htmlBody, "text/html", "UTF-8", null);
    }

    private static class BaseLibWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the web URL itself. Any other scheme
            // or a null URL returns false and loads inside the WebView.
            if (url != null && (url.startsWith("http://") ||
                    url.startsWith("https://"))) {
                view.getContext().
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }
    }
}
