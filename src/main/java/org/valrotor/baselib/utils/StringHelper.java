package org.valrotor.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import org.valrotor.baselib.manager.std.AppPreferencesManager;

public class StringHelper {

    private static String htmlPrefix;

    /**
     * Capitalizes the given string
     *
     * @param pString
     *            The string to capitalize
     * @return The capitalized string
     */
    public static String capitalizeFirstLetter(String pString) {
        if (pString == null || pString.isEmpty()) {
            return pString;
        }
        // toUpperCase uses the default locale, and only the first char changes: "hello world"
        // gives "Hello world".
        return pString.substring(0, 1).toUpperCase() + pString.substring(1);
    }

    /**
     * Decapitalizes the given string
     *
     * @param pString
     *            The string to decapitalize
     * @return The decapitalized string
     */
    public static String decapitalizeFirstLetter(String pString) {
        if (pString == null || pString.isEmpty()) {
            return pString;
        }
        // The rest of the string is untouched: "HELLO" becomes "hELLO".
        return pString.substring(0, 1).toLowerCase() + pString.substring(1);
    }

    /**
     * Determines whether the first letter of the given pString is capitalized.
     *
     * @param pString
     *            The string to check
     * @return true if the first letter of the given pString is capitalized. False otherwise.
     */
    public static boolean hasCapitalizedFirstLetter(String pString)
    {
        // Null throws NullPointerException. Only ASCII A–Z counts, so "Ärger" or "1a" returns
        // false.
        if(!"".equals(pString)) {
            char firstLetter = pString.charAt(0);
            if((firstLetter >= 'A' && firstLetter <= 'Z')) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null, never "", for null, empty or whitespace-only input. Otherwise it returns the
     * String.trim result, e.g. " a b " gives "a b".
     */
    public static String trim(String pString)
    {
        if (pString == null || pString.isEmpty())
        {
            return null;
        }
        String trimmedString = pString.trim();
        if ("".equals(trimmedString))
        {
            return null;
        }
        return trimmedString;
    }

    /**
     * Returns the first letter of the given pString
     *
     * @param pString The string
     * @return The first letter of the given pString or null, if the given pString is null/empty
     */
    public static String getFirstLetter(String pString) {
        if(pString == null || pString.isEmpty()) {
            return null;
        }
        // Upper-cased like capitalizeFirstLetter, so "apple" gives "A".
        return pString.substring(0, 1).toUpperCase();
    }

    /**
     * Wraps the supplied {@code pHtml} in an html document with header, title and subtitle
     *
     * @param pTitle  The title
     * @param pSubtitle  The subtitle
     * @param pHtml The html to add to the header
     * @param pContext The context
     * @return The content with the added html header
     */
    public static String addHtmlHeader(String pTitle, String pSubtitle, String pHtml, Context pContext)
    {
        // Title and subtitle spans are skipped when null. The spacing div and the closing body and
        // html tags are always written; the prefix opens them.
        StringBuilder contentBuilder = new StringBuilder();
        
        // Built on every call, so a changed font scaling preference takes effect.
        contentBuilder.append(getHtmlPrefix(pContext));
        // Text is appended as is, so markup in the title or subtitle is rendered as HTML.
        if(pTitle != null) {
            contentBuilder.append("<span class=\"title\">");
            contentBuilder.append(pTitle);
            contentBuilder.append("</span>");
        }
        if(pSubtitle != null) {
            contentBuilder.append("<span class=\"subtitle\">");
            contentBuilder.append(pSubtitle);
            contentBuilder.append("</span>");
        }
        contentBuilder.append("<div class=\"spacing\" />");
        if(pHtml != null) {
            contentBuilder.append(pHtml);
        }
        contentBuilder.append("</body></html>");

        return contentBuilder.toString();
    }

    private static String getHtmlPrefix(Context pContext)
    {
        final float fontScaling = getUserPreferredFontScaling(pContext);

        return "<html>"
            + "<head>" +
            "<meta http-equiv=\"Content-type\" content=\"text/html;charset=UTF-8\"/>" +
            "<style type=\"text/css\">" +
                "@font-face {" +
                    "font-family:roboto-light;" +
                    "src:url('file:///android_asset/fonts/Roboto-Light.ttf');" +
                "} " +
                "@font-face {" +
                    "font-family:roboto-regular;" +
                    "src:url('file:///android_asset/fonts/Roboto-Regular.ttf');" +
                "} " +
                "@font-face {" +
                    "font-family:roboto-bold;" +
                    "src:url('file:///android_asset/fonts/Roboto-Bold.ttf');" +
                "} " +

                "html{" +
                    "margin:0;" +
                    "padding:0;" +
                "} " +

                "body{" +
                    renderFontSize(15, fontScaling) + ";" +
                    "color:#333;" +
                    "height:100%;" +
                    "margin:0;" +
                    "font-family:\"roboto-regular\";" +
                "} " +

                ".title{" +
                    renderFontSize(23, fontScaling) + "!important;" +
                    "display:block;" +
                    "text-align:center;" +
                    "margin-top:30px;" +
                "} " +

                ".subtitle{" +
                    renderFontSize(17, fontScaling) + "!important;" +
                    "display:block;" +
                    "text-align:center;" +
                    "margin-top:5px;" +
                    "font-family:\"roboto-light\";" +
                "} " +

                ".spacing{" +
                    "margin-top:30px" +
                "} " +

                "ul{" +
                    "padding-inline-start:25px;" +
                    "margin-block-start: 10px;" +
                    "margin-block-end: 0;" +
                "} " +

                "h1{" +
                    renderFontSize(18, fontScaling) + ";" +
                    "margin:20px 0 10px 10px;" +
                    "font-family:\"roboto-bold\"" +
                "} " +
                "h1.supertitle{" +
                    renderFontSize(18, fontScaling) + ";" +
                    "margin:10px 0 10px 10px;" +
                    "text-align:center;" +
                    "font-weight:400;" +
                "} " +
                "h2{" +
                    renderFontSize(16, fontScaling) + ";" +
                    "font-weight:700;" +
                    "color:#333;" +
                    "margin:20px 0 3px 10px" +
                "} " +
                "h3{" +
                    renderFontSize(14, fontScaling) + ";" +
                    "font-weight:lighter;" +
                    "color:#333;" +
                    "margin:10px 0 20px 5px;" +
                    "padding:10px 0 0" +
                "} " +
                "li>p{" +
                    "margin:0" +
                "} " +

                ".data,pre{" +
                    "background-color:#EEE;" +
                    "font-family:roboto-regular;" +
                    "color:#000;" +
                    "white-space:pre-wrap;" +
                    "margin:10px 0 10px 0;" +
                    "padding:10px" +
                "} " +
                "pre strong{" +
                    renderFontSize(15, fontScaling) + ";" +
                    "font-family:roboto-regular;" +
                "} " +
                "p{" +
                    "display:block;" +
                    "margin:4px 10px;" +
                    "padding:0" +
                "} " +
                ".largeimage{" +
                    "width:100%!important;" +
                    "height:inherit!important;" +
                "} " +
                "span{" +
                    renderFontSize(15,fontScaling) + "!important;" +
                "} " +
                "b{" +
                    "font-weight:700" +
                "} " +
                "img{" +
                    "display:inline;" +
                    "height:16px!important;" +
                    "width:16px!important;" +
                    "margin:0 10px 0 0;" +
                "} " +
                ".data img{" +
                    "height:16px; " +
                    "margin:0 8px -3px 0; " +
                "} " +
                ".highlighted{" +
                    "background-color:#00FF00" +
                "} " +
                "table{" +
                    "width:100%" +
                "} " +
            "</style>" +
            "</head>" +
            "<body>";
    }

    /**
     * Renders an html font-size value
     *
     * @param pSize    The calculated size
     * @param pScaling The scaling
     * @return The rendered font size
     */
    private static String renderFontSize(int pSize, float pScaling) {
        // For example, this gives "font-size:18px" for 15 at scaling 1.2.
        return "font-size:" + calculateFontSize(pSize, pScaling) + "px";
    }

    /**
     * Calculates the value for a font-size depending on a scaling parameter
     *
     * @param pSize    The initial font-size
     * @param pScaling The scaling to apply
     * @return The calculated font-size
     */
    private static int calculateFontSize(int pSize, float pScaling) {
        // -1.0f means no preference and keeps the base size. Otherwise the result rounds half up:
        // 23 × 1.2 = 27.6 gives 28, and 17 × 0.9 = 15.3 gives 15.
        return pScaling != -1.0f ? Math.round(pSize * pScaling) : pSize;
    }

    /**
     * Gets the user's preferred scaling value for the font size
     *
     * @param pContext The context
     * @return The scaling parameter or -1.0f if preference is not set.
     */
    private static float getUserPreferredFontScaling(Context pContext) {
        return AppPreferencesManager.getPreferredFontScaling(pContext);
    }

    /**
     * Highlights the occurences of {@code pSearchString} within {@code pSourceString}
     *
     * @param pSourceString The source string
     * @param pSearchString The searchString
     * @return SpannableString with the searched words highlighted
     */
    public static SpannableString highlightSearchTerm(String pSourceString, String pSearchString) {
        // pSearchString must not be null. Only the exact text and the variant with the first
        // letter's case flipped are found: "apple" also matches "Apple", but not "APPLE".
        SpannableString spannableString = new SpannableString(pSourceString);
        /* highlight the search string as given */
        highlightSpannableString(spannableString, pSourceString, pSearchString);

        /* highlight the search string with reversed capitalization of the first letter */
        String reversedSearchString;
        /* if the first letter is capitalized, decapitalize it */
        if(hasCapitalizedFirstLetter(pSearchString)) {
            reversedSearchString = decapitalizeFirstLetter(pSearchString);
        }
        /* else capitalize the first letter */
        else {
            // Empty input stays empty, and the next call returns without highlighting.
            reversedSearchString = capitalizeFirstLetter(pSearchString);
        }
        highlightSpannableString(spannableString, pSourceString, reversedSearchString);

        return spannableString;
    }

    /**
     * Highlights all occurrences of {@code pSearchString} in {@code pSourceString} in the supplied
     * {@code pSpannableString}
     *
     * @param pSpannableString The SpannableString to highlight parts in
     * @param pSourceString    The source string that contains text to highlight
     * @param pSearchString    The search string that characterizes the text that should be highlighted
     */
    private static void highlightSpannableString(SpannableString pSpannableString, String pSourceString, String pSearchString) {
        int matchIndex;
        int nextStartIndex;
        int lengthOfSearchString = pSearchString.length();
        // an empty search string would match at the same index forever
        if (lengthOfSearchString == 0) {
            return;
        }

        matchIndex = pSourceString.indexOf(pSearchString);
        while (matchIndex > -1) {
            // The search resumes after the match, so matches never overlap: "aa" in "aaaa" marks
            // 0–2 and 2–4, and in "aaa" only 0–2.
            nextStartIndex = matchIndex + lengthOfSearchString;
            // Exclusive on both ends, so text inserted at a span's edge is not highlighted. A new
            // span object is needed per match, since one instance marks only one range.
            pSpannableString.setSpan(new BackgroundColorSpan(Color.GREEN), matchIndex, nextStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchIndex = pSourceString.indexOf(pSearchString, nextStartIndex);
        }
    }
}
