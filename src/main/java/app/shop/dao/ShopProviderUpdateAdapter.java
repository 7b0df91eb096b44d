/*
 * Overwrites a shop_provider row from a Provider with UPDATE OR REPLACE. e() binds seventeen
 * positions: sixteen SET values in c()'s column order and, last, the key for the WHERE clause.
 * Nullable strings go through b0 when null and o otherwise. Numbers go through F, and so do the
 * booleans, after being turned into 1 or 0.
 */
package app.shop.dao;

import app.catalog.Provider;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopProviderUpdateAdapter extends l_2 {
    public ShopProviderUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(h_2 statement, Object entity) {
        Provider provider = (Provider) entity;
        String providerId = provider.providerId;
        if (providerId == null) {
            statement.b0(1);
        } else {
            statement.o(1, providerId);
        }
        String name = provider.name;
        if (name == null) {
            statement.b0(2);
        } else {
            statement.o(2, name);
        }
        String description = provider.description;
        if (description == null) {
            statement.b0(3);
        } else {
            statement.o(3, description);
        }
        String logo = provider.logo;
        if (logo == null) {
            statement.b0(4);
        } else {
            statement.o(4, logo);
        }
        String promo = provider.promo;
        if (promo == null) {
            statement.b0(5);
        } else {
            statement.o(5, promo);
        }
        // allowPreOrder fills preorder, and averageCookingTime fills cooking_time; true is stored
        // as 1 and false as 0.
        statement.F(6, (long) (provider.allowPreOrder ? 1 : 0));
        statement.F(7, provider.averageCookingTime);
        String catalogType = provider.catalogType;
        if (catalogType == null) {
            statement.b0(8);
        } else {
            statement.o(8, catalogType);
        }
        String imageFormat = provider.imageFormat;
        if (imageFormat == null) {
            statement.b0(9);
        } else {
            statement.o(9, imageFormat);
        }
        statement.F(10, provider.productRowSize);
        // showSectionTitle and cutlery become 1 or 0 for show_section_title and add_cutlery.
        statement.F(11, (long) (provider.showSectionTitle ? 1 : 0));
        statement.F(12, (long) (provider.cutlery ? 1 : 0));
        String cutleryCost = provider.cutleryCost;
        if (cutleryCost == null) {
            statement.b0(13);
        } else {
            statement.o(13, cutleryCost);
        }
        statement.F(14, provider.preOrderDaysCount);
        statement.F(15, provider.sort);
        // lastModified fills both the id value at 16 and the WHERE key at 17. The statement
        // therefore targets the row whose id equals it and leaves that id unchanged.
        statement.F(16, provider.lastModified);
        statement.F(17, provider.lastModified);
    }

    @Override // t1.l_2, t1.i0_2
    public final String c() {
        // If the new values clash with another row's unique key, OR REPLACE deletes that row
        // rather than failing.
        return "UPDATE OR REPLACE `shop_provider` SET `provider_id` = ?,`name` = ?,`description` = ?,`logo` = ?,`promo` = ?,`preorder` = ?,`cooking_time` = ?,`catalog_type` = ?,`image_format` = ?,`product_row_size` = ?,`show_section_title` = ?,`add_cutlery` = ?,`cutlery_cost` = ?,`pre_order_days` = ?,`sort` = ?,`id` = ? WHERE `id` = ?";
    }
}
