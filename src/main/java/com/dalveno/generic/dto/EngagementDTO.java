/*
 * Ties an engagement id to the distributor, customer and user involved, each held as its own DTO
 * and all readable and writable. Any nested DTO may be null, so check before chaining, as in
 * getCustomer().getId().
 */
package com.dalveno.generic.dto;

public class EngagementDTO {
    private Long id;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private UserDTO user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
