/*
 * Copies a directory tree into a subfolder of the target named for today's date, keeping the
 * modification times of files and folders, and writes the source-relative path of each copied file
 * to UpdateItem.txt. Every folder is recreated, but when a filter date is set only files changed
 * after it are copied. The constructor creates the dated folder and opens the log, so
 * setFilterDate has to be called before exportFile. count goes up by one for each copied file.
 */
package std.db.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ExportFile {
    private File source;
    private File target;
private PrintWriter updateItem;
  private Date filterDate;
    private int count;
    private int lastCount;
    private Utility utility = new Utility();
    FileChannel in;
    FileChannel out;

    public ExportFile(String src, String tar,boolean emptyDir) throws IOException {
      if(emptyDir)
        emptyDir(new File(tar));

      // The log is kept in tar itself, not in the dated folder, and is opened without append, so
      // each run starts it empty.
      File f = new File(tar + File.separator + "UpdateItem.txt");
      System.out.println(f.toString());
      DateFormat format = new SimpleDateFormat("yyyyMMdd");
      // From here on, the target is the folder named for today's date in yyyyMMdd form inside tar.
      tar = tar + File.separator + format.format(new Date());
        source = new File(src);
        target = new File(tar);
        target.mkdirs();
        updateItem = new PrintWriter(new FileWriter(f,false));
        target.setLastModified(source.lastModified());
    }

    public void emptyDir() throws Exception{
        emptyDir(target);
    }

    public void emptyDir(File f) throws IOException{
      utility.clearDir(f);
    }

    public void deleteEmptyDir() throws Exception{
      deleteEmptyDir(target);
    }

    public void deleteEmptyDir(File f) throws Exception{
    utility.deleteEmptyDir(f);
    }

    public void exportFile() throws Exception{
        exportFile(source);
    }

    public void exportFile(File f) throws Exception{
        File[] files = f.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Get files from this directory
                mkdir(files[i],files[i].lastModified());
                exportFile(files[i]);
            } else {
      Date  lastModifyDate = new Date(files[i].lastModified());
            // With no filter date every file is copied; otherwise a file is copied only if it is
            // strictly newer, because after returns false for an equal time.
            if(filterDate==null||lastModifyDate.after(filterDate))
            {
              copyFile(files[i],files[i].lastModified());
            count++;
            updateItem.
                        println(getPath(files[i].toString()));
              updateItem.flush();
      }
            }
        }
    }

    public int getCount() {
        return count;
    }

    public void mkdir(File f,long lastModified) throws IOException {
      String tarPath = target.toString();
      tarPath = tarPath + getPath(f.toString());
      File tarFile = new File(tarPath);
      // This runs after mkdirs, so a new directory takes the time stamp too.
      tarFile.mkdirs();
      tarFile.setLastModified(lastModified);
    }

    private String getPath(String path)
    {
      // Removes the source prefix: with source h:\temp, the path h:\temp\a\b.txt becomes \a\b.txt,
      // which is then added to the target path to mirror the tree.
      return path.substring(source.toString().length());
    }

    public void copyFile(File f,long lastModified) throws FileNotFoundException,
            IOException {

        String srcPath = f.toString();

        // Make a new destination, given the directory path to copy to...
        String tarPath = target.toString();
        tarPath = tarPath + getPath(srcPath);
        File tarFile = new File(tarPath);
      tarFile.setLastModified(lastModified);
      tarFile.createNewFile();
      in = new FileInputStream(srcPath).getChannel();
      out = new FileOutputStream(tarPath).getChannel();
      // transferTo may copy less than it is asked, so it is called until the whole size is done;
      // both channels are closed on an error too.
      try {
        long size = in.size();
        for (long done = 0; done < size; )
          done += in.transferTo(done, size - done, out);
      } finally {
        in.close();
        out.close();
      }
      // The time stamp is set again after the copy, since writing the file changes its
      // modification time.
      tarFile = new File(tarPath);
      tarFile.setLastModified(lastModified);
    }

    public static void main(String[] args) throws Exception{
        String src = "h:\\temp";
        String target = "h:\\temp1";
        Calendar c = Calendar.getInstance();
        ExportFile t = new ExportFile(src, target,true);
        // Only the day of the month changes to 19; the year, month and time of day stay at the
        // current moment.
        c.set(Calendar.DAY_OF_MONTH,19);
        t.setFilterDate(c.getTime());
        t.emptyDir();

        t.exportFile();
        t.deleteEmptyDir();
        System.out.println(t.getCount());
    }

  public Date getFilterDate() {
    return filterDate;
  }

  public void setFilterDate(Date date) {
    filterDate = date;
  }
}
