package com.torneno.type;

/**
 * Where the XSD files of the built-in record types lie on the class path. Each path is absolute,
 * so it is read the same way from any class.
 */
public final class SystemRecordTypes {

    private static final String XSD_FOLDER = "/com/torneno/type/xsd/";

    private SystemRecordTypes() {
    }

    /**
     * The types generated from the Java classes of the product.
     */
    public static String getGeneratedPojoTypesPath() {
        return XSD_FOLDER + "generated-pojo-types.xsd";
    }

    /**
     * The system record types.
     */
    public static String getSystemRecordTypesPath() {
        return XSD_FOLDER + "system-record-types.xsd";
    }

    /**
     * The types generated from the Java classes of the plug-ins.
     */
    public static String getGeneratedPluginPojoTypesPath() {
        return XSD_FOLDER + "generated-plugin-pojo-types.xsd";
    }
}
