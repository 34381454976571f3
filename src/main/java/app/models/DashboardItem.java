/*
 * Holds one dashboard entry as five public mutable strings: title, image URL, subcategory id,
 * status and message.
 */
package app.models;

public class DashboardItem {
    public String title, imageUrl, subCategoryId, status, message;

    public DashboardItem(String title, String imageUrl, String subCategoryId, String status, String message) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.subCategoryId = subCategoryId;
        this.status = status;
        this.message = message;
    }
}
