package std.db.servlet;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import std.db.util.DafConst;

public class WebInitServlet extends HttpServlet {

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
            IOException {
            }

    public void doGet(HttpServletRequest request,
                      HttpServletResponse response) throws ServletException,
            IOException {
            }

    @Override
    public void init() throws ServletException {
        initParam();
    }

    public void initParam() throws ServletException {
        // PROPERTY_PATH ends with a separator so that a file name can be appended directly; a null
        // real path becomes the text "null".
        DafConst.PROPERTY_PATH = getServletContext().getRealPath("/WEB-INF") + File.separator;
        // The default of DafConst.PROPERTY_NAME stays when the context parameter is absent.
        String propertyName = getServletContext().getInitParameter(
            "PROPERTY_NAME");
        if (propertyName != null)
            DafConst.PROPERTY_NAME = propertyName;

    }
}
