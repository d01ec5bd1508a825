/*
 * Builds a fixed-size About dialog: a four-tab pane (version details, change history, author
 * credits, contact and notices) and an OK button that disposes the window. initialize() sets the
 * window properties, installs the content pane from a chain of lazy getters, wires the button
 * listener and then centers the window. Each getter builds its component on the first call, caches
 * it in a field and returns that same instance afterwards. Every container uses a null layout, so
 * each child sits at the absolute bounds set in its own getter. Failures during construction go to
 * handleException, which discards them.
 */
package std.db.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class JAboutBox extends JDialog {

	/**
	 * Label texts read by the getters below. None of them changes after construction, and only
	 * updateDate and version have public getters.
	 */
	private String updateDate = "最後修改日期:2005年07月17日";
	private String version = "版本: Version 1.0.0";
	private String title = "關於 Web Data Access Framework";
	private String contact1 = "聯絡方式:";
	private String contact2 = "如有任何問題,請洽(02)5550-0100";
	/**
	 * The notice is split over three labels (policyDesc, policyDesc1, policyDesc2), stacked on the
	 * Contact tab at y = 77, 94 and 112.
	 */
	private String policyDesc = "請注意: 本電腦程式受著作權法及國際公約之保護，未經授權重製散佈\n";
	private String policyDesc1 = "本程式之全部或部份，將可能導致嚴重的民事及刑事處分且被依法提起";
	private String policyDesc2 = "最嚴厲的告訴。";
	private String author = "作者：王大明 (Sample Author).";
	private String email = "E-Mail：author@mail.example";
	private String developer = "由範例科技的系統整合事業部所開發.";
	private String copyRight = "Copyright: 2002-2003 範例科技股份有限公司";

	/**
	 * One listener shared with initConnections. Field initializers run after super() and before
	 * the constructor body, so this is already set when initialize() wires it to the button.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();


	/**
	 * Cached components. Each stays null until its getter first runs, and the getters use that
	 * null check to build each component once and reuse it.
	 */
	private JButton ivjJButton12 = null;
	private JPanel ivjJDialogContentPane = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel12 = null;

	private JLabel ivjJLabel121 = null;
	private JLabel ivjJLabel122 = null;
	private JLabel ivjJLabel1211 = null;
	private JLabel ivjJLabel13 = null;
	private JLabel ivjJLabel14 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel21 = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel3 = null;
	private JTabbedPane ivjJTabbedPane1 = null;

	private JPanel ivjPage = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTextArea ivjJTextArea1 = null;
	
	/**
	 * Forwards the OK button's action events.
	 */

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Matches by identity against the cached button. getJButton12() returns the same
			// instance on every call once it is built, so the comparison holds; events from any
			// other source are ignored.
			if (e.getSource() == JAboutBox.this.getJButton12())
				connEtoC1(e);
		}
	}
/**
 * A Constructor
 */
public JAboutBox() {
	// super() and the field initializers finish before initialize(), so the label strings and the
	// handler are in place when the components read them.
	super();
	initialize();
}
/**
 * A Constructor
 * @param owner A Dialog object
 */
public JAboutBox(Dialog owner) {
	super(owner);
}
/**
 * A Constructor
 * @param owner Dialog object
 * @param title A String object
 */
public JAboutBox(Dialog owner, String title) {
	super(owner, title);
}
/**
 * A Constructor
 * @param owner Dialog object
 * @param title A String object
 * @param modal Boolean object
 */
