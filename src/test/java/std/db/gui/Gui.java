package std.db.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives DafUI's real window as a user would: finds menu items, buttons and fields, clicks them
 * on the event thread and answers the message dialogs they open.
 */
public class Gui {
    public static final String TITLE = "Web Data Access Framework Tools";

    /**
     * Matches the exact window title and takes only a showing frame, so a disposed frame from an
     * earlier test is never returned.
     */
    public static JFrame frame() {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && TITLE.equals(f.getTitle()))
                return (JFrame) f;
        throw new AssertionError("no DafUI window");
    }

    public static JFrame start() throws Exception {
        // Disposing every frame first keeps frame() from finding a window left by an earlier test
        // instead of the new one.
        for (Frame f : Frame.getFrames())
            f.dispose();
        // Built on the event thread and waited for, so the window exists before frame() looks for
        // it.
        SwingUtilities.invokeAndWait(() -> new DafUI().launchFrame());
        return frame();
    }

    public static JMenuItem menuItem(String menu, String item) {
        for (Component c : frame().getJMenuBar().getComponents()) {
            // Every menu bar component is cast to JMenu, so any other component there throws.
            JMenu m = (JMenu) c;
            if (!m.getText().equals(menu))
                continue;
            // Separators are among the menu components, and the instanceof check skips them.
            for (Component i : m.getMenuComponents())
                if (i instanceof JMenuItem && ((JMenuItem) i).getText().equals(item))
                    return (JMenuItem) i;
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** all components of a type below c, in the order of the tree */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            // A matching component is still searched, so parents come before their children.
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    public static <T> T nth(Class<T> type, int n) {
        return all(frame().getContentPane(), type).get(n);
    }

    /** the n-th text field of the window that is not a combo box's editor */
    public static JTextField field(int n) {
        List<JTextField> found = new ArrayList<JTextField>();
        // A combo box's editor field lies inside the JComboBox, so it is left out and indexes
        // count standalone fields only.
        for (JTextField t : all(frame().getContentPane(), JTextField.class))
            if (SwingUtilities.getAncestorOfClass(JComboBox.class, t) == null)
                found.add(t);
        return found.get(n);
    }

    /** the n-th visible button with that text in the window */
    public static AbstractButton button(String text, int n) {
        List<AbstractButton> found = new ArrayList<AbstractButton>();
        for (AbstractButton b : all(frame().getContentPane(), AbstractButton.class))
            if (text.equals(b.getText()) && b.isShowing())
                found.add(b);
        return found.get(n);
    }

    public static void click(AbstractButton b) throws Exception {
        // invokeLater rather than invokeAndWait, because a click that opens a modal dialog would
        // block this thread until the dialog closed.
        SwingUtilities.invokeLater(b::doClick);
        idle();
    }

    public static void click(String text) throws Exception {
        click(button(text, 0));
    }

    /**
     * If r opens a modal dialog, this does not return until that dialog closes.
     */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** waits until the event thread has run everything queued so far, unless a dialog blocks it */
    public static void idle() throws Exception {
        // An array, so the lambda can set the flag.
        final boolean[] ran = { false };
        SwingUtilities.invokeLater(() -> ran[0] = true);
        // 600 × 50 ms gives at most 30 s, and it returns without failing on timeout.
        for (int i = 0; i < 600 && !ran[0] && dialog() == null; i++)
            Thread.sleep(50);
    }

    public static JDialog dialog() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                return (JDialog) w;
        return null;
    }

    /** waits for a dialog for up to two minutes */
    public static JDialog awaitDialog() throws Exception {
        // 2400 × 50 ms is 120 s.
        for (int i = 0; i < 2400; i++) {
            JDialog d = dialog();
            if (d != null)
                return d;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** waits for a message dialog, presses its button and returns its message */
    public static String answer() throws Exception {
        JDialog d = awaitDialog();
        JOptionPane pane = all(d.getContentPane(), JOptionPane.class).get(0);
        String message = String.valueOf(pane.getMessage());
        // The pane's first button, which is OK on a plain message dialog.
        AbstractButton ok = all(pane, AbstractButton.class).get(0);
        SwingUtilities.invokeLater(ok::doClick);
        // Waits up to 10 s (200 × 50 ms) for the dialog to close, then for any events the close
        // queued.
        for (int i = 0; i < 200 && d.isShowing(); i++)
            Thread.sleep(50);
        idle();
        return message;
    }
}
