/*
 * Payload under "Data": report rows as a content list of MarketWiseTargetAchievementReportDto,
 * null when content is absent from the JSON.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;

import java.util.List;

public class MarketWiseTargetAchievementResponseData {
    private List<MarketWiseTargetAchievementReportDto> content;

    public List<MarketWiseTargetAchievementReportDto> getContent() {
        return content;
    }
}
