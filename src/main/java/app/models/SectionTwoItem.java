/*
 * Holds the same five strings as DashboardItem but does not extend it, so the two types are not
 * interchangeable.
 */
package app.models;

public class SectionTwoItem {
    public String title, imageUrl, subCategoryId, status, message;

    public SectionTwoItem(String title, String imageUrl, String subCategoryId, String status, String message) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.subCategoryId = subCategoryId;
        this.status = status;
        this.message = message;
    }
}
