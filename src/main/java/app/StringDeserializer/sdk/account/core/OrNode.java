/*
 * Stores and looks up access codes keyed by the context id, the first non-loopback IPv4 address
 * and two caller strings, so a stored code is found again only while the same address is held.
 * Lookup returns null when no key can be built, on any exception, or when nothing is stored.
 * Saving returns false for an empty code or a missing address. Clearing removes every key with the
 * shared `accessCode` prefix from the `cuAuthCacheName` preferences.
 */
package app.StringDeserializer.sdk.account.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class OrNode {
    private static Boolean active = true;


    private static final String CLASS_TAG = "\u68de\u4f79\u63b0\u6a85\u5b1a\u630b\u6238\u6f80\u666f\u946f\u743f";


    // The cache key is bound to the current local IPv4 address.
    private static String buildCacheKey(Context context, String str, String str2) {
        String contextId = Base.getContextId(context);
        String ipAddress = getLocalIpv4Address();
        if (CursorState.isNotEmpty(ipAddress)){
            return "accessCode" + contextId + ipAddress + str + str2;
        }else {
            // Without an IPv4 address no key exists, and both callers treat null as a miss or
            // failure.
            return null;
        }
    }

    public static String getAccessCode(Context context, String str, String str2){
        try {
            String key = buildCacheKey(context, str, str2);
            if (CursorState.isNotEmpty(key)){
                return Context2.readCache(context, key);
            }
        }catch (Exception e){

        }
        // Reached on a null key or a swallowed exception, so callers cannot tell a failure from a
        // cache miss.
        return null;
    }

    public static boolean saveAccessCode(Context context, String str, String str2, String str3){
        // Empty codes are never stored, so the method returns false without touching storage.
        if (CursorState.isNotEmpty(str3)){
            String key = buildCacheKey(context, str, str2);
            if (CursorState.isNotEmpty(key)){
               return Context2.writeCache(context, key, str3);
            }
        }
       return false;
    }

    public static void clearAccessCodes(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("cuAuthCacheName", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Iterates the map returned by getAll while queueing removals on the editor; nothing
        // changes until commit.
        for (String str : sharedPreferences.getAll().keySet()) {
            if (str.startsWith("accessCode")){
                edit.remove(str);
            }
        }
        // commit writes synchronously, so the removals are done when this method returns.
        edit.commit();
    }

    private static String getLocalIpv4Address(){
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    // The first match in interface enumeration order wins; a device with only
                    // loopback or IPv6 addresses yields null.
                    if (!nextElement.isLoopbackAddress() && (nextElement instanceof Inet4Address)) {
                        return nextElement.getHostAddress();
                    }
                }
            }
            return null;
        }catch(SocketException e){
            return null;
        }

    }
}
