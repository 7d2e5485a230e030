/*
 * Converts downloaded records to DailyShiftDTO objects through RecordMapper, matching fields by
 * name.
 */
package model;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.List;

import mapper.RecordMapper;

public class DailyShiftMapper {
    /** Takes downloaded shifts over into daily shifts. */
    public static List<DailyShiftDTO> map(List<?> records) {
        return RecordMapper.map(records, DailyShiftDTO.class);
    }
}
