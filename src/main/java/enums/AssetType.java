/*
 * Names the asset data kinds; the text value of each is its constant name.
 */
package enums;

/**
 * The kinds of asset data kept for a customer's order assets; getValue() is the stored type and
 * the visit field's name.
 */
public enum AssetType {
    ASSET_IMAGE,
    ASSET_SERIAL;

    /**
     * Returns name(), so renaming a constant changes the text stored and sent.
     */
    public String getValue() {
        return name();
    }
}
