/*
 * Holds one downloaded order's order id, invoice id and image URL as public strings.
 */
package app.models;

public class DownloadItem {
    public String orderId, invoiceId, imageUrl;

    public DownloadItem(String orderId, String invoiceId, String imageUrl) {
        this.orderId = orderId;
        this.invoiceId = invoiceId;
        this.imageUrl = imageUrl;
    }
}
