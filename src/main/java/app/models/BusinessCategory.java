/*
 * Holds a business category's id, name, icon and initials as public mutable strings.
 */
package app.models;

public class BusinessCategory {
    public String id, name, icon, initials;

    public BusinessCategory(String id, String name, String icon, String initials) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.initials = initials;
    }
}
