/*
 * Payload under "Data": a single UserDTO under the key "user".
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

public class UserSelfResponseData {
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
