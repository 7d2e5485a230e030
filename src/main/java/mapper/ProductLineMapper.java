/*
 * Converts downloaded records to ProductLine rows with RecordMapper; fields are matched by name.
 */
package mapper;

import java.util.List;

import entity.ProductLine;

/** Takes downloaded product lines over into rows of the product lines table. */
public class ProductLineMapper {
    public static List<ProductLine> toProductLines(List<?> records) {
        return RecordMapper.map(records, ProductLine.class);
    }
}
