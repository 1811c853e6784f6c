/*
 * Named permission without actions; BasicPermission matching lets a trailing ".*" name imply
 * descendants.
 */
package discover.security.auth;

import java.io.Serializable;
import java.security.BasicPermission;

public class ComponentPermission extends BasicPermission implements Serializable  {

    public ComponentPermission(String name) {
        super(name);
    }
}
