/*
 * Carries one secondary order for display: the parties it involves (distributor, customer, market
 * and creating user) as small nested id, name and code holders, the order lines with their
 * products, money totals at order and line level, state flags, and the returns recorded against
 * it. Every member is written through a setter and none is read inside the class, so a caller
 * fills an instance field by field. Nothing computes or checks the totals. Boxed types let any
 * value stay null until it is set.
 */
package com.dalveno.generic.dto.akijFlour;

import com.dalveno.generic.dto.SecondaryOrderDetailDTO;
import java.util.List;

/**
 * A secondary order as the order screens of the akijFlour organization show it, built from a SecondaryOrderDTO.
 */
public class SecondaryOrderDto {
    private Long id;
    /**
     * This is the nested DistributorDto of this class, not the DistributorDto of the microservice
     * package; importing that one here would clash with this name.
     */
    private DistributorDto distributor;
    private CustomerDto customer;
    private MarketDto market;
    private String paymentType;
    private String remarks;
    /**
     * complete and approved are Boolean, not boolean, so an order that is never given either flag
     * holds null, and code that reads them must treat null apart from false.
     */
    private Boolean complete;
    /**
     * The order totals are stored values: nothing here adds up the items, so after the items
     * change the caller must set subTotal, vatTotal, discountTotal and totalAmount again to keep
     * them matching.
     */
    private Double subTotal;
    private Double vatTotal;
    private Double discountTotal;
    private Double totalAmount;
    private List<SecondaryOrderItemDto> items;
    private UserDto orderCreatedBy;
    private Boolean approved;
    /**
     * createdAt and status are plain strings; no format or set of allowed values is checked.
     */
    private String createdAt;
    private String status;
    /**
     * Returns use SecondaryOrderDetailDTO rather than the nested item class, and totalReturnAmount
     * is set separately, not summed from this list.
     */
    private List<SecondaryOrderDetailDTO> returnList;
    private Double totalReturnAmount;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDistributor(DistributorDto distributor) {
        this.distributor = distributor;
    }

    public void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

    public void setMarket(MarketDto market) {
        this.market = market;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public void setVatTotal(Double vatTotal) {
        this.vatTotal = vatTotal;
    }

    public void setDiscountTotal(Double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes the caller makes to that list show in
     * this order.
     */
    public void setItems(List<SecondaryOrderItemDto> items) {
        this.items = items;
    }

    public void setOrderCreatedBy(UserDto orderCreatedBy) {
        this.orderCreatedBy = orderCreatedBy;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReturnList(List<SecondaryOrderDetailDTO> returnList) {
        this.returnList = returnList;
    }

    public void setTotalReturnAmount(Double totalReturnAmount) {
        this.totalReturnAmount = totalReturnAmount;
    }

    /** The distributor of the order. */
    public static class DistributorDto {
        /**
         * DistributorDto, CustomerDto and MarketDto share the id, name and code shape; because
         * they are static nested classes, they can be built without an enclosing order.
         */
        private Long id;
        private String name;
        private String code;

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** The customer of the order. */
    public static class CustomerDto {
        private Long id;
        private String name;
        private String code;
        private String address;

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /** The market of the order. */
    public static class MarketDto {
        private Long id;
        private String name;
        private String code;

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** The user who created the order. */
    public static class UserDto {
        private Long id;
        private String name;
        private String code;
        /**
         * UserDto alone adds a role id to the shared id, name and code.
         */
        private Long userRoleId;

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setUserRoleId(Long userRoleId) {
            this.userRoleId = userRoleId;
        }
    }

    /** A line of the order. */
    public static class SecondaryOrderItemDto {
        private Long id;
        /**
         * Quantity is a Double, so fractional quantities fit. The line figures are set one by one
         * and never derived, so subTotal, vatTotal, discountTotal and totalAmount agree with
         * quantity, price, discount and vat only if the caller makes them agree.
         */
        private Double quantity;
        private Double price;
        private Double discount;
        private Double vat;
        private Double subTotal;
        private Double vatTotal;
        private Double discountTotal;
        private Double totalAmount;
        /**
         * ProductDto is nested inside the item class, so outside code names it
         * SecondaryOrderItemDto.ProductDto.
         */
        private ProductDto product;

        public void setId(Long id) {
            this.id = id;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public void setVat(Double vat) {
            this.vat = vat;
        }

        public void setSubTotal(Double subTotal) {
            this.subTotal = subTotal;
        }

        public void setVatTotal(Double vatTotal) {
            this.vatTotal = vatTotal;
        }

        public void setDiscountTotal(Double discountTotal) {
            this.discountTotal = discountTotal;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setProduct(ProductDto product) {
            this.product = product;
        }

        /** The product of an item. */
        public static class ProductDto {
            private Long id;
            private String name;
            private String code;

            public void setId(Long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
