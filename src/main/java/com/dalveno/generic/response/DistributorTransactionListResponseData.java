/*
 * Holds the transactions under the key content as a list of DistributorTransactionDTO.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorTransactionDTO;

import java.util.List;

public class DistributorTransactionListResponseData {
    private List<DistributorTransactionDTO> content;

    public List<DistributorTransactionDTO> getContent() {
        return content;
    }
}
