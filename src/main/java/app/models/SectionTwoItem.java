package app.models;

public class SectionTwoItem {
    public String title, imageUrl, subCategoryId, type, message;

    public SectionTwoItem(String title, String imageUrl, String subCategoryId, String type, String message) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.subCategoryId = subCategoryId;
        this.type = type;
        this.message = message;
    }
}
