// Stand-in for the UI support library's alert dialog and its builder (obfuscated names), on android.app.AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class d extends AlertDialog {
    d(Context context) {
        super(context);
    }

    /** The dialog's button of the given kind. */
    public Button a(int whichButton) {
        return getButton(whichButton);
    }

    public static class a {
        private final d dialog;

        public a(Context context) {
            dialog = new d(context);
        }

        public a b(View view) {
            dialog.setView(view);
            return this;
        }

        /** The positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** The negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public d b() {
            return dialog;
        }
    }
}
