package discover.http;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 *  Implementação de um HttpSessionBindingListener que é inserido na
 *  sessão durante tratamento de upload de arquivos para que o work area de upload possa
 *  ser deletado assim que o objeto for removido da sessão
 *
 */
public class SessionEndCheckerMultipart implements HttpSessionBindingListener {

  private String workareaUser;

  public SessionEndCheckerMultipart(String workareaUser) {
    this.workareaUser = workareaUser;
  }

  /**
   * Runs when the checker is stored in the session. It creates the upload directory so save() has
   * a target. Failures are only printed.
   */
  public void valueBound(HttpSessionBindingEvent event) {
    try {
      System.out.println("valueBound - workareaUser: "+workareaUser);
      java.io.File workareaDir = null;
      workareaDir = new java.io.File(workareaUser);
      if (!workareaDir.exists())
        workareaDir.mkdirs();
    } catch(Throwable e) {
      System.out.println("Erro em SessionEndChecker.valueUnbound() - " + e);
    }
  }


  /**
   * Runs on removal or session end. It deletes only the direct files of the directory. If a
   * subdirectory or an undeletable file remains, dir.delete() fails without notice and the
   * directory stays.
   */
  public void valueUnbound(HttpSessionBindingEvent event) {
    try {
      System.out.println("valueUnbound - workareaUser: "+workareaUser);
      // A null or empty path is ignored.
      if (workareaUser == null || workareaUser.length() <= 0)
        return;
      java.io.File dir = new java.io.File(workareaUser);
      if (dir.exists() && dir.isDirectory()) {
        java.io.File[] files = dir.listFiles();
        if (files != null) {
          for(int i = 0; i < files.length; i++) {
            files[i].delete();
          }
        }
        dir.delete();
      }
    } catch(Throwable e) {
      System.out.println("Erro em SessionEndChecker.valueUnbound() - " + e);
    }
  }
}
