/*
 * Opens the phone dialer prefilled with a number, or shows an error message when the number is
 * empty.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveno.redmin.R;

import util.DialogUtils;
import util.StringUtils;

public class PhoneDialer {
    public static void dial(Context context, String number) {
        if(context == null) return;
        if(StringUtils.isNotEmpty(number)) {
            Intent dial = new Intent();
            dial.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer and places no call. Uri.fromParts encodes the
            // number, so characters such as '#' survive.
            dial.setData(Uri.fromParts("tel", number, null));
            context.startActivity(dial);
        } else {
            DialogUtils.showMessage(context, R.string.invalid_number_dial);
        }
    }
}
