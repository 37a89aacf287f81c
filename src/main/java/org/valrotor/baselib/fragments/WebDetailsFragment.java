/*
 * Renders a details item as an HTML page in a WebView, highlights the active search term in it,
 * and lets four quick-navigation menu items scroll the page to anchors. onCreateView inflates the
 * layout only when mCreateDetailsView is set. initializeFragment then finds the WebView in the
 * activity and enables JavaScript. populateDetailsContent wraps the trimmed and highlighted body
 * in a header and loads it against the assets base URL. mWebView stays null until
 * initializeFragment runs, and both populateDetailsContent and jumpToAnchor use it.
 */
package org.valrotor.baselib.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IDetailsContent;

public class WebDetailsFragment extends AbstractDetailsFragment implements IDetailsFragment {
    private WebView mWebView = null;

    /**
     * Creates a new {@link WebDetailsFragment} for the given arguments.
     *
     * @param arguments The bundle for the arguments.
     * @return A new {@link WebDetailsFragment} to show.
     */
    public static WebDetailsFragment newInstance(final Bundle arguments) {
        // Arguments go in through setArguments, so the framework keeps them when it re-creates the
        // fragment.
        WebDetailsFragment fragment = new WebDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning null leaves the fragment without a view, for example when the details
        // container is not meant to be shown.
        if (!mCreateDetailsView) {
            return null;
        }

        setHasOptionsMenu(true);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initializeFragment() {
        // break if no details view should be shown
        if (!mCreateDetailsView) {
            // The superclass initialization is skipped too, so a fragment without a details view
            // never touches mWebView.
            return;
        }

        super.initializeFragment();
        FragmentActivity activity = getActivity();
        // The WebView is looked up in the activity's view hierarchy rather than in this fragment's
        // own view.
        mWebView = activity.findViewById(R.id.webview);

        // Enable JS-Support
        WebSettings settings = mWebView.getSettings();
        // jumpToAnchor needs this, because it moves the page by running JavaScript that sets
        // location.hash.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void populateDetailsContent(final IDetailsContent contentObject) {
        String htmlContent = StringHelper.addHtmlHeader(contentObject.getTitle(),
                contentObject.getSubtitle(),
                manipulateHtmlContent(contentObject.getData()), getContext());
        WebViewHelper.loadHtmlContentIntoWebView(mWebView, WebViewHelper.BASE_ASSETS, htmlContent);
    }

    /**
     * A null content is returned unchanged, and any other content is trimmed. During a search the
     * term is highlighted as typed. If its first letter is not a capital, it is highlighted a
     * second time with a capitalized first letter: "water" marks both "water" and "Water".
     * Matching is case-sensitive, so forms such as "WATER" stay unmarked.
     */
    protected String manipulateHtmlContent(final String content) {
        String manipulatedContent = content;
        if (content != null) {
            manipulatedContent = manipulatedContent.trim();
            if (isSearched()) {
                manipulatedContent = highlightTerm(manipulatedContent, getSearchTerm());
                if (!StringHelper.hasCapitalizedFirstLetter(getSearchTerm())) {
                    manipulatedContent = highlightTerm(manipulatedContent, StringHelper.capitalizeFirstLetter(getSearchTerm()));
                }
            }
        }

        return manipulatedContent;
    }

    private static String highlightTerm(final String content, final String term) {
        if (term == null || term.isEmpty()) {
            return content;
        }
        // The term is HTML-encoded so it matches text as it appears in the HTML source, e.g. "a&b"
        // is searched as "a&amp;b". Matches inside a tag (followed by '>' before any '<') are left.
        String encodedTerm = TextUtils.htmlEncode(term);
        // Pattern.quote makes regex characters in the term literal. quoteReplacement stops '$' or
        // '\' in the replacement from being read as group references.
        return content.replaceAll(Pattern.quote(encodedTerm) + "(?![^<]*>)",
                Matcher.quoteReplacement("<span class=\"highlighted\">" + encodedTerm + "</span>"));
    }


    @Override
    public boolean needsToBeUpdated(final long anotherKey) {
        // Returns false only when the same key is already shown, so replaceDetailsFragment keeps
        // the current fragment instead of rebuilding it.
        return mSelectedDetailsContentKey != anotherKey;
    }


    @Override
    protected boolean handleToolbarMenuClicked(MenuItem item) {
        boolean handled = true;
        if (item.getItemId()==R.id.menu_quick_nav_item_1) {
            jumpToAnchor(1);
        } else if (item.getItemId()==R.id.menu_quick_nav_item_2) {
            jumpToAnchor(2);
        } else if (item.getItemId()==R.id.menu_quick_nav_item_3) {
            jumpToAnchor(3);
        } else if (item.getItemId()==R.id.menu_quick_nav_item_4) {
            jumpToAnchor(4);
        } else {
            // Any item other than the four quick-navigation entries is reported as not handled.
            handled = false;
        }
        return handled;
    }

    /**
     * For position 2 on KitKat and later, the hash is set to "#2", then "anchor_#2", then
     * "anchor_2". On older versions loadUrl sets "#2" and then "#anchor_2".
     */
    protected void jumpToAnchor(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // In KitKat+ you should use the utility method evaluateJavascript(...)
            mWebView.evaluateJavascript("javascript:location.hash=\"#" + position + "\";", null);
            mWebView.evaluateJavascript("javascript:location.hash=\"anchor_#" + position + "\";", null);
            mWebView.evaluateJavascript("javascript:location.hash=\"anchor_" + position + "\";", null);
        } else {
            // Less than KitKat, use loadUrl(...)
            mWebView.loadUrl("javascript:location.hash=\"#" + position + "\";");
            mWebView.loadUrl("javascript:location.hash=\"#anchor_" + position + "\";");
        }
    }

    @Override
    public void onDestroy() {
        // The trace is logged before the superclass tears the fragment down.
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
