/*
 * Joins the item click callback and the story, section, catalog and provider listeners so one
 * object can serve all these view holders.
 */
package app.screen.blocks;

import app.product.card.ProductCatalogViewHolder;
import app.product.card.ProviderViewHolder;
import app.product.card.SectionViewHolder2;
import app.product.card.StoryViewHolder;

import list.adapter.ItemClickListener;

public interface ScreenBlocksContract extends ItemClickListener, StoryViewHolder.StoryListener,
        SectionViewHolder2.SectionListener, ProductCatalogViewHolder.ProductCatalogListener,
        ProviderViewHolder.ProviderListener {

}
