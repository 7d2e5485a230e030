/*
 * Wraps one EngagementDTO under the key engagement rather than a list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.EngagementDTO;

public class EngagementDetailsResponseData {
    private EngagementDTO engagement;

    public EngagementDTO getEngagement() {
        return engagement;
    }
}
