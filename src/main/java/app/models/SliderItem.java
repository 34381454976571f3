/*
 * Holds one slider entry as six public mutable strings: its id, type, image URL, subcategory id,
 * status and message.
 */
package app.models;

public class SliderItem {
    public String sliderId, type, imageUrl, subCategoryId, status, message;

    public SliderItem(String sliderId, String type, String imageUrl, String subCategoryId, String status, String message) {
        this.sliderId = sliderId;
        this.type = type;
        this.imageUrl = imageUrl;
        this.subCategoryId = subCategoryId;
        this.status = status;
        this.message = message;
    }
}
