/*
 * Exposes its values through getters only; nothing here sets them, so each stays null until filled
 * by reflection.
 */
package checkout;

import com.dalveno.generic.dto.ContractDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ProductDTO;

import entity.Retailer;

/**
 * What a cart's check-out gave: the contract, customer, product and retailer that price its
 * lines, and whether the customer is an estimated one.
 */
public class CheckOutResult {
    private ContractDTO contract;
    private CustomerDTO customer;
    private ProductDTO product;
    private Retailer retailer;
    private Boolean estimatedCustomer;

    public ContractDTO getContract() {
        return contract;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    /**
     * A Boolean, so null is distinct from false, and unboxing a null throws.
     */
    public Boolean isEstimatedCustomer() {
        return estimatedCustomer;
    }
}
