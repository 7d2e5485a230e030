package com.dalveno.generic.response;

import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListDTO;

import java.util.List;

public class AlviRoByOrderListResponseData {
    private List<AlviRoByOrderListDTO> list;

    public List<AlviRoByOrderListDTO> getList() {
        return list;
    }
}
