/*
 * Shows a blocking notice dialog until the user taps Accept. It then stores a boolean in the
 * "data" SharedPreferences, so every later call returns at once. The two other buttons open the
 * terms and the privacy pages in a viewer app, and the dialog stays on screen.
 */
package com.unity3d.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GDPRHelper {
    public static void ShowPrivacyPolicyIfNeed(Context context){
        final SharedPreferences settings = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The default of false means a first launch, or cleared app data, shows the dialog.
        boolean isAcceptPP = settings.getBoolean("isAcceptPrivacyPolicyKey",false);
        if(isAcceptPP){
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        TextView tv = new TextView(context);
        tv.setText("Notice");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(22);
        tv.setPadding(10, 20, 10, 10);
        tv.setTextColor(Color.BLACK);
        tv.getPaint().setFakeBoldText(true);


        // Back presses and outside taps cannot dismiss the dialog, so Accept, which dismisses by
        // default as a dialog button, is the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.setCustomTitle(tv);
        alertDialog.setMessage("To continue playing,you need to confirm that agree our Terms of Service  and have read our Privacy Policy.\n");
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("privacypolicy","Accept");
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("isAcceptPrivacyPolicyKey", true);
                // apply writes to disk asynchronously, but the new value is visible at once to
                // later reads of the same preferences.
                editor.apply();
            }
        });

        // These buttons are created with null listeners, and their real handlers are attached in
        // onShow because the Button views exist only once the dialog is shown. A View click
        // listener set directly replaces the default dismiss-on-click, which keeps the dialog open
        // after a link is opened.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Terms of Service",(DialogInterface.OnClickListener)null);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Privacy Policy",(DialogInterface.OnClickListener)null);

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                Button privacyPolicyButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                privacyPolicyButton.setTextColor(Color.BLUE);
                privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrl("https://studio.example/privacypolicy",context);
                        Log.i("privacypolicy","Privacy Policy");
                    }
                });
                Button termsOfServiceButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                termsOfServiceButton.setTextColor(Color.BLUE);
                termsOfServiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrl("https://studio.example/termsofservice/",context);
                        Log.i("privacypolicy","Terms of Service");
                    }
                });
            }
        });

        alertDialog.show();
    }

    /**
     * Opens the link with ACTION_VIEW; if no app can handle it, the exception from startActivity
     * is not caught here.
     */
    private static void OpenUrl(String url,Context context){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
