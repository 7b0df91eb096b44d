package app.model;

/** An open order's number, address and status, shown when the client's address is checked. */
public final class OrderAddressInfo {
    public final String orderNumber;
    public final String orderAddress;
    public final String orderStatus;

    public OrderAddressInfo(String orderNumber, String orderAddress, String orderStatus) {
        this.orderNumber = orderNumber;
        this.orderAddress = orderAddress;
        this.orderStatus = orderStatus;
    }
}
