/*
 * Holds a category's id, name, initials and image as four public mutable strings.
 */
package app.models;

public class CategoryItem {
    public String id, name, initials, image;

    public CategoryItem(String id, String name, String initials, String image) {
        this.id = id;
        this.name = name;
        this.initials = initials;
        this.image = image;
    }
}
