/*
 * Shows a centred, non-cancellable dialog whose single "upgrade now" button first closes the
 * dialog and then passes the click on to the listener given at construction. The back key and taps
 * outside the window cannot close it, so that button is the only way out.
 */
package com.zenletia.galtabex.lesson.address.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.zenletia.galtabex.R;

public class AddressUpgradeFailedDialog extends AppCompatDialog {
    private View.OnClickListener onClickListener;

    /**
     * The listener is stored and only called from the button handler set up in onCreate.
     */
    public AddressUpgradeFailedDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.common_dialog_display_style);
        setCancelable(false);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancel is turned off here as well as in the constructor, and outside taps are turned off
        // too.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view has no parent, and setContentView below attaches it to the dialog
        // window.
        final View view = inflater.inflate(R.layout.dialog_address_upgrade_failed, null);
        View upgradeNowBtn = view.findViewById(R.id.btn_upgrade_now);
        upgradeNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed and receives the tapped button as its view.
                dismiss();
                onClickListener.onClick(v);
            }
        });

        setContentView(view);
    }

    @Override
    public void show() {
        // Gravity is set before super.show so the window first appears in the centre.
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        super.show();
    }

}
