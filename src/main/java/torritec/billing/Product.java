/*
 * Holds one product's store details as parsed by InventoryQueryTask; every field starts null, and
 * clear() nulls them again before a products list is replaced.
 */
package torritec.billing;

public class Product {
    final BillingManager owner;
    public String productId;
    public String type;
    public String price;
    public String title;
    public String description;

    public Product(BillingManager billingManager) {
        this.owner = billingManager;
        this.productId = null;
        this.type = null;
        this.price = null;
        this.title = null;
        this.description = null;
    }

    public void clear() {
        this.productId = null;
        this.type = null;
        this.price = null;
        this.title = null;
        this.description = null;
    }
}
