/*
 * Shows an official info-module recommendation: a picture, a title and an icon for the content
 * type. bind reads the entry's InfoModuleItemOfficial, sets the title, picks the icon and the URL
 * form by type, then loads the picture. Taps send GA and FA events labelled by item type with no
 * position, then call performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

import app.context.DrawableRes;
import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.RecommendationItem;
import app.home.item.ShopHomeItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import app.infomodule.InfoModuleType;
import tracking.AnalyticsTracker;

public class RecommendationViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {


    public ImageView picView;
    public ImageView typeImage;
    public TextView titleText;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public RecommendationViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        itemView.setOnClickListener(this);

        picView = itemView.findViewById(IdRes.recommandation_img);
        typeImage = itemView.findViewById(IdRes.recommandation_type_img);
        titleText = itemView.findViewById(IdRes.recommandation_title);
        // These two views are hidden once here; bind never touches them, so they stay gone on
        // every rebind.
        itemView.findViewById(IdRes.recommandation_description).setVisibility(View.GONE);
        itemView.findViewById(IdRes.recommandation_date).setVisibility(View.GONE);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        RecommendationItem recommendationItem = (RecommendationItem) viewItem;
        item = recommendationItem;

        bindPosition = position;

        // The entry's data must be an InfoModuleItemOfficial; any other type fails this cast with
        // a ClassCastException.
        InfoModuleItemOfficial officialItem = (InfoModuleItemOfficial) recommendationItem.entry.data;
        titleText.setText(officialItem.ModuleTitle);

        String url = officialItem.MainPicURL;

        // The type text is matched against the enum name ignoring case. Only Video gets "https:"
        // put in front; album and article URLs are loaded as given. A type matching none of the
        // three clears typeImage.
        if (officialItem.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.Video.name().toLowerCase())) {
            url = "https:" + url;
            typeImage.setImageResource(DrawableRes.icon_common_video);
        } else if (officialItem.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.Album.name().toLowerCase())) {
            typeImage.setImageResource(DrawableRes.icon_common_album);
        } else if (officialItem.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.Article.name().toLowerCase())) {
            typeImage.setImageResource(DrawableRes.icon_common_article);
        } else {
            // Clearing matters for recycled holders: without it, a holder that last showed a video
            // would keep its video icon on a row of unknown type.
            typeImage.setImageDrawable(null);
        }

        // The load comes after the branch so that it uses the URL as the branch left it, prefixed
        // only for video.
        ImageLoader.with(this.itemView.getContext()).load(url, picView);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), null, null);
        performItemClick();
    }
}
