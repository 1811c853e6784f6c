package discover.awt;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Descricao: Esta classe fornece suporte com algumas funcoes relativas as imagens de algumas fontes
 * <ul>
 *  <li> A funcao getImage() retorna um objeto tipo Image para ser usada pelo programa
 * </ul>
 * Uso: Suporte
*/
public class ImageSupplier {
//-----------------------------------------------------------------
     
     /**
      * Carrega uma imagem atraves de um URL
      * @param pstr_URL URL da imagem
      * @param parentComp Componente em que a imagem será usada (necessaria para rastreamento de mediaTraker)
      * @return Um objeto Image com a imagempronta para uso
      */
      public static Image getImage(String pstr_URL, Component parentComp) throws AWTException, MalformedURLException {
     	// Throws MalformedURLException before any image work starts when the string is not a valid
     	// URL.
     	URL url = new URL(pstr_URL);
          Image image = Toolkit.getDefaultToolkit().createImage(url);
          MediaTracker tracker = new MediaTracker(parentComp);
          // MediaTracker calls are made while holding the tracker's lock; the lock is released
          // once the image finishes loading or fails.
          synchronized (tracker) {
               try {
                 tracker.addImage(image, 0);
                 tracker.waitForID(0);
    		} catch (InterruptedException ex) {
    			System.out.println("INTERRUPTED while loading Image");
    			Thread.currentThread().interrupt();
    		}
    		if (tracker.isErrorAny()) {
                 // The failed image is dropped from the tracker before throwing, so the tracker
                 // keeps no reference to it.
                 tracker.removeImage(image);
                 throw new java.awt.AWTException("error loading image " + image);
    		}
          }
          return image;
      }
}
