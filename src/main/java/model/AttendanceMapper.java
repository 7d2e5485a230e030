/*
 * Copies downloaded records into UserAttendanceDTO objects through RecordMapper, keeping the ones
 * that already are that type.
 */
package model;

import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.List;

import mapper.RecordMapper;

public class AttendanceMapper {
    /** Takes downloaded attendance records over into the user's attendance entries. */
    public static List<UserAttendanceDTO> fromDtos(List<?> records) {
        return RecordMapper.map(records, UserAttendanceDTO.class);
    }
}
