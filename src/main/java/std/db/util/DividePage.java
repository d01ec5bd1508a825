/*
 * Pages through a scrollable ResultSet that the caller gives to setResultSet, with 15 rows per
 * page unless setDisplay changes it. The row and page counts come from moving the cursor to the
 * last row, reading its number, and moving back to the first row. absolute limits its target to
 * totalRow, which is set only by getTotalRow, so that method has to run first.
 */
package std.db.util;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DividePage {
    private ResultSet resultSet;
    private int pageSize = 15; // default page size
    private int totalPage;
    private int totalRow;
    private int page = 1;

    public DividePage() {

    }

    public int getTotalPage() throws SQLException {

        if (getDisplay() > 0) {
            last();

            // An empty result, whose getRow is 0 after last, also counts as one page.
            if (resultSet.getRow() <= getDisplay()) {
                totalPage = 1;
            } else {
                // Rounds up: 31 rows at 15 per page give 31 / 15 = 2, and the remainder of 1 adds
                // a page, for 3.
                totalPage = resultSet.getRow() / getDisplay();

                if (resultSet.getRow() % getDisplay() != 0) {
                    totalPage++;
                }
            }
            first();
        }

        return totalPage;
    }

    public int getTotalRow() throws SQLException {

        if (getDisplay() > 0) {
            last();
            totalRow = resultSet.getRow();
            first();
        }

        return totalRow;
    }

    public void last() throws SQLException {
        resultSet.last();
    }

    public void first() throws SQLException {

        resultSet.first();
    }

    public int getDisplay() {
        return pageSize;
    }

    public void setDisplay(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean absolute(int row) throws SQLException {
        if (row <= 0) {
            resultSet.beforeFirst();

            return true;
        }

        // A row past the end goes to the last counted row, so with 40 rows absolute(50) lands on
        // row 40.
        if (row > totalRow) {
            return resultSet.absolute(totalRow);
        }

        return resultSet.absolute(row);
    }

    public boolean relative(int row) throws SQLException{
      return resultSet.relative(row);
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
