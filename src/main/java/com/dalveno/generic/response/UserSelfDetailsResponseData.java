package com.dalveno.generic.response;

public class UserSelfDetailsResponseData {
    private Long id;
    private String fullName;
}
