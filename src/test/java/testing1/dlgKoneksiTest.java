/*
 * Drives the connection dialog end to end. Before each test it reads setting.txt, resets and seeds
 * the MySQL masteruser and masterinstansi tables, launches mainProgram.main and keeps the visible
 * dlgKoneksi. Helpers type into named fields and click buttons on the event thread. The click
 * helper captures and closes any JOptionPane message, and another helper reads the owner frame's
 * text area. After each test every window is disposed.
 */
package testing1;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The dialog as mainProgram.main opens it, on the configuration database that setting.txt names. */
class dlgKoneksiTest
{
    private List<String> setting;
    /**
     * Stored as every test user's password column. The third test checks that typing this hash
     * itself as the password is refused.
     */
    private String simpan = dlgKoneksi.hashPassword("rahasia", null);
    private dlgKoneksi dialog;

    @BeforeEach
    void buka() throws Exception
    {
    	setting = Files.readAllLines(Paths.get("setting.txt"));
    	// Deleting first keeps reruns from duplicating rows; "uji%" matches all three test users.
    	sql("delete from masteruser where user like ?", "uji%");
    	sql("delete from masterinstansi where tipe=?", 97);
    	// The tests expect level 0 to lead to the main window, and level 97 to show the instansi
    	// whose tipe is 97.
    	sql("insert into masteruser (user, password, status, level) values (?,?,?,?)", "ujiadmin", simpan, 1, 0);
    	sql("insert into masteruser (user, password, status, level) values (?,?,?,?)", "ujiinstansi", simpan, 1, 97);
    	sql("insert into masteruser (user, password, status, level) values (?,?,?,?)", "ujinonaktif", simpan, 0, 97);
    	sql("insert into masterinstansi (instansi, tipe) values (?,?)", "Instansi Uji", 97);
    	mainProgram.main(null);
    	// An empty task flushes the queue, so main's runnable has shown the dialog before the
    	// windows are scanned.
    	SwingUtilities.invokeAndWait(() -> {});
    	// getWindows can still list windows disposed by earlier tests, so only the visible one is
    	// taken.
    	for (Window w : Window.getWindows())
    		if (w.isVisible() && w instanceof dlgKoneksi)
    			dialog = (dlgKoneksi) w;
    }

    @AfterEach
    void tutup() throws Exception
    {
    	// Disposing everything keeps the next test's scan from finding this test's dialog or
    	// frame.
    	for (Window w : Window.getWindows())
    		SwingUtilities.invokeAndWait(w::dispose);
    }

    @Test
    void instansiLoginEnablesTheConnectionFields() throws Exception
    {
    	// A null result means no message box opened.
    	assertNull(login("ujiinstansi", "rahasia"));
    	assertEquals("Instansi Uji", ((JLabel) komponen("labelInstansi")).getText());
    	assertTrue(komponen("comboTipeFile").isEnabled() && komponen("txtServer").isEnabled() && komponen("jButton1").isEnabled());
    	assertFalse(komponen("jButton3").isEnabled());
    }

    @Test
    void administratorGoesToTheMainWindow() throws Exception
    {
    	assertNull(login("ujiadmin", "rahasia"));
    	assertFalse(dialog.isVisible());
    	assertEquals("Administrator ujiadmin logged in", utama());
    }

    @Test
    void wrongPasswordAndInactiveUserAreRefused() throws Exception
    {
    	assertEquals("Login Failed !!!", login("ujiinstansi", "salah"));
    	assertEquals("Login Failed !!!", login("ujinonaktif", "rahasia"));
    	assertEquals("Login Failed !!!", login("ujiinstansi", simpan));
    	assertFalse(komponen("jButton1").isEnabled());
    }

    @Test
    void mysqlConnectsAfterAWrongPassword() throws Exception
    {
    	login("ujiinstansi", "rahasia");
    	// Setting lines are 0 server, 1 database, 2 user and 3 password, matching the URL built in
    	// sql.
    	isi("txtDatabase", setting.get(1));
    	isi("txtUser", setting.get(2));
    	isi("txtPassword", "salah");
    	assertNull(klik("jButton1"));
    	assertEquals("user password salah !!!", ((JLabel) komponen("warning")).getText());
    	assertTrue(dialog.isVisible());
    	isi("txtPassword", setting.get(3));
    	assertNull(klik("jButton1"));
    	assertFalse(dialog.isVisible());
    	// Server, port, SID and directory are never typed, so these values come from what the
    	// dialog's fields already hold.
    	assertEquals("Source : MySQL\nServer : localhost\nPort : 3306\nSID : orcl\nSchema/DB : " + setting.get(1)
    			+ "\nUser : " + setting.get(2) + "\nXML Directory : D:/testing1/\nInstansi level : 97", utama());
    }

