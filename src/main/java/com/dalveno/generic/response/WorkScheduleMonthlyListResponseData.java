/*
 * Payload under "Data" for the monthly work schedule: a content list of WorkScheduleDto entries.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.workSchedule.WorkScheduleDto;

import java.util.List;

public class WorkScheduleMonthlyListResponseData {
    private List<WorkScheduleDto> content;

    public List<WorkScheduleDto> getContent() {
        return content;
    }
}
