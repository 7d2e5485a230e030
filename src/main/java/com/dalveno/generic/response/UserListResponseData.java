/*
 * Payload under "Data": the users as a content list of SubordinateListDto entries.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SubordinateListDto;

import java.util.List;

public class UserListResponseData {
    private List<SubordinateListDto> content;

    public List<SubordinateListDto> getContent() {
        return content;
    }
}
