/*
 * Pairs a product id with its productImages string, both public and mutable.
 */
package app.models;

public class ProductImage {
    public String productId, productImages;

    public ProductImage(String productId, String productImages) {
        this.productId = productId;
        this.productImages = productImages;
    }
}
