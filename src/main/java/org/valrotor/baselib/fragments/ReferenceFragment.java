/*
 * Shows a references HTML page from the app's assets in a WebView. The asset name, toolbar title
 * and navigation drawer index each come from optional fragment arguments. After the asset content
 * is loaded, each renderer class listed in the app configuration is instantiated and appends its
 * text under an additional license heading. The combined HTML then goes into the WebView. When
 * arguments are missing, the defaults are the asset "references", the hv_heading title and drawer
 * item 2.
 */
package org.valrotor.baselib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class ReferenceFragment extends Fragment implements IDetailsFragment {
    /**
     * Argument keys read by the getters below: the asset file name, the title string resource and
     * the drawer item index.
     */
    public static final String EXTRAS_REFERENCES_FILE_NAME = "references.file.name";
    public static final String EXTRAS_REFERENCES_TITLE = "references.title";
    public static final String EXTRAS_REFERENCES_MENU_ITEM_INDEX = "references.menu.index";

    private WebView webview = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_references, container, false);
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
        // The view is looked up through the activity, so this must run after the activity's view
        // hierarchy holds this fragment's layout.
        webview = (WebView) getActivity().findViewById(R.id.help_tv_info);
        setLiteraturnachweis();
    }

    /**
     * Order matters: the renderers append to the same StringBuilder as the loaded asset, so the
     * WebView must be filled only after all of them have run.
     */
    protected void setLiteraturnachweis() {
        String assetsHtmlFileName = getReferencesFileName(getArguments());
        StringBuilder content = WebViewHelper.loadAssetsHtmlContent(assetsHtmlFileName, getContext());
        List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers = AppConfigurationInstanceHolder.get().getAdditionalReferencesRenderers();
        appendAdditionalReferences(content, additionalReferencesRenderers);
        WebViewHelper.loadHtmlContentIntoWebView(webview, WebViewHelper.BASE_DRAWABLE, content.toString());
    }

    private void appendAdditionalReferences(StringBuilder content, List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers) {
        // With no renderers configured, not even the additional license heading is appended.
        if (additionalReferencesRenderers == null || additionalReferencesRenderers.isEmpty()) {
            return;
        }
        content.append(getString(R.string.title_additional_license_information));
        for (Class<? extends IAdditionalReferencesRenderer> additionalReferencesRendererClass : additionalReferencesRenderers) {
            // Each renderer class gets a fresh instance every time the page is built.
            IAdditionalReferencesRenderer renderer = InstantiationHelper.instantiateClass(additionalReferencesRendererClass);
            renderer.render(content, getContext());
        }
    }

    protected String getReferencesFileName(Bundle extras) {
        // The default asset name "references" is used when there are no arguments or the key is
        // absent.
        String assetsHtmlFileName = "references";
        if (extras != null && extras.containsKey(EXTRAS_REFERENCES_FILE_NAME)) {
            assetsHtmlFileName = extras.getString(EXTRAS_REFERENCES_FILE_NAME);
        }
        return assetsHtmlFileName;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.traceActivityResume();
        int titleResource = getReferencesTitleResource(getArguments());
        ActivityHelper.setToolbarTitle(getActivity(), titleResource);
        if (getActivity() instanceof IMainOverviewActivity) {
            int index = getReferencesMenuItemIndex(getArguments());
            // -1 means no index was given, so item 2 is selected; for example, a missing argument
            // yields -1 and then 2.
            index = index != -1 ? index : 2;
            ((IMainOverviewActivity) getActivity()).selectNavDrawerItem(index);
        }
    }

    protected int getReferencesTitleResource(Bundle extras) {
        int res = R.string.hv_heading;
        if (extras != null && extras.containsKey(EXTRAS_REFERENCES_TITLE)) {
            // If the key exists but holds no int, -1 is returned instead of the default title
            // resource.
            res = extras.getInt(EXTRAS_REFERENCES_TITLE, -1);
        }
        return res;
    }

    protected int getReferencesMenuItemIndex(Bundle extras) {
        // -1 marks "no index given"; onResume replaces it with 2.
        int index = -1;
        if (extras != null && extras.containsKey(EXTRAS_REFERENCES_MENU_ITEM_INDEX)) {
            index = extras.getInt(EXTRAS_REFERENCES_MENU_ITEM_INDEX, -1);
        }
        return index;
    }

    @Override
    public void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }

    @Override
    public boolean needsToBeUpdated(long id) {
        // The content never depends on an id, so no update is ever requested.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

}
