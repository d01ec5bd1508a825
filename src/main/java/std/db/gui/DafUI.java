/*
 * Connects to a database over JDBC, runs SQL scripts loaded from a file, and walks the user
 * through tabbed wizards that pick tables and fields. It then writes data access beans, join beans
 * and JSP pages under an export directory and compiles the beans with javac. launchFrame builds
 * one JFrame with a menu bar, and the menu handlers swap its content pane for one panel at a time;
 * the Load and generation items stay disabled until a connect attempt leaves a connection in
 * place. The inner listener classes hold no fields of their own. They read and write the shared
 * fields of DafUI: the connection, the list models behind each pair of candidate and chosen lists,
 * the table combo, the export path and package fields, and the per-table field hashtables. List
 * models are rebuilt through DataModel, whose contents depend on which component already holds a
 * selection, so the wizard steps have to run in tab order.
 */
package std.db.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import std.db.base.DAOForUI;
import std.db.base.Field;
import std.db.base.Table;
import std.db.base.Tables;
import std.db.codegen.GenerateDataAccessBean;
import std.db.codegen.GenerateJSP;
import std.db.codegen.GenerateJoinBean;
import std.db.codegen.GenerateJoinJSP;
import std.db.util.BuildTable;
import std.db.util.Config;
import std.db.util.ExecCmd;
import std.db.util.SQLScript;

public class DafUI {
    /**
     * Window title passed to the JFrame created in launchFrame.
     */
    private String title = "Web Data Access Framework Tools";

    /**
     * Class name field on the join wizard's third tab. It is recreated each time that tab is
     * built, filled by processClassName, and read back after GenerateJoinBean runs so the javac
     * path and the join JSP use the same name.
     */
    private JTextField className;

    private String joinFileName;

    /**
     * Free-text where condition for the join. processQueryString flattens it to one line, and
     * double-clicking an entry in selectedJoinFields appends that entry's name to it.
     */
    private JTextArea queryStringContent;
    /**
     * Join step 2 lists: the candidate list offers every field of the step 1 tables as
     * table.field, and the chosen list holds the fields handed to the join generators as all
     * fields and later offered in step 3.
     */
    private JList queryJoinFieldsList;
    private DefaultListModel queryJoinFieldsListMode;
    private JList selectedJoinFields;
    private DefaultListModel selectedJoinFieldsMode;

    /**
     * Menu item that opens the three-step join wizard; it starts disabled and the connect handler
     * enables it.
     */
    private JMenuItem ivjGenerateJoinDAO;

    //multiple tables query fields
    Hashtable queryFields = new Hashtable();
    //multiple tables display fields
    Hashtable displayFields = new Hashtable();
    /**
     * The one application window; every menu handler replaces its content pane rather than opening
     * a new frame.
     */
    private JFrame frame1;
    /**
     * Tab pane of whichever wizard is open. The NEXT handlers enable tabs through setTabEnable and
     * then step to the next index.
     */
    private JTabbedPane tabbedPane;

    /**
     * driversList and urlList are parallel arrays: the driver at index i goes with the URL prefix
     * at index i, and the driver combo handler copies the selected index across to the URL combo.
     */
    private String[] driversList = { "COM.ibm.db2.jdbc.app.DB2Driver", "com.mysql.jdbc.Driver", "net.sourceforge.jtds.jdbc.Driver",
            "com.microsoft.jdbc.sqlserver.SQLServerDriver", "sun.jdbc.odbc.JdbcOdbcDriver" };
    private String[] urlList = { "jdbc:db2:", "jdbc:mysql:", "jdbc:jtds:sqlserver://", "jdbc:microsoft:sqlserver://",
            "jdbc:odbc:" };

    /**
     * getConnection appends this to URLs that contain "jdbc:mysql:", before the URL is saved to
     * the properties file.
     */
    private String mysqlUrlSuffix = "?useUnicode=true&characterEncoding=Big5";
    /**
     * Initial text of the package field when a generation panel first creates it. packageToPath
     * turns it into std/db/dao/ under WEB-INF/src.
     */
    private static String DEFAULT_PACKAGE_NAME = "std.db.dao";

    private Object[][] columnInfo;
    private boolean fixTable = true;
    private String selecttableName;
    /**
     * Load DDL panel controls: the script path, the editable script that executeSQL runs, and the
     * read-only log that executeSQL appends to.
     */
    private JTextField ddlFile;
    private JTextArea ddlContent;
    private JTextArea ddlMsg;

    /**
     * Step 1 lists of tables not chosen and tables chosen. The chosen model also feeds ComboModel,
     * processClassName and getAllFieldNames, so it must reflect step 1 before the later steps are
     * entered.
     */
    private JList tableList;
    private JList selectedTables;
    private DefaultListModel tableListMode;
    private DefaultListModel selectedTableListMode;
    /**
     * A single text field shared by every generation panel and created only once. Its text is the
     * root under which the WEB-INF and jsp directories are made, and the GENERATE handlers append
     * a trailing separator to it.
     */
    private JTextField exportPath;
    /**
     * Candidate and chosen query fields. The DAO step 2 panel and the join step 3 panel each
     * rebuild these four fields when they are built.
     */
    private JList queryFieldsList;
    private JList selectedQueryFields;
    private DefaultListModel queryFieldsListMode;
    private DefaultListModel selectedQueryFieldsMode;
    /**
     * Candidate and chosen display fields, with the same rebuild rules as the query field lists.
     */
    private JList listFields;
    private JList selectedListFields;
    private DefaultListModel listFieldsMode;
    private DefaultListModel selectedListFieldsMode;
    /**
     * Page size field, created only by the JSP panel. It stays null until that panel is built, and
     * generateJoinJSP then keeps its default of 10.
     */
    private JTextField listPageSize;
    /**
     * Table combo whose items mirror the step 1 chosen tables through ComboModel. Its selected
     * item drives FIELDS_NAMES, and at GENERATE all of its items are copied into tables.
     */
    private JComboBox tableCombo;

    /**
     * Shared JDBC connection, where null means not connected. getConnection sets it,
     * freeConnection releases it without clearing it, and the disconnect handler sets it to null.
     */
    private Connection connection;
    /**
     * Menu components, each built lazily by its get method and cached, so each is built at most
     * once per DafUI.
     */
    private JMenuBar ivjAdminGUIJMenuBar;
    private JMenu ivjJMenu;
    private JMenu ivjJMenu2;
    private JMenu ivjJMenu1;
    private JMenu ivjJMenu3;
    private JMenuItem ivjJConnect;
    private JMenuItem ivjJDisConnect;
    private JMenuItem ivjJDisconnect;
    private JMenuItem ivjLoadDDL;

    private JMenuItem ivjJExit;
    private JMenuItem ivjGenerateDAO;
    private JMenuItem ivjGenerateJSP;

    private JMenuItem ivjHelp;
    /**
     * Connect panel controls. A new set is made every time the connect panel is built, and
     * getConnection reads whatever set was made last.
     */
    private JComboBox urlCombo;
    private JComboBox driverCombo;
    private JTextField userID;
    private JPasswordField password;
    /**
     * Comment prefix and command end symbol read by getFileText when a script is loaded; their
     * defaults are "--" and ";".
     */
    private JTextField annotationSymbol;
    private JTextField breakSymbol;
    /**
     * Package for generated classes. Whichever generation panel is built first creates it, later
     * panels reuse it, and its text survives between wizards.
     */
    private JTextField packageName;

    /**
     * Totals written by executeSQL after each run and cleared by CLEAN LOGS.
     */
    private JLabel successLabel;
    private JLabel failedLabel;
    private JLabel totalLabel;
    /**
     * When checked, executeSQL turns autocommit off and stops at the first failed command; when
     * clear, each command is committed on its own.
     */
    private JCheckBox stopRun;
    /**
     * These check boxes mirror isEncoded and nullableCheck through
     * ProcessSelectTableActionHandler, which passes those values to the generators.
     */
    private JCheckBox checkEncode;
    private JCheckBox nullableCheckBox;
    /**
     * Table names to generate for, copied from tableCombo at GENERATE. generateJSP reuses this
     * list only when its size equals the combo's item count.
     */
    private Vector tables;
    /**
     * Set by getConnection: MYSQL for URLs containing "jdbc:mysql:" and DB2 for every other URL.
     */
    private int databaseServer;
    private static final int DB2 = 1;
    private static final int MYSQL = 2;
    private static final int SQLSERVER = 3;
    /**
     * isEncoded starts false and nullableCheck starts true. The check boxes are initialised from
     * these fields, so the settings survive when panels are rebuilt.
     */
    private boolean isEncoded;
    private boolean nullableCheck = true;

