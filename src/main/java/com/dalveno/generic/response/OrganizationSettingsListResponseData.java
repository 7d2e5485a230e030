/*
 * Payload under "Data": the settings as a content list of ModularSettingsDTO, null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ModularSettingsDTO;

import java.util.List;

public class OrganizationSettingsListResponseData {
    private List<ModularSettingsDTO> content;

    public List<ModularSettingsDTO> getContent() {
        return content;
    }
}
