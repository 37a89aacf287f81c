package org.valrotor.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.commonsware.cwac.provider.StreamProvider;

import java.util.List;

import org.valrotor.baselib.R;

public class IntentHelper {

    /**
     * Creates an intent which is meant to send emails
     *
     * @param pSubject  The subject line of the email
     * @param pBody  The content of the email
     * @param pContext  The context
     * @return The Intent or null. Null indicates that either required values were not set properly or that no email
     * 				client was found.
     */
    public static Intent getSendEmailIntent(String pSubject, String pBody, Context pContext) {
        // if subject or body are null there is nothing to send
        if(pSubject == null || pBody == null) {
            return null;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("text/plain");

        String emailTo = pContext.getString(R.string.email_recipient);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, pBody);

        // Returns null and shows a toast when no activity handles the intent, so a non-null result
        // can be started directly.
        List<ResolveInfo> activities = pContext.getPackageManager().queryIntentActivities(emailIntent, 0);
        if (activities.isEmpty()) {
            // No email client found. tell the user that he needs to install at least one
            Toast.makeText(pContext, pContext.getString(R.string.error_install_email_client), Toast.LENGTH_SHORT).show();
            return null;
        }

        return emailIntent;
    }

    /**
     * Returns an Intent which can be used to View the given pFilename. The intent is meant to be used in combination with {@link Context#startActivity(Intent)}.
     * If an error occurs an Toast will be shown containing the reason.
     *
     * @param pFilename The filename in form of a String.
     * @param pContext The context.
     * @return An {@link Intent} which can be used to view the given pFilename or null if an error occored (i.e. no Application found that can View the file)
     */
    public static Intent getServeFileIntent(String pFilename, Context pContext) {
        // A null or empty filename returns null without a toast.
        if(pFilename == null || "".equals(pFilename)) {
            return null;
        }

        // The authority is the package name plus ".streamprovider". The URI only resolves if a
        // provider is registered under exactly this authority.
        final String authority = pContext.getPackageName() + ".streamprovider";
        final Uri content = Uri.parse("content://" + authority);
        final Uri uri = content.buildUpon().appendPath(StreamProvider.getUriPrefix(authority)).appendEncodedPath(pFilename).build();
        final String extension = MimeTypeMap.getFileExtensionFromUrl(pFilename);
        // Null for an unknown extension, which leaves the intent without a type.
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Lets the chosen viewer read the content URI through this app's provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        List<ResolveInfo> activities = pContext.getPackageManager().queryIntentActivities(intent, 0);

        if (activities.isEmpty()) {
            Toast.makeText(pContext, String.format(pContext.getString(R.string.error_install_app_for_view), mimeType), Toast.LENGTH_SHORT).show();
            return null;
        }
        else {
            return Intent.createChooser(intent, pContext.getString(R.string.open_with_chooser_title));
        }
    }
}