    /**
     * Exit menu item: releases the connection if there is one and ignores any release error, so
     * System.exit is always reached.
     */
    private class ExitActionHandler implements ActionListener {
        ExitActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            // 參數e 代表事件
            // 這行用來結束這個程式
            if (connection != null) {
                try {
                    freeConnection();
                } catch (Exception e1) {
                }
            }
            System.exit(0);
        }
    }

    /**
     * Buttons of the JSP panel. Dispatch is on the action command, which for these buttons is
     * their text.
     */
    private class ProcessJSPActionHandler implements ActionListener {
        ProcessJSPActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("Browse")) {
                // openFileChooser opens at the current path and returns the chosen directory with
                // a trailing separator, or an empty string on cancel; an empty result leaves the
                // field unchanged.
                String JSPPathName = openFileChooser(JFileChooser.DIRECTORIES_ONLY, new File(exportPath
                        .getText()));

                if (JSPPathName != null && JSPPathName.trim().length() > 0) {
                    exportPath.setText(JSPPathName);
                }
            }
            else if (e.getActionCommand().equals("Generate")) {
                // generateJSP checks the export path and the page size itself before writing
                // anything.
                generateJSP();
            }
            else if (e.getActionCommand().equals("Reset")) {
                exportPath.setText("");
                // Restores the same page size that createGenerateJSPPanel puts in the field.
                listPageSize.setText("10");
            }

        }

    }

    /**
     * Same dispatch as ProcessJSPActionHandler, except that Generate writes the join JSP pages
     * from the join wizard's chosen field lists.
     */
    private class ProcessJoinJSPActionHandler implements ActionListener {
        ProcessJoinJSPActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("Browse")) {
                String JSPPathName = openFileChooser(JFileChooser.DIRECTORIES_ONLY, new File(exportPath
                        .getText()));

                if (JSPPathName != null && JSPPathName.trim().length() > 0) {
                    exportPath.setText(JSPPathName);
                }
            }
            else if (e.getActionCommand().equals("Generate")) {
                generateJoinJSP();
            }
            else if (e.getActionCommand().equals("Reset")) {
                exportPath.setText("");
                listPageSize.setText("10");
            }

        }

    }

    /**
     * Buttons of the Load DDL panel, dispatched on their upper-case action commands.
     */
    private class ProcessDDLActionHandler implements ActionListener {
        ProcessDDLActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("Browse")) {
                // FILES_ONLY mode, starting from the folder of the path already typed; a cancel
                // returns an empty string and leaves the path unchanged.
                String ddlFileName = openFileChooser(JFileChooser.FILES_ONLY, new File(ddlFile.getText()));

                if (ddlFileName != null && ddlFileName.trim().length() > 0) {
                    ddlFile.setText(ddlFileName);
                }
            }
            else if (e.getActionCommand().equals("LOAD")) {
                String sqlCommand = "";
                // Replaces the editor text with the processed script. On a read error getFileText
                // shows a dialog and returns whatever text it gathered before the error.
                sqlCommand = getFileText(ddlFile.getText(), breakSymbol.getText(), annotationSymbol
                        .getText());

                ddlContent.setText(sqlCommand);

            }
            else if (e.getActionCommand().equals("EXECUTE SQL SCRIPT")) {
                // Runs what the editor holds, which may have been edited after LOAD; an empty
                // editor only produces a notice.
                if (ddlContent.getText() != null && ddlContent.getText().length() > 0) {
                    executeSQL();
                }
                else {
                    JOptionPane.showMessageDialog(null, "Information is not completed", "Info",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else if (e.getActionCommand().equals("RESET")) {
                ddlContent.setText("");
            }
            else if (e.getActionCommand().equals("CLEAN LOGS")) {
                // Clears only the log and the totals; the script in the editor stays.
                ddlMsg.setText("");
                totalLabel.setText("");
                successLabel.setText("");
                failedLabel.setText("");
            }
        }
    }

    /**
     * Step 1 of the DAO wizard. The four move buttons shift table names between the two models,
     * NEXT prepares step 2, and RESET reloads the tables from the database.
     */
    private class ProcessSelectTablesActionHandler implements ActionListener {
        ProcessSelectTablesActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(">")) {
                // Copies the highlighted names into the chosen model, then removes every name the
                // chosen model holds from the candidates. For example, candidates [A,B,C] with B
                // highlighted give chosen [B] and candidates [A,C]. The copy must come first,
                // because the highlighted indices refer to the candidate list as it was before
                // anything is removed.
                selectedTableListMode = addElements(tableListMode, selectedTableListMode, tableList);
                selectedTables.setModel(selectedTableListMode);
                tableListMode = removeElements(tableListMode, selectedTableListMode);
                tableList.setModel(tableListMode);
            }
            else if (e.getActionCommand().equals(">>")) {
                // Appends every candidate to the chosen model, then empties the candidate model in
                // place.
                selectedTableListMode = addAllElements(tableListMode, selectedTableListMode);

                selectedTables.setModel(selectedTableListMode);
                tableListMode.removeAllElements();

                tableList.setModel(tableListMode);
            }
            else if (e.getActionCommand().equals("<")) {
                // Mirror of ">": highlighted chosen names go back to the candidates, and
                // everything now among the candidates is removed from the chosen model.
                tableListMode = addElements(selectedTableListMode, tableListMode, selectedTables);
                tableList.setModel(tableListMode);
                selectedTableListMode = removeElements(selectedTableListMode, tableListMode);
                selectedTables.setModel(selectedTableListMode);

            }
            else if (e.getActionCommand().equals("<<")) {
                tableListMode = addAllElements(selectedTableListMode, tableListMode);

                tableList.setModel(tableListMode);
                selectedTableListMode.removeAllElements();
                selectedTables.setModel(selectedTableListMode);
            }
            else if (e.getActionCommand().equals("NEXT")) {
                // The combo is rebuilt first because DefaultComboBoxModel selects the first name
                // added, and the FIELDS_NAMES models built next read the combo's selected table.
                // Both candidate lists then hold that table's fields, while the chosen field lists
                // keep their current models.
                tableCombo.setModel(new ComboModel());

                queryFieldsListMode = new DataModel(DataModel.FIELDS_NAMES);

                queryFieldsList.setModel(queryFieldsListMode);

                listFieldsMode =  new DataModel(DataModel.FIELDS_NAMES);;

                listFields.setModel(listFieldsMode);

                // Enables tabs 0 and 1, then moves from step 1 to step 2.
                setTabEnable(1);
                tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex() + 1);
            }
            else if (e.getActionCommand().equals("RESET")) {

                // Reloads every table name from the connection into the candidates and starts an
                // empty chosen model, which discards any earlier choice.
                tableListMode = new DataModel(DataModel.TABLE_NAMES);

                tableList.setModel(tableListMode);
                selectedTableListMode = new DataModel(DataModel.NONE);

                selectedTables.setModel(selectedTableListMode);
            }

        }

    }

    /**
     * Step 1 of the join wizard. The moves and RESET are the same as in the DAO wizard, but NEXT
     * fills step 2 with qualified field names from every chosen table.
     */
    private class ProcessSelectJoinTablesActionHandler implements ActionListener {
        ProcessSelectJoinTablesActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(">")) {
                selectedTableListMode = addElements(tableListMode, selectedTableListMode, tableList);
                selectedTables.setModel(selectedTableListMode);
                tableListMode = removeElements(tableListMode, selectedTableListMode);
                tableList.setModel(tableListMode);
            }
            else if (e.getActionCommand().equals(">>")) {
                selectedTableListMode = addAllElements(tableListMode, selectedTableListMode);

                selectedTables.setModel(selectedTableListMode);
                tableListMode.removeAllElements();

                tableList.setModel(tableListMode);
            }
            else if (e.getActionCommand().equals("<")) {
                tableListMode = addElements(selectedTableListMode, tableListMode, selectedTables);
                tableList.setModel(tableListMode);
                selectedTableListMode = removeElements(selectedTableListMode, tableListMode);
                selectedTables.setModel(selectedTableListMode);

            }
            else if (e.getActionCommand().equals("<<")) {
                tableListMode = addAllElements(selectedTableListMode, tableListMode);

                tableList.setModel(tableListMode);
                selectedTableListMode.removeAllElements();
                selectedTables.setModel(selectedTableListMode);
            }
            else if (e.getActionCommand().equals("NEXT")) {
                // Candidates become every field of every chosen table, written as table.field by
                // getAllFieldNames, and the chosen join fields start empty.
                queryJoinFieldsListMode = new DataModel( DataModel.ALL_FIELDS_NAMES);

                queryJoinFieldsList.setModel(queryJoinFieldsListMode);

                selectedJoinFieldsMode = new DataModel(DataModel.NONE);

                selectedJoinFields.setModel(selectedJoinFieldsMode);
                setTabEnable(1);
                tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex() + 1);
            }
            else if (e.getActionCommand().equals("RESET")) {

                tableListMode = new DataModel(DataModel.TABLE_NAMES);
                tableList.setModel(tableListMode);
                selectedTableListMode = new DataModel(DataModel.NONE);

                selectedTables.setModel(selectedTableListMode);
            }

        }

    }

    /**
     * Step 2 of the join wizard: moves join fields between the lists, and NEXT carries the chosen
     * fields into step 3.
     */
    private class ProcessSelectJoinFieldsActionHandler implements ActionListener {
        ProcessSelectJoinFieldsActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(">")) {
                // Same copy-then-remove move as for tables, applied to the qualified field names.
                selectedJoinFieldsMode = addElements(queryJoinFieldsListMode, selectedJoinFieldsMode,
                        queryJoinFieldsList);
                selectedJoinFields.setModel(selectedJoinFieldsMode);
                queryJoinFieldsListMode = removeElements(queryJoinFieldsListMode,
                        selectedJoinFieldsMode);
                queryJoinFieldsList.setModel(queryJoinFieldsListMode);
            }
            else if (e.getActionCommand().equals(">>")) {
                selectedJoinFieldsMode = addAllElements(queryJoinFieldsListMode,
                        selectedJoinFieldsMode);

                selectedJoinFields.setModel(selectedJoinFieldsMode);
                // The helper empties the model in place and returns the same object, so the
                // reassignment keeps the same model.
                queryJoinFieldsListMode = removeAllElements(queryJoinFieldsListMode);

                queryJoinFieldsList.setModel(queryJoinFieldsListMode);

            }
            else if (e.getActionCommand().equals("<")) {
                queryJoinFieldsListMode = addElements(selectedJoinFieldsMode, queryJoinFieldsListMode,
                        selectedJoinFields);
                queryJoinFieldsList.setModel(queryJoinFieldsListMode);
                selectedJoinFieldsMode = removeElements(selectedJoinFieldsMode, queryJoinFieldsListMode);
                selectedJoinFields.setModel(selectedJoinFieldsMode);

            }
            else if (e.getActionCommand().equals("<<")) {
                queryJoinFieldsListMode = addAllElements(selectedJoinFieldsMode, queryJoinFieldsListMode);

                queryJoinFieldsList.setModel(queryJoinFieldsListMode);
                selectedJoinFieldsMode = removeAllElements(selectedJoinFieldsMode);
                selectedJoinFields.setModel(selectedJoinFieldsMode);
            }
            else if (e.getActionCommand().equals("NEXT")) {
                // Step 3 starts with empty chosen lists, and both of its candidate lists are
                // filled by JOIN_FIELDS_NAMES from the join fields chosen here. Only those fields
                // can therefore become query or display fields of the join pages.
                selectedQueryFieldsMode =  new DataModel(DataModel.NONE);

                selectedQueryFields.setModel(selectedQueryFieldsMode);

                selectedListFieldsMode = new DataModel(DataModel.NONE);;

                selectedListFields.setModel(selectedListFieldsMode);

                queryFieldsListMode = new DataModel(DataModel.JOIN_FIELDS_NAMES);

                queryFieldsList.setModel(queryFieldsListMode);

                listFieldsMode = new DataModel(DataModel.JOIN_FIELDS_NAMES);
                listFields.setModel(listFieldsMode);

                // className is null until the step 3 panel has been built. getJTabbedJoinPane
                // builds it before showing the pane, so the name here follows the step 1 tables;
                // two chosen tables give their two processed names joined by "_".
                if (className != null)
                    className.setText(processClassName());

                // Enables tabs 0 to 2, then moves to step 3.
                setTabEnable(2);
                tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex() + 1);
            }
            else if (e.getActionCommand().equals("RESET")) {

                // Reloads the candidates from the current step 1 choice, empties the chosen fields
                // and clears the where condition; setText(null) on a text area leaves it empty.
                queryJoinFieldsListMode = new DataModel(DataModel.ALL_FIELDS_NAMES);
                queryJoinFieldsList.setModel(queryJoinFieldsListMode);
                selectedJoinFieldsMode = new DataModel(DataModel.NONE);

                selectedJoinFields.setModel(selectedJoinFieldsMode);
                queryStringContent.setText(null);
            }

        }

    }

    /**
     * Query field moves, used on both the DAO step 2 panel and the join step 3 panel; each panel
     * installs its own models into the shared fields this handler uses.
     */
    private class ProcessSelectQueryFieldsActionHandler implements ActionListener {
        ProcessSelectQueryFieldsActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("Browse")) {
                String ddlFileName = openFileChooser(JFileChooser.DIRECTORIES_ONLY, new File(exportPath
                        .getText()));

                if (ddlFileName != null && ddlFileName.trim().length() > 0) {
                    exportPath.setText(ddlFileName);
                }
            }
            else if (e.getActionCommand().equals(">")) {
                // Copy-then-remove move between the candidate and chosen query fields; nothing
                // moves when no entry is highlighted.
                selectedQueryFieldsMode = addElements(queryFieldsListMode, selectedQueryFieldsMode,
                        queryFieldsList);
                selectedQueryFields.setModel(selectedQueryFieldsMode);
                queryFieldsListMode = removeElements(queryFieldsListMode, selectedQueryFieldsMode);
                queryFieldsList.setModel(queryFieldsListMode);
            }
            else if (e.getActionCommand().equals(">>")) {
                selectedQueryFieldsMode = addAllElements(queryFieldsListMode, selectedQueryFieldsMode);

                selectedQueryFields.setModel(selectedQueryFieldsMode);
                queryFieldsListMode = removeAllElements(queryFieldsListMode);
                queryFieldsList.setModel(queryFieldsListMode);
            }
            else if (e.getActionCommand().equals("<")) {
                queryFieldsListMode = addElements(selectedQueryFieldsMode, queryFieldsListMode,
                        selectedQueryFields);
                queryFieldsList.setModel(queryFieldsListMode);
                selectedQueryFieldsMode = removeElements(selectedQueryFieldsMode, queryFieldsListMode);
                selectedQueryFields.setModel(selectedQueryFieldsMode);

            }
            else if (e.getActionCommand().equals("<<")) {
                queryFieldsListMode = addAllElements(selectedQueryFieldsMode, queryFieldsListMode);

                queryFieldsList.setModel(queryFieldsListMode);
                selectedQueryFieldsMode = removeAllElements(selectedQueryFieldsMode);
                selectedQueryFields.setModel(selectedQueryFieldsMode);
            }
        }

    }

    /**
     * Display field moves, with the same patterns as the query field handler.
     */
    private class ProcessSelectListFieldsActionHandler implements ActionListener {
        ProcessSelectListFieldsActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(">")) {
                // Same copy-then-remove order, so the highlighted indices still refer to the
                // unchanged candidate list.
                selectedListFieldsMode = addElements(listFieldsMode, selectedListFieldsMode, listFields);
                selectedListFields.setModel(selectedListFieldsMode);
                listFieldsMode = removeElements(listFieldsMode, selectedListFieldsMode);
                listFields.setModel(listFieldsMode);
            }
            else if (e.getActionCommand().equals(">>")) {
                selectedListFieldsMode = addAllElements(listFieldsMode, selectedListFieldsMode);

                selectedListFields.setModel(selectedListFieldsMode);
                listFieldsMode.removeAllElements();
                listFields.setModel(listFieldsMode);
            }
            else if (e.getActionCommand().equals("<")) {
                listFieldsMode = addElements(selectedListFieldsMode, listFieldsMode, selectedListFields);
                listFields.setModel(listFieldsMode);
                selectedListFieldsMode = removeElements(selectedListFieldsMode, listFieldsMode);
                selectedListFields.setModel(selectedListFieldsMode);
            }
            else if (e.getActionCommand().equals("<<")) {
                listFieldsMode = addAllElements(selectedListFieldsMode, listFieldsMode);

                listFields.setModel(listFieldsMode);
                selectedListFieldsMode.removeAllElements();
                selectedListFields.setModel(selectedListFieldsMode);
            }
        }

    }

    /**
     * Join step 3 buttons: GENERATE builds, compiles and lays out the join bean, and RESET
     * restores this tab's lists.
     */
    private class ProcessSelectJoinTableActionHandler implements ActionListener {
        ProcessSelectJoinTableActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("GENERATE")) {
                // An empty path stops here with a notice. A path typed without a trailing
                // separator gets one, and every path that generateJoinObject builds relies on it.
                if (exportPath.getText() == null || exportPath.getText().length() == 0) {
                    openDialog(null, "Export Directory can't be empty!!", "Message Dialog", JOptionPane.INFORMATION_MESSAGE);

                    return;
                }
                if (!exportPath.getText().endsWith(File.separator))
                    exportPath.setText(exportPath.getText() + File.separator);
                // tables becomes every item of tableCombo, which ComboModel fills from the step 1
                // chosen tables in their list order.
                int count = tableCombo.getItemCount();
                tables = new Vector();
                for (int i = 0; i < count; i++) {
                    String tableName = (String) tableCombo.getItemAt(i);
                    tables.add(tableName);
                }
                generateJoinObject();
            }
            
            else if (e.getActionCommand().equals("RESET")) {

                // Clears the path, refills both candidate lists from the step 2 join fields, and
                // empties both chosen lists.
                exportPath.setText("");

                queryFieldsListMode = new DataModel(DataModel.JOIN_FIELDS_NAMES);
                selectedQueryFieldsMode = new DataModel(DataModel.NONE);

                queryFieldsList.setModel(queryFieldsListMode);
                selectedQueryFields.setModel(selectedQueryFieldsMode);

                listFieldsMode =  new DataModel(DataModel.JOIN_FIELDS_NAMES);

                listFields.setModel(listFieldsMode);

                selectedListFieldsMode = new DataModel(DataModel.NONE);;

                selectedListFields.setModel(selectedListFieldsMode);

            }

        }

    }

    /**
     * Serves the DAO step 2 panel and the Browse button on join step 3. Source checks come before
     * command checks because the combo and the check boxes send commands that match none of the
     * button branches.
     */
    private class ProcessSelectTableActionHandler implements ActionListener {
        ProcessSelectTableActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == tableCombo) {

                // Choosing another table replaces all four field models with that table's fields
                // and empty choices, so picks not yet stored with SAVE are lost.
                queryFieldsListMode = new DataModel(DataModel.FIELDS_NAMES);
                selectedQueryFieldsMode = new DataModel(DataModel.NONE);

                queryFieldsList.setModel(queryFieldsListMode);
                selectedQueryFields.setModel(selectedQueryFieldsMode);

                listFieldsMode =  new DataModel(DataModel.FIELDS_NAMES);

                listFields.setModel(listFieldsMode);

                selectedListFieldsMode = new DataModel(DataModel.NONE);;

                selectedListFields.setModel(selectedListFieldsMode);
            }
            else if (e.getSource() == checkEncode) {
                // getSelectedObjects is null exactly when the box is unchecked, so the field
                // follows the box's state.
                if (checkEncode.getSelectedObjects() != null)
                    isEncoded = true;
                else
                    isEncoded = false;
            }
            else if (e.getSource() == nullableCheckBox) {
                if (nullableCheckBox.getSelectedObjects() != null)
                    nullableCheck = true;
                else
                    nullableCheck = false;
            }

            else if (e.getActionCommand().equals("Browse")) {
                String targetDIR = openFileChooser(JFileChooser.DIRECTORIES_ONLY, new File(exportPath
                        .getText()));

                if (targetDIR != null && targetDIR.trim().length() > 0) {
                    exportPath.setText(targetDIR);
                }
            }
            else if (e.getActionCommand().equals("SAVE")) { //in create class 2 panel

                // Stores the chosen display and query fields of the combo's table in displayFields
                // and queryFields, keyed by table name, and saving again replaces that entry.
                // Tables that were never saved have no entry when the generators read the
                // hashtables, and with no table selected nothing is stored.
                if (tableCombo.getSelectedItem() == null)
                    return;
                displayFields.put(tableCombo.getSelectedItem(),
                        selectedListFieldsMode.toArray());

                queryFields.put(tableCombo.getSelectedItem(), selectedQueryFieldsMode
                        .toArray());

                JOptionPane.showMessageDialog(null, (String) tableCombo.getSelectedItem()
                        + " Table info saved successfully !! ", "Info", JOptionPane.INFORMATION_MESSAGE);
            }
            else if (e.getActionCommand().equals("GENERATE")) {

                // Same path check and trailing separator as the join GENERATE;
                // generateDataAccessObject builds every path by plain concatenation onto this
                // text.
                if (exportPath.getText() == null || exportPath.getText().length() == 0) {
                    openDialog(null, "Export Directory can't be empty!!", "Message Dialog", JOptionPane.INFORMATION_MESSAGE);

                    return;
                }
                if (!exportPath.getText().endsWith(File.separator))
                    exportPath.setText(exportPath.getText() + File.separator);
                // Every table in the combo is generated, including tables never saved, which have
                // no hashtable entry.
                int count = tableCombo.getItemCount();
                tables = new Vector();
                for (int i = 0; i < count; i++) {
                    String tableName = (String) tableCombo.getItemAt(i);
                    tables.add(tableName);
                }
                generateDataAccessObject();
            }
            else if (e.getActionCommand().equals("RESET")) {

                // Clears the path and reloads the current table's fields with nothing chosen;
                // entries already saved in displayFields and queryFields stay.
                exportPath.setText("");

                queryFieldsListMode = new DataModel(DataModel.FIELDS_NAMES);;
                selectedQueryFieldsMode = new DataModel(DataModel.NONE);

                queryFieldsList.setModel(queryFieldsListMode);
                selectedQueryFields.setModel(selectedQueryFieldsMode);

                listFieldsMode =  new DataModel(DataModel.FIELDS_NAMES);

                listFields.setModel(listFieldsMode);

                selectedListFieldsMode = new DataModel(DataModel.NONE);;

                selectedListFields.setModel(selectedListFieldsMode);

            }

        }

    }

    /**
     * Registered on selectedTables in both wizards so that tableCombo always lists the current
     * step 1 choice.
     */
    private class ProcessChangeListValue implements AncestorListener {
        ProcessChangeListValue() {
        }

        /**
         * The combo is rebuilt whenever the selected tables list is shown or hidden, e.g. when
         * tabs change, so it follows the step 1 selection; the table chosen in it stays chosen.
         */
        public void ancestorAdded(AncestorEvent event) {
            ComboModel model = new ComboModel();
            // the chosen table stays chosen, as the field lists still show its fields
            if (model.getIndexOf(tableCombo.getSelectedItem()) >= 0)
                model.setSelectedItem(tableCombo.getSelectedItem());
            tableCombo.setModel(model);
        }

        /**
         * Hiding the list rebuilds the combo too, so the combo also follows changes made just
         * before leaving step 1.
         */
        public void ancestorRemoved(AncestorEvent event) {
            ancestorAdded(event);
        }

        public void ancestorMoved(AncestorEvent event) {
        }

    }

    private class ProcessDblClickListItem implements ListSelectionListener {
        ProcessDblClickListItem() {
        }

        public void valueChanged(ListSelectionEvent se) {
        }

        public void actionPerformed(ActionEvent se) {

        }

    }

    /**
     * define the action of connection
     */
    private class ProcessConnectActionHandler implements ActionListener {
        ProcessConnectActionHandler() {
        }

        /**
         * Pressing Enter in the user ID or password field connects just like the CONNECT button,
         * because a text field fires an action event on Enter.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("CONNECT")
                    || e.getSource() == password
                    || e.getSource() == userID) {

                // An existing connection is released and then replaced. Any exception is ignored,
                // and when freeConnection is the one that throws, the new getConnection call is
                // skipped.
                if (connection != null) {
                    try {
                        freeConnection();
                        getConnection();
                    }
                    catch (Exception ee) {

                    }
                }
                else {
                    getConnection();
                }
                // If a connection is present after the attempt, the connect panel is cleared, the
                // Load and generation items are enabled, and Connect is disabled in favour of
                // Disconnect.
                if (connection != null) {
                    Container contentpane = frame1.getContentPane();
                    contentpane.removeAll();
                    contentpane.repaint();
                    ivjGenerateDAO.setEnabled(true);
                    ivjGenerateJSP.setEnabled(true);
                    ivjGenerateJoinDAO.setEnabled(true);
                    ivjLoadDDL.setEnabled(true);
                    ivjJConnect.setEnabled(false);
                    ivjJDisconnect.setEnabled(true);
                }
            }
            else if (e.getActionCommand().equals("RESET")) {
                userID.setText("");
                password.setText("");
            }
            else if (e.getSource() == driverCombo) {
                // Picking a listed driver selects the URL prefix at the same index. A typed driver
                // that is not in the list has index -1, which clears the URL selection. Events
                // from the URL combo match no branch here.
                urlCombo.setSelectedIndex(driverCombo.getSelectedIndex());
            }

        }

    }

    /**
     * Shared by both generation menu items and told apart by event source. Each click builds a new
     * tab pane, and its panel builders replace every list model, so wizard picks do not survive
     * reopening. displayFields, queryFields, exportPath and packageName do survive.
     */
    private class ProcessMenuDAOActionHandler implements ActionListener {
        ProcessMenuDAOActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ivjGenerateDAO) {
                JPanel p1 = new JPanel();
                p1.setLayout(new BorderLayout());
                // Building the pane queries the connection for table names, which is why this item
                // is only enabled after connecting.
                tabbedPane = getJTabbedPane();
                p1.add(tabbedPane, "Center");
                frame1.setContentPane(p1);
                frame1.show();
            }
            if (e.getSource() == ivjGenerateJoinDAO) {
                JPanel p1 = new JPanel();
                p1.setLayout(new BorderLayout());
                tabbedPane = getJTabbedJoinPane();
                p1.add(tabbedPane, "Center");
                frame1.setContentPane(p1);
                frame1.show();

            }

        }

    }

    /**
     * Shows the modal about box over the main frame.
     */
    private class ProcessMenuHelpActionHandler implements ActionListener {
        ProcessMenuHelpActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ivjHelp) {
                try {
                    JAboutBox aJAboutBox;
                    aJAboutBox = new JAboutBox(frame1);
                    aJAboutBox.setModal(true);
                    aJAboutBox.addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent windowevent) {
                        }
                    });

                    // Adds the insets to the box's current size: a 300 by 200 box with insets of 4
                    // on the left, right and bottom and 24 on top becomes 308 by 228.
                    Insets insets = aJAboutBox.getInsets();
                    aJAboutBox.setSize(aJAboutBox.getWidth() + insets.left + insets.right,
                            aJAboutBox.getHeight() + insets.top + insets.bottom);
                    aJAboutBox.setVisible(true);
                }
                catch (Throwable exception) {
                    System.err.println("Exception occurred in main() of javax.swing.JDialog");
                    exception.printStackTrace(System.out);
                }
            }

        }

    }

    private class ProcessMenuJSPActionHandler implements ActionListener {
        ProcessMenuJSPActionHandler() {
        }

        /**
         * Builds a new JSP panel on each click, which resets the page size to 10 while keeping the
         * shared path and package fields.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ivjGenerateJSP) {
                JPanel p1 = new JPanel();
                p1.setLayout(new BorderLayout());
                p1.add(createGenerateJSPPanel(), "Center");
                frame1.setContentPane(p1);
                frame1.show();

            }

        }

    }

    private class ProcessMenuJConnectActionHandler implements ActionListener {
        ProcessMenuJConnectActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            // Builds a new connect panel on each click, so the driver, URL, user and password
            // controls start fresh.
            if (e.getSource() == ivjJConnect) {
                JPanel p1 = createConnectPanel();
                frame1.setContentPane(p1);
                frame1.show();
            }

        }

    }

    private class ProcessMenuJDisconnectActionHandler implements ActionListener {
        ProcessMenuJDisconnectActionHandler() {
        }

        /**
         * The finally block clears the connection and restores the disconnected menu state even
         * when releasing the connection throws.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ivjJDisconnect) {
                try {
                    freeConnection();
                    // Clears the current panel so that no panel built on the old connection
                    // remains on screen.
                    Container contentpane = frame1.getContentPane();
                    contentpane.removeAll();
                    contentpane.repaint();
                    JOptionPane.showMessageDialog(null, "Broken Connection successfully!! \n", "Info",
                            JOptionPane.INFORMATION_MESSAGE);
                }
                catch (Exception ee) {
                    JOptionPane.showMessageDialog(null,
                            "Exception broken the connection !! \n" + ee, "Exception",
                            JOptionPane.ERROR_MESSAGE);
                }
                finally {
                    connection = null;
                    ivjGenerateJSP.setEnabled(false);

                    ivjGenerateDAO.setEnabled(false);
                    ivjGenerateJoinDAO.setEnabled(false);
                    ivjLoadDDL.setEnabled(false);
                    ivjJConnect.setEnabled(true);
                    ivjJDisconnect.setEnabled(false);
                }
            }

        }

    }

    private class ProcessMenuDDLActionHandler implements ActionListener {
        ProcessMenuDDLActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            // Builds a new Load DDL panel each time, with an empty editor, log and totals.
            if (e.getSource() == ivjLoadDDL) {
                JPanel p1 = createLoadDDLPanel();
                frame1.setContentPane(p1);
                frame1.show();
            }

        }

    }

    /**
     * Splits the editor text with SQLScript.loadCommand and runs each command on the shared
     * connection through BuildTable, logging per command and reporting totals. A command counts as
     * a success only when buildBySingleCommand returns false, and an exception counts as a
     * failure. A true return counts as neither, and with autocommit off it also blocks the commit.
     */
    private void executeSQL() {
        int successCount = 0;
        int failedCount = 0;
        int loopCount = 0;
        try {
            BuildTable btb = new BuildTable();

            if (connection != null) {
                SQLScript sql = new SQLScript();
                List list = sql.loadCommand(ddlContent.getText());
                Iterator it = list.iterator();
                // Checking stopRun turns autocommit off so the whole run forms one transaction
                // that can be rolled back. The mode set here stays on the shared connection after
                // the run.
                connection.setAutoCommit(!stopRun.isSelected());
                while (it.hasNext()) {
                    // The failure is checked at the start of the next pass; a failed last command
                    // is rolled back after the loop.
                    if (stopRun.isSelected() && failedCount > 0) {
                        connection.rollback();
                        break;
                    }
                    String command = (String) it.next();
                    // Numbers the commands from 1 in the log lines.
                    loopCount++;
                    boolean b = false;
                    try {
                        b = btb.buildBySingleCommand(command, connection);
                        if (!b) {
                            successCount++;
                            // The log gets one line per success, for example a blank line followed
                            // by "3 command success" for the third command.
                            ddlMsg.setText(ddlMsg.getText() + "\n" + loopCount + " command success\n");
                            ddlMsg.repaint();
                        }
                    }
                    catch (Exception e) {
                        // The log line carries the exception text, so a failure message names its
                        // command number.
                        failedCount++;
                        ddlMsg.setText(ddlMsg.getText() + "\n" + loopCount + " command :" + e.toString());
                        ddlMsg.repaint();
                    }
                }

                // With autocommit off, commit only when every command counted as a success; a
                // failure, or a true return from buildBySingleCommand, leaves the work uncommitted.
                // With autocommit on, each command is already committed.
                if (!connection.getAutoCommit() && loopCount == successCount)
                    connection.commit();
                // Example with stopRun checked and five commands where the second throws: pass 1
                // succeeds, pass 2 fails, and pass 3 rolls back and breaks. That leaves loopCount
                // 2, successCount 1 and failedCount 1, so the commit above is skipped.
                if (stopRun.isSelected() && failedCount > 0)
                    connection.rollback();
                ddlMsg.setText(ddlMsg.getText() + "\n " + successCount + " Commands  successful!! "
                        + "\n " + failedCount + " Commands  failed!!");
                ddlMsg.repaint();
                // The labels show the counts of this run only, while the log keeps every earlier
                // run until CLEAN LOGS.
                totalLabel.setText(" Total commands: " + loopCount);
                successLabel.setText(" Success: " + successCount);
                failedLabel.setText("  Failed: " + failedCount);

            }
            else {
                JOptionPane.showMessageDialog(null, "Connection is not exist !! \n", "Info",
                        JOptionPane.INFORMATION_MESSAGE);
            }

        }
        catch (Exception e) {
            // Errors from loadCommand, setAutoCommit, commit or rollback land here, and no totals
            // are shown for that run.
            JOptionPane.showMessageDialog(null, "Exception executed the SQL Command!! \n" + e,
                    "Exception", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Passes the connection to DAOForUI.freeConnection but does not clear the field, so callers
     * either reassign it (reconnect) or set it to null (disconnect). With no connection it only
     * shows a notice, and any exception is rethrown to the caller.
     */
    private void freeConnection() throws Exception {
        try {

            if (connection != null) {
                DAOForUI.freeConnection(connection);
            }
            else {
                JOptionPane.showMessageDialog(null, "Connection is not exist !! \n", "Info",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e) {
            throw e;
        }

    }

    /**
     * Writes, compiles and lays out the join bean. It creates WEB-INF/src/<package path> and
     * WEB-INF/classes under the export path, has GenerateJoinBean write the source for tables, and
     * copies in connection.properties when none is there. It then compiles the one class with
     * javac and writes the join JSP pages. Any exception skips the remaining steps and shows a
     * dialog.
     */
    private void generateJoinObject() {
        GenerateJoinBean gib = new GenerateJoinBean();

        try {
            gib.setConnection(connection);
            if (packageName != null) {
                gib.setPackageName(packageName.getText());
                // The export path ends in a separator, as openFileChooser returns it and GENERATE
                // adds it to text typed without one.
                File f = new File(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator+packageToPath(packageName.getText()));
                // mkdirs also creates any missing parents, so a new export root is made in one
                // call.
                if (!f.exists())
                    f.mkdirs();

                // WEB-INF/classes is the javac -d target used further down.
                f = new File(exportPath.getText() + "WEB-INF" + File.separator + "classes");
                if (!f.exists())
                    f.mkdirs();
                f = null;

                // For example, an export path of C:\out\ with package std.db.dao gives
                // C:\out\WEB-INF\src\std\db\dao\, which ends in a separator so a file name can
                // follow.
                gib.setFilePath(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator+packageToPath(packageName.getText()));
            } else

                gib.setFilePath(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator);

            ExecCmd ec = new ExecCmd();
            Vector tableNames = tables;
            // The multi-line where condition is joined into a single line before the generator
            // receives it.
            String queryString = processQueryString();
            gib.setClassName(className.getText());
            gib.setQueryString(queryString);
            gib.setIsEncoded(isEncoded);

            // The chosen query, display and join field arrays come from the join wizard's current
            // models, in list order.
            gib.setQueryFields(selectedQueryFieldsMode.toArray());
            gib.setDisplayFields(selectedListFieldsMode.toArray());
            gib.setAllFields(selectedJoinFieldsMode.toArray());
            gib.generate(tableNames);
            // The class name is read back from the generator, and the javac path below and
            // generateJoinJSP both use that value.
            className.setText(gib.getClassName());

            File f = new File(exportPath.getText() + "WEB-INF" + File.separator + "classes" + File.separator + "connection.properties");
            // The copy runs only when classes has no connection.properties yet, so an existing
            // copy is kept; the source is resolved against the working directory.
            if (!f.exists())
                ec.exec(new String[] { "xcopy", "connection.properties", exportPath.getText() + "WEB-INF" + File.separator + "classes" + File.separator });
            f = null;

            // Compiles only the generated class: the source path is the src path, plus the package
            // path, plus className and ".java".
            ec.exec(new String[] { "javac", "-d", exportPath.getText() + "WEB-INF" + File.separator + "classes" + File.separator,
                    exportPath.getText() + "WEB-INF" + File.separator + "src" + File.separator
                    + packageToPath(packageName.getText()) + className.getText() + ".java" });

            // The join JSP pages use the same path, class name and chosen field lists as the bean.
            generateJoinJSP();

            JOptionPane.showMessageDialog(frame1, "Generating Join bean and JSP Layout finish!! \n",
                    "Info", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {

            JOptionPane.showMessageDialog(frame1, "Exception generated data access beans !!\n" + e,
                    "Exception", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Joins the lines of the where condition with spaces. "a.id = b.id" followed by "AND b.x = 1"
     * on the next line gives "a.id = b.id AND b.x = 1 ". StringTokenizer skips empty tokens, so
     * blank lines vanish.
     */
    private String processQueryString() {
        StringBuffer str = new StringBuffer();
        StringTokenizer token = new StringTokenizer(queryStringContent.getText(),"\n");
        while (token.hasMoreTokens()) {
            str.append(token.nextToken()).append(" ");
        }

        return str.toString();
    }

    /**
     * Joins the processed names of the step 1 chosen tables with "_", in list order. Two tables
     * give their two processed names with "_" between them, and with no tables the length guard
     * leaves an empty name.
     */
    private String processClassName() {
        StringBuffer str = new StringBuffer("");
        if (selectedTableListMode.elements() != null) {
            Enumeration value = selectedTableListMode.elements();

            while (value.hasMoreElements()) {

                String tableName = Tables.processTableName((String)value.nextElement());
                str.append(tableName);
                str.append("_");
            }
            if (str.length() > 0)
                str.deleteCharAt(str.length() - 1);
            return str.toString();
        }

        return "";
    }

    /**
     * generate DAO function
     */
    private void generateDataAccessObject() {
        // Writes and compiles one data access bean per table. It clears the export root, writes
        // sources under WEB-INF/src/<package path>, and copies the web directory and
        // connection.properties from the working directory. It then compiles every .java file in
        // the package directory in one javac run. Any exception skips the remaining steps and
        // shows a dialog.
        GenerateDataAccessBean gtb = new GenerateDataAccessBean();

        try {
            // clearDir runs on the export root before anything is written; the step 2 panel warns
            // that files there are deleted.
            gtb.clearDir(new File(exportPath.getText()));
            gtb.setIsEncoded(isEncoded);
            gtb.setNullableCheck(nullableCheck);
            gtb.setConnection(connection);
            if (packageName != null) {
                gtb.setPackageName(packageName.getText());
                File f = new File(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator+packageToPath(packageName.getText()));
                if (!f.exists())
                    f.mkdirs();
                f = new File(exportPath.getText() + "WEB-INF" + File.separator + "classes");
                if (!f.exists())
                    f.mkdirs();
                gtb.setFilePath(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator+packageToPath(packageName.getText()));
            } else
                gtb.setFilePath(exportPath.getText() + "WEB-INF" + File.separator + "src"
                        + File.separator);

            ExecCmd ec = new ExecCmd();
            Vector tableNames = tables;
            // displayFields and queryFields carry the per-table choices stored by SAVE, keyed by
            // table name.
            gtb.generate(tableNames, displayFields, queryFields);
            // xcopy /s copies the web tree under the working directory into the export root,
            // subdirectories included.
            ec.exec(new String[] { "xcopy", "web" + File.separator + ".", exportPath.getText(), "/s" });

            ec.exec(new String[] { "xcopy", "connection.properties", exportPath.getText() + "WEB-INF" + File.separator + "classes" + File.separator });

            // The javac command is -d classes followed by every .java file in the package
            // directory, so all generated beans compile in one run and can refer to each other.
            Vector javac = new Vector();
            javac.add("javac");
            javac.add("-d");
            javac.add(exportPath.getText() + "WEB-INF" + File.separator + "classes" + File.separator);
            File[] sources = new File(exportPath.getText() + "WEB-INF" + File.separator + "src" + File.separator
                    + packageToPath(packageName.getText())).listFiles();
            for (int i = 0; i < sources.length; i++)
                if (sources[i].getName().endsWith(".java"))
                    javac.add(sources[i].getPath());
            ec.exec((String[]) javac.toArray(new String[0]));

            JOptionPane
                    .showMessageDialog(frame1, "Generating data access bean finish!! \n", "Info",
                            JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Exception generated data access beans !!\n" + e,
                    "Exception", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes JSP pages for tables into <export>/jsp/, using the per-table field choices stored by
     * SAVE and the page size typed in the JSP panel. An empty path or a non-numeric page size ends
     * the method with a dialog before anything is written.
     */
    private void generateJSP() {
        int pageSize = 0;
        Vector tableNames = tables;
        try {
            if (exportPath.getText() == null || exportPath.getText().length() == 0) {
                openDialog(null, "Export Directory can't be empty!!", "Message Dialog", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (!exportPath.getText().endsWith(File.separator))
                exportPath.setText(exportPath.getText() + File.separator);
            // new Integer parses the text; something like "1O" or an empty field throws, and the
            // catch below reports it as a non-numeric page size.
            pageSize = new Integer(listPageSize.getText()).intValue();
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Page size isn't numeric !!\n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            int count = 0;
            if (tableCombo != null)
                count = tableCombo.getItemCount();

            // tables from a DAO run is reused while the combo still holds the same number of
            // tables. If tables is still null, or its size differs from the combo's count (0 when
            // no combo exists), every table name is loaded from the connection instead.
            if (tableNames == null || tableNames.size() != count) {
                tableNames = new Vector();

                Object[] tableListValue = getTableNames();
                for (int i = 0; i < tableListValue.length; i++) {
                    tableNames.add(tableListValue[i]);
                }
            }
            // The jsp directory sits beside WEB-INF under the same export root.
            File f = new File(exportPath.getText() + "jsp" + File.separator);
            if (!f.exists())
                f.mkdirs();

            GenerateJSP gtb = new GenerateJSP();
            gtb.setFilepath(exportPath.getText() + "jsp" + File.separator);
            gtb.setConnection(connection);
            // The same hashtables filled by SAVE, so a table without a saved entry has no field
            // choices here either.
            gtb.setDisplayFields(displayFields);

            gtb.setQueryFields(queryFields);
            gtb.setPageSize(pageSize);
            if (packageName != null)
                gtb.setPackageName(packageName.getText());
            gtb.generate(tableNames);

            JOptionPane.showMessageDialog(frame1, "Generating JSP successfully!! \n", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {

            JOptionPane.showMessageDialog(frame1, "Exception generated JSP !!\n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the join JSP pages into <export>/jsp/ from the join wizard's chosen query, display
     * and join fields, for the class name in className.
     */
    private void generateJoinJSP() {
        int pageSize = 10;
        Vector tableNames = tables;
        try {
            if (exportPath.getText() == null || exportPath.getText().length() == 0) {
                openDialog(null, "Export Directory can't be empty!!", "Message Dialog", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // listPageSize exists only after the JSP panel has been built; without it the page
            // size stays 10.
            if (listPageSize != null)
                pageSize = new Integer(listPageSize.getText()).intValue();
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Page size isn't numeric !!\n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {

            // No separator is added here, so the path must already end in one, as the join
            // GENERATE ensures before calling.
            File f = new File(exportPath.getText() + "jsp" + File.separator);
            if (!f.exists())
                f.mkdirs();

            GenerateJoinJSP gjj = new GenerateJoinJSP();
            gjj.setFilepath(exportPath.getText() + "jsp" + File.separator);
            gjj.setClassName(className.getText());
            gjj.setConnection(connection);
            gjj.setQueryFields(selectedQueryFieldsMode.toArray());
            gjj.setDisplayFields(selectedListFieldsMode.toArray());
            gjj.setAllFields(selectedJoinFieldsMode.toArray());
            gjj.setPageSize(pageSize);
            if (packageName != null)
                gjj.setPackageName(packageName.getText());
            gjj.generate(tableNames);
        }
        catch (Exception e) {

            JOptionPane.showMessageDialog(frame1, "Exception generated JSP !!\n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Return the AdminGUIJMenuBar property value.
     *
     * @return javax.swing.JMenuBar
     */
    private JMenuBar getAdminGUIJMenuBar() {
        // Menus are added in the order Database, File, Tools, Help; each getter builds its menu
        // only once.
        if (ivjAdminGUIJMenuBar == null) {
            try {
                ivjAdminGUIJMenuBar = new JMenuBar();
                ivjAdminGUIJMenuBar.setName("AdminGUIJMenuBar");
                ivjAdminGUIJMenuBar.add(getJMenu());
                ivjAdminGUIJMenuBar.add(getJMenu1());
                ivjAdminGUIJMenuBar.add(getJMenu2());
                ivjAdminGUIJMenuBar.add(getJMenu3());

            }
            catch (java.lang.Throwable e) {
            }
        }
        return ivjAdminGUIJMenuBar;
    }

    /**
     * Opens a connection from the connect panel's values, records which server type the URL names,
     * and on success saves the settings to connection.properties.
     */
    private void getConnection() {
        String driver = (String) driverCombo.getSelectedItem();

        String url = (String) urlCombo.getSelectedItem();

        String id = userID.getText();

        String password = new String(this.password.getPassword());

        DAOForUI dao = null;
        // The match ignores case. Such a URL gets mysqlUrlSuffix appended, and that longer URL is
        // also the one saved.
        if (url.toLowerCase().indexOf("jdbc:mysql:") != -1) {
            url += mysqlUrlSuffix;
            dao = new DAOForUI(driver, url, id, password);
            databaseServer = MYSQL;
        }
        else {
            dao = new DAOForUI(driver, url, id, password);
            // Every URL that is not of that kind is classed as DB2.
            databaseServer = DB2;
        }
        try {
            // The field is assigned only if getConnection returns; on an exception the catch shows
            // a dialog and the field keeps its previous value.
            connection = dao.getConnection();

            // save the connection property file
            Config.load("connection.properties");

            // The settings are written only after the connection succeeds, so the file keeps the
            // last values that worked. Both bean generators copy a file of this name into
            // WEB-INF/classes.
            Config.setProperty("database.driver", driver);

            Config.setProperty("database.url", url);

            Config.setProperty("database.id", id);

            Config.setProperty("database.password", password);

            Config.setProperty("database.datasource.name", "");

            Config.saveConfig();

            JOptionPane.showMessageDialog(frame1, "Connecting to the server successfully!! \n",
                    "Info", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Exception connecting to server\n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * @return java.lang.Object[]
     */
    private Object[] getFieldNames() throws Exception {

        // Reads the fields of the combo's selected table through Table, using the shared
        // connection. It returns their names in the order getFields lists them, or null when no
        // table is selected.
        String tableName = (String) tableCombo.getSelectedItem();
        if (tableName != null) {

            Vector fieldNames = new Vector();
            Table tbl = new Table(tableName);

            tbl.setConnection(connection);
            Vector v = tbl.getFields();
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                Field field = (Field) e.nextElement();
                fieldNames.add(field.getName());
            }
            return fieldNames.toArray();
        }
        return null;
    }

    /**
     * @return java.lang.Object[]
     */
    private Object[] getAllFieldNames() throws Exception {
        // Collects the fields of every step 1 chosen table, each prefixed by its table name. It
        // returns null when the list is missing, empty, or yields no fields.
        if (selectedTables == null || selectedTables.getModel() == null)
            return null;
        ListModel model = selectedTables.getModel();
        int count = model.getSize();

        Vector fieldNames = new Vector();
        for (int i = 0; i < count; i++) {
            String tableName = (String) model.getElementAt(i);
            if (tableName != null) {

                Table tbl = new Table(tableName);

                tbl.setConnection(connection);
                Vector v = tbl.getFields();
                Enumeration e = v.elements();
                while (e.hasMoreElements()) {
                    Field field = (Field) e.nextElement();
                    // For example, table ORDERS with field ID gives "ORDERS.ID", so fields with
                    // the same name in different tables stay distinct.
                    fieldNames.add(tableName + "." + field.getName());
                }
            }
        }
        if (fieldNames.isEmpty()) {
            return null;
        }

        return fieldNames.toArray();

    }

    /**
     * @return java.lang.Object[]
     */
    private Object[] getJoinFieldNames() throws Exception {
        // Copies the step 2 chosen join fields, already in table.field form, in list order; it
        // returns null when there are none.
        if (selectedJoinFields == null || selectedJoinFields.getModel() == null)
            return null;
        ListModel model = selectedJoinFields.getModel();
        int count = model.getSize();

        Vector fieldNames = new Vector();
        for (int i = 0; i < count; i++) {
            String fieldName = (String) model.getElementAt(i);

            fieldNames.add(fieldName);
        }
        if (fieldNames.isEmpty()) {
            return null;
        }

        return fieldNames.toArray();

    }

    /**
     *  split the file sentence by the break symbol and removed comment ,space
     *
     */
    private String getFileText(String file, String breakSymbol, String annotation) {

        // Reads the script file and rebuilds it as text with one command per line. Each occurrence
        // of the break symbol becomes ";" plus a newline. Lines that are empty or that start with
        // the comment prefix are dropped, and other lines are joined with a space.
        StringBuffer command = new StringBuffer("");
        try {
            // An empty break symbol falls back to "\n", which readLine never returns inside a
            // line, so each line is then appended with a space.
            if (breakSymbol == null || breakSymbol.trim().length() == 0) {
                breakSymbol = "\n";
            }
            else {
                breakSymbol = breakSymbol.trim();
            }
            if (annotation == null || annotation.trim().length() == 0) {

                annotation = "--";
            }
            else {
                annotation = annotation.trim();
            }
            File inputFile = new File(file);

            FileReader fin = new FileReader(inputFile);
            BufferedReader in = new BufferedReader(fin);
            String str = "";

            while ((str = in.readLine()) != null) {
                StringBuffer tempStr = new StringBuffer("");
                int pos = -1;
                // Only lines whose first characters are the prefix are skipped; an indented
                // comment line, or a line holding only spaces, is kept.
                if (str.startsWith(annotation) || str.length() == 0)
                    continue;
                // Each cut keeps the text before the symbol and skips one character. With ";" the
                // line "DROP TABLE a; DROP TABLE b;" yields "DROP TABLE a;" then " DROP TABLE b;",
                // each followed by a newline.
                while (str.indexOf(breakSymbol) != -1) {
                    pos = str.indexOf(breakSymbol);
                    tempStr.append(str.substring(0, pos) + ";\n");
                    str = str.substring(pos + 1);

                }
                // A line with no break symbol is appended with a space, so it joins the next kept
                // line as the next word; text after the last break symbol on a line is dropped
                // when the line had at least one break.
                if (tempStr.length() > 0)
                    command.append(tempStr.toString());
                else
                    command.append(str).append(" ");
            }
            // The reader is closed only after the whole file has been read.
            in.close();
        }
        catch (IOException e) {
            System.out.println(e.getMessage());
            // After a read error the text gathered so far is still returned and loaded into the
            // editor.
            JOptionPane.showMessageDialog(null, "Exception loading the script file!! \n" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);
        }
        return command.toString();

    }

    /**
     * Return the GenerateDAO property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getGenerateDAO() {
        // Built once, and disabled until the connect handler enables it.
        if (ivjGenerateDAO == null) {
            try {
                ivjGenerateDAO = new javax.swing.JMenuItem();
                ivjGenerateDAO.setName("GenerateDAO");
                ivjGenerateDAO.setText("Generate Data Access Bean");
                ivjGenerateDAO.addActionListener(new ProcessMenuDAOActionHandler());
                ivjGenerateDAO.setEnabled(false);

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjGenerateDAO;
    }

    /**
     * Return the GenerateJSP property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getGenerateJSP() {
        // Built once, and disabled until a connection is made.
        if (ivjGenerateJSP == null) {
            try {
                ivjGenerateJSP = new javax.swing.JMenuItem();
                ivjGenerateJSP.setName("GenerateJSP");
                ivjGenerateJSP.setText("Generate JSP Layout");
                ivjGenerateJSP.setEnabled(false);
                ivjGenerateJSP.addActionListener(new ProcessMenuJSPActionHandler());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjGenerateJSP;
    }

    private javax.swing.JMenuItem getGenerateJoinDAO() {
        // Shares ProcessMenuDAOActionHandler with the DAO item, which tells the two items apart by
        // event source.
        if (ivjGenerateJoinDAO == null) {
            try {
                ivjGenerateJoinDAO = new javax.swing.JMenuItem();
                ivjGenerateJoinDAO.setName("GenerateJoinDAO");
                ivjGenerateJoinDAO.setText("Generate Data Access Join Bean");
                ivjGenerateJoinDAO.addActionListener(new ProcessMenuDAOActionHandler());
                ivjGenerateJoinDAO.setEnabled(false);

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjGenerateJoinDAO;
    }

    /**
     * Return the Help property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getHelp() {
        // Opens the modal about box; it is enabled with or without a connection.
        if (ivjHelp == null) {
            try {
                ivjHelp = new javax.swing.JMenuItem();
                ivjHelp.setName("Help");
                ivjHelp.setText("About DataAccessFramework");
                ivjHelp.addActionListener(new ProcessMenuHelpActionHandler());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjHelp;
    }

    /**
     * Return the JConnect property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getJConnect() {
        // Connect stays enabled until a connection is made, then the connect handler disables it.
        if (ivjJConnect == null) {
            try {
                ivjJConnect = new javax.swing.JMenuItem();
                ivjJConnect.setName("JConnect");
                ivjJConnect.setText("Connect");
                ivjJConnect.addActionListener(new ProcessMenuJConnectActionHandler());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJConnect;
    }

    /**
     * Return the JDisconnect property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getJDisconnect() {
        // Disabled at start; the connect handler enables it and the disconnect handler disables it
        // again.
        if (ivjJDisconnect == null) {
            try {
                ivjJDisconnect = new javax.swing.JMenuItem();
                ivjJDisconnect.setName("JDisconnect");
                ivjJDisconnect.setText("Disconnect");
                ivjJDisconnect.addActionListener(new ProcessMenuJDisconnectActionHandler());
                ivjJDisconnect.setEnabled(false);

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJDisconnect;
    }

    /**
     * Return the JExit property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getJExit() {
        // Exits through ExitActionHandler, which releases the connection first.
        if (ivjJExit == null) {
            try {
                ivjJExit = new javax.swing.JMenuItem();
                ivjJExit.setName("JExit");
                ivjJExit.setText("Exit");
                ivjJExit.addActionListener(new ExitActionHandler());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJExit;
    }

    /**
     * Return the JMenu property value.
     *
     * @return javax.swing.JMenu
     */
    private javax.swing.JMenu getJMenu() {
        // The Database menu holds Connect, Disconnect, a separator and Exit.
        if (ivjJMenu == null) {
            try {
                ivjJMenu = new javax.swing.JMenu();
                ivjJMenu.setName("JMenu1");
                ivjJMenu.setText("Database");
                ivjJMenu.add(getJConnect());
                ivjJMenu.add(getJDisconnect());
                ivjJMenu.add(new JSeparator());
                ivjJMenu.add(getJExit());
            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJMenu;
    }

    /**
     * Return the JMenu1 property value.
     *
     * @return javax.swing.JMenu
     */
    private javax.swing.JMenu getJMenu1() {
        // The File menu holds the Load item, which opens the SQL script panel.
        if (ivjJMenu1 == null) {
            try {
                ivjJMenu1 = new javax.swing.JMenu();
                ivjJMenu1.setName("JMenu");
                ivjJMenu1.setText("File");
                ivjJMenu1.add(getLoadDDL());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJMenu1;
    }

    /**
     * Return the JMenu2 property value.
     *
     * @return javax.swing.JMenu
     */
    private javax.swing.JMenu getJMenu2() {
        // The Tools menu holds the two single-table generators, then a separator, then the join
        // generator.
        if (ivjJMenu2 == null) {
            try {
                ivjJMenu2 = new javax.swing.JMenu();
                ivjJMenu2.setName("JMenu2");
                ivjJMenu2.setText("Tools");
                ivjJMenu2.add(getGenerateDAO());
                ivjJMenu2.add(getGenerateJSP());
                ivjJMenu2.addSeparator();
                ivjJMenu2.add(getGenerateJoinDAO());

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJMenu2;
    }

    /**
     * Return the JMenu3 property value.
     *
     * @return javax.swing.JMenu
     */
    private javax.swing.JMenu getJMenu3() {
        // The Help menu holds the about item.
        if (ivjJMenu3 == null) {
            try {
                ivjJMenu3 = new javax.swing.JMenu();
                ivjJMenu3.setName("JMenu3");
                ivjJMenu3.setText("Help");
                ivjJMenu3.add(getHelp());
            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjJMenu3;
    }

    /**
     * Builds the three-step join wizard. Step 1 must be built first because it creates
     * selectedTables and tableCombo, which the later steps' models and class name read. The step 1
     * build also queries the connection for table names.
     */
    private JTabbedPane getJTabbedJoinPane() {
        tabbedPane = new JTabbedPane();

        try {
            tabbedPane.addTab("Step1", null, createGenerateJoinClass1Panel(),
                    "Select tables to join");

            tabbedPane.addTab("Step2", null, createGenerateJoinClass2Panel(),
                    "Generate data access join bean");
            tabbedPane.addTab("Step3", null, createGenerateJoinClass3Panel(),
            "Generate data access join bean");

            // Steps 2 and 3 stay disabled until the NEXT buttons enable them in order.
            tabbedPane.setEnabledAt(1, false);
            tabbedPane.setEnabledAt(2, false);

        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Exception :" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);

        }
        return tabbedPane;
    }

    /**
     * Builds the two-step DAO wizard. Both panels exist before the pane is shown, so tableCombo is
     * already there when step 1's ancestor listener first fires.
     */
    private JTabbedPane getJTabbedPane() {
        tabbedPane = new JTabbedPane();

        try {
            tabbedPane.addTab("Step1", null, createGenerateClass1Panel(),
                    "Select tables for mapping to classes");

            tabbedPane.addTab("Step2", null, createGenerateClass2Panel(),
                    "Generate data access bean");

            // Step 2 stays disabled until step 1's NEXT enables it.
            tabbedPane.setEnabledAt(1, false);

        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, "Exception :" + e, "Exception",
                    JOptionPane.ERROR_MESSAGE);

        }
        return tabbedPane;
    }

    /**
     * Return the LoadDDL property value.
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getLoadDDL() {
        // Built once, and disabled until a connection is made, because running a script needs the
        // connection.
        if (ivjLoadDDL == null) {
            try {
                ivjLoadDDL = new javax.swing.JMenuItem();
                ivjLoadDDL.setName("LoadDDL");
                ivjLoadDDL.setText("Load");
                ivjLoadDDL.addActionListener(new ProcessMenuDDLActionHandler());
                ivjLoadDDL.setEnabled(false);

            }
            catch (java.lang.Throwable e) {

            }
        }
        return ivjLoadDDL;
    }

    /**
     * @return java.lang.Object[]
     */
    private Object[] getTableNames() throws Exception {
        // Lists the tables of the connected database through Tables.getTables; the exception is
        // printed and rethrown for DataModel or generateJSP to report.
        try {
            Vector v = Tables.getTables(connection);

            return v.toArray();
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Opens the frame at x 80, y 60 with a size of 690 by 510, showing only the menu bar; panels
     * appear when menu items are chosen.
     */
    public void launchFrame() {
        frame1 = new JFrame(title);
        frame1.addWindowListener(new ApplicationWindowHandler());
        frame1.setBounds(80, 60, 690, 510);
        frame1.setJMenuBar(getAdminGUIJMenuBar());
        frame1.show();
    }

    /**
     * Creates the UI and opens its frame; if startup throws, a dialog is shown and the process
     * exits with status 1.
     */
    public static void main(String[] args) {
        try {
            DafUI view = new DafUI();
            view.launchFrame();
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Exception connecting to server\n" + ex,
                    "Exception", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    /**
     * A thin wrapper over JOptionPane.showMessageDialog, used for the empty export path notices.
     */
    private void openDialog(Component parentComponent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parentComponent, message, title, messageType);
    }

    /**
     * Shows an open dialog in the given selection mode, starting at dir, and returns the full path
     * chosen. A directory gets a trailing separator, and a cancel or an unusable choice gives an
     * empty string.
     */
    private String openFileChooser(int mode, File dir) {
        JFileChooser chooser = new JFileChooser();
        String fileName = "";

        chooser.setFileSelectionMode(mode);
        // JFileChooser opens at the parent when handed something that is not a directory, so a
        // typed file path still starts the dialog in its folder.
        if (dir != null) {
            if (dir.isDirectory()) {
                chooser.setCurrentDirectory(dir);
            }
            else {
                chooser.setCurrentDirectory(new File(dir.getPath()));
            }
        }
        int option = chooser.showOpenDialog(frame1);
        if (option == JFileChooser.APPROVE_OPTION) {
            File selectFile = chooser.getSelectedFile();
            // A file gives the folder plus the name. A directory gets a trailing separator:
            // choosing out inside C:\work gives C:\work\out\.
            if (selectFile != null && selectFile.isFile()) {
                fileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
            }
            else if (selectFile != null && selectFile.isDirectory()) {
                fileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName() +File.separator;
            }
        }

        // collapse doubled file separators into single ones
        int pos = 0;
        String doubleSeparator = File.separator + File.separator;
        // When the current directory is a root such as C:\, the concatenation gives C:\\out, which
        // collapses to C:\out. Each pass drops one character, since File.separator is a single
        // character. A pair at index 0 is not matched by the > 0 test and stays.
        while ((pos = fileName.indexOf(doubleSeparator)) > 0)
            fileName = fileName.substring(0, pos) + fileName.substring(pos + 1);
        return fileName;
    }

    /**
     * Turns each dot-separated part into a directory with a trailing separator: "std.db.dao" gives
     * std/db/dao/ on Unix-style systems, and an empty package gives "". The trailing separator
     * lets callers append a file name directly.
     */
    private String packageToPath(String packageName) {
       StringTokenizer token = new StringTokenizer(packageName,".");
       String path = "";
       while (token.hasMoreTokens()) {
           path += token.nextToken()+File.separator;
       }
       return path;
    }

    /**
     * Empties the model in place and returns it, so callers can reassign the same object.
     */
    private DefaultListModel removeAllElements(DefaultListModel sourceMode) {
        sourceMode.removeAllElements();
        return sourceMode;
    }

    /**
     * Removes from removeMode every element found in valueReferenceMode.
     * DefaultListModel.removeElement takes out only the first match, and names that are absent are
     * ignored.
     */
    private DefaultListModel removeElements(DefaultListModel removeMode, DefaultListModel valueReferenceMode) {
        Enumeration e = valueReferenceMode.elements();
        while (e.hasMoreElements()) {
            removeMode.removeElement(e.nextElement());
        }
        return removeMode;
    }

    /**
     * Writes the text to the file, replacing any existing contents; errors are only printed.
     */
    private void setFileText(String file, String fileContent) {
        try {
            File outputFile = new File(file);

            FileWriter out = new FileWriter(outputFile);
            out.write(fileContent);
            out.close();
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * create the login panel
     */
    private JPanel createConnectPanel() {
        // Builds the connect form: driver, URL, user ID and password, plus CONNECT and RESET
        // buttons.
        JPanel cPanel = new JPanel();
        cPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        JPanel p1 = new JPanel();
        // Labels and controls each sit in a four-row grid, so each label lines up with its
        // control.
        p1.setLayout(new GridLayout(4, 1));
        p1.add(new JLabel("Driver Name:"));
        p1.add(new JLabel("URL :"));
        p1.add(new JLabel("UserID :"));
        p1.add(new JLabel("Password :"));

        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(4, 1));

        // The driver and URL combos are editable, so a driver class or URL not in the lists can be
        // typed in.
        driverCombo = new JComboBox(driversList);

        driverCombo.setEditable(true);
        driverCombo.setMaximumRowCount(5);

        // Each control gets its own handler instance; the handler holds no fields, so every
        // instance behaves the same.
        driverCombo.addActionListener(new ProcessConnectActionHandler());
        p2.add(driverCombo);

        urlCombo = new JComboBox(urlList);
        urlCombo.setEditable(true);
        urlCombo.setMaximumRowCount(5);

        urlCombo.addActionListener(new ProcessConnectActionHandler());
        p2.add(urlCombo);

        userID = new JTextField(20);
        userID.addActionListener(new ProcessConnectActionHandler());
        p2.add(userID);
        password = new JPasswordField(20);
        p2.add(password);
        password.addActionListener(new ProcessConnectActionHandler());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton button = null;

        button = new JButton("CONNECT");
        button.addActionListener(new ProcessConnectActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessConnectActionHandler());
        buttonPanel.add(button);

        contentPanel.add(p1, "West");
        contentPanel.add(p2, "Center");
        contentPanel.add(buttonPanel, "South");
        cPanel.add(contentPanel);
        return cPanel;
    }

    /**
     * create the select class panel
     *
     * @throws Exception
     */
    private JPanel createGenerateClass1Panel() throws Exception {
        // Builds DAO step 1. The candidate list is loaded from the database while the panel is
        // built, and the chosen list starts empty.
        JButton button = null;
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel queryPanel = new JPanel();
        queryPanel.setLayout(new GridLayout(1, 3));

        tableListMode = new DataModel(DataModel.TABLE_NAMES);
        tableList = new JList(tableListMode);
        tableList.setName("TableList");

        JPanel queryLeft = new JPanel();
        queryLeft.setLayout(new BorderLayout());
        queryLeft.add(new JScrollPane(tableList), "Center");
        queryLeft.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Unselected Tables"));
        queryPanel.add(queryLeft);

        /* Cut and Add button */
        JPanel p2 = new JPanel();
        // The button column is a five-row grid: blank, the add pair, blank, the remove pair,
        // blank. This spaces the buttons vertically between the lists.
        p2.setLayout(new GridLayout(5, 1));
        p2.add(new JPanel());
        JPanel p9 = new JPanel();
        p9.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectTablesActionHandler());

        p3.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectTablesActionHandler());

        p3.add(button);
        p9.add(p3, "Center");
        p2.add(p9);
        p2.add(new JPanel());
        JPanel p5 = new JPanel();
        p5.setLayout(new BorderLayout());
        JPanel p8 = new JPanel();
        p8.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectTablesActionHandler());

        p8.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectTablesActionHandler());

        p8.add(button);
        p5.add(p8, "Center");

        p2.add(p5);
        p2.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p20 = new JPanel();
        // A three-column grid with blank sides, so the buttons occupy only the middle third of the
        // centre column.
        p20.setLayout(new GridLayout(1, 3));
        p20.add(new JPanel());
        p20.add(p2);
        p20.add(new JPanel());
        queryPanel.add(p20);

        selectedTableListMode = new DataModel(DataModel.NONE);
        selectedTables = new JList(selectedTableListMode);
        selectedTables.setName("SelectedTables");
        // The ancestor listener refreshes tableCombo whenever this list is shown or hidden;
        // tableCombo itself is created by the step 2 builder.
        selectedTables.addAncestorListener(new ProcessChangeListValue());
        JPanel queryRight = new JPanel();
        queryRight.setLayout(new BorderLayout());
        queryRight.add(new JScrollPane(selectedTables), "Center");

        queryRight.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Selected Tables"));
        queryPanel.add(queryRight);
        queryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select Tables to Classes :"));
        contentPanel.add(queryPanel, "Center");

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("NEXT");
        button.addActionListener(new ProcessSelectTablesActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessSelectTablesActionHandler());
        buttonPanel.add(button);

        contentPanel.add(buttonPanel, "South");
        return contentPanel;
    }

    /**
     * Join step 1 layout, identical to DAO step 1 but using the join handlers. It also creates
     * tableCombo, because no join tab shows a combo of its own.
     */
    private JPanel createGenerateJoinClass1Panel() throws Exception {
        JButton button = null;
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel queryPanel = new JPanel();
        queryPanel.setLayout(new GridLayout(1, 3));

        tableListMode = new DataModel(DataModel.TABLE_NAMES);
        tableList = new JList(tableListMode);
        tableList.setName("Join TableList");

        JPanel queryLeft = new JPanel();
        queryLeft.setLayout(new BorderLayout());
        queryLeft.add(new JScrollPane(tableList), "Center");
        queryLeft.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Unselected Tables"));
        queryPanel.add(queryLeft);

        /* Cut and Add button */
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(5, 1));
        p2.add(new JPanel());
        JPanel p9 = new JPanel();
        p9.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());

        p3.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());

        p3.add(button);
        p9.add(p3, "Center");
        p2.add(p9);
        p2.add(new JPanel());
        JPanel p5 = new JPanel();
        p5.setLayout(new BorderLayout());
        JPanel p8 = new JPanel();
        p8.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());

        p8.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());

        p8.add(button);
        p5.add(p8, "Center");

        p2.add(p5);
        p2.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p20 = new JPanel();
        p20.setLayout(new GridLayout(1, 3));
        p20.add(new JPanel());
        p20.add(p2);
        p20.add(new JPanel());
        queryPanel.add(p20);

        // This combo has no listener and is never added to a panel; ComboModel keeps its items
        // equal to the chosen tables, and GENERATE reads them.
        tableCombo = new JComboBox();
        tableCombo.setEditable(false);
        tableCombo.setMaximumRowCount(5);

        selectedTableListMode = new DataModel(DataModel.NONE);
        selectedTables = new JList(selectedTableListMode);
        selectedTables.setName("SelectedTables");
        selectedTables.addAncestorListener(new ProcessChangeListValue());
        JPanel queryRight = new JPanel();
        queryRight.setLayout(new BorderLayout());
        queryRight.add(new JScrollPane(selectedTables), "Center");

        queryRight.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Selected Tables"));
        queryPanel.add(queryRight);
        queryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select Tables to Classes :"));
        contentPanel.add(queryPanel, "Center");

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("NEXT");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessSelectJoinTablesActionHandler());
        buttonPanel.add(button);

        contentPanel.add(buttonPanel, "South");
        return contentPanel;
    }
    /**
     * create the specific select of class
     */
    private JPanel createGenerateClass2Panel() {
        // Builds DAO step 2: the query field and display field selectors, the export path, the
        // encoding and null check boxes, the table combo with SAVE, and the package name. The
        // candidate lists start empty until NEXT or a combo change fills them.
        JButton button = null;
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel queryPanel = new JPanel();
        queryPanel.setLayout(new GridLayout(1, 3));
        queryFieldsListMode = new DataModel(DataModel.NONE);
        queryFieldsList = new JList(queryFieldsListMode);
        queryFieldsList.setName("QueryFieldsList");

        queryPanel.add(new JScrollPane(queryFieldsList));

        /* Add and Cut button */
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(5, 1));
        p2.add(new JPanel());
        JPanel p9 = new JPanel();
        p9.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p3.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p3.add(button);
        p9.add(p3, "Center");
        p2.add(p9);
        p2.add(new JPanel());
        JPanel p5 = new JPanel();
        p5.setLayout(new BorderLayout());
        JPanel p8 = new JPanel();
        p8.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p8.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p8.add(button);
        p5.add(p8, "Center");

        p2.add(p5);
        p2.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p20 = new JPanel();
        p20.setLayout(new GridLayout(1, 3));
        p20.add(new JPanel());
        p20.add(p2);
        p20.add(new JPanel());
        queryPanel.add(p20);

        selectedQueryFieldsMode = new DataModel(DataModel.NONE);
        selectedQueryFields = new JList(selectedQueryFieldsMode);
        selectedQueryFields.setName("SelectedQueryFields");
        queryPanel.add(new JScrollPane(selectedQueryFields));

        queryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select JSP Query Fields:"));

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new GridLayout(1, 3));
        listFieldsMode = new DataModel(DataModel.NONE);
        listFields = new JList(listFieldsMode);
        listFields.setName("ListFields");

        listPanel.add(new JScrollPane(listFields));

        /* Add and Cut button */
        JPanel p12 = new JPanel();
        p12.setLayout(new GridLayout(5, 1));
        p12.add(new JPanel());
        JPanel p19 = new JPanel();
        p19.setLayout(new BorderLayout());
        JPanel p13 = new JPanel();
        p13.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p13.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p13.add(button);
        p19.add(p13, "Center");
        p12.add(p19);
        p12.add(new JPanel());
        JPanel p15 = new JPanel();
        p15.setLayout(new BorderLayout());
        JPanel p18 = new JPanel();
        p18.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p18.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p18.add(button);
        p15.add(p18, "Center");

        p12.add(p15);
        p12.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p21 = new JPanel();
        p21.setLayout(new GridLayout(1, 3));
        p21.add(new JPanel());
        p21.add(p12);
        p21.add(new JPanel());
        listPanel.add(p21);

        selectedListFieldsMode = new DataModel(DataModel.NONE);
        selectedListFields = new JList(selectedListFieldsMode);
        selectedListFields.setName("SelectedListFields");
        listPanel.add(new JScrollPane(selectedListFields));
        listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select JSP Display Fields:"));
        JPanel warningPanel = new JPanel();

        warningPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        warningPanel.add(new JLabel(
                "Before generate data access bean,the file in the export folder will be deleted!! "));
        warningPanel.add(new JLabel("                          Null Check:"));
        nullableCheckBox = new JCheckBox();
        // The box starts from nullableCheck, so its state carries over when the panel is rebuilt.
        nullableCheckBox.setSelected(nullableCheck);
        nullableCheckBox.addActionListener(new ProcessSelectTableActionHandler());
        warningPanel.add(nullableCheckBox);

        JPanel pathPanel = new JPanel();
        pathPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JPanel p7 = new JPanel();
        p7.setLayout(new FlowLayout(FlowLayout.CENTER));
        p7.add(new JLabel("Java Code export directory:"));
        // Adding the shared exportPath here moves it out of any earlier panel, since a Swing
        // component has only one parent, and its text carries over.
        if (exportPath == null)
            exportPath = new JTextField(20);
        p7.add(exportPath);
        button = new JButton("Browse");
        button.addActionListener(new ProcessSelectTableActionHandler());

        p7.add(button);
        pathPanel.add(p7);
        pathPanel.add(new JLabel("               encoding:"));
        checkEncode = new JCheckBox();
        checkEncode.setSelected(isEncoded);
        checkEncode.addActionListener(new ProcessSelectTableActionHandler());
        pathPanel.add(checkEncode);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // A new combo is made on each build, and step 1's ancestor listener fills it with the
        // chosen tables.
        tableCombo = new JComboBox();
        tableCombo.setEditable(false);
        tableCombo.setMaximumRowCount(5);
        tableCombo.addActionListener(new ProcessSelectTableActionHandler());
        tablePanel.add(new JLabel("Select table:"));
        tablePanel.add(tableCombo);

        button = new JButton("SAVE");

        button.addActionListener(new ProcessSelectTableActionHandler());
        tablePanel.add(button);

        tablePanel.add(new JLabel("       Package Name:"));
        // Created only on first use, so a package typed in one wizard carries over to the others.
        if (packageName == null) {
            packageName = new JTextField(20);
            packageName.setText(DEFAULT_PACKAGE_NAME);
        }
        tablePanel.add(packageName);

        JPanel topPanel = new JPanel();
        // Three rows at the top: path and encoding, the warning and null check, then table, SAVE
        // and package.
        topPanel.setLayout(new GridLayout(3, 1));
        topPanel.add(pathPanel);
        topPanel.add(warningPanel);
        topPanel.add(tablePanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("GENERATE");
        button.addActionListener(new ProcessSelectTableActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessSelectTableActionHandler());
        buttonPanel.add(button);

        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new GridLayout(2, 1));
        fieldsPanel.add(queryPanel);
        fieldsPanel.add(listPanel);

        contentPanel.add(topPanel, "North");
        contentPanel.add(fieldsPanel, "Center");

        contentPanel.add(buttonPanel, "South");
        return contentPanel;
    }

    /**
     * Builds join step 2. The candidate list is built from selectedTables, which step 1 has just
     * created empty, so it stays empty until step 1's NEXT fills it.
     */
    private JPanel createGenerateJoinClass2Panel() {
        JButton button = null;
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel queryPanel = new JPanel();
        queryPanel.setLayout(new GridLayout(1, 3));

        queryJoinFieldsListMode = new DataModel(DataModel.ALL_FIELDS_NAMES);
        queryJoinFieldsList = new JList(queryJoinFieldsListMode);
        queryJoinFieldsList.setName("QueryJoinFieldsList");
        queryPanel.add(new JScrollPane(queryJoinFieldsList));
        /* Add and Cut button */
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(5, 1));
        p2.add(new JPanel());
        JPanel p9 = new JPanel();
        p9.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());

        p3.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());

        p3.add(button);
        p9.add(p3, "Center");
        p2.add(p9);
        p2.add(new JPanel());
        JPanel p5 = new JPanel();
        p5.setLayout(new BorderLayout());
        JPanel p8 = new JPanel();
        p8.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());

        p8.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());

        p8.add(button);
        p5.add(p8, "Center");

        p2.add(p5);
        p2.add(new JPanel());

        JPanel p20 = new JPanel();
        p20.setLayout(new GridLayout(1, 3));
        p20.add(new JPanel());
        p20.add(p2);
        p20.add(new JPanel());
        queryPanel.add(p20);

        selectedJoinFieldsMode = new DataModel(DataModel.NONE);
        selectedJoinFields = new JList(selectedJoinFieldsMode);
        selectedJoinFields.setName("selectedJoinFields");
        // a double click appends the clicked field to the where condition
        selectedJoinFields.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click counts unless the event's modifiers equal the middle or right
                // button mask.
                if (e.getClickCount() == 2 &&
                        e.getModifiers() != MouseEvent.BUTTON2_MASK
                        && e.getModifiers() != MouseEvent.BUTTON3_MASK) {
                    // locationToIndex returns the nearest cell, so a click below the last entry
                    // picks the last one; it returns -1 only for an empty list.
                    int index = selectedJoinFields.locationToIndex(e.getPoint());

                    if (index >= 0) {

                        String text = queryStringContent.getText();

                        String text1 = (String) selectedJoinFields
                                .getModel().getElementAt(index);
                        // Appends the name with no separator: "A.ID = " followed by a double click
                        // on B.ID gives "A.ID = B.ID".
                        queryStringContent
                                .setText(text + text1);

                    }

                }
            }
        });
        selectedJoinFields.addListSelectionListener(new ProcessDblClickListItem());
        queryPanel.add(new JScrollPane(selectedJoinFields));

        queryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select join fields"));
        JPanel queryStringPanel = new JPanel();
        queryStringPanel.setLayout(new GridLayout(1, 1));

        // The where condition can be typed freely as well as built by double clicks; RESET on this
        // tab clears it.
        queryStringContent = new JTextArea();

        queryStringContent.setEditable(true);
        queryStringPanel.add(new JScrollPane(queryStringContent));
        queryStringPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Input where condition for the join script"));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("NEXT");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessSelectJoinFieldsActionHandler());
        buttonPanel.add(button);

        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new GridLayout(2, 1));
        fieldsPanel.add(queryPanel);
        fieldsPanel.add(queryStringPanel);

        contentPanel.add(fieldsPanel, "Center");

        contentPanel.add(buttonPanel, "South");
        return contentPanel;
    }

    /**
     * create the specific select of class
     */
    private JPanel createGenerateJoinClass3Panel() {
        // Builds join step 3: query and display selectors over the join fields, the export path,
        // the package and class name, and GENERATE and RESET buttons.
        JButton button = null;
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel queryPanel = new JPanel();
        queryPanel.setLayout(new GridLayout(1, 3));
        // Both candidate lists start empty; step 2's NEXT fills them from the chosen join fields.
        queryFieldsListMode = new DataModel(DataModel.NONE);
        queryFieldsList = new JList(queryFieldsListMode);
        queryFieldsList.setName("QueryFieldsList");
        queryPanel.add(new JScrollPane(queryFieldsList));

        /* Add and Cut button */
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(5, 1));
        p2.add(new JPanel());
        JPanel p9 = new JPanel();
        p9.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p3.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p3.add(button);
        p9.add(p3, "Center");
        p2.add(p9);
        p2.add(new JPanel());
        JPanel p5 = new JPanel();
        p5.setLayout(new BorderLayout());
        JPanel p8 = new JPanel();
        p8.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p8.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectQueryFieldsActionHandler());

        p8.add(button);
        p5.add(p8, "Center");

        p2.add(p5);
        p2.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p20 = new JPanel();
        p20.setLayout(new GridLayout(1, 3));
        p20.add(new JPanel());
        p20.add(p2);
        p20.add(new JPanel());
        queryPanel.add(p20);

        selectedQueryFieldsMode = new DataModel(DataModel.NONE);
        selectedQueryFields = new JList(selectedQueryFieldsMode);
        selectedQueryFields.setName("SelectedQueryFields");
        queryPanel.add(new JScrollPane(selectedQueryFields));

        queryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select JSP Query Fields:"));

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new GridLayout(1, 3));
        listFieldsMode = new DataModel(DataModel.NONE);
        listFields = new JList(listFieldsMode);
        listFields.setName("ListFields");
        listPanel.add(new JScrollPane(listFields));

        /* Add and Cut button */
        JPanel p12 = new JPanel();
        p12.setLayout(new GridLayout(5, 1));
        p12.add(new JPanel());
        JPanel p19 = new JPanel();
        p19.setLayout(new BorderLayout());
        JPanel p13 = new JPanel();
        p13.setLayout(new GridLayout(2, 1));
        button = new JButton(">");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p13.add(button);
        button = new JButton(">>");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p13.add(button);
        p19.add(p13, "Center");
        p12.add(p19);
        p12.add(new JPanel());
        JPanel p15 = new JPanel();
        p15.setLayout(new BorderLayout());
        JPanel p18 = new JPanel();
        p18.setLayout(new GridLayout(2, 1));
        button = new JButton("<");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p18.add(button);

        button = new JButton("<<");
        button.addActionListener(new ProcessSelectListFieldsActionHandler());

        p18.add(button);
        p15.add(p18, "Center");

        p12.add(p15);
        p12.add(new JPanel());

        /* end of Add and Cut button */

        JPanel p21 = new JPanel();
        p21.setLayout(new GridLayout(1, 3));
        p21.add(new JPanel());
        p21.add(p12);
        p21.add(new JPanel());
        listPanel.add(p21);

        selectedListFieldsMode = new DataModel(DataModel.NONE);
        selectedListFields = new JList(selectedListFieldsMode);
        selectedListFields.setName("SelectedListFields");
        listPanel.add(new JScrollPane(selectedListFields));
        listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "Select JSP Display Fields:"));
        JPanel warningPanel = new JPanel();

        warningPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        warningPanel.add(new JLabel(
                "Before generate data access bean,the file in the export folder will be deleted!! "));

        JPanel pathPanel = new JPanel();
        pathPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JPanel p7 = new JPanel();
        p7.setLayout(new FlowLayout(FlowLayout.CENTER));
        p7.add(new JLabel("Java Code export directory:"));
        if (exportPath == null)
            exportPath = new JTextField(20);
        p7.add(exportPath);
        button = new JButton("Browse");
        // This Browse uses ProcessSelectTableActionHandler, whose Browse branch fills the shared
        // exportPath.
        button.addActionListener(new ProcessSelectTableActionHandler());

        p7.add(button);
        pathPanel.add(p7);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        tablePanel.add(new JLabel("Package Name:"));
        if (packageName == null) {
            packageName = new JTextField(20);
            packageName.setText(DEFAULT_PACKAGE_NAME);
        }
        tablePanel.add(packageName);
        tablePanel.add(new JLabel("          Class Name:"));
        // Recreated on every build and filled from the step 1 choice, which is still empty when
        // the pane is built; step 2's NEXT fills it again from the tables chosen by then.
        className = new JTextField(20);
        className.setText(processClassName());
        tablePanel.add(className);

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(3, 1));
        topPanel.add(pathPanel);
        topPanel.add(warningPanel);
        topPanel.add(tablePanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("GENERATE");
        // GENERATE and RESET on this tab go to the join handler, not to the DAO handler.
        button.addActionListener(new ProcessSelectJoinTableActionHandler());
        buttonPanel.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessSelectJoinTableActionHandler());
        buttonPanel.add(button);

        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new GridLayout(2, 1));
        fieldsPanel.add(queryPanel);
        fieldsPanel.add(listPanel);

        contentPanel.add(topPanel, "North");
        contentPanel.add(fieldsPanel, "Center");

        contentPanel.add(buttonPanel, "South");
        return contentPanel;
    }

    /**
     * create the JSP generation panel
     */
    private JPanel createGenerateJSPPanel() {
        // Builds the JSP panel: the export path with Browse, the page size, the package, and
        // Generate and Reset buttons.
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(2, 1));

        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.CENTER));
        p1.add(new JLabel("JSP Export Directory :"));
        if (exportPath == null)
            exportPath = new JTextField(20);
        p1.add(exportPath);
        JButton button = new JButton("Browse");
        button.addActionListener(new ProcessJSPActionHandler());

        p1.add(button);

        JPanel p3 = new JPanel();
        p3.setLayout(new FlowLayout(FlowLayout.CENTER));
        p3.add(new JLabel("JSP list page size :"));
        // Recreated with "10" on every build; generateJSP parses it, and generateJoinJSP reads it
        // when it exists.
        listPageSize = new JTextField(3);
        listPageSize.setText("10");
        p3.add(listPageSize);
        p3.add(new JLabel("    Package Name :"));
        if (packageName == null) {
            packageName = new JTextField(20);
            packageName.setText(DEFAULT_PACKAGE_NAME);
        }
        p3.add(packageName);

        topPanel.add(p1);
        topPanel.add(p3);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("Generate");
        button.addActionListener(new ProcessJSPActionHandler());
        p2.add(button);

        button = new JButton("Reset");
        button.addActionListener(new ProcessJSPActionHandler());
        p2.add(button);

        contentPanel.add(topPanel, "North");
        contentPanel.add(p2, "Center");
        return contentPanel;
    }

    /**
     * create the import DDL panel
     */
    private JPanel createLoadDDLPanel() {
        // Builds the SQL script panel. The top holds the file path, the break and comment symbols
        // with the stop-on-error box, and LOAD and RESET. Below them are the editable script, the
        // read-only log, the totals, and CLEAN LOGS and EXECUTE SQL SCRIPT.
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(3, 1));

        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.CENTER));
        p1.add(new JLabel("DDL File :"));
        ddlFile = new JTextField(20);
        p1.add(ddlFile);
        JButton button = new JButton("Browse");
        button.addActionListener(new ProcessDDLActionHandler());

        p1.add(button);
        topPanel.add(p1);

        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(1, 3));
        JPanel p31 = new JPanel();
        p31.setLayout(new FlowLayout(FlowLayout.CENTER));
        p31.add(new JLabel("\u7d50\u675f\u7b26\u865f\uff1a"));
        // Defaults to ";", and getFileText cuts each line at this symbol.
        breakSymbol = new JTextField(2);
        breakSymbol.setText(";");
        p31.add(breakSymbol);
        p3.add(p31);
        JPanel p32 = new JPanel();
        p32.setLayout(new FlowLayout(FlowLayout.CENTER));
        p32.add(new JLabel("\u8a3b\u89e3\u7b26\u865f\uff1a"));
        annotationSymbol = new JTextField(2);
        // Defaults to "--"; lines beginning with this text are dropped when a file is loaded.
        annotationSymbol.setText("--");
        p32.add(annotationSymbol);
        p3.add(p32);

        JPanel p33 = new JPanel();
        p33.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Unchecked by default, so unless it is ticked each command commits on its own.
        stopRun = new JCheckBox();
        p33.add(stopRun);

        p33.add(new JLabel("\u5982\u679c\u767c\u751f\u932f\u8aa4\uff0c\u505c\u6b62\u57f7\u884c"));
        p3.add(p33);
        topPanel.add(p3);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.CENTER));

        button = new JButton("LOAD");
        button.addActionListener(new ProcessDDLActionHandler());
        p2.add(button);

        button = new JButton("RESET");
        button.addActionListener(new ProcessDDLActionHandler());
        p2.add(button);

        topPanel.add(p2);

        JPanel showPanel = new JPanel();
        showPanel.setLayout(new BorderLayout());

        JPanel ddlPanel = new JPanel();
        ddlPanel.setLayout(new GridLayout(2, 1));

        // The script stays editable after LOAD; executeSQL runs this text, not the file.
        ddlContent = new JTextArea();
        ddlContent.setEditable(true);
        ddlPanel.add(new JScrollPane(ddlContent));
        ddlMsg = new JTextArea();
        // The log is read-only and only executeSQL and CLEAN LOGS change it.
        ddlMsg.setEditable(false);
        ddlPanel.add(new JScrollPane(ddlMsg));
        showPanel.add(ddlPanel, "Center");
        showPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Color.black), "DDL File Contents:"));
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(1, 2));
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The labels are empty until a run sets them.
        totalLabel = new JLabel();
        successLabel = new JLabel();
        failedLabel = new JLabel();
        labelPanel.add(totalLabel);
        labelPanel.add(successLabel);

        labelPanel.add(failedLabel);

        bottomPanel.add(labelPanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        button = new JButton("CLEAN LOGS");
        button.addActionListener(new ProcessDDLActionHandler());
        buttonPanel.add(button);
        button = new JButton("EXECUTE SQL SCRIPT");
        button.addActionListener(new ProcessDDLActionHandler());
        buttonPanel.add(button);
        bottomPanel.add(buttonPanel);
        showPanel.add(bottomPanel, "South");
        contentPanel.add(topPanel, "North");
        contentPanel.add(showPanel, "Center");
        return contentPanel;
    }

    /**
     * Appends every source element to the target in source order, without checking for duplicates,
     * and returns the target. Elements must be Strings because of the cast.
     */
    private DefaultListModel addAllElements( DefaultListModel sourceMode,  DefaultListModel targetMode) {
        Enumeration e = sourceMode.elements();
        while (e.hasMoreElements()) {
            String tmp = (String) e.nextElement();
            targetMode.addElement(tmp);
        }
        return targetMode;
    }

    /**
     * Appends the highlighted source elements to the target in the ascending order that
     * getSelectedIndices returns. With nothing highlighted the target is returned unchanged.
     */
    private DefaultListModel addElements(DefaultListModel sourceMode, DefaultListModel targetMode, JList sourceList) {
        int[] index = sourceList.getSelectedIndices();
        if (index != null && index.length > 0) {

            for (int i = 0; i < index.length; i++) {
                String tmp = (String) sourceMode.getElementAt(index[i]);

                targetMode.addElement(tmp);
            }

            return targetMode;
        }
        return targetMode;
    }

    /**
     * Enables tabs 0 through index inclusive, so 2 enables three tabs; tabs beyond index are left
     * as they were.
     */
    private void setTabEnable(int index) {
        for (int i = 0; i <= index; i++) {
            tabbedPane.setEnabledAt(i, true);
        }
    }

    /**
     * List model that fills itself when built, according to a flag. TABLE_NAMES reads the
     * database's tables, and FIELDS_NAMES reads the fields of tableCombo's selected table.
     * ALL_FIELDS_NAMES reads the fields of the step 1 chosen tables, JOIN_FIELDS_NAMES copies the
     * step 2 chosen fields, and NONE leaves the model empty. Errors are shown in a dialog and
     * leave the model with whatever was added.
     */
    private class DataModel extends DefaultListModel {

        /**
         * The flags are compared only for equality in the switch below, so their values just need
         * to be distinct.
         */
        public static final int NONE = 3;

        public static final int TABLE_NAMES = 1;

        public static final int FIELDS_NAMES = 2;
        public static final int ALL_FIELDS_NAMES = 10;
        public static final int JOIN_FIELDS_NAMES = 11;

        DataModel(int flag) {
            switch (flag) {
            case TABLE_NAMES:
                try {
                    // Queries the connection; with no connection the exception is reported in the
                    // dialog and the model stays empty.
                    Object[] tableListValue = getTableNames();
                    for (int i = 0; i < tableListValue.length; i++) {
                        addElement(tableListValue[i]);
                    }
                }
                catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Exception get table names error!! \n" + e,
                            "Exception", JOptionPane.ERROR_MESSAGE);

                }
                break;
            case FIELDS_NAMES:
                try {
                    // A null result, when no table is selected, adds nothing.
                    Object[] fieldValue = getFieldNames();
                    if (fieldValue != null)
                        for (int i = 0; i < fieldValue.length; i++) {
                            addElement(fieldValue[i]);
                        }
                }
                catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Exception get field names error!! \n" + e,
                            "Exception", JOptionPane.ERROR_MESSAGE);
                }
                break;
            case ALL_FIELDS_NAMES:
                try {
                    Object[] fieldValue = getAllFieldNames();
                    if (fieldValue != null)
                        for (int i = 0; i < fieldValue.length; i++) {
                            addElement(fieldValue[i]);
                        }
                }
                catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Exception get field names error!! \n" + e,
                            "Exception", JOptionPane.ERROR_MESSAGE);
                }
                break;
            // The case ends by falling into NONE, whose break ends the switch, so the fall-through
            // has no further effect.
            case JOIN_FIELDS_NAMES:
                try {
                    Object[] fieldValue = getJoinFieldNames();
                    if (fieldValue != null)
                        for (int i = 0; i < fieldValue.length; i++) {
                            addElement(fieldValue[i]);
                        }
                }
                catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Exception get field names error!! \n" + e,
                            "Exception", JOptionPane.ERROR_MESSAGE);
                }
            case NONE:
                //do nothing
                break;
            }

        }

    }

    /**
     * Combo model built from the step 1 chosen tables, in list order. DefaultComboBoxModel selects
     * the first name added, so a fresh model starts with the first chosen table selected.
     */
    private class ComboModel extends DefaultComboBoxModel {

        ComboModel() {
            super();
            if (selectedTableListMode.elements() != null) {
                Enumeration value = selectedTableListMode.elements();
                while (value.hasMoreElements()) {
                    String str = (String) value.nextElement();
                    addElement(str);
                }

            }

        }

    }

    /**
     * inner class to process window event
     */

    private class ApplicationWindowHandler extends WindowAdapter {

        ApplicationWindowHandler() {
        }

        /**
         * Closing the window does what Exit does: it releases the connection, ignores any error
         * from that, and ends the process.
         */
        public void windowClosing(WindowEvent e) {
            if (connection != null) {
                try {
                    freeConnection();
                }
                catch (Exception e1) {
                }
            }
            System.exit(0);
        }
    }
}
