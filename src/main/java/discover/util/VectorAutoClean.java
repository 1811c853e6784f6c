package discover.util;

import java.util.Iterator;
import java.util.Vector;

/**
 * Extende o Vector original e, ao ser executado por uma thread, limpa os
 * elementos AutoClean quando estes alcançaram o tempo limite.
 */

public class VectorAutoClean extends Vector implements Runnable {

  /**
   * Both values are in minutes.
   */
  private int SLEEP_INTERVAL = 30;
  private int TIMEOUT = 480;
    /*
      Construtor padrão.
     */

  public VectorAutoClean() {
    super();
  }
    /*
     Construtor que recebe como parâmetro de entrada o timeout, em minutos,
     após o qual os elementos são removidos.
     */
  public VectorAutoClean(int timeout) {
    this();
    TIMEOUT = timeout;
  }

    /*
     Este método remove todos os objetos da classe AutoClean que ultrapassaram o
     timeout.
     */
  private synchronized void cleanUp() throws Exception {
    Iterator it = iterator();
    AutoClean element = null;
    long dif = 0; //minutes
    long sysdate = System.currentTimeMillis();

    while(it.hasNext()) {
       element = (AutoClean)it.next();
       // Age in whole minutes, truncated, e.g. 59 seconds counts as 0.
       dif = (sysdate - element.getDateTime()) / (60*1000);
       if (dif >= TIMEOUT)
         it.remove(); //remove this element
     }
  }

    /*
     Este método é runnable para a thread.
     Nele ocorre, periodicamente, a chamada do método para limpar os elementos
     e o tratamento de exceção.
     */
  public void run() {
    // Loops until interrupted; any exception, including InterruptedException, ends the cleanup
    // thread.
    try {
        while (true) {
            Thread.sleep(SLEEP_INTERVAL * 60 * 1000);
            cleanUp();
        }
    } catch(Exception e) {
            System.out.println("Erro em JobErrorList.run(): " + e);
        }
 }
}
