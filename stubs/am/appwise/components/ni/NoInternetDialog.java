// Stand-in for the NoInternetDialog library, which no registry here serves: a small working
// replacement with only the members this app calls. While the device has no connection it shows a
// dialog on the given gradient saying so, and it closes the dialog when the connection comes back.
package am.appwise.components.ni;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builder collects the three gradient colours and the cancel flag, and build() hands it to the
 * constructor. The constructor registers a connectivity receiver on the builder's context and then
 * checks the connection at once, so the dialog may already be showing when build() returns.
 */
public class NoInternetDialog extends Dialog {

    private NoInternetDialog(Builder builder) {
        super(builder.context);
        TextView message = new TextView(builder.context);
        message.setText("No internet connection");
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 96, 48, 96);
        message.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{builder.gradientStart, builder.gradientCenter, builder.gradientEnd}));
        setContentView(message);
        setCancelable(builder.cancelable);
        builder.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showWhileOffline();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        showWhileOffline();
    }

    private void showWhileOffline() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            dismiss();
        } else if (!isShowing()) {
            show();
        }
    }

    public static class Builder {
        private final Context context;
        private int gradientStart, gradientCenter, gradientEnd;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgGradientStart(int color) {
            gradientStart = color;
            return this;
        }

        public Builder setBgGradientCenter(int color) {
            gradientCenter = color;
            return this;
        }

        public Builder setBgGradientEnd(int color) {
            gradientEnd = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(this);
        }
    }
}
