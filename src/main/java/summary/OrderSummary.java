/*
 * Holds an order's payment methods, transport mode and transport flag for reading. Only getters
 * are shown, so every field is null until something else fills it.
 */
package summary;

import com.dalveno.generic.dto.TransportModeDTO;

import entity.PaymentMethod;

/**
 * The payment and transport choices of an order.
 */
public class OrderSummary {
    private PaymentMethod paymentMethod;
    private PaymentMethod paymentMethodCash;
    private PaymentMethod paymentMethodCredit;
    private TransportModeDTO transportMode;
    private Boolean tagTransportMode;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public PaymentMethod getPaymentMethodCash() {
        return paymentMethodCash;
    }

    public PaymentMethod getPaymentMethodCredit() {
        return paymentMethodCredit;
    }

    public TransportModeDTO getTransportMode() {
        return transportMode;
    }

    /**
     * Returns the boxed Boolean, so a caller that unboxes it must handle null.
     */
    public Boolean isTagTransportMode() {
        return tagTransportMode;
    }
}
