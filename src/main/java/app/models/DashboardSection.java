/*
 * Adds no fields or behaviour to DashboardItem and differs from it only in its type.
 */
package app.models;

public class DashboardSection extends DashboardItem {

    public DashboardSection(String title, String imageUrl, String subCategoryId, String status, String message) {
        super(title, imageUrl, subCategoryId, status, message);
    }
}
