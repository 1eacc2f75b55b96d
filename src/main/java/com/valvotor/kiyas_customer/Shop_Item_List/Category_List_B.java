/*
 * Holds one category as three strings (an id, a name and a sub-category description), which the
 * constructor sets together; getters and setters then read or replace them one at a time, and
 * toString prints all three.
 */
package com.valvotor.kiyas_customer.Shop_Item_List;

public class Category_List_B {

    /**
     * These start as empty strings, but the constructor overwrites each one with its argument, so
     * a null passed in stays null.
     */
    String CategoryId = "", CategoryName = "", SubCategoryDesc = "";

    public Category_List_B(String categoryId, String categoryName, String subCategoryDesc) {
        CategoryId = categoryId;
        CategoryName = categoryName;
        SubCategoryDesc = subCategoryDesc;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getSubCategoryDesc() {
        return SubCategoryDesc;
    }

    public void setSubCategoryDesc(String subCategoryDesc) {
        SubCategoryDesc = subCategoryDesc;
    }

    @Override
    public String toString() {
        return "Category_List_B{" +
                "CategoryId='" + CategoryId + '\'' +
                ", CategoryName='" + CategoryName + '\'' +
                ", SubCategoryDesc='" + SubCategoryDesc + '\'' +
                '}';
    }
}
