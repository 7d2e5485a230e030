/*
 * One image of a product, held as a read-only string.
 */
package com.dalveno.generic.dto;

public class ProductImageDTO {
    private String image;

    public String getImage() {
        return image;
    }
}
