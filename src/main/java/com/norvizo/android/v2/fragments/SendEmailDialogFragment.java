/*
 * Lists the apps that can handle a send intent and starts the one the user picks. newInstance
 * keeps the recipients, subject, text, attachment and title in the fragment arguments.
 * onCreateDialog builds the intent through createIntent, asks the package manager for matching
 * activities and shows their labels. A pick aims the intent at that app's activity, starts it,
 * then calls onAppChosen. Subclasses change the title, the intent and the follow-up by overriding
 * those three methods.
 */
package com.norvizo.android.v2.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import java.util.List;

/**
 * Offers the apps able to send an e-mail and starts the chosen one with the message.
 */
public class SendEmailDialogFragment extends DialogFragment {

    private static final String ARG_TO = "to";
    private static final String ARG_SUBJECT = "subject";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_ATTACHMENT = "attachment";
    private static final String ARG_TITLE = "title";

    /**
     * Everything goes into the arguments bundle, which the platform restores with the fragment, so
     * a recreated dialog rebuilds the same intent.
     */
    public static SendEmailDialogFragment newInstance(String[] to, String subject, String content,
                                                      String attachment, String title) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_TO, to);
        args.putString(ARG_SUBJECT, subject);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_ATTACHMENT, attachment);
        args.putString(ARG_TITLE, title);
        SendEmailDialogFragment dialog = new SendEmailDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    protected String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    protected Intent createIntent() {
        Bundle args = getArguments();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the matches to apps that handle e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, args.getStringArray(ARG_TO));
        intent.putExtra(Intent.EXTRA_SUBJECT, args.getString(ARG_SUBJECT));
        intent.putExtra(Intent.EXTRA_TEXT, args.getString(ARG_CONTENT));
        String attachment = args.getString(ARG_ATTACHMENT);
        // A null or empty attachment adds no stream; otherwise the string is parsed as a URI.
        if (!TextUtils.isEmpty(attachment)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachment));
        }
        return intent;
    }

    /**
     * Called after the chosen app was started.
     */
    protected void onAppChosen(String appName) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Intent intent = createIntent();
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        // The labels are built in the same order as the apps, so the index the dialog reports
        // picks the matching app.
        final CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(packageManager);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityInfo app = apps.get(which).activityInfo;
                        // Setting the class makes the intent explicit, so the chosen app opens
                        // directly instead of through the system chooser.
                        intent.setClassName(app.packageName, app.name);
                        startActivity(intent);
                        onAppChosen(names[which].toString());
                    }
                })
                .create();
    }
}
