package std.db.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ExecCmd {

    /**
     * Runs the command line through the system's shell (cmd /c on Windows, sh -c elsewhere),
     * copies its output to System.out and waits for it to end.
     */
    public int exec(String commandLine) throws IOException, InterruptedException {
        String[] command;
        // A backslash separator is taken as Windows; the whole line is one argument that the shell
        // itself splits.
        if (File.separatorChar == '\\')
            command = new String[] { "cmd", "/c", commandLine };
        else
            command = new String[] { "sh", "-c", commandLine };
        return exec(command);
    }

    /**
     * Runs the program command[0] with the other entries as its arguments, each passed as it
     * stands with no shell between, copies its output to System.out and waits for it to end.
     */
    public int exec(String[] command) throws IOException, InterruptedException {
        System.out.println(String.join(" ", command));
        // Errors are merged into the output, so this one loop drains both and neither pipe can
        // fill and stall the child.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            System.out.write(buffer, 0, n);
        System.out.flush();
        in.close();
        return p.waitFor();
    }
}
