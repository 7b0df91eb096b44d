/*
 * A feed entry whose type is fake_news, news or promo, keyed through CostInfo by newsId and given
 * a content hash that depends on type. All string fields start empty and type starts as fake_news;
 * each constructor resets those defaults before assigning its arguments.
 */
package app.catalog;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

public final class News implements CostInfo {
    public String newsId;
    public String timestamp;
    public String title;
    public String logo;
    public String text;
    public String type;
    public boolean isFake;
    public int sort;

    public News() {
        this.newsId = "";
        this.timestamp = "";
        this.title = "";
        this.logo = "";
        this.text = "";
        this.type = "fake_news";
    }

    @Override
    public String getPrice() {
        return this.newsId;
    }

    @Override
    public int getPriceType() {
        // fake_news and news hash isFake, title and timestamp joined (false, "Hi", "t1" hash
        // "falseHit1"); promo hashes only logo; any other type returns 0. A null type throws
        // NullPointerException, because a String switch calls hashCode on it.
        switch (this.type) {
            case "fake_news":
                return (this.isFake + this.title + this.timestamp).hashCode();
            case "news":
                return (this.isFake + this.title + this.timestamp).hashCode();
            case "promo":
                return this.logo.hashCode();
            default:
                return 0;
        }
    }

    public String toString() {
        return "News(newsId='" + this.newsId + "', timestamp='" + this.timestamp + "', title='" + this.title + "', logo='" + this.logo + "', text='" + this.text + "', type='" + this.type + "', isFake=" + this.isFake + ", sort=" + this.sort + ')';
    }

    public News(String newsId, String date, String title, String text, String logo, int sort) {
        Intrinsics.checkNotNullParameter(newsId, "newsId");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(logo, "logo");
        this.newsId = "";
        this.timestamp = "";
        this.title = "";
        this.logo = "";
        this.text = "";
        this.type = "fake_news";
        this.newsId = newsId;
        // The date argument is stored in timestamp.
        this.timestamp = date;
        this.title = title;
        this.text = text;
        this.logo = logo;
        this.sort = sort;
    }

    /**
     * Builds an entry carrying only a type and the isFake flag; newsId, title, logo and text stay
     * empty and sort stays 0.
     */
    public News(boolean isFake, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.newsId = "";
        this.timestamp = "";
        this.title = "";
        this.logo = "";
        this.text = "";
        this.type = "fake_news";
        this.type = type;
        this.isFake = isFake;
    }
}
