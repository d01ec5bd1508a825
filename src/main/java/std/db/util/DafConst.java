package std.db.util;

public class DafConst {

    public static String PROPERTY_PATH;
    /**
     * This default is replaced by the servlet's init parameter at startup, when there is one.
     */
    public static String PROPERTY_NAME = "connection";

}
