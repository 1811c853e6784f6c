/*
 * Reads and writes bean-style properties and invokes methods by name through reflection. Property
 * access builds "get" or "set" plus the capitalized name and searches public methods. Field
 * lookups instead walk the declared fields of the object's class and every superclass, which
 * getAllFields collects into a Vector of Field arrays, most specific class first. The
 * setProperties overloads join the two: they pick fields by name, convert each string with the
 * AutoFormatter using the field's type name, then call setProperty. Failures surface as
 * ReflectionBeanException.
 */
package discover.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Vector;

/**
 * Class Reflection utility
 * 
 * Technology/Reflection
 */

public class ReflectionBean {
    private String classname;

    private Method[] meth;

    private Object[] param;

    /**
     * Converts property text to objects in setProperties; parse receives the field's type name,
     * such as "int" or "java.lang.String", plus the raw string.
     */
    private AutoFormatter lnkAutoFmt = new AutoFormatter();

    /**
     * Returns the Class.getName of the first field with this name, of any visibility, searching
     * from the object's class upward, so a subclass field hides a same-named superclass field;
     * null when nothing matches.
     */
    public String getFieldType(Object target, String name)
            throws ReflectionBeanException {
        Vector allFields = new Vector();
        getAllFields(target.getClass(), allFields);
        for (int i = 0; i < allFields.size(); i++) {
            Field[] fields = (Field[]) allFields.elementAt(i);
            for (int j = 0; j < fields.length; j++) {
                if (fields[j].getName().equals(name)) {
                    return fields[j].getType().getName();
                }
            }
        }
        return null;
    }
    
      /**
       * Same lookup for a batch of names over one shared field scan; each result slot stays null
       * where no field matches.
       */
      public String[] getFieldType(Object target, String[] name)
              throws ReflectionBeanException {
          Vector allFields = new Vector();
          getAllFields(target.getClass(), allFields);
          String[] res = new String[name.length];
          for (int x=0;x<name.length;x++) {
              res [x] = null;
              // first match wins, searching from the class up through its superclasses
              search:
              for (int i = 0; i < allFields.size(); i++) {
                  Field[] fields = (Field[]) allFields.elementAt(i);
                  for (int j = 0; j < fields.length; j++) {
                      if (fields[j].getName().equals(name[x])) {
                          res [x] = fields[j].getType().getName();
                          break search;
                      }
                  }
              }
          }
          return res;
      }
    public Object getProperty(Object targetObj, String name)
            throws ReflectionBeanException {
        try {
            // For name "total" this builds "getTotal"; an empty name makes charAt throw, which is
            // wrapped below.
            String metodo = "get"
                    + Character.toUpperCase(name.charAt(0))
                    + name.substring(1);
            // getMethod finds only public methods, inherited ones included; the null argument list
            // counts as no parameters.
            Method m = targetObj.getClass().getMethod(metodo, null);
            return m.invoke(targetObj, null);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ReflectionBeanException(
                    "Exception on ReflectionBean getProperty : "
                            + e.getMessage());
        }
    }

