/*
 * Payload under "Data": the content list of MovementListDto rows, null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MovementListDto;

import java.util.List;

public class MovementListResponseData {
    private List<MovementListDto> content;

    public List<MovementListDto> getContent() {
        return content;
    }
}
