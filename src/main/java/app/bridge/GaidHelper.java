package app.bridge;

import com.common.route.gaid.GaidProvider;

/**
 * init must run before getGaid, because init is the only place the provider is looked up and
 * stored.
 */
public class GaidHelper {

    private static GaidProvider gaidProvider = null;
    public static void init(){
        gaidProvider = ServiceLocator.getInstance().getProvider(GaidProvider.class);
        // initGaid starts only when ServiceLocator has a GaidProvider; otherwise the field stays
        // null.
        if(gaidProvider!=null) gaidProvider.initGaid();
    }

    public static String getGaid(){
        if(gaidProvider!=null){
            return gaidProvider.getGAID();
        }
        // Returns null until init has found a provider.
        return null;
    }
}
