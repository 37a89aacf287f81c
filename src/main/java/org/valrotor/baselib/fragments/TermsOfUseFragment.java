/*
 * Loads the termsOfUse HTML asset into a WebView once the activity exists. If the asset content
 * comes back null, the WebView is left unloaded.
 */
package org.valrotor.baselib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.logging.AppLogger;

/**
 * Fragment for showing the TermsOfUse in detail.
 */
public class TermsOfUseFragment extends Fragment implements IBaseFragment {
    /**
     * Base name of the asset; WebViewHelper resolves it into the actual HTML content.
     */
    private static final String ASSETS_TERMS_OF_USE_FILENAME = "termsOfUse";
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_termsofuse, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        init();
        AppLogger.traceMethodStop();
        super.onActivityCreated(savedInstanceState);
    }

    protected void init() {
        webView = (WebView) getActivity().findViewById(R.id.wv_license);

        StringBuilder termsOfUse = WebViewHelper.loadAssetsHtmlContent(ASSETS_TERMS_OF_USE_FILENAME, getContext());

        // A null result from the loader leaves the WebView empty instead of loading the text
        // "null".
        if (termsOfUse != null) {
            WebViewHelper.loadHtmlContentIntoWebView(webView, WebViewHelper.BASE_DRAWABLE, termsOfUse.toString());
        }

    }

    @Override
    public void onResume() {
        // Logs a method start here, unlike the activity resume tracing used by the other
        // fragments.
        AppLogger.traceMethodStart();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