public JAboutBox(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * A Constructor
 * @param owner Dialog object
 * @param modal Boolean object
 */
public JAboutBox(Dialog owner, boolean modal) {
	super(owner, modal);
}
/**
 * A Constructor
 * @param owner Frame object
 */
public JAboutBox(Frame owner) {
	super(owner);
	// With a Frame owner the dialog is built the same way as with no owner: the JDialog setup
	// first, then initialize().
	initialize();
}
/**
 * A Constructor
 * @param owner Frame object
 * @param title A String object
 */
public JAboutBox(Frame owner, String title) {
	super(owner, title);
}
/**
 * A Constructor
 * @param owner Frame object
 * @param title A String object
 * @param modal Boolean object
 */
public JAboutBox(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * A Constructor
 * @param owner Frame object
 * @param modal Boolean object
 */
public JAboutBox(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * connEtoC1:  (JButton12.action.actionPerformed(java.awt.event.ActionEvent) --> JAboutBox.jButton12_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) {
	// Any Throwable from the handler, errors included, goes to handleException and does not
	// propagate onto the event dispatch thread.
	try {
		this.jButton12_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Centers the dialog on the screen.
 */

private void doSizeAndPosition() {
	// Centers using the current size, so this must run after setSize. With a 1024x768 screen and
	// the 550x350 size from initialize(), the corner lands at (512 - 275, 384 - 175) = (237, 209).
	// Integer division drops odd halves, and a window larger than the screen gets a negative
	// coordinate.
	Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension thisSize = this.getSize();
	this.setLocation(new Point(scrSize.width / 2 - thisSize.width / 2,
		scrSize.height / 2 - thisSize.height / 2));
}
/**
 * A method implementation
 */

private static void getBuilderData() {
}
/**
 * A method implementation
 * @return javax.swing.JButton
 */
private JButton getJButton12() {
	// Lazy getter pattern used throughout: build on the first call only. If a step throws,
	// handleException swallows it and the field keeps whatever was assigned. If the constructor
	// itself failed, the field stays null and a later call tries again.
	if (ivjJButton12 == null) {
		try {
			ivjJButton12 = new JButton();
			ivjJButton12.setName("JButton12");
			// "dialog" is a Java logical font name mapped to a platform font at run time; every
			// label and the button use it at 12 points.
			ivjJButton12.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJButton12.setText("確定");
			// Spans x 465..532 and y 296..317. Its right edge lines up with the tab pane's (10 +
			// 522 = 532), it sits 7 pixels below the tab pane's bottom at 289, and it stays inside
			// the 550x350 window.
			ivjJButton12.setBounds(465, 296, 67, 21);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton12;
}
/**
 * A method implementation
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout, children keep the bounds from their own getters and are never
			// repositioned by a layout manager.
			ivjJDialogContentPane.setLayout(null);
			// The field is assigned above before these calls, so getJDialogContentPane() returns
			// the new panel here instead of building another one.
			getJDialogContentPane().add(getJButton12(), getJButton12().getName());
			// Adding the tab pane pulls in every tab, panel and label through getJTabbedPane1 and
			// the getters it calls.
			getJDialogContentPane().add(getJTabbedPane1(), getJTabbedPane1().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setFont(new Font("dialog", Font.PLAIN, 12));
			// Uses getVersion(), the same value outside callers read through the public getter.
			ivjJLabel1.setText(this.getVersion());
			ivjJLabel1.setBounds(36, 23, 165, 16);
			// Black is set explicitly on every label rather than taken from the look and feel.
			ivjJLabel1.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel11() {
	if (ivjJLabel11 == null) {
		try {
			ivjJLabel11 = new JLabel();
			ivjJLabel11.setName("JLabel11");
			ivjJLabel11.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel11.setText(copyRight);
			ivjJLabel11.setBounds(36, 82, 270, 16);
			ivjJLabel11.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel11;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel12() {
	if (ivjJLabel12 == null) {
		try {
			ivjJLabel12 = new JLabel();
			ivjJLabel12.setName("JLabel12");
			ivjJLabel12.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel12.setText(developer);
			// The Author tab's two labels sit at y = 35 and 58, both 236 pixels wide.
			ivjJLabel12.setBounds(33, 35, 236, 16);
			ivjJLabel12.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel12;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel122() {
	if (ivjJLabel122 == null) {
		try {
			ivjJLabel122 = new JLabel();
			ivjJLabel122.setName("JLabel12");
			ivjJLabel122.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel122.setText(author);
			ivjJLabel122.setBounds(33, 58, 236, 16);
			ivjJLabel122.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel122;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel121() {
	if (ivjJLabel121 == null) {
		try {
			ivjJLabel121 = new JLabel();
			ivjJLabel121.setName("JLabel121");
			ivjJLabel121.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel121.setText(policyDesc);
			// At 378 pixels wide, these notice lines are the widest labels on the Contact tab.
			ivjJLabel121.setBounds(34, 77, 378, 19);
			ivjJLabel121.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel121;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1211() {
	if (ivjJLabel1211 == null) {
		try {
			ivjJLabel1211 = new JLabel();
			ivjJLabel1211.setName("JLabel1211");
			ivjJLabel1211.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel1211.setText(policyDesc1);
			ivjJLabel1211.setBounds(34, 94, 378, 19);
			ivjJLabel1211.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1211;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel13() {
	if (ivjJLabel13 == null) {
		try {
			ivjJLabel13 = new JLabel();
			ivjJLabel13.setName("JLabel13");
			ivjJLabel13.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel13.setText(policyDesc2);
			ivjJLabel13.setBounds(34, 112, 165, 16);
			ivjJLabel13.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel13;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel14() {
	if (ivjJLabel14 == null) {
		try {
			ivjJLabel14 = new JLabel();
			ivjJLabel14.setName("JLabel14");
			ivjJLabel14.setFont(new Font("dialog", Font.PLAIN, 12));
			// Reads updateDate through its public getter, like getJLabel1 does for the version.
			ivjJLabel14.setText(this.getUpdateDate());
			ivjJLabel14.setBounds(36, 53, 172, 16);
			ivjJLabel14.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel14;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel2.setText(contact1);
			// Contact lines sit at y = 27 and 51, above the three notice lines.
			ivjJLabel2.setBounds(34, 27, 57, 16);
			ivjJLabel2.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * A method implementation
 * @return javax.swing.JLabel
 */
private JLabel getJLabel21() {
	if (ivjJLabel21 == null) {
		try {
			ivjJLabel21 = new JLabel();
			ivjJLabel21.setName("JLabel21");
			ivjJLabel21.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJLabel21.setText(contact2);
			ivjJLabel21.setBounds(34, 51, 198, 16);
			ivjJLabel21.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel21;
}
/**
 * A method implementation
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
			// The History tab's only child is the scroll pane, which wraps the text area from
			// getJTextArea1.
			getJPanel1().add(getJScrollPane1(), getJScrollPane1().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * A method implementation 
 * @return javax.swing.JPanel
 */
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setLayout(null);
			getJPanel2().add(getJLabel12(), getJLabel12().getName());
			getJPanel2().add(getJLabel122(), getJLabel122().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * A method implementation
 * @return javax.swing.JPanel
 */
private JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(null);
			getJPanel3().add(getJLabel2(), getJLabel2().getName());
			getJPanel3().add(getJLabel21(), getJLabel21().getName());
			getJPanel3().add(getJLabel121(), getJLabel121().getName());
			getJPanel3().add(getJLabel1211(), getJLabel1211().getName());
			getJPanel3().add(getJLabel13(), getJLabel13().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * A method implementation
 * @return JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// Offset 10 pixels inside the History panel. The viewport scrolls the history text
			// when it runs past 498x235.
			ivjJScrollPane1.setBounds(10, 10, 498, 235);
			getJScrollPane1().setViewportView(getJTextArea1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * A method implementation
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			ivjJTabbedPane1.setBounds(10, 10, 522, 279);
			// insertTab needs an index no greater than the current tab count, so these calls must
			// stay in the order 0, 1, 2, 3. Inserting index 1 first on an empty pane would throw,
			// handleException would swallow it, and the later tabs would not be added. Each call
			// also builds its page through that page's lazy getter.
			ivjJTabbedPane1.insertTab("Version", null, getPage(), null, 0);
			ivjJTabbedPane1.insertTab("History", null, getJPanel1(), null, 1);
			ivjJTabbedPane1.insertTab("Author", null, getJPanel2(), null, 2);
			ivjJTabbedPane1.insertTab("Contact", null, getJPanel3(), null, 3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * A method implementation
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextArea1() {
	if (ivjJTextArea1 == null) {
		try {
			ivjJTextArea1 = new JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			// With line wrap on, long history lines wrap to the viewport width instead of needing
			// a horizontal scroll bar. The area is read-only, so the history can be viewed but not
			// edited.
			ivjJTextArea1.setLineWrap(true);
			ivjJTextArea1.setText("");
			ivjJTextArea1.setBounds(0, 0, 160, 120);
			ivjJTextArea1.setEditable(false);
			
			 // Replaces the empty text set above with the full history from getContext(). The text
			 // is built once, when the area is first created.
			 ivjJTextArea1.setText(getContext());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}
/**
 * A method implementation
 * @return javax.swing.JPanel
 */
private JPanel getPage() {
	if (ivjPage == null) {
		try {
			ivjPage = new JPanel();
			ivjPage.setName("Page");
			ivjPage.setLayout(null);
			// The field is already set, so these getPage() calls return the same panel rather than
			// recursing.
			getPage().add(getJLabel1(), getJLabel1().getName());
			getPage().add(getJLabel14(), getJLabel14().getName());
			getPage().add(getJLabel11(), getJLabel11().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage;
}

/**
 * Exceptions are silently ignored.
 * @param throwable java.lang.Throwable
 */
private void handleException(Throwable throwable) {
}
/**
 * A method implementation
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws Exception {
	// initialize() calls this once per dialog, so the button gets a single listener and each press
	// triggers one dispose().
	getJButton12().addActionListener(ivjEventHandler);
}
/**
 * A method implementation
 */
private void initialize() {
	try {
		setName("JAboutBox");
		// DISPOSE_ON_CLOSE makes the title-bar close release the window as the OK button's
		// dispose() does.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// 550x350 is the outer size the absolute child bounds are laid out for. Resizing is turned
		// off below, so those positions stay valid.
		setSize(550, 350);
		setResizable(false);
		setTitle(title);
		// getJDialogContentPane() builds the whole component tree at this point, so the first call
		// to most getters happens inside this try.
		setContentPane(getJDialogContentPane());
		// The signature allows a checked Exception, and the surrounding catch routes it to
		// handleException like any other failure.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Placed outside the try, so the dialog is still centered when setup failed partway. It relies
	// on setSize having run first.
	doSizeAndPosition();
}
/**
 * Closes the dialog when the OK button is pressed.
 * @param actionEvent java.awt.event.ActionEvent
 */
public void jButton12_ActionPerformed(ActionEvent actionEvent) {
	// dispose() hides the window and frees its native resources. It does not fire windowClosing,
	// so the exit listener added in main is not called by the OK button.
	dispose();
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// The no-argument constructor has no owner and runs initialize(), so the dialog is fully
		// built here.
		JAboutBox aJAboutBox = new JAboutBox();
		// Modal, so show() below blocks until the dialog is hidden or disposed; the lines after it
		// run only then.
		aJAboutBox.setModal(true);
		aJAboutBox.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Only the title-bar close reaches this and ends the whole program.
				System.exit(0);
			}
		});
		aJAboutBox.show();
		// Adds the window insets (border and title bar) to the size, so the 550x350 from
		// initialize() becomes the area inside the decorations. For example, insets of 30 on top
		// and 4 on the other sides give 558x384.
		java.awt.Insets insets = aJAboutBox.getInsets();
		aJAboutBox.setSize(aJAboutBox.getWidth() + insets.left + insets.right, aJAboutBox.getHeight() + insets.top + insets.bottom);
		aJAboutBox.setVisible(true);
	} catch (Throwable exception) {
		// The message goes to standard error while the stack trace goes to standard output.
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}


	public String getContext(){
		// Builds the History tab text as one string. Each release has a header line with its
		// number, then numbered items on space-indented continuation lines, then a blank line. In
		// this class, only getJTextArea1 calls it.
		StringBuffer msg = new StringBuffer("");
	
		msg.append("2003/07/18  0.9.0   1. Method implement，產生JSP檔案，分頁處理，null欄位處理\n");
		msg.append("                                  2. BLOB,CLOB處理，資料庫連結以外部檔案參數取得帳號密碼\n");
		msg.append("                                  3. DataAccessBean Select,Insert method implementation\n");
		msg.append("\n");
		msg.append("2003/07/25  0.9.1  1. DataAccessBean Update,Delete method implementation\n");
		msg.append("                                  2. Table PK key 處理\n");
		msg.append("                                  3. JSP Delete,Update 功能及畫面撰寫完成\n");
		msg.append("\n");

		msg.append("2003/07/29  0.9.2   1. Load DDL File 時過濾掉註解行及空白行\n");
		msg.append("                                  2. JSP 畫面輸入欄位皆向左對齊\n");	
		msg.append("                                  3. 使用UI產生DataAccessBean以及JSP時,若選擇的Database為 \n");
		msg.append("                                      Mysql 時，Bean內部再寫資料進入資料庫時，會先做編碼的動\n");	
		msg.append("                                      作(ISO8859-1 ==> Big5)若不是選擇 Mysql ，則不會做編碼的動作\n");
		msg.append("                                  4. 不須先產生DataAccessBean即可產生JSP檔案\n");	
		msg.append("\n");
		
		msg.append("2003/08/01 0.9.3   1. DataAccessBean 皆 implements Serializable,為可序列化的物件\n");
		msg.append("                                  2. UI 產生DAO時會同時產生source code and byte code(也就是類別檔)\n");
		msg.append("                                      產生的目錄分別為\\argetDIR\\src 以及 \\argetDIR\\class 目錄\n");	
		msg.append("                                  3. UI 所選擇產生DAO的目錄名稱中不可包含空白,且須以'\\'結尾\n");	
		msg.append("                                  4. UI 提供 JSP display 每一頁的筆數\n");
		msg.append("\n");	
		
		msg.append("2003/08/13  0.9.4  1. UI 產生的DataAccessBean 皆使用標準Java命名原則,Class Name\n");	
		msg.append("                                      第一個字大寫，Attribute Name小寫，Access method 的 set or get\n");
		msg.append("                                      小寫，後面接的Attribute name 第一個字大寫\n");
		msg.append("                                  2. UI 中的瀏覽功能,可先於textField 輸入預設路徑,若無輸入,則使用\n"); 
		msg.append("                                      系統的預設路徑\n");	
		msg.append("                                  3. UI 中載入ddl檔的功能,使用BufferedReader 改寫,增進讀檔效率\n");	  
		msg.append("                                  4. UI 中加入Help Menu,可顯示版本,作者,版權,最後更新日期\n");
		msg.append("                                      以及更新功能\n");	  
		msg.append("                                  5. UI 中將 MENU 重新分類 新增 \n");
		msg.append("                                       a. \"File\" 選項: 此選項包含 \"讀取 DDL File\" 以及 \"Exit\"\n");
		msg.append("                                       b. \"Database\" 選項: 此選項包含 \"Connect\" 以及 \"Disconnect\"\n");
		msg.append("                                       c. \"Help\" 選項: 此選項包含 \"About DataAccessFrame\"\n");	 
		msg.append("                                  6. UI 提供 JSP display 每一頁的筆數,預設顯示 10 \n");	
		msg.append("\n");   
		
		msg.append("2003/08/14  0.9.5   1. AboutBox 內相關內容,與 version.txt 同步\n");
		msg.append("                                  2. 功能表的順序調整為Database -> File -> Tools -> Help\n");
		msg.append("                                      a. \"Database\" 選項: 此選項包含 \"Connect\"，\"Disconnect\"以及 \"Exit\"\n");
		msg.append("                                      b. \"File\" 選項: 此選項包含 \"Load\"\n");  
		msg.append("                                      c. \"Tools\" 選項: 此選項包含\"Generate Data Access Bean\"\n");
		msg.append("                                          以及\"JSP Layout\"\n");
		msg.append("                                      d. \"Help\" 選項: 此選項包含 \"About DataAccessFrame\"\n"); 
		msg.append("                                  3. UI 中尚未與資料庫取得連線前，Connect 選項是 Enable的，\n");
		msg.append("                                      若完成連線則此選項須被Disable\n");
		msg.append("                                  4. UI 中產生 src,classes,jsp目錄,只須指定一次最上層目錄即可\n");
		msg.append("                                  5. UI 中AboutBox的Size設定為不可調整\n");
		msg.append("\n");  
		
		msg.append("2003/8/15    0.9.6   1. UI 中執行SQL command畫面加上顯示執行的commandn\n");
		msg.append("                                      數目,成功的數目,失敗的數目\n");
		msg.append("                                  2. Load Script File,提供指定參數\n");
		msg.append("                                      a. 結束符號,或是每一行為一個 SQL Command\n");
		msg.append("                                      b. 備註符號\n");
		msg.append("                                  3. UI 中，執行 SQL Command失敗,記錄 log 繼續執行\n");
		msg.append("                                  4. UI 執行SQL command的畫面，分成兩個頁面,或是上下兩個Content,\n");
		msg.append("                                  5. UI 中取得資料庫連線時，同時產生取得資料庫參數之 Property File\n");
		msg.append("                                      並存於工作目錄下\n");
		msg.append("\n");   	
		              
		msg.append("2003/09/1   0.9.7   1. 使用UI Tool產生的檔案目錄結構為Java標準的Web目錄結構，可直\n");
		msg.append("                                      接將所有輸出的檔案copy至Web Container下的Web專案目錄執行\n");
		msg.append("                                      檔案輸出目錄：\n");
		// Doubled backslashes in these literals print as single path separators in the text area.
		msg.append("                                      Java 檔目錄:\\targetDir\\src\\std\\db\\dba\\xxxTBL.java\n");
		msg.append("                                      Class 檔目錄:\\targetDir\\Web-Inf\\classes\\std\\db\\dba\\xxxTBL.class\n");
		msg.append("                                      JSP 檔目錄=> \\targetDir\\jsp\\xxx.jsp\n");
		
		msg.append("                                      其餘檔案皆為 Helper 檔\n");
		msg.append("\n");
		
		msg.append("2003/9/15    0.9.8   1. UI 中可輸入欲產生的Data Access Bean的package名稱\n");
		msg.append("                                  2. 減少JSP中不必要Scriptlet，改以相同功能的tag替代\n");
		
		msg.append("\n");
		msg.append("2004/4/20    0.9.9   1. 修正於Windows XP中執行ExecCMD類別所發生的錯誤\n");
		msg.append("                                  2. 於產生Bean Class的頁面增加warning文字,提醒user於產生\n"); 
		msg.append("                                      Bean Class前設定輸出目錄下的檔案會被刪除\n");
		
		msg.append("\n");
       	msg.append("2004/7/23    0.9.10  1. 增加產生Access Join Bean 的功能\n");
       	msg.append("                                        以及產生存取該Join Bean 並含有分頁功能的JSP Page\n");	
       	msg.append("                                    2. 修正Data Access Bean 中各 select method的寫法,宣告method\n");
       	msg.append("                                        時會丟出 SQLException\n");
       	msg.append("                                    3. 產生Data Access Bean的頁面,增加輸出目錄下的檔案會\n");
       	msg.append("                                        全部被刪除的警告語句\n");
		    msg.append("                                    4. 增加Data Access Bean 是否需Encoding的checkbox選項\n");
		    msg.append("                                    5. 增加Data Access Bean 是否需Nullable check 的checkbox選項\n");
       	msg.append("\n");
       	msg.append("2004/11/19   0.9.11  1. 增加支援JDBC-ODBC Bridge,SQL Server連線選項\n");
       	
       	msg.append("\n");
       	msg.append("2005/7/17    1.0.0     1. 修改產生DataAccessBean時,Encoding的checkbox選項預設\n"); 
       	msg.append("                                        為false\n");
       	msg.append("                                    2. 修改產生DataAccessBean時,Nullable check 的checkbox選項\n"); 
		    msg.append("                                        預設為true\n");
		    msg.append("                                    3. 修改所產生的Data Access Bean類別,於各個insert,delete,\n"); 
		    msg.append("                                        update方法的最後增加關閉PrepareStatement的指令\n");
		    msg.append("                                    4. 修改連線物件,增加DataSource連線方式的選用,若要使用\n"); 
		    msg.append("                                        DataSource,僅需於 Connection.properties中的\n");
		    msg.append("                                        database.datasource.name屬性,設定DataSource的\n");
		    msg.append("                                        JNDI Name即可\n");		    
	      msg.append("                                    5. 因應增加DataSource連線方式的選用,專案增加了以下類別\n");	        
		    msg.append("                                        std.db.base.DAOCommon\n"); 
		    msg.append("                                        std.db.base.DAOForJDBC\n"); 
		    msg.append("                                        std.db.base.DAOForDataSource\n"); 	   
		    msg.append("                                    6. 修改讀取Properties檔的方式,改為使用ResourceBundle\n"); 
		    msg.append("                                        來讀取Properties檔所以Properties檔僅需放置於Class Path\n"); 
		    msg.append("                                        找的到的地方或是有用到的Jar檔中即可\n");	
		    msg.append("                                    7. 移除selectWhere(String cond)方法,因為此方法的功能與\n"); 
		    msg.append("                                        select(String cond)方法相同\n");	        		    			    		    
		    msg.append("                                    8. 移除不必要的類別:\n");  
		    msg.append("                                        std.db.base.JoinTable\n"); 
		    msg.append("                                        std.db.base.Test\n");
      	msg.append("                                    9. 將 \"std.db.layout\" 這個packege名稱改為\"std.db.codegen\"\n"); 
      	msg.append("                                        並將有關於產生類別或JSP的程式都放到這個package中\n");  	       		    
	
		// Each append above ends in a newline, so the result has one display line per call and
		// wraps only where a line exceeds the viewport width.
		return msg.toString();
	}  
	
	/**
	 * @return Returns the updateDate.
	 */
	public String getUpdateDate() {
		// Read by getJLabel14 for the Version tab.
		return updateDate;
	}
	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		// Read by getJLabel1 for the Version tab.
		return version;
	}
	
}
