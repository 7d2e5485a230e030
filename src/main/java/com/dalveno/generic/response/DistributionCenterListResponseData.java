/*
 * Holds the distribution centers under the key content as a list of DistributionCenterDTO.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributionCenterDTO;

import java.util.List;

public class DistributionCenterListResponseData {
    private List<DistributionCenterDTO> content;

    public List<DistributionCenterDTO> getContent() {
        return content;
    }
}
