/*
 * Holds one image value, null until filled, read through getImage.
 */
package model;

/**
 * What was captured during a customer engagement: the asset image.
 */
public class EngagementPrefs {
    private String image;

    public String getImage() {
        return image;
    }
}
