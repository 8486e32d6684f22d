/*
 * Builds a modal loading dialog that shows a spinning image and an optional message. Callers set
 * options on the nested Builder, then call create(). create() inflates the dialog layout, applies
 * the message and the background settings, starts the image rotation and returns a dialog that
 * neither the back key nor an outside tap can dismiss.
 */
package com.galtabex.library.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtabex.library.base.R;

public class KcProgressDialog extends Dialog {


    /**
     * The theme passed here styles the dialog window; Builder.create() always passes
     * R.style.Dialog.
     */
    public KcProgressDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Each field keeps its Java default (null or 0) until a setter runs. Setters return this so
     * calls can be chained, and each create() call builds a new dialog from the current values.
     */
    public static class Builder {

        private Context context;
        private String message;
        private int loadingResId;
        private int textColorResId;
        /**
         * The sign picks the styling branch in create(). A negative value gives a transparent
         * background, 0 leaves the layout's own background, and a positive value is used as a
         * drawable resource id.
         */
        private int resBackground;

        public Builder(Context context) {
            this.context = context;
        }

        public KcProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            KcProgressDialog dialog = new KcProgressDialog(context, R.style.Dialog);
            Window win = dialog.getWindow();
            // Clearing the decor view's padding lets the inflated layout reach the window edges.
            win.getDecorView().setPadding(0, 0, 0, 0);
            View layout = inflater.inflate(R.layout.library_dialog_progress_layout, null);
            // A null or empty message leaves the text unset, and the next statement hides the view
            // with GONE, so it takes no space.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            ((TextView) layout.findViewById(R.id.dialog_message)).setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

            // For example, setBackground(-1, 0, 0) only makes the layout transparent. The other
            // two ids are read only in the positive branch, so with a positive resBackground both
            // must be valid resources, or getColor throws for a missing color id.
            if (resBackground < 0) {
                layout.setBackgroundColor(Color.TRANSPARENT);
            } else if (resBackground > 0) {
                layout.setBackgroundResource(resBackground);
                ((RotateImage) layout.findViewById(R.id.dialog_progress)).setImageResource(loadingResId);
                ((TextView) layout.findViewById(R.id.dialog_message)).setTextColor(context.getResources()
                        .getColor(textColorResId));
            }
            ((RotateImage)layout.findViewById(R.id.dialog_progress)).startAnimator();

            // The rotation starts before the layout is attached to the dialog, so it is already
            // running when the dialog is shown.
            dialog.setContentView(layout);

            // Because the dialog cannot be cancelled, the caller must dismiss it in code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * getText returns a CharSequence, and the cast to String holds only for a string resource
         * without styling markup.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * These three values are set together because create() uses the loading image and the text
         * color only when resBackground is positive.
         */
        public Builder setBackground(int resBackground, int loadingResId, int textColorResId) {
            this.resBackground = resBackground;
            this.loadingResId = loadingResId;
            this.textColorResId = textColorResId;
            return this;
        }
    }
}
