/*
 * A Swing frame with one read-only text area that shows either a summary of connection settings or
 * an administrator greeting. main builds the frame on the event thread, shows it, and then opens a
 * dlgKoneksi with this frame as its owner. hasilKoneksi and cekPassword each replace the whole
 * text and make the frame visible.
 */
package testing1;

import java.sql.SQLException;

public class mainProgram extends javax.swing.JFrame 
{
    /**
     * The order must match the combo's indices, because pilihan indexes this array directly: 0 is
     * MySQL, 1 Oracle and 2 Excel. Any other pilihan throws ArrayIndexOutOfBoundsException before
     * the text changes.
     */
    private String tipeFile[]={ "MySQL", "Oracle", "Excel" };//Urutan comboTipeFile

    /** Creates new form mainProgram */
    public mainProgram() 
    {
		initComponents();
    }

    private void initComponents() 
    {

		txtKoneksi = new javax.swing.JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Main Program");

		txtKoneksi.setEditable(false);
		txtKoneksi.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
		txtKoneksi.setRows(9);
		txtKoneksi.setColumns(40);
		// The name is how callers find this area by component search; the test's utama looks it up
		// as "txtKoneksi".
		txtKoneksi.setName("txtKoneksi"); // NOI18N
		getContentPane().add(txtKoneksi, java.awt.BorderLayout.CENTER);

		pack();
    }

    public void hasilKoneksi(int levelInstansi, String server, String database, String user, String password, int pilihan, String path, String sid, String port) throws SQLException
    {
    	// Each field goes on its own line in this fixed order. The tests compare the whole text
    	// exactly, so changing a label or the order breaks them.
    	txtKoneksi.setText("Source : " + tipeFile[pilihan]
    			+ "\nServer : " + server
    			+ "\nPort : " + port
    			+ "\nSID : " + sid
    			+ "\nSchema/DB : " + database
    			+ "\nUser : " + user
    			+ "\nXML Directory : " + path
    			+ "\nInstansi level : " + levelInstansi);
    	setVisible(true);
    }

    public void cekPassword(String user, String password)
    {
    	txtKoneksi.setText("Administrator " + user + " logged in");
    	setVisible(true);
    }

    public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				mainProgram main = new mainProgram();
				main.setVisible(true);
				// The frame is shown first and then passed as the dialog's owner, which lets the
				// dialog's owner be read back to reach txtKoneksi.
				new dlgKoneksi(main, true).setVisible(true);
			}
		});
	}

    private javax.swing.JTextArea txtKoneksi;
}
