/*
 * Holds one public static array of integer attribute ids; the array reference is final, but Java
 * still lets any caller change its elements.
 */
package app.attrs;

public abstract class AttributeIds
{
    // Styleable attribute ids
    public static final int[] attributeIds = {
            16842948,
            16842987,
            16842993,
            2130969059,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969225,
            2130969551,
            2130969657,
            2130969671,
    };
}
