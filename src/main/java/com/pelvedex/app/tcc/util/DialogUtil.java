/*
 * Builds and shows four title-less, full-screen dialogs (about, terms and conditions, need help
 * and contact us) through one shared instance. Each kind has a field holding the last dialog of
 * that kind that was built. A show method asks isShowingFor whether that dialog is open for the
 * same context, and it builds a new dialog only if not. Each dialog is sized by copying its window
 * attributes, setting width and height to MATCH_PARENT and applying them after show(). The need
 * help dialog can open the contact us dialog over itself, and the terms dialog reports the user's
 * choice through TermsAndConditionResult.
 */
package com.pelvedex.app.tcc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

/**
 * Singleton holding one Dialog per kind. Each show method builds a new dialog only when the last
 * one is null, no longer showing, or belongs to another context, so repeated taps do not stack copies.
 */
public class DialogUtil
{
    /**
     * Callback for the terms dialog: it receives true when the user accepts, and false when the
     * user rejects or closes it.
     */
    public interface TermsAndConditionResult
    {
        void getResult(Boolean Accept);
    }

    /**
     * Created on first use by getInstanse and then shared by all callers, so the dialog fields
     * below act as app-wide state.
     */
    private static DialogUtil instance;
    /**
     * Holds the last dialog of each kind. It is kept so the next show call can tell whether one is
     * still open, and the click listeners read it to dismiss that dialog.
     */
    private Dialog dialogAboutThisApp = null;
    private Dialog dialogTermsAndConditions = null;
    private Dialog dialogNeedHelp = null;
    private Dialog dialogContactUs = null;


    /**
     * Creates the instance on the first call. The lock on the class keeps two threads from each
     * creating one; later calls still take the lock and return the same object.
     */
    public static DialogUtil getInstanse()
    {

        synchronized(DialogUtil.class)
        {
            if(instance==null)
            {
                instance= new DialogUtil();
            }
        }

        return instance;
    }

    /**
     * Returns true only if the dialog exists, is showing and was built for the given context. The
     * check uses identity (==), so a different activity counts as not showing, even one of the
     * same class, and gets its own dialog.
     */
    private static boolean isShowingFor(Dialog dialog, Context context)
    {
        if(dialog == null || !dialog.isShowing())
        {
            return false;
        }
        // The context a dialog holds can be a wrapper around the one passed to its constructor, so
        // one wrapper layer is removed before comparing. A context wrapped more than once would
        // not match.
        Context dialogContext = dialog.getContext();
        if(dialogContext instanceof ContextWrapper)
        {
            dialogContext = ((ContextWrapper) dialogContext).getBaseContext();
        }
        return dialogContext == context;
    }

