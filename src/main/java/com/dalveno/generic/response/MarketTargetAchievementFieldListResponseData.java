/*
 * Payload under "Data": the content list of TargetAchievementFieldDto entries, null when content
 * is absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;

import java.util.List;

public class MarketTargetAchievementFieldListResponseData {
    private List<TargetAchievementFieldDto> content;

    public List<TargetAchievementFieldDto> getContent() {
        return content;
    }
}
