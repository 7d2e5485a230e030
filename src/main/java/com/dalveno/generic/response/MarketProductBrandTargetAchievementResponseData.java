/*
 * Payload under "Data": a content list of MarketProductBrandTargetAchievementDTO rows, left null
 * by Gson when content is absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;

import java.util.List;

public class MarketProductBrandTargetAchievementResponseData {
    private List<MarketProductBrandTargetAchievementDTO> content;

    public List<MarketProductBrandTargetAchievementDTO> getContent() {
        return content;
    }
}
