/*
 * Delegates to RecordMapper, which copies each record into a ProductBrand by matching field names.
 */
package mapper;

import java.util.List;

import entity.ProductBrand;

/** Takes downloaded product brands over into rows of the product brands table. */
public class ProductBrandMapper {
    public static List<ProductBrand> toBrandList(List<?> records) {
        return RecordMapper.map(records, ProductBrand.class);
    }
}
