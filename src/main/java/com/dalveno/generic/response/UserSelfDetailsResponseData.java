/*
 * The user's own id, full name and role; only the role has a getter, a nested
 * UserSelfDetailDto.RoleModelDto.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.UserSelfDetailDto;

public class UserSelfDetailsResponseData {
    private Long id;
    private String fullName;
    private UserSelfDetailDto.RoleModelDto role;

    public UserSelfDetailDto.RoleModelDto getRole() {
        return role;
    }
}
