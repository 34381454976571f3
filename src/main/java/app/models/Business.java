/*
 * Holds one business record as nine public mutable strings. Here website comes before mobile,
 * unlike in saveBusinessData's parameters, so callers must match each argument to its position.
 */
package app.models;

public class Business {
    public String id, name, email, website, mobile, address, categoryId, categoryName, logoUrl;

    public Business(String id, String name, String email, String website, String mobile, String address,
                    String categoryId, String categoryName, String logoUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.website = website;
        this.mobile = mobile;
        this.address = address;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.logoUrl = logoUrl;
    }
}
