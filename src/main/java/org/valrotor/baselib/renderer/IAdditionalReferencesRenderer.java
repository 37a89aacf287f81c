package org.valrotor.baselib.renderer;

import android.content.Context;

/**
 * Appends further licence notices to the references page.
 */
public interface IAdditionalReferencesRenderer {

    void render(StringBuilder pHtmlBuilder, Context pContext);
}
