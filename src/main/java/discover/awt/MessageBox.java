/*
 * Shows a fixed-size AWT dialog with a read-only, vertically scrolling text area and an OK button
 * that disposes the dialog. Every constructor delegates to the three-argument one, which builds
 * the components in jbInit and adds the panel. A failure there is only printed, so the dialog
 * object still exists. Callers supply the text through show(String), which also sizes, centres and
 * displays the dialog.
 */
package discover.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Descricao: Esta classe fornece suporte com algumas funcoes relativas as caixas de mensagens
 * <ul>
 *  <li> A chamada de qualquer componente desta classe mostra na tela uma simples caixa
 *	    de mensagem que tem o mesmo objetivo do alert do JavaScript ou do msgBox do VB.
 * </ul>
 * Uso: Suporte
*/

public class MessageBox extends Dialog {
     Panel panel1 = new Panel();
     XYLayout xYLayout1 = new XYLayout();
     /**
      * Public so callers can change the text or its style directly; 40 and 5 are passed as the
      * rows and columns.
      */
     public TextArea txaMessage = new TextArea("", 40, 5, TextArea.SCROLLBARS_VERTICAL_ONLY);
     Button btnOk = new Button();

     public MessageBox(Frame parent) {
          this(parent, "", false);
     }

     public MessageBox(Frame parent, String title) {
          this(parent, title, false);
     }

     public MessageBox(Frame parent, String title, boolean modal) {
          super(parent, title, modal);
          try {
               jbInit();
               add(panel1, BorderLayout.CENTER);
               doLayout();
          } catch(Exception ex) {
               ex.printStackTrace();
          }
     }

     public MessageBox(Frame parent, boolean modal) {
          this(parent, "", modal);
     }

     /**
      * Dispose, rather than hide, releases the dialog's native resources.
      */
     void btnOk_actionPerformed(ActionEvent e) {
          dispose();
     }

     /**
      * Matches the size set in jbInit and show(String), so layout managers ask for the same 371 by
      * 206.
      */
     public Dimension getPreferredSize() {
          return new Dimension(371, 206);
     }

     private void jbInit() throws Exception  {
          panel1.setLayout(xYLayout1);
          panel1.setBackground(SystemColor.control);
          panel1.setSize(new Dimension(371, 206));
          xYLayout1.setHeight(170);
          btnOk.setActionCommand("btnOk");
          btnOk.setLabel("OK");
          btnOk.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    btnOk_actionPerformed(e);
               }
          });
          xYLayout1.setWidth(364);
          panel1.add(txaMessage, new XYConstraints(6, 9, 350, 122));
          panel1.add(btnOk, new XYConstraints(7, 139, 63, 24));
          txaMessage.setBackground(Color.lightGray);
          txaMessage.setForeground(Color.black);
          txaMessage.setEditable(false);
          txaMessage.setFont(new Font("Dialog", Font.BOLD, 10));
          // Keeps the window at the size the fixed child positions above were laid out for.
          setResizable(false);
     }

     public void show(String msg) {
          txaMessage.setText(msg);
          this.setSize(new Dimension(371, 206));
          // Centres the box on screen: on a 1024 by 768 screen the top-left corner lands at
          // ((1024-371)/2, (768-206)/2) = (326, 281).
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension msgBoxSize = this.getSize();
          this.setLocation((screenSize.width - msgBoxSize.width) / 2,
          (screenSize.height - msgBoxSize.height) / 2);
          // Moves focus off the read-only text area to the next component, normally the OK button,
          // which was added after it.
          txaMessage.transferFocus();
          // Calls the no-argument Dialog.show(); for a modal box this blocks until OK disposes it.
          show();
     }
}
