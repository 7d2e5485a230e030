/*
 * Payload under "Data": the content list of TrainingDTO entries, null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

import java.util.List;

public class TrainingListResponseData {
    private List<TrainingDTO> content;

    public List<TrainingDTO> getContent() {
        return content;
    }
}
