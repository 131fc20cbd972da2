/*
 * Builds a styled two-button alert dialog from the dialog_alter layout, with the given main text
 * and button listeners. Touching outside the dialog does not cancel it. Neither button dismisses
 * it unless its listener does, as SettingConfirmClickListener and SettingItemClickListener do.
 */
package com.melnetor.selfie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnetor.selfie720.R;

public class AlterDialogHelper {
    public static Dialog createAlterDialog(Context context,String title,String mainText
            ,View.OnClickListener confirmOnClickListener,View.OnClickListener cancelOnClickListener){
        Dialog dialog = new Dialog(context, R.style.AlterDialog);
        dialog.setContentView(R.layout.dialog_alter);
        dialog.setCanceledOnTouchOutside(false);

        TextView confirmText = (TextView)dialog.findViewById(R.id.alter_dialog_confirm);
        TextView cancelText = (TextView)dialog.findViewById(R.id.alter_dialog_cancel);
        confirmText.setOnClickListener(confirmOnClickListener);
        cancelText.setOnClickListener(cancelOnClickListener);

        TextView mainTextView = (TextView)dialog.findViewById(R.id.alter_dialog_main_text);
        mainTextView.setText(mainText);

        return dialog;
    }
}
