/*
 * Panel that wraps a single progress bar inside a 3-pixel empty border. Status updates are
 * ignored, and setIndeterminate changes the bar's mode on the Swing event thread.
 */
package mb.widgets;

import javax.swing.SwingUtilities;

import mb.MbObject;

public class MbProgressBar extends MbObject {

   private javax.swing.JProgressBar progressBar;

   public MbProgressBar() {

      initComponents();
   }

   private void initComponents() {
      progressBar = new javax.swing.JProgressBar();

      setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
      setLayout(new java.awt.BorderLayout());
      add(progressBar, java.awt.BorderLayout.CENTER);

   }

   @Override
   public void showState(byte[] lastStatus) {
       
   }

   public void setIndeterminate(final boolean newValue) {

      // Off the event thread, the call is posted with invokeLater and re-enters this method there,
      // which then takes the direct branch.
      if (SwingUtilities.isEventDispatchThread()) {
         progressBar.setIndeterminate(newValue);
      } else {
         SwingUtilities.invokeLater(new java.lang.Runnable() {
            @Override
            public void run() {
               setIndeterminate(newValue);
            }
         });
      }
   }

}
