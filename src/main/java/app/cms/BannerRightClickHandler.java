/*
 * Click listener for the right side image of a carousel-with-images row; a tap passes the material
 * it was built with to the holder's clickListener.
 */
package app.cms;

import android.view.View;

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

public class BannerRightClickHandler implements View.OnClickListener {

    public final CarouselImagesViewHolder owner;
    public final CmsBannerMaterial material;

    public BannerRightClickHandler(CarouselImagesViewHolder owner, CmsBannerMaterial material) {
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        owner.clickListener.onBannerClick(material);
    }
}
