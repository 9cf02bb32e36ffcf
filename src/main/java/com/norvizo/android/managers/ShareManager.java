/*
 * Opens outside apps for dialing, messaging and web links, and shows the app's email and share
 * dialogs. Each open method builds an implicit intent from the given URI; when no installed app
 * can handle it, the method shows an OK dialog with a localized error instead of throwing.
 */
package com.norvizo.android.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.norvizo.android.R;
import com.norvizo.android.common.Logger;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.fragments.SendEmailDialogFragment;
import com.norvizo.android.v2.fragments.ShareDialogFragment;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

public class ShareManager {
	/**
	 * Created eagerly with the class, so getInstance always returns the same object.
	 */
	private static ShareManager me = new ShareManager();
	
	public static ShareManager getInstance() {
		return me;
	}
	
	public void openDialer(String url, Context context) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in from a tel: URI, without
            // placing the call.
            Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
            dialerIntent.setData(Uri.parse(url));
            context.startActivity(dialerIntent);
        } catch (ActivityNotFoundException ex) {
            VerveUtils.showDialogOK(context.getString(R.string.error_title),
                    context.getString(R.string.error_there_are_no_apps_configured_to_dial_number),
                    context);
        }		
	}
	
	public void openSMSApp(String url, Context context) {
        try {
            // ACTION_SENDTO takes the recipient from the URI, for example an smsto: address.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse(url));
            context.startActivity(smsIntent);
        } catch (ActivityNotFoundException ex) {
            VerveUtils.showDialogOK(context.getString(R.string.error_title),
                    context.getString(R.string.error_there_are_no_apps_configured_to_send_messages),
                    context);
        }		
	}
	
	public void openBrowser(String url, Context context) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			VerveUtils.showDialogOK(
					context.getString(R.string.error_title),
					context.getString(R.string.error_there_are_no_apps_configured_to_open_web_page),
					context);
			Logger.logDebug("Opening browser failed. No supporting activities.");
		}
	}
	
	public void sendEmail(FragmentManager fragmentManager, String to, String subject, String content, 
				String attachment, String dialogTitle) {
		
		// Semicolons and commas both separate recipients, so "a;b,c" gives "a", "b" and "c".
		// Spaces are kept, so "a; b" gives "a" and " b". Any exception while splitting, such as
		// one from a null to, leaves toArray null, and the dialog still opens.
		String[] toArray=null;
		try {
			toArray = to.replace(';', ',').split(",");
		} catch (Exception e) {}
		
		DialogFragment dialog = SendEmailDialogFragment.newInstance(toArray, subject, content, attachment, dialogTitle);
		dialog.show(fragmentManager, null);
		
	}
	
	public void share(FragmentManager fragmentManager, DisplayBlock displayBlock, ContentItem contentItem) {
		DialogFragment dialog = ShareDialogFragment.newInstance(displayBlock, contentItem);
		dialog.show(fragmentManager, null);
	}
}
