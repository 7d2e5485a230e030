/*
 * Collects the distributors' ids in list order in one pass. A null list throws, and a distributor
 * without an id adds null.
 */
package mapper;

import com.dalveno.generic.dto.microservice.DistributorDto;

import java.util.ArrayList;
import java.util.List;

public class DistributorMapper {
    /** The ids of the distributors, in their order. */
    public static List<Long> toDistributorIds(List<DistributorDto> distributors) {
        List<Long> ids = new ArrayList<>();
        for (DistributorDto distributor : distributors) {
            ids.add(distributor.getId());
        }
        return ids;
    }
}
