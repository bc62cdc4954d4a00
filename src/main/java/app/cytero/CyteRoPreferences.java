/*
 * Reads and writes shared-preference flags for first-download picks, auto-draw and whether the
 * first download is shown, and caches a promotion list as Gson JSON. cachePromotion and
 * getCachedPromotion use the same key, so a cached list round-trips through toJson and fromJson.
 * buildCyteRoIdMap flattens the shops of a promotion into a map from each detail Id, written as a
 * string, to that Id.
 */
package app.cytero;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.cytero.CyteRoDetail;
import com.torlanix.data.model.cytero.CyteRoShopCyteRo;
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList;

import java.util.HashMap;

import app.context.PreferenceUtils;
import json.GsonHolder;
import app.prefs.PreferenceHelper;

public class CyteRoPreferences {
    public SharedPreferences preferences;

    public CyteRoPreferences(Context context) {
        preferences = PreferenceHelper.getPreferences(context);
    }

    public void setFirstDownloadPicked() {
        PreferenceUtils.putBoolean(preferences, "com.cytero.is.firstdownload.picked", true);
    }

    public CyteRoShopCyteRoList getCachedPromotion() {
        // Returns null when nothing has been cached under this key yet.
        if (preferences.contains("com.ecouponshare.promotion")) {
            String promotionJson = preferences.getString("com.ecouponshare.promotion", "");
            return (GsonHolder.gson.fromJson(promotionJson, CyteRoShopCyteRoList.class));
        } else {
            return null;
        }
    }

    public boolean isCouponFirstDownloadPicked() {
        return preferences.getBoolean("com.coupon.is.firstdownload.picked", false);
    }

    public boolean isCyteRoFirstDownloadPicked() {
        return preferences.getBoolean("com.cytero.is.firstdownload.picked", false);
    }

    public boolean isShowFirstDownload() {
        // Defaults to true, so the first download counts as shown until false is stored under this
        // key.
        return preferences.getBoolean("com.is.show.firstdownload", true);
    }

    public void setCanAutoDraw(boolean canAutoDraw) {
        PreferenceUtils.putBoolean(preferences, "com.cytero.is.firstdownload.can.auto.draw", canAutoDraw);
    }

    public boolean canAutoDraw() {
        // Stays false until setCanAutoDraw(true) has stored the flag.
        return preferences.getBoolean("com.cytero.is.firstdownload.can.auto.draw", false);
    }

    public void cachePromotion(CyteRoShopCyteRoList promotion) {
        // apply writes to disk asynchronously, but a read made right after this call already sees
        // the new value through the in-memory preferences.
        preferences.edit().putString("com.ecouponshare.promotion", GsonHolder.gson.toJson(promotion)).apply();
    }

    public final HashMap<String, Long> buildCyteRoIdMap(CyteRoShopCyteRoList promotion) {
        HashMap<String, Long> hashMap = new HashMap<String, Long>();
        for (CyteRoShopCyteRo shopCyteRo : promotion.ShopCyteRoList) {
            for (CyteRoDetail detail : shopCyteRo.CyteRoList) {
                // Null details are skipped, and duplicate Ids collapse to one entry; for example,
                // Id 7 in two shops yields the single key "7".
                if (detail != null) {
                    hashMap.put(String.valueOf(detail.Id), detail.Id);
                }
            }
        }
        return hashMap;
    }
}
