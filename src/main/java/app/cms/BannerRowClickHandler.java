/*
 * Click listener that, on a tap, passes its fixed banner material to the clickListener field of
 * its ResizeImageUrls owner, read at click time.
 */
package app.cms;

import android.view.View;

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

public class BannerRowClickHandler implements View.OnClickListener {

    public final ResizeImageUrls owner;
    public final CmsBannerMaterial material;

    public BannerRowClickHandler(ResizeImageUrls owner, CmsBannerMaterial material) {
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        owner.clickListener.onBannerClick(material);
    }
}
