package net.jalnedor.appdriver.sdk.a;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.jalnedor.appdriver.sdk.internal.BaseRequest;
import net.jalnedor.appdriver.sdk.internal.ConfigStore;
import net.jalnedor.appdriver.sdk.internal.RequestException;
import net.jalnedor.appdriver.sdk.internal.RequestType;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * A reward request made from a Bundle: its type is the Bundle's requestType (REWARD_INDEX_I gives
 * url "i"), and its params are the Bundle's other values, such as media_id, identifier and the
 * campaign_id that OfferWallWebViewClient adds.
 */
public final class RewardRequest extends BaseRequest {
    private final Bundle bundle;

    public RewardRequest(Bundle bundle) {
        super(RequestType.valueOf(bundle.getString("requestType")), urlOf(bundle));
        this.bundle = bundle;
    }

    private static String urlOf(Bundle bundle) {
        String type = bundle.getString("requestType");
        return type.substring(type.lastIndexOf('_') + 1).toLowerCase(Locale.US);
    }

    /**
     * The request's URL, for the offer wall to load.
     */
    public final String getUrl(Context context) throws RequestException {
        return buildUrl(context);
    }

    @Override
    protected final String getApiVersion() throws RequestException {
        String version = new ConfigStore().get("APPDRIVER_REWARD_VER");
        if (version == null) {
            throw new RequestException("not find api version:APPDRIVER_REWARD_VER");
        }
        return version;
    }

    @Override
    protected final String getDomain(Context context) throws RequestException {
        return getAppDriverDomain(context);
    }

    @Override
    protected final Map getParams(Context context) {
        Map params = new HashMap();
        Iterator keys = bundle.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!"requestType".equals(key)) {
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }
        return params;
    }
}
