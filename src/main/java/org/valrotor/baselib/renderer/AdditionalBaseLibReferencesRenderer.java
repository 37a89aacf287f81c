/*
 * Appends seven localized attribution strings to the caller's HTML builder, each followed by a
 * line break, adding to whatever the builder already holds.
 */
package org.valrotor.baselib.renderer;

import android.content.Context;

import org.valrotor.baselib.R;

public class AdditionalBaseLibReferencesRenderer implements IAdditionalReferencesRenderer
{

    @Override
    public void render(StringBuilder pHtmlBuilder, Context pContext)
    {
        // The order of these appends is the display order; each entry, including the last, ends
        // with a break so the next entry starts on a new line.
        pHtmlBuilder.append(pContext.getString(R.string.alic_sqlite_asset_helper));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_inappbilling));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_jdom));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_materialio));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_oxygenna));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_search_icon));
        pHtmlBuilder.append("<br>");
        pHtmlBuilder.append(pContext.getString(R.string.alic_streamprovider));
        pHtmlBuilder.append("<br>");
    }
}
