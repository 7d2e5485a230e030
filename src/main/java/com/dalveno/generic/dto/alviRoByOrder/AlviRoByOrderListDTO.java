package com.dalveno.generic.dto.alviRoByOrder;

public class AlviRoByOrderListDTO {
    private Long id;
    private Long orderId;
    private String returnDate;
    private Double amount;
}
