package ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network, whose client library no registry serves. Its banner is a plain
 * view labelled as an ad, and it serves no full-screen ad.
 */
public class AdNetwork {

    public static View banner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        return banner;
    }

    public static void requestFullScreenAd(Context context) {
        // No full-screen ad is served.
    }
}
