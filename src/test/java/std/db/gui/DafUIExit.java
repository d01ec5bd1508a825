package std.db.gui;

import static std.db.gui.Gui.*;

import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;

import javax.swing.SwingUtilities;

/**
 * Run in a process of its own by DafUITest: starts DafUI, connects, then ends it through the
 * Exit item ("exit") or by closing the window ("close"), printing whether the connection was
 * freed when the program ended.
 */
public class DafUIExit {
    public static void main(String[] args) throws Exception {
        final DafUI ui = new DafUI();
        SwingUtilities.invokeAndWait(() -> ui.launchFrame());
        // Needs the window launched first; it uses the same menus DafUITest drives.
        DafUITest.connect("");
        final Field connection = DafUI.class.getDeclaredField("connection");
        connection.setAccessible(true);
        // The hook runs once the JVM starts to exit, so it reports the field's state at the moment
        // the program ended.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                System.out.println("connection closed: " + ((Connection) connection.get(ui)).isClosed());
            }
            catch (Exception e) {
                System.out.println(e);
            }
        }));
        if (args[0].equals("exit"))
            click(menuItem("Database", "Exit"));
        else
            edt(() -> frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING)));
        // If neither path ends the process within 30 seconds, "still running" is printed and
        // DafUITest fails.
        Thread.sleep(30000);
        System.out.println("still running");
    }
}
