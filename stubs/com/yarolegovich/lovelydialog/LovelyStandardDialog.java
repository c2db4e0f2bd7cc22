// Stand-in for the LovelyDialog library's standard dialog: a coloured title with an icon, a
// message and one button, shown as the platform's AlertDialog. The button runs its listener and
// closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LovelyStandardDialog {
    private final Context context;
    private int titleColorRes, buttonColorRes, iconRes, titleRes, messageRes;
    private String buttonText;
    private View.OnClickListener buttonListener;

    public LovelyStandardDialog(Context context) {
        this.context = context;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        titleColorRes = colorRes;
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonColorRes = colorRes;
        return this;
    }

    public LovelyStandardDialog setIcon(int drawableRes) {
        iconRes = drawableRes;
        return this;
    }

    public LovelyStandardDialog setTitle(int stringRes) {
        titleRes = stringRes;
        return this;
    }

    public LovelyStandardDialog setMessage(int stringRes) {
        messageRes = stringRes;
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
        return this;
    }

    public LovelyStandardDialog show() {
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(context.getColor(titleColorRes));
        title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        title.setCompoundDrawablePadding(16);
        title.setPadding(32, 32, 32, 32);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setMessage(messageRes)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setBackgroundColor(context.getColor(buttonColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }
}
