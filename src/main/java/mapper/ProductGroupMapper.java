/*
 * Copies downloaded records into ProductGroup rows through RecordMapper, matching fields by name.
 */
package mapper;

import java.util.List;

import entity.ProductGroup;

/** Takes downloaded product groups over into rows of the product groups table. */
public class ProductGroupMapper {
    public static List<ProductGroup> toProductGroups(List<?> records) {
        return RecordMapper.map(records, ProductGroup.class);
    }
}
