package push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push-message service, whose client library no registry serves. Each
 * registration gets a new token.
 */
public class PushService {

    public static String register(Context context, String appId, String appName) {
        return appId + ":" + UUID.randomUUID();
    }
}
