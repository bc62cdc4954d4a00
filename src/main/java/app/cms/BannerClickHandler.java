/*
 * Click listener that hands one banner material, fixed at construction, to its owning holder's
 * clickListener when the view is tapped.
 */
package app.cms;

import android.view.View;

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

public class BannerClickHandler implements View.OnClickListener {
    public final BannerViewHolder owner;
    public final CmsBannerMaterial material;

    public BannerClickHandler(BannerViewHolder owner, CmsBannerMaterial material) {
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        // The owner's listener field is read at each click, not captured when this handler is
        // built.
        owner.clickListener.onBannerClick(material);
    }
}
