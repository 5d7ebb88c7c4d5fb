/*
 * The modal dialog that the toolbar's About button opens: the program's name and version, and a
 * button that closes it.
 */
package mprj.webdesktop;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mp.mprj.webdesktop.Version;

public class AboutDialog extends JDialog {

    public AboutDialog(Frame owner) {
        super(owner, "Sobre...", true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(new JLabel(Version.getName() + " " + Version.getVersion(), SwingConstants.CENTER), BorderLayout.CENTER);
        JButton btnClose = new JButton("Fechar");
        btnClose.addActionListener(e -> dispose());
        add(btnClose, BorderLayout.SOUTH);
        setSize(300, 150);
        setLocationRelativeTo(owner);
    }
}
