/*
 * Payload under "Data": the tour plan detail rows as TourPlanDetailDTO, null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourPlanDetailDTO;
import java.util.List;

public class PjpDateWiseTourPlanDetailsResponseData {
    private List<TourPlanDetailDTO> content;

    public List<TourPlanDetailDTO> getContent() {
        return content;
    }
}