    /**
     *  method to show custom about this app  dialog
     * @param context
     * @param title
     * @param message
     * @param isShowVersionNumber
     */
    public final void showAppDialog(Context context,int title, int message,boolean isShowVersionNumber)
    {

        // A new dialog replaces the field even when an older one for another context is still
        // showing, and this class then holds no reference to the older one.
        if(!isShowingFor(dialogAboutThisApp, context))
        {
            dialogAboutThisApp = new Dialog(context);
            dialogAboutThisApp.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAboutThisApp.setContentView(R.layout.about_this_app);
            String aboutThisAppMessage;
            // Example: with isShowVersionNumber true, the text becomes the message, two HTML line
            // breaks, the version label, a space and the package's versionName.
            if (isShowVersionNumber) {
                try {
                    aboutThisAppMessage = context.getString(message) + "<br><br>" + context.getString(R.string.version) + " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package info cannot be found, the message is shown without the
                    // version line instead of the call failing.
                    aboutThisAppMessage = context.getString(message);
                }
            }
            else
            {
                aboutThisAppMessage = context.getString(message);
            }
            TextView aboutThisAppTitle = (TextView) dialogAboutThisApp.findViewById(R.id.textview_about_this_app_title);
            aboutThisAppTitle.setText(title);
            TextView textViewAboutThisAppMessage = (TextView) dialogAboutThisApp.findViewById(R.id.textview_about_this_app_message);
            // The text is parsed as HTML so the line-break tags and any links render, and
            // LinkMovementMethod makes those links respond to taps.
            textViewAboutThisAppMessage.setText(Html.fromHtml(aboutThisAppMessage));
            textViewAboutThisAppMessage.setMovementMethod(LinkMovementMethod.getInstance());
            ImageView closeButton = (ImageView) dialogAboutThisApp.findViewById(R.id.closeAboutView);
            // The close icon and the OK button only dismiss the dialog; nothing is reported back
            // to the caller.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAboutThisApp.dismiss();
                }
            });
            Button dialogButton = (Button) dialogAboutThisApp.findViewById(R.id.button_about_this_app_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAboutThisApp.dismiss();
                }
            });


            // A fresh LayoutParams is filled from the window's current attributes, its width and
            // height are set to MATCH_PARENT, and it is applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogAboutThisApp.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogAboutThisApp.show();
            dialogAboutThisApp.getWindow().setAttributes(lp);
        }
    }

    /**
     *  method to display terms and condition dialog
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public final void showTermsAndConditionDialog(Context context, String title, String message, final TermsAndConditionResult listener)
    {

        if(!isShowingFor(dialogTermsAndConditions, context))
        {
            dialogTermsAndConditions = new Dialog(context);
            dialogTermsAndConditions.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogTermsAndConditions.setContentView(R.layout.terms_and_conditions);

            TextView termsAndConditionTitle = (TextView) dialogTermsAndConditions.findViewById(R.id.textview_terms_and_condition_title);
            termsAndConditionTitle.setText(title);

            WebView webView =(WebView) dialogTermsAndConditions.findViewById(R.id.webView1);
            // The message string itself is rendered as UTF-8 HTML, with no base URL, instead of a
            // page address being loaded.
            webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
            ImageView closeButton = (ImageView) dialogTermsAndConditions.findViewById(R.id.close_terms_and_condition_view);
            // Every exit path calls the listener before dismissing: the close icon and Reject
            // report false, and Accept reports true. The listener is used without a null check, so
            // callers must pass one.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.getResult(false);
                    dialogTermsAndConditions.dismiss();
                }
            });
            Button dialogButtonAccept = (Button) dialogTermsAndConditions.findViewById(R.id.button_terms_and_condition_accept);
            dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.getResult(true);
                    dialogTermsAndConditions.dismiss();
                }
            });
            Button dialogButtonReject = (Button) dialogTermsAndConditions.findViewById(R.id.button_terms_and_condition_reject);
            dialogButtonReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.getResult(false);
                    dialogTermsAndConditions.dismiss();
                }
            });


            // Same full-screen sizing as the about dialog.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogTermsAndConditions.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Not cancelable, so Back or a touch outside cannot close the dialog; the user must go
            // through one of the three buttons, each of which calls the listener.
            dialogTermsAndConditions.setCancelable(false);
            dialogTermsAndConditions.show();
            dialogTermsAndConditions.getWindow().setAttributes(lp);
        }
    }

    /**
     *  Method to display  Need help Dialog
     * @param context
     */
    public final void showNeedHelpDialog(final Context context)
    {

        if(!isShowingFor(dialogNeedHelp, context))
        {
            dialogNeedHelp = new Dialog(context);
            dialogNeedHelp.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNeedHelp.setContentView(R.layout.need_help_screen);

            TextView textviewForgetUsernamePassword = (TextView) dialogNeedHelp.findViewById(R.id.need_help_screen_textview_i_forget_my_tcc_username_password);
            TextView textviewContactus = (TextView) dialogNeedHelp.findViewById(R.id.need_help_screen_textview_contactus);
            // The context parameter is final so these listeners can use it to start activities and
            // to open the contact dialog.
            textviewForgetUsernamePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses which verification page to open with ACTION_VIEW: the first when the
                    // configured interface URL equals the fixed API address ignoring case, and the
                    // second otherwise. getInterfaceUrl must not return null here, or the click
                    // throws.
                    if(ConfigModel.getInstance().getInterfaceUrl().equalsIgnoreCase("https://www.account-portal.example/tcc/librarian/api/")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.account-portal.example/portal/ShowVerificationQuestions?cpnm=app")));
                    }else{
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://uat.account-portal.example/portal/ShowVerificationQuestions/?cpnm=app")));
                    }
                }
            });
            textviewContactus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the contact dialog on top; this dialog is not dismissed and stays open
                    // underneath.
                    showContactUsDialog(context);
                }
            });
            ImageView closeButton = (ImageView) dialogNeedHelp.findViewById(R.id.closeNeedHelpView);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNeedHelp.dismiss();
                }
            });
            Button dialogButton = (Button) dialogNeedHelp.findViewById(R.id.button_need_help_close);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNeedHelp.dismiss();
                }
            });


            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogNeedHelp.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogNeedHelp.show();
            dialogNeedHelp.getWindow().setAttributes(lp);
        }
    }

    /**
     * Method to display contact us dialog
     * @param context
     */
    public final void showContactUsDialog(final Context context)
    {

        if(!isShowingFor(dialogContactUs, context)) {
            dialogContactUs = new Dialog(context);
            dialogContactUs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogContactUs.setContentView(R.layout.contact_us);
            TextView textviewClickHereToSubmit = (TextView) dialogContactUs.findViewById(R.id.contactus_textview_click_here_to_submit_an_electronic_request);
            // The string resource holds HTML, so parsing it and setting LinkMovementMethod makes
            // its link respond to taps.
            textviewClickHereToSubmit.setText(Html.fromHtml(context.getString(R.string.contactus_click_here_to_submit_an_electronic_request)));
            textviewClickHereToSubmit.setMovementMethod(LinkMovementMethod.getInstance());

            final TextView textviewCallUsTollFree = (TextView) dialogContactUs.findViewById(R.id.contactus_textview_call_us_toll_free_at);

            // Characters 21 to 33 of the text hold the phone number
            final SpannableString spannableStringCallUs = new SpannableString(context.getString(R.string.contactus_call_us_toll_free_at));
            // Colours characters 21 up to but not including 33, which is twelve characters.
            // setSpan throws if the text is shorter than 33 characters.
            spannableStringCallUs.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ge_cyan)), 21, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A clickable span over the same 21 to 33 range as the colour span.
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // The clicked view is cast to CustomTextView, so the call-us view in the
                    // layout must be of that type. Its text is read back to find where this span
                    // sits.
                    SpannableString completeText = (SpannableString) ((CustomTextView) textView).getText();
                    int beginIndex = completeText.getSpanStart(this);
                    int endIndex = completeText.getSpanEnd(this);
                    // Dials only if the span still covers exactly 21 to 33. The tel: URI is built
                    // from those twelve characters, and ACTION_DIAL opens the dialer with the
                    // number filled in without placing the call.
                    if (beginIndex == 21 && endIndex == 33) {
                        String number = "tel:" + spannableStringCallUs.subSequence(21, 33).toString();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
                        context.startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // The clickable span is added over the range after the colour span. LinkMovementMethod
            // must be set on the view for the span to receive taps.
            spannableStringCallUs.setSpan(clickableSpan, 21, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textviewCallUsTollFree.setText(spannableStringCallUs);
            textviewCallUsTollFree.setMovementMethod(LinkMovementMethod.getInstance());

            // This layout reuses the about dialog's close and OK ids, and both only dismiss the
            // dialog.
            ImageView closeButton = (ImageView) dialogContactUs.findViewById(R.id.closeAboutView);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogContactUs.dismiss();
                }
            });
            Button dialogButton = (Button) dialogContactUs.findViewById(R.id.button_about_this_app_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogContactUs.dismiss();
                }
            });


            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogContactUs.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogContactUs.show();
            dialogContactUs.getWindow().setAttributes(lp);
        }
    }
}
