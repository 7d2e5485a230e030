package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import java.util.List;

public class PjpDateWiseZaltaRoDetailsResponseData {
    private List<ZaltaRoDetailDTO> content;

    public List<ZaltaRoDetailDTO> getContent() {
        return content;
    }
}