    @Test
    void oracleConnectsThroughTheStandIn() throws Exception
    {
    	// Creates the database file with user hero, password changeme and schema hero, which the
    	// later login with SID uji expects to find.
    	try (Connection c = DriverManager.getConnection("jdbc:h2:./target/oracle/uji;MODE=Oracle;DATABASE_TO_LOWER=TRUE", "hero", "changeme")) {
    		c.createStatement().execute("create schema if not exists hero");
    	}
    	login("ujiinstansi", "rahasia");
    	pilih(1);
    	isi("txtSID", "uji");
    	isi("txtPassword", "salah");
    	assertEquals("Not Connected Oracle ", klik("jButton1"));
    	assertEquals("user password salah !!!", ((JLabel) komponen("warning")).getText());
    	isi("txtPassword", "changeme");
    	assertNull(klik("jButton1"));
    	assertEquals("Source : Oracle\nServer : localhost\nPort : 1521\nSID : uji\nSchema/DB : hero\nUser : hero"
    			+ "\nXML Directory : D:/testing1/\nInstansi level : 97", utama());
    }

    @Test
    void excelHandsOnTheXmlDirectory() throws Exception
    {
    	login("ujiinstansi", "rahasia");
    	isi("txtPath", "/data/xml/");
    	pilih(2);
    	assertNull(klik("jButton1"));
    	// The third argument puts the actual text in the failure report.
    	assertTrue(utama().startsWith("Source : Excel\n") && utama().contains("\nXML Directory : /data/xml/\n"), utama());
    }

    @Test
    void emptyFieldIsReportedAndNothingConnects() throws Exception
    {
    	login("ujiinstansi", "rahasia");
    	isi("txtUser", "");
    	assertEquals("Parameter User Kurang ", klik("jButton1"));
    	// No connection object is kept after a missing field is reported.
    	assertNull(dialog.db);
    	assertTrue(dialog.isVisible());
    }

    @Test
    void fileTypeEnablesItsFields() throws Exception
    {
    	login("ujiinstansi", "rahasia");
    	assertFalse(komponen("txtSID").isEnabled());
    	pilih(1);
    	assertTrue(komponen("txtSID").isEnabled());
    	// Choosing Oracle is expected to set the port field to 1521.
    	assertEquals("1521", ((JTextComponent) komponen("txtPort")).getText());
    	pilih(2);
    	assertFalse(komponen("txtServer").isEnabled() || komponen("txtSID").isEnabled() || komponen("txtUser").isEnabled());
    	assertTrue(komponen("jButton1").isEnabled());
    }

    private void sql(String sql, Object... nilai) throws Exception
    {
    	try (Connection c = DriverManager.getConnection("jdbc:mysql://" + setting.get(0) + "/" + setting.get(1), setting.get(2), setting.get(3));
    			PreparedStatement ps = c.prepareStatement(sql)) {
    		for (int i = 0; i < nilai.length; i++)
    			ps.setObject(i + 1, nilai[i]);
    		ps.executeUpdate();
    	}
    }

    private String login(String user, String password) throws Exception
    {
    	isi("tUser", user);
    	isi("tPassword", password);
    	return klik("jButton3");
    }

    private void isi(String name, String text) throws Exception
    {
    	SwingUtilities.invokeAndWait(() -> ((JTextComponent) komponen(name)).setText(text));
    }

    private void pilih(int tipeFile) throws Exception
    {
    	SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) komponen("comboTipeFile")).setSelectedIndex(tipeFile));
    }

    /** Clicks the button; closes the message that it opens, if any, and gives its text */
    private String klik(String name) throws Exception
    {
    	// invokeLater is used because the click may open a message box that blocks its handler
    	// until closed. Waiting for the click to finish would hang this thread.
    	SwingUtilities.invokeLater(((JButton) komponen(name))::doClick);
    	// Returns once the queue has run this empty task: either the click has finished, or its
    	// message box is showing.
    	SwingUtilities.invokeAndWait(() -> {});
    	for (Window w : Window.getWindows())
    		if (w.isVisible() && w instanceof JDialog d && d.getContentPane().getComponent(0) instanceof JOptionPane pane) {
    			SwingUtilities.invokeAndWait(w::dispose);
    			// Lets the blocked click handler resume and finish before the test checks its
    			// effects.
    			SwingUtilities.invokeAndWait(() -> {});
    			return pane.getMessage().toString();
    		}
    	return null;
    }

    private String utama()
    {
    	// The dialog's owner is the mainProgram frame from main.
    	return ((JTextArea) cari((Container) dialog.getOwner(), "txtKoneksi")).getText();
    }

    private Component komponen(String name)
    {
    	return cari(dialog, name);
    }

    private static Component cari(Container c, String name)
    {
    	for (Component k : c.getComponents()) {
    		// Depth-first search in component order, returning the first match; leaves that are
    		// not Containers yield null.
    		Component hasil = name.equals(k.getName()) ? k : k instanceof Container ? cari((Container) k, name) : null;
    		if (hasil != null)
    			return hasil;
    	}
    	return null;
    }
}
