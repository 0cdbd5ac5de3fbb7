/*
 * A card item: the constructor marks it kind 0, its download address is the url held in content,
 * and it counts as a rich (page) download only when contentType is 1.
 */
package com.torterel.neighbour.model;

import java.io.Serializable;

/**
 * A card: contentType 0 shows the texts and pictures of its content, 1 the page at content.url.
 */
public class CardItem extends BaseItem {
    public int contentType;
    public Content content = new Content();

    public CardItem() {
        kind = 0;
    }

    @Override
    public String getDownloadUrl() {
        return content.url;
    }

    @Override
    public boolean isRich() {
        return contentType == 1;
    }

    /**
     * Itself Serializable, so a CardItem can still be written whole into an intent.
     */
    public static class Content implements Serializable {
        public String url;
        public String filePath;
        public String title;
        public String message;
        public String description;
        /** Picture url. */
        public String image;
        /** Icon url. */
        public String icon;
        public String label;
    }
}
