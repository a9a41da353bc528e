package com.quanevan.tyty.qpinst.ui.organizationSchema.model;

/**
 * The kinds of row in an organization schema list, each with its adapter item type.
 */
public enum eOrganizationSchemaType {
    User(1),
    Department(2);

    private final int itemType;

    eOrganizationSchemaType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
