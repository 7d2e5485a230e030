/*
 * Payload under "Data": a read-only content list of MarketProductTargetAchievementDto rows, null
 * when content is absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;

import java.util.List;

public class MarketProductTargetAchievementResponseData {
    private List<MarketProductTargetAchievementDto> content;

    public List<MarketProductTargetAchievementDto> getContent() {
        return content;
    }
}