    public void setProperty(Object targetObj, String name, Object value)
            throws ReflectionBeanException {
        try {
            String metodo = "set"
                    + Character.toUpperCase(name.charAt(0))
                    + name.substring(1);

            // The setter is chosen by name alone, the first public method so named whatever its
            // parameters; if none exists the call returns having done nothing.
            Method[] meths = targetObj.getClass().getMethods();
            if (meths != null) {
                for (int i = 0; i < meths.length; i++) {
                    if (meths[i].getName().equals(metodo)) {
                        // A value whose type does not fit the parameter, or null for a primitive
                        // parameter, makes invoke throw, and that is wrapped below.
                        meths[i].invoke(targetObj, value);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            throw new ReflectionBeanException(
                    "Exception on ReflectionBean setProperty : "
                            + e.getMessage());
        }
    }

    /**
     * Adds target's declared fields, then recurses into its superclass until getSuperclass yields
     * null above Object, so index 0 holds the object's own class.
     */
    private void getAllFields(Class target, Vector fields) {
        if (target == null) {
            return;
        }
        Field[] objFields = target.getDeclaredFields();
        fields.add(objFields);
        getAllFields(target.getSuperclass(), fields);
    }

    public void setProperties(Object targetObj, Properties paramValues)
            throws ReflectionBeanException {
        Object value = null;
        String sValue = null;
        Vector allFields = new Vector();
        Field[] fields = null;
        try {
            paramValues.keys();
            getAllFields(targetObj.getClass(), allFields);

            for (int i = 0; i < allFields.size(); i++) {
                fields = (Field[]) allFields.elementAt(i);
                if (fields != null) {
                    for (int j = 0; j < fields.length; j++) {
                        // containsKey looks only at the table itself, not at the defaults of the
                        // Properties.
                        if (paramValues.containsKey(fields[j].getName())) {
                            sValue = paramValues.getProperty(fields[j].getName());
                            // Missing or empty text becomes null instead of being parsed, so an
                            // int field "age" given "" gets setAge(null), which invoke rejects for
                            // a primitive.
                            if (sValue == null || sValue.length() == 0) {
                                value = null;
                              } else {
                                value = lnkAutoFmt.parse(fields[j].getType().getName(), sValue);
                              }
                            // The field name doubles as the property name, so each matched field
                            // needs a public setter; a name declared in both a class and its
                            // superclass is set once per declaration.
                            setProperty(targetObj, fields[j].getName(), value);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw new ReflectionBeanException(
                    "Exception on ReflectionBean setProperties : "
                            + e.getMessage());
        }
    }

    public void setProperties(Object targetObj, Properties paramValues,
            String[] attributes) throws ReflectionBeanException {
        Vector allFields = new Vector();
        Field[] fields = null;
        Object value = null;
        String sValue = null;
        String attributeName = "";
        int iAttr = 0;
        try {
            paramValues.keys();
            getAllFields(targetObj.getClass(), allFields);
            for (int i = 0; i < allFields.size(); i++) {
                fields = (Field[]) allFields.elementAt(i);
                if (fields != null) {
                    for (int j = 0; j < fields.length; j++) {
                        attributeName = "";
                        // Here membership in attributes decides, not presence in paramValues: a
                        // listed field with no property gets null passed to its setter.
                        for (iAttr = 0; iAttr < attributes.length; iAttr++) {
                            if (attributes[iAttr].equals(fields[j].getName())) {
                                attributeName = attributes[iAttr];
                                break;
                            }
                        }
                        if (!attributeName.equals("")) {
                            sValue = paramValues.getProperty(fields[j].getName());
                            if (sValue == null || sValue.length() == 0) {
                                value = null;
                              } else {
                                value = lnkAutoFmt.parse(fields[j].getType().getName(), sValue);
                              }
                            setProperty(targetObj, attributeName, value);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw new ReflectionBeanException(
                    "Exception on ReflectionBean setProperties : "
                            + e.getMessage());
        }
    }

    /**
     * Invokes the first public method named methodName with params as arguments and returns its
     * result, null for void; overloads are not told apart.
     */
    public Object call(Object target, String methodName, Object[] params)
            throws ReflectionBeanException {
        try {
            Method[] meths = target.getClass().getMethods();
            if (meths != null) {
                for (int i = 0; i < meths.length; i++) {
                    if (meths[i].getName().equals(methodName)) {
                        return meths[i].invoke(target, params);
                    }
                }
            }
            throw new ReflectionBeanException("Método não encontrado - "
                    + methodName + " na classe "
                    + target.getClass().getName());
        } catch (Throwable e) {
            // The not-found error passes through unchanged; any other throwable, including one
            // raised inside the invoked method, is wrapped in a new ReflectionBeanException.
            if (e instanceof ReflectionBeanException) {
                throw (ReflectionBeanException) e;
            } else {
                throw new ReflectionBeanException(e);
            }
        }
    }

}
