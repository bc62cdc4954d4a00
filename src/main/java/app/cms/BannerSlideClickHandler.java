/*
 * Click listener for a slide that forwards the material it was built with to its
 * BannerSlideViewHolder owner's clickListener when tapped; the listener is looked up per click.
 */
package app.cms;

import android.view.View;

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

public class BannerSlideClickHandler implements View.OnClickListener {

    public final BannerSlideViewHolder owner;
    public final CmsBannerMaterial material;

    public BannerSlideClickHandler(BannerSlideViewHolder owner, CmsBannerMaterial material) {
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        owner.clickListener.onBannerClick(material);
    }
}
